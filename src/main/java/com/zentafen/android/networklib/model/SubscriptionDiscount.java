package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.AttributesResult;

/**
 * The subscription discount the server offers the member: a promo code, empty for none.
 */
public class SubscriptionDiscount extends AttributesResult {
    @SerializedName("discountCode")
    private String discountCode;

    public String getDiscountCode() {
        return discountCode;
    }
}
