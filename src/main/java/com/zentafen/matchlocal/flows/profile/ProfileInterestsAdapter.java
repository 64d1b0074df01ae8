/*
 * Shows a list of InterestItem entries in a RecyclerView, inflating one interest_view row per
 * item. Each row is colored by whether the item is highlighted or the adapter is clickable, and
 * one selected row can be marked. Taps are handled in the ViewHolder: the item is reported to an
 * optional listener, then the selection moves, which redraws the whole list. The list reference
 * passed to the constructor is kept, not copied, so its size drives getItemCount.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.InterestItem;

import java.util.List;

/**
 * Adapter used to display the interests for a profile
 */
public class ProfileInterestsAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row is selected; with showSelection on, every row's check image is then
     * INVISIBLE.
     */
    private int selectedPosition = -1;
    private List<InterestItem> interests;
    private OnInterestsItemClickListener clickListener;
    private final Context context;
    private boolean showSelection;
    private boolean clickable;

    public ProfileInterestsAdapter(Context context, List<InterestItem> interests, boolean showSelection, boolean clickable) {
        this.context = context;
        this.interests = interests;
        this.showSelection = showSelection;
        this.clickable = clickable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder interestsViewHolder, int position) {
        ViewHolder holder = (ViewHolder) interestsViewHolder;
        bindInterestItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interest_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindInterestItem(ViewHolder holder, int position) {
        int textColor;
        InterestItem item = interests.get(position);
        // Highlighted items, or every item when the adapter is clickable, get black text and the
        // interest_view_bg background. Other items get the disabled color and keep the background
        // from the inflated layout.
        if (item.isHighlighted() || clickable) {
            textColor = R.color.style_guide_black;
            holder.interestIcon.setBackgroundResource(R.drawable.interest_view_bg);
        } else {
            textColor = R.color.style_guide_black_disabled;
        }
        holder.interestIcon.setTextColor(context.getResources().getColor(textColor));

        holder.interestIcon.setText(item.getName());
        // With showSelection false, the selection image stays as inflated even though taps still
        // update selectedPosition.
        if (showSelection) {
            holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    public void setClickListener(OnInterestsItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Selecting the current position again does nothing. A change redraws all rows, which covers
     * both the old and the new row's check image.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.interests_icon)
        TextView interestIcon;
        @BindView(R.id.selected_item)
        ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(itemView, itemClickListener);
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is negative while the holder has no bound position, and the
                // upper bound guards against a list that has shrunk; such taps are dropped. The
                // listener is called before the selection moves.
                final int currentPosition = getAdapterPosition();
                if (currentPosition >= 0 && currentPosition < interests.size()) {
                    if (clickListener != null) {
                        InterestItem data = interests.get(currentPosition);
                        clickListener.onInterestsItemClicked(data);
                    }
                    setSelectedPosition(currentPosition);
                }
            }
        };
    }

    public interface OnInterestsItemClickListener {
        void onInterestsItemClicked(InterestItem interest);
    }
}
