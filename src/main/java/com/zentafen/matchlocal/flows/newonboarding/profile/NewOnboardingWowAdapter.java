/*
 * Shows profiles as cards, each with a photo, a name, an "age | location" line and a checkmark
 * overlay, and lets the user toggle each profile's selection. The constructor marks every profile
 * selected. A tap flips that profile's flag in the holder's onClick and rebinds the row, which
 * then shows or hides the overlay from the flag. getSelectedIds and getUnselectedIds read the same
 * flags to split the profile ids. The list is the caller's own instance, so setSelected changes
 * show on the caller's MatchProfile objects.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchProfile;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewOnboardingWowAdapter extends RecyclerView.Adapter<NewOnboardingWowAdapter.NewOnboardingWowVH> {
    private List<MatchProfile> profiles;

    /**
     * Pre-selecting here makes every card start with its overlay visible; a null list fails on
     * size().
     */
    public NewOnboardingWowAdapter(List<MatchProfile> profiles) {
        this.profiles = profiles;
        for(int i = 0; i < profiles.size(); i++){
            this.profiles.get(i).setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public NewOnboardingWowAdapter.NewOnboardingWowVH onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newonboarding_wow_item_v2, parent, false);
        return new NewOnboardingWowAdapter.NewOnboardingWowVH(view);
    }

    @Override
    public void onBindViewHolder(NewOnboardingWowAdapter.NewOnboardingWowVH holder, int position) {
        Picasso.get().load(ImageLoader2.getImageUrl(profiles.get(position).getPhotoUrl())).into(holder.mUserImage);
        MatchProfile linkedProfile = profiles.get(position);

        // Both branches are needed because holders are recycled; setting only VISIBLE would leave
        // the overlay showing on a reused row for an unselected profile.
        if(linkedProfile.isSelected()) {
            holder.checkboxView.setVisibility(View.VISIBLE);
        }else{
            holder.checkboxView.setVisibility(View.GONE);
        }

        holder.mProfileNameView.setText(linkedProfile.getName());
        // This is string concatenation: age 34 and location "Austin" give "34 | Austin", and a
        // null location prints as "null".
        holder.mAgeLocationView.setText(linkedProfile.getAge() + " | " + linkedProfile.getLocation());

    }
    /**
     * Collects ids in list order where the flag is set. With nothing toggled since construction it
     * returns every id, and an empty list gives an empty result.
     */
    public ArrayList<String> getSelectedIds(){
        ArrayList<String> selectedIds = new ArrayList<>();
        for(MatchProfile linkedProfile : profiles){
            if(linkedProfile.isSelected()){
                selectedIds.add(linkedProfile.getId());
            }
        }
        return selectedIds;
    }

    /**
     * The complement of getSelectedIds: for the same flags, each profile's id lands in exactly one
     * of the two lists.
     */
    public ArrayList<String> getUnselectedIds(){
        ArrayList<String> selectedIds = new ArrayList<>();
        for(MatchProfile linkedProfile : profiles){
            if(!linkedProfile.isSelected()){
                selectedIds.add(linkedProfile.getId());
            }
        }
        return selectedIds;
    }

    public class NewOnboardingWowVH extends RecyclerView.ViewHolder {
        @BindView(R.id.ageLocation)
        TextView mAgeLocationView;

        @BindView(R.id.handle)
        TextView mProfileNameView;

        @BindView(R.id.picture)
        ImageView mUserImage;

        @BindView(R.id.cardView)
        CardView mCardView;

        @BindView(R.id.checkOverlay)
        View checkboxView;

        public NewOnboardingWowVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        //on click will switch a checkbox with two states, selected and unselected
        @OnClick
        public void onClick() {
            // A tap can arrive after the item was removed or while layout is pending, when the
            // position is NO_POSITION (-1); indexing profiles with it would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            MatchProfile linkedProfile = profiles.get(getAdapterPosition());
            linkedProfile.setSelected(!linkedProfile.isSelected());
            // Rebinding just this row re-runs onBindViewHolder, which updates the overlay from the
            // new flag.
            notifyItemChanged(getAdapterPosition());
        }
    }
}
