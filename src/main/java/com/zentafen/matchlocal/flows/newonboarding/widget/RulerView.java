/*
 * Draws a height ruler onto a canvas for a host view: thirty ticks, with a longer, labelled tick
 * every fifth one. formatLabel writes each label either in meters or with the height_ft_inches
 * string. The constructor builds the seven labels from inch values and reads sizes from resources.
 * setSize stores the drawing area and builds the paints, so it must run before drawRuler.
 * drawRuler rotates the canvas so the ruler runs upward from the bottom edge, then draws the
 * baseline and the ticks and labels each long tick.
 */
package com.zentafen.matchlocal.flows.newonboarding.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.HeightUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RulerView {

    private static final String TAG = "b";
    /**
     * These are static, so every RulerView shares them; each constructor resets them to 30 ticks
     * and a step of 5, so all instances agree.
     */
    private static int tickStep;
    private static int tickCount;

    private List<Pair<Integer, Integer>> marks;

    private Paint longLinePaint, shortLinePaint;
    private Paint textPaint;

    private int width;
    private int height;

    private int longLineLength, shortLineLength;
    private int strokeWidthLong;
    private int textSize;
    private Context context;
    private int color;

    private DecimalFormat decimalFormat;
    private boolean metric;

    static {
        tickStep = 5;
        tickCount = 30;
    }

    public RulerView(Context context, int color, boolean metric) {
        this.context = context;
        this.color = color;
        marks = new ArrayList<>();
        tickCount = 30;
        tickStep = tickCount / 6;
        // Labels start at 52 inches
        int c = 52;
        // tickCount / tickStep is 6, so seven labels are built for the inch values 52, 57, ...,
        // 82, one per long tick at i = 0, 5, ..., 30 in drawRuler.
        for (int i = 0; i <= tickCount / tickStep; i++) {
            marks.add(HeightUtils.splitInches(c));
            c += tickStep;
        }

        this.metric = metric;
        // decimalFormat is only created in metric mode, where formatLabel is its only user; #.00
        // prints two decimals, so 1.5 becomes 1.50.
        if (metric) {
            decimalFormat = new DecimalFormat("#.00");
        }

        longLineLength = this.context.getResources().getDimensionPixelSize(R.dimen.ruler_length_long_line);
        shortLineLength = this.context.getResources().getDimensionPixelSize(R.dimen.ruler_length_short_line);
        strokeWidthLong = this.context.getResources().getDimensionPixelSize(R.dimen.ruler_stroke_long_line);
        textSize = this.context.getResources().getDimensionPixelSize(R.dimen.ruler_text_size);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        longLinePaint = new Paint();
        longLinePaint.setColor(this.color);
        longLinePaint.setStyle(Paint.Style.STROKE);
        longLinePaint.setStrokeWidth(strokeWidthLong);

        // as25 is 0x80000000. Clearing the color's alpha byte and OR-ing this in gives the same
        // RGB at alpha 0x80, which is 128 of 255, so short ticks draw at about half opacity.
        final int as25 = 1 << 31;
        int color = this.color;
        int alpha = color & 0x00FFFFFF;
        int transparentColor = as25 | alpha;

        shortLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shortLinePaint.setColor(transparentColor);
        // Integer division: a long stroke of 5 gives short ticks a width of 2.
        shortLinePaint.setStrokeWidth(strokeWidthLong / 2);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(this.color);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public String formatLabel(Pair<Integer, Integer> height) {
        if (metric) {
            // The pair's first and second values go to feetInchesToCm, and the result divided by
            // 100 gives meters.
            double meters = HeightUtils.feetInchesToCm(height.first, height.second) / 100.0;
            return decimalFormat.format(meters) + context.getString(R.string.mtrs);
        } else {
            return String.format(context.getString(R.string.height_ft_inches), height.first, height.second);
        }
    }

    protected void drawRuler(Canvas canvas) {
        // Integer division: width 310 gives dist 10, so the last tick lands at 300 and the
        // remainder stays blank.
        final int dist = width / tickCount;

        canvas.save();
        // Together these two steps map a ruler point (x, y) to screen (y, height - x). So x = 0 is
        // the bottom edge, ticks climb upward, and the ruler's y becomes the screen x.
        canvas.rotate(-90);
        canvas.translate(-height, 0);

        // The baseline sits at half of height; ticks run from it toward smaller y by their length,
        // which is to its left on screen.
        final int relativeHeight = height / 2;

        final int longLineAppearHeight = relativeHeight - longLineLength;
        final int shortLineAppearHeight = relativeHeight - shortLineLength;
        int traveler = 0;

        canvas.drawLine(0, relativeHeight, width, relativeHeight, longLinePaint);

        // Labels are anchored 15 px past the long tick tops; right alignment makes each label end
        // at that anchor, to the left of its tick.
        final int longLineTextHeight = longLineAppearHeight - 15;

        for (int i = 0; i <= tickCount; i++) {
            if (i % tickStep == 0) {
                // i / tickStep runs from 0 to 6 and matches the seven marks, because both use the
                // same tickCount and tickStep.
                Pair<Integer, Integer> height = marks.get(i / tickStep);
                String text = formatLabel(height);

                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);

                final int h = bounds.height();

                int xOffset;
                int yOffset;

                // End ticks move inward by half the stroke so the thick line is not cut off at the
                // ruler's ends. Labels shift along the ruler by 0 at the bottom, by a full text
                // height at the top and by half that in between, so end labels stay inside and the
                // others are centred on their tick.
                if (i == 0) {
                    xOffset = strokeWidthLong / 2;
                    yOffset = 0;
                } else if (i == tickCount) {
                    xOffset = -strokeWidthLong / 2;
                    yOffset = -h;
                } else {
                    yOffset = -(h / 2);
                    xOffset = 0;
                }

                canvas.drawLine(traveler + xOffset, longLineAppearHeight, traveler + xOffset, relativeHeight, longLinePaint);

                canvas.save();
                // Rotating back by 90 around the anchor cancels the canvas's -90 turn, so labels
                // are drawn upright.
                canvas.rotate(90, traveler + yOffset, longLineTextHeight);
                canvas.drawText(text, traveler + yOffset, longLineTextHeight, textPaint);
                canvas.restore();
            } else {
                canvas.drawLine(traveler, shortLineAppearHeight, traveler, relativeHeight, shortLinePaint);
            }

            traveler += dist;
        }

        // This pairs with the save before the rotation and leaves the canvas transform as the
        // caller gave it.
        canvas.restore();
    }

    public int getStrokeWidthLong() {
        return strokeWidthLong;
    }
}
