/*
 * Horizontal rating control: an optional HTML title followed by a row of 5 or 10 equal-weight star
 * TextViews. Touching or dragging on any star sets rating from the touch position. setRating then
 * recolours every star from rating, and getRating reports it clamped to what the row can show.
 */
package torsalor.core.widget;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingStars extends LinearLayout {

    private final float mDensity;

    /**
     * Scales a dp value to pixels by the display density, e.g. 5 at density 2 gives 10.
     */
    private int scale(int pixel) {
        return Math.round(mDensity * pixel);
    }

    private final LinearLayout starLayout;
    private final boolean isStar10;
    /**
     * Count of lit stars; it is not clamped when set, so it may be negative or exceed the star
     * count.
     */
    private int rating;

    private final TextView titleText;

    public RatingStars(Context context, String title, int init, boolean star10) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        isStar10 = star10;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Title
        titleText = new TextView(context);
        if (title != null && !title.equals("")) {
            titleText.setId(0);
            titleText.setTextSize(18);
            titleText.setPadding(0, scale(5), scale(5), scale(5));
            titleText.setTextColor(0xffffffff);
            titleText.setText(Html.fromHtml(title));
            this.addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // Stars
        starLayout = new LinearLayout(context);
        starLayout.setOrientation(LinearLayout.HORIZONTAL);
        starLayout.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < (star10 ? 10 : 5); i++) {
            final TextView star = new TextView(context);
            star.setGravity(Gravity.CENTER);
            star.setPadding(scale(2), scale(5), scale(2), scale(5));
            star.setTextSize(star10 ? 22 : 40);
            star.setClickable(true);
            star.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        // Adding the star's left edge turns the star-local x into a position along
                        // the row, and dividing by one star's width gives a star count, e.g. with
                        // width 40, the third star at left 80 and a touch at x 25: (25+80)/40 =
                        // 2.625, rounded to 3.
                        rating = Math.round((event.getX() + v.getLeft()) / v.getWidth());
                        setRating();
                    }
                    // Returning false lets the star's own touch and click handling run as well.
                    return false;
                }

            });
            starLayout.addView(star, new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT, 1));
        }
        this.addView(starLayout, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        rating = init;
        this.setRating();
    }

    private void setRating() {
        for (int i = 0; i < starLayout.getChildCount(); i++) {
            final TextView star = (TextView) starLayout.getChildAt(i);
            // Stars whose index is below rating get yellow text, and the rest get grey.
            if (i < rating) {
                star.setTextColor(0xffffff00);
                star.setText("\ufffd\ufffd");
            } else {
                star.setTextColor(0xff888888);
                star.setText("\ufffd\ufffd");
            }
        }
    }

    public int getRating() {
        if (rating < 0) {
            return 0;
        } else {
            // Clamps to 0..10 or 0..5 by mode, e.g. a rating of 7 in five-star mode returns 5.
            return (isStar10 ? ((rating <= 10) ? rating : 10) : ((rating > 5) ? 5 : rating));
        }
    }

}
