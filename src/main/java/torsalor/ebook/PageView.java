package torsalor.ebook;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewAnimator;

import torsalor.core.browser.Browser;

/**
 * Book of pages, its children. A tap on the right half shows the next page, on the left half the
 * previous one, and reports onJavaPageViewChanged(id, index). pageBack is drawn behind the page
 * shown.
 */
public class PageView extends ViewAnimator {

	private final Browser browser;
	private final String id;
	private final Drawable pageBack;

	public PageView(Browser browser, String id, String style, View firstPage, View secondPage, Drawable pageBack, Drawable background) {
		super(browser.getContext());
		this.browser = browser;
		this.id = id;
		this.pageBack = pageBack;
		if (background != null) this.setBackgroundDrawable(background);
		if (firstPage != null) this.addView(firstPage);
		if (secondPage != null) this.addView(secondPage);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn before the children, so it lies behind the page.
		if (pageBack != null) {
			pageBack.setBounds(0, 0, this.getWidth(), this.getHeight());
			pageBack.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a lifted finger turns a page, and only when there are pages.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && this.getChildCount() > 0) {
			if (event.getX() > this.getWidth() / 2f) {
				// ViewAnimator wraps: next after the last page shows the first, previous before
				// the first shows the last.
				this.showNext();
			} else {
				this.showPrevious();
			}
			// The index is read after the turn, so it is the page now shown.
			browser.eventList.run("onJavaPageViewChanged", new String[]{id, String.valueOf(this.getDisplayedChild())});
		}
		super.onTouchEvent(event);
		// Returning true keeps the gesture coming, so ACTION_UP arrives.
		return true;
	}

}
