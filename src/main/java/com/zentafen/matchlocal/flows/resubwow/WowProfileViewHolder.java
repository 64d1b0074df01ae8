/*
 * Holds one row's data binding. When the row is clicked, it flips the selection of whichever view
 * model is bound to it at that moment.
 */
package com.zentafen.matchlocal.flows.resubwow;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.matchlocal.databinding.WowItemBinding;

class WowProfileViewHolder extends RecyclerView.ViewHolder {

  private final WowItemBinding binding;

  WowProfileViewHolder(final WowItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
    InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // The view model is read at click time rather than in the constructor, because the adapter
        // binds a new one each time the row is reused.
        getBinding().getViewModel().toggleSelected();
      }
    });
  }

  WowItemBinding getBinding() {
    return binding;
  }
}
