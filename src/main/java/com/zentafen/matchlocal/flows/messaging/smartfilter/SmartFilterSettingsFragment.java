/*
 * Edits the message smart-filter settings: the age range, distance and postal code, plus six
 * lifestyle questions whose answers are picked in ChoiceSelectActivity. SmartFilterStore holds the
 * shared state. onCreate fetches the saved settings from MessageApi, and the callback writes them
 * into the store. The seek bar and range bar write to the store as the user drags, and updateViews
 * copies it back onto the controls. The Apply button reads the store through currentSettings and
 * sends it. SiteUtils.getSiteCode() decides which request goes out and whether postal code and
 * distance are shown. On a successful save the host activity finishes with RESULT_OK, and events
 * ask other screens to reload.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.api.MessageApi;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.android.networklib.model.email.MessageFilterSettings;
import com.zentafen.matchlocal.api.ApiCallback;
import com.zentafen.matchlocal.events.SessionResetEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.BodyTypeQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.EthnicityQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.FaithQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.HasKidsQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.SmokingQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.WantsKidsQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;
import com.zentafen.matchlocal.flows.newonboarding.LocalizationHelper;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.KeyboardUtils;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SmartFilterSettingsFragment extends Fragment implements OptionAdapter.OptionClickListener {

    /**
     * Request code used when onOptionClicked starts ChoiceSelectActivity.
     */
    private static final int REQUEST_INPUT = 1001;
    @BindView(R.id.recyclerViewLifeStyle)
    RecyclerView recyclerViewLifeStyle;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ageRangeBar)
    RangeBarView ageRangeBar;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.distanceSeekBar)
    AppCompatSeekBar distanceSeekBar;
    @BindView(R.id.zipCode)
    AppCompatEditText zipCode;
    @BindView(R.id.zipLabel)
    TextView zipLabel;
    @BindView(R.id.distanceLabel)
    TextView distanceLabel;
    @BindView(R.id.smart_settings_desc)
    TextView smartSettingsDescription;

    /**
     * Intent extra key that ChoiceSelectActivity reads to pick which question to show.
     */
    public static final String QUESTION_TYPE = "QUESTION_TYPE";
    /**
     * Filled by the constructor; its order is the order in which OptionAdapter lists the
     * questions.
     */
    private List<Question2> questions = new ArrayList<>();
    /**
     * Built once so that onPrepareOptionsMenu hands the same listener to the Apply button each
     * time the menu is prepared.
     */
    private View.OnClickListener applyClickListener = this::applyChanges;
    /**
     * Keeps the store's distance in step with the seek bar. Because updateViews sets the progress
     * to distance minus one, any callback that setProgress triggers there writes the same distance
     * back.
     */
    private SeekBar.OnSeekBarChangeListener distanceChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress starts at 0, so the stored distance is progress plus one. Progress 49
            // stores 50 and shows "50". Progress 499 stores 500 and shows "500+", as does any
            // higher value.
            SmartFilterStore.getInstance().setDistance(progress + 1);
            distance.setText(progress + 1 >= 500 ? "500+" : String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private RangeBarView.RangeChangeListener ageRangeListener = new RangeBarView.RangeChangeListener() {
        @Override
        public void onRangeChanged(int minValue, int maxValue) {
            // The label and the store change together on every drag, so the store always holds the
            // range that Apply will send.
            age.setText(String.format(SmartFilterSettingsFragment.this.getString(R.string.smartinbox_age_range), minValue, maxValue));
            SmartFilterStore.getInstance().setAgeRange(minValue, maxValue);
        }
    };
    /**
     * Handles the settings fetch started in onCreate; only onSuccess and onFailure act.
     */
    private Callback<MessageFilterSettings> settingsCallback = new ApiCallback<MessageFilterSettings>() {
        @Override
        protected void onComplete(Response<MessageFilterSettings> response) {
            // No-op
        }

        @Override
        protected void onSuccess(Response<MessageFilterSettings> response) {
            MessageFilterSettings body = response.body();
            // The activity checks skip the update once the host is gone or closing.
            if (body != null && SmartFilterSettingsFragment.this.getActivity() != null
                    && !SmartFilterSettingsFragment.this.getActivity().isFinishing()) {
                // The store keeps answer ids as strings, so each Integer becomes its decimal text.
                // The HashSet collapses duplicates and drops order: ids 12, 12, 30 become {"12",
                // "30"}.
                Set<String> selections = new HashSet<>(body.getAnswerIds().size());
                for (Integer idx : body.getAnswerIds()) {
                    selections.add(String.valueOf(idx));
                }
                // saveAll replaces the store's values with the server's before updateViews copies
                // them onto the controls.
                SmartFilterStore.getInstance().saveAll(body.getMinAge(), body.getMaxAge(),
                        body.getPostalCode(), body.getDistance(), selections);
                updateViews();
            }
        }

        @Override
        protected void onFailure(Response<MessageFilterSettings> response) {
            // Only a 404 is handled, and it resets the store to defaults. Any other failure code
            // leaves the store as it was.
            if (response.code() == 404) {
                SmartFilterStore prefs = SmartFilterStore.getInstance();
                prefs.clear();
                // Default distance of 50, which updateViews shows as progress 49.
                prefs.setDistance(50);

                // The age range falls back to the user's dating preferences only when every step
                // of this chain is present. Otherwise it stays as clear left it.
                DatePreferences datePrefs = UserPreferences.getDatePreferences();
                if (datePrefs != null && datePrefs.getSeekingPreferences() != null
                        && datePrefs.getSeekingPreferences().getAgeRange() != null) {
                    DatePreferences.AgeRange ageRange = datePrefs.getSeekingPreferences().getAgeRange();
                    prefs.setAgeRange(ageRange.getMinAge(), ageRange.getMaxAge());
                }
                if (SmartFilterSettingsFragment.this.getActivity() != null
                        && !SmartFilterSettingsFragment.this.getActivity().isFinishing()) {
                    updateViews();
                }
            }
        }

        @Override
        protected void onError(Throwable e) {
            // No-op
        }
    };

    /**
     * The six questions are created once per fragment instance and shared with OptionAdapter.
     */
    public SmartFilterSettingsFragment() {
        questions.add(new SmokingQuestion());
        questions.add(new BodyTypeQuestion());
        questions.add(new HasKidsQuestion());
        questions.add(new WantsKidsQuestion());
        questions.add(new EthnicityQuestion());
        questions.add(new FaithQuestion());
    }

    /**
     * Runs when Apply is tapped. Both branches send the store's values through currentSettings,
     * and the host activity closes only after the server accepts them.
     */
    private void applyChanges(View v) {
        AnalyticsTracker2.trackEvent("_SMARTFILTERS_SETTINGSPAGE_APPLIED");
        KeyboardUtils.hideKeyboard(getActivity());
        MessageApi service = ApiClient.getInstance().getMessageApi();
        // For any site code other than 1, the request carries the unit-of-measure ordinal, the age
        // range and the answer ids, with no postal code or distance. updateViews hides those
        // controls on the same condition.
        if (SiteUtils.getSiteCode() != 1) {
            // requireNonNull throws if the fragment is no longer attached to an activity.
            service.updateMessageFilterFields(LocalizationHelper.getUnitOfMeasure(Objects.requireNonNull(getActivity()).getApplicationContext())
                    .ordinal(), currentSettings().getMinAge(), currentSettings().getMaxAge(),
                    currentSettings().getAnswerIds())
                    .enqueue(new ApiCallback<Void>() {
                        @Override
                        protected void onComplete(Response<Void> response) {
                            // No-op
                        }

                        @Override
                        protected void onFailure(Response<Void> response) {
                            // No-op
                        }

                        @Override
                        protected void onError(Throwable e) {
                            // No-op
                        }

                        @Override
                        protected void onSuccess(Response<Void> response) {
                            Activity activity = SmartFilterSettingsFragment.this.getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity, R.string.smartinbox_applied_changes, Toast.LENGTH_LONG).show();
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                            // These posts sit outside the activity check, so they are sent even
                            // when the activity has gone.
                            EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
                            EventBus.getDefault().post(new SessionResetEvent());
                        }
                    });
        } else {
            // A blank or whitespace-only postal code stops here with a prompt, and no request is
            // sent.
            if (zipCode.getText().toString().trim().isEmpty()) {
                Snackbar.make(recyclerViewLifeStyle, R.string.smartinbox_please_enter_postal_code, Snackbar.LENGTH_LONG).show();
                return;
            }
            // The trimmed code is saved before currentSettings reads the store, so the request
            // carries it.
            SmartFilterStore.getInstance().setZipcode(zipCode.getText().toString().trim());
            service.updateMessageFilterSettings(currentSettings()).enqueue(new ApiCallback<Void>() {
                                                @Override
                                                protected void onComplete(Response<Void> response) {
                                                    // No-op
                                                }

                                                @Override
                                                protected void onFailure(Response<Void> response) {
                                                    // A failure response is shown as the same
                                                    // postal-code prompt used for a blank entry.
                                                    Activity activity = SmartFilterSettingsFragment.this.getActivity();
                                                    if (activity != null && !activity.isFinishing()) {
                                                        Snackbar.make(recyclerViewLifeStyle, R.string.smartinbox_please_enter_postal_code, Snackbar.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                protected void onError(Throwable e) {
                                                    // No-op
                                                }

                                                @Override
                                                protected void onSuccess(Response<Void> response) {
                                                    Activity activity = SmartFilterSettingsFragment.this.getActivity();
                                                    if (activity != null && !activity.isFinishing()) {
                                                        Toast.makeText(activity, R.string.smartinbox_applied_changes, Toast.LENGTH_LONG).show();
                                                        activity.setResult(Activity.RESULT_OK);
                                                        activity.finish();
                                                    }
                                                    EventBus.getDefault().post(new ConversationsRequestEvent(0, true));
                                                    EventBus.getDefault().post(new SessionResetEvent());
                                                    // Only this branch also posts
                                                    // SmartFilterAppliedEvent.
                                                    EventBus.getDefault().post(new SmartFilterAppliedEvent());
                                                }
                                            }

            );
        }
    }

    /**
     * Builds the request body from the store, turning the string answer ids back into Integers, so
     * "12" becomes 12. Integer.valueOf throws NumberFormatException on any non-numeric entry.
     */
    private MessageFilterSettings currentSettings() {
        List<Integer> integerSet = new ArrayList<>();
        SmartFilterStore prefs = SmartFilterStore.getInstance();
        for (String idx : prefs.getBackgroundAnswers()) {
            integerSet.add(Integer.valueOf(idx));
        }
        return new MessageFilterSettings(prefs.getLowerAge(), prefs.getUpperAge(), prefs.getZipcode(),
                prefs.getDistance(), integerSet);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_smart_filter_settings, menu);
    }

    /**
     * Styles the Apply item's action view as a flat blue button and attaches applyClickListener.
     * The cast expects the menu to supply an AppCompatButton as that action view.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.smartinbox_apply);
        if (item != null) {
            AppCompatButton button = (AppCompatButton) item.getActionView();
            button.setBackgroundResource(R.color.transparent);
            button.setTextColor(getResources().getColor(R.color.style_guide_blue));
            button.setText(R.string.smartinbox_apply);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(button, applyClickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts before the view exists; its callback copies the server's values onto
        // the controls through updateViews.
        ApiClient.getInstance().getMessageApi().getMessageFilterSettings().enqueue(settingsCallback);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called, so no
        // Apply button appears.
        setHasOptionsMenu(true);
        AnalyticsTracker2.trackEvent("_SMARTFILTERS_SETTINGSPAGE_VIEWED");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AnalyticsTracker2.trackEvent("_SMARTFILTERS_SETTINGSPAGE_CLOSED");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_filter_settings, container, false);
        // Fills the @BindView fields; every later view access in this class depends on it.
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewLifeStyle.setNestedScrollingEnabled(false);
        recyclerViewLifeStyle.setLayoutManager(layoutManager);
        recyclerViewLifeStyle.setAdapter(new OptionAdapter(questions, this));

        // The listeners are attached before updateViews, so the seek bar's setProgress there can
        // run through distanceChangeListener.
        distanceSeekBar.setOnSeekBarChangeListener(distanceChangeListener);
        ageRangeBar.setRangeChangeListener(ageRangeListener);

        // Shows whatever the store holds now; the fetch callback refreshes the controls again when
        // the server answers.
        updateViews();

        return view;
    }

    @Override
    public void onOptionClicked(Question2 question) {
        Intent intent = new Intent(getContext(), ChoiceSelectActivity.class);
        intent.putExtra(QUESTION_TYPE, question.getId());
        startActivityForResult(intent, REQUEST_INPUT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from ChoiceSelectActivity redraws the lifestyle list so it shows the latest
        // answers.
        recyclerViewLifeStyle.getAdapter().notifyDataSetChanged();
    }

    /**
     * Copies the store onto every control; called from onCreateView and after the server fetch.
     */
    private void updateViews() {
        // The distance label names miles or kilometres to match the unit of measure.
        if (LocalizationHelper.getUnitOfMeasure(getContext()) == LocalizationHelper.UnitOfMeasure.Imperial) {
            distanceLabel.setText(getResources().getString(R.string.search_settings_distance_miles));
        } else {
            distanceLabel.setText(getResources().getString(R.string.search_settings_distance_kilometers));
        }

        SmartFilterStore prefs = SmartFilterStore.getInstance();

        // Matches the condition in applyChanges. Outside site code 1, postal code and distance are
        // not sent, so their controls are hidden.
        if (SiteUtils.getSiteCode() != 1) {
            zipCode.setVisibility(View.GONE);
            zipLabel.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
            distanceLabel.setVisibility(View.GONE);
            distanceSeekBar.setVisibility(View.GONE);
        } else {
            zipCode.setText(prefs.getZipcode());
        }

        distance.setText(prefs.getDistance() >= 500 ? "500+" : String.valueOf(prefs.getDistance()));
        // Inverse of distanceChangeListener: distance 50 becomes progress 49, and 500 becomes 499.
        distanceSeekBar.setProgress(prefs.getDistance() - 1);

        ageRangeBar.setRange(prefs.getLowerAge(), prefs.getUpperAge());

        age.setText(String.format(getString(R.string.smartinbox_age_range), prefs.getLowerAge(), prefs.getUpperAge()));

        // Also refreshes the lifestyle rows, since the answers may have just come from the server.
        recyclerViewLifeStyle.getAdapter().notifyDataSetChanged();
    }
}
