/*
 * Holds one animated sprite that is built from an XML element, drawn one frame per draw call,
 * moved through a queue of positions, and driven by touch events. The constructor reads attributes
 * and loads the actions. After that, draw advances the frame of the current action, takes one
 * queued position, paints the bitmap into the position rectangle, and reports events through
 * parser.browser.eventList. The touch listener sets the shared isDraging flag, and
 * getCurrentAction reads it to switch to the pressed action. Every move checks the other cartoons
 * in parser.cartoons, and a visible blockMove cartoon can stop the movement.
 */
package torsalor.cartoon.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

import torsalor.cartoon.Action;
import torsalor.cartoon.Actions;
import torsalor.cartoon.CartoonViewTouchListener;
import torsalor.cartoon.Frame;
import torsalor.cartoon.Parser;
import torsalor.cartoon.Position;
import torsalor.cartoon.TagName;
import torsalor.core.utilities.Utilities;
import torsalor.xml.XmlElement;

public class Cartoon {

    public final Parser parser;

    private String id = null;
    protected Action action = null;
    protected Action pressedAction = null;
    protected Position position = null;
    /**
     * Queued targets for a path move, consumed from the front one per draw call; cleared whenever
     * a new path is set or a move is blocked.
     */
    protected final ArrayList<Position> movePositions = new ArrayList<Position>();

    public boolean play = true;
    public boolean visible = true;
    public boolean blockTouch = false;
    public boolean blockMove = false;
    public boolean blockedReport = false;
    public boolean dragable = false;
    public boolean clickable = false;
    public String matrixStr = null;
    public Path clip = null;
    public Paint clipBorder = null;

    /**
     * True from a touch down inside the rectangle until touch up or cancel, on a dragable or
     * clickable cartoon; it also marks the pressed state for getCurrentAction.
     */
    private boolean isDraging = false;
    private int startX = 0, startY = 0;

    /**
     * Starts at -1 so that the first playing draw increments it to frame 0.
     */
    private int currentFrame = -1;

    /**
     * With a null xml or null attributes every field keeps its default, including a null position,
     * which draw and the touch listeners dereference. A missing id gets a "cartoon_" name with a
     * random int suffix, so the name is not stable between runs. Both actions are loaded here so
     * their frames are ready before the first draw.
     */
    public Cartoon(Parser parser, XmlElement xml) {
        this.parser = parser;
        if ((xml != null) && (xml.attributes != null)) {
            this.id = (xml.attributes.get(TagName.ATTR_ID) != null) ? xml.attributes.get(TagName.ATTR_ID) : "cartoon_" + (new Random().nextInt());
            this.visible = !"hidden".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_VISIBILITY));
            this.position = new Position().parse(xml.attributes.get(TagName.ATTR_CARTOON_POSITION));
            this.matrixStr = xml.attributes.get(TagName.ATTR_MATRIX);
            this.clip = Actions.getPath(xml.attributes.get(TagName.ATTR_CLIP));
            this.clipBorder = Actions.getBorder(xml.attributes.get(TagName.ATTR_CLIPBORDER));
            this.blockTouch = "true".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_BLOCKTOUCH));
            this.blockMove = "true".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_BLOCKMOVE));
            this.blockedReport = "true".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_BLOCK_REPORT));
            this.dragable = "true".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_DRAGABLE));
            this.clickable = "true".equalsIgnoreCase(xml.attributes.get(TagName.ATTR_CARTOON_CLICKABLE));
            this.action = parser.actions.getAction(xml.attributes.get(TagName.ATTR_CARTOON_ACTION));
            this.pressedAction = parser.actions.getAction(xml.attributes.get(TagName.ATTR_CARTOON_PRESSEDACTION));
            if (this.action != null) {
                this.action.load();
            }
            if (this.pressedAction != null) {
                this.pressedAction.load();
            }
        }
    }

    public Action getCurrentAction() {
        // Returns pressedAction only while a drag or press is active on an interactive cartoon
        // that has one; in every other case it returns action.
        return ((!dragable && !clickable) || (!isDraging) || (pressedAction == null)) ? action : pressedAction;
    }

    public void destroy() {
    }

    //Public Methods------------------------------------------------------
    public void draw(Canvas canvas) {
        // Hidden cartoons neither advance their frame nor consume queued moves.
        if (!visible) {
            return;
        }

        final Action act = getCurrentAction();
        if (act == null) {
            return;
        }

        if (play) {
            currentFrame++;
        }
        // Wraps the frame index: with 3 frames and currentFrame 2, playing increments it to 3,
        // which is past index 2, so it resets to 0. A paused cartoon whose action was swapped for
        // a shorter one is also pulled back to 0.
        if ((currentFrame < 0) || (currentFrame > (act.list.size() - 1))) {
            currentFrame = 0;
        }
        final Frame frame = act.list.get(currentFrame);
        if ((frame == null) || (frame.bitmap == null)) {
            return;
        }

        // The save/restore pair confines the clip and the replaced matrix to this bitmap, so later
        // drawing on the same canvas is not affected.
        canvas.save();
        if ((clip != null) && isSupportClipPath) {
            canvas.clipPath(clip);
        }
        if (matrixStr != null) {
            final Matrix matrix = Actions.getMatrix(matrixStr, canvas.getWidth(), canvas.getHeight());
            if (matrix != null) {
                canvas.setMatrix(matrix);
            }
        }

        // Consumes exactly one queued position per frame, so an N-step path takes N draws. The
        // finish event fires only when this last step is accepted; a blocked step clears the queue
        // and returns false, so no finish is reported.
        if (movePositions.size() > 0) {
            final Position newPosition = movePositions.get(0);
            movePositions.remove(0);
            final boolean finished = moveTo(newPosition) && (movePositions.size() == 0);
            if (finished) {
                parser.browser.eventList.run("onCartoonMoveFinished", new String[]{getId(), act.id, String.valueOf(currentFrame)});
            }
        }

        canvas.drawBitmap(frame.bitmap, null, position.rect, null);

        canvas.restore();

        // The border is drawn after restore, so it is neither clipped nor transformed by the
        // cartoon matrix.
        if ((clip != null) && (clipBorder != null)) {
            canvas.drawPath(clip, clipBorder);
        }

        if (frame.reportPlay) {
            parser.browser.eventList.run("onCartoonFramePlay", new String[]{getId(), act.id, String.valueOf(currentFrame)});
        }
    }

    public CartoonViewTouchListener.CartoonTouchListener getCartoonTouchListener() {
        // Non-interactive cartoons only decide whether a touch inside their rectangle is absorbed;
        // the return value is true only when blockTouch is set.
        if ((!dragable) && (!clickable)) {
            return new CartoonViewTouchListener.CartoonTouchListener() {
                @Override
                public int getZIndex() {
                    return position.z_index;
                }
                @Override
                public boolean onEvent(CartoonViewTouchListener.TouchEvent event) {
                    if (!visible) {
                        return false;
                    } else {
                        final boolean inRect = position.rect.contains(event.x, event.y);
                        return (blockTouch && inRect);
                    }
                }
            };
        } else {
            return new CartoonViewTouchListener.CartoonTouchListener() {
                @Override
                public int getZIndex() {
                    return position.z_index;
                }
                @Override
                public boolean onEvent(CartoonViewTouchListener.TouchEvent event) {
                    if (!visible) {
                        return false;
                    }
                    final boolean inRect = position.rect.contains(event.x, event.y);
                    if (event.action.equalsIgnoreCase("onCartoonTouchDown")) {
                        // A second touch down while already dragging does not reset the start
                        // point.
                        if (inRect && (!isDraging)) {
                            isDraging = true;
                            startX = event.x;
                            startY = event.y;
                        }
                        return blockTouch && (inRect || isDraging);
                    } else if (event.action.equalsIgnoreCase("onCartoonTouchMove")) {
                        if (isDraging) {
                            if (dragable) {
                                // Moves by the delta since the previous event: with rect.left 100,
                                // startX 50 and event.x 60, the new left is 110. The start point
                                // is then updated so the deltas do not add up twice.
                                moveTo(position.rect.left + event.x - startX, position.rect.top + event.y - startY);
                            }
                            startX = event.x;
                            startY = event.y;
                        }
                        return blockTouch && isDraging;
                    } else if (event.action.equalsIgnoreCase("onCartoonTouchUp") || event.action.equalsIgnoreCase("onCartoonTouchCancel")) {
                        if (isDraging) {
                            isDraging = false;
                            startX = 0;
                            startY = 0;
                        }
                        return blockTouch && inRect;
                    } else if (event.action.equalsIgnoreCase("onCartoonClick")) {
                        // The click report reads getCurrentAction at click time, so it can name
                        // the pressed action if a drag is still active.
                        if (inRect && clickable) {
                            parser.browser.eventList.run("onCartoonClick", new String[]{
                                    getId(), getCurrentAction().id, String.valueOf(currentFrame), String.valueOf(event.x), String.valueOf(event.y)});
                        }
                        return blockTouch && inRect;
                    } else if (event.action.equalsIgnoreCase("onCartoonDoubleClick")) {
                        return blockTouch && inRect;
                    } else if (event.action.equalsIgnoreCase("onCartoonLongPress")) {
                        return blockTouch && inRect;
                    } else if (event.action.equalsIgnoreCase("onCartoonFling")) {
                        return blockTouch && inRect;
                    } else {
                        return false;
                    }
                }
            };
        }
    }

    public final String getId() {
        return id;
    }

    public String getAction() {
        return ((parser == null) || (action == null)) ? null : action.id;
    }

    public void setAction(String actionId) {
        if ((actionId == null) || (parser == null)) {
            return;
        }
        // Unknown ids are ignored, so the current action stays in place rather than becoming null.
        final Action action = parser.actions.getAction(actionId);
        if (action == null) {
            return;
        }
        action.load();
        this.action = action;
    }

    public String getPressedAction() {
        return ((parser == null) || (pressedAction == null)) ? null : pressedAction.id;
    }

    public void setPressedAction(String actionId) {
        if (actionId == null) {
            pressedAction = null;
        }
        Action action = parser.actions.getAction(actionId);
        if (action != null) {
            action.load();
        }
        pressedAction = action;
    }

    public final void setZIndex(int z) {
        position.z_index = z;
    }

    public final int getZIndex() {
        return position.z_index;
    }

    /**
     * Replaces the rectangle directly, with no collision check, and keeps only the old z index.
     */
    public final void setPosition(int left, int top, int right, int bottom) {
        Position newPosition = new Position();
        newPosition.rect.left = left;
        newPosition.rect.top = top;
        newPosition.rect.right = right;
        newPosition.rect.bottom = bottom;
        newPosition.z_index = position.z_index;
        position = newPosition;
    }

    /**
     * Keeps the current width and height and sorts the shared list by z before the collision scan
     * in moveTo(Position).
     */
    public final void moveTo(int newLeft, int newTop) {
        final Position newPosition = position.clone();
        newPosition.rect.left = newLeft;
        newPosition.rect.top = newTop;
        newPosition.rect.right = newPosition.rect.left + position.rect.width();
        newPosition.rect.bottom = newPosition.rect.top + position.rect.height();
        parser.cartoons.sortByZ();
        moveTo(newPosition);
    }

    /**
     * Scans the other cartoons from the end of the list and skips hidden ones and this cartoon.
     * The first non-blocking cartoon that fully contains the target ends the scan and accepts the
     * move, even if a blocking one sits earlier in the list. A blocking cartoon that overlaps the
     * target clears the queue, reports if blockedReport is set, and places this cartoon at the
     * nearest free spot. It returns true only when the target position is taken as given.
     */
    public final boolean moveTo(Position newPosition) {
        final int size = parser.cartoons.size();
        for (int i = size - 1; i >= 0; i--) {
            final Cartoon c = parser.cartoons.get(i);
            if ((c == null) || (!c.visible) || (c.equals(this))) {
                continue;
            }
            if (!c.blockMove && c.position.rect.contains(newPosition.rect)) {
                break;
            }
            if (c.blockMove && c.position.rect.intersects(newPosition.rect.left, newPosition.rect.top, newPosition.rect.right, newPosition.rect.bottom)) {
                movePositions.clear();
                final Action act = getCurrentAction();
                if ((act != null) && blockedReport) {
                    parser.browser.eventList.run("onCartoonMoveBlocked", new String[]{getId(), act.id, String.valueOf(currentFrame), c.getId()});
                }
                position = getClosestPosition(c.position, position, newPosition);
                return false;
            }
        }
        position = newPosition;
        return true;
    }

    private int getMinOffset(final int current, final int target) {
        // Returns the sign of target minus current (1, -1 or 0); used as a one-pixel step on each
        // axis.
        return (target > current) ? (1) : ((target < current) ? (-1) : (0));
    }

    /**
     * Backs the target up toward current one pixel per axis per loop until it no longer overlaps
     * host. Example: moving a 5-wide rect from left 0 to 10 against a host spanning 8..20 steps
     * left down through 9, 8 and so on until right is at most 8, so it ends at left 3. An axis
     * with no change stays fixed.
     */
    private Position getClosestPosition(final Position host, final Position current, final Position target) {
        Position rtn = target.clone();
        // A move to the current spot has no way back, so it stays where it is.
        if ((current.rect.left == target.rect.left) && (current.rect.top == target.rect.top)) {
            return rtn;
        }
        while (host.rect.intersects(rtn.rect.left, rtn.rect.top, rtn.rect.right, rtn.rect.bottom)) {
            rtn.rect.left -= getMinOffset(current.rect.left, target.rect.left);
            rtn.rect.top -= getMinOffset(current.rect.top, target.rect.top);
            rtn.rect.right = rtn.rect.left + current.rect.width();
            rtn.rect.bottom = rtn.rect.top + current.rect.height();
        }
        return rtn;
    }

    public final void moveToToByStepSize(int newLeft, int newTop, int stepSize) {
        // Integer division truncates: going from left 0 to 25 with step 10 gives 25/10 = 2 steps,
        // and at least one step is always queued.
        int stepNumber = Math.max(1, Math.max(Math.abs((newLeft - position.rect.left) / stepSize), Math.abs((newTop - position.rect.top) / stepSize)));
        moveToToByStepNumber(newLeft, newTop, stepNumber);
    }

    public final void moveToToByStepNumber(int newLeft, int newTop, int stepNumber) {
        movePositions.clear();
        // Each step is offset from the starting position, not from the previous step. The last
        // step is set to the exact target to absorb truncation: 0 to 25 in 2 steps gives xDis 12,
        // so lefts 12 then 25.
        final int xDis = (newLeft - position.rect.left) / stepNumber;
        final int yDis = (newTop - position.rect.top) / stepNumber;
        for (int i = 1; i <= stepNumber; i++) {
            Position newPosition = position.clone();
            if (i == stepNumber) {
                newPosition.rect.left = newLeft;
                newPosition.rect.top = newTop;
            } else {
                newPosition.rect.left = position.rect.left + (xDis * i);
                newPosition.rect.top = position.rect.top + (yDis * i);
            }
            newPosition.rect.right = newPosition.rect.left + position.rect.width();
            newPosition.rect.bottom = newPosition.rect.top + position.rect.height();
            movePositions.add(newPosition);
        }
        parser.cartoons.sortByZ();
    }

    public final void moveTo(String positionsStr) {
        movePositions.clear();
        // Accepts a list such as "(x,y),(l,t,r,b),(l,t,r,b,z)". Spaces are removed and the list is
        // split on "),", and the loop below strips the leftover parentheses from each entry.
        final String[] s = positionsStr.replace(" ", "").split("\\),");
        if (s.length == 0) {
            return;
        }
        for (int j = 0; j < s.length; j++) {
            String pair = s[j];
            while (pair.endsWith(")")) {
                pair = pair.substring(0, pair.length() - 1);
            }
            while (pair.startsWith("(")) {
                pair = pair.substring(1);
            }
            final int[] pairInts = Utilities.getIntArray(pair, 0);
            // Entries that yield null or a count other than 2, 4 or 5 are skipped. Two values move
            // the top-left and keep the current size; four give an explicit rectangle with the
            // current z; five also set a new z index on a fresh Position.
            if (pairInts == null) {
                continue;
            } else if (pairInts.length == 2) {
                Position newPosition = position.clone();
                newPosition.rect.left = pairInts[0];
                newPosition.rect.top = pairInts[1];
                newPosition.rect.right = pairInts[0] + position.rect.width();
                newPosition.rect.bottom = pairInts[1] + position.rect.height();
                movePositions.add(newPosition);
            } else if (pairInts.length == 4) {
                Position newPosition = position.clone();
                newPosition.rect.left = pairInts[0];
                newPosition.rect.top = pairInts[1];
                newPosition.rect.right = pairInts[2];
                newPosition.rect.bottom = pairInts[3];
                movePositions.add(newPosition);
            } else if (pairInts.length == 5) {
                Position newPosition = new Position();
                newPosition.rect.left = pairInts[0];
                newPosition.rect.top = pairInts[1];
                newPosition.rect.right = pairInts[2];
                newPosition.rect.bottom = pairInts[3];
                newPosition.z_index = pairInts[4];
                movePositions.add(newPosition);
            }
        }
        parser.cartoons.sortByZ();
    }

    public final Position getPosition() {
        return position;
    }

    /**
     * Orders cartoons by ascending z index, so the highest z ends up last in a sorted list.
     */
    public static class CompratorForCartoon implements Comparator<Cartoon> {
        @Override
        public int compare(Cartoon cartoon1, Cartoon cartoon2) {
            // The difference is reduced to -1, 0 or 1 instead of being returned directly.
            long s = cartoon1.getZIndex() - cartoon2.getZIndex();
            return (s > 0) ? 1 : ((s == 0) ? 0 : -1);
        }
        @Override
        public boolean equals(Object o) {
            return true;
        }
    }

    // Probes whether the canvas accepts clipPath with Region.Op.INTERSECT, the op that draw uses.
    public static boolean isSupportClipPath() {
        Bitmap tempBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(100, 0);
        path.lineTo(0, 0);
        boolean rtn;
        try {
            canvas.clipPath(path, Region.Op.INTERSECT);
            tempBitmap.recycle();
            rtn = true;
        } catch (Exception e) {
            tempBitmap.recycle();
            rtn = false;
        }
        return rtn;
    }

    /**
     * Field initializers run for each new instance before the constructor body, so every Cartoon
     * runs the clip probe and allocates its temporary 100x100 bitmap.
     */
    private final boolean isSupportClipPath = isSupportClipPath();

}
