package torsalor.natives;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.HashMap;

import torsalor.core.browser.Browser;

/**
 * The page's "javaView": creates native views, by the page's own ids, and restyles them. Page
 * calls come on another thread, so the view work is posted to the browser's.
 */
public class TorsalorJavaView {

	private final Browser browser;
	private final HashMap<String, ViewTag> tags = new HashMap<String, ViewTag>();

	public TorsalorJavaView(Browser browser) {
		this.browser = browser;
	}

	/**
	 * Adds the new view to the parent's view when the parent is known and can have children,
	 * else to the browser. An unknown type creates nothing.
	 */
	@JavascriptInterface
	public void create(final String parentId, final String id, final String type, final String style) {
		// Page calls are posted in call order, so a setStyle made after create finds the view.
		browser.post(new Runnable() {
			public void run() {
				// A type that ViewStyle does not know yields null and nothing is added.
				final ViewTag viewTag = ViewStyle.create(browser, id, View.generateViewId(), type, style, TorsalorJavaView.this);
				if (viewTag == null) return;
				// A repeated id replaces the tag. The older view stays in its parent.
				tags.put(id, viewTag);
				// A parent must have been created earlier. Otherwise, or with a null parentId, the
				// view goes to the browser.
				final ViewTag parent = (parentId == null) ? null : tags.get(parentId);
				if (parent == null || !parent.canHaveChild) {
					browser.addView(viewTag.view);
				} else if (parent.view instanceof AdapterView) {
					addAdapterChild((AdapterView<?>)parent.view, viewTag.view);
				} else {
					((ViewGroup)parent.view).addView(viewTag.view);
				}
			}
		});
	}

	@JavascriptInterface
	public void setStyle(final String id, final String style) {
		browser.post(new Runnable() {
			public void run() {
				final ViewTag viewTag = tags.get(id);
				if (viewTag != null) ViewStyle.setStyle(browser, viewTag, style, TorsalorJavaView.this);
			}
		});
	}

	/**
	 * The view's unique id, 0 when the id is unknown.
	 */
	public int getViewUniqueId(String id) {
		// Not a JavascriptInterface method, so the page cannot call it. It reads the map directly,
		// without posting.
		final ViewTag viewTag = tags.get(id);
		return (viewTag == null) ? 0 : viewTag.uniqueId;
	}

	// AdapterView refuses addView, so its children are handed to it through an adapter of views.
	@SuppressWarnings("unchecked")
	private static void addAdapterChild(AdapterView<?> parent, View child) {
		if (parent instanceof Gallery) {
			final ViewGroup.LayoutParams params = child.getLayoutParams();
			// Gallery needs its own LayoutParams. A child with none keeps none and takes the
			// gallery's defaults.
			child.setLayoutParams((params == null) ? null : new Gallery.LayoutParams(params.width, params.height));
		}
		ViewsAdapter adapter;
		// One ViewsAdapter per parent gathers its children. Any other adapter is replaced.
		if (parent.getAdapter() instanceof ViewsAdapter) {
			adapter = (ViewsAdapter)parent.getAdapter();
		} else {
			adapter = new ViewsAdapter();
			((AdapterView<BaseAdapter>)parent).setAdapter(adapter);
		}
		adapter.views.add(child);
		// Without this, the parent would not show the new view.
		adapter.notifyDataSetChanged();
	}

	private static class ViewsAdapter extends BaseAdapter {

		/**
		 * Positions follow the order in which views were added.
		 */
		final ArrayList<View> views = new ArrayList<View>();

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object getItem(int position) {
			return views.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The view's own id serves as the item id.
			return views.get(position).getId();
		}

		// Each view stands at one position only: none is handed on for reuse.
		@Override
		public int getItemViewType(int position) {
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return views.get(position);
		}

	}

}
