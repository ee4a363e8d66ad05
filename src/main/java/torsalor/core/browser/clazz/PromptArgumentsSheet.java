/*
 * Maps a prompt's format name to an Android InputType bit mask.
 */
package torsalor.core.browser.clazz;

import android.text.InputType;

public class PromptArgumentsSheet {

	/**
	 * The InputType for a format name, any case; plain text for any other name.
	 */
	public static int getInputType(String format) {
		// Null becomes "" and surrounding spaces and case are ignored, so " Email " gives the
		// email variation.
		final String f = (format == null) ? "" : format.trim().toLowerCase();
		if (f.equals("multiline")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		if (f.equals("number")) return InputType.TYPE_CLASS_NUMBER;
		if (f.equals("decimal")) return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		if (f.equals("phone")) return InputType.TYPE_CLASS_PHONE;
		if (f.equals("password")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		if (f.equals("email")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		if (f.equals("url")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
		if (f.equals("date")) return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
		if (f.equals("time")) return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
		// No variation flag here, only the class, while date and time add theirs.
		if (f.equals("datetime")) return InputType.TYPE_CLASS_DATETIME;
		return InputType.TYPE_CLASS_TEXT;
	}

}
