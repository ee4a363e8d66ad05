package torsalor.natives;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that turns each child about its vertical axis by its distance from the centre: the
 * centre child faces the viewer, a child one width or more away turns MAX_ANGLE.
 */
public class CustomizedGallery extends Gallery {

	private static final int MAX_ANGLE = 60;
	private final Camera mCamera = new Camera();

	public CustomizedGallery(Context context) {
		super(context);
		// Without this, Gallery never calls getChildStaticTransformation.
		this.setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int width = child.getWidth();
		// A child not yet laid out would make the division by width fail.
		if (width == 0) return false;
		final int galleryCentre = (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) / 2 + this.getPaddingLeft();
		final int childCentre = child.getLeft() + width / 2;
		// A child 100 wide with its centre 50 px left of the gallery's turns 30°. The angle is
		// clamped to ±MAX_ANGLE.
		final float angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, (galleryCentre - childCentre) * MAX_ANGLE / (float) width));
		// Gallery's own transformation keeps the unselected alpha that setStyle gives.
		super.getChildStaticTransformation(child, t);
		t.setTransformationType(Transformation.TYPE_BOTH);
		final Matrix matrix = t.getMatrix();
		// save and restore keep one child's rotation from adding to the next one's.
		mCamera.save();
		mCamera.rotateY(angle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Turn about the child's own centre.
		matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(width / 2f, child.getHeight() / 2f);
		return true;
	}

}
