package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.util.DateUtil;

import java.util.Date;

/**
 * The member's Top Spot (Boost) state as the server reports it: the most recent activation and
 * the free and purchased activations left. The screens read the activation under several names
 * (details, current session, current boost, current top spot, most recent activation) and the
 * counts under several names; all of them read the same fields.
 */
public class TopSpotStatus extends AttributesResult {

    public enum TopSpotState {
        ACTIVE, RECENT, REMAINING, PURCHASABLE
    }

    @SerializedName("mostRecentActivation")
    private Activation mostRecentActivation;
    @SerializedName("remainingFree")
    private int remainingFree;
    @SerializedName("remainingPurchased")
    private int remainingPurchased;
    @SerializedName("oneClickEligible")
    private boolean oneClickEligible;

    public Activation getMostRecentActivation() {
        return mostRecentActivation;
    }

    public Activation getDetails() {
        return mostRecentActivation;
    }

    public Activation getCurrentSession() {
        return mostRecentActivation;
    }

    public Activation getCurrentBoost() {
        return mostRecentActivation;
    }

    public Activation getCurrentTopSpot() {
        return mostRecentActivation;
    }

    /** Free activations left. */
    public int getBonusCount() {
        return remainingFree;
    }

    public int getGrantedCount() {
        return remainingFree;
    }

    public int getFreeBoostsLeft() {
        return remainingFree;
    }

    public int getAvailableFreeCount() {
        return remainingFree;
    }

    /** Purchased activations left. */
    public int getAvailableCount() {
        return remainingPurchased;
    }

    public int getRemainingCount() {
        return remainingPurchased;
    }

    public int getPurchasedCount() {
        return remainingPurchased;
    }

    public int getPaidBoostsLeft() {
        return remainingPurchased;
    }

    public int getAvailablePaidCount() {
        return remainingPurchased;
    }

    public boolean isOneClickEligible() {
        return oneClickEligible;
    }

    /**
     * Running now; else ended within the last 24 hours; else activations left; else only buyable.
     */
    public TopSpotState getState() {
        if (mostRecentActivation != null && mostRecentActivation.isActive()) {
            return TopSpotState.ACTIVE;
        }
        if (mostRecentActivation != null && mostRecentActivation.isRecent()) {
            return TopSpotState.RECENT;
        }
        if (remainingFree + remainingPurchased > 0) {
            return TopSpotState.REMAINING;
        }
        return TopSpotState.PURCHASABLE;
    }

    /**
     * One activation of a Top Spot: its window and whether it runs.
     */
    public static class Activation {
        private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

        @SerializedName("activationId")
        private String activationId;
        @SerializedName("isFree")
        private boolean isFree;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("isRunning")
        private boolean isRunning;
        @SerializedName("hasRun")
        private boolean hasRun;

        public String getActivationId() {
            return activationId;
        }

        public String getId() {
            return activationId;
        }

        public boolean isFree() {
            return isFree;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startDate;
        }

        public String getLastStartTime() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endDate;
        }

        public boolean isRunning() {
            return isRunning;
        }

        public boolean isActive() {
            return isRunning;
        }

        public boolean isLive() {
            return isRunning;
        }

        public boolean isFinished() {
            return hasRun && !isRunning;
        }

        public boolean isResultsReady() {
            return hasRun;
        }

        /** Nothing of the activation is left to run. */
        public boolean isExhausted() {
            return isFinished();
        }

        /** Ended less than 24 hours ago. */
        public boolean isRecent() {
            Date end = DateUtil.parseUtcMillis(endDate);
            return isFinished() && end != null && System.currentTimeMillis() - end.getTime() < DAY_MILLIS;
        }

        /** Over within the last 24 hours: its results are still shown (TopSpotPostPurchase). */
        public boolean isOver24Hours() {
            return isRecent();
        }
    }
}
