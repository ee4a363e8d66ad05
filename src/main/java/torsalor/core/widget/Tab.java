/*
 * A LabelDiv used as a tab that switches its styleSheet among three sheets cloned from a
 * PopMenuItem: normal, pressed and selected. Selection is not stored separately: isSelected
 * compares the current sheet with the selected one, and setSelected swaps the sheet and rebuilds
 * the label. The touch listener drives the pressed look and runs the item's runnables only for
 * tabs that are not selected.
 */
package torsalor.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import torsalor.core.menu.PopMenuItem;
import torsalor.core.style.StyleSheet;

public class Tab extends LabelDiv {

	public final StyleSheet styleNormal;
	public final StyleSheet stylePressed;
	public final StyleSheet styleSelected;

	public Runnable downRunnable;
	public Runnable upRunnable;
	/**
	 * Optional extra action run on a completed press, before upRunnable.
	 */
	public Runnable extraRunnable = null;

	public Tab(Context context, final PopMenuItem item) {
		super(context);
		styleNormal = item.styleNormal.clone();
		stylePressed = item.stylePressed.clone();
		styleSelected = item.styleSelected.clone();
		try {
			downRunnable = item.downRunnable;
			upRunnable = item.upRunnable;

			super.setDivId(item.id);
			this.setClickable(true);
			this.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Selected tabs and tabs with no down or up runnable pass touches through
					// untouched.
					if (Tab.this.isSelected()) {
						return false;
					} else if (downRunnable == null && upRunnable == null) {
						return false;
					} else {
						final int action = event.getAction();
						if (action == MotionEvent.ACTION_DOWN) {
							styleSheet = stylePressed;
							setLabelStyle();
							if (downRunnable != null) {
								downRunnable.run();
							}
						} else if (action == MotionEvent.ACTION_UP) {
							// A press counts only if the pressed sheet is still active; a cancel
							// or a move outside the bounds has already restored normal, so lifting
							// then runs nothing.
							if (styleSheet.equals(stylePressed)) {
								cancelPressed();
								if (extraRunnable != null) {
									extraRunnable.run();
								}
								if (upRunnable != null) {
									upRunnable.run();
								}
							}
						} else if (action == MotionEvent.ACTION_CANCEL) {
							cancelPressed();
						} else if (action == MotionEvent.ACTION_MOVE) {
							final float x = event.getX();
							final float y = event.getY();
							if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
								cancelPressed();
							}
						}
						return false;
					}

				}

				private void cancelPressed() {
					styleSheet = styleNormal;
					setLabelStyle();
				}

			});
			// Puts the tab on the normal sheet and builds its label for the first time.
			this.setSelected(false);
		} catch (Exception e) {
			Toast.makeText(context, "TabBar:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void setStyle(String style) {
		styleSheet.parseStyle(style);
		super.setLabelStyle();

		// The base style also goes into all three sheets, so switching state keeps it.
		styleNormal.parseStyle(style);
		stylePressed.parseStyle(style);
		styleSelected.parseStyle(style);
	}

	public void setStyle(String style, String pressedStyle, String selectedStyle) {
		styleSheet.parseStyle(this.isSelected() ? selectedStyle : style);
		super.setLabelStyle();

		styleNormal.parseStyle(style);
		// The pressed and selected sheets take the base style first and then their own overrides,
		// chained on the sheet that parseStyle returns.
		stylePressed.parseStyle(style).parseStyle(pressedStyle);
		styleSelected.parseStyle(style).parseStyle(selectedStyle);
	}

	@Override
	public void setSelected(boolean isSelected) {
		styleSheet = (isSelected ? styleSelected : styleNormal);
		super.setLabelStyle();
	}

	@Override
	public boolean isSelected() {
		return this.styleSheet.equals(styleSelected);
	}

	public void destroy() {
		styleNormal.destroy();
		stylePressed.destroy();
		styleSelected.destroy();
	}

}
