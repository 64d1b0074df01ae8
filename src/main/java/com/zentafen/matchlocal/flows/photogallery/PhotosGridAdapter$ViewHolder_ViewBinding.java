/*
 * Binds a photo grid row's views into its holder. The constructor looks up the image and label
 * views by id and stores them on the holder. unbind clears those fields and the stored target.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class PhotosGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotosGridAdapter.ViewHolder target;

  public PhotosGridAdapter$ViewHolder_ViewBinding(PhotosGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text_label, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotosGridAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls target, a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
