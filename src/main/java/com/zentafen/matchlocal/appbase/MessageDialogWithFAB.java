/*
 * Abstract floating dialog for messaging a member, built entirely from plain string arguments:
 * recipient id, gender, handle, two interest strings and a photo URL. onViewCreated parses the
 * interest strings into a shared-interest list and picks titles that depend on whether a photo URL
 * is present. It also loads or hides the round profile image and puts a gender-specific tip in the
 * hint. Sending posts a MessagePostRequestEvent on the EventBus with the typed text, or with the
 * hint when the box is empty, and then dismisses. Without messaging permission it hands off to the
 * activity. A Realm opened in onAttach is closed in onDestroy.
 */
package com.zentafen.matchlocal.appbase;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
// [out: InterestDefinition] import com.zentafen.android.networklib.model.InterestDefinition;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.util.InterestItem;
import com.zentafen.android.networklib.util.InterestParser;
// [out: InterestStore] import com.zentafen.matchlocal.data.local.InterestStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class MessageDialogWithFAB extends BaseDialogFragment {
    @BindView(R.id.messageDialogEditText)
    EditText mMessageBox;
    @BindView(R.id.messageDialogSendButton)
    TextView mSendButton;
    @BindView(R.id.messageDialogRecyclerView)
    RecyclerView mMessageBoxInterestsRecyclerView;
    @BindView(R.id.messageDialogTitle)
    TextView mInterestsMessageBoxTitle;
    @BindView(R.id.messageDialogProfileImage)
    CircleImageView mMessageDialogProfileImage;
// [out: InterestDefinition]     private Map<String, InterestDefinition> interestsByName;
// [out: InterestDefinition]     private List<InterestDefinition> interestsList;
    private Realm realm;
    /**
     * Recipient id, read from the arguments in onViewCreated and used when posting the message.
     */
    private String encryptedUserId;
    /**
     * Set in onViewCreated; getPlaceholderHint depends on it, so it has to be set before the hint
     * is computed.
     */
    private boolean isMale;

    /**
     * Only afterTextChanged reacts, so the send button reflects the text after each edit has been
     * applied.
     */
    private TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }

        private void updateSendButton() {
            if (hasMessageContent()) {
                mSendButton.setEnabled(true);
            } else {
                mSendButton.setEnabled(false);
            }
        }
    };

    /**
     * True when the trimmed text has at least one character, or when the hint differs from the
     * gender placeholder. Once onViewCreated has set the placeholder hint, only non-blank typed
     * text enables sending.
     */
    private boolean hasMessageContent() {
        return mMessageBox.getText().toString().trim().length() >= 1
                || (mMessageBox.getHint() != null && !mMessageBox.getHint().equals(getPlaceholderHint()));
    }

// [out: MemberProfile.getCommonInterests]     protected static Bundle createArgs(MemberProfile memberProfile) {
// [out: MemberProfile.getCommonInterests]         return createArgs(
// [out: MemberProfile.getCommonInterests]                 memberProfile.getCommonInterests(),
// [out: MemberProfile.getCommonInterests]                 memberProfile.getEncryptedUserId(),
// [out: MemberProfile.getCommonInterests]                 memberProfile.getGender(),
// [out: MemberProfile.getCommonInterests]                 memberProfile.getHandle(),
// [out: MemberProfile.getCommonInterests]                 memberProfile.getInterests(),
// [out: MemberProfile.getCommonInterests]                 "");
// [out: MemberProfile.getCommonInterests]     }

    /** The member of the profile screen: the interests the user shares with them, the primary photo shown. */
    protected static Bundle createArguments(Profile profile) {
        // The profile's matching interests and interest ids become the two strings that
        // InterestParser combines in onViewCreated.
        return createArgs(profile.getMatchingInterests(), profile.getUserId(), profile.getGender(), profile.getHandle(), profile.getInterestIds(), profile.getPrimaryPhotoUrl());
    }

    /**
     * Each value is stored as a string under its own key, and onViewCreated reads the same keys
     * back; a null value simply leaves that argument null.
     */
    protected static Bundle createArgs(String commonInterest, String encryptedUserId, String gender, String handle, String mInterest, String imageUrl) {
        Bundle args = new Bundle();
        args.putString("KEY_COMMON_INTERESTS", commonInterest);
        args.putString("KEY_ENCRYPTED_USER_ID", encryptedUserId);
        args.putString("KEY_GENDER", gender);
        args.putString("KEY_HANDLE", handle);
        args.putString("KEY_INTERESTS", mInterest);
        args.putString("KEY_IMAGE_URL", imageUrl);
        return args;
    }

    @OnClick
    void sendMessageClicked() {
        // A subclass may return null to skip tracking.
        if (getSendTrackingLabel() != null) {
            AnalyticsTracker2.trackEvent(getSendTrackingLabel());
        }
        if (UserSession.canSendMessages()) {
            String messageContent = mMessageBox.getText().toString();

            // An empty box sends the hint text instead. TextUtils.isEmpty only catches an empty
            // box, so whitespace-only text is sent as typed.
            if (TextUtils.isEmpty(messageContent)) {
                messageContent = mMessageBox.getHint().toString();
            }

            // Unlike MessageDialog, no source type is passed, and no event is kept pending when
            // messaging is blocked.
            MessagePostRequestEvent messagePostRequestEvent = new MessagePostRequestEvent(encryptedUserId, messageContent);
            EventBus.getDefault().post(messagePostRequestEvent);
            dismiss();
            onMessageSent();
        } else {
            ((BaseActivity) getActivity()).handleMessagingNotAllowed();
        }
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
        realm.close();
        super.onDestroy();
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

        View dialogView = inflater.inflate(R.layout.message_dialog_with_fab, container, false);
        // Binds the views and the send click through MessageDialogWithFAB_ViewBinding.
        ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
// [out: InterestStore]         interestsByName = InterestStore.getInterestsByName(getRealm());
// [out: InterestStore]         interestsList = InterestStore.getInterests(getRealm());

        encryptedUserId = getArguments().getString("KEY_ENCRYPTED_USER_ID");
        String commonInterestString = getArguments().getString("KEY_COMMON_INTERESTS");
        String genderString = getArguments().getString("KEY_GENDER");
        String handle = getArguments().getString("KEY_HANDLE");
        String interestsString = getArguments().getString("KEY_INTERESTS");
        String imageUrl = getArguments().getString("KEY_IMAGE_URL");

        // Builds an insertion-ordered set of interest items from the interest and common-interest
        // strings; copying it into a list keeps that order for the adapter.
        LinkedHashSet commonInterest = InterestParser.parseCommonInterests(getContext(),
                interestsString,
                commonInterestString,
                false);

        List<InterestItem> interestList = new ArrayList<>(commonInterest);

        // Anything but exactly "Male", null included, selects the female strings.
        isMale = "Male".equals(genderString);

        if (interestList.size() > 0) {
            // A photo URL switches to titles that embed the handle, and without one the
            // pronoun-only titles are used. The handle version of the no-interest title is the
            // same for both genders.
            if (!TextUtils.isEmpty(imageUrl)) {
                mInterestsMessageBoxTitle.setText(getContext().
                        getString(isMale ? R.string.handle_his_interest_box_title : R.string.handle_her_interest_box_title,
                                handle)
                );
            } else {
                mInterestsMessageBoxTitle.setText(isMale ? R.string.him_interest_box_title : R.string.her_interest_box_title);
            }
            mMessageBoxInterestsRecyclerView.setHasFixedSize(false);
            mMessageBoxInterestsRecyclerView.setLayoutManager(
                    new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mMessageBoxInterestsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ProfileInterestsAdapter adapter =
                    new ProfileInterestsAdapter(getContext(), interestList, true, false);
            mMessageBoxInterestsRecyclerView.setAdapter(adapter);

        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                mInterestsMessageBoxTitle.setText(getContext().
                        getString(R.string.handle_no_interest_box_title, handle)
                );
            } else {
                mInterestsMessageBoxTitle.setText(isMale ? R.string.him_no_interest_box_title : R.string.her_no_interest_box_title);
            }
        }

        mMessageBox.addTextChangedListener(messageTextWatcher);

        // Without a URL the image view is set to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadImage(imageUrl, mMessageDialogProfileImage, getContext());
        } else {
            mMessageDialogProfileImage.setVisibility(View.GONE);
        }

        // The hint is set last because hasMessageContent compares the hint with this placeholder.
        // With the placeholder in place, the button starts enabled only if the box already holds
        // non-blank text.
        mMessageBox.setHint(getPlaceholderHint());

        if (hasMessageContent()) {
            mSendButton.setEnabled(true);
        } else {
            mSendButton.setEnabled(false);
        }
    }

    /**
     * Reads isMale, so it returns the female tip until onViewCreated has set the flag.
     */
    private String getPlaceholderHint() {
        return getString(isMale ? R.string.communications_tip_male : R.string.communications_tip_female);
    }

    public abstract void onMessageSent();

    /**
     * May return null, in which case sendMessageClicked skips tracking.
     */
    public abstract String getSendTrackingLabel();
}
