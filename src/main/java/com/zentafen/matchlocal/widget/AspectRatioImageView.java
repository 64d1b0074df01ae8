/*
 * Image view that, once it has a drawable, takes its width from the parent and sets a height of
 * 9/16 of it. Static helpers name an aspect ratio from a width and height and give a fixed
 * thumbnail size for a ratio name.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(final Context context) {
        super(context);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (getDrawable() != null) {
            final int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer division rounds down: 1080 wide gives 607 high.
            final int height = width * 9 / 16;
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Checks divisibility, not the exact ratio, and the first matching case wins. The name puts
     * height first, so width 1080 and height 1920 give "16:9", while width 1920 and height 1080
     * give "9:16". Any equal sides give "1:1".
     */
    public static String ratioName(final int width, final int height) {
        if (height == width) {
            return "1:1";
        } else if (height % 16 == 0 && width % 9 == 0) {
            return "16:9";
        } else if (height % 9 == 0 && width % 16 == 0) {
            return "9:16";
        } else if (height % 4 == 0 && width % 3 == 0) {
            return "4:3";
        } else if (height % 3 == 0 && width % 4 == 0) {
            return "3:4";
        } else {
            return "other";
        }
    }

    /**
     * Sizes follow the same height-first naming: "16:9" gives 180 wide by 320 high and "3:4" gives
     * 320 by 240. The name must not be null, since equals is called on it.
     */
    public static Size sizeForRatio(final String aspectRatioName) {
        int width = 200;
        int height = 320;
        if (aspectRatioName.equals("16:9")) {
            width = 180;
        } else if (aspectRatioName.equals("9:16")) {
            width = 320;
            height = 180;
        } else if (aspectRatioName.equals("4:3")) {
            width = 240;
        } else if (aspectRatioName.equals("3:4")) {
            width = 320;
            height = 240;
        } else {
            // "1:1" and any other ratio
            height = 200;
        }
        final Size size = new Size();
        size.setWidth(width);
        size.setHeight(height);
        return size;
    }

    /**
     * Plain width and height holder returned by sizeForRatio.
     */
    public static class Size {
        private int width;
        private int height;

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
