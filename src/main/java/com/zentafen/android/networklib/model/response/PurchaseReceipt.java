package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's receipt for a web purchase: the confirmation shown to the member after a rate card
 * reached its confirmation page. The screens read the details as "details" or as "receipt".
 */
public class PurchaseReceipt extends AttributesResult {

    @SerializedName("receipt")
    private Details details;

    public Details getDetails() {
        return details;
    }

    public Details getReceipt() {
        return details;
    }

    public static class Details {
        @SerializedName("message")
        private String message;
        @SerializedName("confirmationNumber")
        private String confirmationNumber;
        @SerializedName("transactionDate")
        private String transactionDate;
        @SerializedName("paidThroughDate")
        private String paidThroughDate;

        public String getMessage() {
            return message;
        }

        public String getConfirmationNumber() {
            return confirmationNumber;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getPaidThroughDate() {
            return paidThroughDate;
        }
    }
}
