/*
 * Drives the custom widgets outside any activity. Each widget gets a style string and an exact
 * size from measure and layout, then receives synthetic touches or direct calls. Results are
 * checked through its child views and public fields. The cases cover icon-and-label boxes, generic
 * divs, a progress bar, a tab with normal, pressed and selected sheets, a rating row, and a slider
 * that maps a value range onto a percentage.
 */
package torsalor.core.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import torsalor.core.menu.PopMenuItem;
import torsalor.core.style.StyleRulesTest;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Measures at exactly w by h, then lays out at the origin, so child sizes are known without a
	 * window.
	 */
	private static void layout(View v, int w, int h) {
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	private static void touch(View v, int action, float x, float y) {
		// Every event has time zero. Recycling hands the event back to the pool once dispatch
		// returns.
		final MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void labelDivShowsIconAndLabelInOrder() throws Exception {
		// A real 8 by 6 PNG lets the test check icon loading by its intrinsic width, and the final
		// check expects that no toast was shown.
		final String png = StyleRulesTest.png(tmp.newFile("i.png"), 8, 6).getPath();
		final LabelDiv div = new LabelDiv(ctx);
		// icon-position:right puts the label first and the icon second in a horizontal box.
		div.setStyle("icon-url:file://" + png + ";label:Hello;icon-position:right;label-width:40px");
		layout(div, 200, 50);
		final LinearLayout box = (LinearLayout) div.getChildAt(0);
		assertEquals(LinearLayout.HORIZONTAL, box.getOrientation());
		assertSame(div.mLabel, box.getChildAt(0));
		assertSame(div.mIcon, box.getChildAt(1));
		assertEquals("Hello", div.mLabel.getText().toString());
		assertEquals(8, div.mIcon.getDrawable().getIntrinsicWidth());
		// getStyle gives "40" for the "40px" that was set, and it finds "Icon-Position" in any
		// case.
		assertEquals("40", div.getStyle("label-width"));
		assertEquals("right", div.getStyle("Icon-Position"));
		// Restyling one property keeps the others. The value bottom turns the same box vertical
		// and keeps the icon after the label, with no extra children.
		div.setStyle("icon-position:bottom");
		assertEquals(LinearLayout.VERTICAL, box.getOrientation());
		assertEquals(2, box.getChildCount());
		assertSame(div.mIcon, box.getChildAt(1));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void divAppliesVisibilityBackgroundAndPadding() {
		final Div div = new Div(ctx);
		div.setStyle("visibility:invisible;background-color:#ff0000;padding:1 2 3 4");
		assertEquals(View.INVISIBLE, div.getVisibility());
		assertEquals(0xffff0000, ((ColorDrawable) div.getBackground()).getColor());
		assertEquals(1, div.getPaddingTop());
		assertEquals(4, div.getPaddingLeft());
		// "Hidden" in any case maps to GONE rather than INVISIBLE, and "default" clears the
		// background.
		div.setStyle("visibility:Hidden;background-color:default");
		assertEquals(View.GONE, div.getVisibility());
		assertNull(div.getBackground());
		div.setStyle("visibility:visible");
		assertEquals(View.VISIBLE, div.getVisibility());
	}

	@Test
	public void progressDivSizesTheBarFromTheTrack() {
		final ProgressDiv div = new ProgressDiv(ctx);
		// The div is laid out both before and after styling, so the bar width comes from a track
		// that has a size: 40% of 200 is 80.
		layout(div, 200, 50);
		div.setStyle("progress:40%;label:Loading;progress-color:#00ff00");
		layout(div, 200, 50);
		final ViewGroup box = (ViewGroup) div.getChildAt(0);
		// Child 1 is the bar and child 0 is the label beneath it, and both carry the label text.
		final TextView bar = (TextView) box.getChildAt(1);
		assertEquals(80, bar.getWidth());
		assertEquals("Loading", bar.getText().toString());
		assertEquals("Loading", ((TextView) box.getChildAt(0)).getText().toString());
		assertEquals(0xff00ff00, ((ColorDrawable) bar.getBackground()).getColor());
		// 100 without a percent sign still means full, so the bar then matches its parent.
		div.setStyle("progress:100");
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, bar.getLayoutParams().width);
		// A fractional percentage is not accepted: the parse throws out of setStyle.
		assertThrows(NumberFormatException.class, () -> div.setStyle("progress:40.5%"));
	}

	@Test
	public void tabSwitchesSheetsOnTouch() {
		// runs[0] counts the first runnable, which runs on press, and runs[1] counts the second,
		// which runs on a release inside the tab.
		final int[] runs = new int[2];
		// After the id, the three style strings are the normal, pressed and selected sheets.
		final Tab tab = new Tab(ctx, new PopMenuItem(ctx, "t1", "label:N;color:#ff0000", "label:P;background-color:#ffff0000", "label:S",
				() -> runs[0]++, () -> runs[1]++));
		layout(tab, 100, 40);
		assertEquals("t1", tab.getStyle("id"));
		// Pressing swaps in the pressed sheet and its colours, and runs the first callback at
		// once.
		touch(tab, MotionEvent.ACTION_DOWN, 10, 10);
		assertSame(tab.stylePressed, tab.styleSheet);
		assertEquals("P", tab.mLabel.getText().toString());
		assertEquals(0xffff0000, tab.mLabel.getCurrentTextColor());
		assertEquals(1, runs[0]);
		// A move and a release still inside the 100 by 40 bounds restore the normal sheet and run
		// the second callback.
		touch(tab, MotionEvent.ACTION_MOVE, 90, 30);
		touch(tab, MotionEvent.ACTION_UP, 90, 30);
		assertEquals("N", tab.mLabel.getText().toString());
		assertNull(tab.getBackground());
		assertEquals(1, runs[1]);
		touch(tab, MotionEvent.ACTION_DOWN, 10, 10);
		// Dragging out to x 150 reverts to the normal sheet before release, so releasing there
		// runs nothing.
		touch(tab, MotionEvent.ACTION_MOVE, 150, 10);
		assertSame(tab.styleNormal, tab.styleSheet);
		touch(tab, MotionEvent.ACTION_UP, 150, 10);
		assertEquals(1, runs[1]);
		// Once the tab is selected, its selected sheet stays shown even through a press, though
		// the press callback still runs.
		tab.setSelected(true);
		assertTrue(tab.isSelected());
		assertEquals("S", tab.mLabel.getText().toString());
		touch(tab, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(2, runs[0]);
		assertEquals("S", tab.mLabel.getText().toString());
	}

	@Test
	public void ratingStarsFollowTheTouchWithinRange() {
		final RatingStars stars = new RatingStars(ctx, null, 0, false);
		layout(stars, 200, 60);
		// The stars are the children of the first child row. Touch points are local to the touched
		// star, so 30 into the third star gives 3, past the last star gives 5, and left of the
		// first gives 0.
		final ViewGroup row = (ViewGroup) stars.getChildAt(0);
		touch(row.getChildAt(2), MotionEvent.ACTION_DOWN, 30, 10);
		assertEquals(3, stars.getRating());
		touch(row.getChildAt(4), MotionEvent.ACTION_MOVE, 60, 10);
		assertEquals(5, stars.getRating());
		touch(row.getChildAt(0), MotionEvent.ACTION_MOVE, -30, 10);
		assertEquals(0, stars.getRating());
		// The initial rating is kept up to 10, so 12 reads back as 10.
		assertEquals(7, new RatingStars(ctx, "Rate", 7, true).getRating());
		assertEquals(10, new RatingStars(ctx, "Rate", 12, true).getRating());
	}

	@Test
	public void sliderShowsTheValueAndReportsThePercentage() {
		final int[] got = {-1};
		// For the range 0 to 255, a value of 128 shows as 50 percent. Setting progress 40 reads
		// back as 102, which is 40% of 255, while the listener receives the percentage 40.
		final Slider slider = new Slider(ctx, "Volume", 0, 255, 128, new Slider.OnSliderChangeListener() {
			@Override
			public void run(int position) {
				got[0] = position;
			}
		});
		// With a label, the seek row is child 1. The slider with an empty label below has it at
		// child 0.
		final SeekBar bar = (SeekBar) ((ViewGroup) slider.getChildAt(1)).getChildAt(1);
		assertEquals(50, bar.getProgress());
		bar.setProgress(40);
		assertEquals("102", slider.getValue());
		assertEquals(40, got[0]);
		// For 100 to 200, the value 120 maps to (120 - 100) / 100 = 20%, and the string "180" maps
		// to 80. A null listener is accepted.
		final Slider ranged = new Slider(ctx, "", 100, 200, 150, null);
		final SeekBar rangedBar = (SeekBar) ((ViewGroup) ranged.getChildAt(0)).getChildAt(1);
		ranged.setValue(120);
		assertEquals(20, rangedBar.getProgress());
		assertEquals("120", ranged.getValue());
		ranged.setValue("180");
		assertEquals(80, rangedBar.getProgress());
	}

}
