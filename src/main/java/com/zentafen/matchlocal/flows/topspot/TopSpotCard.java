/*
 * Drives one Boost status card. The constructor inflates the list item and binds a holder,
 * bindStatus stores a TopSpotStatus and redraws the card for its state, and an active Boost gets a
 * one-second CountDownTimer that rewrites the remaining time and the progress bar until it ends.
 * Texts, and which time field is used, depend on the BOOST_CHANGES experiment, read once when the
 * card is built. minutes and seconds are the shared countdown state, seeded by setTimeValues and
 * decremented on each tick. Taps go to the supplied listener with the state as the view's tag.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.boost.BoostResultsActivity;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class TopSpotCard {

    public static final String TAG = TopSpotCard.class.getSimpleName();
    View.OnClickListener clickListener;
    BoostListHolder holder;
    TopSpotStatus status;
    /**
     * Kept so that rebinding an active status cancels the running timer before a new one starts;
     * getCountDownTimer lets the owner reach it as well.
     */
    private CountDownTimer countDownTimer;
    private int minutes;
    private int seconds;
    /**
     * Set false by useCustomViews. After that, the recent, remaining and default states leave the
     * progress bar as it is.
     */
    boolean useDefaultLayout = true;
    boolean boostChangesEnabled;
    ExperimentManager featureFlags = ExperimentManager.getInstance(MatchApplication.getInstance());
    private int rank = 0;

    public TopSpotCard(ViewGroup viewGroup, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.boost_list_item, viewGroup, false);
        holder = new BoostListHolder(view);
        this.clickListener = clickListener;
        // Read only here, so a later change to the experiment does not affect a card that already
        // exists.
        boostChangesEnabled = featureFlags.getVariant(Experiment.BOOST_CHANGES).isEnabled();
    }

    public BoostListHolder getHolder() {
        return holder;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setRank(int rank) {
        this.rank = rank;
        // The rank is always kept in the field but persisted only when a bound status has a
        // current Boost with an id, so calling this before bindStatus persists nothing.
        if (status != null && status.getCurrentBoost() != null && status.getCurrentBoost().getId() != null) {
            UserPreferences.setBoostRank(this.rank);
        }
    }

    public void bindStatus(TopSpotStatus status) {
        // A null status is ignored and the previous status and view stay as they were.
        if (status != null) {
            this.status = status;
            // The impression event is posted on every bind in RECENT, so binding the same recent
            // status twice posts it twice.
            if (TopSpotStatus.TopSpotState.RECENT == this.status.getState()) {
                EventBus.getDefault().post(new TopSpotImpressionRequestEvent(true));
            }
            updateView();
        }
    }

    public TopSpotStatus getStatus() {
        return status;
    }

    private void updateView() {

        switch (status.getState()) {
            case ACTIVE:
                showActiveState();
                // When the end time doesn't parse to a date, no timer starts and the card shows
                // the active texts without any time.
                startCountdown(DateParser.parseDate(status.getCurrentBoost().getEndTime()));
                break;
            case RECENT:
                showRecentState();
                break;
            case REMAINING:
                // Bonus Boosts count as remaining: 2 remaining plus 1 bonus displays 3.
                showRemainingState(status.getRemainingCount() + status.getBonusCount());
                break;

            default:
                showDefaultState();
                break;
        }

    }

    private void showActiveState() {

        if (boostChangesEnabled) {
            holder.boostTitle.setText(R.string.boost_time_remaining);
            holder.boostChangesElapsedTime.setVisibility(View.VISIBLE);
            holder.boostSecondLine.setVisibility(View.GONE);
        } else {
            holder.elapsedTime.setVisibility(View.VISIBLE);
            holder.boostTitle.setText(R.string.boost_countdown_text);
            holder.boostSecondLine.setText(R.string.boost_see_views);
        }
    }

    private void showRecentState() {
        if (boostChangesEnabled) {
            holder.boostChangesElapsedTime.setVisibility(View.GONE);
            holder.boostSecondLine.setVisibility(View.GONE);
            holder.boostTitle.setText(R.string.boost_summary_boost_summary);
        } else {
            holder.elapsedTime.setVisibility(View.GONE);
            holder.boostTitle.setText(R.string.boost_see_views_now);
            holder.boostSecondLine.setText(R.string.boost_see_views);
        }
        if (useDefaultLayout) {
            holder.boostProgressBar.setProgress(100);
        }
    }

    private void showRemainingState(int remainingBoosts) {
        String remainingString;
        if (boostChangesEnabled) {
            // With none left, the card shows the same texts as the default state.
            if (remainingBoosts == 0) {
                holder.boostTitle.setText(R.string.boost_get_boost);
                holder.boostSecondLine.setText(R.string.boost_get_boost_be_the_top);
            } else {
                // getQuantityString picks the plural form for the count, and String.format then
                // inserts the count, so the resource needs one numeric format argument.
                remainingString = MatchApplication.getInstance().getResources().getQuantityString(R.plurals.boost_left, remainingBoosts);
                holder.boostTitle.setText(R.string.boost_boost_yourself);
                holder.boostSecondLine.setText(String.format(remainingString, remainingBoosts));
            }
        } else {
            remainingString = MatchApplication.getInstance().getResources().getQuantityString(R.plurals.boost_remaining, remainingBoosts);
            holder.boostTitle.setText(String.format(remainingString, remainingBoosts));
            holder.boostSecondLine.setText(R.string.boost_remaining_again);
        }
        holder.elapsedTime.setVisibility(View.GONE);
        if (useDefaultLayout) {
            holder.boostProgressBar.setProgress(100);
        }
    }

    private void showDefaultState() {
        holder.elapsedTime.setVisibility(View.GONE);
        holder.boostTitle.setText(R.string.boost_get_boost);
        holder.boostSecondLine.setText(R.string.boost_get_boost_be_the_top);
        if (useDefaultLayout) {
            holder.boostProgressBar.setProgress(100);
        }
    }

    private void startCountdown(Date endDate) {

        if (endDate != null) {
            Date currentDate = new Date();
            // This value is whole seconds until the end. For an end 150 s away, minutes is 2,
            // seconds is 30 and the timer runs 150,000 ms.
            long durationMillings = (endDate.getTime() - currentDate.getTime()) / 1000;
            int durationLeftInMinutes = (int) (durationMillings / 60);
            int durationLeftInSeconds = (int) (durationMillings % 60);
            // Only minutes are capped. An end 90 min 20 s away gives 60:20, so the timer runs
            // 3,620,000 ms.
            durationLeftInMinutes = durationLeftInMinutes > 60 ? 60 : durationLeftInMinutes;

            // Otherwise two timers would tick the same minutes and seconds fields twice as fast.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // The first onTick arrives right after start and decrements these values, so they must
            // be seeded before the timer is created.
            setTimeValues(durationLeftInMinutes, durationLeftInSeconds);

            countDownTimer = new CountDownTimer((durationLeftInMinutes * 60 * 1000) + (durationLeftInSeconds * 1000), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // An exception in a tick is printed and the timer keeps going.
                    try {
                        tickDown();
                        showElapsedTime(minutes, seconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // A fresh status is requested, and until it arrives the card shows 0:00 and
                    // the recent state.
                    EventBus.getDefault().post(new TopSpotStatusRequestEvent());
                    showElapsedTime(0, 0);
                    showRecentState();

                }
            };

            countDownTimer.start();
        }
    }

    /**
     * Pads seconds for display: 5 becomes "05", and 12 stays "12".
     */
    private String twoDigits(int n) {
        return ((n < 10 ? "0" : "") + n);
    }

    /**
     * Counts the shared fields down by one second, borrowing a minute when seconds run out: 10:00
     * becomes 9:59, and 0:01 becomes 0:00.
     */
    private void tickDown() {
        --seconds;
        if (seconds < 0) {
            seconds = 59;
            --minutes;
        }
        if (minutes < 0) {
            minutes = 59;
        }
    }

    private void showElapsedTime(int minutes, int seconds) {
        // The cap only affects display. A start of 60:20 ticks to 60:19, which is shown as 59:19.
        minutes = minutes > 59 ? 59 : minutes;

        if (boostChangesEnabled) {
            holder.boostChangesElapsedTime.setText(minutes + ":" + twoDigits(seconds));
        } else {
            holder.elapsedTime.setText(minutes + ":" + twoDigits(seconds));
        }
        // Progress uses whole minutes only: 45:30 gives 75, and any time under a minute gives 0.
        // This always writes the holder's own bar, custom views or not.
        int progress = (int) (((minutes / 60.0f) * 100));
        holder.boostProgressBar.setProgress(progress);
    }

    private void setTimeValues(int minutes, int seconds) {
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public static void launchLive(Activity activity) {

        // The flag decides whether the results activity or the TopSpotLive screen opens.
        if (FeatureFlags.isBoostResultsEnabled()) {
            Intent intent = new Intent(activity, BoostResultsActivity.class);
            activity.startActivity(intent);
        } else {
            TopSpotLive.start(activity);
        }
    }

    public static void launchPostPurchase(Activity activity) {

        if (FeatureFlags.isBoostResultsEnabled()) {
            Intent intent = new Intent(activity, BoostResultsActivity.class);
            activity.startActivity(intent);
        } else {
            TopSpotPostPurchase.start(activity);
        }

    }

    /**
     * The member's Boost is running: says so, with the time left shown on the card.
     */
    public static void showActiveDialog(Activity activity) {
        DialogUtils.showDialog(activity, activity.getString(R.string.boost_countdown_text), activity.getString(android.R.string.ok));
    }

    /**
     * The member's Boost has just ended: opens who viewed them during it.
     */
    public static void showRecentDialog(Activity activity) {
        launchLive(activity);
    }

    /**
     * Call this after construction and before bindStatus, so state drawing and the countdown write
     * to these views. The progress bar and logo stay the holder's own, and totalTime takes the
     * title's role.
     */
    public void useCustomViews(TextView elapsedTime,
                               TextView totalTime,
                               TextView remainingViews,
                               TextView boostChangesElapsedTime) {

        if (holder != null) {
            useDefaultLayout = false;
            holder.elapsedTime = elapsedTime;
            holder.boostTitle = totalTime;
            holder.boostSecondLine = remainingViews;
            holder.boostChangesElapsedTime = boostChangesElapsedTime;
        }
    }

    /**
     * It is an inner, non-static class so onClick can read the card's current status and listener.
     */
    public class BoostListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.boost_progress_bar)
        ProgressBar boostProgressBar;

        @BindView(R.id.boost_logo)
        ImageView boostLogo;

        @BindView(R.id.elapsed_time)
        TextView elapsedTime;

        @BindView(R.id.boost_changes_elapsed_time)
        TextView boostChangesElapsedTime;

        @BindView(R.id.boost_title)
        public TextView boostTitle;

        @BindView(R.id.boost_see_views)
        TextView boostSecondLine;

        BoostListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder itself handles clicks on the item's root view.
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, this);
        }

        @Override
        public void onClick(View v) {
            // Taps before any status is bound are ignored. The tag carries the TopSpotState so the
            // shared listener can branch on v.getTag().
            if (v != null && status != null) {
                if (clickListener != null) {
                    v.setTag(status.getState());
                    clickListener.onClick(v);
                }
            }

        }
    }
}
