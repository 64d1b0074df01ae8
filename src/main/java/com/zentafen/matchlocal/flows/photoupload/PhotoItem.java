/*
 * Describes one photo queued for upload: its name, its uri, its crop uri, its source tag and its
 * number in the batch. The bitmap is a cache: setCropUri clears it, and getBitmap reloads it from
 * the crop file when it is empty. Parcelling writes every field except the bitmap, so a restored
 * item rebuilds it from the crop.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentafen.matchlocal.util.BitmapLoader;

import java.io.File;

/**
 * One photo picked for upload: where it is (a file, content or web uri), its crop, where it came
 * from ("default", "facebook") and its number in the upload batch.
 */
public class PhotoItem implements Parcelable {
    private String name;
    private Uri uri;
    private Uri cropUri;
    private String source;
    private int photoNum;
    /**
     * Not parcelled, so it is null after createFromParcel until getBitmap reloads it from cropUri.
     */
    private transient Bitmap bitmap;

    public PhotoItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The uri when it names a local file, else null. */
    public Uri getFileUri() {
        // Only a "file" scheme counts; content and web uris give null.
        return uri != null && "file".equals(uri.getScheme()) ? uri : null;
    }

    /**
     * Returns the uri whatever its scheme, including a file uri.
     */
    public Uri getContentUri() {
        return uri;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public void setCropUri(Uri cropUri) {
        this.cropUri = cropUri;
        // Drops the cached bitmap so that the next getBitmap reads the new crop.
        this.bitmap = null;
    }

    /** The photo as set, else the cropped file read back. */
    public Bitmap getBitmap() {
        // Loads lazily. If the loader gives null, the next call tries again.
        if (bitmap == null && cropUri != null && cropUri.getPath() != null) {
            bitmap = BitmapLoader.load(new File(cropUri.getPath()));
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the same field as getSource.
     */
    public String getImageSource() {
        return source;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    /**
     * Package-private; BatchPhotoUploads.addPhoto sets it.
     */
    void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel field for field.
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(cropUri, flags);
        dest.writeString(source);
        dest.writeInt(photoNum);
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            PhotoItem item = new PhotoItem();
            item.name = in.readString();
            // The Uri class loader is needed to rebuild the parcelled uris.
            item.uri = in.readParcelable(Uri.class.getClassLoader());
            item.cropUri = in.readParcelable(Uri.class.getClassLoader());
            item.source = in.readString();
            item.photoNum = in.readInt();
            return item;
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
