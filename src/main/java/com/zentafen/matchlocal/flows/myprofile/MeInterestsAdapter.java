/*
 * Shows interest entries in a RecyclerView and turns a tap on an entry's icon into a selection.
 * The entry is marked as the user's interest, its tick switches to the added drawable, a
 * registered listener is told, and 300 ms later the entry is removed from the list. The list
 * passed to the constructor is used directly, not copied, so these removals change the caller's
 * list too.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.MyInterestMap;

import java.util.ArrayList;

public class MeInterestsAdapter extends RecyclerView.Adapter<MeInterestsAdapter.ViewHolder> {
    public static final String TAG = "MeInterestsAdapter";
    private ArrayList<MyInterestMap> interests;
    private InterestSelectionListener listener;
    /**
     * Starts at 0, the int default, so a first tap at position 0 leaves it unchanged and triggers
     * no full refresh.
     */
    private int selectedPosition;

    public interface InterestSelectionListener {
        void onInterestSelected(MyInterestMap myInterestMap);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.interests_icon)
        ImageView interestIcon;
        @BindView(R.id.interests_text)
        TextView interestText;
        @BindView(R.id.interests_tick)
        ImageView interestTick;
        @BindView(R.id.selected_item)
        ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public MeInterestsAdapter(ArrayList<MyInterestMap> interests) {
        this.interests = interests;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.me_interest_view, parent, false));
    }

    public void bindInterest(final ViewHolder holder, int position) {
        final MyInterestMap interest = this.interests.get(position);
        // Visibility and tick image are set on every bind because holders are recycled and may
        // still show an earlier entry's state.
        holder.interestTick.setVisibility(View.VISIBLE);
        holder.interestTick.setImageResource(interest.isMyInterest() ? R.drawable.ic_me_added : R.drawable.ic_me_add);
        holder.interestText.setText(interest.getInterestText());
        holder.interestIcon.setImageResource(interest.getInterestIcon());

        // Only the icon is clickable; the listener captures both this holder and the entry bound
        // now.
        InstrumentationCallbacks.setOnClickListenerCalled(holder.interestIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interest.setMyInterest(true);
                holder.interestTick.setImageResource(R.drawable.ic_me_added);
                // Re-read at click time because removals shift rows after binding; a holder no
                // longer in the adapter reports a negative position and the range check skips the
                // rest.
                final int position = holder.getAdapterPosition();
                if (position >= 0 && position < MeInterestsAdapter.this.interests.size()) {
                    if (MeInterestsAdapter.this.listener != null) {
                        // The listener gets the entry at the current position, read again from the
                        // list rather than the captured interest.
                        MeInterestsAdapter.this.listener.onInterestSelected(MeInterestsAdapter.this.interests.get(position));
                    }
                    // For example, with selectedPosition 0 and a tap at position 2, the value
                    // becomes 2 and the whole list is rebound at once, before the delayed removal.
                    MeInterestsAdapter.this.setSelectedPosition(position);
                    final MyInterestMap chosen = MeInterestsAdapter.this.interests.get(position);
                    // Remove the chosen interest after a short delay so the tick change is visible
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Looked up again on run because another removal during the 300 ms delay
                            // may have shifted or already removed it.
                            int index = MeInterestsAdapter.this.interests.indexOf(chosen);
                            if (index >= 0) {
                                // Removing at the looked-up index and notifying that same index
                                // keeps the list and the adapter's count in step; if the entry is
                                // already gone, nothing is notified.
                                MeInterestsAdapter.this.interests.remove(index);
                                MeInterestsAdapter.this.notifyItemRemoved(index);
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.interests.size();
    }

    public void setInterestSelectionListener(InterestSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only a change of value calls notifyDataSetChanged, so repeated taps at one position cause no
     * extra full rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindInterest(holder, position);
    }
}
