/*
 * Keeps the benefit list as LiveData that observers share, and refreshes it through
 * SubscriptionBenefitsDataSource.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.model.SubscriptionBenefitsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the member's latest benefit list from the server (empty when the server lists none).
 */
public class SubscriptionBenefitsRepository {

    private final SubscriptionBenefitsDataSource dataSource;
    /**
     * Holds no value until the first reply arrives, so observers see nothing before then.
     */
    private final MutableLiveData<List<SubscriptionBenefitsResult.Benefit>> benefits = new MutableLiveData<>();

    public SubscriptionBenefitsRepository(SubscriptionBenefitsDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public LiveData<List<SubscriptionBenefitsResult.Benefit>> getBenefits() {
        return benefits;
    }

    public void refresh() {
        // A null result or null list becomes an empty list, so observers never get null; postValue
        // lets the reply land from any thread.
        dataSource.loadBenefits(result -> benefits.postValue(
                result == null || result.getBenefits() == null ? new ArrayList<>() : result.getBenefits()));
    }

    public void markViewed() {
        dataSource.markViewed();
    }
}
