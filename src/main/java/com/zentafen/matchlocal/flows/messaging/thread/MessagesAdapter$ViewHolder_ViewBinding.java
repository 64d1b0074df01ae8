/*
 * Binds the views of one message row onto a MessagesAdapter.ViewHolder and later clears them
 * again. The constructor looks up each required view in the source view, and that lookup throws if
 * a view is absent or has the wrong type. The avatar is fetched with a plain findViewById, so it
 * may be null; only when it exists does a debouncing click listener forward taps to
 * target.onAvatarClicked. unbind may run once: it nulls every bound field and detaches the avatar
 * listener.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

@SuppressWarnings("all")
public class MessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private MessagesAdapter.ViewHolder target;
  
  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View avatarView;
  
  public MessagesAdapter$ViewHolder_ViewBinding(final MessagesAdapter.ViewHolder target, View source) {
    this.target = target;
    
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
    target.dateHeader = Utils.findRequiredViewAsType(source, R.id.dateHeader, "field 'dateHeader'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    View view;
    // Looked up without the required check, so layouts without an avatar leave messageUserAvatar
    // null instead of failing.
    view = source.findViewById(R.id.messageUserAvatar);
    target.messageUserAvatar = Utils.castView(view, R.id.messageUserAvatar, "field 'messageUserAvatar'", ImageView.class);
    if (view != null) {
      avatarView = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession, so the handler does
      // not fire twice for one gesture.
      InstrumentationCallbacks.setOnClickListenerCalled(avatarView,new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAvatarClicked();
        }
      });
    }
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
    target.doneAll = Utils.findRequiredViewAsType(source, R.id.done_all, "field 'doneAll'", ImageView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.mediaIV, "field 'photo'", ImageView.class);
    target.mediaTV = Utils.findRequiredViewAsType(source, R.id.mediaTV, "field 'mediaTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
    target.dateHeader = null;
    target.messageTime = null;
    target.messageUserAvatar = null;
    target.done = null;
    target.doneAll = null;
    target.photo = null;
    target.mediaTV = null;
    if (avatarView != null) {
      // Removing the listener drops the anonymous listener's reference to the old target.
      avatarView.setOnClickListener(null);
      avatarView = null;
    }
  }
}
