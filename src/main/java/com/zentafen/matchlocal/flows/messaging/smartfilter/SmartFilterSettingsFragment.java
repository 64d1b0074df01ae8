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
import androidx.fragment.app.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.api.SmartFilterService;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.config.SiteConfig;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.smartfilter.SmartFilterSettings;
import com.zentafen.matchlocal.api.ApiCallback;
import com.zentafen.matchlocal.events.SessionResetEvent;
import com.zentafen.matchlocal.events.messaging.MessagingRefreshEvent;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType201;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType203;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType204;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType205;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType208;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType209;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.SmartFilterQuestion;
import com.zentafen.matchlocal.flows.newonboarding.HeightUnitHelper;
import com.zentafen.matchlocal.storage.UserPreferences;
import com.zentafen.matchlocal.util.ActivityHelper;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

import org.greenrobot.eventbus.EventBus;

import e.r;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SmartFilterSettingsFragment extends d_2 implements QuestionListAdapter.QuestionSelectListener {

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

    public static final String QUESTION_TYPE = "QUESTION_TYPE";
    private List<SmartFilterQuestion> questions = new ArrayList<>();
    private View.OnClickListener applyClickListener = this::applyChanges;
    private SeekBar.OnSeekBarChangeListener distanceChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SmartFilterPreferences.getInstance().setDistance(progress + 1);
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
            age.setText(String.format(SmartFilterSettingsFragment.this.a(R.string.smartinbox_age_range), minValue, maxValue));
            SmartFilterPreferences.getInstance().setAgeRange(minValue, maxValue);
        }
    };
    private e.d_2<SmartFilterSettings> settingsCallback = new ApiCallback<SmartFilterSettings>() {
        @Override
        protected void onComplete(r<SmartFilterSettings> response) {
            // No-op
        }

        @Override
        protected void onSuccess(r<SmartFilterSettings> response) {
            SmartFilterSettings body = response.e();
            if (body != null && SmartFilterSettingsFragment.this.u() != null
                    && !SmartFilterSettingsFragment.this.u().isFinishing()) {
                Set<String> selections = new HashSet<>(body.getAnswerIds().size());
                for (Integer idx : body.getAnswerIds()) {
                    selections.add(String.valueOf(idx));
                }
                SmartFilterPreferences.getInstance().saveSettings(body.getMinAge(), body.getMaxAge(),
                        body.getPostalCode(), body.getDistance(), selections);
                updateViews();
            }
        }

        @Override
        protected void onFailure(r<SmartFilterSettings> response) {
            if (response.b() == 404) {
                SmartFilterPreferences prefs = SmartFilterPreferences.getInstance();
                prefs.clear();
                prefs.setDistance(50);

                DatePreferences datePrefs = UserPreferences.getDatePreferences();
                if (datePrefs != null && datePrefs.getSeekingPreferences() != null
                        && datePrefs.getSeekingPreferences().getAgeRange() != null) {
                    DatePreferences.AgeRange ageRange = datePrefs.getSeekingPreferences().getAgeRange();
                    prefs.setAgeRange(ageRange.getMinAge(), ageRange.getMaxAge());
                }
            }
        }

        @Override
        protected void onError(Throwable e) {
            // No-op
        }
    };

    public SmartFilterSettingsFragment() {
        questions.add(new QuestionType208());
        questions.add(new QuestionType201());
        questions.add(new QuestionType205());
        questions.add(new QuestionType209());
        questions.add(new QuestionType203());
        questions.add(new QuestionType204());
    }

    private void applyChanges(View v) {
        AnalyticsTracker.trackEvent("_SMARTFILTERS_SETTINGSPAGE_APPLIED");
        ActivityHelper.hideKeyboard(u());
        SmartFilterService service = ApiClient.getInstance().getSmartFilterService();
        if (SiteConfig.getSiteCode() != 1) {
            service.updateSettings(HeightUnitHelper.getHeightUnit(Objects.requireNonNull(u()).getApplicationContext())
                    .ordinal(), currentSettings().getMinAge(), currentSettings().getMaxAge(),
                    currentSettings().getAnswerIds())
                    .a(new ApiCallback<Void>() {
                        @Override
                        protected void onComplete(r<Void> response) {
                            // No-op
                        }

                        @Override
                        protected void onFailure(r<Void> response) {
                            // No-op
                        }

                        @Override
                        protected void onError(Throwable e) {
                            // No-op
                        }

                        @Override
                        protected void onSuccess(r<Void> response) {
                            Activity activity = SmartFilterSettingsFragment.this.u();
                            if (activity != null && !activity.isFinishing()) {
                                Toast.makeText(activity, R.string.smartinbox_applied_changes, Toast.LENGTH_LONG).show();
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                            EventBus.getDefault().post(new MessagingRefreshEvent(0, true));
                            EventBus.getDefault().post(new SessionResetEvent());
                        }
                    });
        } else {
            if (zipCode.getText().toString().trim().isEmpty()) {
                Snackbar.make(recyclerViewLifeStyle, R.string.smartinbox_please_enter_postal_code, Snackbar.LENGTH_LONG).d();
                return;
            }
            SmartFilterPreferences.getInstance().setPostalCode(zipCode.getText().toString().trim());
            service.updateSettings(currentSettings()).a(new ApiCallback<Void>() {
                                                @Override
                                                protected void onComplete(r<Void> response) {
                                                    // No-op
                                                }

                                                @Override
                                                protected void onFailure(r<Void> response) {
                                                    Activity activity = SmartFilterSettingsFragment.this.u();
                                                    if (activity != null && !activity.isFinishing()) {
                                                        Snackbar.make(recyclerViewLifeStyle, R.string.smartinbox_please_enter_postal_code, Snackbar.LENGTH_LONG).d();
                                                    }
                                                }

                                                @Override
                                                protected void onError(Throwable e) {
                                                    // No-op
                                                }

                                                @Override
                                                protected void onSuccess(r<Void> response) {
                                                    Activity activity = SmartFilterSettingsFragment.this.u();
                                                    if (activity != null && !activity.isFinishing()) {
                                                        Toast.makeText(activity, R.string.smartinbox_applied_changes, Toast.LENGTH_LONG).show();
                                                        activity.setResult(Activity.RESULT_OK);
                                                        activity.finish();
                                                    }
                                                    EventBus.getDefault().post(new MessagingRefreshEvent(0, true));
                                                    EventBus.getDefault().post(new SessionResetEvent());
                                                    EventBus.getDefault().post(new SmartFilterAppliedEvent());
                                                }
                                            }

            );
        }
    }

    private SmartFilterSettings currentSettings() {
        List<Integer> integerSet = new ArrayList<>();
        SmartFilterPreferences prefs = SmartFilterPreferences.getInstance();
        for (String idx : prefs.getSelectedAnswers()) {
            integerSet.add(Integer.valueOf(idx));
        }
        return new SmartFilterSettings(prefs.getMinAge(), prefs.getMaxAge(), prefs.getPostalCode(),
                prefs.getDistance(), integerSet);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.menu_smart_filter_settings, menu);
    }

    @Override
    public void a(Menu menu) {
        super.a(menu);
        MenuItem item = menu.findItem(R.id.smartinbox_apply);
        if (item != null) {
            AppCompatButton button = (AppCompatButton) item.getActionView();
            button.setBackgroundResource(R.color.transparent);
            button.setTextColor(x().getColor(R.color.style_guide_blue));
            button.setText(R.string.smartinbox_apply);
            com.appdynamics.eumagent.runtime.c_2.a(button, applyClickListener);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        ApiClient.getInstance().getSmartFilterService().getSettings().a(settingsCallback);
        e(true);
        AnalyticsTracker.trackEvent("_SMARTFILTERS_SETTINGSPAGE_VIEWED");
    }

    @Override
    public void O() {
        super.O();

        AnalyticsTracker.trackEvent("_SMARTFILTERS_SETTINGSPAGE_CLOSED");
    }

    @Nullable
    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_filter_settings, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(s(), RecyclerView.VERTICAL, false);
        recyclerViewLifeStyle.setNestedScrollingEnabled(false);
        recyclerViewLifeStyle.setLayoutManager(layoutManager);
        recyclerViewLifeStyle.setAdapter(new QuestionListAdapter(questions, this));

        distanceSeekBar.setOnSeekBarChangeListener(distanceChangeListener);
        ageRangeBar.setRangeChangeListener(ageRangeListener);

        updateViews();

        return view;
    }

    @Override
    public void onQuestionSelected(SmartFilterQuestion question) {
        Intent intent = new Intent(s(), ChoiceSelectActivity.class);
        intent.putExtra(QUESTION_TYPE, question.getType());
        startActivityForResult(intent, REQUEST_INPUT);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        recyclerViewLifeStyle.getAdapter().notifyDataSetChanged();
    }

    private void updateViews() {
        if (HeightUnitHelper.getHeightUnit(s()) == HeightUnitHelper.HeightUnit.Imperial) {
            distanceLabel.setText(x().getString(R.string.search_settings_distance_miles));
        } else {
            distanceLabel.setText(x().getString(R.string.search_settings_distance_kilometers));
        }

        SmartFilterPreferences prefs = SmartFilterPreferences.getInstance();

        if (SiteConfig.getSiteCode() != 1) {
            zipCode.setVisibility(View.GONE);
            zipLabel.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
            distanceLabel.setVisibility(View.GONE);
            distanceSeekBar.setVisibility(View.GONE);
        } else {
            zipCode.setText(prefs.getPostalCode());
        }

        distance.setText(prefs.getDistance() >= 500 ? "500+" : String.valueOf(prefs.getDistance()));
        distanceSeekBar.setProgress(prefs.getDistance() - 1);

        ageRangeBar.setRange(prefs.getMinAge(), prefs.getMaxAge());

        age.setText(String.format(a(R.string.smartinbox_age_range), prefs.getMinAge(), prefs.getMaxAge()));

        recyclerViewLifeStyle.getAdapter().notifyDataSetChanged();
    }
}
