/*
 * Pairs each prompt format name with the Android input type that PromptArgumentsSheet.getInputType
 * should give, matching the two arrays by index.
 */
package torsalor.core.browser.clazz;

import static android.text.InputType.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PromptArgumentsSheetTest {

	@Test
	public void formatsGiveTheirInputTypes() {
		// " Email " shows that names are trimmed and matched in any case. "text", the unknown
		// "colour" and null all give the plain text class, and "datetime" gives the bare datetime
		// class.
		final String[] formats = {"multiline", "number", "decimal", "phone", "password", "email", "url", "date", "time", "datetime", " Email ", "text", "colour", null};
		final int[] types = {TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_MULTI_LINE, TYPE_CLASS_NUMBER, TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL, TYPE_CLASS_PHONE,
				TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI,
				TYPE_CLASS_DATETIME | TYPE_DATETIME_VARIATION_DATE, TYPE_CLASS_DATETIME | TYPE_DATETIME_VARIATION_TIME, TYPE_CLASS_DATETIME,
				TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS, TYPE_CLASS_TEXT, TYPE_CLASS_TEXT, TYPE_CLASS_TEXT};
		for (int i = 0; i < formats.length; i++) {
			// The format is the assertion message, so a failure names the entry.
			assertEquals(formats[i], types[i], PromptArgumentsSheet.getInputType(formats[i]));
		}
	}

}
