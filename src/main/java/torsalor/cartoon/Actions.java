package torsalor.cartoon;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.HashMap;

import torsalor.core.utilities.Utilities;

/**
 * The actions by id, and the readers of the cartoons' clip, border and matrix attributes.
 */
public class Actions extends HashMap<String, Action> {

    public Action getAction(String id) {
        return (id == null) ? null : get(id);
    }

    /**
     * "(x,y),(x,y),..." as a closed polygon. Null for null or empty.
     */
    public static Path getPath(String s) {
        if ((s == null) || s.trim().equals("")) {
            return null;
        }
        // Brackets and spaces are dropped, so "(1,2), (3,4)" reads as 1,2,3,4.
        final int[] ints = Utilities.getIntArray(s.replaceAll("[() ]", ""), 0);
        if (ints == null) {
            return null;
        }
        final Path path = new Path();
        // An odd last number has no partner and is skipped. A single point still gives a closed
        // path.
        for (int i = 0; i + 1 < ints.length; i += 2) {
            if (i == 0) {
                path.moveTo(ints[i], ints[i + 1]);
            } else {
                path.lineTo(ints[i], ints[i + 1]);
            }
        }
        path.close();
        return path;
    }

    /**
     * "#color,width" as a stroke. Null for null or empty.
     */
    public static Paint getBorder(String s) {
        if ((s == null) || s.trim().equals("")) {
            return null;
        }
        final String[] parts = s.split(",");
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(parts[0].trim()));
        // The width is 1 when missing, so "#ff0000" gives a red stroke 1 wide.
        paint.setStrokeWidth((parts.length > 1) ? Utilities.getFloat(parts[1], 1) : 1);
        return paint;
    }

    /**
     * "rotate:deg;scale:sx,sy;translate:dx,dy;skew:kx,ky", applied in the order given. Rotate,
     * scale and skew are about the canvas centre. Null for null or empty.
     */
    public static Matrix getMatrix(String s, int canvasWidth, int canvasHeight) {
        if ((s == null) || s.trim().equals("")) {
            return null;
        }
        final Matrix matrix = new Matrix();
        // The centre of the canvas: 480x320 gives (240,160).
        final float cx = canvasWidth / 2f, cy = canvasHeight / 2f;
        for (String entry : s.split(";")) {
            final int colon = entry.indexOf(':');
            // An entry with no colon, or nothing before it, is skipped.
            if (colon <= 0) {
                continue;
            }
            final String name = entry.substring(0, colon).trim();
            final String[] v = entry.substring(colon + 1).split(",");
            final float a = Utilities.getFloat(v[0], 0);
            // One number scales both axes alike; for the others the second number defaults to 0.
            final float b = (v.length > 1) ? Utilities.getFloat(v[1], 0) : (name.equalsIgnoreCase("scale") ? a : 0);
            if (name.equalsIgnoreCase("rotate")) {
                // Each post call applies after the steps before it, so "rotate:90;translate:10,0"
                // still moves along the screen's x axis.
                matrix.postRotate(a, cx, cy);
            } else if (name.equalsIgnoreCase("scale")) {
                matrix.postScale(a, b, cx, cy);
            } else if (name.equalsIgnoreCase("translate")) {
                matrix.postTranslate(a, b);
            } else if (name.equalsIgnoreCase("skew")) {
                matrix.postSkew(a, b, cx, cy);
            }
        }
        return matrix;
    }

}
