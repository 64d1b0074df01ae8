/*
 * Shows the benefit list kept by SubscriptionBenefitsViewModel, switching between the list and a
 * zero-state layout, and opens the purchase or events screen for a benefit. On view creation it
 * wires the adapter, which gets this fragment and the view model, observes the list, then asks for
 * a reload. Each non-empty delivery also tells the server the benefits were viewed. The open
 * methods are package-private, for callers in this package.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.subscription.ProfileProPurchaseActivity;
import com.zentafen.matchlocal.flows.topspot.TopSpotPurchaseView;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * The member's subscription benefits from the server, with the redeem actions of those that can be
 * redeemed; the zero state when the server lists none.
 */
public class SubscriptionBenefitsFragment extends Fragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.subscriptionBenefitsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.zero_state_layout)
    ZeroStateLayout mZeroStateLayout;
    @BindView(R.id.benefits_list_layout)
    RelativeLayout mBenefitsListLayout;

    private SubscriptionBenefitsViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before super.onAttach so viewModelFactory is set before onViewCreated builds
        // the view model with it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_benefits, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SubscriptionBenefitsViewModel.class);
        SubscriptionBenefitsAdapter adapter = new SubscriptionBenefitsAdapter(this, viewModel);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Observed with the view's lifecycle so the observer goes away with the view; a recreated
        // view gets the last list again right away, since the view model outlives it.
        viewModel.getBenefits().observe(getViewLifecycleOwner(), benefits -> {
            boolean empty = benefits.isEmpty();
            mZeroStateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            mBenefitsListLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            adapter.notifyDataSetChanged();
            // An empty list marks nothing as viewed; a non-empty one does so on every delivery,
            // including the redelivery after the view is recreated.
            if (!empty) {
                viewModel.onBenefitsShown();
            }
        });
        // Each view creation fetches again, even when a list is already held; the observer then
        // gets the new list.
        viewModel.loadBenefits();
    }

    void openProfilePro() {
        Intent intent = new Intent(requireContext(), ProfileProPurchaseActivity.class);
        intent.putExtra("PROFILE_PRO_NAVIGATE_FROM", 2);
        startActivity(intent);
    }

    void openTopSpot() {
        TopSpotPurchaseView.start(requireActivity(), false);
    }

    void openEvents() {
        com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity.start(requireActivity(), "");
    }
}
