/*
 * Fragment that shows one Photo: newInstance stores it as a Serializable under the "PHOTOS"
 * argument key, onCreate reads it back, and onCreateView hands all view building to
 * PhotoLayout.create.
 */
package com.zentafen.matchlocal.flows.profile;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.networklib.model.Photo;

public class PhotoFragment extends Fragment {

    private Photo photo;

    public static Fragment newInstance(Photo photo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHOTOS", photo);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept when the fragment is recreated, so the photo is restored here; a
        // fragment built without newInstance has null arguments and fails on this line.
        photo = (Photo) getArguments().getSerializable("PHOTOS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PhotoLayout.create(getContext(), photo);
    }
}
