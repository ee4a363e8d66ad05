/*
 * Sends a gallery's selection on to the page. The page id comes from the ViewTag held as the
 * gallery's tag, and nothing is sent while that tag is unset.
 */
package torsalor.natives;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import torsalor.core.browser.Browser;

/**
 * Reports onJavaItemSelected(id, position) for a gallery, id from its ViewTag.
 */
public class GalleryOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final Browser browser;
	private final Gallery gallery;

	public GalleryOnItemSelectedListener(Browser browser, Gallery gallery) {
		this.browser = browser;
		this.gallery = gallery;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the gallery given at construction rather than parent, and sends the adapter
		// position as a string.
		final ViewTag viewTag = (ViewTag)gallery.getTag();
		if (viewTag != null) browser.eventList.run("onJavaItemSelected", new String[]{viewTag.id, String.valueOf(position)});
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
