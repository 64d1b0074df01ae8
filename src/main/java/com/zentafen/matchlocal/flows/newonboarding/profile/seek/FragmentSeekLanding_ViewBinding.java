/*
 * Connects FragmentSeekLanding to its inflated view hierarchy. The constructor finds each required
 * view by id and casts it into the matching field of the target. For each of the thirteen buttons
 * it also hands a DebouncingOnClickListener that forwards clicks to the target's handler to
 * InstrumentationCallbacks.setOnClickListenerCalled; the header text view gets no listener. unbind
 * detaches the target and sets all fourteen fields it filled back to null, and it may be called
 * only once.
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

/**
 * @see FragmentSeekLanding
 */
public class FragmentSeekLanding_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which marks the binding as already released.
     */
    private FragmentSeekLanding target;
    /**
     * Button views kept beside the target's fields, one for each listener the constructor
     * installs.
     */
    private View saveButtonView;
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
    private View salaryButtonView;

    /**
     * Each lookup throws with the quoted description when its id is absent from view, so the
     * layout must contain all fourteen ids before the fragment can bind.
     */
    public FragmentSeekLanding_ViewBinding(final FragmentSeekLanding target, View view) {
        this.target = target;
        target.mQuestionView = Utils.findRequiredViewAsType(view,R.id.questionHeader,"field 'mQuestionView'",TextView.class);


        // The save button is looked up once and serves both as the mSaveButon field and as the
        // click source for onSaveAndContinue.
        View saveButton = Utils.findRequiredView(view,R.id.saveButton,"field 'mSaveButon' and method 'onSaveAndContinue'");
        target.mSaveButon = Utils.castView(saveButton,R.id.saveButton,"field 'mSaveButon'",Button.class);
        saveButtonView =  saveButton;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so quick repeated taps run onSaveAndContinue, and with it goToNextStep, only
        // once.
        InstrumentationCallbacks.setOnClickListenerCalled(saveButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onSaveAndContinue();
            }
        });

        // Age button: clicks reach onAgeButtonClicked, which opens the age dialog for the seekAge
        // question.
        View ageButton = Utils.findRequiredView(view,R.id.age,"field 'mAgeButton' and method 'onAgeButtonClicked'");
        target.mAgeButton = Utils.castView(ageButton,R.id.age,"field 'mAgeButton'",Button.class);
        ageButtonView =ageButton;
        InstrumentationCallbacks.setOnClickListenerCalled(ageButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onAgeButtonClicked();
            }
        });
        // Height button: clicks reach onHeightButtonClicked, which opens the height dialog for the
        // heightSeek question.
        View heightButton = Utils.findRequiredView(view,R.id.height,"field 'mHeightButton' and method 'onHeightButtonClicked'");
        target.mHeightButton = Utils.castView(heightButton,R.id.height,"field 'mHeightButton'",Button.class);
        heightButtonView =heightButton;
        InstrumentationCallbacks.setOnClickListenerCalled(heightButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onHeightButtonClicked();
            }
        });
        // From marital status through salary, each handler opens the multi-choice dialog for its
        // own form key; the id, field and handler names quoted here must match
        // FragmentSeekLanding, or binding fails at runtime.
        View maritalStatusButton = Utils.findRequiredView(view,R.id.marital_status,"field 'mMaritalStatusButton' and method 'onMaritalStatusButtonClicked'");
        target.mMaritalStatusButton = Utils.castView(maritalStatusButton,R.id.marital_status,"field 'mMaritalStatusButton'",Button.class);
        maritalStatusButtonView =maritalStatusButton;
        InstrumentationCallbacks.setOnClickListenerCalled(maritalStatusButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onMaritalStatusButtonClicked();
            }
        });
        View educationButton = Utils.findRequiredView(view,R.id.education,"field 'mEducationButton' and method 'onEducationButtonClicked'");
        target.mEducationButton = Utils.castView(educationButton,R.id.education,"field 'mEducationButton'",Button.class);
        educationButtonView =educationButton;
        InstrumentationCallbacks.setOnClickListenerCalled(educationButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onEducationButtonClicked();
            }
        });
        View hasKidsButton = Utils.findRequiredView(view,R.id.has_kids,"field 'mHasKidsButton' and method 'onHasKidsButtonClicked'");
        target.mHasKidsButton = Utils.castView(hasKidsButton,R.id.has_kids,"field 'mHasKidsButton'",Button.class);
        hasKidsButtonView =hasKidsButton;
        InstrumentationCallbacks.setOnClickListenerCalled(hasKidsButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onHasKidsButtonClicked();
            }
        });
        View wantsKidsButton = Utils.findRequiredView(view,R.id.wants_kids,"field 'mWantsKidsButton' and method 'onWantsKidsButtonClicked'");
        target.mWantsKidsButton = Utils.castView(wantsKidsButton,R.id.wants_kids,"field 'mWantsKidsButton'",Button.class);
        wantsKidsButtonView =wantsKidsButton;
        InstrumentationCallbacks.setOnClickListenerCalled(wantsKidsButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onWantsKidsButtonClicked();
            }
        });
        View religionButton = Utils.findRequiredView(view,R.id.religion,"field 'mReligionButton' and method 'onReligionButtonClicked'");
        target.mReligionButton = Utils.castView(religionButton,R.id.religion,"field 'mReligionButton'",Button.class);
        religionButtonView =religionButton;
        InstrumentationCallbacks.setOnClickListenerCalled(religionButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onReligionButtonClicked();
            }
        });
        // The ethnicity handler is named onEthnicButtonClicked rather than after its field, so
        // renaming either side means changing this block too.
        View ethnicityButton = Utils.findRequiredView(view,R.id.ethnicity,"field 'mEthnicityButton' and method 'onEthnicButtonClicked'");
        target.mEthnicityButton = Utils.castView(ethnicityButton,R.id.ethnicity,"field 'mEthnicityButton'",Button.class);
        ethnicityButtonView =ethnicityButton;
        InstrumentationCallbacks.setOnClickListenerCalled(ethnicityButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onEthnicButtonClicked();
            }
        });
        // Smoking maps to onSmokeButtonClicked and the seekSmoke form key.
        View smokingButton = Utils.findRequiredView(view,R.id.smoking,"field 'mSmokingButton' and method 'onSmokeButtonClicked'");
        target.mSmokingButton = Utils.castView(smokingButton,R.id.smoking,"field 'mSmokingButton'",Button.class);
        smokingButtonView =smokingButton;
        InstrumentationCallbacks.setOnClickListenerCalled(smokingButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onSmokeButtonClicked();
            }
        });
        // Drinking maps to onDrinkButtonClicked and the seekDrink form key.
        View drinkingButton = Utils.findRequiredView(view,R.id.drinking,"field 'mDrinkingButton' and method 'onDrinkButtonClicked'");
        target.mDrinkingButton = Utils.castView(drinkingButton,R.id.drinking,"field 'mDrinkingButton'",Button.class);
        drinkingButtonView =drinkingButton;
        InstrumentationCallbacks.setOnClickListenerCalled(drinkingButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onDrinkButtonClicked();
            }
        });
        View bodyTypeButton = Utils.findRequiredView(view,R.id.body_type,"field 'mBodyTypeButton' and method 'onBodyTypeButtonClicked'");
        target.mBodyTypeButton = Utils.castView(bodyTypeButton,R.id.body_type,"field 'mBodyTypeButton'",Button.class);
        bodyTypeButtonView =bodyTypeButton;
        InstrumentationCallbacks.setOnClickListenerCalled(bodyTypeButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onBodyTypeButtonClicked();
            }
        });
        // Salary maps to onSalaryButtonClicked and the seekIncome form key.
        View salaryButton = Utils.findRequiredView(view,R.id.salary,"field 'mSalaryButton' and method 'onSalaryButtonClicked'");
        target.mSalaryButton = Utils.castView(salaryButton,R.id.salary,"field 'mSalaryButton'",Button.class);
        salaryButtonView =salaryButton;
        InstrumentationCallbacks.setOnClickListenerCalled(salaryButtonView, new DebouncingOnClickListener(){
            @Override
            public void doClick(View view) {
                target.onSalaryButtonClicked();
            }
        });
    }

    public void unbind() {
        // A second call throws IllegalStateException, because the first call sets target to null
        // before clearing the fields.
        FragmentSeekLanding target = this.target;
        if(target == null) {
            throw(new IllegalStateException("Bindings already cleared."));
        }
        this.target = null;
        // Sets each view field the constructor filled back to null, so the fragment no longer
        // refers to the released views.
        target.mQuestionView = null;
        target.mSaveButon = null;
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
        target.mSalaryButton = null;
    }

}
