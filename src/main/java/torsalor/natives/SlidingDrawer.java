/*
 * Keeps the open state in one flag and sets the content's visibility from it, both when the
 * content is added and on each toggle. Listeners are optional and are called in this order: scroll
 * start, then open or close, then scroll end.
 */
package torsalor.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Drawer whose first child is the handle and second the content, shown only while open. A click
 * on the handle opens or closes it.
 */
public class SlidingDrawer extends LinearLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStarted();
		void onScrollEnded();
	}

	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;
	private boolean opened = false;

	public SlidingDrawer(Context context, boolean vertical) {
		super(context);
		this.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// The child count after adding decides the role, so the handle and the content must be
		// added first and second. Later children get neither a click listener nor a hidden state.
		if (this.getChildCount() == 1) {
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle();
				}
			});
		} else if (this.getChildCount() == 2) {
			child.setVisibility(opened ? View.VISIBLE : View.GONE);
		}
	}

	private void toggle() {
		if (scrollListener != null) scrollListener.onScrollStarted();
		opened = !opened;
		// With only the handle added, the flag still flips and the listeners still fire. Content
		// added later then starts in that state.
		if (this.getChildCount() > 1) this.getChildAt(1).setVisibility(opened ? View.VISIBLE : View.GONE);
		if (opened && openListener != null) openListener.onDrawerOpened();
		if (!opened && closeListener != null) closeListener.onDrawerClosed();
		if (scrollListener != null) scrollListener.onScrollEnded();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		scrollListener = listener;
	}

}
