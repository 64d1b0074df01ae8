/*
 * Formats and dials phone numbers and handles taps on the Match Phone control of a profile or
 * conversation. callPhoneNumber and formatPhone both pass their input through digitsOnly first, so
 * the displayed number and the tel: URI come from the same digit string. onMatchPhoneClicked2
 * chooses between purchase, verification, sending an invite or opening MatchTalkActivity from the
 * two users' statuses, and returns the status the caller should show next. showRequestSentDialog
 * builds its dialog through the private showMessageDialog, and hasFeature delegates to
 * isAvailableStatus.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;

public class PhoneUtils {
    private static final String LOG_TAG = PhoneUtils.class.getSimpleName();

    public static void callPhoneNumber(Context baseContext, String phoneNumber) {
        final String formattedNumber = digitsOnly(phoneNumber);
        // digitsOnly returns "" rather than null, so the empty test is what stops the flow for
        // null or digit-less input such as "abc"; a null context also returns without any dialog.
        if ((baseContext == null) || (formattedNumber == null) || formattedNumber.isEmpty()) {
            return;
        }

        // The confirmation text shows the number in formatPhone's layout, while the URI below uses
        // the raw digits.
        String dialog = String.format(baseContext.getString(R.string.mtalk_verify_call), formatPhone(formattedNumber));
        DialogUtils.showConfirmDialog(baseContext, dialog, null, null, (dialog1, which) -> {
            Uri phoneNumberUri = Uri.parse("tel:" + formattedNumber);
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, phoneNumberUri);
            // NEW_TASK lets startActivity succeed when baseContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baseContext.startActivity(intent);
        });
    }

    public static String formatPhone(String originalNumber) {
        if (originalNumber == null) return "";

        // Builds the "(AAA) BBB-CCCC" layout group by group from the digit count, so partial input
        // gives partial output instead of failing on substring bounds.
        StringBuilder phoneNumberBuilder = new StringBuilder();

        String expectedStrippedFormmat = digitsOnly(originalNumber);
        // Four or more digits close the area-code parenthesis; one to three digits leave it open,
        // e.g. "55" gives "(55".
        if (expectedStrippedFormmat.length() >= 4) {
            phoneNumberBuilder.append("(");
            phoneNumberBuilder.append(expectedStrippedFormmat.substring(0, 3));
            phoneNumberBuilder.append(") ");
        } else if (expectedStrippedFormmat.length() > 0) {
            phoneNumberBuilder.append("(");
            phoneNumberBuilder.append(expectedStrippedFormmat);
        }

        // Middle group is digits 4 to 6, or whatever part of them exists; for exactly three digits
        // substring(3) is empty, so "555" stays "(555".
        if (expectedStrippedFormmat.length() >= 6) {
            phoneNumberBuilder.append(expectedStrippedFormmat.substring(3, 6));
        } else if (expectedStrippedFormmat.length() >= 3) {
            phoneNumberBuilder.append(expectedStrippedFormmat.substring(3));
        }

        // Seven or more digits add the last group, e.g. "5551234" gives "(555) 123-4" and
        // "5551234567" gives "(555) 123-4567".
        if (expectedStrippedFormmat.length() >= 7) {
            phoneNumberBuilder.append("-");

            // If there is an extension present, do not show more than 4 digits
            if (expectedStrippedFormmat.length() < 11) {
                phoneNumberBuilder.append(expectedStrippedFormmat.substring(6));
            } else {
                // Eleven or more digits keep only positions 6 to 9, e.g. "15551234567" gives
                // "(155) 512-3456".
                phoneNumberBuilder.append(expectedStrippedFormmat.substring(6, 10));
            }
        }
        return phoneNumberBuilder.toString();
    }

    public static String digitsOnly(CharSequence phoneNumber) {
        if (phoneNumber == null) return "";
        // Concatenation turns any CharSequence, such as an Editable, into a String; formatPhone
        // relies on the non-null result before calling length.
        String inputString = "" + phoneNumber;
        String pattern = "[^[0-9]]*";

        return inputString.replaceAll(pattern, "");
    }

    public static MatchPhoneStatus onMatchPhoneClicked2(Context baseContext, MatchPhoneStatus currentUserStatus, MatchPhoneStatus targetUserStatus, String targetUserId, boolean isExpandedCard, boolean comingFromMTalk) {
        final boolean hasVerified = AppPreferences.hasVerifiedMatchPhoneNumber();
        // Both statuses must be non-null: this log line and the switch below dereference them.
        AppLogger.fine(LOG_TAG,"mtalk: onMatchPhoneClicked(currentUserStatus=" + currentUserStatus.getValue() + ", targetUserStatus=" + targetUserStatus.getValue() + ", hasVerified? " + hasVerified + ", navFromMtalk? " + comingFromMTalk);

        if (isExpandedCard) {
            AnalyticsTracker2.trackViewEvent("_baseprofileview_MatchPhoneExpandedCard_Clicked");
        } else {
            AnalyticsTracker2.trackViewEvent("_MP_CONVOPAGE_CLICKEDMPICON");
        }

        // A current user without the feature is sent to buy it: female users to the MatchTalk
        // purchase, others to the subscription screen, which needs baseContext to be a
        // MatchActivity for the cast. The status is returned unchanged.
        if (currentUserStatus == MatchPhoneStatus.DOESNOTHAVEFEATURE) {
            if (CurrentUserCache.isFemale()) {
                SubscriptionManager.startMatchTalkPurchase(baseContext);
            } else {
                ((MatchActivity) baseContext).startSubscriptionActivityForResult(313);
            }
            return currentUserStatus;
        }

        // Fall back to the current user's status when the target user does not have the feature.
        MatchPhoneStatus actualActionStatus = targetUserStatus;
        if (targetUserStatus == MatchPhoneStatus.DOESNOTHAVEFEATURE) {
            actualActionStatus = currentUserStatus;
        }

        // Statuses not listed in any case do nothing and return currentUserStatus as given.
        switch (actualActionStatus) {
            case RESPONSEPENDING:
            case RECEIVEDPENDING:
            case CONNECTED:
            case REQUESTSENT:
                Intent intent = new Intent(baseContext, MatchTalkActivity.class);
                // CLEAR_TOP finishes the activities above an existing MatchTalkActivity in the
                // task instead of stacking another one on top.
                if (comingFromMTalk) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                baseContext.startActivity(intent);
                break;

            // Show Match Phone introduction if not yet verified
            case NOTCONNECTED:
            case NOCONNECTION:
                if (hasVerified) {
                    // Only verified users send the invite; SENTPENDING is returned as soon as the
                    // request is handed to ApiRequests, before any response.
                    ApiRequests.requestMatchTalkInvite(new RequestMatchTalkInviteRequestEvent(targetUserId));
                    currentUserStatus = MatchPhoneStatus.SENTPENDING;
                } else {
                    // Unverified users go to phone verification first, and the status is returned
                    // unchanged.
                    PhoneVerificationActivity.startForResult(baseContext);
                }
                break;
                
            case SENTPENDING:
                intent = new Intent(baseContext, MatchTalkActivity.class);
                // The same source and tab extras as showRequestSentDialog uses, so both paths open
                // the same tab.
                intent.putExtra("source", "profile");
                intent.putExtra("TAB_SELECTION", 2);
                if (comingFromMTalk) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                baseContext.startActivity(intent);
                break;
        }
        return currentUserStatus;
    }

    public static void showRequestSentDialog(Context baseContext, String name) {
        // Shows nothing for a null context or a null or empty name.
        if ((baseContext == null) || Strings.isNullOrEmpty(name)) return;

        String dialogMessage = String.format(baseContext.getString(R.string.mtalk_request_sent), name);
        showMessageDialog(baseContext, dialogMessage, R.string.mtalk_request_sent_phonebook, (dialog, which) -> {
            // Uses the application instance as context, which is why NEW_TASK is required below.
            Intent intent = new Intent(MatchApplication.getInstance(), MatchTalkActivity.class);
            intent.putExtra("source", "profile");
            intent.putExtra("TAB_SELECTION", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MatchApplication.getInstance().startActivity(intent);
        });
    }

    private static void showMessageDialog(Context mContext, String dialog, int okText, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = DialogUtils.showConfirmDialogWithLabels(mContext, dialog, null, okText, R.string.mtalk_request_sent_empty, null, listener);
        // findViewById can return null; the message then keeps the plain text DialogUtils set.
        TextView viewById = (TextView) alertDialog.findViewById(android.R.id.message);
        if(viewById != null) {
            viewById.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Replaces the plain message with parsed HTML so markup in the formatted string
            // renders.
            viewById.setText(Html.fromHtml(dialog));
        }

        Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setTextColor(alertDialog.getContext().getResources().getColor(R.color.style_guide_match_blue));
            okButton.setAllCaps(false);
        }
    }


    public static boolean isAvailableStatus(String status) {
        // Case-insensitive comparison; null is not available, and any other string, the empty one
        // included, counts as available.
        return ( (status != null) && !MatchPhoneStatus.DOESNOTHAVEFEATURE.getValue().toUpperCase().equals(status.toUpperCase()) );
    }

    public static boolean hasFeature(MatchPhoneStatus matchPhoneStatus) {
        if ((matchPhoneStatus != null) && (matchPhoneStatus.getValue() != null))
        {
            // A null status or a null value means no feature.
            return isAvailableStatus(matchPhoneStatus.getValue());
        }
        return false;
    }

    public static String stripFormatting(String content) {
        if (content == null) return "";
        // Removes commas, #, +, ;, * and uppercase N; digits and every other character stay.
        return content.replaceAll("[,#+;*N]*", "");
    }
}
