/*
 * Feeds a list of WowProfile objects into a RecyclerView. Each row is a data-bound resub_wow_item,
 * and every bind attaches a fresh view model for the profile at that position.
 */
package com.zentafen.matchlocal.flows.resubwow;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.WowProfile;
import com.zentafen.matchlocal.databinding.WowItemBinding;

import java.util.List;

class WowProfileAdapter extends RecyclerView.Adapter<WowProfileViewHolder> {
  private final List<WowProfile> profiles;

  WowProfileAdapter(final List<WowProfile> profiles) {
    // Keeps the caller's list reference, not a copy, so the caller and the adapter see the same
    // profile objects.
    this.profiles = profiles;
  }

  @Override
  public WowProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    WowItemBinding binding = WowItemBinding.bind(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.resub_wow_item, parent, false));
    return new WowProfileViewHolder(binding);
  }

  @Override public void onBindViewHolder(WowProfileViewHolder holder, int position) {
    WowProfile profile = profiles.get(position);
    // The new view model keeps no state of its own. Selection lives on the WowProfile, so a
    // recycled row shows the correct state for its new position.
    WowProfileViewModel viewModel = new WowProfileViewModel(profile);
    holder.getBinding().setViewModel(viewModel);
  }

  @Override public int getItemCount() {
    return profiles.size();
  }
}
