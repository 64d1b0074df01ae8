/*
 * Message compose bar with a text box, a send icon and an idea icon, which reports user actions to
 * a ComposeActionsListener supplied by the host. Each constructor inflates composebox_layout,
 * binds the fields with ButterKnife, prepares the idea animation and installs an input filter on
 * the text box. Typing enables or disables the send icon, and taps and focus changes are forwarded
 * to the listener.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.widget.ImageViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.zentafen.android.matchmobile.R;

public class ComposeBoxLayout extends RelativeLayout {

    /**
     * trackForeground is called on an idea icon tap, trackBackground on a message box click or
     * focus change, and saveTimestamp with the trimmed, non-empty text when send is tapped.
     */
    public interface ComposeActionsListener {
        void trackForeground();

        void trackBackground();

        void saveTimestamp(String message);
    }

    @BindView(R.id.send_icon)
    ImageView sendButton;

    @BindView(R.id.messageBox)
    EditText messageBox;

    @BindView(R.id.idea_icon)
    ImageView ideaIcon;

    private ComposeActionsListener actionsListener;
    private Animation ideaAnimation;
    Context context;

    // Rejects input made up only of bracket characters
    private static final InputFilter messageFilter = (source, start, end, dest, dstart, dend) -> {
        // A chunk is dropped only when it appears as a contiguous run of this six-character
        // string, so "<" or "{}" is rejected by returning an empty replacement, while "a<" passes.
        // Returning null keeps the input as typed.
        if (source != null && "<>[]{}".contains("" + source)) {
            return "";
        }
        return null;
    };

    public ComposeBoxLayout(Context context) {
        super(context);
        initViews(context);
        this.context = context;
    }

    public ComposeBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ComposeBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ComposeBoxLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setComposeActionsListener(ComposeActionsListener listener) {
        actionsListener = listener;
    }

    public void hideIdeaIcon() {
        ideaIcon.setVisibility(View.GONE);
    }

    public void showIdeaIcon() {
        ideaIcon.setVisibility(View.VISIBLE);
    }

    public void tintIdeaIcon() {
        ImageViewCompat.setImageTintList(ideaIcon, ColorStateList.valueOf(getResources().getColor(R.color.style_guide_match_blue)));
    }

    public void clearIdeaIconTint() {
        ImageViewCompat.setImageTintList(ideaIcon, null);
    }

    @OnTextChanged
    void onTextChangedEvent(Editable editable) {
        // Whitespace-only text such as "  " trims to length 0 and disables the send icon; enabling
        // is skipped when the icon is already enabled.
        if (editable.toString().trim().length() >= 1) {
            if (!sendButton.isEnabled()) {
                sendButton.setEnabled(true);
                sendButton.setClickable(true);
            }
        } else {
            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        }
    }

    /**
     * This handler and the focus handler call the listener without a null check, so
     * setComposeActionsListener must be called before the user can touch the message box.
     */
    @OnClick
    public void onMessageBoxClicked() {
        actionsListener.trackBackground();
    }

    @OnFocusChange
    public void onFocusChange() {
        actionsListener.trackBackground();
    }

    @OnClick
    void onIdeaIconClicked() {
        animateIdeaIcon();
        if (actionsListener != null) {
            actionsListener.trackForeground();
        }
    }

    @OnClick
    void onSendIconClicked() {
        // The text is trimmed before both the length check and the callback, so " hi " is
        // delivered as "hi" and blank text sends nothing. The box is not cleared here.
        String message = messageBox.getText().toString().trim();

        if (actionsListener != null && message.length() >= 1) {
            actionsListener.saveTimestamp(message);
        }
    }

    /**
     * Inflation must come before ButterKnife.bind, because the bound fields are looked up among
     * the inflated children. The animation is loaded once here and reused by every animateIdeaIcon
     * call.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.composebox_layout, this);
        ButterKnife.bind(this, this);
        ideaAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        ideaAnimation.setInterpolator(new OvershootInterpolator());
        messageBox.setText("");
        messageBox.setFilters(new InputFilter[] { messageFilter });
    }

    public void setMessageHint(String messageHint) {
        messageBox.setHint(messageHint);
    }

    public void setMessageText(String text) {
        messageBox.setText(text);
        // Places the cursor after the last character of the new text.
        messageBox.setSelection(text.length());
    }

    public void animateIdeaIcon() {
        ideaIcon.startAnimation(ideaAnimation);
    }
}
