package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.SubscriptionBenefitsResult;
import com.zentafen.android.networklib.model.SubscriptionDiscount;
import com.zentafen.android.networklib.model.SubscriptionSummary;
import com.zentafen.android.networklib.model.response.SubscriptionStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit interface of the Subscription endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface SubscriptionApi {

    /** Whether the member is subscribed, on which site, and whether it renews. */
    @GET("/api/subscription/status")
    Call<SubscriptionStatus> getSubscriptionStatus();

    /** Whether the reply-for-free offer is open to the member. */
    @GET("/api/subscription/replyforfree")
    Call<Boolean> getReplyForFree();

    /** The discount promo code offered to the member, empty for none. */
    @GET("/api/subscription/discount")
    Call<SubscriptionDiscount> getSubscriptionDiscount();

    /** The member's subscription tier (premium, elite). */
    @GET("/api/subscriptionsummary")
    Call<SubscriptionSummary> getSubscriptionSummary();

    /** The member's subscription benefits, each with its redeem state and whether it is new. */
    @GET("/api/subscriptionbenefits")
    Call<SubscriptionBenefitsResult> getSubscriptionBenefits();

    /** The member saw the benefits: none of them is new any more. */
    @POST("/api/subscriptionbenefits/viewed")
    Call<Void> markSubscriptionBenefitsAsViewed();
}
