/*
 * Inflates a layout that holds a flow layout, fills it with one toggleable view per Answer, and
 * later reads back which of those views are selected. addAnswerButtons must run before
 * getSelectedAnswers. The selection lives only in each child view's selected state, and each child
 * keeps its Answer as the view tag. Answer objects are written back only when getSelectedAnswers
 * is called. Every click also notifies the optional ProfileCallback with true and an empty string.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileCallback;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class InterestsLinearLayout extends LinearLayout {
	
	public static final String TAG = "InterestsLinearLayout";
	
	/**
	 * Holds one child per answer; every constructor sets it through setupLayout, so it is non-null
	 * once construction finishes.
	 */
	private FlowLayout flowLayout;

	private ProfileCallback selectionListener;
	
	public InterestsLinearLayout(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayout(context);
	}
	
	public InterestsLinearLayout(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout(context);
	}
	
	public InterestsLinearLayout(final Context context) {
		super(context);
		setupLayout(context);
	}
	
	private void setupLayout(final Context context) {
		// The layout is inflated with this view as its parent, so it is attached here and the
		// lookup below searches inside this view.
		final View root = inflate(context, R.layout.newonboarding_interest, this);
		flowLayout = (FlowLayout) root.findViewById(R.id.interests_flowlayout);
	}
	
	public void setSelectionListener(ProfileCallback selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	public void addAnswerButtons(final Context context, final List<Answer> answers) {

		// Clearing first means a second call replaces the buttons instead of appending to them.
		flowLayout.removeAllViews();
		
        for (Answer answer : answers) {
            // Inflated without a parent; it only joins the tree when flowLayout.addView runs at
            // the end of the loop.
            final View interestUI = inflate(context, R.layout.newonboarding_interest_button, null);
            final TextView interestButton = (TextView) interestUI.findViewById(R.id.interests_text);

            interestUI.setSelected(answer.isSelected());
            // The tag is how getSelectedAnswers maps a child view back to its Answer.
            interestUI.setTag(answer);

            setSelector(interestButton);

            interestButton.setText(answer.getAnswerText());

            InstrumentationCallbacks.setOnClickListenerCalled(interestButton, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The outer view's selected state is the one that getSelectedAnswers reads
                    // later.
                    interestUI.setSelected(!v.isSelected());

                    if (selectionListener != null) {
                        // The result is always true, so the listener learns that a click happened
                        // but not which way the selection moved.
                        selectionListener.onResult(true, "");
                    }
                }
            });

            flowLayout.addView(interestUI);
        }
	}

    private void setSelector(TextView button){
        // Three colour resources feed the background drawable; how they map to view states is
        // decided inside StateDrawables.
        final StateListDrawable selector = StateDrawables.createStateDrawable(getContext(),
                new int[]{R.color.style_guide_match_blue, R.color.white, R.color.style_guide_white_60_percent});

        final ColorStateList colorStateList = ColorStateFactory.createTextColors(getContext(),
                R.color.white, R.color.primary);

        button.setBackgroundDrawable(selector);
        button.setTextColor(colorStateList);
    }

	/**
	 * Walks the children in display order and returns only selected ones, each with its Answer's
	 * flag set true; Answers of unselected children are left untouched. With A, B and C shown and
	 * only B selected, the result is [B].
	 */
	public List<Answer> getSelectedAnswers() {
		
		final List<Answer> selectedAnswers = new ArrayList<>();
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			final View buttonView = flowLayout.getChildAt(i);
			if (buttonView.isSelected()) {
				Answer answer = (Answer) buttonView.getTag();
				AppLogger.debug(TAG, answer.getAnswerText());
				answer.setSelected(buttonView.isSelected());
				selectedAnswers.add(answer);
			}
		}
		return selectedAnswers;
	}
}
