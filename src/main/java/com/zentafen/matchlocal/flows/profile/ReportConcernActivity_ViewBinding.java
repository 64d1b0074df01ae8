/*
 * Connects ReportConcernActivity's annotated fields to views found under a source root, and routes
 * clicks on the submit and learn-more views to onSubmitClicked and onLearnMoreClicked. The
 * constructor does all the lookups, and unbind reverses them by nulling every field and detaching
 * both click listeners. Each required lookup fails if its id is missing from the layout, and the
 * quoted description names the field or method that needed it. Only these two views get click
 * handling, and both use a debouncing listener, which ignores repeat clicks that arrive too close
 * together. The two views are kept in fields so unbind can clear their listeners after the
 * target's fields are gone.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ReportConcernActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ReportConcernActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View submitView;
    private View learnMoreView;

    public ReportConcernActivity_ViewBinding(final ReportConcernActivity target, final View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mBlockUserCheckBox = Utils.findRequiredViewAsType(source, R.id.rac_block_user_check_box, "field 'mBlockUserCheckBox'", CheckBox.class);
        // A single lookup serves both the field and the click handler, so the description names
        // both for the error message.
        View view = Utils.findRequiredView(source, R.id.submit_concern, "field 'mSubmitButton' and method 'onSubmitClicked'");
        target.mSubmitButton = Utils.castView(view, R.id.submit_concern, "field 'mSubmitButton'", Button.class);
        submitView = view;
        // The listener is registered through this instrumentation helper with a debouncing
        // listener that forwards to the activity's submit method.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onSubmitClicked();
            }
        });
        target.mInappropriateProfileRadioButton = Utils.findRequiredViewAsType(source, R.id.rac_inappropriate_profile_button, "field 'mInappropriateProfileRadioButton'", RadioButton.class);
        target.mInappropriatePhotoRadioButton = Utils.findRequiredViewAsType(source, R.id.rac_inappropriate_photo_button, "field 'mInappropriatePhotoRadioButton'", RadioButton.class);
        target.mFakeProfileRadioButton = Utils.findRequiredViewAsType(source, R.id.rac_fake_profile_button, "field 'mFakeProfileRadioButton'", RadioButton.class);
        target.mBehaviorButton = Utils.findRequiredViewAsType(source, R.id.rac_behavior_button, "field 'mBehaviorButton'", RadioButton.class);
        target.mAgeButton = Utils.findRequiredViewAsType(source, R.id.rac_age_button, "field 'mAgeButton'", RadioButton.class);
        target.mIsManButton = Utils.findRequiredViewAsType(source, R.id.rac_is_man_button, "field 'mIsManButton'", RadioButton.class);
        target.mOtherButton = Utils.findRequiredViewAsType(source, R.id.rac_other_button, "field 'mOtherButton'", RadioButton.class);
        target.mInappropriateProfileDescription = Utils.findRequiredViewAsType(source, R.id.rac_inappropriate_profile_description, "field 'mInappropriateProfileDescription'", TextView.class);
        target.mInappropriatePhotoDescription = Utils.findRequiredViewAsType(source, R.id.rac_inappropriate_photo_description, "field 'mInappropriatePhotoDescription'", TextView.class);
        target.mFakeProfileDescription = Utils.findRequiredViewAsType(source, R.id.rac_fake_profile_description, "field 'mFakeProfileDescription'", TextView.class);
        target.mBehaviorDescription = Utils.findRequiredViewAsType(source, R.id.rac_behavior_description, "field 'mBehaviorDescription'", TextView.class);
        target.mAgeDescription = Utils.findRequiredViewAsType(source, R.id.rac_age_description, "field 'mAgeDescription'", TextView.class);
        target.mOtherDescription = Utils.findRequiredViewAsType(source, R.id.rac_other_description, "field 'mOtherDescription'", TextView.class);
        target.mIsManDescription = Utils.findRequiredViewAsType(source, R.id.rac_is_man_description, "field 'mIsManDescription'", TextView.class);
        target.mIsManAddDetailsEditText = Utils.findRequiredViewAsType(source, R.id.rac_is_man_add_details, "field 'mIsManAddDetailsEditText'", EditText.class);
        target.mBehaviorAddDetailsEditText = Utils.findRequiredViewAsType(source, R.id.rac_behavior_add_details, "field 'mBehaviorAddDetailsEditText'", EditText.class);
        target.mOtherAddDetailsEditText = Utils.findRequiredViewAsType(source, R.id.rac_other_add_details, "field 'mOtherAddDetailsEditText'", EditText.class);
        // This view has no field. It is looked up only to carry the learn-more click handler.
        View view2 = Utils.findRequiredView(source, R.id.concern_learn_more, "method 'onLearnMoreClicked'");
        learnMoreView = view2;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view2, new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onLearnMoreClicked();
            }
        });
    }

    public void unbind() {
        final ReportConcernActivity target = this.target;
        // Guards against unbinding twice. The first call clears target, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMatchToolbar = null;
        target.mBlockUserCheckBox = null;
        target.mSubmitButton = null;
        target.mInappropriateProfileRadioButton = null;
        target.mInappropriatePhotoRadioButton = null;
        target.mFakeProfileRadioButton = null;
        target.mBehaviorButton = null;
        target.mAgeButton = null;
        target.mIsManButton = null;
        target.mOtherButton = null;
        target.mInappropriateProfileDescription = null;
        target.mInappropriatePhotoDescription = null;
        target.mFakeProfileDescription = null;
        target.mBehaviorDescription = null;
        target.mAgeDescription = null;
        target.mOtherDescription = null;
        target.mIsManDescription = null;
        target.mIsManAddDetailsEditText = null;
        target.mBehaviorAddDetailsEditText = null;
        target.mOtherAddDetailsEditText = null;

        // Detaches the listeners so the views stop calling into the unbound activity.
        submitView.setOnClickListener(null);
        submitView = null;
        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
    }
}
