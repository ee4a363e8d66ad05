/*
 * Draws a horizontal progress bar as two single-line TextViews stacked in a FrameLayout. mTrack
 * fills the width, and mProgress, added later and so drawn above it, is sized to the progress
 * fraction. The constructor seeds styleSheet with default values; setStyle parses a style string
 * into it, and setProgressStyle restyles both views, resizes mProgress and finally applies the Div
 * style. Widths come from mTrack's current width, so before layout the bar is zero wide unless
 * progress is 100% or more.
 */
package torsalor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import torsalor.core.style.TorsalorDrawable;

public class ProgressDiv extends Div {

	private final TextView mTrack;
	private final TextView mProgress;

	public ProgressDiv(Context context) {
		super(context);
		mTrack = new TextView(context);
		mProgress = new TextView(context);
		final FrameLayout container = new FrameLayout(context);
		container.addView(mTrack);
		container.addView(mProgress);
		this.addDivChild(container);
		// Defaults: full width, 5px tall, 12px text, no border and a label padding; later setStyle
		// calls parse into this same styleSheet.
		styleSheet
				.parseStyle("width:fillparent;height:5px;font-size:12px;border-width:0px;label-padding:2 0 2 10;");
		mTrack.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// Starts 1px wide; each setProgressStyle call sets the real width.
		mProgress.setLayoutParams(new FrameLayout.LayoutParams(1,
				FrameLayout.LayoutParams.FILL_PARENT));
		mTrack.setGravity(Gravity.CENTER_VERTICAL);
		mTrack.setFocusable(false);
		mTrack.setClickable(false);
		mTrack.setSingleLine(true);
		mProgress.setGravity(Gravity.CENTER_VERTICAL);
		mProgress.setFocusable(false);
		mProgress.setClickable(false);
		mProgress.setSingleLine(true);
	}

	protected void setProgressStyle() {
		mTrack.setTextSize(Float.parseFloat(styleSheet.font_size.toLowerCase()
				.replaceAll("px", "")));
		mProgress.setTextSize(Float.parseFloat(styleSheet.font_size
				.toLowerCase().replaceAll("px", "")));
		mTrack.setTypeface(null, styleSheet.getTypefaceStyle());
		mProgress.setTypeface(null, styleSheet.getTypefaceStyle());
		// Track and progress share text size, typeface, padding and gravity, so the label drawn in
		// each lines up.
		mTrack.setPadding(styleSheet.getLabelPaddingLeft(), styleSheet
				.getLabelPaddingTop(), styleSheet.getLabelPaddingRight(),
				styleSheet.getLabelPaddingBottom());
		mProgress.setPadding(styleSheet.getLabelPaddingLeft(), styleSheet
				.getLabelPaddingTop(), styleSheet.getLabelPaddingRight(),
				styleSheet.getLabelPaddingBottom());
		mTrack.setShadowLayer(Float.parseFloat(styleSheet.text_shadow_radius),
				Float.parseFloat(styleSheet.text_shadow_dx.toLowerCase()
						.replaceAll("px", "")), Float
						.parseFloat(styleSheet.text_shadow_dy.toLowerCase()
								.replaceAll("px", "")), Color
						.parseColor(styleSheet.text_shadow_color));
		mProgress.setShadowLayer(Float
				.parseFloat(styleSheet.text_shadow_radius), Float
				.parseFloat(styleSheet.text_shadow_dx.toLowerCase().replaceAll(
						"px", "")), Float.parseFloat(styleSheet.text_shadow_dy
				.toLowerCase().replaceAll("px", "")), Color
				.parseColor(styleSheet.text_shadow_color));
		mTrack.setTextColor(Color.parseColor(styleSheet.color));
		mTrack.setBackgroundDrawable(TorsalorDrawable.getDrawable(mContext, null,
				styleSheet.label_background_color));
		mProgress.setTextColor(Color.parseColor(styleSheet.progress_text_color));
		mProgress.setBackgroundDrawable(TorsalorDrawable.getDrawable(mContext,
				null, styleSheet.progress_color));
		// progress is an integer percentage with an optional % sign, e.g. 40% gives 40; with
		// mTrack 300px wide the bar becomes 300*40/100 = 120px.
		final int progressInt = Integer.parseInt(styleSheet.progress.replaceAll(
				"%", ""));
		final int progressWidth = (progressInt >= 100) ? FrameLayout.LayoutParams.FILL_PARENT
				: mTrack.getWidth() * progressInt / 100;
		mProgress.setLayoutParams(new FrameLayout.LayoutParams(progressWidth,
				FrameLayout.LayoutParams.FILL_PARENT));
		// The label is set only when the bar is tall enough for the text plus its vertical
		// padding; when it is shorter, including a height of 0 before layout, text from an earlier
		// pass is kept.
		if (mProgress.getHeight() >= mProgress.getTextSize()
				+ mProgress.getPaddingTop() + mProgress.getPaddingBottom()) {
			mTrack.setText(Html.fromHtml(styleSheet.label));
			mProgress.setText(Html.fromHtml(styleSheet.label));
		}
		this.setDivStyle();
	}

	protected void setProgressStyle(String style) {
		styleSheet.parseStyle(style);
		this.setProgressStyle();
	}

	@Override
	public void setStyle(String style) {
		this.setProgressStyle(style);
	}

}
