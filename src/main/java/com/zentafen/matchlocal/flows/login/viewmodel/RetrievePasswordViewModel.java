/*
 * Drives a retrieve-password form with a single login field. The inherited watcher stores each
 * edit, then isFormValid checks it and recolors the field, and its result becomes the loading
 * flag. A send click hides the keyboard, logs the click and asks for confirmation. Only the
 * dialog's positive action posts the request event.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import android.content.Context;
import androidx.databinding.ObservableInt;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.events.RetrievePasswordRequestEvent;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class RetrievePasswordViewModel extends EmailFormViewModel {

    public interface OnSentListener {
        void onSent();
    }

    private String email;

    private ObservableInt emailColor = new ObservableInt(R.color.primary);

    private OnSentListener listener;

    public RetrievePasswordViewModel(Context context) {
        super(context);
    }

    public void setListener(OnSentListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isFormValid() {
        boolean isValid = validator.isValidLogin(getEmail());
        // The color update is a side effect of validation, so it happens on every text change.
        emailColor.set(isValid ? R.color.style_guide_success_green : R.color.style_guide_notification_red);
        return isValid;
    }

    public ObservableInt getEmailColor() {
        return emailColor;
    }

    @Override
    protected void onInputChanged(String input) {
        setEmail(input);
    }

    public String getEmail() {
        return email;
    }

    public void onSendClicked(View view) {
        hideKeyboard();
        AnalyticsTracker2.trackViewEvent("_FORGOTPASSWORD_SENDEMAILCTA_CLICKED");
        showConfirmDialog();
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private void showConfirmDialog() {
        DialogUtils.showDialog(getContext(), getContext().getString(R.string.text_retrieve_password_prompt_message),
                getContext().getString(R.string.text_retrieve_password), (dialog, which) -> {
                    RetrievePasswordRequestEvent event = new RetrievePasswordRequestEvent();
                    // The site code is parsed as an integer for the member id; a non-numeric code
                    // throws NumberFormatException.
                    event.setMemberId(Integer.valueOf(SiteUtils.getSiteCode()));
                    event.setEmail(getEmail());
                    EventBus.getDefault().post(event);
                    // The listener is told right after posting, without waiting for any response
                    // event.
                    if (listener != null) {
                        listener.onSent();
                    }
                }
        );

    }
}
