/*
 * The Parser compares the TAG_ names with element names ignoring case, and looks up attribute
 * values with the ATTR_ names as keys.
 */
package torsalor.cartoon;

/**
 * Tag and attribute names of the cartoon XML.
 */
public class TagName {

    /**
     * The same word is also a cartoon attribute, ATTR_CARTOON_ACTION, naming the action it plays.
     */
    public static final String TAG_ACTION = "action";
    public static final String TAG_FRAME = "frame";
    public static final String TAG_CARTOON = "cartoon";

    /**
     * An action element without this attribute is skipped by the Parser.
     */
    public static final String ATTR_ID = "id";
    public static final String ATTR_SRC = "src";
    /**
     * A frame reports only when this is "true", in any case; any other value or none gives false.
     */
    public static final String ATTR_REPORT = "report";
    public static final String ATTR_MATRIX = "matrix";
    public static final String ATTR_CLIP = "clip";
    public static final String ATTR_CLIPBORDER = "clipborder";
    public static final String ATTR_CARTOON_POSITION = "position";
    public static final String ATTR_CARTOON_VISIBILITY = "visibility";
    public static final String ATTR_CARTOON_BLOCKTOUCH = "blocktouch";
    public static final String ATTR_CARTOON_BLOCKMOVE = "blockmove";
    public static final String ATTR_CARTOON_BLOCK_REPORT = "blockreport";
    public static final String ATTR_CARTOON_DRAGABLE = "dragable";
    public static final String ATTR_CARTOON_CLICKABLE = "clickable";
    public static final String ATTR_CARTOON_ACTION = "action";
    public static final String ATTR_CARTOON_PRESSEDACTION = "pressedaction";

}
