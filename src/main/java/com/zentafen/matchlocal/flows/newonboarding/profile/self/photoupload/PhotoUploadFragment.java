/*
 * Variant of the primary photo step that inflates its own layout and gives the upload button a
 * rounded background in the success-green colour; newInstance sets position directly on the new
 * fragment.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.ShapeDrawables;

public class PhotoUploadFragment extends PrimaryPhotoUploadFragment {

    private View rootView;

    public static PhotoUploadFragment newInstance(int position) {
        PhotoUploadFragment fragment = new PhotoUploadFragment();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the parent, no updatePhotoView call follows inflation, so a stored profile photo
        // is not shown again here; styleUploadButton uses mUploadPhoto, which has to be bound by
        // then or it throws NullPointerException.
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_photo_upload);

        styleUploadButton();
        return rootView;
    }

    private void styleUploadButton() {
        // setBackgroundDrawable is used below Jelly Bean (API 16) and setBackground from there on,
        // since setBackground only exists from API 16.
        GradientDrawable buttonBackground =
                ShapeDrawables.createDefaultRoundedDrawable(requireContext(), R.color.style_guide_success_green);

        // set the background
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            mUploadPhoto.setBackgroundDrawable(buttonBackground);
        } else {
            mUploadPhoto.setBackground(buttonBackground);
        }
    }

}
