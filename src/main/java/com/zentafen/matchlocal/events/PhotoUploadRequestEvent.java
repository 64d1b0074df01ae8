/*
 * Describes one photo upload: its type, slot index, caption, local image path and a primary flag.
 * The two shorter constructors call the full one, which defaults either the flag to false or the
 * upload type to "default".
 */
package com.zentafen.matchlocal.events;

public class PhotoUploadRequestEvent extends BaseRequestEvent<PhotoUploadResponseEvent> {
    private String uploadType;
    private boolean primary;
    private final int index;
    private final String caption;
    private final String imagePath;

    public PhotoUploadRequestEvent(String uploadType, int index, String caption, String imagePath) {
        this(uploadType, false, index, caption, imagePath);
    }

    public PhotoUploadRequestEvent(boolean primary, int index, String caption, String imagePath) {
        this("default", primary, index, caption, imagePath);
    }

    public PhotoUploadRequestEvent(String uploadType, boolean primary, int index, String caption, String imagePath) {
        this.uploadType = uploadType;
        this.primary = primary;
        this.index = index;
        this.caption = caption;
        this.imagePath = imagePath;
    }


    public String getUploadType() {
        return uploadType;
    }

    public int getIndex() {
        return index;
    }

    public String getCaption() {
        return caption;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Returns the primary flag given to the constructor, which is false when the upload-type
     * constructor was used.
     */
    public boolean isIdCardPhoto() {
        return primary;
    }

}
