package torsalor.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import torsalor.core.style.StyleSheet;
import torsalor.core.style.TorsalorDrawable;

/**
 * FrameLayout styled by a StyleSheet. Subclasses lay out their own children and may swap the sheet.
 */
public class Div extends FrameLayout {

	protected final Context mContext;
	protected StyleSheet styleSheet;
	private String divId = "";

	// setStyle is not called here: subclasses override it before their own fields exist.
	public Div(Context context) {
		super(context);
		mContext = context;
		// Every div has a sheet from the start, so getDivStyle and setDivStyle work before any
		// setStyle.
		styleSheet = new StyleSheet(context);
	}

	/**
	 * The child is stretched to fill the div, inside its padding.
	 */
	public void addDivChild(View child) {
		this.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Applies visibility, background-color and padding. A background that gives no drawable clears
	 * the current one.
	 */
	public void setDivStyle() {
		// "hidden" counts as gone, so the div takes no space, unlike "invisible".
		if (styleSheet.visibility.equalsIgnoreCase("hidden") || styleSheet.visibility.equalsIgnoreCase("gone")) {
			this.setVisibility(View.GONE);
		} else if (styleSheet.visibility.equalsIgnoreCase("invisible")) {
			this.setVisibility(View.INVISIBLE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
		this.setBackgroundDrawable(TorsalorDrawable.getDrawable(mContext, null, styleSheet.background_color));
		this.setPadding(styleSheet.getPaddingLeft(), styleSheet.getPaddingTop(),
				styleSheet.getPaddingRight(), styleSheet.getPaddingBottom());
	}

	/**
	 * "id", then "width" and "height" as laid out (0 before layout), else the sheet's value.
	 */
	public String getDivStyle(String property) {
		if (property.equalsIgnoreCase("id")) {
			return divId;
		} else if (property.equalsIgnoreCase("width")) {
			return String.valueOf(this.getWidth());
		} else if (property.equalsIgnoreCase("height")) {
			return String.valueOf(this.getHeight());
		} else {
			return styleSheet.getProperty(property);
		}
	}

	public void setDivId(String id) {
		divId = id;
	}

	/**
	 * The sheet is parsed before it is applied, so setDivStyle sees the new values.
	 */
	public void setStyle(String style) {
		styleSheet.parseStyle(style);
		this.setDivStyle();
	}

	/**
	 * Goes through getDivStyle, so an override of it also changes what getStyle returns.
	 */
	public String getStyle(String property) {
		return this.getDivStyle(property);
	}

}
