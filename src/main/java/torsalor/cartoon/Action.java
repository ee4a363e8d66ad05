package torsalor.cartoon;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.ArrayList;

/**
 * A named run of frames.
 */
public class Action {

    public final String id;
    public final ArrayList<Frame> list = new ArrayList<Frame>();
    private boolean loaded = false;

    public Action(String id) {
        this.id = id;
    }

    /**
     * Decodes the frames' bitmaps from their src, a path or file:// URL, the first time only.
     */
    public void load() {
        if (loaded) {
            return;
        }
        // Set before decoding, so a later call never decodes again, even when a file fails to read
        // and its frame's bitmap stays null.
        loaded = true;
        for (Frame frame : list) {
            if (frame.src != null) {
                frame.bitmap = BitmapFactory.decodeFile(frame.src.startsWith("file://") ? Uri.parse(frame.src).getPath() : frame.src);
            }
        }
    }

}
