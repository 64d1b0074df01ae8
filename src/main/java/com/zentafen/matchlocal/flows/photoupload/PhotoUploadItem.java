package com.zentafen.matchlocal.flows.photoupload;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo on its way to an upload: the file name it is taken under and where it is. Kept across
 * the activity's recreation while the camera is open.
 */
public class PhotoUploadItem implements Parcelable {
    private String fileName;
    private Uri uri;

    public PhotoUploadItem() {
    }

    protected PhotoUploadItem(Parcel in) {
        fileName = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoUploadItem> CREATOR = new Creator<PhotoUploadItem>() {
        @Override
        public PhotoUploadItem createFromParcel(Parcel in) {
            return new PhotoUploadItem(in);
        }

        @Override
        public PhotoUploadItem[] newArray(int size) {
            return new PhotoUploadItem[size];
        }
    };
}
