/*
 * Holds a discount offer that Gson fills from JSON and Realm persists. It pairs a numeric discount
 * value with two monthly amounts that are kept as server text. The public getters and setters go
 * through realmGet$/realmSet$, so a Realm proxy subclass can redirect them to the stored row.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class OnlineDiscount extends RealmObject {

    /**
     * Stays 0 when the JSON omits it. Nothing here links it to the two monthly strings, which are
     * stored exactly as received and never computed from it.
     */
    @SerializedName("discountValue")
    private int discountValue;
    @SerializedName("monthlyValueWithDiscount")
    private String monthlyValueWithDiscount;
    @SerializedName("monthlyValueWithoutDiscount")
    private String monthlyValueWithoutDiscount;

    public OnlineDiscount() {
        // Managed Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getDiscountValue() {
        return realmGet$discountValue();
    }

    public void setDiscountValue(int discountValue) {
        realmSet$discountValue(discountValue);
    }

    public String getMonthlyValueWithDiscount() {
        return realmGet$monthlyValueWithDiscount();
    }

    public void setMonthlyValueWithDiscount(String monthlyValueWithDiscount) {
        realmSet$monthlyValueWithDiscount(monthlyValueWithDiscount);
    }

    public String getMonthlyValueWithoutDiscount() {
        return realmGet$monthlyValueWithoutDiscount();
    }

    public void setMonthlyValueWithoutDiscount(String monthlyValueWithoutDiscount) {
        realmSet$monthlyValueWithoutDiscount(monthlyValueWithoutDiscount);
    }

    public int realmGet$discountValue() {
        return discountValue;
    }

    public String realmGet$monthlyValueWithDiscount() {
        return monthlyValueWithDiscount;
    }

    public String realmGet$monthlyValueWithoutDiscount() {
        return monthlyValueWithoutDiscount;
    }

    public void realmSet$discountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void realmSet$monthlyValueWithDiscount(String monthlyValueWithDiscount) {
        this.monthlyValueWithDiscount = monthlyValueWithDiscount;
    }

    public void realmSet$monthlyValueWithoutDiscount(String monthlyValueWithoutDiscount) {
        this.monthlyValueWithoutDiscount = monthlyValueWithoutDiscount;
    }

}
