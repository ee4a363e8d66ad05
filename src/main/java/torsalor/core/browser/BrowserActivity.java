package torsalor.core.browser;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

/**
 * The start: shows a Browser and loads the page given as the Intent's data.
 */
public class BrowserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Browser browser = new Browser(this);
		this.setContentView(browser);
		final Uri page = this.getIntent().getData();
		// With no data the browser stays blank.
		if (page != null) browser.loadUrl(page.toString());
	}

}
