package torsalor.core.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import torsalor.core.browser.Browser;

/**
 * Drawables from style values: a colour, "transparent", or an image file path or file:// URL.
 * Null, "", "default" and a value that gives neither a colour nor a readable image return null,
 * and a caller then either keeps what the view has or sets the null to clear it. When the value
 * returns null, the fallback is read the same way.
 */
public class TorsalorDrawable {

	public static Drawable getDrawable(Context context, String value, String fallback) {
		final Drawable drawable = read(context, value);
		// The fallback is read only when value gives nothing. A null fallback then returns null.
		return (drawable == null) ? read(context, fallback) : drawable;
	}

	public static Drawable getDrawable(Browser browser, String value, String fallback) {
		return getDrawable(browser.getContext(), value, fallback);
	}

	public static Drawable getDrawable(Browser browser, String value) {
		return getDrawable(browser.getContext(), value, null);
	}

	private static Drawable read(Context context, String value) {
		if (value == null) return null;
		value = value.trim();
		if (value.equals("") || value.equalsIgnoreCase("default")) return null;
		if (value.equalsIgnoreCase("transparent")) return new ColorDrawable(Color.TRANSPARENT);
		try {
			// parseColor takes "#RRGGBB", "#AARRGGBB" or a colour name. Anything else throws
			// IllegalArgumentException and goes on to the file read.
			return new ColorDrawable(Color.parseColor(value));
		} catch (IllegalArgumentException e) {
			// Not a colour: an image file.
		}
		final String path = value.startsWith("file://") ? Uri.parse(value).getPath() : value;
		final Bitmap bitmap = BitmapFactory.decodeFile(path);
		// decodeFile gives null for a missing or undecodable file, so null is returned then.
		return (bitmap == null) ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

}
