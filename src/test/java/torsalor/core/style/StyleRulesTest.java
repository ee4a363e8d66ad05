/*
 * Exercises StyleSheet parsing of "name:value;" style strings and TorsalorDrawable's lookup of a
 * colour, an image file or a fallback. Names are matched loosely, later entries override earlier
 * ones, and malformed or unknown entries are skipped. Padding shorthand expands in CSS order. The
 * png helper is public and static so that the widget tests can reuse it to write real image files.
 */
package torsalor.core.style;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView.ScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Writes a solid red PNG of w by h pixels to f and returns f, so that image loading can be
	 * checked by the size of the decoded bitmap.
	 */
	public static File png(File f, int w, int h) throws IOException {
		final Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/**
	 * Returns the four paddings in top, right, bottom, left order, the same order as CSS
	 * shorthand.
	 */
	private String pads(String style) {
		final StyleSheet s = new StyleSheet(ctx).parseStyle(style);
		return s.getPaddingTop() + " " + s.getPaddingRight() + " " + s.getPaddingBottom() + " " + s.getPaddingLeft();
	}

	@Test
	public void parseReadsNamesLooselyAndLaterEntriesWin() {
		// The string mixes case, hyphens and underscores in names, and uses px units and the words
		// wrapcontent and fillparent. It also has an empty entry, a repeated name, an unknown
		// name, an entry with no value and one with no name. Its last value contains a colon, and
		// only the first colon splits the entry.
		final StyleSheet s = new StyleSheet(ctx).parseStyle(
				" Label-Width : 12PX ;;LABEL_height:wrapcontent;width:40;height:fillparent;label-padding:1 2 3;"
						+ "Label-Padding-Bottom:9px;color:#ff0000;COLOR:#00ff00;nonsense:1;icon:x;novalue;:x;label:a:b");
		assertEquals(12, s.getLabelLayoutParams().width);
		assertEquals(LayoutParams.WRAP_CONTENT, s.getLabelLayoutParams().height);
		assertEquals(40, s.getLayoutParams().width);
		assertEquals(LayoutParams.MATCH_PARENT, s.getLayoutParams().height);
		assertEquals(1, s.getLabelPaddingTop());
		assertEquals(2, s.getLabelPaddingRight());
		// The later Label-Padding-Bottom entry replaces the bottom value that the three-value
		// label-padding set.
		assertEquals(9, s.getLabelPaddingBottom());
		assertEquals(2, s.getLabelPaddingLeft());
		assertEquals("#00ff00", s.color);
		assertEquals("a:b", s.label);
		assertNull(s.icon);
		// One value sets all sides, two give vertical then horizontal, three give top, horizontal
		// and bottom, and four go clockwise from the top.
		assertEquals("7 7 7 7", pads("padding:7"));
		assertEquals("1 2 1 2", pads("padding:1 2"));
		assertEquals("1 2 3 2", pads("padding:1 2 3"));
		assertEquals("1 2 3 4", pads("padding: 1px  2 3 4 "));
		// Parsing into a clone leaves the source unchanged, and a clone does not compare equal to
		// its source.
		final StyleSheet c = s.clone().parseStyle("color:#0000ff");
		assertEquals("#00ff00", s.color);
		assertEquals("#0000ff", c.color);
		assertFalse(s.equals(s.clone()));
	}

	@Test
	public void looksComeFromTheirNames() {
		final StyleSheet d = new StyleSheet(ctx);
		assertEquals(Gravity.NO_GRAVITY, d.getGravity());
		assertEquals(ScaleType.FIT_CENTER, d.getIconScaleType());
		assertEquals(Typeface.NORMAL, d.getTypefaceStyle());
		assertEquals(Gravity.CENTER, d.getTextGravity());
		assertEquals(1f, d.getIconAlpha(), 0);
		// Names such as Left and BOLD match in any case, and gravity joins its parts with |. Font
		// weight and style combine into one typeface style, and a right text-align also centres
		// vertically.
		final StyleSheet s = new StyleSheet(ctx).parseStyle(
				"gravity:Left|top;icon-scale:centerInside;font-weight:BOLD;font-style:italic;text-align:right;icon-alpha:0.5");
		assertEquals(Gravity.LEFT | Gravity.TOP, s.getGravity());
		assertEquals(ScaleType.CENTER_INSIDE, s.getIconScaleType());
		assertEquals(Typeface.BOLD_ITALIC, s.getTypefaceStyle());
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, s.getTextGravity());
		assertEquals(0.5f, s.getIconAlpha(), 0);
	}

	private Drawable get(String value, String fallback) {
		return TorsalorDrawable.getDrawable(ctx, value, fallback);
	}

	private static int color(Drawable d) {
		return ((ColorDrawable) d).getColor();
	}

	@Test
	public void drawableFromColourFileOrFallback() throws Exception {
		// Null, empty and "default" (trimmed, in any case) give null when there is no fallback.
		assertNull(get(null, null));
		assertNull(get("", null));
		assertNull(get(" Default ", null));
		assertEquals(0xffff0000, color(get("#ff0000", "#00ff00")));
		assertEquals(0xff0000ff, color(get("blue", null)));
		assertEquals(Color.TRANSPARENT, color(get("transparent", null)));
		final String path = png(tmp.newFile("a b.png"), 8, 6).getPath();
		assertEquals(8, ((BitmapDrawable) get(path, null)).getBitmap().getWidth());
		assertEquals(6, ((BitmapDrawable) get("file://" + path.replace(" ", "%20"), null)).getBitmap().getHeight());
		final String text = tmp.newFile("t.png").getPath();
		// An empty file does not decode as an image. It gives null on its own, or the fallback
		// when one is given, and "default" resolves to a fallback that is itself an image path.
		assertNull(get(text, null));
		assertEquals(0xff00ff00, color(get(text, "#00ff00")));
		assertEquals(8, ((BitmapDrawable) get("default", path)).getBitmap().getWidth());
	}

}
