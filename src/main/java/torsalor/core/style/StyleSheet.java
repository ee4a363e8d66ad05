/*
 * Keeps a view's look as public String fields, filled by parseStyle through reflection and read
 * back raw by getProperty or converted by the typed getters. parseStyle calls can be chained, and
 * each overwrites only the names it mentions, so a base style followed by a pressed style gives
 * the base with the pressed values on top. Sizes stay text until a getter converts them. The icon
 * Drawable is the only value decoded while parsing, and clone shares it with the copy.
 */
package torsalor.core.style;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import torsalor.core.utilities.Utilities;

/**
 * CSS-like style: "name:value;name:value;". A name is read case-insensitively with "-" as "_" and
 * sets the public String field of that name; empty entries and unknown names are skipped. The
 * defaults leave a view styled with "" looking like the platform's own.
 */
public class StyleSheet implements Cloneable {

	/**
	 * Used only to decode the icon when icon_url is set.
	 */
	private final Context mContext;

	public String visibility = "visible";
	public String background_color = "";
	public String enable = "true";
	public String play_sound_effect = "true";

	// Sizes are "Npx" or "N"; width and height also take "fillparent" and "wrapcontent".
	public String position = "";
	/**
	 * With these defaults, getLayoutParams gives MATCH_PARENT both ways unless a style sets width
	 * or height.
	 */
	public String width = "fillparent";
	public String height = "fillparent";
	public String left = "0";
	public String top = "0";
	public String min_width = "";
	public String min_height = "";
	public String index = "";
	public String column_span = "";
	public String gravity = "";
	public String orientation = "";

	// "padding", "label-padding" and "icon-padding" set these in CSS order: top right bottom left.
	public String padding_top = "0";
	public String padding_right = "0";
	public String padding_bottom = "0";
	public String padding_left = "0";
	public String label_padding_top = "0";
	public String label_padding_right = "0";
	public String label_padding_bottom = "0";
	public String label_padding_left = "0";
	public String icon_padding_top = "0";
	public String icon_padding_right = "0";
	public String icon_padding_bottom = "0";
	public String icon_padding_left = "0";

	public String icon_url = "";
	/**
	 * Not a String, so stringField rejects it: "icon:..." in a style is skipped and
	 * getProperty("icon") returns null.
	 */
	public Drawable icon = null;
	public String icon_visibility = "visible";
	public String icon_position = "";
	public String icon_width = "wrapcontent";
	public String icon_height = "wrapcontent";
	public String icon_background_color = "";
	public String icon_alpha = "1";
	public String icon_scale = "";

	public String label = "";
	public String label_type = "";
	public String label_visibility = "visible";
	public String label_width = "wrapcontent";
	public String label_height = "wrapcontent";
	public String label_background_color = "";
	public String color = "#000000";
	public String font_size = "14";
	public String font_weight = "";
	public String font_style = "";
	public String text_align = "";
	public String text_shadow_radius = "0";
	public String text_shadow_dx = "0";
	public String text_shadow_dy = "0";
	public String text_shadow_color = "#00000000";
	public String text_link = "";
	public String text_overflow = "";
	public String white_space = "";
	public String line_height = "100%";

	public String hint = "";
	public String hint_color = "#808080";
	public String maxlength = "";
	public String selectall = "";

	public String progress = "0";
	public String progress_color = "";
	public String progress_text_color = "#000000";
	public String rating_stars = "";
	public String rating_step = "";

	public String mode = "";
	public String format = "";
	public String path = "";
	public String duration = "";

	public String event_touch = "false";
	public String event_touchmove = "false";
	public String event_scroll = "false";
	public String event_multitouch = "false";
	public String distance_threshold = "";

	public String overflow_x = "";
	public String overflow_y = "";
	public String scrollbar_x = "";
	public String scrollbar_y = "";
	public String fading_edge_x_length = "12";
	public String fading_edge_y_length = "12";
	public String fading_edge_x_color = "#000000";
	public String fading_edge_y_color = "#000000";

	public String horizontal_line = "";
	public String horizontal_spacing = "0";
	public String vertical_spacing = "0";
	public String column_width = "0";
	public String column_number = "";

	public StyleSheet(Context context) {
		mContext = context;
	}

	/**
	 * Entries are split on ";" with no quoting, so a value cannot hold ";". Later entries win over
	 * earlier ones, and a null style changes nothing.
	 */
	public StyleSheet parseStyle(String style) {
		if (style == null) return this;
		for (String entry : style.split(";")) {
			final int colon = entry.indexOf(':');
			if (colon <= 0) continue;
			// "Label-Width" becomes label_width.
			final String name = entry.substring(0, colon).trim().toLowerCase().replace('-', '_');
			final String value = entry.substring(colon + 1).trim();
			// These shorthand names are not fields, so they are spread over the four side fields.
			if (name.equals("padding") || name.equals("label_padding") || name.equals("icon_padding")) {
				setPadding(name, value);
			} else {
				set(name, value);
			}
			// Decoded at once on each icon_url entry; a value that gives no drawable sets icon to
			// null, clearing the earlier one.
			if (name.equals("icon_url")) {
				icon = TorsalorDrawable.getDrawable(mContext, value, null);
			}
		}
		return this;
	}

	// One to four numbers, as CSS: "1" for all sides, "1 2" top/bottom and right/left, "1 2 3" top,
	// right/left and bottom.
	private void setPadding(String name, String value) {
		// "4 8" sets top 4, right 8, bottom 4, left 8; "1 2 3" sets top 1, right 2, bottom 3, left
		// 2. An empty value splits into one empty element, so all four sides become "".
		final String[] v = value.split("\\s+");
		// More than four parts leave every side unchanged.
		if (v.length < 1 || v.length > 4) return;
		set(name + "_top", v[0]);
		set(name + "_right", v[v.length > 1 ? 1 : 0]);
		set(name + "_bottom", v[v.length > 2 ? 2 : 0]);
		set(name + "_left", v[v.length > 3 ? 3 : (v.length > 1 ? 1 : 0)]);
	}

	/**
	 * getField finds only public fields; the type and static checks keep icon and any static field
	 * out of reach of a style.
	 */
	private Field stringField(String name) {
		try {
			final Field field = StyleSheet.class.getField(name);
			return (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) ? field : null;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private void set(String name, String value) {
		final Field field = stringField(name);
		if (field == null) return;
		try {
			field.set(this, value);
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * The value of a property by its style name ("label-width"), null when there is none.
	 */
	public String getProperty(String property) {
		// property must not be null, since trim is called on it.
		final Field field = stringField(property.trim().toLowerCase().replace('-', '_'));
		try {
			return (field == null) ? null : (String) field.get(this);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	@Override
	public StyleSheet clone() {
		try {
			// Object.clone copies fields one by one: the copy shares icon and the context, while
			// reassigning a field in one sheet leaves the other unchanged.
			return (StyleSheet) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot occur, as the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	/**
	 * Only the icon reference is dropped; the strings remain.
	 */
	public void destroy() {
		icon = null;
	}

	// Sizes --------------------------------------------------------------
	private static int getPixel(String value) {
		// Lowercased first so both "12px" and "12PX" become "12"; other units such as "dp" stay in
		// the text passed to getInt.
		return Utilities.getInt(value.toLowerCase().replace("px", ""), 0);
	}

	private static int getSize(String value) {
		// Keywords are checked before numbers: "fillparent" gives MATCH_PARENT (-1), "wrapcontent"
		// WRAP_CONTENT (-2).
		if (value.trim().equalsIgnoreCase("fillparent")) return ViewGroup.LayoutParams.MATCH_PARENT;
		if (value.trim().equalsIgnoreCase("wrapcontent")) return ViewGroup.LayoutParams.WRAP_CONTENT;
		return getPixel(value);
	}

	public int getWidth() {
		return getSize(width);
	}

	public int getHeight() {
		return getSize(height);
	}

	public int getLeft() {
		return getPixel(left);
	}

	public int getTop() {
		return getPixel(top);
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		// Holds size only; left and top are read separately through getLeft and getTop.
		return new ViewGroup.LayoutParams(getWidth(), getHeight());
	}

	public LinearLayout.LayoutParams getIconLayoutParams() {
		return new LinearLayout.LayoutParams(getSize(icon_width), getSize(icon_height));
	}

	public LinearLayout.LayoutParams getLabelLayoutParams() {
		return new LinearLayout.LayoutParams(getSize(label_width), getSize(label_height));
	}

	public int getPaddingLeft() {
		return getPixel(padding_left);
	}

	public int getPaddingTop() {
		return getPixel(padding_top);
	}

	public int getPaddingRight() {
		return getPixel(padding_right);
	}

	public int getPaddingBottom() {
		return getPixel(padding_bottom);
	}

	public int getLabelPaddingLeft() {
		return getPixel(label_padding_left);
	}

	public int getLabelPaddingTop() {
		return getPixel(label_padding_top);
	}

	public int getLabelPaddingRight() {
		return getPixel(label_padding_right);
	}

	public int getLabelPaddingBottom() {
		return getPixel(label_padding_bottom);
	}

	public int getIconPaddingLeft() {
		return getPixel(icon_padding_left);
	}

	public int getIconPaddingTop() {
		return getPixel(icon_padding_top);
	}

	public int getIconPaddingRight() {
		return getPixel(icon_padding_right);
	}

	public int getIconPaddingBottom() {
		return getPixel(icon_padding_bottom);
	}

	public int getHorizontalSpacing() {
		return getPixel(horizontal_spacing);
	}

	public int getVerticalSpacing() {
		return getPixel(vertical_spacing);
	}

	public int getColumnWidth() {
		return getPixel(column_width);
	}

	// Looks ------------------------------------------------------------------
	public float getIconAlpha() {
		return Utilities.getFloat(icon_alpha, 1);
	}

	/**
	 * A ScaleType name without "_", any case: "centerinside" gives CENTER_INSIDE. FIT_CENTER,
	 * ImageView's own, otherwise.
	 */
	public ImageView.ScaleType getIconScaleType() {
		for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
			// Underscores are removed on both sides, so "center_inside" and "CenterInside" both
			// match CENTER_INSIDE; an empty icon_scale matches nothing.
			if (type.name().replace("_", "").equalsIgnoreCase(icon_scale.trim().replace("_", ""))) return type;
		}
		return ImageView.ScaleType.FIT_CENTER;
	}

	/**
	 * Gravity names joined by "|", e.g. "left|top". An unknown name adds nothing.
	 */
	public int getGravity() {
		int g = Gravity.NO_GRAVITY;
		for (String name : gravity.split("\\|")) {
			try {
				// Each name is looked up as a Gravity field: "center-vertical" gives
				// CENTER_VERTICAL, and a name with no such field throws and is ignored. An empty
				// gravity gives NO_GRAVITY.
				g |= Gravity.class.getField(name.trim().toUpperCase().replace('-', '_')).getInt(null);
			} catch (Exception e) {
			}
		}
		return g;
	}

	/**
	 * text-align "left" or "right", else centred; always centred vertically.
	 */
	public int getTextGravity() {
		if (text_align.trim().equalsIgnoreCase("left")) return Gravity.LEFT | Gravity.CENTER_VERTICAL;
		if (text_align.trim().equalsIgnoreCase("right")) return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// Gravity.CENTER centres on both axes, for "center", "" and any other value.
		return Gravity.CENTER;
	}

	public int getTypefaceStyle() {
		// The two flags are joined, so bold and italic give Typeface.BOLD_ITALIC (3).
		return (font_weight.trim().equalsIgnoreCase("bold") ? Typeface.BOLD : Typeface.NORMAL)
				| (font_style.trim().equalsIgnoreCase("italic") ? Typeface.ITALIC : Typeface.NORMAL);
	}

	private static int getScrollbarStyle(String value) {
		if (value.trim().equalsIgnoreCase("insideinset")) return View.SCROLLBARS_INSIDE_INSET;
		if (value.trim().equalsIgnoreCase("outsideoverlay")) return View.SCROLLBARS_OUTSIDE_OVERLAY;
		if (value.trim().equalsIgnoreCase("outsideinset")) return View.SCROLLBARS_OUTSIDE_INSET;
		// Any other value, "" included, gives inside overlay.
		return View.SCROLLBARS_INSIDE_OVERLAY;
	}

	public int getScrollbarXStyle() {
		return getScrollbarStyle(scrollbar_x);
	}

	public int getScrollbarYStyle() {
		return getScrollbarStyle(scrollbar_y);
	}

}
