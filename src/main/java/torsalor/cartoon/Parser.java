package torsalor.cartoon;

import torsalor.cartoon.component.Cartoon;
import torsalor.core.browser.Browser;
import torsalor.xml.XmlElement;

/**
 * Reads a cartoon XML: every action with its frames first, so that a cartoon may name an action
 * that stands after it, then a Cartoon for every cartoon element.
 */
public class Parser {

    public final Browser browser;
    public final Actions actions = new Actions();
    public final Cartoons cartoons = new Cartoons();

    public Parser(Browser browser, String xml) {
        this.browser = browser;
        XmlElement root = null;
        try {
            root = XmlElement.parse(xml);
        } catch (Exception e) {
            // A parse failure is only logged. The view then has no actions and no cartoons.
            browser.exception("Cartoon/Parser", e);
        }
        if (root != null) {
            readActions(root);
            readCartoons(root);
        }
        // Sorted here so the cartoons are in z order before the first draw.
        cartoons.sortByZ();
    }

    // An action without an id could never be named, so it is skipped.
    private void readActions(XmlElement element) {
        if (TagName.TAG_ACTION.equalsIgnoreCase(element.name) && (element.attributes.get(TagName.ATTR_ID) != null)) {
            final Action action = new Action(element.attributes.get(TagName.ATTR_ID));
            for (XmlElement child : element.children) {
                if (TagName.TAG_FRAME.equalsIgnoreCase(child.name)) {
                    // report counts only when it is "true", in any case. Anything else, or no
                    // attribute, gives false.
                    action.list.add(new Frame(child.attributes.get(TagName.ATTR_SRC), "true".equalsIgnoreCase(child.attributes.get(TagName.ATTR_REPORT))));
                }
            }
            // A later action with the same id replaces the earlier one.
            actions.put(action.id, action);
        }
        for (XmlElement child : element.children) {
            // Nested elements are searched too, so an action inside another element is still read.
            readActions(child);
        }
    }

    private void readCartoons(XmlElement element) {
        if (TagName.TAG_CARTOON.equalsIgnoreCase(element.name)) {
            cartoons.add(new Cartoon(this, element));
        }
        for (XmlElement child : element.children) {
            readCartoons(child);
        }
    }

}
