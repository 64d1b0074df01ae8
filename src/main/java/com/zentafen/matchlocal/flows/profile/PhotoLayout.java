/*
 * Renders one profile photo in the profile_photo_item layout. create inflates the layout, then
 * setPhoto stores the photo and fills the view through showPhoto. A photo is loaded with Picasso
 * if it is approved or its user id matches the cached current user; otherwise the image is hidden.
 * The pending-approval container appears for any unapproved photo, and tapping the image posts its
 * URL, wrapped in a TextHolder, on the default EventBus.
 */
package com.zentafen.matchlocal.flows.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.util.ImageUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

public class PhotoLayout extends FrameLayout {

    private Photo photo;

    public PhotoLayout(Context context) {
        super(context);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("InflateParams")
    public static PhotoLayout create(final Context context, Photo photo) {
        // The cast requires the layout's root element to be a PhotoLayout; with no parent given,
        // layout params come from whoever attaches the view.
        PhotoLayout photoLayout = (PhotoLayout) LayoutInflater.from(context).inflate(R.layout.profile_photo_item, null);
        photoLayout.setPhoto(photo);
        return photoLayout;
    }

    private void setPhoto(Photo photo) {
        this.photo = photo;
        updateImage();
    }

    private void updateImage() {
        showPhoto(photo, R.id.profileImage);
    }

    private void showPhoto(Photo photo, int id) {
        final ImageView photoImage = (ImageView) findViewById(id);
        final String photoUrl = photo.getPhotoUrl();

        // Unapproved photos are only shown to their owner
        if (photo.isApproved() || String.valueOf(photo.getUserId()).equals(CurrentUserCache.getUserId())) {
            photoImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(ImageUtils.toPictureUrl(photoUrl))
                    .into(photoImage);
        } else {
            photoImage.setVisibility(View.GONE);
        }

        if (photo.isApproved()) {
            findViewById(R.id.pendingApprovalContainer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pendingApprovalContainer).setVisibility(View.VISIBLE);
        }

        // The listener is set even when the image is GONE, though a hidden view receives no taps.
        InstrumentationCallbacks.setOnClickListenerCalled(photoImage, v -> {
            EventBus.getDefault().post(new TextHolder(photoUrl));
        });
    }
}
