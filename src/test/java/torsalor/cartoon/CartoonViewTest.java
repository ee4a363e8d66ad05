/*
 * Renders a CartoonView into a 100 by 100 bitmap and checks its pixels and the javascript URLs it
 * sends. make builds each view from the test's XML plus two shared one-colour actions, red and
 * blue, whose PNG files are written to a temporary folder. The Browser's loadUrl is overridden to
 * record URLs instead of loading them. In these tests each draw steps the animation, so tests
 * alternate draw with pixel and sent to check one frame at a time. Touches go straight to
 * dispatchTouchEvent.
 */
package torsalor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import torsalor.cartoon.component.Cartoon;
import torsalor.core.browser.Browser;

@RunWith(RobolectricTestRunner.class)
public class CartoonViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> urls = new ArrayList<String>();
    private CartoonView view;
    private Bitmap screen;

    /**
     * Writes a 2 by 2 PNG of one colour and returns a frame element that points to it by file URL.
     * The later pixel checks show it stretched over the cartoon's whole rectangle.
     */
    private String frame(int color, String attrs) throws Exception {
        final File file = tmp.newFile();
        final Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "<frame " + attrs + " src=\"file://" + file.getPath() + "\"/>";
    }

    private void make(String xml) throws Exception {
        // As on a device, where apps that target P or later may clip only by INTERSECT or DIFFERENCE.
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, Build.VERSION_CODES.P));
        final Browser browser = new Browser(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadUrl(String url) {
                urls.add(url);
            }
        };
        view = new CartoonView(browser, "<c><action id=\"red\">" + frame(Color.RED, "") + "</action><action id=\"blue\">"
                + frame(Color.BLUE, "") + "</action>" + xml + "</c>");
        view.layout(0, 0, 100, 100);
        screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @After
    public void resetCanvas() {
        // Puts the Canvas compatibility version back to 0, so later tests do not run with the
        // version set in make.
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, 0));
    }

    private void draw() {
        // Clears to transparent, so a pixel of 0 means nothing was drawn there.
        screen.eraseColor(0);
        view.draw(new Canvas(screen));
    }

    private void pixel(int color, int x, int y) {
        // Hex strings make a mismatch readable in the failure message.
        assertEquals(Integer.toHexString(color), Integer.toHexString(screen.getPixel(x, y)));
    }

    private void sent(String... calls) {
        final List<String> expected = new ArrayList<String>();
        for (String c : calls) {
            final String name = c.substring(0, c.indexOf('('));
            // Each expected call is wrapped the way the view sends it, guarded by a typeof check
            // on the function name.
            expected.add("javascript:if(typeof " + name + "=='function')" + c + ";");
        }
        // Compares the whole list recorded since make, so every check lists all calls sent so far.
        assertEquals(expected, urls);
    }

    private void touch(int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Runs the main looper past the double-tap timeout, so a tap that waits out that window
        // has been delivered before sent checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    @Test
    public void drawShowsVisibleCartoonsInZOrderAndStepsFrames() throws Exception {
        // top (z 2, blue) lies over a (z 1) at 5,5. The hidden cartoon leaves 35,5 empty. The clip
        // keeps only the square from 50 to 60, so 55,55 is blue and 65,65 is empty.
        make("<cartoon id=\"top\" position=\"0,0,10,10,2\" action=\"blue\"/><cartoon id=\"a\" position=\"0,0,20,20,1\" action=\"rg\"/>"
                + "<cartoon position=\"30,0,40,10\" visibility=\"hidden\" action=\"blue\"/>"
                + "<cartoon position=\"50,50,70,70\" clip=\"50,50,60,50,60,60,50,60\" action=\"blue\"/>"
                + "<action id=\"rg\">" + frame(Color.RED, "") + frame(Color.GREEN, "report=\"true\"") + "</action>");
        draw();
        pixel(Color.BLUE, 5, 5);
        pixel(Color.RED, 15, 15);
        pixel(0, 35, 5);
        pixel(Color.BLUE, 55, 55);
        pixel(0, 65, 65);
        sent();
        // The second draw shows rg's second frame, green. Its report attribute sends
        // onCartoonFramePlay with frame index 1.
        draw();
        pixel(Color.BLUE, 5, 5);
        pixel(Color.GREEN, 15, 15);
        sent("onCartoonFramePlay('a','rg','1')");
        // The third draw wraps to the red frame, which has no report, so nothing new is sent.
        draw();
        pixel(Color.RED, 15, 15);
        sent("onCartoonFramePlay('a','rg','1')");
    }

    @Test
    public void dragMovesByTheFingerAndShowsThePressedAction() throws Exception {
        make("<cartoon position=\"0,0,20,20\" dragable=\"true\" action=\"red\" pressedaction=\"blue\"/>");
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 15, 25);
        // The finger moved by (10, 20) from the down point, and the rectangle moved by the same
        // amount: 0,0,20,20 becomes 10,20,30,40.
        assertEquals(new Rect(10, 20, 30, 40), view.parser.cartoons.get(0).getPosition().rect);
        draw();
        // While the finger is down, the pressed action, blue, is drawn at the new place, and the
        // old place is empty.
        pixel(Color.BLUE, 25, 35);
        pixel(0, 5, 5);
        touch(MotionEvent.ACTION_UP, 15, 25);
        draw();
        // Lifting the finger brings back the red action.
        pixel(Color.RED, 25, 35);
        // A move by zero next to a blocker stays put. It runs on a thread of its own, so that a
        // hang fails the test instead of stalling the build.
        make("<cartoon position=\"0,0,20,20\" dragable=\"true\" action=\"red\"/>"
                + "<cartoon position=\"10,10,30,30,1\" blockmove=\"true\" action=\"blue\"/>");
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        final Thread move = new Thread() {
            @Override
            public void run() {
                touch(MotionEvent.ACTION_MOVE, 5, 5);
            }
        };
        // The daemon flag lets the test JVM exit even if the move never returns, and join waits at
        // most five seconds.
        move.setDaemon(true);
        move.start();
        move.join(5000);
        assertFalse(move.isAlive());
        // The dragged cartoon overlaps the blocker, yet a move by zero leaves it at 0,0,20,20.
        assertEquals(new Rect(0, 0, 20, 20), view.parser.cartoons.get(0).getPosition().rect);
    }

    @Test
    public void tapClicksTheCartoonAboveAndBlockTouchHidesItFromTheOneBelow() throws Exception {
        // The tap at 10,10 falls on both cartoons, but only it's is reported, with its quote
        // escaped in the sent call. At 30,30 only low is under the finger.
        make("<cartoon id=\"low\" position=\"0,0,40,40\" clickable=\"true\" action=\"red\"/>"
                + "<cartoon id=\"it's\" position=\"0,0,20,20\" clickable=\"true\" blocktouch=\"true\" action=\"blue\"/>");
        tap(10, 10);
        sent("onCartoonClick('it\\'s','blue','-1','10','10')");
        tap(30, 30);
        sent("onCartoonClick('it\\'s','blue','-1','10','10')", "onCartoonClick('low','red','-1','30','30')");
    }

    @Test
    public void queuedMovesTakeOneStepPerDrawAndStopNextToABlocker() throws Exception {
        make("<cartoon id=\"m\" position=\"0,0,10,10\" blockreport=\"true\" action=\"red\"/>"
                + "<cartoon id=\"b\" position=\"50,30,60,40\" blockmove=\"true\" action=\"blue\"/>");
        final Cartoon m = view.parser.cartoons.get(0);
        // Two queued targets, a point and then a full rectangle; each draw takes one.
        m.moveTo("(20,20),(0,30,10,40)");
        draw();
        // A point target moves the top-left corner there and keeps the 10 by 10 size.
        assertEquals(new Rect(20, 20, 30, 30), m.getPosition().rect);
        pixel(Color.RED, 25, 25);
        sent();
        draw();
        assertEquals(new Rect(0, 30, 10, 40), m.getPosition().rect);
        // Reaching the end of the queue sends onCartoonMoveFinished.
        sent("onCartoonMoveFinished('m','red','0')");
        m.moveToToByStepNumber(55, 30, 2);
        draw();
        // Going from x 0 toward 55 in two steps, the first step ends at 27.
        assertEquals(new Rect(27, 30, 37, 40), m.getPosition().rect);
        draw();
        draw();
        // The next step, to 55, would overlap b, which starts at x 50. So the cartoon stops at 40,
        // with its right edge touching b, and the blocker is reported as b.
        assertEquals(new Rect(40, 30, 50, 40), m.getPosition().rect);
        sent("onCartoonMoveFinished('m','red','0')", "onCartoonMoveBlocked('m','red','0','b')");
    }

}
