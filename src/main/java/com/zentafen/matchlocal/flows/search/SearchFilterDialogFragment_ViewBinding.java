/*
 * Connects a SearchFilterDialogFragment to an inflated layout: the constructor looks up each
 * required view under the source root, stores most of them in the fragment's fields, and attaches
 * debounced click listeners that forward taps to the fragment's handler methods. Each view that
 * gets a click handler is also kept in a field of this object. That includes many views the
 * fragment has no field for, so unbind can later detach their listeners. The order of calls is the
 * constructor first, then unbind at most once, since a second unbind throws. Between the two,
 * every fragment field assigned here refers to a view from the source hierarchy.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.NumberPicker;

/**
 * As an Unbinder, this class has one release point, unbind, which undoes both halves of the
 * constructor's work: the fragment field assignments and the click listeners.
 */
public class SearchFilterDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is non-null from construction until unbind, which sets it to null
     * and relies on that null to detect a repeated call.
     */
    private SearchFilterDialogFragment target;

    /**
     * Kept only so unbind can detach the listener from the gender_man view. Each of the 31 View
     * fields declared here follows the same pattern for one view that receives a click handler.
     */
    private View viewGenderMan;

    private View viewGenderWoman;

    private View viewSeekMan;

    private View viewSeekWoman;

    private View viewUseCurrentLocation;

    private View viewZipPostalCode;

    private View viewPoliticalViews;

    private View viewEyeColorFilter;

    private View viewHairColorFilter;

    private View viewSmoke;

    private View viewDrink;

    /**
     * From this field on, the bound views have no counterpart field on the fragment, so these
     * references are the only ones that reach them for unbinding.
     */
    private View viewCloseButton;

    private View viewAgeRange;

    private View viewHeightRange;

    private View viewPhotosOnly;

    private View viewOnlineNow;

    private View viewViewResultsButton;

    private View viewAgeRangeSaveButton;

    private View viewHeightRangeMtsSaveButton;

    private View viewHeightRangeSaveButton;

    private View viewDistanceSaveButton;

    private View viewMaritalStatus;

    private View viewEthnicity;

    private View viewFaith;

    private View viewEducation;

    private View viewBodyType;

    private View viewExercise;

    private View viewHasKids;

    private View viewWantsKids;

    private View viewSalary;

    private View viewCheckboxSaveButton;

    /**
     * Precondition: source must contain every id looked up below. Utils.findRequiredView and
     * findRequiredViewAsType throw IllegalStateException, with the quoted description in the
     * message, when an id is absent or its view has the wrong class. A layout change that drops or
     * retypes a view therefore fails here rather than later with a null.
     */
    public SearchFilterDialogFragment_ViewBinding(final SearchFilterDialogFragment target, View source) {
        // Stored for unbind only. The anonymous listeners capture the final parameter instead, so
        // they keep calling the same fragment even after this field is cleared.
        this.target = target;

        // Reused scratch reference. Each clickable view is fetched into it, assigned to its fields
        // and given its listener before the next lookup overwrites it.
        View view;
        target.mFilterMainContent = Utils.findRequiredView(source, R.id.filter_main_content, "field 'mFilterMainContent'");
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        // The description names both the field and the handler, so an exception for a missing
        // gender_man view points at both.
        view = Utils.findRequiredView(source, R.id.gender_man, "field 'mGenderMan' and method 'onGenderManClicked'");
        // castView checks the already found view against TextView and reports a mismatch as
        // IllegalStateException, instead of letting a ClassCastException escape.
        target.mGenderMan = Utils.castView(view, R.id.gender_man, "field 'mGenderMan'", TextView.class);
        viewGenderMan = view;
        // The view and its listener are passed to
        // InstrumentationCallbacks.setOnClickListenerCalled. DebouncingOnClickListener calls
        // doClick only when its guard is open, and that guard is shared by every instance. So
        // after one tap, further taps on any debounced view are dropped until the main thread runs
        // the reset the listener posts.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Click callbacks run on the main thread, so the fragment handler may touch views
                // directly.
                target.onGenderManClicked();
            }
        });
        // Same wiring as gender_man. Both views stay independently clickable, and nothing here
        // keeps only one of the pair selected.
        view = Utils.findRequiredView(source, R.id.gender_woman, "field 'mGenderWoman' and method 'onGenderWomanClicked'");
        target.mGenderWoman = Utils.castView(view, R.id.gender_woman, "field 'mGenderWoman'", TextView.class);
        viewGenderWoman = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenderWomanClicked();
            }
        });
        // The seek pair repeats the gender pair's pattern with its own ids and handlers.
        view = Utils.findRequiredView(source, R.id.seek_man, "field 'mSeekMan' and method 'onSeekManClicked'");
        target.mSeekMan = Utils.castView(view, R.id.seek_man, "field 'mSeekMan'", TextView.class);
        viewSeekMan = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeekManClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.seek_woman, "field 'mSeekWoman' and method 'onSeekWomanClicked'");
        target.mSeekWoman = Utils.castView(view, R.id.seek_woman, "field 'mSeekWoman'", TextView.class);
        viewSeekWoman = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeekWomanClicked();
            }
        });
        // Field-only lookups get no listener. Every lookup here is independent, so their order
        // only decides which missing id is reported first.
        target.mAgeRangeEdit = Utils.findRequiredViewAsType(source, R.id.age_range_edit, "field 'mAgeRangeEdit'", EditText.class);
        // The toggles are bound as SwitchCompat and get no listener here. Taps reach the fragment
        // through the separate photos_only and online_now rows bound further down.
        target.mPhotosOnlyToggle = Utils.findRequiredViewAsType(source, R.id.photos_only_toggle, "field 'mPhotosOnlyToggle'", SwitchCompat.class);
        target.mOnlineNowToggle = Utils.findRequiredViewAsType(source, R.id.online_now_toggle, "field 'mOnlineNowToggle'", SwitchCompat.class);
        // mUseCurrentLocation is assigned without castView, so the fragment field accepts a plain
        // View. Its click handler is on this row, not on the switch bound next.
        view = Utils.findRequiredView(source, R.id.use_current_location, "field 'mUseCurrentLocation' and method 'onUseCurrentLocationClicked'");
        target.mUseCurrentLocation = view;
        viewUseCurrentLocation = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseCurrentLocationClicked();
            }
        });
        target.mUseCurrentLocationToggle = Utils.findRequiredViewAsType(source, R.id.use_current_location_toggle, "field 'mUseCurrentLocationToggle'", SwitchCompat.class);
        // Like the current-location row, this row is bound as a plain View. The EditText that
        // holds the typed value is bound separately just below.
        view = Utils.findRequiredView(source, R.id.zip_postal_code, "field 'mZipPostalCode' and method 'onZipPostalCodeClicked'");
        target.mZipPostalCode = view;
        viewZipPostalCode = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onZipPostalCodeClicked();
            }
        });
        target.mZipPostalCodeEdit = Utils.findRequiredViewAsType(source, R.id.zip_postal_code_edit, "field 'mZipPostalCodeEdit'", EditText.class);
        target.mHeightRangeEdit = Utils.findRequiredViewAsType(source, R.id.height_range_edit, "field 'mHeightRangeEdit'", EditText.class);
        // Details layouts are bound as plain Views, while their pickers are cast to the app's own
        // NumberPicker widget from com.zentafen.matchlocal.widget, not
        // android.widget.NumberPicker.
        target.mAgeRangeDetailsLayout = Utils.findRequiredView(source, R.id.age_range_details_layout, "field 'mAgeRangeDetailsLayout'");
        target.mAgeRangeLower = Utils.findRequiredViewAsType(source, R.id.age_range_lower, "field 'mAgeRangeLower'", NumberPicker.class);
        target.mAgeRangeUpper = Utils.findRequiredViewAsType(source, R.id.age_range_upper, "field 'mAgeRangeUpper'", NumberPicker.class);
        target.mHeightRangeDetailsLayout = Utils.findRequiredView(source, R.id.height_range_details_layout, "field 'mHeightRangeDetailsLayout'");
        // The feet and inches form uses two pickers per bound, four in total. The _mts variant
        // bound later has a single picker per bound.
        target.mHeightRangeLowerFeet = Utils.findRequiredViewAsType(source, R.id.height_range_lower_feet, "field 'mHeightRangeLowerFeet'", NumberPicker.class);
        target.mHeightRangeLowerInches = Utils.findRequiredViewAsType(source, R.id.height_range_lower_inches, "field 'mHeightRangeLowerInches'", NumberPicker.class);
        target.mHeightRangeUpperFeet = Utils.findRequiredViewAsType(source, R.id.height_range_upper_feet, "field 'mHeightRangeUpperFeet'", NumberPicker.class);
        target.mHeightRangeUpperInches = Utils.findRequiredViewAsType(source, R.id.height_range_upper_inches, "field 'mHeightRangeUpperInches'", NumberPicker.class);
        // Cast to ViewGroup, and unlike most layouts here bound with a type, so the fragment can
        // treat it as a container.
        target.mCityStateCountryLayout = Utils.findRequiredViewAsType(source, R.id.city_state_country, "field 'mCityStateCountryLayout'", ViewGroup.class);
        // The three location spinners are only bound here. No adapter or selection listener is
        // attached by this class.
        target.mSpinnerCountries = Utils.findRequiredViewAsType(source, R.id.spinner_countries, "field 'mSpinnerCountries'", Spinner.class);
        target.mSpinnerStates = Utils.findRequiredViewAsType(source, R.id.spinner_states, "field 'mSpinnerStates'", Spinner.class);
        target.mSpinnerCities = Utils.findRequiredViewAsType(source, R.id.spinner_cities, "field 'mSpinnerCities'", Spinner.class);
        target.mDistanceLabel = Utils.findRequiredViewAsType(source, R.id.distance_label, "field 'mDistanceLabel'", TextView.class);
        target.mDistanceEdit = Utils.findRequiredViewAsType(source, R.id.distance_edit, "field 'mDistanceEdit'", EditText.class);
        target.mDistanceDetailsLayout = Utils.findRequiredView(source, R.id.distance_details_layout, "field 'mDistanceDetailsLayout'");
        target.mDistanceNumberPicker = Utils.findRequiredViewAsType(source, R.id.distance_number_picker, "field 'mDistanceNumberPicker'", NumberPicker.class);
        // The count labels are TextViews separate from the clickable rows for the same attribute.
        // The rows are bound later and only those receive handlers.
        target.mEthnicityCount = Utils.findRequiredViewAsType(source, R.id.ethnicity_count, "field 'mEthnicityCount'", TextView.class);
        target.mMaritalStatusCount = Utils.findRequiredViewAsType(source, R.id.marital_status_count, "field 'mMaritalStatusCount'", TextView.class);
        target.mFaithCount = Utils.findRequiredViewAsType(source, R.id.faith_count, "field 'mFaithCount'", TextView.class);
        target.mEducationCount = Utils.findRequiredViewAsType(source, R.id.education_count, "field 'mEducationCount'", TextView.class);
        target.mPoliticalViewsCount = Utils.findRequiredViewAsType(source, R.id.political_views_count, "field 'mPoliticalViewsCount'", TextView.class);
        target.mBodyTypeCount = Utils.findRequiredViewAsType(source, R.id.body_type_count, "field 'mBodyTypeCount'", TextView.class);
        target.mSmokeCount = Utils.findRequiredViewAsType(source, R.id.smoke_count, "field 'mSmokeCount'", TextView.class);
        target.mDrinkCount = Utils.findRequiredViewAsType(source, R.id.drink_count, "field 'mDrinkCount'", TextView.class);
        target.mExerciseCount = Utils.findRequiredViewAsType(source, R.id.exercise_count, "field 'mExerciseCount'", TextView.class);
        target.mHasKidsCount = Utils.findRequiredViewAsType(source, R.id.has_kids_count, "field 'mHasKidsCount'", TextView.class);
        target.mWantsKidsCount = Utils.findRequiredViewAsType(source, R.id.wants_kids_count, "field 'mWantsKidsCount'", TextView.class);
        target.mSalaryCount = Utils.findRequiredViewAsType(source, R.id.salary_count, "field 'mSalaryCount'", TextView.class);
        // The checkbox details view and its content container are looked up separately, the
        // container cast to ViewGroup. Both rows and save buttons for the checkbox-style
        // attributes are wired below.
        target.mCheckboxDetailsLayout = Utils.findRequiredView(source, R.id.checkbox_details_layout, "field 'mCheckboxDetailsLayout'");
        target.mCheckboxContentLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_content_layout, "field 'mCheckboxContentLayout'", ViewGroup.class);
        // The political views row is the only attribute row of this group whose View is stored on
        // the fragment as well as in viewPoliticalViews.
        view = Utils.findRequiredView(source, R.id.political_views, "field 'mPoliticalViews' and method 'onPoliticalViewsClicked'");
        target.mPoliticalViews = view;
        viewPoliticalViews = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPoliticalViewsClicked();
            }
        });
        // mDistance, mGenderChoice and mSeekChoice are bound as plain Views with no click handler,
        // unlike the individual gender and seek options inside them.
        target.mDistance = Utils.findRequiredView(source, R.id.distance, "field 'mDistance'");
        target.mGenderChoice = Utils.findRequiredView(source, R.id.gender_choice, "field 'mGenderChoice'");
        // This layout and its two pickers are the _mts counterpart of the feet and inches pickers
        // bound earlier. Each form has its own save button wired below.
        target.mHeightRangeDetailsMtsLayout = Utils.findRequiredView(source, R.id.height_range_details_mts_layout, "field 'mHeightRangeDetailsMtsLayout'");
        target.mHeightRangeLowerMts = Utils.findRequiredViewAsType(source, R.id.height_range_lower_mts, "field 'mHeightRangeLowerMts'", NumberPicker.class);
        target.mHeightRangeUpperMts = Utils.findRequiredViewAsType(source, R.id.height_range_upper_mts, "field 'mHeightRangeUpperMts'", NumberPicker.class);
        target.mEyeColorCount = Utils.findRequiredViewAsType(source, R.id.eye_color_count, "field 'mEyeColorCount'", TextView.class);
        // The field name mEyeColorView differs from the id eye_color_filter. The description uses
        // the field name, so error messages refer to mEyeColorView.
        view = Utils.findRequiredView(source, R.id.eye_color_filter, "field 'mEyeColorView' and method 'onEyeColorClicked'");
        target.mEyeColorView = view;
        viewEyeColorFilter = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEyeColorClicked();
            }
        });
        target.mHairColorCount = Utils.findRequiredViewAsType(source, R.id.hair_color_count, "field 'mHairColorCount'", TextView.class);
        // Same split as eye color: hair_color_filter is stored as mHairColorView and kept in
        // viewHairColorFilter for unbinding.
        view = Utils.findRequiredView(source, R.id.hair_color_filter, "field 'mHairColorView' and method 'onHairColorClicked'");
        target.mHairColorView = view;
        viewHairColorFilter = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHairColorClicked();
            }
        });
        // The smoke and drink rows are stored on the fragment, while the other lifestyle rows
        // further down are reachable only through this binding.
        view = Utils.findRequiredView(source, R.id.smoke, "field 'mSmoke' and method 'onSmokeClicked'");
        target.mSmoke = view;
        viewSmoke = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSmokeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.drink, "field 'mDrink' and method 'onDrinkClicked'");
        target.mDrink = view;
        viewDrink = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrinkClicked();
            }
        });
        target.mSeekChoice = Utils.findRequiredView(source, R.id.seek_choice, "field 'mSeekChoice'");
        // The description ties the salary_range_search_text id to the field mSalaryRangeText, so
        // both names must stay in step with the layout and the fragment.
        target.mSalaryRangeText = Utils.findRequiredViewAsType(source, R.id.salary_range_search_text, "field 'mSalaryRangeText'", TextView.class);
        // Method-only binding: the description names no field, and viewCloseButton is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
        viewCloseButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
        // The age and height rows open editing through their handlers, and the matching save
        // buttons are wired separately below. Each tap reaches the fragment only through these
        // listeners.
        view = Utils.findRequiredView(source, R.id.age_range, "method 'onAgeRangeClicked'");
        viewAgeRange = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAgeRangeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.height_range, "method 'onHeightRangeClicked'");
        viewHeightRange = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeightRangeClicked();
            }
        });
        // The photos_only row, not the SwitchCompat inside it, carries the handler. Whether the
        // switch state changes is up to onPhotosOnlyClicked.
        view = Utils.findRequiredView(source, R.id.photos_only, "method 'onPhotosOnlyClicked'");
        viewPhotosOnly = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotosOnlyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_now, "method 'onOnlineNowClicked'");
        viewOnlineNow = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOnlineNowClicked();
            }
        });
        // The view results button is wired like every other clickable view. Its handler runs under
        // the same shared debounce, so a rapid second tap on any debounced view is dropped.
        view = Utils.findRequiredView(source, R.id.view_results_button, "method 'onViewResultsClicked'");
        viewViewResultsButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewResultsClicked();
            }
        });
        // Each range editor has its own save button and handler. Tapping one does not trigger any
        // other save handler from this class.
        view = Utils.findRequiredView(source, R.id.age_range_save_button, "method 'onAgeRangeSaveButtonClicked'");
        viewAgeRangeSaveButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAgeRangeSaveButtonClicked();
            }
        });
        // There are two height save buttons, one for the _mts layout and one for the feet and
        // inches layout. Each calls a different fragment method.
        view = Utils.findRequiredView(source, R.id.height_range_mts_save_button, "method 'onHeightRangeMtsSaveButtonClicked'");
        viewHeightRangeMtsSaveButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeightRangeMtsSaveButtonClicked();
            }
        });
        // The handler name onheightangeSaveButtonClicked must match the fragment's method exactly.
        // Renaming one without the other stops this class from compiling.
        view = Utils.findRequiredView(source, R.id.height_range_save_button, "method 'onheightangeSaveButtonClicked'");
        viewHeightRangeSaveButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onheightangeSaveButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.distance_save_button, "method 'onDistanceSaveButtonClicked'");
        viewDistanceSaveButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDistanceSaveButtonClicked();
            }
        });
        // The attribute rows from here to salary share one wiring pattern. They have no fragment
        // field, and their counts are shown through the count TextViews bound earlier.
        view = Utils.findRequiredView(source, R.id.marital_status, "method 'onMaritalStatusClicked'");
        viewMaritalStatus = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaritalStatusClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ethnicity, "method 'onEthnicityClicked'");
        viewEthnicity = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEthnicityClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.faith, "method 'onFaithClicked'");
        viewFaith = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaithClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.education, "method 'onEducationClicked'");
        viewEducation = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEducationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.body_type, "method 'onBodyTypeClicked'");
        viewBodyType = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBodyTypeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exercise, "method 'onExerciseClicked'");
        viewExercise = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExerciseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.has_kids, "method 'onHasKidsClicked'");
        viewHasKids = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHasKidsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.wants_kids, "method 'onWantsKidsClicked'");
        viewWantsKids = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWantsKidsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.salary, "method 'onSalaryClicked'");
        viewSalary = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSalaryClicked();
            }
        });
        // The single checkbox save button serves all checkbox-style attributes. It is the last
        // listener attached, so a lookup failure anywhere above leaves it unset.
        view = Utils.findRequiredView(source, R.id.checkbox_save_button, "method 'onCheckboxSaveButtonClicked'");
        viewCheckboxSaveButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckboxSaveButtonClicked();
            }
        });
    }

    /**
     * Releases everything the constructor set up. It must be called at most once per binding.
     */
    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method still reaches
        // the fragment.
        SearchFilterDialogFragment target = this.target;
        // A second call finds null here and throws before any other step. That also keeps the
        // listener removal below from running on already cleared fields and failing with
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each fragment field the constructor assigned, dropping the fragment's references
        // to the view hierarchy. Any later access through these fields sees null.
        target.mFilterMainContent = null;
        target.mTitle = null;
        target.mGenderMan = null;
        target.mGenderWoman = null;
        target.mSeekMan = null;
        target.mSeekWoman = null;
        target.mAgeRangeEdit = null;
        target.mPhotosOnlyToggle = null;
        target.mOnlineNowToggle = null;
        target.mUseCurrentLocation = null;
        target.mUseCurrentLocationToggle = null;
        target.mZipPostalCode = null;
        target.mZipPostalCodeEdit = null;
        target.mHeightRangeEdit = null;
        target.mAgeRangeDetailsLayout = null;
        target.mAgeRangeLower = null;
        target.mAgeRangeUpper = null;
        target.mHeightRangeDetailsLayout = null;
        target.mHeightRangeLowerFeet = null;
        target.mHeightRangeLowerInches = null;
        target.mHeightRangeUpperFeet = null;
        target.mHeightRangeUpperInches = null;
        target.mCityStateCountryLayout = null;
        target.mSpinnerCountries = null;
        target.mSpinnerStates = null;
        target.mSpinnerCities = null;
        target.mDistanceLabel = null;
        target.mDistanceEdit = null;
        target.mDistanceDetailsLayout = null;
        target.mDistanceNumberPicker = null;
        target.mEthnicityCount = null;
        target.mMaritalStatusCount = null;
        target.mFaithCount = null;
        target.mEducationCount = null;
        target.mPoliticalViewsCount = null;
        target.mBodyTypeCount = null;
        target.mSmokeCount = null;
        target.mDrinkCount = null;
        target.mExerciseCount = null;
        target.mHasKidsCount = null;
        target.mWantsKidsCount = null;
        target.mSalaryCount = null;
        target.mCheckboxDetailsLayout = null;
        target.mCheckboxContentLayout = null;
        // This group is nulled in the same order the constructor assigned these fields. Keeping
        // the two lists in step makes it easy to see that no field is missed.
        target.mPoliticalViews = null;
        target.mDistance = null;
        target.mGenderChoice = null;
        target.mHeightRangeDetailsMtsLayout = null;
        target.mHeightRangeLowerMts = null;
        target.mHeightRangeUpperMts = null;
        target.mEyeColorCount = null;
        target.mEyeColorView = null;
        target.mHairColorCount = null;
        target.mHairColorView = null;
        target.mSmoke = null;
        target.mDrink = null;
        target.mSeekChoice = null;
        target.mSalaryRangeText = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds
        // the anonymous listener, which captures the fragment.
        viewGenderMan.setOnClickListener(null);
        viewGenderMan = null;
        viewGenderWoman.setOnClickListener(null);
        viewGenderWoman = null;
        viewSeekMan.setOnClickListener(null);
        viewSeekMan = null;
        viewSeekWoman.setOnClickListener(null);
        viewSeekWoman = null;
        viewUseCurrentLocation.setOnClickListener(null);
        viewUseCurrentLocation = null;
        viewZipPostalCode.setOnClickListener(null);
        viewZipPostalCode = null;
        viewPoliticalViews.setOnClickListener(null);
        viewPoliticalViews = null;
        viewEyeColorFilter.setOnClickListener(null);
        viewEyeColorFilter = null;
        viewHairColorFilter.setOnClickListener(null);
        viewHairColorFilter = null;
        viewSmoke.setOnClickListener(null);
        viewSmoke = null;
        viewDrink.setOnClickListener(null);
        viewDrink = null;
        // The fields from viewCloseButton on have no fragment counterpart, so clearing them here
        // is the only place these views lose their handlers.
        viewCloseButton.setOnClickListener(null);
        viewCloseButton = null;
        viewAgeRange.setOnClickListener(null);
        viewAgeRange = null;
        viewHeightRange.setOnClickListener(null);
        viewHeightRange = null;
        viewPhotosOnly.setOnClickListener(null);
        viewPhotosOnly = null;
        viewOnlineNow.setOnClickListener(null);
        viewOnlineNow = null;
        viewViewResultsButton.setOnClickListener(null);
        viewViewResultsButton = null;
        viewAgeRangeSaveButton.setOnClickListener(null);
        viewAgeRangeSaveButton = null;
        viewHeightRangeMtsSaveButton.setOnClickListener(null);
        viewHeightRangeMtsSaveButton = null;
        viewHeightRangeSaveButton.setOnClickListener(null);
        viewHeightRangeSaveButton = null;
        viewDistanceSaveButton.setOnClickListener(null);
        viewDistanceSaveButton = null;
        viewMaritalStatus.setOnClickListener(null);
        viewMaritalStatus = null;
        viewEthnicity.setOnClickListener(null);
        viewEthnicity = null;
        viewFaith.setOnClickListener(null);
        viewFaith = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewBodyType.setOnClickListener(null);
        viewBodyType = null;
        viewExercise.setOnClickListener(null);
        viewExercise = null;
        viewHasKids.setOnClickListener(null);
        viewHasKids = null;
        viewWantsKids.setOnClickListener(null);
        viewWantsKids = null;
        viewSalary.setOnClickListener(null);
        viewSalary = null;
        // After this the binding holds no references. Calling unbind again throws from the guard
        // at the top.
        viewCheckboxSaveButton.setOnClickListener(null);
        viewCheckboxSaveButton = null;
    }
}
