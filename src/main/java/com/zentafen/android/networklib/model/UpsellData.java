/*
 * Realm-persisted record of upsell eligibility, with a month count and a percentage discount,
 * filled from JSON keys and readable or writable through getters and setters.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class UpsellData extends RealmObject {

    /**
     * The boxed types can hold null, so every getter returns null for a value that was never set.
     * For example, using isEligible() directly in an if statement throws a NullPointerException in
     * that case.
     */
    @SerializedName("isEligible")
    private Boolean isEligible;

    @SerializedName("upsellMonths")
    private Integer upsellMonths;

    @SerializedName("upsellPercentageDiscount")
    private Double upsellPercentageDiscount;

    public Boolean isEligible() {
        return isEligible;
    }

    /**
     * On a Realm-managed instance, setters must run inside a write transaction. A detached
     * instance can be changed freely.
     */
    public void setEligible(Boolean eligible) {
        isEligible = eligible;
    }

    public Integer getUpsellMonths() {
        return upsellMonths;
    }

    public void setUpsellMonths(Integer upsellMonths) {
        this.upsellMonths = upsellMonths;
    }

    public Double getUpsellPercentageDiscount() {
        return upsellPercentageDiscount;
    }

    public void setUpsellPercentageDiscount(Double upsellPercentageDiscount) {
        this.upsellPercentageDiscount = upsellPercentageDiscount;
    }

    /**
     * Prints all three fields, and a value that was never set appears as the text null.
     */
    @Override
    public String toString() {
        return "UpsellResult{" +
                "isEligible=" + isEligible +
                ", upsellMonths=" + upsellMonths +
                ", upsellPercentageDiscount=" + upsellPercentageDiscount +
                '}';
    }
}
