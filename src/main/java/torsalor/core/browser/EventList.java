package torsalor.core.browser;

/**
 * Sends native events to the page: each is a call of the page's function of that name, made only
 * when the page has one.
 */
public class EventList {

	private final Browser browser;

	public EventList(Browser browser) {
		this.browser = browser;
	}

	/**
	 * run("onX", {"a", "b"}) loads "javascript:if(typeof onX=='function')onX('a','b');".
	 */
	public void run(String event, String[] args) {
		// The event name goes in unescaped, so it must be a plain function name.
		final StringBuilder call = new StringBuilder("javascript:if(typeof ").append(event)
				.append("=='function')").append(event).append('(');
		// The WebView percent-decodes a javascript: URL before running it, so '%' goes as %25.
		for (int i = 0; i < args.length; i++) {
			if (i > 0) call.append(',');
			// Backslashes are doubled first, so the escapes added after them are not doubled
			// again. Quotes and line breaks are escaped to keep the literal whole.
			call.append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25")).append('\'');
		}
		browser.loadUrl(call.append(");").toString());
	}

}
