/*
 * Binds the views of an about-my-match layout to an AboutMyMatchFragment's fields and sends taps
 * on fifteen profile rows and on the save and close controls to the fragment's click methods. The
 * constructor must get the already inflated root view. Each required view is found by id, cast to
 * its field type and, when it is clickable, also kept in a private field here. unbind later uses
 * those fields to remove the click listeners after clearing every fragment field, and it may run
 * only once per binding.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class AboutMyMatchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which also marks the bindings as cleared.
   */
  private AboutMyMatchFragment target;

  /**
   * Each cached view is the same object stored into the matching fragment field. It is kept here
   * so unbind can still remove its click listener after the fragment field has been nulled.
   */
  private View bodyTypeView;

  private View heightView;

  private View salaryView;

  private View educationView;

  private View faithView;

  private View religionAttitudeView;

  private View ethnicityView;

  private View childrenView;

  private View smokingView;

  private View maritalStatusView;

  private View drinkView;

  private View eyeColorView;

  private View hairColorView;

  private View languagesView;

  private View occupationView;

  private View saveButtonView;

  private View closeButtonView;

  /**
   * Lookups run in a fixed order, so the first missing or mistyped view throws and leaves the
   * later fields unset. The fragment's fields are assigned directly from this class, so they
   * cannot be private.
   */
  public AboutMyMatchFragment_ViewBinding(final AboutMyMatchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists under source; the description text
    // only appears in that error message.
    view = Utils.findRequiredView(source, R.id.body_type, "field 'mBodyType' and method 'onBodyTypeClicked'");
    // castView throws if the found view is not a TextView, so changing this row's widget type in
    // the layout needs a matching field type.
    target.mBodyType = Utils.castView(view, R.id.body_type, "field 'mBodyType'", TextView.class);
    bodyTypeView = view;
    // The view and listener are passed to InstrumentationCallbacks.setOnClickListenerCalled. The anonymous listener captures target, so the
    // fragment stays reachable from the view until unbind clears the listener.
    // DebouncingOnClickListener ignores clicks on any debounced view until its posted re-enable
    // runs, so two taps within the same frame call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBodyTypeClicked();
      }
    });
    // The height row and every row below repeat the body-type steps of find, cast, cache and
    // listener with their own id and handler.
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onHeightClicked'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", TextView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.salary, "field 'mSalary' and method 'onSalaryClicked'");
    target.mSalary = Utils.castView(view, R.id.salary, "field 'mSalary'", TextView.class);
    salaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.education, "field 'mEducation' and method 'onEducationClicked'");
    target.mEducation = Utils.castView(view, R.id.education, "field 'mEducation'", TextView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEducationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.faith, "field 'mFaith' and method 'onFaithClicked'");
    target.mFaith = Utils.castView(view, R.id.faith, "field 'mFaith'", TextView.class);
    faithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaithClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.religion_attitude, "field 'mReligionAttitude' and method 'onReligionAttitudeClicked'");
    target.mReligionAttitude = Utils.castView(view, R.id.religion_attitude, "field 'mReligionAttitude'", TextView.class);
    religionAttitudeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReligionAttitudeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ethnicity, "field 'mEthnicity' and method 'onEthnicityClicked'");
    target.mEthnicity = Utils.castView(view, R.id.ethnicity, "field 'mEthnicity'", TextView.class);
    ethnicityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEthnicityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.children, "field 'mChildren' and method 'onChildrenClicked'");
    target.mChildren = Utils.castView(view, R.id.children, "field 'mChildren'", TextView.class);
    childrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildrenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.smoking, "field 'mSmoking' and method 'onSmokingClicked'");
    target.mSmoking = Utils.castView(view, R.id.smoking, "field 'mSmoking'", TextView.class);
    smokingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.marital_status, "field 'mMaritalStatus' and method 'onMaritalStatusClicked'");
    target.mMaritalStatus = Utils.castView(view, R.id.marital_status, "field 'mMaritalStatus'", TextView.class);
    maritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaritalStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.drink, "field 'mDrink' and method 'onDrinkClicked'");
    target.mDrink = Utils.castView(view, R.id.drink, "field 'mDrink'", TextView.class);
    drinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_color, "field 'mEyeColor' and method 'onEyeColorClicked'");
    target.mEyeColor = Utils.castView(view, R.id.eye_color, "field 'mEyeColor'", TextView.class);
    eyeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyeColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hair_color, "field 'mHairColor' and method 'onHairColorClicked'");
    target.mHairColor = Utils.castView(view, R.id.hair_color, "field 'mHairColor'", TextView.class);
    hairColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHairColorClicked();
      }
    });
    // The field and id are plural, but the handler called is onLanguageClicked.
    view = Utils.findRequiredView(source, R.id.languages, "field 'mLanguages' and method 'onLanguageClicked'");
    target.mLanguages = Utils.castView(view, R.id.languages, "field 'mLanguages'", TextView.class);
    languagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.occupation, "field 'mOccupation' and method 'onOccupationClicked'");
    target.mOccupation = Utils.castView(view, R.id.occupation, "field 'mOccupation'", TextView.class);
    occupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOccupationClicked();
      }
    });
    // Unlike the rows above, the save control is cast to Button, so the layout must provide a
    // Button or a subclass here.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseClicked'");
    // The close control is stored uncast as a plain View, so any widget type in the layout is
    // accepted.
    target.mCloseButton = view;
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // These views have no click handler, so each is bound in one step with findRequiredViewAsType
    // and is not cached. unbind only has to null their fragment fields.
    target.mAboutHerLayout = Utils.findRequiredViewAsType(source, R.id.about_her_layout, "field 'mAboutHerLayout'", ScrollView.class);
    target.mAboutHerQuestionText = Utils.findRequiredViewAsType(source, R.id.about_her_question_text, "field 'mAboutHerQuestionText'", TextView.class);
    target.mAboutHerQuestionText2 = Utils.findRequiredViewAsType(source, R.id.about_her_question_text_2, "field 'mAboutHerQuestionText2'", TextView.class);
    target.mAboutHerCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.about_her_checkbox_layout, "field 'mAboutHerCheckboxLayout'", LinearLayout.class);
    target.mAboutHerCheckboxLayout2 = Utils.findRequiredViewAsType(source, R.id.about_her_checkbox_layout_2, "field 'mAboutHerCheckboxLayout2'", LinearLayout.class);
    target.mAboutHerSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.about_her_seekbar_layout, "field 'mAboutHerSeekbarLayout'", LinearLayout.class);
    target.mBlurredImageView = Utils.findRequiredViewAsType(source, R.id.blurred_view, "field 'mBlurredImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutMyMatchFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind each binding
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work, so the guard holds even if a later line throws.
    this.target = null;

    target.mBodyType = null;
    target.mHeight = null;
    target.mSalary = null;
    target.mEducation = null;
    target.mFaith = null;
    target.mReligionAttitude = null;
    target.mEthnicity = null;
    target.mChildren = null;
    target.mSmoking = null;
    target.mMaritalStatus = null;
    target.mDrink = null;
    target.mEyeColor = null;
    target.mHairColor = null;
    target.mLanguages = null;
    target.mOccupation = null;
    target.mSaveButton = null;
    target.mCloseButton = null;
    target.mAboutHerLayout = null;
    target.mAboutHerQuestionText = null;
    target.mAboutHerQuestionText2 = null;
    target.mAboutHerCheckboxLayout = null;
    target.mAboutHerCheckboxLayout2 = null;
    target.mAboutHerSeekbarLayout = null;
    target.mBlurredImageView = null;

    // Setting each click listener to null drops whatever listener the view holds, including the
    // ones that captured the fragment. The cached field is then nulled so this binding holds no
    // views either.
    bodyTypeView.setOnClickListener(null);
    bodyTypeView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    salaryView.setOnClickListener(null);
    salaryView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    faithView.setOnClickListener(null);
    faithView = null;
    religionAttitudeView.setOnClickListener(null);
    religionAttitudeView = null;
    ethnicityView.setOnClickListener(null);
    ethnicityView = null;
    childrenView.setOnClickListener(null);
    childrenView = null;
    smokingView.setOnClickListener(null);
    smokingView = null;
    maritalStatusView.setOnClickListener(null);
    maritalStatusView = null;
    drinkView.setOnClickListener(null);
    drinkView = null;
    eyeColorView.setOnClickListener(null);
    eyeColorView = null;
    hairColorView.setOnClickListener(null);
    hairColorView = null;
    languagesView.setOnClickListener(null);
    languagesView = null;
    occupationView.setOnClickListener(null);
    occupationView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
