/*
 * Shows the renewal upsell offer with a highlighted header built from UpsellData, posts an
 * ApplyRenewalUpsellRequestEvent on the EventBus when the user confirms, and then waits for
 * onUpsellSuccess or onUpsellFailure. While the request is pending, the progress bar is visible
 * and the dialog cannot be cancelled. The close button checks that same progress-bar visibility
 * before it dismisses. On success, the dialog shrinks and cross-fades from the offer container to
 * the success view on the main thread, and showUpsellSuccess makes the same switch at once.
 */
package com.zentafen.matchlocal.flows.upsell;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.UpsellData;
import com.zentafen.matchlocal.events.ApplyRenewalUpsellRequestEvent;
import com.zentafen.matchlocal.flows.search.SearchProfilesAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Modal offering the renewal upsell; it is told the outcome through {@link SearchProfilesAdapter.UpsellCallback}.
 */
public class UpsellDialog extends Dialog implements SearchProfilesAdapter.UpsellCallback {

    @BindView(R.id.upsell_dialog)
    View upsellView;

    @BindView(R.id.apply_upsell_container)
    View upsellContainer;

    @BindView(R.id.upsell_header)
    View upsellHeader;

    @BindView(R.id.close_button)
    View closeButton;

    @BindView(R.id.upsell_confirmation)
    View upsellConfirmation;

    @BindView(R.id.upsell_success)
    View upsellSuccess;

    @BindView(R.id.progress_bar)
    View progressBar;

    public UpsellDialog(Context context, int theme, UpsellData upsellData) {
        super(context, theme);
        // The content view must be set before ButterKnife.bind, since binding looks each field up
        // in the dialog's views.
        setContentView(R.layout.search_upsell_modal);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

        // The discount is rounded to a whole percent, so a discount of 19.6 becomes "20%".
        final String discountText = Math.round(upsellData.getUpsellPercentageDiscount().doubleValue()) + "%";
        final String monthsText = String.valueOf(upsellData.getUpsellMonths());
        final String header = context.getString(R.string.upsell_text_renewal, discountText, upsellData.getUpsellMonths());
        // toUpperCase leaves digits and "%" unchanged, so both search strings can still be found
        // in the upper-cased header.
        final String upperHeader = header.toUpperCase();
        Spannable spannableHeader = new SpannableString(upperHeader);

        // Offsets are found by locating the inserted values in the header text.
        int discountStart = upperHeader.indexOf(discountText);
        // If the localized header does not contain the discount string, no span is added for it.
        if (discountStart >= 0) {
            int discountEnd = discountStart + discountText.length();
            spannableHeader.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.style_guide_match_blue)), discountStart, discountEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableHeader.setSpan(new StyleSpan(Typeface.BOLD), discountStart, discountEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The month count is searched for after the discount so that a count such as "2" is not
        // matched inside "20%". For "SAVE 20% FOR 2 MONTHS", a plain indexOf finds index 5 inside
        // the discount, while searching from index 8 finds index 13.
        int monthsStart = discountStart >= 0 ? upperHeader.indexOf(monthsText, discountStart + discountText.length()) : -1;
        // The search falls back to the whole string for headers where the count comes before the
        // discount, or where there is no discount match.
        if (monthsStart < 0) {
            monthsStart = upperHeader.indexOf(monthsText);
        }
        if (monthsStart >= 0) {
            int monthsEnd = monthsStart + monthsText.length();
            // the word after the count is highlighted with it, as in "6 MONTHS"
            Matcher monthsWord = Pattern.compile("\\s\\p{L}+").matcher(upperHeader).region(monthsEnd, upperHeader.length());
            // lookingAt anchors at monthsEnd, so the span grows only when one whitespace and
            // letters follow the count directly; for "2 MONTHS" at 13, the end moves from 14 to
            // 21.
            if (monthsWord.lookingAt()) {
                monthsEnd = monthsWord.end();
            }
            spannableHeader.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.style_guide_match_blue)), monthsStart, monthsEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableHeader.setSpan(new StyleSpan(Typeface.BOLD), monthsStart, monthsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((TextView) upsellHeader).setText(spannableHeader, TextView.BufferType.SPANNABLE);

        // The success view starts transparent rather than gone, and the fade brings its alpha back
        // up.
        upsellSuccess.setAlpha(0f);
        upsellContainer.setVisibility(View.VISIBLE);

        // A single listener serves both buttons and branches on the clicked view's id.
        View.OnClickListener listener = v -> {

            switch (v.getId()) {

                case R.id.upsell_confirmation:

                    // the dialog stays open while the upsell request is pending
                    progressBar.setVisibility(View.VISIBLE);
                    // Back and outside-touch cancelling stay off until onUpsellSuccess or
                    // onUpsellFailure turns them back on.
                    setCancelable(false);
                    EventBus.getDefault()
                            .post(new ApplyRenewalUpsellRequestEvent());

                    break;
                case R.id.close_button:

                    // A visible progress bar marks a pending request, and the close click is
                    // ignored until an outcome arrives.
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        dismiss();
                    }

                    break;
                default:
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        dismiss();
                    }
            }
        };

        // The listener is attached only to these two views, so only their two cases are taken.
        InstrumentationCallbacks.setOnClickListenerCalled(upsellConfirmation, listener);
        InstrumentationCallbacks.setOnClickListenerCalled(closeButton, listener);
    }


    @Override
    public void onUpsellFailure() {
        // Restores the cancelability that was turned off at confirmation, then closes the dialog.
        setCancelable(true);
        dismiss();
    }

    /**
     * Switches to the success view without animation; the alpha must be reset to 1 because the
     * constructor set it to 0. Afterwards, animateUpsellSuccess returns early.
     */
    public void showUpsellSuccess() {
        upsellContainer.setVisibility(View.GONE);
        upsellSuccess.setAlpha(1f);
        upsellSuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Animates to the success view unless it is already shown.
     */
    @Override
    public void onUpsellSuccess() {
        // Restores cancelability before the success view is shown.
        setCancelable(true);
        animateUpsellSuccess();
    }

    private void animateUpsellSuccess() {

        // Returns when the success view is already visible, as it is after showUpsellSuccess or
        // after a finished animation.
        if (upsellSuccess.getVisibility() == View.VISIBLE) {
            return;
        }
        android.os.Handler handler;
        // Posting to the main looper means the views are touched on the UI thread, whichever
        // thread reports the outcome.
        handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {

                // Hiding the progress bar also lets the close button dismiss the dialog again.
                progressBar.setVisibility(View.GONE);
                Animation animation = new Animation() {
                    // Both heights are read when the runnable runs; a 400 px view targets 280 px.
                    final int startHeight = upsellView.getHeight();
                    final long endHeight = Math.round(upsellView.getHeight() * .7);


                    @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
                        super.applyTransformation(interpolatedTime, t);
                        // The height is interpolated linearly: with heights of 400 and 280, a time
                        // of 0.5 gives 340.
                        upsellView.getLayoutParams().height = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
                        upsellView.requestLayout();
                    }


                    @Override public boolean willChangeBounds() {

                        return true;
                    }
                };
                animation.setDuration(200);
                // Keeps the shrunken state after the 200 ms animation ends.
                animation.setFillAfter(true);
                upsellView.startAnimation(animation);

                // The success fade-in begins only after the 600 ms container fade ends, while the
                // 200 ms shrink runs alongside it.
                upsellContainer.animate().alpha(0F).setDuration(600)
                        .setListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {
                            }


                            @Override public void onAnimationEnd(Animator animation) {
                                upsellSuccess.setVisibility(View.VISIBLE);
                                upsellSuccess.animate().alpha(1F).setDuration(400);
                            }


                            @Override public void onAnimationCancel(Animator animation) {
                            }


                            @Override public void onAnimationRepeat(Animator animation) {
                            }
                        });
            }
        });

    }

}
