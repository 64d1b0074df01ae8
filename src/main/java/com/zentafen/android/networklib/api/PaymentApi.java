package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.PurchaseReceipt;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the Payment endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface PaymentApi {

    /**
     * The receipt of the member's latest web purchase, asked for after a rate card reached its
     * confirmation page; an error reply when the server holds no purchase.
     */
    @GET("/api/payments/receipt")
    Call<PurchaseReceipt> getReceipt();
}
