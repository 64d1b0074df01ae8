package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of the member's coaching plan as the server answers it: whether it is today or still
 * to come, its tasks and how many of them are done.
 */
public class TaskDay {
    @SerializedName("date")
    private String date;
    @SerializedName("isToday")
    private boolean isToday;
    @SerializedName("isFuture")
    private boolean isFuture;
    @SerializedName("totalTaskCount")
    private int totalTaskCount;
    @SerializedName("completedTaskCount")
    private int completedTaskCount;
    @SerializedName("tasks")
    private List<CoachingTask> tasks;

    public String getDate() {
        return date;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isFuture() {
        return isFuture;
    }

    /** A day that has begun: today or a past day. */
    public boolean isActive() {
        return !isFuture;
    }

    /** A past day whose tasks were not all done. */
    public boolean isIncomplete() {
        return !isToday && !isFuture && completedTaskCount < totalTaskCount;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public int getTaskCount() {
        return totalTaskCount;
    }

    public int getCompletedTaskCount() {
        return completedTaskCount;
    }

    /** The share of the day's tasks done, 0 to 1. */
    public float getProgress() {
        return totalTaskCount == 0 ? 0f : (float) completedTaskCount / totalTaskCount;
    }

    public List<CoachingTask> getTasks() {
        return tasks;
    }
}
