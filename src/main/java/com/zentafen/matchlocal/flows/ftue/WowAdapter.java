/*
 * Shows a list of profiles as checkable photo cards and writes each card's checked state back into
 * that profile's selected flag. Each holder remembers the position it was last bound to, so a
 * click toggles the card and updates the profile at that position. The first five positions are
 * marked selected the first time each is bound. After that, binding restores the profile's own
 * flag.
 */
package com.zentafen.matchlocal.flows.ftue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchProfile;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WowAdapter extends RecyclerView.Adapter<WowAdapter.WowAdapterViewHolder> {

    private List<MatchProfile> items;
    /**
     * One flag for each of positions 0 to 4, recording whether the default selection has already
     * been applied, so a card scrolled back into view is not re-selected after the user cleared
     * it.
     */
    private final boolean[] defaultApplied = new boolean[5];

    public WowAdapter(List<MatchProfile> items) {
        this.items = items;
    }

    @Override
    public WowAdapter.WowAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ftue_wow_item, parent, false);
        return new WowAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WowAdapter.WowAdapterViewHolder holder, int position) {
        holder.bind(position);

        // This runs after bind, so the default overrides the profile's stored flag only on first
        // display; positions 5 and above are never pre-selected.
        if (position < 5 && !defaultApplied[position]) {
            defaultApplied[position] = true;
            holder.applyChecked();
        }

        Picasso.get()
                .load(ImageLoader2.getImageUrl(items.get(position).getPhotoUrl()))
                .into(holder.mUserImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WowAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.picture)
        ImageView mUserImage;
        private CheckableCardView card;
        private int position;

        public WowAdapterViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a CheckableCardView, or this cast throws.
            card = (CheckableCardView) itemView;
            ButterKnife.bind(this, card);
            InstrumentationCallbacks.setOnClickListenerCalled(card, this);
        }

        @Override
        public void onClick(View v) {
            CheckableCardView card = (CheckableCardView)v;
            card.toggle();
            items.get(position).setSelected(card.isChecked());
        }

        public void bind(int position) {
            this.position = position;
            card.setChecked(items.get(position).isSelected());
        }

        private void applyChecked() {
            card.setChecked(true);
            items.get(position).setSelected(true);
        }
    }
}
