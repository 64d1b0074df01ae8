/*
 * Carries the subscription benefits reply: a list of Benefit entries, each with a type from
 * BenefitConstants, a new flag, an activation status and a purchase status.
 */
package com.zentafen.android.networklib.model;

import com.zentafen.android.networklib.constants.BenefitConstants;

import java.util.List;

/**
 * The member's subscription benefits, as GET /api/subscriptionbenefits answers them.
 */
public class SubscriptionBenefitsResult {

    /**
     * Has no initialiser, so it is null until filled in.
     */
    private List<Benefit> benefits;

    public List<Benefit> getBenefits() {
        return benefits;
    }

    public static class Benefit {

        public enum ActivationStatus { PENDING_ACTIVATION, ACTIVATED }

        public enum PurchaseStatus { ELIGIBLE_TO_PURCHASE, COMPLIMETARY_GRANT, PURCHASED, NOT_ELIGIBLE }

        private BenefitConstants.BenefitType type;
        private boolean isNew;
        /**
         * Both statuses are null until filled in, since neither field has an initialiser.
         */
        private ActivationStatus activationStatus;
        private PurchaseStatus purchaseStatus;

        public BenefitConstants.BenefitType getType() {
            return type;
        }

        public boolean isNew() {
            return isNew;
        }

        public ActivationStatus getActivationStatus() {
            return activationStatus;
        }

        public PurchaseStatus getPurchaseStatus() {
            return purchaseStatus;
        }
    }
}
