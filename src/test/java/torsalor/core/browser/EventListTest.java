/*
 * Checks the javascript: URL that the browser loads when an event runs. It is a call to the named
 * page function, guarded by a typeof check, with each argument single-quoted and escaped.
 */
package torsalor.core.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {

	@Test
	public void callsThePagesFunctionWithTheArgsAsGiven() {
		final Browser browser = new Browser(RuntimeEnvironment.getApplication());
		browser.eventList.run("onNone", new String[0]);
		assertEquals("javascript:if(typeof onNone=='function')onNone();", shadowOf(browser).getLastLoadedUrl());
		// The arguments cover a quote, a backslash, a newline with a carriage return, and a
		// percent sequence that must survive the URL's own decoding as written.
		browser.eventList.run("onX", new String[]{"it's", "a\\b", "1\n2\r", "50%25"});
		// The script a javascript: URL runs is its percent-decoded text.
		assertEquals("javascript:if(typeof onX=='function')onX('it\\'s','a\\\\b','1\\n2\\r','50%25');",
				Uri.decode(shadowOf(browser).getLastLoadedUrl()));
	}

}
