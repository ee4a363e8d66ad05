/*
 * Checks that the number parsers trim their input and fall back to the default on bad or null
 * input, and that Escape.escape matches JavaScript's escape().
 */
package torsalor.core.utilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void numbersFallBackToTheDefault() {
		assertEquals(7, Utilities.getInt(" 7 ", 0));
		assertEquals(3, Utilities.getInt("7px", 3));
		assertEquals(3, Utilities.getInt(null, 3));
		assertEquals(0.5f, Utilities.getFloat(" 0.5 ", 1), 0);
		assertEquals(1f, Utilities.getFloat("half", 1), 0);
		// A bad list item takes the default in its place, while blank or null input gives null.
		assertArrayEquals(new int[] {1, -1, 3}, Utilities.getIntArray("1, x,3", -1));
		assertNull(Utilities.getIntArray(" ", 0));
		assertNull(Utilities.getIntArray(null, 0));
	}

	@Test
	public void escapeMatchesJavaScript() {
		assertEquals("aZ09@*_+-./%20%7E%25%26%3D%0A%E9%u4E2D%uD83D%uDE00",
				Escape.escape("aZ09@*_+-./ ~%&=\n\u00e9\u4e2d\ud83d\ude00"));
	}

}
