/*
 * Resolves the integer view ids for one slot of the photo grid by reflecting on static fields of
 * StyleAttrs.Ids, building each field name from the slot or row number. The ids are computed once
 * in the constructor and afterwards only read through getters. A photo can be attached to the slot
 * with setPhoto.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;

import java.lang.reflect.Field;

public class ImageHolder {
    private int position;
    private int addImageId;
    private int imageId;
    private int gradientId;
    private int removeId;
    private int borderId;
    private int frameId;
    private int moreRowId;
    private PhotoItem photo = null;

    public enum State {
        UNSET,
        SET
    }

    public ImageHolder(int pos) {
        position = pos;
        int row;

        // Slots map four to a row: 1-4 to row 1, 5-8 to row 2 and 9-12 to row 3. Any other number,
        // including 0, falls back to row 1. For pos 6 the fields read are more_photos_row_2,
        // thumb_frame_6, img_6 and so on.
        if (pos >= 1 && pos <= 4) {
            row = 1;
        } else if (pos >= 5 && pos <= 8) {
            row = 2;
        } else if (pos >= 9 && pos <= 12) {
            row = 3;
        } else {
            row = 1;
        }

        try {
            // currently only has up to 12 photos
            Field field = R.id.class.getDeclaredField("more_photos_row_" + row);
            // For a static field the object argument to getInt is ignored, so passing the Field
            // itself works.
            moreRowId = field.getInt(field);
            field = R.id.class.getDeclaredField("thumb_frame_" + pos);
            frameId = field.getInt(field);
            field = R.id.class.getDeclaredField("img_" + pos);
            imageId = field.getInt(field);
            field = R.id.class.getDeclaredField("img_add_" + pos);
            addImageId = field.getInt(field);
            field = R.id.class.getDeclaredField("border_" + pos);
            borderId = field.getInt(field);
            field = R.id.class.getDeclaredField("gradient_" + pos);
            gradientId = field.getInt(field);
            field = R.id.class.getDeclaredField("remove_" + pos);
            removeId = field.getInt(field);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setPhoto(PhotoItem op) {
        photo = op;
    }

    public int getImageId() {
        return imageId;
    }

    public int getAddImageId() {
        return addImageId;
    }

    public int getGradientId() {
        return gradientId;
    }

    public int getRemoveId() {
        return removeId;
    }

    public int getBorderId() {
        return borderId;
    }
}
