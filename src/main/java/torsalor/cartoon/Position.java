package torsalor.cartoon;

import android.graphics.Rect;

import torsalor.core.utilities.Utilities;

/**
 * Where a cartoon stands: its rect and its z index, higher on top.
 */
public class Position {

    public Rect rect = new Rect();
    public int z_index = 0;

    /**
     * "l,t,r,b" or "l,t,r,b,z", brackets and spaces allowed. Null and other counts leave this
     * unchanged.
     */
    public Position parse(String s) {
        if (s == null) {
            return this;
        }
        // Round brackets, square brackets and spaces are stripped: "[0,0,100,50,2]" gives rect
        // (0,0,100,50) and z 2.
        final int[] ints = Utilities.getIntArray(s.replaceAll("[()\\[\\] ]", ""), 0);
        if ((ints != null) && (ints.length >= 4) && (ints.length <= 5)) {
            rect.set(ints[0], ints[1], ints[2], ints[3]);
            if (ints.length == 5) {
                z_index = ints[4];
            }
        }
        return this;
    }

    @Override
    public Position clone() {
        final Position position = new Position();
        // A new Rect, so changing the clone's rect leaves the original alone.
        position.rect = new Rect(rect);
        position.z_index = z_index;
        return position;
    }

}
