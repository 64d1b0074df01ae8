/*
 * Inflates the intro layout and records an impression each time its view is created. Watch sends a
 * tracked event, starts the content hub and dismisses the dialog. The later button only dismisses
 * it.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;

/** Shown once on the Me tab when Match Video is on: what it is; Watch opens the video hub, Not now closes. */
public class MatchVideoIntroDialog extends BaseDialogFragment {

    /**
     * The tag callers use when showing and finding this dialog.
     */
    public static String getDialogTag() {
        return "MatchVideoIntroDialog";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, R.layout.dialog_match_video_intro);
        // Counted on each view creation, so a recreated dialog records the impression again.
        AnalyticsTracker2.trackImpression(AnalyticsTracker2.formatEvent("matchtalks_%s_profile_introdialog_viewed"));
        view.findViewById(R.id.matchVideoIntroWatch).setOnClickListener(v -> {
            AnalyticsTracker2.sendEvent(AnalyticsTracker2.formatEvent("matchtalks_%s_profile_introdialog_watchtapped"));
            // The hub is started before dismiss, using the dialog's context while it is still
            // attached.
            startActivity(new Intent(requireContext(), MatchVideoContentHubActivity.class));
            dismiss();
        });
        // Closing this way sends no analytics event.
        view.findViewById(R.id.matchVideoIntroLater).setOnClickListener(v -> dismiss());
        return view;
    }
}
