/*
 * Horizontal slider with an optional HTML title beside a column holding a text row (begin, current
 * value, end) above a SeekBar. The range begin..end is mapped linearly onto the SeekBar's default
 * 0..100 progress and back with integer division, which truncates. Every progress change, from
 * touch or from setValue, rewrites the centre text and passes the raw progress to the listener.
 * getValue returns whatever that centre text shows.
 */
package torsalor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Slider extends LinearLayout {

    /**
     * Callback that receives the SeekBar progress 0..100, not the mapped value.
     */
    public static abstract class OnSliderChangeListener {

        public abstract void run(int position);
    }
    private final float mDensity;

    private int scale(int pixel) {
        return Math.round(mDensity * pixel);
    }
    private final TextView beginText;
    private final TextView seekText;
    private final TextView endText;
    private final SeekBar seekBar;

    private final TextView titleText;
    private final int begin;
    private final int end;

    public Slider(Context context, String title, final int begin, final int end, int init,
            final OnSliderChangeListener listener) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        this.begin = begin;
        this.end = end;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Title
        titleText = new TextView(context);
        if (title != null && !title.equals("")) {
            titleText.setTextSize(18);
            titleText.setPadding(0, 0, scale(5), 0);
            titleText.setTextColor(0xffffffff);
            titleText.setText(Html.fromHtml(title));
            this.addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // Slider
        final LinearLayout sLayout = new LinearLayout(context);
        sLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout textBar = new LinearLayout(context);
        textBar.setOrientation(LinearLayout.HORIZONTAL);
        beginText = new TextView(context);
        beginText.setGravity(Gravity.LEFT);
        beginText.setTextSize(16);
        beginText.setTextColor(0xffffffff);
        beginText.setText(String.valueOf(begin));
        textBar.addView(beginText, new LayoutParams(scale(60), scale(24)));
        seekText = new TextView(context);
        seekText.setGravity(Gravity.CENTER_HORIZONTAL);
        seekText.setTextSize(16);
        seekText.setTextColor(Color.parseColor("#F8E81D"));
        seekText.setText(String.valueOf(init));
        // Weight 2 lets the current-value text take the width left over by the two 60dp end
        // labels.
        textBar.addView(seekText, new LayoutParams(LayoutParams.FILL_PARENT, scale(24), 2));
        endText = new TextView(context);
        endText.setGravity(Gravity.RIGHT);
        endText.setTextSize(16);
        endText.setTextColor(0xffffffff);
        endText.setText(String.valueOf(end));
        textBar.addView(endText, new LayoutParams(scale(60), scale(24)));
        sLayout.addView(textBar, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        // Maps the value to progress: (init - begin) * 100 / (end - begin), e.g. begin 10, end 50
        // and init 30 give 20*100/40 = 50; begin equal to end makes this divide by zero.
        seekBar.setProgress((init - begin) * 100 / (end - begin));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to a value, e.g. progress 50 with range 10..50 gives 10 +
                // 40*50/100 = 30.
                seekText.setText(String.valueOf(begin + (end - begin) * progress / 100));
                if (listener != null) {
                    listener.run(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        sLayout.addView(seekBar, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        this.addView(sLayout, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public String getValue() {
        return seekText.getText().toString();
    }

    public void setValue(int value) {
        seekText.setText(String.valueOf(value));
        // The text is set first, but if the progress actually changes, the listener above
        // overwrites it with the value mapped back from the progress and notifies listener.
        seekBar.setProgress((value - begin) * 100 / (end - begin));
    }

    public void setValue(String value) {
        seekText.setText(value);
        // Works like setValue(int), but the string must parse as an integer; otherwise a
        // NumberFormatException is thrown after the text has already been set.
        seekBar.setProgress((Integer.parseInt(value) - begin) * 100 / (end - begin));
    }

}
