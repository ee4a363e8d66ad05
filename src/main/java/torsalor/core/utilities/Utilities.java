package torsalor.core.utilities;

public class Utilities {

	/**
	 * The trimmed string as an int, else def (also for null).
	 */
	public static int getInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * The trimmed string as a float, else def, also for null.
	 */
	public static float getFloat(String s, float def) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * "1,2,3" gives {1, 2, 3}. A part that is not a number becomes def. Null for null or empty.
	 */
	public static int[] getIntArray(String s, int def) {
		if (s == null || s.trim().equals("")) return null;
		// split drops trailing empty parts, so "1,2," gives two ints, while "1,,2" gives three
		// with def in the middle.
		final String[] parts = s.split(",");
		final int[] ints = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			ints[i] = getInt(parts[i], def);
		}
		return ints;
	}

}
