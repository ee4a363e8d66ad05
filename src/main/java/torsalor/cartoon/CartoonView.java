package torsalor.cartoon;

import android.graphics.Canvas;
import android.view.View;

import torsalor.core.browser.Browser;

/**
 * Draws the cartoons of a cartoon XML in z order, again every FRAME_INTERVAL, and hands them its
 * touches.
 */
public class CartoonView extends View {

    public static final long FRAME_INTERVAL = 100;

    public final Parser parser;

    public CartoonView(Browser browser, String xml) {
        super(browser.getContext());
        parser = new Parser(browser, xml);
        // The listener shares parser.cartoons, so the sort in onDraw also reorders the list it
        // walks.
        this.setOnTouchListener(new CartoonViewTouchListener(browser.getContext(), parser.cartoons));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sorted on every draw because z may change between frames. Painting in ascending z puts
        // the highest on top.
        parser.cartoons.sortByZ();
        for (int i = 0; i < parser.cartoons.size(); i++) {
            parser.cartoons.get(i).draw(canvas);
        }
        // Draws again about every FRAME_INTERVAL ms, 100, for as long as the view is drawn.
        this.postInvalidateDelayed(FRAME_INTERVAL);
    }

}
