/*
 * Fills missed-connection feed rows for the FeedAdapter base, which supplies the layout, the view
 * holder and per-item binding through the overrides. Each row shows a new badge if paths crossed
 * within the last day, the name bolded ahead of the age, an online icon, the photo, a map picture
 * cycled by row position, an address resolved from coordinates when present, and a bolded crossed
 * count. Each bind also posts a search impression event with code 37.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionFeed.FeedItem;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.events.TrackSearchImpressionsRequestEvent;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.flows.missedconnection.FeedCallbacks;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.MapDateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FeedListAdapter extends FeedAdapter {

    private static final String TAG = "FeedListAdapter";

    private AddressResolver mapLoader = new AddressResolver();
    /**
     * Holds five drawables below Lollipop and ten from Lollipop on. With ten icons, row 12 gets
     * index 2.
     */
    private CircularList<Integer> mapIcons = new CircularList<>();

    private final UserSettings settings;

    public FeedListAdapter(Context context, FeedCallbacks listener, ExperimentManager dataSource, UserSettings settings) {
        super(context, listener, dataSource);
        this.settings = settings;

        mapIcons.add(R.drawable.map_1);
        mapIcons.add(R.drawable.map_2);
        mapIcons.add(R.drawable.map_3);
        mapIcons.add(R.drawable.map_4);
        mapIcons.add(R.drawable.map_5);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mapIcons.add(R.drawable.map_6);
            mapIcons.add(R.drawable.map_7);
            mapIcons.add(R.drawable.map_8);
            mapIcons.add(R.drawable.map_9);
            mapIcons.add(R.drawable.map_10);
        }
    }

    @Override
    protected FeedListViewHolder createItemViewHolder(View itemView) {
        return new FeedListViewHolder(itemView, feedListener, settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.missed_connection_list_item_row;
    }

    @Override
    protected void bindItem(FeedListViewHolder holder, FeedItem item) {
        holder.mNewConnectionView.setVisibility(MapDateUtils.isWithinLastDay(item.getLastCrossedDate()) ? View.VISIBLE : View.GONE);

        String name = item.getName();
        // Joins name and age with two spaces, for example "Ann,  31", where boldSubstring then
        // bolds characters 0 to 3.
        String nameAge = name + ",  " + item.getAge();
        // Posted on every bind, so a row scrolled back into view posts again.
        EventBus.getDefault().post(new TrackSearchImpressionsRequestEvent(37, AppPreferences.getMissedConnectionCallId(), item.getUserId()));

        holder.mNameAgeView.setText(boldSubstring(nameAge, name));
        holder.mOnlineStatusIndicator.setImageResource(item.isOnline() ? R.drawable.ic_generic_online : R.drawable.ic_generic_was_active);
        ImageLoader.INSTANCE.loadImage(item.getImageUrl(), holder.mProfileImage);
        Picasso.get().load(mapIcons.get(holder.getAdapterPosition())).into(holder.mMapImageView);
        // Cleared first so that a recycled row never keeps the previous item's address when this
        // item has no coordinates.
        holder.mKnownLocation.setText("");

        showKnownLocation(holder.mKnownLocation, item);

        Integer count = item.getCrossedCount();
        if (count != null) {
            String msg;
            // The singular string is used only when some toggle is on and the count is 0 or 1;
            // otherwise the plural string is used.
            if (FeatureToggle.hasAnyToggle() && count < 2) {
                msg = context.getString(R.string.mc_path_crossed_singular, count);
            } else {
                msg = context.getString(R.string.mc_path_crossed, count);
            }

            // Bolds the first occurrence of the count's digits in the message; for count 3, the
            // first "3".
            holder.mHowManyTimePathCrossed.setText(boldSubstring(msg, String.valueOf(count)));
        } else {
            holder.mHowManyTimePathCrossed.setText("");
        }

        holder.mFabLike.setImageResource(item.isLiked() ? R.drawable.ic_profile_like_selected_24dp : R.drawable.ic_profile_like_24dp);
    }

    private void showKnownLocation(TextView mKnownLocation, FeedItem item) {

        Double lat = item.getLatitude();
        Double lon = item.getLongitude();

        // If either coordinate is missing, no lookup happens and the text stays empty.
        if (lat == null || lon == null) {
            return;
        }

        double[] latLon = {lat, lon};
        mapLoader.resolveAddress(item.getUserId(), latLon, mKnownLocation);
    }

    public static SpannableString boldSubstring(String text, String substring) {
        SpannableString string = new SpannableString(text);

        // Only the first match is bolded; with no match the text comes back unstyled.
        int i = text.indexOf(substring);
        if (i != -1) {
            int j = i + substring.length();
            string.setSpan(new StyleSpan(Typeface.BOLD), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return string;
    }

    // list whose indices wrap around its size
    private class CircularList<E> extends ArrayList<E> {
        @Override
        public E get(int index) {
            // Index modulo size: with five icons, index 7 maps to 2. On an empty list the modulo
            // throws ArithmeticException, but the constructor always adds at least five items.
            return super.get(index % size());
        }
    }

}
