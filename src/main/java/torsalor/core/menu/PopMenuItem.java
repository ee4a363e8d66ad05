package torsalor.core.menu;

import android.content.Context;

import torsalor.core.style.StyleSheet;

/**
 * One menu entry: its id, the sheets for its normal, pressed and selected looks, and what runs on
 * touch down and up.
 */
public class PopMenuItem {

	public final String id;
	public final StyleSheet styleNormal;
	public final StyleSheet stylePressed;
	public final StyleSheet styleSelected;
	public final Runnable downRunnable;
	public final Runnable upRunnable;

	public PopMenuItem(Context context, String id, String style, String pressedStyle,
			String selectedStyle, Runnable downRunnable, Runnable upRunnable) {
		this.id = id;
		// Three separate sheets, so changing one look never changes another.
		styleNormal = new StyleSheet(context).parseStyle(style);
		// Pressed and selected sheets get the base style first, then their own on top.
		stylePressed = new StyleSheet(context).parseStyle(style).parseStyle(pressedStyle);
		styleSelected = new StyleSheet(context).parseStyle(style).parseStyle(selectedStyle);
		this.downRunnable = downRunnable;
		this.upRunnable = upRunnable;
	}

}
