/*
 * Abstract floating dialog for writing a first message to another member, showing the interests
 * the two share above a text box. The target Profile travels serialized in the arguments. onAttach
 * opens a Realm that onDestroy closes, and onViewCreated reads the profile and sets up the title,
 * the interest strip and the hint. When the session may send messages, tapping send posts a
 * MessagePostRequestEvent on the EventBus and closes the dialog. Otherwise it parks the same event
 * in EventDispatcher and hands off to the activity. Subclasses supply the source type, the
 * tracking labels and what happens after sending or on moving to the next profile.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
// [out: InterestDefinition] import com.zentafen.android.networklib.model.InterestDefinition;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.util.InterestItem;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.android.networklib.util.SharedPrefsManager;
// [out: InterestStore] import com.zentafen.matchlocal.data.local.InterestStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionNavigator;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.EventDispatcher;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public abstract class MessageDialog extends BaseDialogFragment {
    /**
     * Read from the arguments in onViewCreated; its user id becomes the message recipient.
     */
    private Profile targetUser;
    @BindView(R.id.messageDialogEditText)
    AppCompatEditText messageDialogEditText;
    @BindView(R.id.messageDialogTitle)
    TextView messageDialogTitle;
    @BindView(R.id.messageDialogRecyclerView)
    RecyclerView messageDialogRecyclerView;
    @BindView(R.id.messageDialogSendButton)
    TextView messageDialogSendButton;
// [out: InterestDefinition]     private Map<String, InterestDefinition> interestsByName;
// [out: InterestDefinition]     private List<InterestDefinition> interestsList;
    private Realm realm;

    /**
     * Both overloads store under the same key, and onViewCreated reads that key back as a Profile.
     */
    protected static Bundle createArgs(Profile targetUser) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TARGET_USER", targetUser);
        return args;
    }

    protected static Bundle createArgs(MemberProfile targetUser) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TARGET_USER", targetUser);
        return args;
    }

    @OnClick
    void sendMessageClicked() {
        // The click is tracked first, whether or not the message can actually be sent.
        AnalyticsTracker2.trackEvent(getSendTrackingLabel());
        // When messaging is allowed, the event is posted and the dialog dismissed before
        // onMessageSent runs. Otherwise the same event is stored as pending in EventDispatcher,
        // the activity's not-allowed handling runs, and this dialog is not dismissed.
        if (UserSession.canSendMessages()) {
            String messageContent = messageDialogEditText.getText().toString();
            MessagePostRequestEvent messagePostRequestEvent = new MessagePostRequestEvent(targetUser.getUserId(), messageContent, getSourceType());
            EventBus.getDefault().post(messagePostRequestEvent);
            dismiss();
            onMessageSent();
            // showRffDialog is called only after the event is posted and dismiss() has run, so the
            // send has already happened whether or not the prompt appears.
            try {
                showRffDialog();
            } catch (Exception ignored) {
                // The RFF prompt is optional; failures are ignored.
            }

        } else {
            String messageContent = messageDialogEditText.getText().toString();
            MessagePostRequestEvent messagePostRequestEvent = new MessagePostRequestEvent(targetUser.getUserId(), messageContent, getSourceType());
            EventDispatcher.INSTANCE.setPendingEvent(messagePostRequestEvent);
            ((BaseActivity) getActivity()).handleMessagingNotAllowed();
        }
    }

    @OnClick
    void onNextProfileClicked() {
        // Tracks the click, then leaves replacing the shown profile to the subclass.
        AnalyticsTracker2.trackEvent(getNextTrackingLabel());
        loadNextProfile();
    }

    /**
     * The Realm opened in onAttach; it is usable only between onAttach and onDestroy.
     */
    protected Realm getRealm() {
        return realm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach opens its own Realm instance, which the close in onDestroy balances.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy so that the instance opened in onAttach is released
        // together with the fragment.
        realm.close();
        super.onDestroy();
    }

    /**
     * Shows the RFF offer at most once while the preference flag persists. The flag is written
     * before the dialog is built, so an attempt that throws afterwards still counts as shown.
     */
    private void showRffDialog() throws Exception {
        SharedPrefsManager preferenceStore = SharedPrefsManager.getInstance(getContext());
        boolean dialogAlreadyShown = preferenceStore.getBoolean("RFF_DIALOG_SHOWN", false);
        final Context context = getActivity();
        if (SubscriptionNavigator.isRffAvailable(context) && !dialogAlreadyShown) {
            SharedPrefsManager.getInstance(context).putBoolean("RFF_DIALOG_SHOWN", true);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.profile_rff_message));
            builder.setNegativeButton(getString(R.string.profile_neg), null);
            // The positive button closes this fragment and starts RFFPurchaseActivity with the
            // activity context captured earlier. The negative button only closes the alert.
            builder.setPositiveButton(getString(R.string.profile_pos), (dialog, which) -> {
                dismiss();
                context.startActivity(new Intent(context, RFFPurchaseActivity.class));
            });

            builder.create().show();
        }
    }

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog spans the full width but is only as tall as its content, and tapping outside
        // it cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View dialogView = inflater.inflate(R.layout.dailymatches_message_dialog, container, false);
        // Binds the annotated views and click handlers through MessageDialog_ViewBinding.
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
// [out: InterestStore]         interestsByName = InterestStore.getInterestsByName(getRealm());
// [out: InterestStore]         interestsList = InterestStore.getInterests(getRealm());

        targetUser = (Profile) getArguments().getSerializable("KEY_TARGET_USER");

        assert targetUser != null;
        // A non-empty list of shared interests gets the interest title and a horizontal strip of
        // interest items. An empty list gets only the no-interest title.
        List<InterestItem> commonInterest = OwnWordsHelper.getCommonInterests(getContext(), targetUser, false);
        // Any gender value other than exactly "Male", null included, selects the female strings.
        boolean isHim = "Male".equals(targetUser.getGender());

        if (commonInterest.size() > 0) {
            messageDialogTitle.setText(getTitleRes(isHim));
            messageDialogRecyclerView.setHasFixedSize(false);
            messageDialogRecyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            messageDialogRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ProfileInterestsAdapter adapter =
                    new ProfileInterestsAdapter(getContext(), commonInterest, true, false);
            messageDialogRecyclerView.setAdapter(adapter);
        } else {
            messageDialogTitle.setText(isHim ? R.string.him_no_interest_box_title : R.string.her_no_interest_box_title);
        }

        messageDialogEditText.setHint(getString(isHim ? R.string.communications_tip_male : R.string.communications_tip_female));
        messageDialogEditText.addTextChangedListener(messageTextWatcher);

        // The initial state needs at least two untrimmed characters, while the watcher enables the
        // button on one non-blank character. An empty box leaves it disabled under both rules.
        messageDialogSendButton.setEnabled(messageDialogEditText.getText().length() >= 2);
    }

    /**
     * Public and overridable so that a subclass can pick another title for the shared-interest
     * case.
     */
    public int getTitleRes(boolean isHim) {
        return isHim ? R.string.him_interest_box_title : R.string.her_interest_box_title;
    }

    /**
     * Re-evaluates the send button from the text passed to the before and on callbacks;
     * afterTextChanged does nothing.
     */
    private TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateSendButton(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendButton(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no op
        }

        private void updateSendButton(CharSequence s) {
            // Whitespace-only text such as "  " trims to length 0 and disables the button.
            if (s != null && s.toString().trim().length() >= 1) {
                messageDialogSendButton.setEnabled(true);
            } else {
                messageDialogSendButton.setEnabled(false);
            }
        }
    };

    public abstract void onMessageSent();

    public abstract void loadNextProfile();

    public abstract int getSourceType();

    public abstract String getSendTrackingLabel();

    public abstract String getNextTrackingLabel();
}
