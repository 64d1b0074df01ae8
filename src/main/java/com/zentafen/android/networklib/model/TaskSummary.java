/*
 * Holds three plan-wide task counts read by their serialized names; the remaining count is
 * returned as sent, not derived from total minus completed.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

/** The task counts over the member's whole coaching plan. */
public class TaskSummary {
    @SerializedName("completedTaskCount")
    private int completedTaskCount;
    @SerializedName("totalTaskCount")
    private int totalTaskCount;
    @SerializedName("remainingTaskCount")
    private int remainingTaskCount;

    public int getCompletedTaskCount() {
        return completedTaskCount;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public int getRemainingTaskCount() {
        return remainingTaskCount;
    }
}
