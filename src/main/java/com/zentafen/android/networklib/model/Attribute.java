/*
 * Realm-stored attribute that pairs a numeric id with a name, read by Gson from the JSON keys "Id"
 * and "Name". Its accessors simply get and set those two fields.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class Attribute extends RealmObject {

    @SerializedName("Id")
    private int attributeId;

    @SerializedName("Name")
    private String name;

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
