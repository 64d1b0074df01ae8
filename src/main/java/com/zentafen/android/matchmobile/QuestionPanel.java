/*
 * Wraps an inflated question/answer layout, so callers can read and set the two texts and add the
 * view to their own layouts.
 */
package com.zentafen.android.matchmobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuestionPanel{

	private TextView mQuestion;
	private TextView mAnswer;
	private View mView;
	
	public QuestionPanel(Context context){
		
		//Inflate UI views	
		RelativeLayout relativeLayout = new RelativeLayout(context);
	    // Inflating into a new RelativeLayout attaches the layout to it and returns that
	    // RelativeLayout, so mView is the wrapper.
	    mView = LayoutInflater.from(context).inflate(R.layout.question_panel, relativeLayout);
	    
	    mQuestion = (TextView) mView.findViewById(R.id.textQuestion);
	    mAnswer = (TextView) mView.findViewById(R.id.textAnswer);		
	}
	
	public View getView(){
		return this.mView;
	}
	
	public String getQuestion(){
		return this.mQuestion.getText().toString();
	}
	
	public void setQuestion(String Question){
		this.mQuestion.setText(Question);
	}

	public String getAnswer(){
		return this.mAnswer.getText().toString();
	}
	
	public void setAnswer(String Answer){
		// A null answer is shown as "No Answer", so getAnswer then returns that text rather than
		// null.
		if(Answer == null){
			this.mAnswer.setText("No Answer");
		}else{
			this.mAnswer.setText(Answer);
		}
	}
	
	public void setAnswerColor(int color){
		this.mAnswer.setTextColor(color);		
	}
}
