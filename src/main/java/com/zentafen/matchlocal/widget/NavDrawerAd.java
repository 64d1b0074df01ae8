/*
 * Banner view that shows one of six fixed promotions, picked by setAdType, with its own background
 * color, icon, title and optional subtitle. The ad type is a position in adItems, and -1 hides the
 * view. Five entries have a fixed subtitle string or none. The last builds its subtitle from
 * BoostManager's latest status each time it is shown. setAdType must run after inflation, since it
 * writes into the child views found in onFinishInflate.
 */
package com.zentafen.matchlocal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent;
import com.zentafen.matchlocal.flows.boost.BoostManager;

import kotlin.Pair;

public class NavDrawerAd extends LinearLayout {
    /**
     * Chosen once when the class loads; later toggle changes do not alter it.
     */
    static final int premiumOrAdIconRes = FeatureToggle.hasAnyToggle() ? R.drawable.ic_premium : R.drawable.ic_hamburger_subscribe_ad;
    private TextView titleView;// text1
    private TextView subtitleView;// text2
    private ImageView bannerIconView;
    /**
     * Positions here equal the ids passed in, but lookup uses the position; a subtitle of -1 means
     * no second line.
     */
    AdItem[] adItems = new AdItem[]{
            new AdItem(0, R.drawable.ic_hamburger_sub_ad, R.color.style_guide_match_blue, R.string.ad_subscribe_text1, R.string.ad_subscribe_text2),
            new AdItem(1, R.drawable.ic_hamburger_profilepro_ad, R.color.style_guide_success_green, R.string.ad_profile_pro_text1, R.string.ad_profile_pro_text2),
            new AdItem(2, R.drawable.ic_hamburger_topspot_ad, R.color.style_guide_active_orange, R.string.ad_top_spot_text1, -1),
            new AdItem(3, R.drawable.ic_hamburger_privatemode_ad, R.color.style_guide_secret_purple, R.string.ad_private_mode_text1, -1),
            new AdItem(4, R.drawable.ic_hamburger_rff_ad, R.color.style_guide_success_green, R.string.ad_rff_text1, -1), new BoostAd()
    };
    /**
     * -1 means hidden, the state before any setAdType call.
     */
    private int adType = -1;

    public NavDrawerAd(final Context context) {
        super(context);
    }

    public NavDrawerAd(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NavDrawerAd(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavDrawerAd(final Context context, final AttributeSet attrs, final int defStyleAttr,
                       final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.text1);
        subtitleView = (TextView) findViewById(com.facebook.stetho.R.id.text2);
        bannerIconView = (ImageView) findViewById(R.id.bannerIcon);
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Values outside -1 to 5 throw ArrayIndexOutOfBoundsException from the array lookup.
     */
    public void setAdType(final int adType) {
        this.adType = adType;
        applyAdType();
    }

    public TextView getTextView2() {
        return subtitleView;
    }

    private void applyAdType() {
        if (adType == -1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            final AdItem item = adItems[adType];
            setBackgroundColor(getResources().getColor(item.colorRes));
            bannerIconView.setImageResource(item.iconRes);
            titleView.setText(item.titleRes);
            final int subtitleRes = item.subtitleRes;
            if (subtitleRes == -1) {
                // Without a subtitle the title is centered when no toggle is set and left-aligned
                // otherwise; with a subtitle it is always left-aligned.
                titleView.setGravity(!FeatureToggle.hasAnyToggle() ? Gravity.CENTER : Gravity.LEFT);
                subtitleView.setVisibility(GONE);
            } else {
                titleView.setGravity(Gravity.LEFT);
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(item.getText());
                // The subtitle uses the same color resource as the background.
                subtitleView.setTextColor(getResources().getColor(item.colorRes));
            }
        }
    }

    /**
     * Its icon depends on the feature toggle, through premiumOrAdIconRes.
     */
    class BoostAd extends AdItem {
        public BoostAd() {
            super(5, premiumOrAdIconRes, R.color.style_guide_active_orange, R.string.ad_boost_text1, R.string.ad_boost_text2);
        }

        @Override
        public String getText() {
            String subtitle = "";
            // Checked in order: no top spot gives empty text, an active one a countdown, then the
            // badge string, then the text2 string if any count remains, otherwise empty.
            final TopSpotStatusResponseEvent event = BoostManager.INSTANCE.getLatestStatusResponse();
            if (!event.hasTopSpot()) {
                subtitle = "";
            } else if (event.isActive()) {
                final Pair minutesAndSeconds = BoostManager.INSTANCE.getTimeRemaining(event.getTopSpotInfo().getRemainingTime());
                // A pair of 3 and 7 formats as 03:07.
                subtitle = String.format("%02d:%02d", minutesAndSeconds.getFirst(), minutesAndSeconds.getSecond());
            } else if (event.getTopSpotInfo().hasBadge()) {
                subtitle = getResources().getString(R.string.boost_menu_item_badge);
            } else if (event.getTotalCount() > 0) {
                subtitle = getResources().getString(R.string.ad_boost_text2);
            }
            return subtitle;
        }
    }

    /**
     * Inner, not static, so getText reads the hosting view's resources, and only when the ad is
     * shown.
     */
    class AdItem {
        private final int adId;
        private final int iconRes;
        private final int colorRes;
        private final int titleRes;
        private final int subtitleRes;

        /**
         * Only called when subtitleRes is not -1, which applyAdType checks first.
         */
        public String getText() {
            return getResources().getString(subtitleRes);
        }

        public AdItem(final int adId, final int iconRes, final int colorRes, final int titleRes, final int subtitleRes) {
            this.adId = adId;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
        }
    }
}
