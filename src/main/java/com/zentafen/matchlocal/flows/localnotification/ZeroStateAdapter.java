/*
 * Renders SpotlightProfile entries into rows inflated from a caller-chosen layout, which must
 * contain zero_state_image and zero_state_text. Each bind writes the age and location on two lines
 * and loads the picture cropped to fit the image view. It also installs a click listener on the
 * image that reports the bound position to the caller's ItemClickListener.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ZeroStateAdapter extends RecyclerView.Adapter {
    public final static String TAG = ZeroStateAdapter.class.getSimpleName();

    private Context context;
    private int layoutResId;
    private List<SpotlightProfile> items;
    /**
     * Called on every image tap without a null check, so callers must pass a listener.
     */
    private ItemClickListener listener;

    public ZeroStateAdapter(Context context, List<SpotlightProfile> items, int layoutResId, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new ViewHolder(itemView);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        SpotlightProfile item = items.get(position);
        // Example: age 30 and location L give the years_old text for 30, a newline, then L. A null
        // location is appended as the text "null", because Java string concatenation converts it
        // that way.
        String ageLoc = String.format(context.getString(R.string.years_old), item.getAge()) + "\n" + item.getLocation();
        holder.textView.setText(ageLoc);
        // fit() waits until the image view is measured so that centerCrop can scale to its size.
        // There is no avatar fallback branch here for a null picture URL.
        Picasso.get()
                .load(ImageUtils.toPictureUrl(item.getImageUrl()))
                .fit()
                .centerCrop()
                .into(holder.imageView);

        // The listener is replaced on each bind and captures that bind's position, so a tap
        // reports the position the row was last bound to. Only the image is clickable, not the
        // whole row.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.imageView, view -> {
            AppLogger.debug(TAG, "Clicked on: " + position);
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0. This class never enables stable ids, so RecyclerView does not
        // use these values to match rows.
        return 0;
    }

    /**
     * Implemented by the caller; it receives the adapter position of the tapped image.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.zero_state_image) CircleImageView imageView;

        @BindView(R.id.zero_state_text) TextView textView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
