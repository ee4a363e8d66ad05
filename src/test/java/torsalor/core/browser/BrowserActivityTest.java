/*
 * Starts the activity with a VIEW intent for a local page and checks, through Robolectric's
 * WebView shadow, that the page loads with JavaScript on and that the "javaView" bridge it exposes
 * can create native views. View creation is posted to the main looper, so the test must idle the
 * looper before it looks the new view up by the unique id the bridge hands out.
 */
package torsalor.core.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import torsalor.natives.TorsalorJavaView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

	@Test
	public void startLoadsThePageAndOffersItJavaView() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/page.html"));
		final BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		// The Browser is taken as the first child of the content frame, so the activity is
		// expected to set it as its content view.
		final Browser browser = (Browser) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final ShadowWebView shadow = shadowOf(browser);
		assertEquals("file:///sdcard/page.html", shadow.getLastLoadedUrl());
		assertTrue(browser.getSettings().getJavaScriptEnabled());

		final TorsalorJavaView javaView = (TorsalorJavaView) shadow.getJavascriptInterface("javaView");
		// With an empty parent name, the view goes straight into the browser, as the last
		// assertion checks.
		javaView.create("", "hello", "TextView", "label:Hello;label-type:text");
		shadowOf(Looper.getMainLooper()).idle();
		final TextView view = (TextView) browser.findViewById(javaView.getViewUniqueId("hello"));
		assertEquals("Hello", view.getText().toString());
		assertTrue(view.getParent() == browser);
	}

}
