package torsalor.core.browser;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import torsalor.natives.TorsalorJavaView;

/**
 * WebView whose page builds native views through the JavaScript object "javaView" and hears of
 * their events through eventList.
 */
public class Browser extends WebView {

	public final EventList eventList;

	public Browser(Context context) {
		super(context);
		// Every Browser, also one inside a BrowserDiv, has its own event list.
		eventList = new EventList(this);
		this.getSettings().setJavaScriptEnabled(true);
		// The page reaches the native side as window.javaView. This needs JavaScript on, set just
		// above.
		this.addJavascriptInterface(new TorsalorJavaView(this), "javaView");
	}

	public void exception(String where, Exception e) {
		// Only logged. The caller carries on.
		Log.e("Torsalor", where, e);
	}

}
