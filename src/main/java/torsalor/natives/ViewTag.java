package torsalor.natives;

import android.content.Context;
import android.view.View;

import torsalor.core.style.StyleSheet;

/**
 * What the page knows of a native view: its ids, type and style. Held as the view's tag.
 */
public class ViewTag {

	/**
	 * id is the page's name for the view. uniqueId is the Android view id given at creation.
	 */
	public final String id;
	public final int uniqueId;
	public final String type;
	public final View view;
	public final boolean canHaveChild;
	public final StyleSheet style;
	// True while a ViewOnTouchListener is attached.
	public boolean touchEvent = false;
	public Runnable resumeRunnable = null;

	public ViewTag(Context context, String id, int uniqueId, String type, View view, boolean canHaveChild) {
		this.id = id;
		this.uniqueId = uniqueId;
		this.type = type;
		this.view = view;
		this.canHaveChild = canHaveChild;
		// Each tag has its own sheet, apart from the view's.
		this.style = new StyleSheet(context);
	}

}
