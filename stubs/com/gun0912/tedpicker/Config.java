/*
 * Stand-in for TedPicker (com.gun0912:tedpicker, a multi-image picker), which is not served: the
 * picker's settings as the app sets them. The stand-in ImagePickerActivity picks from the device
 * gallery through the system intent and uses the title, the selection limits and their messages;
 * the grid and camera settings belong to the library's own screen and are only kept.
 */
package com.gun0912.tedpicker;

public class Config {
    int toolbarTitleRes;
    int selectedTitleRes;
    int noImageRes;
    int selectionLimit = Integer.MAX_VALUE;
    int selectionMin = 1;
    int maxCountMessageRes;
    int minCountMessageRes;
    int gridHorizontalSpacingRes;
    int gridVerticalSpacingRes;
    int selectedCloseImage;
    int selectedCloseImageWidthRes;
    int selectedCloseImageHeightRes;
    int selectedCloseImageMarginRes;
    boolean showSelected;
    boolean cameraEnabled;
    boolean showMaxCountMessage;

    public void setToolbarTitleRes(int toolbarTitleRes) {
        this.toolbarTitleRes = toolbarTitleRes;
    }

    public void setSelectedTitleRes(int selectedTitleRes) {
        this.selectedTitleRes = selectedTitleRes;
    }

    public void setNoImageRes(int noImageRes) {
        this.noImageRes = noImageRes;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    public void setMaxCountMessageRes(int maxCountMessageRes) {
        this.maxCountMessageRes = maxCountMessageRes;
    }

    public void setMinCountMessageRes(int minCountMessageRes) {
        this.minCountMessageRes = minCountMessageRes;
    }

    public void setGridHorizontalSpacingRes(int gridHorizontalSpacingRes) {
        this.gridHorizontalSpacingRes = gridHorizontalSpacingRes;
    }

    public void setGridVerticalSpacingRes(int gridVerticalSpacingRes) {
        this.gridVerticalSpacingRes = gridVerticalSpacingRes;
    }

    public void setSelectedCloseImage(int selectedCloseImage) {
        this.selectedCloseImage = selectedCloseImage;
    }

    public void setSelectedCloseImageWidthRes(int selectedCloseImageWidthRes) {
        this.selectedCloseImageWidthRes = selectedCloseImageWidthRes;
    }

    public void setSelectedCloseImageHeightRes(int selectedCloseImageHeightRes) {
        this.selectedCloseImageHeightRes = selectedCloseImageHeightRes;
    }

    public void setSelectedCloseImageMarginRes(int selectedCloseImageMarginRes) {
        this.selectedCloseImageMarginRes = selectedCloseImageMarginRes;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public void setShowMaxCountMessage(boolean showMaxCountMessage) {
        this.showMaxCountMessage = showMaxCountMessage;
    }
}
