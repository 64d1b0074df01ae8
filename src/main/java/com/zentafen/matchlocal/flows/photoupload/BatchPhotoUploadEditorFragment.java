/*
 * Builds the batch photo editor screen: a custom app bar with a title and a done button, and a
 * vertical list backed by PhotoUploadEditorAdapter and fed from the hosting
 * BatchPhotoUploadEditorActivity's add fragment. The fragment must live in that activity, since
 * nearly every step casts getActivity() to it. The request source decides the done action: 0
 * uploads the current batch, and any other value posts a batch update. finishEditing posts only
 * for source 1 before closing the activity. The batch is always read fresh from the adapter, so it
 * reflects removals and replacements made in the list.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class BatchPhotoUploadEditorFragment extends MatchFragment {
	private static final String TAG = BatchPhotoUploadEditorFragment.class.getSimpleName();

	private TextView titleView;
	private TextView doneView;
	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private CoordinatorLayout coordinatorLayout;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflateAndBind(inflater, container, R.layout.fragment_batch_photo_upload_editor);

		//Setup the custom app bar
		View customActionBarView = inflater.inflate(R.layout.actionbar_layout_facebook_album_photos, null);

		titleView = customActionBarView.findViewById(R.id.appbar_title);
		doneView = customActionBarView.findViewById(R.id.done);

		titleView.setText(getString(R.string.batch_upload_appbar_title));
		doneView.setText(getString(R.string.upload_photos));

		//If this is in the facebook flow, change the text
		if (((BatchPhotoUploadEditorActivity)getActivity()).getRequestSource() == 1) {
		    doneView.setText(getString(R.string.fb_done));
		}

		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
		((AppCompatActivity)getActivity()).getSupportActionBar().setCustomView(customActionBarView);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

		//Setup the views and this adapter
		coordinatorLayout = view.findViewById(R.id.snackbar_position);
		recyclerView = view.findViewById(R.id.photos_recycler_view);
		// The list's own size does not change with its contents, which lets RecyclerView skip
		// relaying out the list itself when items change.
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		// Whenever the adapter removes a photo, the activity receives the adapter's current batch
		// so that its own list stays in step.
		RemovePhotoListener removePhotoListener = () -> getEditorActivity().updatePhotoList(getPhotoBatch());
		adapter = new PhotoUploadEditorAdapter(getEditorActivity(), getEditorActivity().addFragment(),
                removePhotoListener, getPhotoType(), ((BatchPhotoUploadEditorActivity)getActivity()).getMaxPhotos());

		// The request source is read again at click time, not taken from the value seen while the
		// view was being created.
		doneView.setOnClickListener((View.OnClickListener)v -> {
            int requestSource = ((BatchPhotoUploadEditorActivity)getActivity()).getRequestSource();
            if (requestSource == 0) {
                getEditorActivity().uploadPhotos(getPhotoBatch());
            }
			else {
                getEditorActivity().postBatchUpdate(getPhotoBatch());
            }
		});

		//Setup to recycler view adapter
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Each link in the chain is null-checked, so a missing or empty selection skips the
		// scroll. With three photos the list scrolls to position 2, the last one.
		if (getEditorActivity().addFragment() != null && getEditorActivity().addFragment().getPhotos() != null
				&& getEditorActivity().addFragment().getPhotos().size() > 0) {
			recyclerView.scrollToPosition(getEditorActivity().addFragment().getPhotos().size() - 1);
		}

		AnalyticsTracker2.trackNewViewEvent("_MultiPhoto_EditorScreen");

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		onUpdate();
	}

	public void onPhotoSelected(int position, PhotoUploadItem item) {

	}

	/**
	 * Relies on the adapter created in onCreateView; calling this before the view exists fails on
	 * the null adapter.
	 */
	public void updatePhotoAt(int position, PhotoUploadItem item) {
		((PhotoUploadEditorAdapter)adapter).updatePhoto(position, item);
	}

	// HELPER METHODS

	@Override
	public void onUpdate() {

	}

	private BatchPhotoUploadEditorActivity getEditorActivity() {
		return ((BatchPhotoUploadEditorActivity)getActivity());
	}

	public BatchPhotoUploads getPhotoBatch() {
		return ((PhotoUploadEditorAdapter)adapter).getPhotoBatch();
	}

	public int getPhotoType() {
		return ((BatchPhotoUploadEditorActivity)getActivity()).getPhotoType();
	}

    /**
     * For source 0 the activity closes with nothing posted or uploaded. Uploads for that source
     * happen only through the done button.
     */
    public void finishEditing() {
        int requestSource = ((BatchPhotoUploadEditorActivity)getActivity()).getRequestSource();
        if (requestSource == 1) {
            getEditorActivity().postBatchUpdate(getPhotoBatch());
        }
        getActivity().finish();
    }
}
