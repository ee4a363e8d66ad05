/*
 * Keeps one gesture's state in fields shared across calls to onTouch: ACTION_DOWN resets them, a
 * second finger turns the gesture into a pinch, and ACTION_MOVE either scales from the matrix
 * saved when the pinch began or checks the drag against threshold. A drag is reported at most
 * once, and never after a pinch has started, because both paths set reported. onTouch always
 * returns true, so the view keeps receiving the rest of each gesture.
 */
package torsalor.dialog;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touches on an image. One finger: once per gesture, a drag past threshold (when over 0) along its
 * larger axis is reported as 0 up, 1 down, 2 left or 3 right. Two fingers: a pinch scales the image.
 */
public class ImageMultiTouchListener implements View.OnTouchListener {

	public interface OnImageDragedOverThresholdListener {
		void dragedOverThreshold(int direction);
	}

	private final ImageView imageView;
	private final int threshold;
	private final OnImageDragedOverThresholdListener listener;

	private float startX, startY;
	private boolean reported = false;
	/**
	 * Finger spacing when the pinch began; 0 means no pinch is active, and ACTION_MOVE relies on
	 * that to tell a pinch from a drag.
	 */
	private float startDistance = 0;
	private final Matrix startMatrix = new Matrix();
	private final Matrix matrix = new Matrix();

	public ImageMultiTouchListener(ImageView imageView, int threshold, OnImageDragedOverThresholdListener listener) {
		this.imageView = imageView;
		this.threshold = threshold;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			reported = false;
			startDistance = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch is no drag, so the gesture reports no direction any more.
			reported = true;
			if (event.getPointerCount() == 2) {
				startDistance = distance(event);
				// Each move scales the matrix saved here, not the last one set, so the scale does
				// not compound from move to move.
				startMatrix.set(imageView.getImageMatrix());
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After a finger lifts, the remaining finger cannot start a drag either, because
			// reported stays true until the next ACTION_DOWN.
			startDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startDistance > 0 && event.getPointerCount() >= 2) {
				// Example: fingers 100 px apart at the start and 150 px apart now give a scale of
				// 1.5, applied about their midpoint.
				final float scale = distance(event) / startDistance;
				matrix.set(startMatrix);
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				imageView.setImageMatrix(matrix);
			} else if (startDistance == 0 && !reported && threshold > 0) {
				final float dx = event.getX() - startX;
				final float dy = event.getY() - startY;
				if (Math.max(Math.abs(dx), Math.abs(dy)) > threshold) {
					reported = true;
					if (listener != null) {
						// Ties go to the vertical axis: with threshold 30, dx 40 and dy -40 pass
						// the threshold and report 0, up.
						if (Math.abs(dy) >= Math.abs(dx)) {
							listener.dragedOverThreshold(dy < 0 ? 0 : 1);
						} else {
							listener.dragedOverThreshold(dx < 0 ? 2 : 3);
						}
					}
				}
			}
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

}
