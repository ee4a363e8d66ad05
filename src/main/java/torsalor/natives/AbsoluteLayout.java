package torsalor.natives;

import android.content.Context;

/**
 * Parent for views placed with "position:absolute" by left and top.
 */
public class AbsoluteLayout extends android.widget.AbsoluteLayout {

	/**
	 * There is no AttributeSet constructor, so it is built in code only.
	 */
	public AbsoluteLayout(Context context) {
		super(context);
	}

}
