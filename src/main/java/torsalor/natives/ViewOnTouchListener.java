package torsalor.natives;

import android.view.MotionEvent;
import android.view.View;

import torsalor.core.browser.Browser;
import torsalor.dialog.ImageMultiTouchListener;

/**
 * Reports touches on a native view to the page as onJavaViewTouch(id, action, x, y), action being
 * "down", "up", "cancel", or "move" when touchMove is set. Each touch goes to multiTouch first
 * when there is one.
 */
public class ViewOnTouchListener implements View.OnTouchListener {

	private final Browser browser;
	private final String id;
	private final boolean touchMove;
	private final ImageMultiTouchListener multiTouch;

	public ViewOnTouchListener(Browser browser, String id, boolean touchMove, ImageMultiTouchListener multiTouch) {
		this.browser = browser;
		this.id = id;
		this.touchMove = touchMove;
		this.multiTouch = multiTouch;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// multiTouch sees every event, even those not reported to the page. Its result alone
		// decides the return value.
		final boolean handled = (multiTouch != null) && multiTouch.onTouch(v, event);
		String action = null;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = "down";
			break;
		case MotionEvent.ACTION_UP:
			action = "up";
			break;
		case MotionEvent.ACTION_CANCEL:
			action = "cancel";
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are reported only with touchMove. Other fingers going down or up are never
			// reported.
			if (touchMove) action = "move";
			break;
		}
		if (action != null) {
			// Coordinates are relative to the view and truncated to whole pixels.
			browser.eventList.run("onJavaViewTouch", new String[]{id, action,
					String.valueOf((int) event.getX()), String.valueOf((int) event.getY())});
		}
		// Without multiTouch this is false, so the view's own touch handling still runs.
		return handled;
	}

}
