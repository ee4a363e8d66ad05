/*
 * Builds an element tree from XML in one pass of a pull parser. A stack of open elements gives
 * each new element its parent, and the first element opened becomes the root. Only start and end
 * tags are handled; text and other events are skipped.
 */
package torsalor.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An XML element: its name, attributes and child elements.
 */
public class XmlElement {

    public final String name;
    public final HashMap<String, String> attributes = new HashMap<String, String>();
    public final ArrayList<XmlElement> children = new ArrayList<XmlElement>();

    public XmlElement(String name) {
        this.name = name;
    }

    /**
     * The root element of an XML string; null when it has none.
     */
    public static XmlElement parse(String xml) throws Exception {
        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Elements whose end tag has not come yet; the last one is the innermost.
        final ArrayList<XmlElement> open = new ArrayList<XmlElement>();
        XmlElement root = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                final XmlElement element = new XmlElement(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // An empty stack means no element is open, so this element is the root.
                if (open.isEmpty()) {
                    root = element;
                } else {
                    open.get(open.size() - 1).children.add(element);
                }
                open.add(element);
            } else if (type == XmlPullParser.END_TAG) {
                // For <a><b/></a>, b is pushed and popped by its own start and end events, and a's
                // end tag then empties the stack.
                open.remove(open.size() - 1);
            }
        }
        return root;
    }

}
