/*
 * Hooks a PillModeSeekLandingFragment to its layout: a question header, save and skip buttons, and
 * one pill button per preference. For each button the constructor finds the view by id, casts it
 * to Button into the matching fragment field, and keeps the raw view in a field here. It then
 * attaches a debounced listener that calls the fragment's handler; for example, a tap on the age
 * pill calls onAgeButtonClicked. The salary pill gets a handler but no fragment field. unbind
 * reverses all of this once, nulling the fragment's fields and removing each listener through the
 * views kept here.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class PillModeSeekLandingFragment_ViewBinding implements Unbinder {
  private PillModeSeekLandingFragment target;

  /**
   * One field per clickable view, used only by unbind to detach the listener from that exact view;
   * the fragment's Button fields are nulled separately.
   */
  private View saveButtonView;
  private View skipButtonView;
  private View ageButtonView;
  private View heightButtonView;
  private View maritalStatusButtonView;
  private View educationButtonView;
  private View hasKidsButtonView;
  private View wantsKidsButtonView;
  private View religionButtonView;
  private View ethnicityButtonView;
  private View smokingButtonView;
  private View drinkingButtonView;
  private View bodyTypeButtonView;
  /**
   * Salary has no Button field on the fragment, so this is its only stored reference.
   */
  private View salaryButtonView;

  public PillModeSeekLandingFragment_ViewBinding(final PillModeSeekLandingFragment target,
      View source) {
    this.target = target;

    View view;
    // The question header is display-only and gets no listener.
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // Looked up once as a plain View and then cast, so the same instance backs both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    // castView fails with this description if the view with the saveButton id is not a Button.
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // Debounced: a tap arriving before the previous one is handled is dropped, so one quick double
    // tap cannot save twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinue();
      }
    });
    // Same pattern as save, but tapping calls onSkip; what skipping does is left to the fragment.
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'mSkipButton' and method 'onSkip'");
    target.mSkipButton = Utils.castView(view, R.id.skipButton, "field 'mSkipButton'", Button.class);
    skipButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
    // Each preference pill from here on repeats the pattern: find the view, cast it to Button,
    // store it here, attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.age, "field 'mAgeButton' and method 'onAgeButtonClicked$mobile_domesticRelease'");
    target.mAgeButton = Utils.castView(view, R.id.age, "field 'mAgeButton'", Button.class);
    ageButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeightButton' and method 'onHeightButtonClicked$mobile_domesticRelease'");
    target.mHeightButton = Utils.castView(view, R.id.height, "field 'mHeightButton'", Button.class);
    heightButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightButtonClicked();
      }
    });
    // The id, field and handler are paired explicitly in this block; renaming any one of them
    // means updating this binding to match.
    view = Utils.findRequiredView(source, R.id.marital_status, "field 'mMaritalStatusButton' and method 'onMaritalStatusButtonClicked$mobile_domesticRelease'");
    target.mMaritalStatusButton = Utils.castView(view, R.id.marital_status, "field 'mMaritalStatusButton'", Button.class);
    maritalStatusButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaritalStatusButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.education, "field 'mEducationButton' and method 'onEducationButtonClicked$mobile_domesticRelease'");
    target.mEducationButton = Utils.castView(view, R.id.education, "field 'mEducationButton'", Button.class);
    educationButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationButtonClicked();
      }
    });
    // has_kids and wants_kids are separate views with separate fields and handlers; a tap on one
    // does not reach the other's handler.
    view = Utils.findRequiredView(source, R.id.has_kids, "field 'mHasKidsButton' and method 'onHasKidsButtonClicked$mobile_domesticRelease'");
    target.mHasKidsButton = Utils.castView(view, R.id.has_kids, "field 'mHasKidsButton'", Button.class);
    hasKidsButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHasKidsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wants_kids, "field 'mWantsKidsButton' and method 'onWantsKidsButtonClicked$mobile_domesticRelease'");
    target.mWantsKidsButton = Utils.castView(view, R.id.wants_kids, "field 'mWantsKidsButton'", Button.class);
    wantsKidsButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWantsKidsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.religion, "field 'mReligionButton' and method 'onReligionButtonClicked$mobile_domesticRelease'");
    target.mReligionButton = Utils.castView(view, R.id.religion, "field 'mReligionButton'", Button.class);
    religionButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionButtonClicked();
      }
    });
    // The field is mEthnicityButton but the handler is onEthnicButtonClicked; the pairing comes
    // from this binding, not from matching names.
    view = Utils.findRequiredView(source, R.id.ethnicity, "field 'mEthnicityButton' and method 'onEthnicButtonClicked$mobile_domesticRelease'");
    target.mEthnicityButton = Utils.castView(view, R.id.ethnicity, "field 'mEthnicityButton'", Button.class);
    ethnicityButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEthnicButtonClicked();
      }
    });
    // Likewise, smoking maps to onSmokeButtonClicked, and drinking below maps to
    // onDrinkButtonClicked.
    view = Utils.findRequiredView(source, R.id.smoking, "field 'mSmokingButton' and method 'onSmokeButtonClicked$mobile_domesticRelease'");
    target.mSmokingButton = Utils.castView(view, R.id.smoking, "field 'mSmokingButton'", Button.class);
    smokingButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.drinking, "field 'mDrinkingButton' and method 'onDrinkButtonClicked$mobile_domesticRelease'");
    target.mDrinkingButton = Utils.castView(view, R.id.drinking, "field 'mDrinkingButton'", Button.class);
    drinkingButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkButtonClicked();
      }
    });
    // Body type is the last pill that also fills a fragment field.
    view = Utils.findRequiredView(source, R.id.body_type, "field 'mBodyTypeButton' and method 'onBodyTypeButtonClicked$mobile_domesticRelease'");
    target.mBodyTypeButton = Utils.castView(view, R.id.body_type, "field 'mBodyTypeButton'", Button.class);
    bodyTypeButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyTypeButtonClicked();
      }
    });
    // There is no castView step here, so the salary view is not checked to be a Button; any view
    // type with this id works.
    view = Utils.findRequiredView(source, R.id.salary, "method 'onSalaryButtonClicked$mobile_domesticRelease'");
    salaryButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PillModeSeekLandingFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fourteen fields the constructor set; salary is absent because it never had one.
    target.mQuestionView = null;
    target.mSaveButton = null;
    target.mSkipButton = null;
    target.mAgeButton = null;
    target.mHeightButton = null;
    target.mMaritalStatusButton = null;
    target.mEducationButton = null;
    target.mHasKidsButton = null;
    target.mWantsKidsButton = null;
    target.mReligionButton = null;
    target.mEthnicityButton = null;
    target.mSmokingButton = null;
    target.mDrinkingButton = null;
    target.mBodyTypeButton = null;

    // Each listener is removed before its view reference is dropped; in the reverse order
    // setOnClickListener would be called on null.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    ageButtonView.setOnClickListener(null);
    ageButtonView = null;
    heightButtonView.setOnClickListener(null);
    heightButtonView = null;
    maritalStatusButtonView.setOnClickListener(null);
    maritalStatusButtonView = null;
    educationButtonView.setOnClickListener(null);
    educationButtonView = null;
    hasKidsButtonView.setOnClickListener(null);
    hasKidsButtonView = null;
    wantsKidsButtonView.setOnClickListener(null);
    wantsKidsButtonView = null;
    religionButtonView.setOnClickListener(null);
    religionButtonView = null;
    ethnicityButtonView.setOnClickListener(null);
    ethnicityButtonView = null;
    smokingButtonView.setOnClickListener(null);
    smokingButtonView = null;
    drinkingButtonView.setOnClickListener(null);
    drinkingButtonView = null;
    bodyTypeButtonView.setOnClickListener(null);
    bodyTypeButtonView = null;
    // Salary's listener is cleared even though it had no fragment field, which matches the
    // fourteen listeners registered in the constructor.
    salaryButtonView.setOnClickListener(null);
    salaryButtonView = null;
  }
}
