/*
 * Ties a MediaPlayer's life to the surface's. surfaceCreated builds, prepares and starts a player
 * for path, and surfaceDestroyed releases it. onMeasure uses the video size recorded during that
 * setup. Any failure during setup goes to browser.exception, tagged with the view's id.
 */
package torsalor.multimedia;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import torsalor.core.browser.Browser;

/**
 * Plays path on its surface while the surface lives, looping as isLooping says. With isKeepScale
 * it takes the video's aspect ratio.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

	public String path;
	public boolean isLooping;
	public boolean isKeepScale;

	private final Browser browser;
	private final String id;
	/**
	 * Null before the first surface exists, after each surfaceDestroyed, and while path is null or
	 * blank.
	 */
	private MediaPlayer mediaPlayer = null;
	private int videoWidth = 0, videoHeight = 0;

	public VideoView(Browser browser, String id, String path, boolean isLooping, boolean isKeepScale) {
		super(browser.getContext());
		this.browser = browser;
		this.id = id;
		this.path = path;
		this.isLooping = isLooping;
		this.isKeepScale = isKeepScale;
		this.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (path == null || path.trim().equals("")) return;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setLooping(isLooping);
			mediaPlayer.prepare();
			videoWidth = mediaPlayer.getVideoWidth();
			videoHeight = mediaPlayer.getVideoHeight();
			// The video size is known only after prepare, so layout is requested again for
			// onMeasure to use it.
			if (isKeepScale) this.requestLayout();
			mediaPlayer.start();
		} catch (Exception e) {
			browser.exception("VideoView/" + id, e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!isKeepScale || videoWidth <= 0 || videoHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The largest size of the video's ratio within what the parent allows.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		// Compares the two ratios by cross-multiplying. Example: a 1600x900 video in an exact
		// 800x800 space gives 1600*800 > 800*900, so height becomes 800*900/1600 = 450.
		if (videoWidth * height > width * videoHeight) {
			height = width * videoHeight / videoWidth;
		} else {
			width = height * videoWidth / videoHeight;
		}
		this.setMeasuredDimension(width, height);
	}

}
