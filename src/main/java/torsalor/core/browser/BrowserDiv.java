package torsalor.core.browser;

import android.content.Context;

import torsalor.core.widget.Div;

/**
 * Div holding a Browser of its own, which loads the style's path.
 */
public class BrowserDiv extends Div {

	private final Browser browser;
	private String path = "";

	public BrowserDiv(Context context, Browser parent, String url) {
		super(context);
		browser = new Browser(context);
		this.addDivChild(browser);
		// The url is kept as path, so a style that names the same page does not load it twice.
		if (url != null) {
			path = url;
			browser.loadUrl(url);
		}
	}

	/**
	 * The page is loaded again only when the style's path changes.
	 */
	@Override
	public void setStyle(String style) {
		super.setStyle(style);
		// An empty path keeps the page that is shown.
		final String newPath = styleSheet.path.trim();
		if (!newPath.equals("") && !newPath.equals(path)) {
			path = newPath;
			browser.loadUrl(newPath);
		}
	}

}
