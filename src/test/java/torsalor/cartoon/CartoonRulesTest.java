/*
 * Robolectric tests of the cartoon rules. They cover Parser's reading of cartoon and action
 * elements, Position's parsing of rectangles with an optional z index, the Actions readers for
 * paths, borders and matrices, and the sort by z. Each parser gets a fresh Browser built on the
 * test application.
 */
package torsalor.cartoon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torsalor.cartoon.component.Cartoon;
import torsalor.core.browser.Browser;

@RunWith(RobolectricTestRunner.class)
public class CartoonRulesTest {

    private Parser parse(String xml) {
        return new Parser(new Browser(RuntimeEnvironment.getApplication()), xml);
    }

    /**
     * Maps one point through the matrix Actions builds for a 100 by 100 box. The asserted values
     * show that each transform acts about the box centre (50, 50): scale:2 sends (0, 0) to (-50,
     * -50).
     */
    private static float[] map(String matrix, float x, float y) {
        final float[] p = {x, y};
        Actions.getMatrix(matrix, 100, 100).mapPoints(p);
        return p;
    }

    @Test
    public void parserReadsActionsFirstAndDefaultsIdAndVisibility() {
        // The action is defined after the cartoons that use it, and one cartoon is nested inside
        // g, yet both cartoons are found. HIDDEN hides, so visibility is matched without regard to
        // case.
        final Parser p = parse("<x><cartoon action=\"b\" visibility=\"HIDDEN\"/><g><cartoon id=\"c\" action=\"b\" visibility=\"visible\"/></g>"
                + "<action id=\"b\"><frame src=\"/none.png\"/></action></x>");
        assertEquals(2, p.cartoons.size());
        final Cartoon a = p.cartoons.get(0), c = p.cartoons.get(1);
        // A cartoon with no id gets one starting with cartoon_.
        assertTrue(a.getId().startsWith("cartoon_"));
        assertEquals("b", a.getAction());
        assertFalse(a.visible);
        assertEquals("c", c.getId());
        assertTrue(c.visible);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Drawing with a frame file that does not exist must not throw.
        a.visible = true;
        a.draw(canvas);
        c.draw(canvas);
        // The end tag does not match its start tag, and the result is no cartoons rather than an
        // exception.
        assertTrue(parse("<x><cartoon id=\"a\"/></y>").cartoons.isEmpty());
    }

    @Test
    public void positionParseTakesFourOrFiveNumbers() {
        final Position p = new Position().parse("[1, 2, 3, 4, 5]");
        assertEquals(new Rect(1, 2, 3, 4), p.rect);
        assertEquals(5, p.z_index);
        // parse returns this each time. Brackets or parentheses around the numbers are accepted.
        // Three numbers, or null, leave rect and z_index as they were, and four numbers keep the
        // old z_index of 5.
        assertSame(p, p.parse("(6,7,8,9)").parse("1,2,3").parse(null));
        assertEquals(new Rect(6, 7, 8, 9), p.rect);
        assertEquals(5, p.z_index);
        // clone copies rect, so changing the copy leaves p.rect.left at 6.
        final Position q = p.clone();
        q.rect.left = 0;
        assertEquals(6, p.rect.left);
    }

    @Test
    public void actionsReadPathBorderAndMatrix() {
        assertNull(Actions.getPath(" "));
        assertNull(Actions.getBorder(null));
        assertNull(Actions.getMatrix("", 100, 100));
        // 10 + 14.142 + 10 = 34.142 shows the path is closed back to (0,0), since PathMeasure is
        // told not to force the closing.
        assertEquals(34.142f, new PathMeasure(Actions.getPath("(0,0), (10,0), (0,10)"), false).getLength(), 0.01f);
        final Paint border = Actions.getBorder("#ff0000, 3");
        assertEquals(Paint.Style.STROKE, border.getStyle());
        assertEquals(0xffff0000, border.getColor());
        assertEquals(3f, border.getStrokeWidth(), 0);
        // A border that gives only a colour gets a stroke width of 1.
        assertEquals(1f, Actions.getBorder("#00ff00").getStrokeWidth(), 0);
        assertArrayEquals(new float[]{100, 50}, map("rotate:90", 50, 0), 0.001f);
        assertArrayEquals(new float[]{-50, -50}, map("scale:2", 0, 0), 0.001f);
        assertArrayEquals(new float[]{60, 60}, map("skew:1,0", 50, 60), 0.001f);
        // Translating by 10 moves the centre to (60, 50), and scaling by 2 about (50, 50) then
        // sends (60, 50) to (70, 50).
        assertArrayEquals(new float[]{70, 50}, map("translate:10,0;scale:2", 50, 50), 0.001f);
    }

    @Test
    public void sortByZIsAscendingAndKeepsTheOrderOfEqualZ() {
        final Parser p = parse("<x><cartoon id=\"a\" position=\"0,0,1,1,3\"/><cartoon id=\"b\" position=\"0,0,1,1,1\"/>"
                + "<cartoon id=\"c\" position=\"0,0,1,1,3\"/><cartoon id=\"d\"/></x>");
        // z values are now a 3, b 1, c 3 and d -1.
        p.cartoons.get(3).setZIndex(-1);
        p.cartoons.sortByZ();
        final StringBuilder ids = new StringBuilder();
        for (Cartoon c : p.cartoons) {
            ids.append(c.getId());
        }
        // Read backwards, cdba is d, b, a, c: ascending z, with a kept before c as in the
        // document.
        assertEquals("cdba", ids.toString());
    }

}
