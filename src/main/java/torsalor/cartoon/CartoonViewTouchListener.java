/*
 * Every touch is passed to the gesture detector first and then by its masked action, so one touch
 * can send two events: the second down of a double tap dispatches onCartoonDoubleClick and then
 * onCartoonTouchDown. Each dispatch rebuilds and sorts its list of listeners from the shared
 * Cartoons list, so cartoons added or reordered after construction are seen.
 */
package torsalor.cartoon;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Hands the touches of a cartoon view to its cartoons, from the highest z down until one takes
 * the event. Down, move, up and cancel come as onCartoonTouchDown/Move/Up/Cancel; gestures as
 * onCartoonClick, onCartoonDoubleClick, onCartoonLongPress and onCartoonFling.
 */
public class CartoonViewTouchListener implements View.OnTouchListener {

    public interface CartoonTouchListener {
        int getZIndex();
        /**
         * Returning true consumes the event, and no lower listener is asked.
         */
        boolean onEvent(TouchEvent event);
    }

    public static class TouchEvent {
        public final String action;
        public final int x;
        public final int y;

        public TouchEvent(String action, int x, int y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * The same list the view draws from and reorders with sortByZ; it is read afresh on each
     * dispatch.
     */
    private final Cartoons cartoons;
    private final GestureDetector gestureDetector;

    public CartoonViewTouchListener(Context context, Cartoons cartoons) {
        this.cartoons = cartoons;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so one double
                // tap never also gives a click.
                return dispatch("onCartoonClick", e);
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return dispatch("onCartoonDoubleClick", e);
            }
            @Override
            public void onLongPress(MotionEvent e) {
                dispatch("onCartoonLongPress", e);
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Reports where the swipe ended, the position of the lifting event e2.
                return dispatch("onCartoonFling", e2);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dispatch("onCartoonTouchDown", event);
                break;
            case MotionEvent.ACTION_MOVE:
                dispatch("onCartoonTouchMove", event);
                break;
            case MotionEvent.ACTION_UP:
                dispatch("onCartoonTouchUp", event);
                break;
            case MotionEvent.ACTION_CANCEL:
                dispatch("onCartoonTouchCancel", event);
                break;
        }
        // Redrawn at once, so a change made by a listener shows without waiting for the view's
        // next timed redraw.
        v.invalidate();
        // True even when no cartoon took the event, so the view keeps receiving the move and up of
        // the gesture.
        return true;
    }

    private boolean dispatch(String action, MotionEvent e) {
        final TouchEvent event = new TouchEvent(action, (int) e.getX(), (int) e.getY());
        final ArrayList<CartoonTouchListener> listeners = new ArrayList<CartoonTouchListener>();
        // Last drawn first, so that at equal z the cartoon drawn above is asked first.
        for (int i = cartoons.size() - 1; i >= 0; i--) {
            listeners.add(cartoons.get(i).getCartoonTouchListener());
        }
        // The sort is stable, so cartoons of equal z keep the reversed draw order built above.
        Collections.sort(listeners, new Comparator<CartoonTouchListener>() {
            @Override
            public int compare(CartoonTouchListener l1, CartoonTouchListener l2) {
                // Arguments reversed for descending z: z 5 against z 2 gives compare(2, 5) < 0, so
                // z 5 is asked first.
                return Integer.compare(l2.getZIndex(), l1.getZIndex());
            }
        });
        for (CartoonTouchListener listener : listeners) {
            if (listener.onEvent(event)) {
                return true;
            }
        }
        return false;
    }

}
