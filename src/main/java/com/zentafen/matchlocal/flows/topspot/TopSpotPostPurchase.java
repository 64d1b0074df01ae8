/*
 * Shows the post-purchase results screen for the top spot feature: a header with how many people
 * viewed the user, a five-column grid of their photos, and a button that either starts another
 * spot or opens the purchase screen. Work runs through EventBus: onResume posts an impression
 * request once per activity instance and a status request on every resume, and the three
 * subscriber methods take the responses on the main thread. The status response is stored in
 * status, which processStatus and the button handler both read. processStatus switches to the
 * active boost screen, updates the button text, or closes. A start response whose spot is active
 * also switches to the boost screen. A result code of 13 from the purchase screen posts a start
 * request and closes this screen with result 27.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ConnectionUtils;
import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.TopSpotStatus;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.core.user.SessionTracker;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartResponseEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.boost.BoostFlow;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.widget.ImageTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopSpotPostPurchase extends BaseActivity {
    public static final String TAG = TopSpotPostPurchase.class.getSimpleName();

    private TextView howManyViews;
    private Button buyMoreButton;

    /**
     * Latest spot from a successful status response; while it is still null, taps on the button do
     * nothing.
     */
    private TopSpotStatus status;
    private GridView gridView;


    /**
     * Size of the last impression list, reset to 0 when the user starts another spot.
     */
    private int impressionCount;
    /**
     * Keeps the impression request to one per activity instance; onRedeemClicked clears it so the
     * next onResume fetches impressions again.
     */
    private boolean impressionRequested = false;


    /**
     * A null caller is ignored; the screen is started for a result with request code 26, so the
     * caller receives the result codes set here, such as 27.
     */
    public static void start(Activity caller) {
        AppLogger.debug(TAG, "topspot: showTopSpotPostPurchase");
        if(caller != null) {
            Intent i = new Intent(caller, TopSpotPostPurchase.class);
            caller.startActivityForResult(i, 26);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.topspot);

        // The toolbar is installed only when no action bar exists yet; the calls below use
        // getSupportActionBar without a null check and rely on one being present after this.
        if(getSupportActionBar() == null) {
            setSupportActionBar((Toolbar)findViewById(R.id.match_toolbar));
        }

        setTitle(getString(R.string.top_spot));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        howManyViews = (TextView)findViewById(R.id.how_many_views);
        buyMoreButton = (Button)findViewById(R.id.buy_more_btn);

        gridView = (GridView)findViewById(R.id.gridview);

        // columnwidth
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Five equal columns from the screen width, with the remainder dropped by integer
        // division: 1080 px gives 216 px columns, and 1082 px also gives 216.
        gridView.setNumColumns(5);
        gridView.setColumnWidth(screenWidth / 5);

        InstrumentationCallbacks.setOnClickListenerCalled(buyMoreButton, v -> {
            onRedeemClicked(v);
        });

        SessionTracker.track();
        AnalyticsTracker2.trackPageView("_TopSpotRedeemedPV");
    }

    /**
     * Decides from the sum of purchased and granted counts: 0 purchased plus 1 granted gives 1, so
     * a start request is posted; 0 plus 0 opens the purchase screen.
     */
    private void onRedeemClicked(View v) {
        if (status != null) {
            if ((status.getPurchasedCount() + status.getGrantedCount()) > 0) {


                //startBoostFlow
                impressionCount = 0;
                impressionRequested = false;

                // GO AGAIN
                AnalyticsTracker2.trackEvent("_TopSpotRedeemedGoAgain");
                EventBus.getDefault().post(new TopSpotStartRequestEvent());


            } else {
                AnalyticsTracker2.trackEvent("_TopSpotRedeemedBuy");
                openPurchase();
            }
        }

    }

    /**
     * A positive count is written into the format placeholder of the "n left" string; zero or a
     * negative count shows the fixed zero-left text.
     */
    private void updateBuyMoreText(int count) {
        if (count > 0) {
            buyMoreButton.setText(String.format("" + getResources().getText(R.string.topspot_buy_more_n_left_v1), count));
        } else {
            buyMoreButton.setText("" + getResources().getText(R.string.topspot_buy_more_zero_left_v2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The progress indicator stays up until an impression response arrives, because that
        // handler hides it whether or not the request succeeded.
        if(!impressionRequested) {
            impressionRequested = true;
            showProgress(true);
            EventBus.getDefault().post(new TopSpotImpressionRequestEvent(true));
        }

        // get latest
        EventBus.getDefault().post(new TopSpotStatusRequestEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void updateResultsHeader(int count) {
        // Zero uses its own string; any other count picks a plural form by count and also fills it
        // into the text.
        String plural = count == 0 ? getResources().getString(R.string.top_spot_list_header_view_results_zero_v1) : getResources().getQuantityString(R.plurals.numberOfPeoplePast_v1, count, count);
        howManyViews.setText(plural);
    }

    public void openProfile(String encryptId) {
        AnalyticsTracker2.trackPageViewWithId("_TopSpotPostPurchaseScreen_ProfileScreen", encryptId);
        ProfileG4Activity.start(this, encryptId);
    }

    /**
     * Ignores a null status or null details; otherwise an active spot hands off to the boost
     * screen, a spot over 24 hours keeps this screen with the remaining total on the button, and
     * any other state shows a toast and closes.
     */
    public void processStatus() {
        if(status != null && status.getDetails() != null) {
            if(status.getDetails().isActive()) {
                BoostFlow.Companion.showActiveBoost(this);
                finish();
            }
            else if(status.getDetails().isOver24Hours()) {
                int total = status.getGrantedCount() + status.getPurchasedCount();
                updateBuyMoreText(total);

                AppLogger.debug(TAG, "got back status... " + total);
            }
            else {
                Toast.makeText(this, "TopSpot not active within 24 Hours", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    void openPurchase() {
        // False whenever status or its details have not loaded yet.
        boolean isOver24Hours = (status != null && status.getDetails() != null && status.getDetails().isOver24Hours());
        TopSpotPurchaseView.start(this, isOver24Hours);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to result code 13 from any request code; it posts the start request and closes at
        // once with result 27, without waiting for the start response.
        if (resultCode == 13) {
            // start a boost
            EventBus.getDefault().post(new TopSpotStartRequestEvent());

            setResult(27);
            this.finish();
        }
    }

    /**
     * Response Listener to get a reponse from the start request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStartResponseEvent responseEvent) {
        AppLogger.debug(TAG, "onEventMainThread(TopSpotStartResponseEvent");
        if(responseEvent.isSuccess()) {
            // Only an active spot in the response leaves this screen; failed or inactive responses
            // keep it open.
            if (responseEvent.getTopSpot() != null && responseEvent.getTopSpot().getDetails().isActive()) {
                // Boost started, switch to boost flow
                BoostFlow.Companion.showActiveBoost(this);
                this.finish();
            }
        }
    }

    /**
     * Response Listener to get a reponse from the status request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotStatusResponseEvent responseEvent) {
        AppLogger.debug(TAG, "onEventMainThread(TopSpotStatusResponseEvent responseEvent)");
        if(responseEvent.isSuccess()) {
            if (responseEvent.getTopSpot() != null) {
                // Failed or empty responses leave the previous status in place.
                status = responseEvent.getTopSpot();

                processStatus();
            }
        }
    }

    /**
     * Response Listener to get a reponse from the impression request
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopSpotImpressionResponseEvent responseEvent) {
        AppLogger.debug(TAG, "onEvent (TopSpotImpressionResponseEvent 111111111, impResult=" + responseEvent.getImpressions());
        showProgress(false);
        // Counts only when the response carries the request object it answers and that object is
        // an impression request.
        if(responseEvent.isSuccess() && responseEvent.getRequest() != null && responseEvent.getRequest() instanceof TopSpotImpressionRequestEvent) {
            impressionCount = responseEvent.getImpressions().size();

            // The count is saved only when status with a start date has already arrived; if
            // impressions arrive first, nothing is saved.
            if (status != null && status.getDetails() != null && status.getDetails().getStartDate() != null) {
                UserPreferences.setTopSpotImpressionCount(impressionCount);
            }

            updateResultsHeader(impressionCount);

            if (responseEvent.getImpressions() != null) {
                // A new adapter per response replaces the whole grid.
                ImpressionAdapter adapter = new ImpressionAdapter(getApplicationContext(), responseEvent.getImpressions());
                gridView.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Do nothing.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //
    // Impression Grid View
    //
    public class ImpressionAdapter extends ArrayAdapter<TopSpotImpression> {

        public ImpressionAdapter(Context context, List<TopSpotImpression> impressions) {
            super(context, R.layout.topspot_item, impressions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            final TopSpotImpression dataModel = getItem(position);

            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.topspot_item, null);
            }

            final ViewHolder rowHolder;
            // The tag holds a ViewHolder, so a recycled cell skips the image view lookup.
            if (convertView.getTag() != null) {
                rowHolder = (ViewHolder)convertView.getTag();
            } else {
                rowHolder = new ViewHolder();

                convertView.setTag(rowHolder);
                rowHolder.imageView = (ImageView)convertView.findViewById(R.id.image);
            }

            rowHolder.position = position;

            // The circle drawable is used for both the placeholder and the error image; a non-zero
            // connection status switches the placeholder to the heart and the error image to the
            // rejected alert.
            int defaultId = R.drawable.circle;
            Drawable defaultImageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.circle, null);
            if (ConnectionUtils.getConnectionStatus(getApplicationContext()) != 0) {
                defaultId = R.drawable.m_heart_white;
                defaultImageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.image_alert_rejected, null);
            }

            // Picasso sizes the photo to the image view, crops from the center, skips the fade and
            // applies ImageTransform.
            Picasso.get().load(dataModel.getPhotoUrl())
                    .placeholder(defaultId)
                    .error(defaultImageDrawable)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .transform(new ImageTransform())
                    .into(rowHolder.imageView);

            // The listener is set again on every bind, so a recycled cell opens the profile of its
            // current item rather than the one it first showed.
            InstrumentationCallbacks.setOnClickListenerCalled(rowHolder.imageView, v -> {
                onImpressionClick(dataModel, v);
            });

            return convertView;
        }

        private void onImpressionClick(final TopSpotImpression item, View view) {
            openProfile(item.getEncryptedUserId());
        }
    }

    private static class ViewHolder {
        ImageView imageView;
        int position;
    }
}
