package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo editor's crop frame (id photoCropImageView). It lies over the photo, which its parent
 * shows whole and centred (fitCenter); the crop is the part of the photo inside the frame.
 */
public class PhotoCropImageView extends View {

    private int cropWidth;
    private int cropHeight;

    public PhotoCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size of the photo being cropped, in its own pixels. */
    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
    }

    /** The part of the photo inside the frame, in the photo's pixels (always inside the photo). */
    public Rect getCropRect() {
        View parent = (View) getParent();
        float scale = Math.min(parent.getWidth() / (float) cropWidth, parent.getHeight() / (float) cropHeight);
        float offsetX = (parent.getWidth() - cropWidth * scale) / 2f;
        float offsetY = (parent.getHeight() - cropHeight * scale) / 2f;
        Rect rect = new Rect(Math.round((getLeft() - offsetX) / scale), Math.round((getTop() - offsetY) / scale),
                Math.round((getRight() - offsetX) / scale), Math.round((getBottom() - offsetY) / scale));
        rect.intersect(0, 0, cropWidth, cropHeight);
        return rect;
    }
}
