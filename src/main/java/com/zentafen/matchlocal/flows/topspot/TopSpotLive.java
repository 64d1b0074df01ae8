/*
 * Runs the live screen of an active Top Spot: it counts down to the session's end and fills a
 * five-column grid with impressions, each shown as a profile photo, that arrive over the EventBus.
 * onResume posts a status request and, on first start, an initial impression request. Status
 * responses drive onStatusUpdate, which starts the CountDownTimer or finishes the screen. Each
 * one-second tick updates the clock, asks for newer impressions every tenth tick and moves queued
 * impressions from pendingImpressions into the grid on odd ticks. When the timer finishes or the
 * session stops being live, a dialog offers to go again, buy more or return a result to the
 * caller.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.membership.account.TopSpotImpressionCache;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.ImageTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopSpotLive extends BaseActivity {

    private static final String logTag = TopSpotLive.class.getSimpleName();
    /**
     * Countdown shown on screen; tick() decrements it and setCountdown() replaces it, with hours
     * always starting at 0.
     */
    private int minutes;
    private int hours;
    private int seconds;
    /**
     * Set on the first onResume so the initial impression request is sent once; resetTopSpot
     * clears it.
     */
    private boolean hasStarted;
    /**
     * True once a CountDownTimer has been started; onResume only jumps to the end dialog when this
     * is set and the status is no longer live.
     */
    private boolean countdownRunning;

    /**
     * Fetch time of the last initial impression batch, or Long.MIN_VALUE when there is none;
     * compared with the session start date to choose the fast display path in
     * onInitialImpressionsUpdate.
     */
    private long lastViewedTime = Long.MIN_VALUE;
    private TextView viewCountText;
    private TextView timeRemainingText;
    private GridLayout impressionGrid;
    /**
     * Stamped when tick() sends an incremental impression request; copied into fetchTime when that
     * response arrives.
     */
    private Date lastRequestTime;
    private TopSpotStatus status;
    /**
     * FIFO queue of impressions received but not yet placed in the grid; showNextImpression takes
     * from index 0.
     */
    private ArrayList<TopSpotImpression> pendingImpressions = new ArrayList<>();
    private Date fetchTime = new Date();
    private MemberProfile user;
    /**
     * Starts at 8, so the first tick (9) is odd and shows an impression and the second tick (10)
     * sends the first incremental request.
     */
    private int tickCounter = 8;
    private int imageWidth;
    private int imageHeight;
    /**
     * Reusable spacers that pad the first grid row until it fills; created once in onCreate at the
     * cell size.
     */
    private ArrayList<Space> placeholderSpaces = new ArrayList<>(5);
    /**
     * Number of spacers still in the first grid row; addImpressionView replaces one per impression
     * and puts four back when it reaches 0.
     */
    private int slotShift;
    /**
     * True until the first initial impression batch arrives; controls the loading indicator.
     */
    private boolean firstLoad = true;
    /**
     * Impressions counted as shown: set to the initial batch size, reduced by those still queued,
     * then raised by one per displayed impression, and saved to UserPreferences in onPause.
     */
    private int viewCount;
    private AlertDialog endDialog;
    /**
     * On the positive button, marks the loaded user visible with value 1 and posts a visibility
     * request; does nothing when no user is set.
     */
    private DialogInterface.OnClickListener unhideClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (user == null) {
                    return;
                }
                AnalyticsTracker2.trackEvent("_UnhideProfile");
                user.setProfileVisibility(1);
                EventBus.getDefault().post(
                        new ProfileVisibilityRequestEvent(user.getUserId(), false, 1));
            }
        }
    };
    /**
     * Any button other than positive returns the result. Positive starts another session when
     * available plus bonus count is above zero, otherwise opens the purchase screen; with a null
     * status it does nothing.
     */
    private DialogInterface.OnClickListener endDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                AnalyticsTracker2.trackEvent("_TopSpotModalSeeResults");
                finishWithResult();
            } else {
                if (status != null) {
                    if (status.getAvailableCount() + status.getBonusCount() > 0) {
                        AnalyticsTracker2.trackEvent("_TopSpotModalGoAgain");
                        // Reset before posting the start request so the grid, queue and timer are
                        // empty when the start response restarts the countdown.
                        resetTopSpot();
                        EventBus.getDefault().post(new TopSpotStartRequestEvent());
                        lastViewedTime = Long.MIN_VALUE;
                    } else {
                        AnalyticsTracker2.trackEvent("_TopSpotModalBuy");
                        openPostPurchase();
                    }
                }
            }
        }
    };
    private CountDownTimer countDownTimer;
    /**
     * Date string of the first impression in the latest batch; tick() asks for impressions from
     * one second after it.
     */
    private String lastImpressionDate = null;

    /**
     * Left-pads with one zero for the clock text, e.g. 7 gives "07" and 12 stays "12".
     */
    private static String padTwoDigits(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    /**
     * Opens the screen for a result with request code 27; a null activity is ignored. The screen
     * answers with result code 26 when it closes through the end dialog or an exhausted session.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, TopSpotLive.class);
            activity.startActivityForResult(intent, 27);
        }
    }

    private void openPostPurchase() {
        Intent intent = new Intent(this, TopSpotPostPurchase.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.topspot_live);
        // The toolbar is attached only if the base class has not already set an action bar, so the
        // calls below have one to configure.
        if (getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) findViewById(R.id.match_toolbar));
        }
        setTitle(getString(R.string.top_spot));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        viewCountText = (TextView) findViewById(R.id.how_many_views);
        timeRemainingText = (TextView) findViewById(R.id.time_remaining);
        impressionGrid = (GridLayout) findViewById(R.id.gridContainer);
        // Each screen instance starts with an empty impression cache, queue and counter.
        TopSpotImpressionCache.clearTopSpotImpressions();

        viewCount = 0;
        pendingImpressions.clear();
        countdownRunning = false;

        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;   // dimension is fluid. Based on user's phone

        // Each cell gets a fifth of the screen width less 12 and 90 pixels; e.g. 1080 px wide
        // gives 216 - 102 = 114 px wide and (int)(114 * 1.10) = 125 px high.
        imageWidth = screenWidth / 5 - 12 - 90;
        imageHeight = (int) (imageWidth * 1.10);

        // 5 columns by 6 rows caps the grid at 30 cells, which addImpressionView enforces.
        impressionGrid.setColumnCount(5);
        impressionGrid.setRowCount(6);

        String message = "topspot size: screentWidth=" + screenWidth + ", imgWidth=" + imageWidth
                          + ", imgHeight=" + imageHeight;
        AppLogger.debug(logTag, message);

        // The spacers must be made after imageWidth and imageHeight are set, because
        // createPlaceholderSpace reads them.
        if (placeholderSpaces.isEmpty()) {
            slotShift = 0;
            for (int i = 0; i < 5; i++) {
                placeholderSpaces.add(createPlaceholderSpace());
            }
        }

        AnalyticsTracker2.trackPageView("_TopSpotRedeemingPV");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a timer had been started and a later status says the session is not live, go straight
        // to the end dialog instead of requesting again.
        if (hasStarted && status != null && status.getDetails() != null
                && !status.getDetails().isLive() && countDownTimer != null && countdownRunning) {
            onTopSpotEnded();
            return;
        }

        // Resets the request and display cadence; the status response then restarts the countdown
        // that onPause cancelled.
        tickCounter = 8;
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());

        // The initial impression request goes out once per start; later impressions come from
        // tick().
        if (!hasStarted) {
            hasStarted = true;
            EventBus.getDefault().post(new TopSpotImpressionRequestEvent());
            if (firstLoad) {
                showLoading(true);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops ticks while hidden; onResume brings back a fresh countdown through the status
        // response.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (endDialog != null) {
            // A failure to dismiss is printed and ignored so pausing continues.
            try {
                endDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Persists the count before the base class pauses.
        logViewCount();
        super.onPause();
    }

    private void updateViewCountText(int count) {
        // Counts below 1 leave the current text, such as the loading message, in place.
        if (count < 1) {
            return;
        }
        Resources res = getResources();
        String nOfPeopleQuery = res.getQuantityString(R.plurals.numberOfPeople_v2, count, count);
        viewCountText.setText(nOfPeopleQuery);
    }

    void logViewCount() {
        UserPreferences.setTopSpotViewCount(viewCount);
    }

    private void tick() {
        // Borrows across units: 00:05:00 becomes 00:04:59. With hours starting at 0, a tick at
        // 00:00:00 rolls seconds and minutes to 59, hours to -1 and back to 0, leaving 59:59.
        seconds--;
        if (seconds < 0) {
            seconds = 59;
            minutes--;
        }
        if (minutes < 0) {
            minutes = 59;
            hours--;
        }
        if (hours < 0) {
            hours = 0;
            minutes = 59;
        }

        tickCounter++;

        // every tenth tick, ask for impressions newer than the last one received
        if (tickCounter % 10 == 0) {
            lastRequestTime = new Date();
            Date d = DateParser.parse(lastImpressionDate);
            // If lastImpressionDate is null or does not parse, the since-date is one second after
            // the epoch; otherwise it is one second after the newest known impression, so that
            // impression is not fetched again.
            long dl = 0;
            if (d != null) {
                dl = d.getTime();
            }
            d = new Date(dl + 1000);
            EventBus.getDefault().post(new TopSpotImpressionRequestEvent(d));
        }
        // On odd ticks, i.e. every other second, one queued impression is shown, or five when at
        // least five are waiting, so a backlog drains faster.
        if (tickCounter % 2 != 0) {
            final int numberOfImpressions_PerSecond = 1;
            int numberOfWaitingImpressions = pendingImpressions.size();

            int num = numberOfImpressions_PerSecond * 5;
            if (numberOfWaitingImpressions >= num) {
                for (int i = 0; i < num; i++) {
                    showNextImpression();
                }
            } else {
                for (int i = 0; i < numberOfImpressions_PerSecond; i++) {
                    showNextImpression();
                }
            }
        }
    }

    /**
     * Also resets tickCounter to 8 so the cadence in tick() restarts with the new countdown.
     */
    private void setCountdown(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        tickCounter = 8;
    }

    void showNextImpression() {
        if (!pendingImpressions.isEmpty()) {
            addImpressionView(pendingImpressions.remove(0));
            viewCount++;
        }
        // The text is refreshed even when the queue was empty.
        updateViewCountText(viewCount);
    }

    void updateOrStartCountdown(Date endTime) {
        AppLogger.debug(logTag, "updateOrStartCountdown()");
        if (endTime == null) {
            return;
        }

        Date now = new Date();
        // Remaining whole seconds split into minutes and seconds; e.g. 754 s gives 12:34 and a
        // 754000 ms timer. 3720 s gives 62 minutes, capped to 59, and 0 seconds, turned into 59,
        // so 59:59 and 3599000 ms.
        long timeRemaining = (endTime.getTime() - now.getTime()) / 1000;
        int minutes = (int) (timeRemaining / 60);
        int seconds = (int) (timeRemaining % 60);

        if (minutes > 59) {
            minutes = 59;
        }
        if (seconds == 0) {
            seconds = 59; // this is because the tick counter will start decrementing before the first tick.
        }

        // The previous timer is cancelled so only one drives tick() at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setCountdown(0, minutes, seconds);
        long duration = minutes * 60 * 1000 + seconds * 1000;
        countDownTimer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Errors from a tick are printed and swallowed so later ticks still run.
                try {
                    tick();
                    updateTimeText(TopSpotLive.this.minutes, TopSpotLive.this.seconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                onTopSpotEnded();
            }
        };
        countDownTimer.start();
        countdownRunning = true;
    }

    void updateTimeText(int minutes, int seconds) {
        timeRemainingText.setText(padTwoDigits(minutes) + ":" + padTwoDigits(seconds));
    }

    /**
     * Three outcomes: with no status or details nothing happens; a live session starts or restarts
     * the countdown to its end date; otherwise the screen closes, with result 26 when the session
     * is exhausted and a toast otherwise.
     */
    public void onStatusUpdate() {
        AppLogger.debug(logTag, "1 onStatusUpdate: " + status);
        if (status == null || status.getDetails() == null) {
            // no effect
        } else if (status == null || status.getDetails() == null || status.getDetails().isLive()) {
            Date d = null;
            if (status != null && status.getDetails() != null) {
                updateOrStartCountdown(DateParser.parse(status.getDetails().getEndDate()));
            }
            d = DateParser.parse(status.getDetails().getEndDate());

            if (d != null) {
                Date now = new Date();
                // An end date more than 90 minutes (5400000 ms) away in either direction shows the
                // invalid-time toast; the countdown still runs.
                long timeRemaining = Math.abs(d.getTime() - now.getTime());
                // check time sync
                if (timeRemaining > 5400000) {
                    showInvalidTimeToast();
                }
            }
        } else {
            if (status != null && status.getDetails() != null && status.getDetails().isExhausted()) {
                setResult(26);
                AppLogger.info(logTag, "not in an active topspot, finishing...");
                finish();
            } else {
                Toast.makeText(this, getString(R.string.topspot_not_active_within), Toast.LENGTH_SHORT).show();
                AppLogger.info(logTag, "status returned null, finishing...");
                finish();
            }
        }
    }

    /**
     * This function will speed up the display of impressions.
     */
    void onInitialImpressionsUpdate(List<TopSpotImpression> impressions) {
        AppLogger.debug(logTag, "onInitialImpressionsUpdate: got back " + impressions.size() + ", sLastTimeLiveTopSpotViewed="
                            + lastViewedTime);
        // Replaces the queue with this batch. When the last initial fetch is later than the
        // session start, up to 30 impressions go straight into the grid and the rest are queued;
        // otherwise the whole batch is queued. Nothing is queued when status or details are
        // missing or the start date does not parse.
        pendingImpressions.clear();
        fetchTime = new Date();
        if (impressions != null && impressions.size() > 0) {
            lastImpressionDate = impressions.get(0).getImpressionDate(); // save impression date
        }
        if (firstLoad) {
            firstLoad = false;
            showLoading(false);
        }
        // if it's been a while since the user has seen top spot, let's speed things up.
        if (status != null && status.getDetails() != null) {
            Date d = DateParser.parse(status.getDetails().getStartDate());
            if (d != null) {
                long timeStarted = d.getTime();
                if (lastViewedTime > timeStarted) {
                    // Items are removed from the caller's list, so the addAll below queues only
                    // what remains after the first 30.
                    if (impressions.size() > 30) {
                        for (int i = 0; i < 30; i++) {
                            addImpressionView(impressions.remove(0));
                        }
                        pendingImpressions.addAll(impressions);
                    } else {
                        int size = impressions.size();
                        for (int i = 0; i < size; i++) {
                            addImpressionView(impressions.remove(0));
                        }
                    }
                } else {
                    pendingImpressions.addAll(impressions);
                }
            }
        }
        lastViewedTime = fetchTime.getTime();
        int numberOfWaitingImpressions = pendingImpressions.size();
        // Example: viewCount was set to the batch size, say 40; with 10 queued it becomes 30,
        // matching the grid, and showNextImpression adds one per impression shown later. If all 40
        // were queued it becomes 0.
        viewCount -= numberOfWaitingImpressions;
        updateViewCountText(viewCount);
    }

    void onImpressionsUpdate(List<TopSpotImpression> impressions) {
        String msg = "onImpressionsUpdate: got back " + impressions.size();
        AppLogger.debug(logTag, msg);
        if (impressions != null && impressions.size() > 0) {
            lastImpressionDate = impressions.get(0).getImpressionDate(); // save impression date
        }
        // Newer impressions go behind those still queued, so display order follows arrival order.
        pendingImpressions.addAll(impressions);
    }

    void onTopSpotEnded() {
        // Clearing lastViewedTime means the next initial batch is queued rather than shown at
        // once.
        lastViewedTime = Long.MIN_VALUE;
        updateTimeText(0, 0);
        showEndDialog();
    }

    void showEndDialog() {
        // Keeps a second end dialog from stacking when both onResume and the timer's onFinish
        // trigger it.
        if (endDialog != null && endDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.top_spot_has_ended));
        builder.setMessage(getString(R.string.what_would_you_like_to_do_next));
        builder.setPositiveButton(getString(R.string.go_again), endDialogClickListener);
        builder.setNegativeButton(getString(R.string.review_results), endDialogClickListener);
        // Cancelling the dialog, e.g. with back, also returns the result.
        builder.setOnCancelListener(dialog -> onDialogCancelled(dialog));
        endDialog = builder.create();
        try {
            endDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void onDialogCancelled(DialogInterface dialog) {
        finishWithResult();
    }

    void showInvalidTimeToast() {
        Toast.makeText(this, getString(R.string.topspot_invalid_time_v1), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the screen to its pre-start state: timer stopped, clock 00:00, loading text, empty
     * cache, queue and grid, and hasStarted cleared so the next onResume sends a new initial
     * impression request.
     */
    void resetTopSpot() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        updateTimeText(0, 0);
        viewCount = 0;
        viewCountText.setText(getString(R.string.topspot_loading_you_in_v1));
        TopSpotImpressionCache.clearTopSpotImpressions();
        pendingImpressions.clear();
        lastViewedTime = Long.MIN_VALUE;
        hasStarted = false;
        slotShift = 0;
        firstLoad = true;
        countdownRunning = false;
        if (impressionGrid != null) {
            // Children are removed from the end until none remain, which also detaches the
            // reusable spacers.
            while (impressionGrid.getChildCount() > 0) {
                impressionGrid.removeViewAt(impressionGrid.getChildCount() - 1);
            }
        }
    }

    void finishWithResult() {
        setResult(26);
        finish();
    }

    Space createPlaceholderSpace() {
        // Made with the application context and sized to match an impression cell.
        Space space = new Space(getApplicationContext());
        space.setMinimumWidth(imageWidth);
        space.setMinimumHeight(imageHeight);
        return space;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStatusResponseEvent event) {
        AppLogger.debug(logTag, "onEventMainThread(TopSpotStatusResponseEvent: ");
        if (event != null && event.getResult() != null) {
            status = event.getTopSpot();
            onStatusUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStartResponseEvent event) {
        AppLogger.debug(logTag, "onEventMainThread(TopSpotSTARTResponseEvent " + event);
        if (event != null && event.getResult() != null) {
            status = event.getTopSpot();
            onStatusUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotImpressionResponseEvent event) {
        // The loading indicator is hidden on every response, including errors.
        showLoading(false);
        if (event.isSuccess()) { // success, not an error response

            if (event.getResult() != null && event.getRequest() != null
                    && event.getRequest() instanceof TopSpotImpressionRequestEvent) {
                List<TopSpotImpression> impressions = event.getImpressions();
                int requestedCount = impressions.size();
                TopSpotImpressionRequestEvent reqEvent = (TopSpotImpressionRequestEvent) event.getRequest();
                Date prevLastDate = DateParser.parse(reqEvent.getImpressionDate());
                // A request that carried a parsable date was an incremental one from tick(); any
                // other is treated as the initial batch.
                long optionalTimeToMark = prevLastDate != null ? prevLastDate.getTime() : -1;

                if (optionalTimeToMark != -1) {
                    // fetchTime takes the time the incremental request was sent.
                    fetchTime = lastRequestTime;
                    if (!impressions.isEmpty()) {
                        onImpressionsUpdate(impressions);
                    }
                } else {
                    if (requestedCount != -1) {
                        // The batch size becomes the starting count before
                        // onInitialImpressionsUpdate subtracts what stays queued.
                        viewCount = requestedCount;  // update with actual number.
                    }
                    onInitialImpressionsUpdate(impressions);
                }
            }
        }
    }

    void addImpressionView(TopSpotImpression impression) {
        // Inflated without a parent; the width goes through layout params only if the view has
        // them, and through the minimum width either way.
        View view = getLayoutInflater().inflate(R.layout.topspot_impression, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.profile_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (view != null) {
            view.setMinimumWidth(imageWidth);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = imageWidth;
                view.setLayoutParams(layoutParams);
            }
        }

        String url = impression.getPhotoUrl();
        if (url != null) {
            url = ImageLoader2.getImageUrl(url);
        }
        AppLogger.debug(logTag, "topspot: PhotoURL-" + url);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.get().load(url)
                .placeholder(R.drawable.circle)
                .error(R.drawable.no_img)
                .fit()
                .centerCrop()
                .noFade()
                .transform(new ImageTransform())
                .into(imageView);
        InstrumentationCallbacks.setOnClickListenerCalled(imageView,
                (view2) -> onImpressionClicked(impression, view2));
        // newest impression goes first; a row is padded with spaces until filled
        if (slotShift > 0) {
            // Example: the first impression A fills row one as A plus four spacers; the next one B
            // removes the spacer at index 4 and goes in front, giving B, A and three spacers.
            // After five impressions the row is full, and the sixth starts a new first row,
            // pushing older rows down.
            impressionGrid.removeViewAt(4);
            impressionGrid.addView(view, 0);
            slotShift--;
        } else {
            impressionGrid.addView(view, 0);
            // The four spacers can be added again here because each was removed while slotShift
            // counted down to 0.
            for (int i = 1; i < 5; i++) {
                impressionGrid.addView(placeholderSpaces.get(i - 1), i);
            }
            slotShift = 4;
        }

        // Cells beyond 30 are dropped from the end, where the oldest impressions sit.
        int maxChildCount = impressionGrid.getColumnCount() * impressionGrid.getRowCount();
        while (impressionGrid.getChildCount() > maxChildCount) {
            impressionGrid.removeViewAt(impressionGrid.getChildCount() - 1);
        }
    }

    private void onImpressionClicked(TopSpotImpression impression, View view) {
        AppLogger.debug(logTag, "Viewing profile encId=" + impression.getEncryptedUserId()
                            + ", photoUrl=" + impression.getPhotoUrl());
        openProfile(impression.getEncryptedUserId());
    }

    public void openProfile(String encryptedUserId) {
        AnalyticsTracker2.trackPageViewWithId("_TopSpotLiveScreen_ProfileScreen", encryptedUserId);
        ProfileG4Activity.start(this, encryptedUserId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 13 from any child screen resets the session and asks for a fresh status.
        if (resultCode == 13) {
            resetTopSpot();
            EventBus.getDefault().post(new TopSpotStatusRequestEvent());
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting result 26.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
