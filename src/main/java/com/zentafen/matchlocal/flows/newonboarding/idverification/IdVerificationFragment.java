/*
 * First onboarding page of ID verification. A button opens the photo picker, and the chosen
 * image's path makes this page replace itself in root_frame with IdVerificationConfirmFragment at
 * the same pager position. PhotoUploader is created along with the view, and onActivityResult
 * passes picker results back to it.
 */
package com.zentafen.matchlocal.flows.newonboarding.idverification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.photoupload.PhotoUploader;

public class IdVerificationFragment extends BaseOnboardingFragment {
    private static final String TAG = IdVerificationFragment.class.getSimpleName();
    private PhotoUploader photoUploader;

    public static IdVerificationFragment newInstance(int pagePosition) {
        IdVerificationFragment fragment = new IdVerificationFragment();
        fragment.setPosition(pagePosition);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup)inflater.inflate(R.layout.default_id_verification, container, false);
        ButterKnife.bind(this, view);
        photoUploader = new PhotoUploader(this);
        return view;
    }

    /**
     * The annotation gives no id here; the click reaches this method through the binding on
     * upload_photo_button.
     */
    @OnClick
    public void onIdCardUpload() {
        photoUploader.selectPhoto(this::onPhotoSelected);
    }

    protected void onPhotoSelected(final String unscaledPath) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // The confirm page is given this page's position and takes its place in root_frame; the
        // transaction is not added to the back stack.
        transaction.replace(R.id.root_frame, IdVerificationConfirmFragment.newInstance(getPosition(),unscaledPath));
        transaction.commit();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the uploader that started the picker.
        photoUploader.onActivityResult(requestCode, resultCode, data);
    }
}
