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
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.model.InterestDefinition;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.util.InterestItem;
import com.zentafen.android.networklib.util.OwnWordsHelper;
import com.zentafen.android.networklib.util.PreferenceStore;
import com.zentafen.matchlocal.data.local.InterestStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter;
import com.zentafen.matchlocal.flows.subscription.RFFPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionNavigator;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.EventDispatcher;
import com.zentafen.matchlocal.widget.BaseDialogFragment;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public abstract class MessageDialog extends BaseDialogFragment {
    private DatePreferences targetUser;
    @BindView(R.id.messageDialogEditText)
    AppCompatEditText messageDialogEditText;
    @BindView(R.id.messageDialogTitle)
    TextView messageDialogTitle;
    @BindView(R.id.messageDialogRecyclerView)
    RecyclerView messageDialogRecyclerView;
    @BindView(R.id.messageDialogSendButton)
    TextView messageDialogSendButton;
    private Map<String, InterestDefinition> interestsByName;
    private List<InterestDefinition> interestsList;
    private Realm realm;

    protected static Bundle createArgs(DatePreferences targetUser) {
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
        AnalyticsTracker.trackEvent(getSendTrackingLabel());
        if (UserSession.canSendMessages()) {
            String messageContent = messageDialogEditText.getText().toString();
            MessagePostRequestEvent messagePostRequestEvent = new MessagePostRequestEvent(targetUser.getUserInfo().getEncryptedUserId(), messageContent, getSourceType());
            EventBus.getDefault().post(messagePostRequestEvent);
            a();
            onMessageSent();
            try {
                showRffDialog();
            } catch (Exception ignored) {
                // The RFF prompt is optional; failures are ignored.
            }

        } else {
            String messageContent = messageDialogEditText.getText().toString();
            MessagePostRequestEvent messagePostRequestEvent = new MessagePostRequestEvent(targetUser.getUserInfo().getEncryptedUserId(), messageContent, getSourceType());
            EventDispatcher.INSTANCE.setPendingEvent(messagePostRequestEvent);
            ((BaseActivity) u()).handleMessagingNotAllowed();
        }
    }

    @OnClick
    void onNextProfileClicked() {
        AnalyticsTracker.trackEvent(getNextTrackingLabel());
        loadNextProfile();
    }

    protected Realm getRealm() {
        return realm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void h() {
        realm.close();
        super.h();
    }

    private void showRffDialog() throws Exception {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(s());
        boolean dialogAlreadyShown = preferenceStore.getBoolean("RFF_DIALOG_SHOWN", false);
        final Context context = u();
        if (SubscriptionNavigator.isRffAvailable(context) && !dialogAlreadyShown) {
            PreferenceStore.getInstance(context).putBoolean("RFF_DIALOG_SHOWN", true);
            AlertDialog.Builder builder = new AlertDialog.Builder(s());
            builder.b(x().getString(R.string.profile_rff_message));
            builder.b(a(R.string.profile_neg), null);
            builder.a(a(R.string.profile_pos), (dialog, which) -> {
                a();
                context.startActivity(new Intent(context, RFFPurchaseActivity.class));
            });

            builder.b().show();
        }
    }

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f().setCanceledOnTouchOutside(true);
        f().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View dialogView = inflater.inflate(R.layout.dailymatches_message_dialog, container, false);
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interestsByName = InterestStore.getInterestsByName(getRealm());
        interestsList = InterestStore.getInterests(getRealm());

        targetUser = (DatePreferences) p().getSerializable("KEY_TARGET_USER");

        assert targetUser != null;
        List<InterestItem> commonInterest = OwnWordsHelper.getCommonInterests(s(), targetUser, false);
        boolean isHim = OwnWordsHelper.isMale(targetUser);

        if (commonInterest.size() > 0) {
            messageDialogTitle.setText(getTitleRes(isHim));
            messageDialogRecyclerView.setHasFixedSize(false);
            messageDialogRecyclerView.setLayoutManager(
                    new LinearLayoutManager(s(), RecyclerView.HORIZONTAL, false));
            messageDialogRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ProfileInterestsAdapter adapter =
                    new ProfileInterestsAdapter(s(), commonInterest, true, false);
            messageDialogRecyclerView.setAdapter(adapter);
        } else {
            messageDialogTitle.setText(isHim ? R.string.him_no_interest_box_title : R.string.her_no_interest_box_title);
        }

        messageDialogEditText.setHint(a(isHim ? R.string.communications_tip_male : R.string.communications_tip_female));
        messageDialogEditText.addTextChangedListener(messageTextWatcher);

        messageDialogSendButton.setEnabled(messageDialogEditText.getText().length() >= 2);
    }

    public int getTitleRes(boolean isHim) {
        return isHim ? R.string.him_interest_box_title : R.string.her_interest_box_title;
    }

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
