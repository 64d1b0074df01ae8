/*
 * Realm-stored record of one A/B test assignment, filled by Gson from JSON keys such as
 * "IsInTest", "Name" and "VariantName". The getters and setters only read and write the fields.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AbTest extends RealmObject {

    /**
     * Holds the value of the JSON key "__type" and is stored like any other field.
     */
    @SerializedName("__type")
    private String type;
    @SerializedName("IsInTest")
    private boolean isInTest;
    @SerializedName("Log")
    private boolean log;
    @SerializedName("Name")
    private String name;
    @SerializedName("VariantName")
    private String variantName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean getters keep the "get" prefix: getIsInTest and getLog.
     */
    public boolean getIsInTest() {
        return isInTest;
    }

    public void setIsInTest(boolean isInTest) {
        this.isInTest = isInTest;
    }

    public boolean getLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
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
