/*
 * Wraps two calls of the subscription API: one fetches the benefit list and hands the body to a
 * listener, the other tells the server the benefits were seen.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import com.zentafen.android.networklib.api.SubscriptionApi;
import com.zentafen.android.networklib.model.SubscriptionBenefitsResult;
import com.zentafen.matchlocal.network.NetworkCallback;

import retrofit2.Response;

/**
 * Asks the server for the member's subscription benefits and tells it when they have been seen.
 */
public class SubscriptionBenefitsDataSource {

    public interface BenefitsListener {
        void onBenefits(SubscriptionBenefitsResult result);
    }

    private final SubscriptionApi api;

    public SubscriptionBenefitsDataSource(SubscriptionApi api) {
        this.api = api;
    }

    /**
     * Asynchronous; the listener is called only from onSuccess and gets response.body() as is,
     * which may be null, so SubscriptionBenefitsRepository checks for it.
     */
    public void loadBenefits(final BenefitsListener listener) {
        api.getSubscriptionBenefits().enqueue(new NetworkCallback<SubscriptionBenefitsResult>() {
            @Override
            protected void onSuccess(Response<SubscriptionBenefitsResult> response) {
                listener.onBenefits(response.body());
            }
        });
    }

    /**
     * Fire-and-forget: nothing comes back to the caller.
     */
    public void markViewed() {
        api.markSubscriptionBenefitsAsViewed().enqueue(new NetworkCallback<Void>() {
            @Override
            protected void onSuccess(Response<Void> response) {
            }
        });
    }
}
