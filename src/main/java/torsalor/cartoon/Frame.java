package torsalor.cartoon;

import android.graphics.Bitmap;

/**
 * One picture of an action. Its bitmap is read from src when the action loads.
 */
public class Frame {

    public final String src;
    public final boolean reportPlay;
    /**
     * Null until the action loads. It stays null when src is null or cannot be decoded.
     */
    public Bitmap bitmap = null;

    public Frame(String src, boolean reportPlay) {
        this.src = src;
        this.reportPlay = reportPlay;
    }

}
