/*
 * Binds the views of one who-viewed-me list row to a ViewedMeListHolder and later releases them.
 * The constructor looks up each required view by id inside the row's root view, casts it to the
 * field's type and stores it on the holder, then wires the overflow icon to the holder's
 * onOverFlowIconClicked. unbind may run only once after construction; it nulls the holder's view
 * fields and drops the click listener so the row's views stop referring to the holder.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

public class ViewedMeProfilesAdapter$ViewedMeListHolder_ViewBinding implements Unbinder {
   private ViewedMeProfilesAdapter.ViewedMeListHolder target;
   /**
    * Kept only so unbind can remove the click listener it was given.
    */
   private View overflowIconView;

   public ViewedMeProfilesAdapter$ViewedMeListHolder_ViewBinding(final ViewedMeProfilesAdapter.ViewedMeListHolder target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is absent from source; the quoted text names the
      // field in that error.
      target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.age_location, "field 'mAgeLocation'", TextView.class);
      target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mMessageDate'", TextView.class);
      target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
      target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
      target.mOnlineStatusIndicator = Utils.findRequiredViewAsType(source, R.id.online_status_indicator, "field 'mOnlineStatusIndicator'", OnlineStatusImageView.class);
      target.mIsNewIndicator = Utils.findRequiredViewAsType(source, R.id.is_new, "field 'mIsNewIndicator'", ImageView.class);
      target.superLikeBadge = Utils.findRequiredViewAsType(source, R.id.super_like_badge_viewed_me, "field 'superLikeBadge'", ImageView.class);
      View view = Utils.findRequiredView(source, R.id.overflow_icon, "method 'onOverFlowIconClicked'");
      this.overflowIconView = view;
      // The debouncing listener ignores a second tap that arrives before it re-arms, so a quick
      // double tap opens one popup menu.
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onOverFlowIconClicked(clickedView);
         }
      });
   }

   @Override
   public void unbind() {
      ViewedMeProfilesAdapter.ViewedMeListHolder target = this.target;
      if(target == null) {
         // A second unbind call ends up here because the first one already set target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mAgeLocation = null;
         target.mMessageDate = null;
         target.mHandle = null;
         target.mProfileImage = null;
         target.mOnlineStatusIndicator = null;
         target.mIsNewIndicator = null;
         target.superLikeBadge = null;
         this.overflowIconView.setOnClickListener(null);
         this.overflowIconView = null;
      }
   }
}
