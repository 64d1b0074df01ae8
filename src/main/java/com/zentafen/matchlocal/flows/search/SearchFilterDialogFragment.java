/*
 * Shows a full-screen search filter dialog that edits a SearchSettings object loaded from
 * SearchSettingsStore and stores it back when the user views results, closes, or backs out of the
 * summary. The dialog holds one summary panel and several detail panels for age, height, distance
 * and checkbox answers, and only one of them is visible at a time. Each show method switches to
 * its panel, and each panel's save writes into filterSettings and returns to the summary through
 * updateFilterSummary. Data arrives over EventBus: the dialog posts requests for the profile
 * survey, countries, states and cities, then fills the checkbox questions and region spinners from
 * the matching response events on the main thread. It registers on the bus in onActivityCreated,
 * re-registers in onStart if needed and unregisters in onStop, so responses that arrive while it
 * is stopped never reach it.
 */
package com.zentafen.matchlocal.flows.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Region;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.logout.LogoutHelper;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CitiesResponseEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.CountriesResponseEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyResponseEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.StatesResponseEvent;
import com.zentafen.matchlocal.events.LocationPermissionEvent;
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.util.CountryList;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.HeightConverter;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.widget.NumberPicker;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits are held in filterSettings and in the view state until saveFilterAndClose stores them. The
 * detail panels' save buttons only change the in-memory settings and never persist anything by
 * themselves.
 */
public class SearchFilterDialogFragment extends DialogFragment {

    private static final String TAG = SearchFilterDialogFragment.class.getSimpleName();

    /**
     * When a listener is set, saveFilterAndClose calls onFilterSaved after storing the settings
     * and leaves dismissing the dialog to the listener. Without a listener the dialog dismisses
     * itself.
     */
    public interface OnFilterSavedListener {
        void onFilterSaved();
    }

    /**
     * Summary panel. handleBackOrCancel takes its visibility to mean that no detail panel is open.
     */
    @BindView(R.id.filter_main_content)
    View mFilterMainContent;

    @BindView(R.id.checkbox_content_layout)
    ViewGroup mCheckboxContentLayout;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.gender_choice)
    View mGenderChoice;

    @BindView(R.id.gender_man)
    TextView mGenderMan;

    @BindView(R.id.gender_woman)
    TextView mGenderWoman;

    @BindView(R.id.seek_choice)
    View mSeekChoice;

    @BindView(R.id.seek_man)
    TextView mSeekMan;

    @BindView(R.id.seek_woman)
    TextView mSeekWoman;

    /**
     * Age detail panel with two pickers, opened by showAgeRange.
     */
    @BindView(R.id.age_range_details_layout)
    View mAgeRangeDetailsLayout;

    @BindView(R.id.age_range_edit)
    EditText mAgeRangeEdit;

    @BindView(R.id.age_range_lower)
    NumberPicker mAgeRangeLower;

    @BindView(R.id.age_range_upper)
    NumberPicker mAgeRangeUpper;

    @BindView(R.id.height_range_details_layout)
    View mHeightRangeDetailsLayout;

    /**
     * handleBackOrCancel checks this panel, and for it only returns to the summary without saving
     * anything.
     */
    @BindView(R.id.height_range_details_mts_layout)
    View mHeightRangeDetailsMtsLayout;

    @BindView(R.id.height_range_edit)
    EditText mHeightRangeEdit;

    @BindView(R.id.height_range_lower_feet)
    NumberPicker mHeightRangeLowerFeet;

    @BindView(R.id.height_range_lower_inches)
    NumberPicker mHeightRangeLowerInches;

    @BindView(R.id.height_range_lower_mts)
    NumberPicker mHeightRangeLowerMts;

    @BindView(R.id.height_range_upper_feet)
    NumberPicker mHeightRangeUpperFeet;

    @BindView(R.id.height_range_upper_inches)
    NumberPicker mHeightRangeUpperInches;

    @BindView(R.id.height_range_upper_mts)
    NumberPicker mHeightRangeUpperMts;

    @BindView(R.id.distance)
    View mDistance;

    @BindView(R.id.distance_details_layout)
    View mDistanceDetailsLayout;

    @BindView(R.id.distance_edit)
    EditText mDistanceEdit;

    @BindView(R.id.distance_label)
    TextView mDistanceLabel;

    @BindView(R.id.distance_number_picker)
    NumberPicker mDistanceNumberPicker;

    /**
     * Each count label shows how many ids are stored for one checkbox question.
     * updateFilterSummary refreshes them all.
     */
    @BindView(R.id.marital_status_count)
    TextView mMaritalStatusCount;

    @BindView(R.id.ethnicity_count)
    TextView mEthnicityCount;

    @BindView(R.id.faith_count)
    TextView mFaithCount;

    @BindView(R.id.education_count)
    TextView mEducationCount;

    @BindView(R.id.political_views)
    View mPoliticalViews;

    @BindView(R.id.political_views_count)
    TextView mPoliticalViewsCount;

    @BindView(R.id.body_type_count)
    TextView mBodyTypeCount;

    @BindView(R.id.hair_color_filter)
    View mHairColorView;

    @BindView(R.id.hair_color_count)
    TextView mHairColorCount;

    @BindView(R.id.eye_color_filter)
    View mEyeColorView;

    @BindView(R.id.eye_color_count)
    TextView mEyeColorCount;

    @BindView(R.id.smoke)
    View mSmoke;

    @BindView(R.id.smoke_count)
    TextView mSmokeCount;

    @BindView(R.id.drink)
    View mDrink;

    @BindView(R.id.drink_count)
    TextView mDrinkCount;

    @BindView(R.id.exercise_count)
    TextView mExerciseCount;

    @BindView(R.id.has_kids_count)
    TextView mHasKidsCount;

    @BindView(R.id.wants_kids_count)
    TextView mWantsKidsCount;

    @BindView(R.id.salary_count)
    TextView mSalaryCount;

    /**
     * The current text of this label doubles as the title of the salary checkbox panel.
     */
    @BindView(R.id.salary_range_search_text)
    TextView mSalaryRangeText;

    @BindView(R.id.photos_only_toggle)
    SwitchCompat mPhotosOnlyToggle;

    @BindView(R.id.online_now_toggle)
    SwitchCompat mOnlineNowToggle;

    /**
     * Its listener is attached only after updateLocationViews first sets it, so setting the
     * initial state does not run onUseCurrentLocationChanged.
     */
    @BindView(R.id.use_current_location_toggle)
    SwitchCompat mUseCurrentLocationToggle;

    @BindView(R.id.use_current_location)
    View mUseCurrentLocation;

    @BindView(R.id.zip_postal_code)
    View mZipPostalCode;

    @BindView(R.id.zip_postal_code_edit)
    EditText mZipPostalCodeEdit;

    /**
     * Region spinners. They are shown instead of the postal code views when the site code is not
     * 1.
     */
    @BindView(R.id.city_state_country)
    ViewGroup mCityStateCountryLayout;

    @BindView(R.id.spinner_countries)
    Spinner mSpinnerCountries;

    @BindView(R.id.spinner_states)
    Spinner mSpinnerStates;

    @BindView(R.id.spinner_cities)
    Spinner mSpinnerCities;

    /**
     * One shared panel serves every checkbox question. showCheckboxLayout rebuilds its rows each
     * time it runs.
     */
    @BindView(R.id.checkbox_details_layout)
    View mCheckboxDetailsLayout;

    /**
     * Region lists from the latest response events. Spinner positions index into these lists.
     */
    List<Region> countries;
    List<Region> states;
    List<Region> cities;

    /**
     * Settings being edited, loaded in onCreateView. Every panel reads from and writes to this one
     * object.
     */
    private SearchSettings filterSettings;

    /**
     * Regions picked in the spinners, where null means no choice. saveFilterAndClose uses null to
     * decide whether to store an id, reset it to -1, or leave the stored id alone.
     */
    private Region selectedCountry;
    private Region selectedState;
    private Region selectedCity;

    /**
     * Last positions accepted by the state and city listeners, both starting at 0. A selection
     * event for the same position is ignored.
     */
    private int selectedStateIndex;
    private int selectedCityIndex;

    /**
     * These are defaults only; onCreateView overwrites both from the stored genders.
     */
    private boolean userIsMale = true;
    private boolean seekingMale = false;

    private RegionSpinnerAdapter countryAdapter;
    private RegionSpinnerAdapter stateAdapter;
    private RegionSpinnerAdapter cityAdapter;

    /**
     * Survey questions, looked up by list position using the number passed to showCheckboxLayout.
     * The list stays null until a survey response arrives.
     */
    private List<Question> filterQuestions;
    /**
     * The question and position of the open checkbox panel. showCheckboxLayout sets them and
     * onCheckboxSaveButtonClicked reads them.
     */
    private Question currentQuestion;
    private int checkboxIndex;

    private OnFilterSavedListener filterListener;

    /**
     * Inflater kept from onCreateView and reused for the checkbox rows.
     */
    private LayoutInflater inflater;

    /**
     * Any exception from super.show is logged and swallowed. The caller gets no error, and the
     * dialog is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            AppLogger.error(TAG, "Failed to show search filter");
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Site code 1 shows the current-location toggle and the postal code field and hides the region
     * spinners; any other code does the reverse. Calling setChecked with an unchanged value does
     * not fire the toggle's listener, so calling this method from onUseCurrentLocationChanged does
     * not loop.
     */
    void updateLocationViews() {

        if (AccountConfig.getSiteCode() != 1) {
            mUseCurrentLocation.setVisibility(View.GONE);
            mZipPostalCode.setVisibility(View.GONE);
            mCityStateCountryLayout.setVisibility(View.VISIBLE);
        } else {
            mUseCurrentLocation.setVisibility(View.VISIBLE);
            mUseCurrentLocationToggle.setChecked(filterSettings.isUseCurrentLocation());
            mZipPostalCode.setVisibility(View.VISIBLE);
            populateZipPostalCode();
            // Puts the cursor after the filled-in postal code.
            mZipPostalCodeEdit.setSelection(mZipPostalCodeEdit.getText().length());
            mCityStateCountryLayout.setVisibility(View.GONE);
        }
    }

    public void setFilterListener(OnFilterSavedListener filterListener) {
        this.filterListener = filterListener;
    }

    public SearchFilterDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusbarTheme);
    }

    /**
     * Runs after onCreateView, so the dialog and its window already exist here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Keeps the soft keyboard hidden when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Back key presses go to handleKeyEvent, and returning true there keeps the dialog's own
        // back handling from running.
        getDialog().setOnKeyListener(this::handleKeyEvent);

        // listens before it asks: the survey may come before onStart, where the dialog starts listening
        EventBus.getDefault().register(this);
        requestEditProfileSurvey();
    }

    /**
     * Back is handled once per press. The down event runs handleBackOrCancel, and every other back
     * action is consumed without effect. Other keys return false, so the dialog handles them as
     * usual.
     */
    private boolean handleKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return true;

            handleBackOrCancel();
            return true;
        }
        return false;
    }

    /**
     * Binds the views, loads the stored settings into the summary, and wires up the range fields,
     * toggles and location views. filterSettings must be loaded before updateFilterSummary,
     * updateGenderButtons and updateLocationViews read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, which is why this call
        // comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_filter_search, container);

        ButterKnife.bind(this, view);

        this.inflater = inflater;

        // The screen is tracked every time the view is created.
        AnalyticsTracker2.trackScreen("_SearchFilterScreen");

        filterSettings = SearchSettingsStore.load();
        // Any stored value other than "Male", including null, counts as female, for both the user
        // and the sought gender.
        userIsMale = "Male".equals(filterSettings.getGender());
        seekingMale = "Male".equals(filterSettings.getSeekingGender());
        updateFilterSummary();
        updateGenderButtons();

        // The touch is passed on so the field still gets focus and clicks; then the keyboard is
        // hidden and the event consumed. The field therefore acts as a button that opens its panel
        // and never takes typed text.
        mAgeRangeEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        // Gaining focus clicks the field, so focusing it also opens the age panel.
        mAgeRangeEdit.setOnFocusChangeListener((v, hasFocus) -> this.onAgeRangeFocusChanged(v, hasFocus));
        // Passes a click lambda that opens the age panel through onAgeRangeEditClick.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mAgeRangeEdit, v -> this.onAgeRangeEditClick(v));

        // Same touch handling as the age field: focus and clicks go through, but the keyboard
        // never shows.
        mHeightRangeEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });
        mHeightRangeEdit.setOnFocusChangeListener((v, hasFocus) -> this.onHeightRangeFocusChanged(v, hasFocus));
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mHeightRangeEdit, v -> this.onHeightRangeEditClick(v));

        // The toggles start from the stored values, and saveFilterAndClose reads them back.
        mPhotosOnlyToggle.setChecked(filterSettings.isPhotosOnly());
        mOnlineNowToggle.setChecked(filterSettings.isOnlineNow());

        // Called before the toggle listener below is attached, so setting the stored state here
        // does not trigger onUseCurrentLocationChanged.
        updateLocationViews();
        mUseCurrentLocationToggle.setOnCheckedChangeListener((buttonView, isChecked) -> this.onUseCurrentLocationChanged(buttonView, isChecked));

        // Imperial units label the distance in miles and any other unit in kilometers. The stored
        // number is shown unchanged either way.
        if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Imperial)
            mDistanceLabel.setText(getResources().getString(R.string.search_settings_distance_miles));
        else
            mDistanceLabel.setText(getResources().getString(R.string.search_settings_distance_kilometers));

        // Same keyboard-suppressing touch handling as the range fields.
        mDistanceEdit.setOnTouchListener((v, event) -> {
            v.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return true;
        });

        mDistanceEdit.setOnFocusChangeListener((v, hasFocus) -> this.onDistanceFocusChanged(v, hasFocus));
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(mDistanceEdit, v -> this.onDistanceEditClick(v));

        // No stored location yet: post a location permission event
        Realm realm = Realm.getDefaultInstance();
        // The Realm instance is closed right after the lookup, and the location is only tested for
        // null.
        MatchLocation location = MatchLocationCache.getMatchLocation(realm);
        if (location == null)
            EventBus.getDefault().post(new LocationPermissionEvent());
        realm.close();

        // Eye and hair color filters are hidden
        mEyeColorView.setVisibility(View.GONE);
        mHairColorView.setVisibility(View.GONE);


        return view;
    }

    /**
     * A focus gain is turned into a click, which runs onAgeRangeEditClick.
     */
    private void onAgeRangeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus)
            mAgeRangeEdit.performClick();
    }

    private void onHeightRangeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus)
            mHeightRangeEdit.performClick();
    }

    private void onAgeRangeEditClick(View v) {
        showAgeRange();
    }

    private void onHeightRangeEditClick(View v) {
        showHeightRange();
    }

    /**
     * Stores the new toggle state at once and refills the postal code from the cached location or
     * the stored code. It then refreshes the location views.
     */
    private void onUseCurrentLocationChanged(CompoundButton buttonView, boolean isChecked) {
        filterSettings.setUseCurrentLocation(isChecked);
        populateZipPostalCode();
        updateLocationViews();
    }

    private void onDistanceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus)
            mDistanceEdit.performClick();
    }

    private void onDistanceEditClick(View v) {
        showDistance();
    }

    /**
     * When current location is on and a location is cached, the field shows the cached postal
     * code. Otherwise it shows the stored code, including when the toggle is on but nothing is
     * cached.
     */
    private void populateZipPostalCode() {
        Realm realm = Realm.getDefaultInstance();

        MatchLocation location = MatchLocationCache.getMatchLocation(realm);
        if (filterSettings.isUseCurrentLocation() && location != null)
            mZipPostalCodeEdit.setText(location.getPostalCode());
        else
            mZipPostalCodeEdit.setText(filterSettings.getPostalCode());

        realm.close();
    }

    /**
     * Registers only if not already registered, because onActivityCreated registers first on the
     * initial start; after a stop, this call registers again. For sites other than code 1,
     * countries are requested on every start, which rebuilds the country spinner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (AccountConfig.getSiteCode() != 1) {
            EventBus.getDefault().post(new CountriesRequestEvent());
        }
    }

    /**
     * After unregistering, no response event reaches the dialog, including a survey or region
     * response that arrives while it is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the country spinner and preselects the stored country id, falling back to position 0
     * when no entry matches. The device locale's country code goes to CountryList.moveCountryToTop
     * before positions are computed, so every index refers to the reordered list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountriesResponseEvent event) {
        if (event.getCountries() != null) {
            AppLogger.debug(TAG, "onEvent: CountriesResponseEvent");
            countries = event.getCountries();

            CountryList.moveCountryToTop(Locale.getDefault().getCountry(), countries);

            int i = 0;
            int selectedCountryIndex = 0;
            // The loop has no break, so if several entries matched, the last one would win.
            for (i = 0; i < countries.size(); i++) {
                AppLogger.verbose(TAG, countries.get(i).getCode() + " " + countries.get(i).getName());
                if (countries.get(i).getCode() == filterSettings.getCountryId())
                    selectedCountryIndex = i;
            }

            countryAdapter = new RegionSpinnerAdapter(countries);
            mSpinnerCountries.setAdapter(countryAdapter);
            mSpinnerCountries.setSelection(selectedCountryIndex);
            // The listener is attached after setSelection. The spinner reports its selection to it
            // once laid out, and that is how the stored country's states get requested.
            mSpinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Recolors the closed spinner's visible text, its child 0, when that child
                    // exists.
                    if (getContext() != null && parentView.getChildAt(0) != null) {
                        ((TextView) parentView.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
                    }

                    // A new country clears state and city. A save made before the new lists arrive
                    // then stores -1 for them, or leaves the stored ids unchanged, instead of
                    // using ids from the old country.
                    selectedCountry = countries.get(position);

                    selectedState = null;
                    selectedCity = null;

                    AppLogger.debug(TAG, "mSpinnerCountries: onItemSelected " + position + ", " + selectedCountry.getName());

                    // A country with sub-regions requests its states and shows the state spinner.
                    // Any other country hides both the state and city spinners.
                    if (selectedCountry.hasSubRegions()) {
                        EventBus.getDefault().post(new StatesRequestEvent(selectedCountry.getCode()));
                        mSpinnerStates.setVisibility(View.VISIBLE);
                    } else {
                        AppLogger.debug(TAG, "No subregions for " + selectedCountry.getName());
                        mSpinnerStates.setVisibility(View.GONE);
                        mSpinnerCities.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });
        }
    }

    /**
     * Replaces the state list, preselects the stored state id or position 0, and requests that
     * state's cities. Here the listener is attached before setSelection, unlike the country
     * spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatesResponseEvent event) {
        if (event.getStates() != null) {
            AppLogger.debug(TAG, "onEvent: StatesResponseEvent");

            StatesRequestEvent request = (StatesRequestEvent) event.getRequest();

            states = event.getStates();
            stateAdapter = new RegionSpinnerAdapter(states);
            mSpinnerStates.setAdapter(stateAdapter);
            mSpinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    if (getContext() != null && parentView.getChildAt(0) != null) {
                        ((TextView) parentView.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
                    }

                    // Compares against the field, which the local selectedStateIndex below never
                    // changes. On first load both are 0, so a selection at position 0 is ignored
                    // here.
                    if (selectedStateIndex == position) {
                        AppLogger.debug(TAG, "Ignored mSpinnerStates onItemSelected: " + position);
                        return;
                    }

                    selectedStateIndex = position;
                    // Changing the state clears the city and asks for the new state's cities.
                    selectedState = states.get(position);

                    selectedCity = null;

                    AppLogger.debug(TAG, "mSpinnerStates: onItemSelected " + position + ", " + selectedState.getName());
                    requestCities();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }
            });

            // This local variable shadows the field. The field keeps the last position the
            // listener accepted.
            int selectedStateIndex = 0;

            selectedState = null;
            selectedCity = null;
            for (int i = 0; i < states.size(); i++) {

                Region state = states.get(i);
                if (filterSettings.getStateId() == state.getCode()) {
                    AppLogger.debug(TAG, "FOUND STATE: " + state.getCode() + " " + state.getName());
                    selectedStateIndex = i;
                    break;
                }
            }

            // The state is set and its cities requested directly, because the listener may skip
            // this position when it equals the field's last accepted index.
            selectedState = states.get(selectedStateIndex);
            mSpinnerStates.setSelection(selectedStateIndex);
            requestCities();
        }
    }

    /**
     * Needs both selectedCountry and selectedState to be set. A state with sub-regions requests
     * its cities and shows the city spinner; any other state hides it.
     */
    private void requestCities() {
        if (selectedState.hasSubRegions()) {
            EventBus.getDefault().post(new CitiesRequestEvent(selectedCountry.getCode(), selectedState.getCode()));
            mSpinnerCities.setVisibility(View.VISIBLE);
        } else {
            AppLogger.debug(TAG, "No subregions for " + selectedState.getName());

            mSpinnerCities.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as states: a new list, then the stored city id or position 0
     * preselected. No further request follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CitiesResponseEvent event) {
        if (event.getCities() != null) {
            AppLogger.debug(TAG, "onEvent: CitiesResponseEvent");

            cities = event.getCities();
            cityAdapter = new RegionSpinnerAdapter(cities);
            mSpinnerCities.setAdapter(cityAdapter);
            mSpinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                           final int position, long id) {

                    if (getContext() != null && parentView.getChildAt(0) != null) {
                        ((TextView) parentView.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
                    }

                    // Same repeat guard as the state spinner, this time using the field
                    // selectedCityIndex.
                    if (selectedCityIndex == position) {
                        AppLogger.debug(TAG, "Ignored mSpinnerCities onItemSelected: " + position);
                        return;
                    }

                    selectedCityIndex = position;
                    selectedCity = cities.get(position);

                    AppLogger.debug(TAG, "mSpinnerCities: onItemSelected " + position + ", " + selectedCity.getName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            // This local variable shadows the field, as in the state handler.
            int selectedCityIndex = 0;
            selectedCity = null;
            for (int i = 0; i < cities.size(); i++) {

                Region city = cities.get(i);
                if (filterSettings.getCityId() == city.getCode()) {
                    AppLogger.debug(TAG, "FOUND CITY: " + city.getCode() + " " + city.getName());
                    selectedCityIndex = i;
                    break;
                }
            }

            selectedCity = cities.get(selectedCityIndex);
            mSpinnerCities.setSelection(selectedCityIndex);

        }
    }


    /**
     * Asks for the survey that supplies the checkbox questions. With no session, the user is told
     * to log in again, then logged out, and the dialog is dismissed.
     */
    private void requestEditProfileSurvey() {
        CurrentUser mobileSession = UserSession.getSession();
        if (mobileSession != null) {
            EventBus.getDefault().post(new EditProfileSurveyRequestEvent(mobileSession.getUserId()));
        } else {
            Toast.makeText(getActivity(), getString(R.string.sorry_please_log_in_again), Toast.LENGTH_SHORT).show();
            LogoutHelper.logout(getActivity());
            dismiss();
        }
    }

    /**
     * A null payload is ignored and filterQuestions is left unchanged. While filterQuestions is
     * null, showCheckboxLayout refuses to open a panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditProfileSurveyResponseEvent event) {
        EditProfileSurveyPayload surveyPayload = event.getSurveyPayload();

        if (surveyPayload != null) {
            AppLogger.debug(TAG, "onEvent: EditProfileSurveyResponseEvent");
            extractFilterQuestions(surveyPayload);
        }
    }

    /**
     * Needs at least two groups, otherwise nothing changes. The first section of the second group
     * supplies the base list, which becomes filterQuestions itself rather than a copy, so the
     * additions below go into the survey's own list. Questions with id 360 from every section of
     * the first group are appended next, then the built political views question. These land after
     * the base questions, so their positions depend on how many base questions there are.
     */
    private void extractFilterQuestions(EditProfileSurveyPayload payload) {
        List<Group> groups = payload.getGroupList();
        Section memberSection;
        if (groups != null && groups.size() >= 2) {
            Group memberGroup = groups.get(1);
            if (memberGroup.getSectionList() != null && memberGroup.getSectionList().size() > 0) {
                memberSection = memberGroup.getSectionList().get(0);
                if (memberSection.getQuestionList() != null) {
                    List<Question> memberQuestions = memberSection.getQuestionList();
                    filterQuestions = memberQuestions;
                }
            }
            Group smsGroup = groups.get(0);
            if (smsGroup.getSectionList() != null && smsGroup.getSectionList().size() > 0) {

                for (Section section : smsGroup.getSectionList())
                    for (Question question : section.getQuestionList()) {
                        if (question.getQuestionId() == 360)
                            filterQuestions.add(question);
                    }
            }
            Question question = createPoliticalViewsQuestion();
            filterQuestions.add(question);
        }
    }

    /**
     * Builds a question locally with seven fixed answer values and localized texts. No question id
     * is set on it.
     */
    private Question createPoliticalViewsQuestion() {
        Question politicalViewsQuestion = new Question();
        RealmList<Answer> answers = new RealmList<>();
        answers.add(createAnswer("277", getString(R.string.ultra_conservative)));
        answers.add(createAnswer("278", getString(R.string.conservative)));
        answers.add(createAnswer("279", getString(R.string.middle_of_road)));
        answers.add(createAnswer("280", getString(R.string.liberal)));
        answers.add(createAnswer("281", getString(R.string.very_liberal)));
        answers.add(createAnswer("282", getString(R.string.non_conformist)));
        answers.add(createAnswer("283", getString(R.string.some_other_viewpoint)));
        politicalViewsQuestion.setAnswerList(answers);
        return politicalViewsQuestion;
    }

    /**
     * Answer values are kept as strings. They are later parsed with Integer.parseInt when matched
     * against stored ids.
     */
    private Answer createAnswer(String value, String text) {
        Answer answer = new Answer();
        answer.setAnswerValue(value);
        answer.setAnswerText(text);
        return answer;
    }

    /**
     * The chosen side of each pair gets bold text and the solid stroke background; the other side
     * gets normal text and the dotted background. The seeking pair shows woman as chosen whenever
     * seekingMale is false.
     */
    private void updateGenderButtons() {
        if (userIsMale) {
            mGenderMan.setTypeface(null, Typeface.BOLD);
            mGenderWoman.setTypeface(null, Typeface.NORMAL);
        } else {
            mGenderMan.setTypeface(null, Typeface.NORMAL);
            mGenderWoman.setTypeface(null, Typeface.BOLD);
        }

        if (seekingMale) {
            mSeekMan.setTypeface(null, Typeface.BOLD);
            mSeekWoman.setTypeface(null, Typeface.NORMAL);
        } else {
            mSeekMan.setTypeface(null, Typeface.NORMAL);
            mSeekWoman.setTypeface(null, Typeface.BOLD);
        }

        mGenderMan.setBackgroundResource(userIsMale ? R.drawable.blue_stroke_rectangle : R.drawable.blue_dotted_rectangle);
        mGenderWoman.setBackgroundResource(!userIsMale ? R.drawable.blue_stroke_rectangle : R.drawable.blue_dotted_rectangle);

        mSeekMan.setBackgroundResource(seekingMale ? R.drawable.blue_stroke_rectangle : R.drawable.blue_dotted_rectangle);
        mSeekWoman.setBackgroundResource(seekingMale ? R.drawable.blue_dotted_rectangle : R.drawable.blue_stroke_rectangle);
    }


    /**
     * Dispatches on which panel is visible, checking in the order written, so only the first
     * visible panel counts. From the summary it saves all settings and closes, tracking a cancel
     * event and flushing analytics. From a detail panel it runs that panel's save, which writes
     * into filterSettings and returns to the summary.
     */
    private void handleBackOrCancel() {

        AppLogger.debug(TAG, "handleBackOrCancel");

        if (mFilterMainContent.getVisibility() == View.VISIBLE) {
            AnalyticsTracker2.trackEvent("_SearchFilterScreen_Cancel");
            saveFilterAndClose();
            AnalyticsTracker2.flush();
            return;
        } else if (mAgeRangeDetailsLayout.getVisibility() == View.VISIBLE) {
            onAgeRangeSaveButtonClicked();
            return;
        } else if (mHeightRangeDetailsLayout.getVisibility() == View.VISIBLE) {
            onheightangeSaveButtonClicked();
            return;
        } else if (mDistanceDetailsLayout.getVisibility() == View.VISIBLE) {
            onDistanceSaveButtonClicked();
            return;
        } else if (mCheckboxDetailsLayout.getVisibility() == View.VISIBLE) {
            onCheckboxSaveButtonClicked();
            return;
        } else if (mHeightRangeDetailsMtsLayout.getVisibility() == View.VISIBLE) {
            updateFilterSummary();
            return;
        }

        AppLogger.warn(TAG, "handleBackOrCancel - this should never happen");
    }

    /**
     * A cancel runs the same path as Back, so cancelling from the summary also saves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        handleBackOrCancel();
    }

    /**
     * The close button behaves like Back: inside a panel it saves that panel, and on the summary
     * it saves and closes.
     */
    @OnClick(R.id.close_button)
    public void onCloseClicked() {
        handleBackOrCancel();
    }

    @OnClick(R.id.gender_man)
    public void onGenderManClicked() {
        userIsMale = true;
        updateGenderButtons();
    }

    @OnClick(R.id.gender_woman)
    public void onGenderWomanClicked() {
        userIsMale = false;
        updateGenderButtons();
    }

    @OnClick(R.id.seek_man)
    public void onSeekManClicked() {
        seekingMale = true;
        updateGenderButtons();
    }

    @OnClick(R.id.seek_woman)
    public void onSeekWomanClicked() {
        seekingMale = false;
        updateGenderButtons();
    }

    /**
     * Row clicks are forwarded to the field or toggle inside the row, so tapping anywhere on the
     * row acts on it.
     */
    @OnClick(R.id.age_range)
    public void onAgeRangeClicked() {
        mAgeRangeEdit.performClick();
    }

    @OnClick(R.id.height_range)
    public void onHeightRangeClicked() {
        mHeightRangeEdit.performClick();
    }

    @OnClick(R.id.photos_only)
    public void onPhotosOnlyClicked() {
        mPhotosOnlyToggle.performClick();
    }

    @OnClick(R.id.online_now)
    public void onOnlineNowClicked() {
        mOnlineNowToggle.performClick();
    }

    @OnClick(R.id.use_current_location)
    public void onUseCurrentLocationClicked() {
        mUseCurrentLocationToggle.performClick();
    }

    @OnClick(R.id.zip_postal_code)
    public void onZipPostalCodeClicked() {
        mZipPostalCodeEdit.performClick();
    }

    /**
     * Saves and closes. Unlike Back on the summary, no analytics flush follows the tracked event.
     */
    @OnClick(R.id.view_results_button)
    public void onViewResultsClicked() {
        AnalyticsTracker2.trackEvent("_SearchFilterScreen_Save");
        saveFilterAndClose();
    }

    /**
     * Copies the genders, toggles and location choice into filterSettings and stores it, then
     * hands off to the listener or dismisses. With no selected country, the postal code field is
     * saved instead of a country id. A state or city id comes from the selection, or is reset to
     * -1 when the level above has no sub-regions; in any other case the stored id is left
     * unchanged. When filterSettings is null nothing is stored, but the listener or dismiss still
     * runs.
     */
    private void saveFilterAndClose() {
        if (filterSettings != null) {
            filterSettings.setGender(userIsMale ? "Male" : "Female");
            filterSettings.setSeekingGender(seekingMale ? "Male" : "Female");
            filterSettings.setPhotosOnly(mPhotosOnlyToggle.isChecked());
            filterSettings.setOnlineNow(mOnlineNowToggle.isChecked());
            filterSettings.setUseCurrentLocation(mUseCurrentLocationToggle.isChecked());

            if (selectedCountry != null) {
                filterSettings.setCountryId(selectedCountry.getCode());
            } else {
                filterSettings.setPostalCode(mZipPostalCodeEdit.getText().toString());
            }

            if (selectedState != null) {
                filterSettings.setStateId(selectedState.getCode());
            } else if (selectedCountry != null && !selectedCountry.hasSubRegions()) {
                filterSettings.setStateId(-1);
            }

            if (selectedCity != null) {
                filterSettings.setCityId(selectedCity.getCode());
            } else if (selectedState != null && (selectedState.getCode() == -1 || !selectedState.hasSubRegions())) {
                // A state id of -1, or a state without cities, sets the city id to -1
                filterSettings.setCityId(-1);
            } else if (selectedState == null && selectedCountry != null && !selectedCountry.hasSubRegions()) {
                // A country with no sub-regions and no selected state also resets the city to -1.
                filterSettings.setCityId(-1);
            }

            if (AccountConfig.getSiteCode() != 1) {
                // The postal code is only kept for site code 1
                filterSettings.setPostalCode("");
            }

            // This is the only place in the class where settings are persisted.
            SearchSettingsStore.save(filterSettings);
        }

        if (filterListener != null) {
            filterListener.onFilterSaved();
        } else {
            AppLogger.warn(TAG, "mSearchFilterListener is null");
            dismiss();
        }
    }


    /**
     * Shows only the summary panel and refills its texts from filterSettings. The age range
     * appears as "min - max" plus the years label, along with the distance number and the answer
     * counts. Height appears in centimeters for metric, or in feet and inches otherwise. Every
     * detail panel's save calls this method to return to the summary.
     */
    private void updateFilterSummary() {

        mTitle.setText(getString(R.string.filter_search));
        mFilterMainContent.setVisibility(View.VISIBLE);
        mAgeRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        mDistanceDetailsLayout.setVisibility(View.GONE);
        mCheckboxDetailsLayout.setVisibility(View.GONE);

        mAgeRangeEdit.setText(filterSettings.getMinAge() + " - " + filterSettings.getMaxAge() + " " + getString(R.string.years));
        mDistanceEdit.setText("" + filterSettings.getDistance());

        // These numbers are question positions. The row click handlers pass the same numbers to
        // showCheckboxLayout, and getSelectedIndexes maps them to stored fields.
        mMaritalStatusCount.setText(getSelectedCountText(12));
        mEthnicityCount.setText(getSelectedCountText(4));
        mFaithCount.setText(getSelectedCountText(5));
        mEducationCount.setText(getSelectedCountText(6));
        mPoliticalViewsCount.setText(getSelectedCountText(16));
        mBodyTypeCount.setText(getSelectedCountText(1));
        mSmokeCount.setText(getSelectedCountText(8));
        mDrinkCount.setText(getSelectedCountText(9));
        mExerciseCount.setText(getSelectedCountText(15));
        mHasKidsCount.setText(getSelectedCountText(10));
        mWantsKidsCount.setText(getSelectedCountText(11));
        mSalaryCount.setText(getSelectedCountText(13));

        // Example imperial text: a minimum of 5 ft 2 in and a maximum of 6 ft 0 in show as 5'2"
        // and 6'0" with the to_lc string between them.
        if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Metric)
            mHeightRangeEdit.setText(filterSettings.getMinHeightCm() + " " + getString(R.string.cms) + " " + getString(R.string.to_lc) + " " + filterSettings.getMaxHeightCm() + " " + getString(R.string.cms));
        else
            mHeightRangeEdit.setText(filterSettings.getMinHeightFeet() + "'" + filterSettings.getMinHeightInches() + "\" " + getString(R.string.to_lc) + " " + filterSettings.getMaxHeightFeet() + "'" + filterSettings.getMaxHeightInches() + "\"");
    }


    /**
     * Opens the age panel with both pickers limited to 18..119 and not wrapping. Only the stored
     * minimum is raised to 18, and only the stored maximum is lowered to 119. For example, a
     * stored range of 16 to 130 opens as 18 to 119.
     */
    private void showAgeRange() {

        AppLogger.debug(TAG, "showAgeRange");

        mTitle.setText(getString(R.string.age_range));
        mFilterMainContent.setVisibility(View.GONE);
        mAgeRangeDetailsLayout.setVisibility(View.VISIBLE);
        mHeightRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        mDistanceDetailsLayout.setVisibility(View.GONE);
        mCheckboxDetailsLayout.setVisibility(View.GONE);

        int ageLower = filterSettings.getMinAge();
        if (ageLower < 18)
            ageLower = 18;

        mAgeRangeLower.setMinValue(18);
        mAgeRangeLower.setMaxValue(119);
        mAgeRangeLower.setValue(ageLower);
        mAgeRangeLower.setWrapSelectorWheel(false);

        int ageUpper = filterSettings.getMaxAge();
        if (ageUpper > 119)
            ageUpper = 119;

        mAgeRangeUpper.setMinValue(18);
        mAgeRangeUpper.setMaxValue(119);
        mAgeRangeUpper.setValue(ageUpper);
        mAgeRangeUpper.setWrapSelectorWheel(false);
    }

    /**
     * Orders the picked values so the smaller one is stored as the minimum. For example, lower 40
     * and upper 30 store 30 to 40. Equal values store the same age for both.
     */
    @OnClick(R.id.age_range_save_button)
    public void onAgeRangeSaveButtonClicked() {

        int ageLower = mAgeRangeLower.getValue();
        int ageUpper = mAgeRangeUpper.getValue();

        if (ageLower < ageUpper) {
            filterSettings.setMinAge(ageLower);
            filterSettings.setMaxAge(ageUpper);
        } else {
            filterSettings.setMinAge(ageUpper);
            filterSettings.setMaxAge(ageLower);
        }
        updateFilterSummary();
    }

    /**
     * Converts each picker value through HeightConverter to centimeters and then to feet and
     * inches. The feet and inches of the smaller picker value are stored as the minimum.
     */
    @OnClick(R.id.height_range_mts_save_button)
    public void onHeightRangeMtsSaveButtonClicked() {

        int heightLower = mHeightRangeLowerMts.getValue();
        int heightUpper = mHeightRangeUpperMts.getValue();

        int lowerCms = HeightConverter.toCentimeters(heightLower);
        int upperCms = HeightConverter.toCentimeters(heightUpper);

        Pair<Integer, Integer> lowerFtInp = HeightConverter.toFeetAndInches(lowerCms);
        Pair<Integer, Integer> upperFtInp = HeightConverter.toFeetAndInches(upperCms);

        // The swap is decided on the raw picker values, before any conversion.
        boolean swapLowerUpper = heightUpper < heightLower;

        filterSettings.setMinHeightFeet(swapLowerUpper ? upperFtInp.first : lowerFtInp.first);
        filterSettings.setMinHeightInches(swapLowerUpper ? upperFtInp.second : lowerFtInp.second);

        filterSettings.setMaxHeightFeet(swapLowerUpper ? lowerFtInp.first : upperFtInp.first);
        filterSettings.setMaxHeightInches(swapLowerUpper ? lowerFtInp.second : upperFtInp.second);

        filterSettings.setMinHeightCm(heightLower);
        filterSettings.setMaxHeightCm(heightUpper);

        updateFilterSummary();
    }

    /**
     * Opens the height panel. For metric, the feet pickers are reused for centimeters in 92..270
     * and the inch pickers are hidden. Otherwise feet run 3..8 and inches 0..11, filled from the
     * stored feet and inches.
     */
    private void showHeightRange() {
        AppLogger.debug(TAG, "showHeightRange");

        mTitle.setText(getString(R.string.height_range));
        mFilterMainContent.setVisibility(View.GONE);
        mAgeRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsLayout.setVisibility(View.VISIBLE);
        mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        mDistanceDetailsLayout.setVisibility(View.GONE);
        mCheckboxDetailsLayout.setVisibility(View.GONE);

        if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
            mHeightRangeLowerInches.setVisibility(View.GONE);
            mHeightRangeUpperInches.setVisibility(View.GONE);
            mHeightRangeLowerFeet.setMinValue(92);
            mHeightRangeLowerFeet.setMaxValue(270);
            mHeightRangeLowerFeet.setValue(filterSettings.getMinHeightCm());

            mHeightRangeUpperFeet.setMinValue(92);
            mHeightRangeUpperFeet.setMaxValue(270);
            mHeightRangeUpperFeet.setValue(filterSettings.getMaxHeightCm());
        } else {
            int heightLowerFt = filterSettings.getMinHeightFeet();
            int heightLowerIn = filterSettings.getMinHeightInches();
            mHeightRangeLowerFeet.setMinValue(3);
            mHeightRangeLowerFeet.setMaxValue(8);
            mHeightRangeLowerInches.setMinValue(0);
            mHeightRangeLowerInches.setMaxValue(11);
            mHeightRangeLowerFeet.setValue(heightLowerFt);
            mHeightRangeLowerInches.setValue(heightLowerIn);

            int heightUpperFt = filterSettings.getMaxHeightFeet();
            int heightUpperIn = filterSettings.getMaxHeightInches();
            mHeightRangeUpperFeet.setMinValue(3);
            mHeightRangeUpperFeet.setMaxValue(8);
            mHeightRangeUpperInches.setMinValue(0);
            mHeightRangeUpperInches.setMaxValue(11);
            mHeightRangeUpperFeet.setValue(heightUpperFt);
            mHeightRangeUpperInches.setValue(heightUpperIn);
        }
    }

    /**
     * Opens the distance panel with the picker limited to 1..5000 and set to the stored distance.
     */
    private void showDistance() {
        AppLogger.debug(TAG, "showDistance");

        mTitle.setText(getString(R.string.sort_distance));
        mFilterMainContent.setVisibility(View.GONE);
        mAgeRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        mDistanceDetailsLayout.setVisibility(View.VISIBLE);
        mCheckboxDetailsLayout.setVisibility(View.GONE);

        mDistanceNumberPicker.setMinValue(1);
        mDistanceNumberPicker.setMaxValue(5000);
        mDistanceNumberPicker.setValue(filterSettings.getDistance());
    }


    /**
     * Metric reads centimeters from the feet pickers and stores the smaller value as the minimum.
     * Imperial compares total inches. Example: 6'0" and 5'11" give 72 and 71 inches, so the values
     * swap and 5'11" to 6'0" is stored.
     */
    @OnClick(R.id.height_range_save_button)
    public void onheightangeSaveButtonClicked() {

        if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Metric) {
            int heightLowerFt = mHeightRangeLowerFeet.getValue();
            int heightUpperFt = mHeightRangeUpperFeet.getValue();

            boolean swapLowerUpper = heightUpperFt < heightLowerFt;

            filterSettings.setMinHeightCm(swapLowerUpper ? heightUpperFt : heightLowerFt);
            filterSettings.setMaxHeightCm(swapLowerUpper ? heightLowerFt : heightUpperFt);
        } else {
            int heightLowerFt = mHeightRangeLowerFeet.getValue();
            int heightLowerIn = mHeightRangeLowerInches.getValue();

            int heightUpperFt = mHeightRangeUpperFeet.getValue();
            int heightUpperIn = mHeightRangeUpperInches.getValue();

            boolean swapLowerUpper = (heightUpperFt * 12 + heightUpperIn) < (heightLowerFt * 12 + heightLowerIn);

            filterSettings.setMinHeightFeet(swapLowerUpper ? heightUpperFt : heightLowerFt);
            filterSettings.setMinHeightInches(swapLowerUpper ? heightUpperIn : heightLowerIn);

            filterSettings.setMaxHeightFeet(swapLowerUpper ? heightLowerFt : heightUpperFt);
            filterSettings.setMaxHeightInches(swapLowerUpper ? heightLowerIn : heightUpperIn);
        }

        updateFilterSummary();
    }

    /**
     * Stores the picked distance and returns to the summary.
     */
    @OnClick(R.id.distance_save_button)
    public void onDistanceSaveButtonClicked() {
        filterSettings.setDistance(mDistanceNumberPicker.getValue());
        updateFilterSummary();

    }

    /**
     * Each row passes its title and a question position. That same number is used by
     * showCheckboxLayout, getSelectedIndexes and the save switch, so all three must agree on it.
     */
    @OnClick(R.id.marital_status)
    public void onMaritalStatusClicked() {
        AppLogger.debug(TAG, "onMaritalStatusClicked");
        showCheckboxLayout(getResources().getString(R.string.marital_status), 12);
    }

    @OnClick(R.id.ethnicity)
    public void onEthnicityClicked() {
        AppLogger.debug(TAG, "onEthnicityClicked");
        showCheckboxLayout(getResources().getString(R.string.ethnicity), 4);
    }

    @OnClick(R.id.faith)
    public void onFaithClicked() {
        AppLogger.debug(TAG, "onFaithClicked");
        showCheckboxLayout(getResources().getString(R.string.faith), 5);
    }

    @OnClick(R.id.education)
    public void onEducationClicked() {
        AppLogger.debug(TAG, "onEducationClicked");
        showCheckboxLayout(getResources().getString(R.string.education), 6);
    }

    @OnClick(R.id.political_views)
    public void onPoliticalViewsClicked() {
        AppLogger.debug(TAG, "onPoliticalViewsClicked");
        showCheckboxLayout(getResources().getString(R.string.political_views), 16);
    }

    @OnClick(R.id.body_type)
    public void onBodyTypeClicked() {
        AppLogger.debug(TAG, "onBodyTypeClicked");
        showCheckboxLayout(getResources().getString(R.string.body_type), 1);
    }

    /**
     * These rows are hidden in onCreateView, so these handlers only run if that changes.
     */
    @OnClick(R.id.hair_color_filter)
    public void onHairColorClicked() {
        showCheckboxLayout(getResources().getString(R.string.hair_color), 3);
    }

    @OnClick(R.id.eye_color_filter)
    public void onEyeColorClicked() {
        showCheckboxLayout(getResources().getString(R.string.hair_color), 2);
    }

    @OnClick(R.id.smoke)
    public void onSmokeClicked() {
        AppLogger.debug(TAG, "onSmokeClicked");
        showCheckboxLayout(getResources().getString(R.string.smoke), 8);
    }

    @OnClick(R.id.drink)
    public void onDrinkClicked() {
        AppLogger.debug(TAG, "onBodyTypeClicked");
        showCheckboxLayout(getResources().getString(R.string.drink), 9);
    }

    @OnClick(R.id.exercise)
    public void onExerciseClicked() {
        AppLogger.debug(TAG, "onExerciseClicked");
        showCheckboxLayout(getResources().getString(R.string.exercise_frequency), 15);
    }

    @OnClick(R.id.has_kids)
    public void onHasKidsClicked() {
        AppLogger.debug(TAG, "onHasKidsClicked");
        showCheckboxLayout(getResources().getString(R.string.has_kids), 10);
    }

    @OnClick(R.id.wants_kids)
    public void onWantsKidsClicked() {
        AppLogger.debug(TAG, "onWantsKidsClicked");
        showCheckboxLayout(getResources().getString(R.string.wants_kids), 11);
    }

    @OnClick(R.id.salary)
    public void onSalaryClicked() {
        AppLogger.debug(TAG, "onSalaryClicked");
        showCheckboxLayout(mSalaryRangeText.getText().toString(), 13);
    }


    /**
     * Counts the stored ids for a position. For example, a stored "45, 47,0" at position 1 gives
     * "2".
     */
    private String getSelectedCountText(int index) {
        return "" + getSelectedIndexes(index).size();
    }

    /**
     * Maps a question position to its stored comma list and parses the ids. The split allows
     * spaces around commas, and empty pieces and "0" are dropped. A null stored value gives no
     * ids, and a position outside the switch only logs a warning. Integer.parseInt throws on any
     * piece that is not a number.
     */
    private List<Integer> getSelectedIndexes(int index) {

        String selectedString = "";
        switch (index) {
            case 1:
                selectedString = filterSettings.getBodyTypes();
                break;
            case 2:
                selectedString = filterSettings.getEyeColors();
                break;
            case 3:
                selectedString = filterSettings.getHairColors();
                break;
            case 4:
                selectedString = filterSettings.getEthnicities();
                break;
            case 5:
                selectedString = filterSettings.getFaiths();
                break;
            case 6:
                selectedString = filterSettings.getEducations();
                break;
            case 8:
                selectedString = filterSettings.getSmokeHabits();
                break;
            case 9:
                selectedString = filterSettings.getDrinkHabits();
                break;
            case 10:
                selectedString = filterSettings.getHasKids();
                break;
            case 11:
                selectedString = filterSettings.getWantsKids();
                break;
            case 12:
                selectedString = filterSettings.getMaritalStatuses();
                break;
            case 13:
                selectedString = filterSettings.getSalaries();
                break;
            case 15:
                selectedString = filterSettings.getExerciseFrequencies();
                break;
            case 16:
                selectedString = filterSettings.getPoliticalViews();
                break;
            default:
                AppLogger.warn(TAG, "showCheckboxLayout DEFAULT - unknown index: " + checkboxIndex);
                break;
        }

        List<String> selectedList;
        if (selectedString == null) {
            selectedList = new ArrayList<>();
        } else {
            // Example: "12 , 14,0" splits into 12, 14 and 0.
            selectedList = Arrays.asList(selectedString.split("\\s*,\\s*"));
        }

        List<Integer> selectedIndexes = new ArrayList<>();
        for (String selected : selectedList) {
            if (!TextUtils.isEmpty(selected) && !"0".equals(selected))
                if (index != 1 || (Integer.parseInt(selected) >= 45 && Integer.parseInt(selected) <= 48)) // Body type keeps only ids 45 to 48
                    selectedIndexes.add(Integer.parseInt(selected));

        }

        return selectedIndexes;
    }

    /**
     * Does nothing until the survey has arrived. Otherwise it switches to the checkbox panel and
     * builds one checkbox per answer whose value is not "0". Each Answer is marked selected when
     * its parsed value is among the stored ids. Selection state lives on the Answer objects: the
     * checkbox listeners update them and the save reads them. Because the index is a position in
     * filterQuestions, a position past the end of the list throws.
     */
    private void showCheckboxLayout(String title, int index) {

        if (filterQuestions == null) {
            AppLogger.warn(TAG, "showCheckboxLayout ignored since mFilterQuestions == null");
            return;
        }

        mTitle.setText(title);
        mFilterMainContent.setVisibility(View.GONE);
        mAgeRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsLayout.setVisibility(View.GONE);
        mHeightRangeDetailsMtsLayout.setVisibility(View.GONE);
        mDistanceDetailsLayout.setVisibility(View.GONE);
        mCheckboxDetailsLayout.setVisibility(View.VISIBLE);

        mCheckboxContentLayout.removeAllViews();

        checkboxIndex = index;
        // Remembered for onCheckboxSaveButtonClicked, which picks the settings field by the same
        // number.
        currentQuestion = filterQuestions.get(checkboxIndex);

        List<Integer> selectedIndexes = getSelectedIndexes(checkboxIndex);


        for (Answer answer : currentQuestion.getAnswerList()) {
            if (!"0".equals(answer.getAnswerValue())) {
                CheckBox checkbox = inflateCheckBox();
                checkbox.setText(answer.getAnswerText());
                checkbox.setTag(answer);

                // Resets every shown answer from the stored ids, which drops unsaved checks left
                // from an earlier visit.
                answer.setSelectedInFilter(selectedIndexes.contains(Integer.parseInt(answer.getAnswerValue())));
                checkbox.setChecked(answer.isSelectedInFilter());

                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> onAnswerChecked(answer, buttonView, isChecked));

                mCheckboxContentLayout.addView(checkbox);

                // Margins are set after addView. The row was inflated with no parent, so the
                // LinearLayout params cast here only exist once the row has been added.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkbox.getLayoutParams();
                layoutParams.setMargins(0, DimensionUtils.dpToPx(8), 0, 0);
                checkbox.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Records the checkbox state on the Answer. Nothing reaches filterSettings until the panel is
     * saved.
     */
    private static void onAnswerChecked(Answer answer, CompoundButton buttonView, boolean isChecked) {
        answer.setSelectedInFilter(isChecked);
        AppLogger.debug(TAG, isChecked + " ---> " + answer.getAnswerValue() + ", " + answer.getAnswerText());
    }

    /**
     * Inflated without a parent, so the row has no layout params until it is added.
     */
    private CheckBox inflateCheckBox() {
        return (CheckBox) inflater.inflate(R.layout.checkbox_view, null, false);
    }

    /**
     * Joins the values of checked answers with commas and no spaces, skipping "0". For example,
     * checking 277 and 279 stores "277,279". With nothing checked, the stored text holds no ids
     * and counts as 0. The switch writes to the field for checkboxIndex, then returns to the
     * summary.
     */
    @OnClick(R.id.checkbox_save_button)
    public void onCheckboxSaveButtonClicked() {
        String saveText = "";

        for (Answer answer : currentQuestion.getAnswerList()) {
            if (!"0".equals(answer.getAnswerValue()) && answer.isSelectedInFilter()) {
                if (TextUtils.isEmpty(saveText))
                    saveText += answer.getAnswerValue();
                else
                    saveText += "," + answer.getAnswerValue();

                AppLogger.debug(TAG, answer.getAnswerValue() + ": " + answer.getAnswerText());
            }
        }

        switch (checkboxIndex) {
            case 1:
                filterSettings.setBodyTypes(saveText);
                break;
            case 2:
                filterSettings.setEyeColors(saveText);
                break;
            case 3:
                filterSettings.setHairColors(saveText);
                break;
            case 4:
                filterSettings.setEthnicities(saveText);
                break;
            case 5:
                filterSettings.setFaiths(saveText);
                break;
            case 6:
                filterSettings.setEducations(saveText);
                break;
            case 8:
                filterSettings.setSmokeHabits(saveText);
                break;
            case 9:
                filterSettings.setDrinkHabits(saveText);
                break;
            case 10:
                filterSettings.setHasKids(saveText);
                break;
            case 11:
                filterSettings.setWantsKids(saveText);
                break;
            case 12:
                filterSettings.setMaritalStatuses(saveText);
                break;
            case 13:
                filterSettings.setSalaries(saveText);
                break;
            case 15:
                filterSettings.setExerciseFrequencies(saveText);
                break;
            case 16:
                filterSettings.setPoliticalViews(saveText);
                break;
            default:
                AppLogger.warn(TAG, "save DEFAULT - unknown index: " + checkboxIndex);
                break;
        }

        updateFilterSummary();
    }

    /**
     * Spinner adapter over a Region list held as given, using positions as item ids. The fragment
     * must be attached when the adapter is built, because the inflater comes from the activity.
     */
    private class RegionSpinnerAdapter extends BaseAdapter {
        private List<Region> items = new ArrayList<>();
        private final LayoutInflater inflater;

        private RegionSpinnerAdapter(List<Region> items) {
            this.items = items;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return getItems().size();
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        public Region getItemAt(int i) {
            return getItems().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent, true);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent, false);
        }

        /**
         * Reuses convertView when one is given; new views come from the drop-down layout or the
         * closed-spinner layout. A null region shows no text.
         */
        private TextView createItemView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            TextView view = (TextView) convertView;
            if (view == null) {
                int layoutResourceId = dropDown ? R.layout.regions_spinner_text : R.layout.textview_view;
                view = (TextView) inflater.inflate(layoutResourceId, parent, false);
            }
            Region region = getItemAt(position);

            view.setText(region != null ? region.getName() : "");
            return view;
        }

        public List<Region> getItems() {
            return items;
        }
    }
}
