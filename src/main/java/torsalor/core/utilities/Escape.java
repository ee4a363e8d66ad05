package torsalor.core.utilities;

public class Escape {

	/**
	 * The characters that escape() leaves as they are.
	 */
	private static final String UNESCAPED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*_+-./";

	/**
	 * Encodes as JavaScript's escape() does, so the page reads the text back with unescape():
	 * characters below 256 become %XX, the others %uXXXX.
	 */
	public static String escape(String s) {
		// Room for every character growing to three.
		final StringBuilder sb = new StringBuilder(s.length() * 3);
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (UNESCAPED.indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				// A space becomes %20, 'é' becomes %E9.
				sb.append(String.format("%%%02X", (int) c));
			} else {
				// '€' becomes %u20AC. A surrogate pair becomes two %u groups.
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}

}
