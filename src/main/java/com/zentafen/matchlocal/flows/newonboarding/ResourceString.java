/*
 * Serializable reference to an Android string resource that resolves to text when given a context.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import java.io.Serializable;

public class ResourceString implements Serializable {
    private int resourceId = -1;

    public ResourceString() {
    }

    public ResourceString(int resId) {
        resourceId = resId;
    }

    public String resolve(Context context) {
        // Only positive ids are looked up; the default -1 or an id of 0 resolves to an empty
        // string.
        if (resourceId > 0) {
            return context.getString(resourceId);
        }

        return "";
    }
}
