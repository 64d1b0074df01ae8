/*
 * Fills each missed-connection list row from a MissedConnection entry by overriding FeedAdapter's
 * layout, view-holder and bind hooks. Binding sets the new-connection badge, the "name, age" text,
 * the online-status indicator and the profile photo. It also loads a decorative map drawable
 * picked by the holder's index, and starts resolving a location label from the entry's
 * coordinates. It then sets the path-crossed text and the filled or outline like icon. The map
 * drawable ids are kept in a wrapping list, so any index maps to one of them.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.FlybySearchResults.MissedConnection;
import com.zentafen.matchlocal.analytics.ConnectionFlags;
import com.zentafen.matchlocal.analytics.ImageLoader;
import com.zentafen.matchlocal.analytics.ViewTracker;
import com.zentafen.matchlocal.flows.missedconnection.MissedConnectionFeedCallbacks;
import com.zentafen.matchlocal.flows.presence.OnlineStatusKt;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class MapFeedAdapter extends FeedAdapter {
    private static final String TAG = "b";
    /**
     * Turns a user id and a latitude/longitude pair into location text, which it writes into the
     * TextView passed to it.
     */
    private MapImageLoader mapLoader = new MapImageLoader();
    /**
     * Holds drawable resource ids, not bitmaps, and is filled once in the constructor. After that,
     * bindViewHolder only reads it.
     */
    private CyclingList<Integer> mapImages = new CyclingList<>();;

    public MapFeedAdapter(Context context, MissedConnectionFeedCallbacks callbacks) {
        super(context, callbacks);

        mapImages.add(R.drawable.map_1);
        mapImages.add(R.drawable.map_2);
        mapImages.add(R.drawable.map_3);
        mapImages.add(R.drawable.map_4);
        mapImages.add(R.drawable.map_5);
        // Devices below Lollipop get five map drawables and later ones get ten. With five, index 7
        // wraps to 7 % 5 = 2, which is map_3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mapImages.add(R.drawable.map_6);
            mapImages.add(R.drawable.map_7);
            mapImages.add(R.drawable.map_8);
            mapImages.add(R.drawable.map_9);
            mapImages.add(R.drawable.map_10);
        }
    }

    @Override
    protected FeedListViewHolder createViewHolder(View view) {
        return new FeedListViewHolder(view, callbacks);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.missed_connection_list_item_row;
    }

    @Override
    protected void bindViewHolder(FeedListViewHolder holder, MissedConnection entry) {
        holder.mNewConnectionView.setVisibility(
                ConnectionFlags.isSet(entry.isNewConnection()) ? View.VISIBLE : View.GONE);

        String nameAndAge = entry.getName() + ", " + entry.getAge();
        // Records the entry's user id with the tracker each time a row is bound, so rebinding a
        // recycled row reports the id again.
        ViewTracker.INSTANCE.track(entry.getUserId(), false);

        holder.mNameAgeView.setText(nameAndAge);
        holder.mOnlineStatusIndicator.setOnlineStatus(
                OnlineStatusKt.toOnlineStatus(entry.getOnlineStatus()));
        ImageLoader.INSTANCE.loadProfileImage(entry.getPhotoUrl(), holder.mProfileImage);
        // The chosen drawable is scaled to fill the view, cropped from the center, and given
        // 16-pixel rounded corners on all four sides with no margin.
        Picasso.get().load(mapImages.get(holder.d()))
                .fit()
                .centerCrop()
                .transform(new RoundedCornersTransformation(16, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.mMapImageView);
        // Clearing first keeps a recycled row from showing the previous entry's location. If the
        // coordinates are missing, loadMapImage does nothing and the label stays empty.
        holder.mKnownLocation.setText("");
        loadMapImage(holder.mKnownLocation, entry);

        // With a null count the text view is cleared.
        if (entry.getPathCrossedCount() != null) {
            // Unboxing the Integer is only reached after the null check, so it cannot throw here.
            int count = entry.getPathCrossedCount();
            String text = context.getString(R.string.mc_path_crossed, count);
            holder.mHowManyTimePathCrossed.setText(text);
        } else {
            holder.mHowManyTimePathCrossed.setText("");
        }

        holder.mFabLike.setImageResource(entry.isLiked() ? R.drawable.ic_like_f : R.drawable.ic_like);
    }

    /**
     * Requests location text only when both coordinates are non-null. If only one is present, the
     * request is skipped just as when both are missing.
     */
    private void loadMapImage(TextView textView, MissedConnection entry) {
        Double latitude = entry.getLatitude();
        Double longitude = entry.getLongitude();
        if (latitude != null && longitude != null) {
            double[] latLng = new double[] {latitude, longitude};
            mapLoader.resolveLocation(entry.getUserId(), latLng, textView);
        }
    }

    // Wraps the index so the map images repeat for any position.
    private class CyclingList<E> extends ArrayList<E> {
        @Override
        public E get(int index) {
            // The index is taken modulo the size, so with ten ids index 23 reads element 3
            // (map_4). An empty list would make the modulo divide by zero and throw
            // ArithmeticException.
            return super.get(index % size());
        }
    }
}
