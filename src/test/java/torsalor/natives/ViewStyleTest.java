/*
 * Drives TorsalorJavaView, the bridge that a page reaches as "javaView", against a real Browser
 * placed in a Robolectric activity. It creates views by type name and style string, restyles them,
 * and checks the layout params for absolute, relative and table positions. User actions on those
 * views are checked through the javascript: URLs that the browser loads back. The overridden
 * loadUrl records these URLs in order. Bridge calls are posted to the main looper, so each create
 * or setStyle is followed by idling the looper before views are looked up by their unique id.
 */
package torsalor.natives;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import torsalor.core.browser.Browser;
import torsalor.ebook.PageView;
import torsalor.multimedia.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ViewStyleTest {

	/**
	 * Holds every URL passed to loadUrl, oldest first, so tests can check several calls in order
	 * and not only the last.
	 */
	private final List<String> urls = new ArrayList<>();
	private Browser browser;
	private TorsalorJavaView js;

	@Before
	public void setUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The subclass records each URL before the WebView loads it.
		browser = new Browser(activity) {
			@Override
			public void loadUrl(String url) {
				urls.add(url);
				super.loadUrl(url);
			}
		};
		activity.setContentView(browser);
		// The bridge is the object registered under "javaView", the name that pages use.
		js = (TorsalorJavaView) shadowOf(browser).getJavascriptInterface("javaView");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Creates the view, runs the posted work, then finds the view by the id that getViewUniqueId
	 * returns. A null parent places the view directly in the browser.
	 */
	private <T extends View> T make(String parent, String id, String type, String style) {
		js.create(parent, id, type, style);
		idle();
		return browser.findViewById(js.getViewUniqueId(id));
	}

	// The script a javascript: URL runs is its percent-decoded text.
	private String page(int back) {
		// back counts from the newest URL: 0 is the last one, and 1 is the one before it.
		return Uri.decode(urls.get(urls.size() - 1 - back));
	}

	/**
	 * Builds the guarded call the page receives and quotes every argument, so args must already be
	 * escaped. For example, call("f", "a", "1") gives javascript:if(typeof
	 * f=='function')f('a','1');.
	 */
	private static String call(String f, String... args) {
		return "javascript:if(typeof " + f + "=='function')" + f + "('" + String.join("','", args) + "');";
	}

	private static void touch(View v, int action, float x, float y) {
		final long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void createsStyledViewsInTheirParents() {
		// orientation:x gives a horizontal layout, and a view created with "box" as its parent is
		// added to it.
		final LinearLayout box = make(null, "box", "LinearLayout", "orientation:x;");
		final Button ok = make("box", "ok", "Button", "label:OK;label-type:text;color:#ff0000;");
		final EditText name = make("box", "name", "EditText", "format:number;hint:Name;");
		final TextView title = make(null, "title", "TextView", "label:Hi;label-type:text;background-color:#00ff00;");
		assertEquals(LinearLayout.HORIZONTAL, box.getOrientation());
		assertSame(box, ok.getParent());
		assertSame(box, name.getParent());
		assertSame(browser, title.getParent());
		assertEquals("OK", ok.getText().toString());
		assertEquals(Color.RED, ok.getCurrentTextColor());
		// format:number gives exactly the number class, with no flags.
		assertEquals(InputType.TYPE_CLASS_NUMBER, name.getInputType());
		assertEquals("Name", name.getHint().toString());
		assertEquals("Hi", title.getText().toString());
		assertEquals(Color.GREEN, ((ColorDrawable) title.getBackground()).getColor());
		final int children = browser.getChildCount();
		// An unknown type creates nothing. Its unique id is 0 and the browser's child count does
		// not change.
		js.create(null, "x", "Marquee", "");
		idle();
		assertEquals(0, js.getViewUniqueId("x"));
		assertEquals(children, browser.getChildCount());
	}

	@Test
	public void restyleChangesCreatedViews() {
		// Progress percentages are held to 0 to 100, so 150% gives 100 and -5% gives 0. A
		// TimePicker starts in 24-hour mode, and format:12 switches it.
		final SeekBar seek = make(null, "s", "SeekBar", "progress:20%;");
		final ProgressBar bar = make(null, "p", "ProgressBar", "progress:150%;");
		final TimePicker time = make(null, "t", "TimePicker", "");
		assertEquals(20, seek.getProgress());
		assertEquals(100, bar.getProgress());
		assertTrue(time.is24HourView());
		js.setStyle("s", "progress:70%;");
		js.setStyle("p", "progress:-5%;");
		js.setStyle("t", "format:12;");
		// The setStyle calls are posted too, so the looper must run before the checks.
		idle();
		assertEquals(70, seek.getProgress());
		assertEquals(0, bar.getProgress());
		assertFalse(time.is24HourView());
	}

	@Test
	public void positionsGiveTheirLayoutParams() {
		make(null, "abs", "AbsoluteLayout", "");
		// In an AbsoluteLayout, left, top, width and height become the view's position and size
		// directly.
		final View a = make("abs", "a", "TextView", "position:absolute;left:10;top:20;width:30;height:40;");
		assertEquals(10, a.getLeft());
		assertEquals(20, a.getTop());
		assertEquals(30, a.getWidth());
		make(null, "rel", "RelativeLayout", "");
		final View r1 = make("rel", "r1", "TextView", "position:relative;left:left;top:top;width:50;height:60;");
		// left and top take either a parent-alignment word or verb/name for a sibling. rightof/r1
		// and bottomof/r1 set the RIGHT_OF and BELOW rules on r1's id, which places r2 at r1's
		// right edge (50) and bottom edge (60).
		final View r2 = make("rel", "r2", "TextView", "position:relative;left:rightof/r1;top:bottomof/r1;width:50;height:50;");
		final int[] rules = ((RelativeLayout.LayoutParams) r2.getLayoutParams()).getRules();
		assertEquals(r1.getId(), rules[RelativeLayout.RIGHT_OF]);
		assertEquals(r1.getId(), rules[RelativeLayout.BELOW]);
		assertEquals(50, r2.getLeft());
		assertEquals(60, r2.getTop());
		make(null, "tab", "TableLayout", "");
		make("tab", "row", "TableRow", "");
		// For a table position, index sets the cell's column and column-span sets its span.
		final View cell = make("row", "cell", "TextView", "position:table;index:2;column-span:3;");
		final TableRow.LayoutParams params = (TableRow.LayoutParams) cell.getLayoutParams();
		assertEquals(2, params.column);
		assertEquals(3, params.span);
	}

	@Test
	public void typedTextReachesThePageEscaped() {
		final EditText name = make(null, "name", "EditText", "");
		// Text committed through an input connection, as a keyboard would commit it, reaches the
		// page in escape() form: the quote as %27, the space as %20 and the euro sign as %u20AC.
		name.onCreateInputConnection(new EditorInfo()).commitText("it's 5\u20ac", 1);
		assertEquals(call("onJavaEditTextChanged", "name", "it%27s%205%u20AC"), page(0));
	}

	@Test
	public void touchOnAViewReachesThePage() {
		// event-touch:true turns on reporting, and the report carries the id, the action name and
		// the coordinates as strings.
		final View view = make(null, "t", "TextView", "width:100;height:100;event-touch:true;");
		touch(view, MotionEvent.ACTION_DOWN, 5, 6);
		assertEquals(call("onJavaViewTouch", "t", "down", "5", "6"), page(0));
	}

	@Test
	public void clickOnAListItemReachesThePage() {
		final ListView list = make(null, "list", "ListView", "");
		// Views created with the list as parent become its items. Each keeps the unique id of its
		// name, and a click reports the list's name and the item position.
		make("list", "i0", "TextView", "label:A;label-type:text;height:50;");
		make("list", "i1", "TextView", "label:B;label-type:text;height:50;");
		final View item = list.getChildAt(1);
		assertEquals(js.getViewUniqueId("i1"), item.getId());
		list.performItemClick(item, 1, list.getItemIdAtPosition(1));
		assertEquals(call("onJavaItemClicked", "list", "1"), page(0));
	}

	@Test
	public void seekBarMovedByTheUserReachesThePage() {
		final SeekBar seek = make(null, "s", "SeekBar", "width:200;");
		// A press at x 150 on a bar 200 wide sets progress past the middle, and the report carries
		// the final progress.
		touch(seek, MotionEvent.ACTION_DOWN, 150, 5);
		touch(seek, MotionEvent.ACTION_UP, 150, 5);
		assertTrue(seek.getProgress() > 50);
		assertEquals(call("onJavaSeekBarChanged", "s", String.valueOf(seek.getProgress())), page(0));
	}

	@Test
	public void videoPlaysItsPathWhileItsSurfaceLives() {
		final String path = "/sdcard/clip.mp4";
		// Registers a 1000 ms clip for the path so the shadow player can prepare it. The listener
		// keeps every player that is created.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		final VideoView video = make(null, "v", "VideoView", "path:" + path + ";mode:loop;");
		final ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
		// Calling the holder callbacks by hand creates the surface. That must make exactly one
		// player on the path, started and looping from mode:loop. Destroying the surface below
		// takes the player to END.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		assertEquals(1, players.size());
		final ShadowMediaPlayer shadow = shadowOf(players.get(0));
		assertEquals(DataSource.toDataSource(path), shadow.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		assertTrue(players.get(0).isLooping());
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
	}

	@Test
	public void pageViewTurnsOnATap() {
		final PageView book = make(null, "book", "PageView", "width:200;height:100;");
		make("book", "p0", "TextView", "");
		make("book", "p1", "TextView", "");
		// On a page 200 wide, a tap in the right half turns forward and one in the left half turns
		// back, and each turn reports the new index.
		touch(book, MotionEvent.ACTION_DOWN, 150, 50);
		touch(book, MotionEvent.ACTION_UP, 150, 50);
		assertEquals(1, book.getDisplayedChild());
		assertEquals(call("onJavaPageViewChanged", "book", "1"), page(0));
		touch(book, MotionEvent.ACTION_DOWN, 50, 50);
		touch(book, MotionEvent.ACTION_UP, 50, 50);
		assertEquals(0, book.getDisplayedChild());
		assertEquals(call("onJavaPageViewChanged", "book", "0"), page(0));
	}

	@Test
	public void pickInASpinnersPopupReachesThePage() {
		// Robolectric's WebView lays out at 0x0, which dismisses a drop-down at once; the old
		// theme's dialog popup hands the pick on in the same way.
		browser.getContext().setTheme(android.R.style.Theme);
		final Spinner spinner = make(null, "fruit", "Spinner", "width:200;height:50;");
		for (String name : new String[]{"Apple", "Pear", "Plum"}) make("fruit", name, "TextView", "label:" + name + ";label-type:text;");
		// The same item is picked twice. The first pick reports one URL and the second reports
		// none, so only a change reaches the page.
		for (int pick = 0; pick < 2; pick++) {
			final int loaded = urls.size();
			spinner.performClick();
			idle();
			final ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
			list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
			idle();
			assertEquals(1, spinner.getSelectedItemPosition());
			assertEquals(1 - pick, urls.size() - loaded);
		}
		assertEquals(call("onJavaSpinnerChanged", "fruit", "1"), page(0));
	}

	@Test
	public void drawerOpensAndClosesOnAHandleClick() {
		// The drawer's first child acts as the handle and its second as the content, which stays
		// GONE until the handle is clicked.
		make(null, "d", "SlidingDrawer", "orientation:y;");
		final Button handle = make("d", "h", "Button", "");
		final View content = make("d", "c", "TextView", "");
		assertEquals(View.GONE, content.getVisibility());
		handle.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		// The comparison covers the whole list, so creating the views loaded no URLs, and opening
		// reports scroll start, open and end in that order.
		assertEquals(Arrays.asList(call("onJavaSlidingDrawerChanged", "d", "scrollstarted"), call("onJavaSlidingDrawerChanged", "d", "opened"), call("onJavaSlidingDrawerChanged", "d", "ended")), urls);
		handle.performClick();
		assertEquals(View.GONE, content.getVisibility());
		// Closing reports closed followed by one further URL, which is why the check looks one
		// back.
		assertEquals(call("onJavaSlidingDrawerChanged", "d", "closed"), page(1));
	}

	// Robolectric has no natives for android.graphics.Camera: this one turns about y in Skia's way.
	@Implements(Camera.class)
	public static class TurningCamera {
		/**
		 * Holds the rotation about y that rotateY has accumulated since the last restore.
		 */
		private float deg;

		@Implementation
		protected void rotateY(float d) {
			deg += d;
		}

		@Implementation
		protected void getMatrix(Matrix m) {
			final double r = Math.toRadians(deg);
			// The turn shows only in the x scale and the first perspective entry, whose sign
			// follows the angle, so turns of equal size in opposite directions differ only in that
			// sign.
			m.setValues(new float[]{(float) Math.cos(r), 0, 0, 0, 1, 0, (float) (-Math.sin(r) / 576), 0, 1});
		}

		@Implementation
		protected void restore() {
			deg = 0;
		}
	}

	@Test
	@Config(shadows = TurningCamera.class)
	public void threeDGalleryTurnsItsSideChildren() {
		// With the middle of three children selected, the middle child is left untransformed at
		// full alpha. The side children get alpha 0.9 and opposite perspective terms. Each child's
		// centre (50, 40 of its 100 by 80) stays fixed.
		final CustomizedGallery gallery = make(null, "g", "ThreeDGallery", "width:300;height:100;");
		for (int i = 0; i < 3; i++) make("g", "p" + i, "TextView", "width:100;height:80;");
		gallery.setSelection(1);
		idle();
		final float[][] m = new float[3][9];
		for (int i = 0; i < 3; i++) {
			final Transformation t = new Transformation();
			assertTrue(gallery.getChildStaticTransformation(gallery.getChildAt(i), t));
			t.getMatrix().getValues(m[i]);
			assertEquals(i == 1 ? 1 : 0.9f, t.getAlpha(), 0.001f);
			final float[] centre = {50, 40};
			t.getMatrix().mapPoints(centre);
			assertArrayEquals(new float[]{50, 40}, centre, 0.01f);
		}
		assertArrayEquals(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, m[1], 0.0001f);
		assertEquals(-m[0][Matrix.MPERSP_0], m[2][Matrix.MPERSP_0], 0.00001f);
		assertTrue(m[0][Matrix.MPERSP_0] != 0);
	}

	@Test
	public void imageDraggedOverTheThresholdReportsItsDirection() {
		// Only the down is reported as a touch. The moves, which go 10, 30 and then 60 pixels left
		// of the start, produce a single left report rather than one for each move past the
		// threshold of 20.
		final ImageView image = make(null, "img", "ImageView", "width:200;height:200;event-touch:true;event-multitouch:true;distance-threshold:20;");
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_MOVE, 90, 105);
		touch(image, MotionEvent.ACTION_MOVE, 70, 110);
		touch(image, MotionEvent.ACTION_MOVE, 40, 100);
		assertEquals(Arrays.asList(call("onJavaViewTouch", "img", "down", "100", "100"), call("onImageDragedOverThreshold", "img", "left")), urls);
	}

	@Test
	public void typeDefaultsGoAroundTheCallersStyle() {
		final Button button = make(null, "b", "Button", "");
		// A Button defaults to wrap_content in both directions, a minimum height of 24 and padding
		// 20, 0, 20, 2, and a width in the style replaces the default width.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().height);
		assertEquals(24, button.getMinimumHeight());
		assertArrayEquals(new int[]{20, 0, 20, 2}, padding(button));
		assertEquals(80, make(null, "w", "Button", "width:80;").getLayoutParams().width);
		final ToggleButton toggle = make(null, "t", "ToggleButton", "");
		// A ToggleButton defaults to 100 by 60, and an EditText to left and vertically centred
		// gravity with its own padding.
		assertEquals(100, toggle.getLayoutParams().width);
		assertEquals(60, toggle.getLayoutParams().height);
		assertArrayEquals(new int[]{0, 0, 0, 15}, padding(toggle));
		final EditText edit = make(null, "e", "EditText", "");
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, edit.getGravity());
		assertArrayEquals(new int[]{10, 3, 10, 5}, padding(edit));
		// A SeekBar keeps a wrap_content height even when the style asks for 50, and a ListView
		// gets a grey divider 1 high.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, make(null, "s", "SeekBar", "height:50;").getLayoutParams().height);
		final ListView list = make(null, "l", "ListView", "");
		assertEquals(0xff888888, ((ColorDrawable) list.getDivider()).getColor());
		assertEquals(1, list.getDividerHeight());
	}

	/**
	 * Returns left, top, right, bottom, the argument order of View.setPadding.
	 */
	private static int[] padding(View v) {
		return new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
	}

	@Test
	public void relativeVerbsGiveRulesOnTheNamedViews() {
		final int a = make(null, "a", "TextView", "").getId();
		// The first six verbs are horizontal and go in left, and the rest go in top. Each verb
		// sets exactly one rule, TRUE for parent-relative words and a's id for those naming a.
		final String[] verbs = {"left", "right", "center", "leftof/a", "alignleftof/a", "alignrightof/a", "top", "bottom", "middle", "topof/a", "aligntopof/a", "alignbottomof/a"};
		final int[] rules = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LEFT_OF, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT,
				RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ABOVE, RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_BOTTOM};
		for (int i = 0; i < verbs.length; i++) {
			final int[] expected = new RelativeLayout.LayoutParams(0, 0).getRules();
			expected[rules[i]] = verbs[i].endsWith("/a") ? a : RelativeLayout.TRUE;
			assertArrayEquals(verbs[i], expected, rules(i < 6 ? verbs[i] : "", i < 6 ? "" : verbs[i]));
		}
		// A verb with an unknown name, or one missing its name, sets no rule at all.
		assertArrayEquals(new RelativeLayout.LayoutParams(0, 0).getRules(), rules("rightof/ghost", "bottomof"));
	}

	/**
	 * Calls the static helper for a 10 by 10 view and returns the resulting rule array.
	 */
	private int[] rules(String left, String top) {
		return ViewStyle.getRelativeLayoutParams(js, 10, 10, left, top).getRules();
	}
}
