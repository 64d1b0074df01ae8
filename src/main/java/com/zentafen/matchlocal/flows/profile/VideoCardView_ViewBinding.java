/*
 * Looks up the player and title views by id in the source view and assigns them to a
 * VideoCardView's fields, then nulls those fields on unbind.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.videoplayer.MatchVideoView;

public class VideoCardView_ViewBinding implements Unbinder {
  private VideoCardView target;

  public VideoCardView_ViewBinding(VideoCardView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of the wrong type fails here instead of
    // leaving the field null.
    target.matchVideoView = Utils.findRequiredViewAsType(source, R.id.matchVideoPlayer, "field 'matchVideoView'", MatchVideoView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.her_match_stories, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCardView target = this.target;
    // A second unbind throws, because the first one clears the target reference before nulling the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchVideoView = null;
    target.titleText = null;
  }
}
