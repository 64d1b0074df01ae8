/*
 * Drives the header strip above a top spot list. From a TopSpotStatus it picks one of four header
 * layouts and, for a running session, shows a minute:second countdown. setTopSpotData stores the
 * status and calls updateHeaderVisibility. That method hides every header, then shows the active,
 * recent, count or default one, in that order of priority. The active branch starts a
 * CountDownTimer whose ticks step the shared minutes and seconds fields. View counts arrive
 * through setViewCount, are saved in AppPreferences while a session has a start time, and are read
 * back whenever the count in memory is zero.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.util.DateUtil;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;

import java.util.Date;

public class TopSpotStatusBar {
    public static final String LOG_TAG = TopSpotStatusBar.class.getSimpleName();

    /**
     * Holds the last status accepted by setTopSpotData. It is null until then or after null is
     * passed, and stays unchanged when a feature toggle makes setTopSpotData return early.
     */
    TopSpotStatus topSpot;
    private Activity activity;
    private View rootView;
    private LinearLayout noDataLayout;
    private LinearLayout noDataCountLayout;
    private LinearLayout activeNoDataLayout;
    private LinearLayout recentNoDataLayout;
    private RelativeLayout listHeaderLayout;
    private RelativeLayout listHeaderCountLayout;
    private RelativeLayout activeListHeaderLayout;
    private RelativeLayout recentListHeaderLayout;
    private TextView viewResultsText;
    private TextView timeRemainingText;
    private TextView trackResultsText;
    private RecyclerView.Adapter adapter;
    private boolean hasNoData = false;
    /**
     * Holds the latest view count. When it is zero, refreshViewResults replaces it with the saved
     * AppPreferences count if that count is non-zero.
     */
    private int resultCount = 0;
    /**
     * Countdown state that setTimeRemaining seeds and decrementCountdown steps on each tick; the
     * timer's millisUntilFinished value is not used.
     */
    private int minutes;
    private int seconds;
    /**
     * Only one timer is kept, because startCountdown cancels the previous one before replacing it.
     */
    private CountDownTimer countDownTimer;
    private Runnable onCountdownFinished;

    /**
     * TopSpotStatusBar_ViewBinding assigns this field; until a binding is built it is null, and
     * setViewCountText checks for that.
     */
    @BindView(R.id.viewCount)
    public TextView mViewCount;

    /**
     * Looks up each header and empty-state layout once from rootView. Paid members get the
     * countdown wording for the track-results text.
     */
    public TopSpotStatusBar(Activity activity, View rootView, CurrentUser currentUser) {
        this.rootView = rootView;
        this.activity = activity;

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.top_spot_no_data_layout);
        noDataCountLayout = (LinearLayout) rootView.findViewById(R.id.top_spot_no_data_count_layout);
        activeNoDataLayout = (LinearLayout) rootView.findViewById(R.id.top_spot_active_no_data_layout);
        recentNoDataLayout = (LinearLayout) rootView.findViewById(R.id.top_spot_recent_no_data_layout);
        listHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.top_spot_list_header_layout);
        listHeaderCountLayout = (RelativeLayout) rootView.findViewById(R.id.top_spot_list_header_count_layout);
        activeListHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.top_spot_active_list_header_layout);
        recentListHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.top_spot_recent_list_header_layout);
        timeRemainingText = (TextView) rootView.findViewById(R.id.time_remaining);
        trackResultsText = (TextView) rootView.findViewById(R.id.top_spot_track_results_text);
        if(AbTestFlags.isPaidMember()) {
            trackResultsText.setText(R.string.boosts_list_header_track_results_v1_countdown);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the timer from the latest startCountdown, or null if no active session has been
     * shown yet.
     */
    public CountDownTimer getCountDownTimer() { return countDownTimer; }

    /**
     * Returns false when the status or its current session is null.
     */
    private boolean isBoostActive() {
        return topSpot != null && topSpot.getCurrentSession() != null && topSpot.getCurrentSession().isActive();
    }

    /**
     * A session counts as pending only when it is both finished and recent. updateHeaderVisibility
     * tests active first, so the two branches never both apply.
     */
    private boolean isBoostPending() {
        return topSpot != null &&
                topSpot.getCurrentSession() != null &&
                topSpot.getCurrentSession().isFinished() && topSpot.getCurrentSession().isRecent();
    }

    public void setViewCount(int count) {
        resultCount = count;
        // The count is saved only while the current session has a start time, so a later zero
        // count can fall back to it.
        if (topSpot != null && topSpot.getCurrentSession() != null && topSpot.getCurrentSession().getStartTime() != null)
            AppPreferences.setTopSpotViewCount(resultCount);
        refreshViewResults(isAdapterEmpty());
    }

    public void setTopSpotData(TopSpotStatus topSpotData) {
        AppLogger.e(LOG_TAG, "topspot set: " + topSpotData);
        // do not show top spot in list
        if (FeatureToggle.hasAnyToggle()) {
            if(activeListHeaderLayout != null) {
                hideListHeaders();
            }
            if(noDataLayout != null) {
                hideNoDataLayouts();
            }
            // Returns without storing topSpotData, so topSpot and any running countdown keep their
            // earlier state.
            return;
        }

        topSpot = topSpotData;
        // A null status clears topSpot but leaves the headers as they were.
        if (topSpot != null) {
            if (isBoostPending()) {
                // Every call that finds a pending session posts a new impression request, so
                // repeated refreshes post repeatedly.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TopSpotImpressionRequestEvent(true));
            }

            updateHeaderVisibility();
        }
    }



    /**
     * Returns false when no adapter is set, so a missing adapter never counts as empty.
     */
    private boolean isAdapterEmpty() {
        return adapter != null && adapter.getItemCount() == 0;
    }

    private void hideListHeaders() {
        activeListHeaderLayout.setVisibility(View.GONE);
        listHeaderLayout.setVisibility(View.GONE);
        listHeaderCountLayout.setVisibility(View.GONE);
        recentListHeaderLayout.setVisibility(View.GONE);

    }

    private void hideNoDataLayouts() {
        noDataLayout.setVisibility(View.GONE);
        noDataCountLayout.setVisibility(View.GONE);
        activeNoDataLayout.setVisibility(View.GONE);
        recentNoDataLayout.setVisibility(View.GONE);
    }

    /**
     * Call this only with topSpot non-null. hideListHeaders runs first, so exactly one of the four
     * headers ends up visible. Example: with no session and 1 free plus 2 paid boosts left,
     * boostCount is 3 and the count header shows; with 0 left, the default header shows.
     */
    private void updateHeaderVisibility() {
        int boostCount = topSpot.getFreeBoostsLeft() + topSpot.getPaidBoostsLeft();

        hideListHeaders();

        if(isBoostActive()) {
            showActiveHeader();
            // Each refresh of an active session restarts the countdown from the end time, measured
            // against the current clock.
            startCountdown(DateUtil.parseUtcMillis(topSpot.getCurrentSession().getEndTime()));
        } else if(isBoostPending()) {
            showRecentHeader(resultCount);
        } else if (boostCount > 0) {
            showCountHeader(boostCount);
        } else {
            showDefaultHeader();
        }
    }

    private void showDefaultHeader() {
        listHeaderLayout.setVisibility(View.VISIBLE);
    }

    private void showCountHeader(int count) {
        listHeaderCountLayout.setVisibility(View.VISIBLE);
        TextView countText = (TextView) rootView.findViewById(R.id.top_spot_list_header_count_text);
        // Free members see the top spot count text and paid members the boosts-left text; both
        // take boostCount as the format argument.
        if(!AbTestFlags.isPaidMember()) {
            countText.setText(activity.getString(R.string.top_spot_list_header_count_v1, count));
        } else {
            countText.setText(activity.getString(R.string.boosts_left_list_header_count_v1, count));
        }
    }

    private void showActiveHeader() {
        activeListHeaderLayout.setVisibility(View.VISIBLE);
        timeRemainingText = (TextView) rootView.findViewById(R.id.time_remaining);
    }

    private void showRecentHeader(int count) {
        // Example: count 0 with a saved count of 7 shows the text for 7 views, while count 0 with
        // nothing saved shows the zero text. A non-zero count is used as given, and resultCount is
        // not updated here.
        int savedCount = getSavedViewCount();
        if (count == 0 && savedCount != 0) {
            count = savedCount;
        }
        recentListHeaderLayout.setVisibility(View.VISIBLE);
        viewResultsText = (TextView)rootView.findViewById(R.id.top_spot_list_header_number_of_views);
        if (count > 0) {
            viewResultsText.setText(activity.getString(R.string.top_spot_list_header_view_results, count));
        } else {
            viewResultsText.setText(activity.getString(R.string.top_spot_list_header_view_results_zero_v1));
        }
    }

    private void refreshViewResults(boolean isAdapterEmpty) {

        // Unlike showRecentHeader, this writes the fallback back into resultCount, so later calls
        // keep the saved value.
        int savedCount = getSavedViewCount();
        if (resultCount == 0 && savedCount != 0) {
            resultCount = savedCount;
        }
        viewResultsText = (TextView)rootView.findViewById(R.id.top_spot_list_header_number_of_views);
        if (resultCount > 0) {
            viewResultsText.setText(activity.getString(R.string.top_spot_list_header_view_results, resultCount));
        } else {
            viewResultsText.setText(activity.getString(R.string.top_spot_list_header_view_results_zero_v1));
        }
    }

    private int getSavedViewCount() {
        return AppPreferences.getTopSpotViewCount();
    }

    /**
     * A null end time leaves any earlier timer running and the text untouched.
     */
    private void startCountdown(Date endTime) {
        int totalMinutes;
        if (endTime != null) {

            Date currentTime = new Date();
            // Example: an end time 125 s ahead gives 2 minutes, 5 seconds and a 125000 ms timer
            // that ticks every second. At 3725 s ahead, 62 minutes is capped to 60, giving 3605000
            // ms.
            long secondsRemaining = (endTime.getTime() - currentTime.getTime())/1000;
            int totalMinutes2 = (int)(secondsRemaining/60);
            totalMinutes = totalMinutes2;
            int seconds2 = (int) (secondsRemaining % 60);
            if (totalMinutes > 60) {
                totalMinutes = 60;
            }

            // cancel any previous timers
            if (countDownTimer != null) {
                // Cancelling first keeps an old timer from writing over the new countdown.
                countDownTimer.cancel();
            }

            setTimeRemaining(totalMinutes, seconds2);

            hasNoData = isAdapterEmpty();

            countDownTimer = new CountDownTimer(totalMinutes * 60 * 1000 + seconds2 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Exceptions from a tick are printed and swallowed, so the timer keeps
                        // running.
                        decrementCountdown();
                        updateCountdownText(minutes, seconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Shows 00:00 whatever values the stepped fields stopped at.
                    updateCountdownText(0, 0);
                    if (onCountdownFinished != null)
                        onCountdownFinished.run();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Pads a one-digit value with a leading zero: 5 gives "05", and 12 stays "12".
     */
    private String padTwoDigits(int value) {
        StringBuilder builder = new StringBuilder();
        if (value < 10) {
            builder.append("0");
        }
        return builder.append(value).toString();
    }

    /**
     * Steps one second down, borrowing from minutes, so 2:00 becomes 1:59.
     */
    private void decrementCountdown() {
        seconds--;
        if (seconds < 0) {
            seconds = 59;
            --minutes;
        }
        if (minutes < 0) {
            minutes = 59;
        }
    }

    private void updateCountdownText(int minutes, int seconds) {
        // Display is capped at 59 minutes. A countdown seeded at 60:00 shows (59:59) after its
        // first tick, since seconds borrow from minutes.
        if (minutes > 59) minutes = 59;
        timeRemainingText.setText("(" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds) + ")");
    }

    public void setViewCountText(String viewCount){
        if(viewCount != null && mViewCount != null)
           mViewCount.setText(viewCount);
    }

    private void setTimeRemaining(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /**
     * True for an active or pending session, or when any free or paid boosts remain; false before
     * any status is set.
     */
    public boolean hasTopSpot() {
        return isBoostActive() || isBoostPending() ||
               (topSpot != null && (topSpot.getFreeBoostsLeft() + topSpot.getPaidBoostsLeft()) > 0);
    }

}
