/*
 * A toolbar whose background switches between transparent and an opaque white colour, and whose
 * thumbnail, handle text and more-like-this title are each shown or hidden by its own method. Each
 * show or hide method sets only its own child's visibility, so the screen picks the combination;
 * GONE also frees that child's space.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zentafen.android.matchmobile.R;

/**
 * The profile screens' toolbar: transparent over the photos, opaque with the member's thumbnail and
 * handle once they scroll away, or with the "more like this" title over that section.
 */
public class ProfileToolbar extends Toolbar {

    public ProfileToolbar(Context context) {
        super(context);
    }

    public ProfileToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Color.TRANSPARENT lets the photos behind the toolbar show through.
     */
    public void setTransparentStyle() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOpaqueStyle() {
        setBackgroundResource(R.color.style_guide_white);
    }

    public void showProfileTitle() {
        setChildVisibility(R.id.profileHandleText, View.VISIBLE);
    }

    public void hideProfileTitle() {
        setChildVisibility(R.id.profileHandleText, View.GONE);
    }

    public void showProfileThumbnail() {
        setChildVisibility(R.id.profileHeaderThumbnail, View.VISIBLE);
    }

    public void hideProfileThumbnail() {
        setChildVisibility(R.id.profileHeaderThumbnail, View.GONE);
    }

    public void showMoreLikeThisHeader() {
        setChildVisibility(R.id.profile_header_more_like_this_title, View.VISIBLE);
    }

    public void hideMoreLikeThisHeader() {
        setChildVisibility(R.id.profile_header_more_like_this_title, View.GONE);
    }

    /**
     * Finds the child among this toolbar's descendants; when the layout has no view with that id,
     * nothing happens, so every show and hide call works on a toolbar without that child.
     */
    private void setChildVisibility(int id, int visibility) {
        View child = findViewById(id);
        if (child != null) {
            child.setVisibility(visibility);
        }
    }
}
