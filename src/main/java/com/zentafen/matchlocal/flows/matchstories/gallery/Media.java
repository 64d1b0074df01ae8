/*
 * Value object for one pickable item: a Uri, its kind, the date added, a store id and its index in
 * the loaded list. It is Parcelable, so lists of it can be passed through Bundles. The fields are
 * written and read back in one fixed order, which the writer and the Parcel constructor must both
 * keep.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {
    private Uri uri;
    private Type type;
    private int dateAdded;
    private long id;
    private int position;

    public enum Type {
        IMAGE,
        VIDEO,
        FACEBOOK_IMAGE,
        CAMERA_LAUNCHER,
        EMPTY
    }

    public Media(Uri uri, Type type, int dateAdded, long id, int position) {
        this.uri = uri;
        this.type = type;
        this.dateAdded = dateAdded;
        this.id = id;
        this.position = position;
    }

    public Uri getUri() {
        return uri;
    }

    public Type getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, flags);
        // A null type is written as -1 and any other type as its ordinal, so reordering or
        // inserting Type constants changes how existing parcels decode.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.dateAdded);
        dest.writeLong(this.id);
        dest.writeInt(this.position);
    }

    protected Media(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        int tmpType = in.readInt();
        // -1 maps back to null; any other value indexes Type.values(), so 3 becomes
        // CAMERA_LAUNCHER.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.dateAdded = in.readInt();
        this.id = in.readLong();
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
