/*
 * Records one named test and the variant this user falls in, parsed by Gson from capitalized JSON
 * keys and stored by Realm under the Java field names, such as inTest for IsInTest.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Test extends RealmObject {
    @SerializedName(value = "IsInTest")
    private boolean inTest;

    @SerializedName(value = "Name")
    private String name;

    @SerializedName(value = "VariantName")
    private String variantName;

    public boolean isInTest() {
        return inTest;
    }

    public void setInTest(boolean inTest) {
        this.inTest = inTest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }
}
