package com.zentafen.matchlocal.flows.subscriptionbenefits;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.android.networklib.model.SubscriptionBenefitsResult;

import java.util.List;

import javax.inject.Inject;

/**
 * The benefits screen's state: the benefit list the adapter reads.
 */
public class SubscriptionBenefitsViewModel extends ViewModel {

    private final SubscriptionBenefitsRepository repository;

    @Inject
    public SubscriptionBenefitsViewModel(SubscriptionBenefitsRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<SubscriptionBenefitsResult.Benefit>> getBenefits() {
        return repository.getBenefits();
    }

    public void loadBenefits() {
        repository.refresh();
    }

    /** The list was shown: its benefits are no longer new. */
    public void onBenefitsShown() {
        repository.markViewed();
    }
}
