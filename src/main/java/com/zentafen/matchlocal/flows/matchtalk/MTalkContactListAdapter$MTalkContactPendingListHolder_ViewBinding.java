/*
 * Wires a MTalkContactPendingListHolder to the views of one pending-invite row. After the
 * superclass binding, the constructor looks up each holder field by resource id in the source
 * view. It attaches four click listeners, for the profile image, reject button, accept button and
 * row background, and each forwards to the matching holder method. Compared with the
 * accepted-contact binding it adds the two action buttons and binds no phone number field, so the
 * pending layout needs the button ids but not phone_number.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MTalkContactListAdapter$MTalkContactPendingListHolder_ViewBinding extends MTalkViewHolder_ViewBinding {
  private MTalkContactListAdapter.MTalkContactPendingListHolder target;

  private View profileImageView;

  private View rejectButtonView;

  private View acceptButtonView;

  private View backgroundView;

  public MTalkContactListAdapter$MTalkContactPendingListHolder_ViewBinding(final MTalkContactListAdapter.MTalkContactPendingListHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Any missing id makes findRequiredView throw with the quoted field name in the message, so
    // the layout and these ids must change together.
    target.mIsNewIndicator = Utils.findRequiredView(source, R.id.is_new, "field 'mIsNewIndicator'");
    View view;
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileImageClicked'");
    target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
    profileImageView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileImageClicked(v);
      }
    });
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
    target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.date_or_age_location, "field 'mAgeLocation'", TextView.class);
    // The reject and accept buttons are bound as TextViews; castView throws if the view under the
    // id has another type.
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mButtonReject' and method 'onRejectClicked'");
    target.mButtonReject = Utils.castView(view, R.id.btn_reject, "field 'mButtonReject'", TextView.class);
    rejectButtonView = view;
    // Debounced like the other listeners, so a fast double tap on reject reaches onRejectClicked
    // once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mButtonAccept' and method 'onAcceptClicked'");
    target.mButtonAccept = Utils.castView(view, R.id.btn_accept, "field 'mButtonAccept'", TextView.class);
    acceptButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClicked();
      }
    });
    target.mOverflowMenu = Utils.findRequiredViewAsType(source, R.id.overflow_menu, "field 'mOverflowMenu'", ImageView.class);
    // The background listener calls onBackgroundClicked without the clicked view, unlike the
    // profile image handler, which needs the view to read its tag.
    view = Utils.findRequiredView(source, R.id.user_list_item_background, "field 'background' and method 'onBackgroundClicked'");
    target.background = view;
    backgroundView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClicked();
      }
    });
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
  }
}
