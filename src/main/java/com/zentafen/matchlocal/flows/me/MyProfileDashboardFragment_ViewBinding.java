/*
 * Connects a MyProfileDashboardFragment to its dashboard layout. The constructor looks up each
 * view by id, checks its class and stores it in the matching fragment field. For clickable views
 * it also installs a debounced listener that calls a handler method on the fragment. It keeps its
 * own reference to every view that got a listener, so unbind can later clear the fragment's fields
 * and detach those listeners. The constructor must run on the UI thread once the layout exists,
 * and unbind may be called only once.
 */
package com.zentafen.matchlocal.flows.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MyProfileDashboardFragment_ViewBinding implements Unbinder {
  private MyProfileDashboardFragment target;

  /**
   * Views with click listeners are held here, apart from the fragment's fields, because several
   * have no field on the fragment and unbind still needs them to detach their listeners.
   */
  private View profileImageView;

  private View upgradeToPremiumView;

  private View getBoostView;

  private View coachingDashboardView;

  private View topCoachingDashboardView;

  private View matchVideoView;

  private View profileProView;

  private View profileViewsView;

  private View subscriptionBenefitsView;

  private View matchPhoneView;

  private View eventsView;

  private View addPhotoButtonView;

  private View settingsView;

  private View editFabView;

  private View editTextView;

  private View seekingFabView;

  private View seekingTextView;

  private View meNearbyView;

  private View safetyCenterFabView;

  private View safetyCenterTextView;

  private View helpView;

  @UiThread
  public MyProfileDashboardFragment_ViewBinding(final MyProfileDashboardFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.subscriptionType = Utils.findRequiredViewAsType(source, R.id.subscriptionType, "field 'subscriptionType'", TextView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", TextView.class);
    // For views with a listener, the lookup and the type check are split. findRequiredView only
    // requires presence, then castView checks the class, so the same View can also be kept in
    // profileImageView.
    view = Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'onMyProfileClicked'");
    target.profileImage = Utils.castView(view, R.id.profileImage, "field 'profileImage'", AppCompatImageView.class);
    profileImageView = view;
    // The listener is registered through InstrumentationCallbacks rather than
    // view.setOnClickListener, and unbind removes it with setOnClickListener(null).
    // DebouncingOnClickListener ignores a click while an earlier click on any such listener is
    // still waiting for its posted re-enable to run.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyProfileClicked();
      }
    });
    // upgradeToPremium and most rows after it are MeListItem views; castView throws if the layout
    // inflates a different class under these ids.
    view = Utils.findRequiredView(source, R.id.upgradeToPremium, "field 'upgradeToPremium' and method 'onUpgradeToPremiumClicked'");
    target.upgradeToPremium = Utils.castView(view, R.id.upgradeToPremium, "field 'upgradeToPremium'", MeListItem.class);
    upgradeToPremiumView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeToPremiumClicked();
      }
    });
    // extraSpace is checked only for presence, with no class cast, and gets no listener.
    target.extraSpace = Utils.findRequiredView(source, R.id.extraSpace, "field 'extraSpace'");
    // getBoost is the only view here whose handler takes the clicked View, so onClick receives the
    // getBoost view itself.
    view = Utils.findRequiredView(source, R.id.getBoost, "field 'getBoost' and method 'onClick'");
    target.getBoost = Utils.castView(view, R.id.getBoost, "field 'getBoost'", MeListItem.class);
    getBoostView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // coachingDashboard and topCoachingDashboard, bound next, both call
    // onMyCoachingDashboardClicked, so either row reaches the same handler.
    view = Utils.findRequiredView(source, R.id.coachingDashboard, "field 'coachingDashboard' and method 'onMyCoachingDashboardClicked'");
    target.coachingDashboard = Utils.castView(view, R.id.coachingDashboard, "field 'coachingDashboard'", MeListItem.class);
    coachingDashboardView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCoachingDashboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.topCoachingDashboard, "field 'topCoachingDashboard' and method 'onMyCoachingDashboardClicked'");
    target.topCoachingDashboard = Utils.castView(view, R.id.topCoachingDashboard, "field 'topCoachingDashboard'", MeListItem.class);
    topCoachingDashboardView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCoachingDashboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.matchVideo, "field 'matchVideo' and method 'onMatchTalkClicked'");
    target.matchVideo = Utils.castView(view, R.id.matchVideo, "field 'matchVideo'", MeListItem.class);
    matchVideoView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchTalkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profilePro, "field 'profilePro' and method 'onProfileProClicked'");
    target.profilePro = Utils.castView(view, R.id.profilePro, "field 'profilePro'", MeListItem.class);
    profileProView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileProClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileViews, "field 'profileViews' and method 'onProfileViewsClicked'");
    target.profileViews = Utils.castView(view, R.id.profileViews, "field 'profileViews'", MeListItem.class);
    profileViewsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileViewsClicked();
      }
    });
    // The id subscription_benefits is stored in the field subBenefitsItem.
    view = Utils.findRequiredView(source, R.id.subscription_benefits, "field 'subBenefitsItem' and method 'onSubscriptionBenefitsClicked'");
    target.subBenefitsItem = Utils.castView(view, R.id.subscription_benefits, "field 'subBenefitsItem'", MeListItem.class);
    subscriptionBenefitsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionBenefitsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.matchPhone, "field 'matchPhone' and method 'onMatchPhoneClicked'");
    target.matchPhone = Utils.castView(view, R.id.matchPhone, "field 'matchPhone'", MeListItem.class);
    matchPhoneView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMatchPhoneClicked();
      }
    });
    // The field matchVideoGroup is bound from the id matchTalkGroup. The field and id names differ
    // here, just as the matchVideo row calls onMatchTalkClicked.
    target.matchVideoGroup = Utils.findRequiredViewAsType(source, R.id.matchTalkGroup, "field 'matchVideoGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.events, "field 'events' and method 'onEventsClicked'");
    target.events = Utils.castView(view, R.id.events, "field 'events'", MeListItem.class);
    eventsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventsClicked();
      }
    });
    // The Group fields that follow get no listener; each Group sets the visibility of the views it
    // references in the ConstraintLayout together.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintParent, "field 'constraintLayout'", ConstraintLayout.class);
    target.premiumGroup = Utils.findRequiredViewAsType(source, R.id.premiumGroup, "field 'premiumGroup'", Group.class);
    target.profileProGroup = Utils.findRequiredViewAsType(source, R.id.profileProGroup, "field 'profileProGroup'", Group.class);
    target.nearbyGroup = Utils.findRequiredViewAsType(source, R.id.nearbyGroup, "field 'nearbyGroup'", Group.class);
    target.boostGroup = Utils.findRequiredViewAsType(source, R.id.boostGroup, "field 'boostGroup'", Group.class);
    target.coachingDashboardGroup = Utils.findRequiredViewAsType(source, R.id.coachingDashboardGroup, "field 'coachingDashboardGroup'", Group.class);
    target.topCoachingDashboardGroup = Utils.findRequiredViewAsType(source, R.id.topCoachingDashboardGroup, "field 'topCoachingDashboardGroup'", Group.class);
    target.matchPhoneGroup = Utils.findRequiredViewAsType(source, R.id.matchPhoneGroup, "field 'matchPhoneGroup'", Group.class);
    // addPhotoButton is a FrameLayout; castView throws if the layout uses another class for this
    // id.
    view = Utils.findRequiredView(source, R.id.addPhotoButton, "field 'addPhotoButton' and method 'onAddPhotoClicked'");
    target.addPhotoButton = Utils.castView(view, R.id.addPhotoButton, "field 'addPhotoButton'", FrameLayout.class);
    addPhotoButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClicked();
      }
    });
    target.matchSubBenefitsGroup = Utils.findRequiredViewAsType(source, R.id.matchSubBenefitsGroup, "field 'matchSubBenefitsGroup'", Group.class);
    target.safetyCenterGroup = Utils.findRequiredViewAsType(source, R.id.safetyCenterGroup, "field 'safetyCenterGroup'", Group.class);
    // From here on, views are bound for clicks only. The fragment has no field for them, so this
    // class's own references are the only ones unbind can use.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClicked'");
    settingsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    // editFab and editTextView share onEditProfileClicked, so the button and its label act alike.
    // The seeking and safety center pairs below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.editFab, "method 'onEditProfileClicked'");
    editFabView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextView, "method 'onEditProfileClicked'");
    editTextView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.seekingFab, "method 'onSeekingEditProfileClicked'");
    seekingFabView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeekingEditProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.seekingTextView, "method 'onSeekingEditProfileClicked'");
    seekingTextView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeekingEditProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.meNearby, "method 'onNearbyClicked'");
    meNearbyView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearbyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.safetyCenterFab, "method 'onSafetyCenterClicked'");
    safetyCenterFabView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.safetyCenterTextView, "method 'onSafetyCenterClicked'");
    safetyCenterTextView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSafetyCenterClicked();
      }
    });
    // Every listener view stored above is non-null when unbind runs, because findRequiredView
    // would have thrown otherwise.
    view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClicked'");
    helpView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing views that are already null.
    MyProfileDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding the views after its view hierarchy is
    // gone.
    target.subscriptionType = null;
    target.handle = null;
    target.profileImage = null;
    target.upgradeToPremium = null;
    target.extraSpace = null;
    target.getBoost = null;
    target.coachingDashboard = null;
    target.topCoachingDashboard = null;
    target.matchVideo = null;
    target.profilePro = null;
    target.profileViews = null;
    target.subBenefitsItem = null;
    target.matchPhone = null;
    target.matchVideoGroup = null;
    target.events = null;
    target.constraintLayout = null;
    target.premiumGroup = null;
    target.profileProGroup = null;
    target.nearbyGroup = null;
    target.boostGroup = null;
    target.coachingDashboardGroup = null;
    target.topCoachingDashboardGroup = null;
    target.matchPhoneGroup = null;
    target.addPhotoButton = null;
    target.matchSubBenefitsGroup = null;
    target.safetyCenterGroup = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view references here are cleared.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    upgradeToPremiumView.setOnClickListener(null);
    upgradeToPremiumView = null;
    getBoostView.setOnClickListener(null);
    getBoostView = null;
    coachingDashboardView.setOnClickListener(null);
    coachingDashboardView = null;
    topCoachingDashboardView.setOnClickListener(null);
    topCoachingDashboardView = null;
    matchVideoView.setOnClickListener(null);
    matchVideoView = null;
    profileProView.setOnClickListener(null);
    profileProView = null;
    profileViewsView.setOnClickListener(null);
    profileViewsView = null;
    subscriptionBenefitsView.setOnClickListener(null);
    subscriptionBenefitsView = null;
    matchPhoneView.setOnClickListener(null);
    matchPhoneView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    addPhotoButtonView.setOnClickListener(null);
    addPhotoButtonView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    editFabView.setOnClickListener(null);
    editFabView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    seekingFabView.setOnClickListener(null);
    seekingFabView = null;
    seekingTextView.setOnClickListener(null);
    seekingTextView = null;
    meNearbyView.setOnClickListener(null);
    meNearbyView = null;
    safetyCenterFabView.setOnClickListener(null);
    safetyCenterFabView = null;
    safetyCenterTextView.setOnClickListener(null);
    safetyCenterTextView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
