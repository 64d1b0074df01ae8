/*
 * Holds one photo upload in a batch: the photo id, local file path, caption, slot number, an image
 * source tag and, optionally, a second path. Callers read these through the getters. Both
 * constructors set the same fields, and the shorter one leaves originalPath null.
 */
package com.zentafen.matchlocal.events;

public class BatchPhotoUploadRequestEvent extends BaseRequestEvent<BatchPhotoUploadResponseEvent> {
    
    private final int photoId;
    private final String path;
    private final String originalPath;
    private final String caption;

    private int photoNum;
    private String photoImageSource;

    public BatchPhotoUploadRequestEvent(String photoImageSource,int photoId, String path, String caption, int photoNum) {
        // A null source becomes the literal "default", so getPhotoImageSource does not return
        // null; any other value, an empty string included, is kept as given.
        if (photoImageSource == null) {
            this.photoImageSource = "default";
        } else {
            this.photoImageSource = photoImageSource;
        }
        this.photoNum = photoNum;
        this.photoId = photoId;
        this.path = path;
        this.caption = caption;
        this.originalPath = null;
    }

    /**
     * Same as the first constructor but also keeps originalPath, which the caller may pass as
     * null.
     */
    public BatchPhotoUploadRequestEvent(String photoImageSource,int photoId, String path, String caption, int photoNum, String originalPath) {
        if (photoImageSource == null) {
            this.photoImageSource = "default";
        } else {
            this.photoImageSource = photoImageSource;
        }
        this.photoNum = photoNum;
        this.photoId = photoId;
        this.path = path;
        this.caption = caption;
        this.originalPath = originalPath;
    }
    public String getPhotoImageSource() {
        return photoImageSource;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPath() {
        return path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public String toString() {
        // Appends the upload fields on a new line after the base class text for logging; photoId
        // is not among them.
        return super.toString() + "\n"
                + "| photoNum: " + photoNum
                + " path: " + path
                + " caption: " + caption
                + " originalPath: " + originalPath 
                + " photoImageSource: " + photoImageSource;
    }
}
