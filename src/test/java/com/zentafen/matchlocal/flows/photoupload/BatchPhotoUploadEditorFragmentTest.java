/*
 * Hosts a fresh BatchPhotoUploadEditorFragment in a BatchPhotoUploadEditorActivity started with
 * two photo URIs and a limit of three. The test removes one photo, presses done, and reads the
 * upload request from the service start that Robolectric recorded. The activity keeps the photo
 * limit, which the fragment's remove button raises. The done button sits in the action bar's
 * custom view and starts a service with a BatchPhotoUploads parcel under "photos".
 */
package com.zentafen.matchlocal.flows.photoupload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older batch editor page, hosted in the batch editor: a photo removed from the list frees a
 * slot, and the action bar's upload sends the rest to the upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchPhotoUploadEditorFragmentTest {

    @Test
    public void removedPhotoFreesASlotAndTheRestIsUploaded() {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            PhotoItem item = new PhotoItem();
            item.setUri(Uri.parse("file:///photos/" + name));
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchPhotoUploadEditorActivity.class)
                .putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", items)
                .putExtra("KEY_MAX_PHOTOS", 3);
        BatchPhotoUploadEditorActivity editor = Robolectric.buildActivity(BatchPhotoUploadEditorActivity.class, intent).setup().get();
        BatchPhotoUploadEditorFragment page = new BatchPhotoUploadEditorFragment();
        // commitNow runs the transaction at once, so page.getView() is already non-null on the
        // next line.
        editor.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.photos_recycler_view);
        // Measuring and laying out give the RecyclerView a size so it binds rows; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.batch_photo_remove).performClick();
        // The limit of 3 plus the slot freed by the removed photo gives 4.
        assertEquals(4, editor.getMaxPhotos());

        editor.getSupportActionBar().getCustomView().findViewById(R.id.done).performClick();
        // getNextStartedService removes the recorded start from the queue; its "photos" extra
        // holds the batch to upload.
        BatchPhotoUploads sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra("photos");
        assertEquals(1, sent.getPhotos().size());
        // With a.jpg at position 0 removed, only b.jpg is sent.
        assertEquals("file:///photos/b.jpg", sent.getPhotos().get(0).getUri().toString());
    }
}
