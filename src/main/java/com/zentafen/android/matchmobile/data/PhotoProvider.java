/*
 * Holds process-wide, lazily allocated caches for one user's photos in slots 0 to 25: a Drawable
 * and an integer type per slot, plus a Bundle of image data. Each accessor allocates its array on
 * first use, so after purgeData drops all three arrays, later calls see fresh empty slots.
 */
package com.zentafen.android.matchmobile.data;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class PhotoProvider {

    /**
     * Cached image data, one entry per photo index.
     */
    private static Bundle[] sImageData;

    /**
     * Cache for Loading Images in memory. *
     */
    private static Drawable[] sImages;

    /**
     * Cache for Loading Types in memory. *
     */
    private static int[] sTypes;

    /**
     * Max Number of Photos that any User can have
     */

    private static final int MAX_NUMBER_OF_USER_PHOTOS = 26;

    public static int INVALID_USERID = -1;

    public static boolean sDataPurged = false;

    public static int sUserId = INVALID_USERID;

    /**
     * An unset slot reads 0. Indices outside 0 to 25 throw ArrayIndexOutOfBoundsException.
     */
    public static int getType(int photoIndex) {
        initTypes();
        return sTypes[photoIndex];
    }

    public static Drawable getImage(int photoIndex) {
        initImages();
        return sImages[photoIndex];
    }

    public static void setImage(int photoIndex, Drawable image, int type) {
        initTypes();
        initImages();
        // Only a strictly higher type replaces a slot. Because slots start at 0, type 0 or lower
        // is never stored. With type 2 stored, type 1 is ignored and type 3 replaces it.
        if (sTypes[photoIndex] < type) {
            sImages[photoIndex] = image;
            sTypes[photoIndex] = type;
        }
    }

    public static int getImageDataLength() {
        initImageData();
        return sImageData.length;
    }

    public static Bundle getImageData(int photoIndex) {
        initImageData();
        return sImageData[photoIndex];
    }

    public static void setImageData(int photoIndex, Bundle bundle) {
        initImageData();
        // First write wins: later bundles for a filled index are ignored until purgeData.
        if (sImageData[photoIndex] == null) {
            sImageData[photoIndex] = bundle;
        }
    }

    public static void purgeData() {
        // The flag stays true even after the arrays are rebuilt; nothing in this class resets it.
        sDataPurged = true;
        sImageData = null;
        sImages = null;
        sTypes = null;
        System.gc();
    }

    private static void initImages() {
        if (sImages == null) {
            sImages = new Drawable[MAX_NUMBER_OF_USER_PHOTOS];
        }
    }

    private static void initTypes() {
        if (sTypes == null) {
            sTypes = new int[MAX_NUMBER_OF_USER_PHOTOS];
        }
    }

    private static void initImageData() {
        if (sImageData == null) {
            sImageData = new Bundle[MAX_NUMBER_OF_USER_PHOTOS];
        }
    }
}
