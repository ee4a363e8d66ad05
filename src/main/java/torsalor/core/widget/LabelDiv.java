/*
 * Lays out an optional icon and an optional text label inside a Div, styling both from the shared
 * styleSheet. A style string enters through setStyle and is parsed into styleSheet. setLabelStyle
 * then empties the inner LinearLayout and rebuilds it: it applies the Div style, styles each
 * visible child, and adds the children in an order and orientation picked by icon_position.
 * getStyle answers four measured-size properties itself and passes every other property to the
 * Div. Errors while styling are caught and shown as a Toast.
 */
package torsalor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import torsalor.core.style.TorsalorDrawable;
import torsalor.core.utilities.Utilities;

public class LabelDiv extends Div {

	public final ImageView mIcon;
	public final TextView mLabel;
	/**
	 * Holds mIcon and/or mLabel; it is the only child added to the Div, and its contents are
	 * rebuilt on each style pass.
	 */
	private final LinearLayout mContainer;

	public LabelDiv(Context context) {
		super(context);
		mIcon = new ImageView(context);
		mLabel = new TextView(context);
		mContainer = new LinearLayout(context);
		this.addDivChild(mContainer);
	}

	protected final void setLabelStyle() {
		mContainer.setGravity(styleSheet.getGravity());
		// Clearing first lets this method run repeatedly, because adding a view that already has a
		// parent makes LinearLayout throw.
		mContainer.removeAllViews();
		this.setDivStyle();
		try {
			if (styleSheet.icon_visibility.equalsIgnoreCase("visible")
					&& styleSheet.label_visibility.equalsIgnoreCase("visible")) {
				this.setTextViewStyle();
				this.setImageViewStyle();
				if (styleSheet.icon_position.equalsIgnoreCase("left")) {
					mContainer.setOrientation(LinearLayout.HORIZONTAL);
					mContainer.addView(mIcon);
					mContainer.addView(mLabel);
				} else if (styleSheet.icon_position.equalsIgnoreCase("right")) {
					mContainer.setOrientation(LinearLayout.HORIZONTAL);
					mContainer.addView(mLabel);
					mContainer.addView(mIcon);
				} else if (styleSheet.icon_position.equalsIgnoreCase("bottom")) {
					mContainer.setOrientation(LinearLayout.VERTICAL);
					mContainer.addView(mLabel);
					mContainer.addView(mIcon);
				} else {
					mContainer.setOrientation(LinearLayout.VERTICAL);
					mContainer.addView(mIcon);
					mContainer.addView(mLabel);
				}
			} else if (styleSheet.icon_visibility.equalsIgnoreCase("visible")) {
				this.setImageViewStyle();
				mContainer.addView(mIcon);
			} else if (styleSheet.label_visibility.equalsIgnoreCase("visible")) {
				this.setTextViewStyle();
				mContainer.addView(mLabel);
			}
		} catch (Exception e) {
			// An error anywhere above leaves the container partly built and is only reported to
			// the user.
			Toast.makeText(mContext, "LabelDiv1:" + e.getLocalizedMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Does nothing while the icon is hidden; otherwise it applies the icon's layout, padding,
	 * alpha, background, scale type and drawable.
	 */
	private void setImageViewStyle() {
		try {
			if (styleSheet.icon_visibility.equalsIgnoreCase("visible")) {
				mIcon.setLayoutParams(styleSheet.getIconLayoutParams());
				mIcon.setPadding(styleSheet.getIconPaddingLeft(), styleSheet
						.getIconPaddingTop(), styleSheet
						.getIconPaddingRight(), styleSheet
						.getIconPaddingBottom());
				mIcon.setAlpha(styleSheet.getIconAlpha());
				mIcon.setBackgroundDrawable(TorsalorDrawable.getDrawable(mContext,
						null, styleSheet.icon_background_color));
				mIcon.setScaleType(styleSheet.getIconScaleType());
				mIcon.setImageDrawable(styleSheet.icon);
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "LabelDiv2:" + e.getLocalizedMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	private void setTextViewStyle() {
		try {
			if (styleSheet.label_visibility.equalsIgnoreCase("visible")) {
				mLabel.setLayoutParams(styleSheet.getLabelLayoutParams());
				mLabel.setBackgroundDrawable(TorsalorDrawable.getDrawable(
						mContext, null, styleSheet.label_background_color));
				mLabel.setPadding(styleSheet.getLabelPaddingLeft(), styleSheet
						.getLabelPaddingTop(), styleSheet
						.getLabelPaddingRight(), styleSheet
						.getLabelPaddingBottom());
				// font_size is read as a bare number after dropping a px suffix in any case, e.g.
				// 16PX becomes 16f; any other unit makes parseFloat throw and lands in the catch
				// below.
				mLabel.setTextSize(Float.parseFloat(styleSheet.font_size
						.toLowerCase().replaceAll("px", "")));
				mLabel.setTextColor(Color.parseColor(styleSheet.color));
				mLabel.setTypeface(null, styleSheet.getTypefaceStyle());
				mLabel.setGravity(styleSheet.getTextGravity());
				// The shadow radius is parsed without stripping px, unlike dx and dy, so it must
				// be a bare number.
				mLabel
						.setShadowLayer(Float
								.parseFloat(styleSheet.text_shadow_radius),
								Float.parseFloat(styleSheet.text_shadow_dx
										.toLowerCase().replaceAll("px", "")),
								Float.parseFloat(styleSheet.text_shadow_dy
										.toLowerCase().replaceAll("px", "")),
								Color.parseColor(styleSheet.text_shadow_color));
				mLabel
						.setAutoLinkMask(styleSheet.text_link
								.equalsIgnoreCase("autolink") ? Linkify.ALL : 0);
				// Marquee needs the view to be focusable and scrolling horizontally; a repeat
				// limit of -1 keeps the marquee repeating.
				if (styleSheet.text_overflow.equalsIgnoreCase("marquee")) {
					mLabel.setFocusable(true);
					mLabel.setHorizontallyScrolling(true);
					mLabel.setEllipsize(TruncateAt.MARQUEE);
					mLabel.setMarqueeRepeatLimit(-1);
					mLabel.setMovementMethod(ScrollingMovementMethod
							.getInstance());
				} else if (styleSheet.text_overflow.equalsIgnoreCase("start")) {
					mLabel.setHorizontallyScrolling(false);
					mLabel.setEllipsize(TruncateAt.START);
				} else if (styleSheet.text_overflow.equalsIgnoreCase("end")) {
					mLabel.setHorizontallyScrolling(false);
					mLabel.setEllipsize(TruncateAt.END);
				} else if (styleSheet.text_overflow.equalsIgnoreCase("middle")) {
					mLabel.setHorizontallyScrolling(false);
					mLabel.setEllipsize(TruncateAt.MIDDLE);
				} else {
					mLabel.setHorizontallyScrolling(false);
				}
				final boolean isSingleLine = styleSheet.white_space
						.equalsIgnoreCase("nowrap");
				mLabel.setSingleLine(isSingleLine);
				if (!isSingleLine) {
					// line_height is a percentage turned into a spacing multiplier, e.g. 150%
					// gives 150 from Utilities.getInt and then 1.5f.
					final float lineSpacingMultiplier = Utilities.getInt(
							styleSheet.line_height.toLowerCase().replaceAll(
									"%", ""), 100) / 100f;
					mLabel.setLineSpacing(0, lineSpacingMultiplier);
				}
				// html keeps the markup as styled spans and falls back to its plain text if that
				// throws; string shows the text with tags removed; any other type shows the label
				// raw.
				if (styleSheet.label_type.equalsIgnoreCase("html")) {
					try {
						mLabel.setText(Html.fromHtml(styleSheet.label));
					} catch (Exception e) {
						mLabel.setText(Html.fromHtml(styleSheet.label)
								.toString());
					}
				} else if (styleSheet.label_type.equalsIgnoreCase("string")) {
					mLabel.setText(Html.fromHtml(styleSheet.label).toString());
				} else {
					mLabel.setText(styleSheet.label);
				}
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "LabelDiv3:" + e.getLocalizedMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	protected final void setLabelStyle(String style) {
		styleSheet.parseStyle(style);
		this.setLabelStyle();
	}

	/**
	 * The four icon and label sizes are the views' current pixel sizes, which are 0 until layout
	 * has run.
	 */
	protected final String getLabelStyle(String property) {
		if (property.equalsIgnoreCase("icon-width")) {
			return String.valueOf(mIcon.getWidth());
		} else if (property.equalsIgnoreCase("icon-height")) {
			return String.valueOf(mIcon.getHeight());
		} else if (property.equalsIgnoreCase("label-width")) {
			return String.valueOf(mLabel.getWidth());
		} else if (property.equalsIgnoreCase("label-height")) {
			return String.valueOf(mLabel.getHeight());
		} else {
			return this.getDivStyle(property);
		}
	}

	// Override Div
	@Override
	public void setStyle(String style) {
		// Routes Div style changes through the label pipeline, so the icon and label are rebuilt
		// too.
		this.setLabelStyle(style);
	}

	@Override
	public String getStyle(String property) {
		return this.getLabelStyle(property);
	}

}
