/*
 * Lets the user edit one category of their dating profile and send the changes to the server.
 * onCreate picks a database view from the category type passed in the intent and builds one
 * QuestionPanel per question row. It fills each panel's answer from the profile bundle and the
 * self or seeking answer-id lists. Tapping a row starts an editor activity, and onActivityResult
 * merges its result into the edited bundle and redraws that row. save() turns the bundle into a
 * query string and calls NetworkConnection.updateProfile. A Handler and a 45-second timeout
 * Runnable then end the progress dialog and either finish the activity or show a toast.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class EditProfileCategoryActivity extends Activity implements Constants,
		View.OnClickListener, AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {
	
	private int mResults;
	private int mCategoryType;
	private int[] mQuestionId;
	private int[] mQuestionSingleValue;
	private int[] mQuestionIsRequired;
	private ListView mListView;
	private Button mSave;
	private ImageView mMatchDotCom;
	/**
	 * One panel per question row, in the same order as mQuestionId, mQuestionText,
	 * mQuestionSingleValue and mQuestionIsRequired, so a list position indexes all five arrays.
	 */
	private QuestionPanel[] mQuestionPanel;
	private Database mDatabase;
	/**
	 * Shared by onCreate, onActivityResult and populateAnswer; each use reassigns it to a fresh
	 * query and closes it when done.
	 */
	private Cursor mCursor;
	private String[] mQuestionText;
	private TextView mCategoryTitle;
	private ArrayList<Integer> mSelfAnswerIds;
	private ArrayList<Integer> mSeekingAnswerIds;
	private AlertDialog.Builder mSaveBuilder;
	private QuestionAdapter mAdapter;
	/**
	 * Set whenever an editor returns a result; onKeyDown uses it to choose between the save prompt
	 * and a plain finish.
	 */
	private boolean mProfileModified;
	private Bundle mMyProfileData;
	/**
	 * Holds the same Bundle reference as mMyProfileData, so every edit written here is also what
	 * populateAnswer reads back from mMyProfileData.
	 */
	private Bundle mEdittedProfileData;
	private Genetics mGenetics;

	/**
	 * Reads the intent extras, picks the question view for the category, and fills the parallel
	 * per-question arrays and the adapter. The loop reads the row at the cursor's current position
	 * and then advances, so it expects the cursor to start on the first row. A category type
	 * outside 0 to 5 leaves mCursor null, which skips the whole list setup and leaves the list
	 * empty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.edit_profile_category);
		mGenetics = new Genetics(getApplication());
		mProfileModified = false;

		// set the match logo to click close this activity and go back to Home
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);

		// get intent extras
		mCategoryType = getIntent().getIntExtra(
				"com.zentafen.attribute.edit.type", 0);
		mSelfAnswerIds = getIntent().getIntegerArrayListExtra("com.zentafen.profile.self.answers");
		mSeekingAnswerIds = getIntent().getIntegerArrayListExtra(
				"com.zentafen.profile.seeking.answers");
		mMyProfileData = getIntent().getBundleExtra("com.zentafen.profile.data");
		// No copy is made, so both fields point to the same Bundle that came in with the intent.
		mEdittedProfileData = mMyProfileData;

		// set up the list
		mListView = (ListView) findViewById(R.id.listEditProfileAttribute);
		mListView.setDividerHeight(1);

		// set the save button
		mSave = (Button) findViewById(R.id.buttonSave);
		mSave.setOnClickListener(this);

		// set the category title for this page
		mCategoryTitle = (TextView) findViewById(R.id.textCategoryTitle);
		mCategoryTitle.setText(getIntent().getStringExtra("com.zentafen.question.title"));

		// get the database reference
		final MatchApplication match = (MatchApplication) getApplication();
		mDatabase = match.getProfileDatabase();

		// for each type of category get the right view
		switch (mCategoryType) {
		case 0:
			mCursor = mDatabase
					.getView("vwBasics", 0);
			break;

		case 1:
			mCursor = mDatabase.getView("vwAppearance",
					0);
			break;

		case 2:
			mCursor = mDatabase.getView("vwInterest",
					0);
			break;

		case 3:
			mCursor = mDatabase.getView("vwLifestyle",
					0);
			break;

		case 4:
			mCursor = mDatabase.getView("vwBackgroundValues",
					0);
			break;

		case 5:
			// Picks the gender-specific view key from the user's gender and sought gender, e.g.
			// Gender "Female" with Seeking "Male" gives "4", and Gender "Male" with Seeking
			// "Female" gives "2". Seeking is trimmed before the comparison, but Gender is not.
			final String gender = mMyProfileData.getString("Gender");
			String answerId;
			final String seekingGender = mMyProfileData.getString("Seeking")
					.trim();
			if ("Male".equals(gender)) {
				if ("Male".equals(seekingGender))
					answerId = "1";
				else
					answerId = "2";
			} else {
				if ("Male".equals(seekingGender))
					answerId = "4";
				else
					answerId = "3";
			}
			mCursor = mDatabase.getView("vwAboutMyDate", 0,
					"vwAboutMyDateGenderSpecific", Integer
							.parseInt(answerId));
			break;
		}

		// Only runs when the category matched one of the six views; the arrays are sized to the
		// row count, so a view with zero rows gives empty arrays and an empty list.
		if (mCursor != null) {
			// get the number of questions
			mResults = mCursor.getCount();

			// pre-allocate the data
			mQuestionId = new int[mResults];
			mQuestionText = new String[mResults];
			mQuestionSingleValue = new int[mResults];
			mQuestionIsRequired = new int[mResults];
			mQuestionPanel = new QuestionPanel[mResults];
			mAdapter = new QuestionAdapter(getApplicationContext(),
					R.layout.question_panel, R.id.textQuestion);

			// Read the cursor and populate data
			for (int i = 0; i < mResults; i++) {
				// Columns 0, 1, 4 and 5 are the question id, the text, the single-value flag and
				// the required flag; the flags are passed on later to the editor activity.
				mQuestionId[i] = mCursor.getInt(0);
				mQuestionText[i] = mCursor.getString(1);
				mQuestionSingleValue[i] = mCursor.getInt(4);
				mQuestionIsRequired[i] = mCursor.getInt(5);
				mQuestionPanel[i] = new QuestionPanel(getApplicationContext());
				mQuestionPanel[i].setQuestion(mQuestionText[i]);

				mAdapter.add(mQuestionPanel[i]);

				mCursor.moveToNext();
			}

			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);

			mCursor.close();

			// Must run after the panels exist and after the cursor is closed, because
			// populateAnswer reassigns mCursor to its own answer queries.
			populateCurrentAnswers();
		}
	}

	/**
	 * Sends one page-view analytics request for the current category each time the activity
	 * becomes visible, so it can fire more than once per instance.
	 */
	@Override
	public void onStart() {
		super.onStart();

		switch (mCategoryType) {
		case 0:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_BASICS_PAGE_VIEW], mGenetics);
			break;

		case 1:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_APPEARANCE_PAGE_VIEW], mGenetics);
			break;

		case 2:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_INTERESTS_PAGE_VIEW], mGenetics);
			break;

		case 3:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_LIFESTYLE_PAGE_VIEW], mGenetics);
			break;

		case 4:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_VALUES_PAGE_VIEW], mGenetics);
			break;

		case 5:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_ABOUT_MY_DATE_PAGE_VIEW], mGenetics);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops any pending timeout so it cannot remove a dialog or show a toast after the
		// activity is gone.
		EditProfileCategoryHandler.removeCallbacks(NetworkTimeoutTask);
	}

	/**
	 * Dialog id 1 is the non-cancelable progress dialog that save() shows and the handler or the
	 * timeout removes; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			final ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.setCancelable(false);
			pDialog.setMessage("Updating profile...");
			dialog = pDialog;
			break;
		}

		return dialog;
	}

	/**
	 * Branches on resultCode alone; requestCode is ignored. Code 1 passes the "go home" request up
	 * the stack. Code 35 carries a choice list for self answers. Code 111 carries either a bundle
	 * for the age range, height or height range questions or updated answer lists. Each path ends
	 * by redrawing the edited row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int position;
		if (resultCode == 1)
			goHome();
		else if (resultCode == 35) {
			// The position extra indexes mQuestionId; the code uses it as an index with no check,
			// so the editor must send a real row position.
			position = data.getIntExtra("com.zentafen.parameter.position", -1);

			mSelfAnswerIds = data
					.getIntegerArrayListExtra("com.zentafen.profile.self.answers");
			final ArrayList<Integer> choices = data
					.getIntegerArrayListExtra("com.zentafen.parameter.choices");

			if (choices != null) {
				// Looks up the profile bundle key for this question; a row in column 1 names the
				// key the joined choices are stored under.
				mCursor = mDatabase.getApiParameterValue(mQuestionId[position]);

				if (mCursor.getCount() > 0) {

					final String apival = mCursor.getString(1);
					final StringBuffer sb = new StringBuffer();

					// Joins the choice ids with commas, e.g. [3, 7] becomes "3,7"; an empty list
					// gives an empty string, since the trim only runs when something was appended.
					for (int i = 0; i < choices.size(); i++) {
						sb.append(choices.get(i) + ",");
					}
					if (sb.length() > 0)
						sb.setLength(sb.length() - 1);

					mEdittedProfileData.putString(apival, sb.toString());

					mProfileModified = true;
					
				} else if (mQuestionId[position] == 435 || mQuestionId[position] == 425
						|| mQuestionId[position] == 444) {
					
					// Questions 435, 425 and 444 have no row in the lookup, so their keys are
					// hard-wired here.
					String apival = "";
					if(mQuestionId[position] == 435)
						apival = "SeekJob";
					else if(mQuestionId[position] == 425)
						apival = "SeekDrink";
					else if(mQuestionId[position] == 444)
						apival = "SeekWantKids";
					
					final StringBuffer sb = new StringBuffer();
					
					for (int i = 0; i < choices.size(); i++) {
						sb.append(choices.get(i) + ",");
					}
					if (sb.length() > 0)
						sb.setLength(sb.length() - 1);

					mEdittedProfileData.putString(apival, sb.toString());
				}
				
				// Set whenever choices arrived, even if neither branch stored a value.
				mProfileModified = true;
				
				mCursor.close();
			}

			populateAnswer(position);
		} else if (resultCode == 111) {

			position = data.getIntExtra("com.zentafen.parameter.position", -1);

			// Question 347 stores the age range and maps any Seeking value other than "Male" to
			// "Female".
			if (mQuestionId[position] == 347) {
				final Bundle bundle = data.getBundleExtra("com.zentafen.profile.data");
				mEdittedProfileData.putInt("LAge", bundle.getInt("LAge"));
				mEdittedProfileData.putInt("UAge", bundle.getInt("UAge"));
				if ("Male".equals(bundle.getString("Seeking")))
					mEdittedProfileData.putString("Seeking", "Male");
				else
					mEdittedProfileData.putString("Seeking", "Female");
			} else if (mQuestionId[position] == 522) {
				Bundle bundle = data.getBundleExtra("com.zentafen.profile.data");
				mEdittedProfileData.putInt("HeightFt", bundle
						.getInt("HeightFt"));
				mEdittedProfileData.putInt("HeightIn", bundle
						.getInt("HeightIn"));

				// Builds the height string as feet, an apostrophe and inches, e.g. 5 and 10 give
				// "5'10"; populateAnswer shows this string for question 522.
				mEdittedProfileData.putString("DisplayHeight", bundle.getInt("HeightFt") + "'"
						+ bundle.getInt("HeightIn"));

			} else if (mQuestionId[position] == 177) {
				Bundle bundle = data.getBundleExtra("com.zentafen.profile.data");
				mEdittedProfileData.putInt("LHeightFt", bundle
						.getInt("LHeightFt"));
				mEdittedProfileData.putInt("LHeightIn", bundle
						.getInt("LHeightIn"));

				mEdittedProfileData.putInt("UHeightFt", bundle
						.getInt("UHeightFt"));
				mEdittedProfileData.putInt("UHeightIn", bundle
						.getInt("UHeightIn"));
			}

			else {

				// For any other question both answer lists are replaced from the result, so
				// populateAnswer sees the editor's selections.
				mSeekingAnswerIds = data
						.getIntegerArrayListExtra("com.zentafen.profile.seeking.answers");

				mSelfAnswerIds = data
						.getIntegerArrayListExtra("com.zentafen.profile.self.answers");

				final ArrayList<Integer> choices = data
						.getIntegerArrayListExtra("com.zentafen.parameter.choices");

				// Same lookup and comma join as the code-35 path, including the hard-wired keys
				// for 435, 425 and 444.
				if (choices.size() > 0) {
					mCursor = mDatabase
							.getApiParameterValue(mQuestionId[position]);
					
					if (mCursor.getCount() > 0) {

						String apival = mCursor.getString(1);

						final StringBuffer sb = new StringBuffer();

						for (int i = 0; i < choices.size(); i++) {
							sb.append(choices.get(i) + ",");
						}
						if (sb.length() > 0)
							sb.setLength(sb.length() - 1);

						mEdittedProfileData.putString(apival, sb.toString());
					} else if (mQuestionId[position] == 435 || mQuestionId[position] == 425
							|| mQuestionId[position] == 444) {
						String apival = "";
						if(mQuestionId[position] == 435)
							apival = "SeekJob";
						else if(mQuestionId[position] == 425)
							apival = "SeekDrink";
						else if(mQuestionId[position] == 444)
							apival = "SeekWantKids";
						
						final StringBuffer sb = new StringBuffer();
						
						for (int i = 0; i < choices.size(); i++) {
							sb.append(choices.get(i) + ",");
						}
						if (sb.length() > 0)
							sb.setLength(sb.length() - 1);

						mEdittedProfileData.putString(apival, sb.toString());
					}
					
					mCursor.close();
				}

			}
			mProfileModified = true;

			// populate the right panel with the answer
			populateAnswer(position);
		}
	}

	/**
	 * Back either prompts to save when something changed or finishes at once; other keys return
	 * false so they count as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// if anything changed in the profile, show dialog
			if (mProfileModified) {
				showSaveDialog();
				handled = true;
			} else {
				finish();
				handled = true;
			}
		}
		return handled;
	}

	public void onClick(View v) {
		if (v.getId() == mSave.getId())
			save();
		else if (v.getId() == R.id.matchcom) {
			goHome();
		}
	}

	/**
	 * The save prompt puts SAVE on the negative button and DONT_SAVE on the positive one, so
	 * negative saves and positive discards by finishing.
	 */
	public void onClick(DialogInterface dialog, int which) {

		if (which == DialogInterface.BUTTON_NEGATIVE)
			save();
		else if (which == DialogInterface.BUTTON_POSITIVE)
			finish();
	}

	/**
	 * The list position is passed straight through as the index into the per-question arrays.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		launchEditParameter(position);
	}

	/**
	 * Result code 1 is the same code onActivityResult reacts to by calling goHome, so the request
	 * travels back through every activity in the chain.
	 */
	private void goHome() {
		setResult(1);
		finish();
	}

	/**
	 * Both buttons route to this activity's DialogInterface.OnClickListener; the builder is kept
	 * in a field but rebuilt on every call.
	 */
	private void showSaveDialog() {
		mSaveBuilder = new AlertDialog.Builder(this);
		mSaveBuilder.setTitle("");
		mSaveBuilder.setMessage(getString(R.string.CHANGED_YOUR_PROFILE));
		mSaveBuilder.setPositiveButton(getString(R.string.DONT_SAVE), this);
		mSaveBuilder.setNegativeButton(getString(R.string.SAVE), this);
		mSaveBuilder.show();
	}

	/**
	 * Sends a save analytics event for the category, then turns the whole edited bundle into one
	 * form-style body and starts the update. The request runs with this activity's handler as
	 * callback, a 45-second timeout is posted, and the progress dialog is shown. The order lets a
	 * late or missing reply still remove the dialog.
	 */
	private void save() {
		switch (mCategoryType) {
		case 0:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_BASICS], mGenetics);
			break;

		case 1:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_APPEARANCE], mGenetics);
			break;

		case 2:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_INTERESTS], mGenetics);
			break;

		case 3:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_LIFESTYLE], mGenetics);
			break;

		case 4:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_VALUES],
					mGenetics);
			break;

		case 5:
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_ABOUT_MY_DATE],
					mGenetics);
			break;
		}

		final StringBuffer sb = new StringBuffer();

		try {

			String val = "";
			int num = 0;

			// val is not null at this point, so LAge and UAge are always sent, as 0 when the
			// bundle lacks them, because Bundle.getInt returns 0 for a missing key.
			num = mEdittedProfileData.getInt("LAge");
			if (val != null) {
				sb.append("LAge=" + num);
			}
			num = mEdittedProfileData.getInt("UAge");
			if (val != null) {
				sb.append("&UAge=" + num);
			}
			// String values from here through ForFun are URL-encoded as UTF-8; the values appended
			// after Gender go into the body as they are.
			val = mEdittedProfileData.getString("AstrologicalSign");
			if (val != null) {
				sb.append("&AstrologicalSign=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("BodyType");
			if (val != null) {
				sb.append("&BodyType=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("Drink");
			if (val != null) {
				sb.append("&Drink=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("Education");
			if (val != null) {
				sb.append("&Edu=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("Ethnic");
			if (val != null) {
				sb.append("&Ethnic=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("ExerciseHabits");
			if (val != null) {
				sb.append("&ExerciseHabits=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("EyeColor");
			if (val != null) {
				sb.append("&EyeColor=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("FavoriteHotSpots");
			if (val != null) {
				sb.append("&FavoriteHotSpots="
						+ URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("FavoriteThings");
			if (val != null) {
				sb.append("&FavoriteThings=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("ForFun");
			if (val != null) {
				sb.append("&ForFun=" + URLEncoder.encode(val, "UTF-8"));
			}
			val = mEdittedProfileData.getString("Gender");
			
			// Gender is sent as 1 for "9000" or "Male" and 2 otherwise. Seeking takes 1 or 2 under
			// Gender 1 and 4 or 3 under Gender 2, depending on whether it equals "Male". For
			// example, Gender "Male" and Seeking "Female" give Gender=1&Seeking=2.
			if("9000".equals(val) || "Male".equals(val)){
				sb.append("&Gender=" + URLEncoder.encode("1", "UTF-8"));
				
				val = mEdittedProfileData.getString("Seeking");
				if ("Male".equals(val)) {
					sb.append("&Seeking=" + URLEncoder.encode("1", "UTF-8"));
				} else {
					sb.append("&Seeking=" + URLEncoder.encode("2", "UTF-8"));
				}
				
			} else {
				sb.append("&Gender=" + URLEncoder.encode("2", "UTF-8"));
				
				val = mEdittedProfileData.getString("Seeking");
				if ("Male".equals(val)) {
					sb.append("&Seeking=" + URLEncoder.encode("4", "UTF-8"));
				} else {
					sb.append("&Seeking=" + URLEncoder.encode("3", "UTF-8"));
				}
			}
			
			// Height parts are sent only inside 3 to 8 feet and 0 to 11 inches. A missing HeightFt
			// reads as 0 and is left out, while a missing HeightIn reads as 0 and is still sent.
			int task = mEdittedProfileData.getInt("HeightFt");
			if(task >= 3 && task <= 8){
				sb.append("&HeightFt=" + task);
			}
			task = mEdittedProfileData.getInt("HeightIn");
			if(task >= 0 && task <= 11){
				sb.append("&HeightIn=" + task);
			}
			
			// Some bundle keys differ from the parameter names: HaveKids goes out as HasKids,
			// HavePets as HasPets and Education, above, as Edu.
			val = mEdittedProfileData.getString("HairColor");
			if (val != null) {
				sb.append("&HairColor=" + val);
			}

			
			val = mEdittedProfileData.getString("HaveKids");
			if (val != null) {
				sb.append("&HasKids=" + val);
			}
			val = mEdittedProfileData.getString("HavePets");
			if (val != null) {
				sb.append("&HasPets=" + val);
			}
			val = mEdittedProfileData.getString("Income");
			if (val != null) {
				sb.append("&Income=" + val);
			}
			val = mEdittedProfileData.getString("Interests");
			if (val != null) {
				sb.append("&Interests=" + val);
			}
			val = mEdittedProfileData.getString("Job");
			if (val != null) {
				sb.append("&Job=" + val);
			}
			val = mEdittedProfileData.getString("Languages");
			if (val != null) {
				sb.append("&Languages=" + val);
			}
			val = mEdittedProfileData.getString("Marital");
			if (val != null) {
				sb.append("&Marital=" + val);
			}
			val = mEdittedProfileData.getString("PoliticalView");
			if (val != null) {
				sb.append("&PoliticalView=" + val);
			}
			val = mEdittedProfileData.getString("Religion");
			if (val != null) {
				sb.append("&Religion=" + val);
			}
			val = mEdittedProfileData.getString("SportsAndExercise");
			if (val != null) {
				sb.append("&SportsAndExercise=" + val);
			}
			val = mEdittedProfileData.getString("Smoke");
			if (val != null) {
				sb.append("&Smoke=" + val);
			}
			val = mEdittedProfileData.getString("WantKids");
			if (val != null) {
				sb.append("&WantKids=" + val);
			}

			// Seeking preferences use the same null check; SeekEthnic is sent as SeekEthnicity.
			val = mEdittedProfileData.getString("SeekBodyType");
			if (val != null) {
				sb.append("&SeekBodyType=" + val);
			}
			val = mEdittedProfileData.getString("SeekDrink");
			if (val != null) {
				sb.append("&SeekDrink=" + val);
			}
			val = mEdittedProfileData.getString("SeekEducation");
			if (val != null) {
				sb.append("&SeekEducation=" + val);
			}
			val = mEdittedProfileData.getString("SeekEthnic");
			if (val != null) {
				sb.append("&SeekEthnicity=" + val);
			}
			val = mEdittedProfileData.getString("SeekEyeColor");
			if (val != null) {
				sb.append("&SeekEyeColor=" + val);
			}
			val = mEdittedProfileData.getString("SeekHairColor");
			if (val != null) {
				sb.append("&SeekHairColor=" + val);
			}
			val = mEdittedProfileData.getString("SeekHaveKids");
			if (val != null) {
				sb.append("&SeekHaveKids=" + val);
			}
			val = mEdittedProfileData.getString("SeekIncome");
			if (val != null) {
				sb.append("&SeekIncome=" + val);
			}
			val = mEdittedProfileData.getString("SeekJob");
			if (val != null) {
				sb.append("&SeekJob=" + val);
			}
			val = mEdittedProfileData.getString("SeekLanguages");
			if (val != null) {
				sb.append("&SeekLanguages=" + val);
			}
			val = mEdittedProfileData.getString("SeekMarital");
			if (val != null) {
				sb.append("&SeekMarital=" + val);
			}
			val = mEdittedProfileData.getString("SeekPoliticalView");
			if (val != null) {
				sb.append("&SeekPoliticalView=" + val);
			}
			val = mEdittedProfileData.getString("SeekReligion");
			if (val != null) {
				sb.append("&SeekReligion=" + val);
			}
			
			val = mEdittedProfileData.getString("SeekSmoke");
			if (val != null) {
				sb.append("&SeekSmoke=" + val);
			}
			val = mEdittedProfileData.getString("SeekWantKids");
			if (val != null) {
				sb.append("&SeekWantKids=" + val);
			}
			// The wanted height range uses the same feet and inch bounds as the user's own height.
			task = mEdittedProfileData.getInt("LHeightFt");
			if(task >= 3 && task <= 8){
				sb.append("&SeekLHeightFt=" + task);
			}
			task = mEdittedProfileData.getInt("LHeightIn");
			if(task >= 0 && task <= 11){
				sb.append("&SeekLHeightIn=" + task);
			}
			task = mEdittedProfileData.getInt("UHeightFt");
			if(task >= 3 && task <= 8){
				sb.append("&SeekUHeightFt=" + task);
			}
			task = mEdittedProfileData.getInt("UHeightIn");
			if(task >= 0 && task <= 11){
				sb.append("&SeekUHeightIn=" + task);
			}

			// UserId is always appended last; the auth token goes to updateProfile as a separate
			// argument.
			sb.append("&UserId=" + mGenetics.getUserid());

			// update the profile
			NetworkConnection.updateProfile(EditProfileCategoryHandler, mGenetics.getAuthToken(),
					sb.toString());
			// The timeout is posted to the same handler that receives the reply, so the reply can
			// cancel it with removeCallbacks.
			EditProfileCategoryHandler.postDelayed(NetworkTimeoutTask,
					45000L);
			showDialog(1);

		} catch (UnsupportedEncodingException e1) {
		}

	}

	/**
	 * Runs only if no reply reaches the handler within 45 seconds; it removes the progress dialog
	 * and shows the generic network error toast.
	 */
	final private Runnable NetworkTimeoutTask = new Runnable() {

		public void run() {
			removeDialog(1);
			showTimeoutMessage();
		}
	};

	/**
	 * Receives the result of updateProfile on the main thread. Any message cancels the pending
	 * timeout first. Code 227 ends with success; code 228 shows the server's "Message" text, or
	 * the generic error when there is none.
	 */
	final private Handler EditProfileCategoryHandler = new Handler() {

		public void handleMessage(Message msg) {

			removeCallbacks(NetworkTimeoutTask);

			switch (msg.what) {
			case 227:
				removeDialog(1);
				updateSucces();
				break;

			case 228:
				removeDialog(1);
				final String failedMsg = msg.getData().getString("Message");
				if (failedMsg != null)
					mGenetics.showToast(failedMsg);
				else
					mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				break;
			}
		}
	};

	private void showTimeoutMessage() {
		mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
	}

	/**
	 * Returns result code 112 with an empty intent and closes this screen.
	 */
	private void updateSucces() {

		Intent result = new Intent();
		setResult(112, result);
		finish();
	}

	/**
	 * Each item added is a QuestionPanel, and getView returns that panel's own view by position,
	 * ignoring convertView, so views are never recycled.
	 */
	private class QuestionAdapter extends ArrayAdapter<Object> {

		public QuestionAdapter(Context context, int resource,
				int textViewResourceId) {
			super(context, resource, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return mQuestionPanel[position].getView();
		}
	}

	/**
	 * Redraws the answer of the row at index qid; -1, the default when no position extra came
	 * back, is ignored. Age range, height and height range rows are formatted from the profile
	 * bundle. Every other row looks up its possible answers and lists the labels whose ids are in
	 * the seeking list for category 5, or the self list otherwise.
	 */
	private void populateAnswer(int qid) {
		if (qid != -1) {
			if (mQuestionId[qid] == 347) {
				if ("Male".equals(mMyProfileData.getString("Seeking")))
					mQuestionPanel[qid].setAnswer("Men between ages "
							+ mMyProfileData.getInt("LAge") + " and "
							+ mMyProfileData.getInt("UAge"));
				else
					mQuestionPanel[qid].setAnswer("Women between ages "
							+ mMyProfileData.getInt("LAge") + " and "
							+ mMyProfileData.getInt("UAge"));
			} else if (mQuestionId[qid] == 522) {
				// A display height containing "0'0" is shown as 5'5"; any other value is shown as
				// stored.
				if (mMyProfileData.getString("DisplayHeight").contains("0'0")) {
					mQuestionPanel[qid].setAnswer("5'5\"");
				} else {
					mQuestionPanel[qid].setAnswer(mMyProfileData
							.getString("DisplayHeight"));
				}
			} else if (mQuestionId[qid] == 177) {
				// Shows the range only when the lower feet value is at least 3, e.g. 5, 2, 6 and 0
				// give 5'2" to 6'0"; otherwise it shows NO_ANSWER.
				if (mMyProfileData.getInt("LHeightFt") >= 3) {
					mQuestionPanel[qid].setAnswer(mMyProfileData
							.getInt("LHeightFt")
							+ "'"
							+ mMyProfileData.getInt("LHeightIn")
							+ "\" to "
							+ mMyProfileData.getInt("UHeightFt")
							+ "'"
							+ mMyProfileData.getInt("UHeightIn") + "\"");
				} else
					mQuestionPanel[qid].setAnswer(getString(R.string.NO_ANSWER));
			} else {

				final StringBuffer sb = new StringBuffer();
				// Questions 353 and 75 fetch their possible answers with an extra argument, 6 for
				// Gender "9000" or "Male" and 8 otherwise.
				if (mQuestionId[qid] == 353
						|| mQuestionId[qid] == 75) {

					if ("9000".equals(mEdittedProfileData.getString("Gender")) || 
							"Male".equals(mEdittedProfileData.getString("Gender")))
						mCursor = mDatabase.getPossibleAnswers(mQuestionId[qid],
								6);
					else
						mCursor = mDatabase.getPossibleAnswers(mQuestionId[qid],
							8);
				} else
					mCursor = mDatabase.getPossibleAnswers(mQuestionId[qid]);

				final int results = mCursor.getCount();
				final String[] answers = new String[results];
				final int[] answerids = new int[results];
				for (int x = 0; x < results; x++) {
					// Column 7 supplies the label when it is not null, with column 2 as the
					// fallback; column 1 holds the answer id as a string and is parsed to an int.
					if (mCursor.getString(7) != null)
						answers[x] = mCursor.getString(7);
					else
						answers[x] = mCursor.getString(2);
					answerids[x] = Integer.parseInt(mCursor.getString(1));
					mCursor.moveToNext();
				}

				// Category 5 compares against what the user is seeking, every other category
				// against the user's own answers.
				ArrayList<Integer> answerIds;
				if (mCategoryType == 5)
					answerIds = mSeekingAnswerIds;
				else
					answerIds = mSelfAnswerIds;

				// Each match appends the label and ", ", in the order of the possible answers; an
				// id listed twice in answerIds appends its label twice.
				if (answerIds != null) {
					for (int x = 0; x < results; x++) {
						for (int y = 0; y < answerIds.size(); y++) {
							if (answerids[x] == answerIds.get(y)) {
								sb.append(answers[x] + ", ");
							}
						}
					}
				}

				// Deletes the comma of the last ", ", so "Red, Blue, " becomes "Red, Blue " with
				// one trailing space.
				if (sb.length() != 0)
					sb.deleteCharAt((sb.length() - 2));

				// With no matches the buffer is empty and the row shows NO_PREFERENCE for category
				// 5 or NO_ANSWER otherwise, in light gray instead of pale blue.
				if (sb.toString().length() > 1) {
					mQuestionPanel[qid].setAnswer(sb.toString());
					mQuestionPanel[qid].setAnswerColor(getResources().getColor(
							R.drawable.pale_blue));
				} else {
					if (mCategoryType == 5)
						mQuestionPanel[qid]
								.setAnswer(getString(R.string.NO_PREFERENCE));
					else
						mQuestionPanel[qid]
								.setAnswer(getString(R.string.NO_ANSWER));

					mQuestionPanel[qid].setAnswerColor(getResources().getColor(
							R.drawable.light_gray));
				}
				mCursor.close();
			}
		}
	}

	/**
	 * Fills every row once after onCreate builds the list. The age range, height and height range
	 * rows are formatted inline in the same way as populateAnswer, and every other row is handed
	 * to populateAnswer by index.
	 */
	private void populateCurrentAnswers() {
		final StringBuffer sb = new StringBuffer();

		for (int i = 0; i < mResults; i++) {

			sb.setLength(0);

			if (mQuestionId[i] == 347) {
				if ("Male".equals(mMyProfileData.getString("Seeking")))
					mQuestionPanel[i].setAnswer("Men between ages "
							+ mMyProfileData.getInt("LAge") + " and "
							+ mMyProfileData.getInt("UAge"));
				else
					mQuestionPanel[i].setAnswer("Women between ages "
							+ mMyProfileData.getInt("LAge") + " and "
							+ mMyProfileData.getInt("UAge"));
			} else if (mQuestionId[i] == 522) {
				if (mMyProfileData.getString("DisplayHeight").contains("0'0")) {
					mQuestionPanel[i].setAnswer("5'5\"");
				} else {
					mQuestionPanel[i].setAnswer(mMyProfileData
							.getString("DisplayHeight"));
				}
			} else if (mQuestionId[i] == 177) {
				if (mMyProfileData.getInt("LHeightFt") >= 3) {
					mQuestionPanel[i].setAnswer(mMyProfileData
							.getInt("LHeightFt")
							+ "'"
							+ mMyProfileData.getInt("LHeightIn")
							+ "\" to "
							+ mMyProfileData.getInt("UHeightFt")
							+ "'"
							+ mMyProfileData.getInt("UHeightIn") + "\"");
				} else
					mQuestionPanel[i].setAnswer(getString(R.string.NO_ANSWER));
			} else {
				populateAnswer(i);

			}

		}
	}

	/**
	 * Question 598 opens the pets editor with request code 35 and only the self answers. Every
	 * other question opens the general parameter editor with request code 11 and the full question
	 * metadata, both answer lists, the edited bundle and the category type. The list position is
	 * sent along so the result can name the row to update.
	 */
	private void launchEditParameter(int position) {

		if (mQuestionId[position] == 598) {
			final Intent pets = new Intent(this,
					EditProfilePetsActivity.class);
			pets.putExtra("com.zentafen.parameter.position", position);
			pets.putExtra("com.zentafen.question.title",mQuestionText[position]);
			pets.putExtra("com.zentafen.profile.self.answers", mSelfAnswerIds);
			startActivityForResult(pets, 35);
		} else {

			final Intent parameter = new Intent(this,
					EditProfileParameterActivity.class);
			parameter
					.putExtra("com.zentafen.parameter.type", mQuestionId[position]);
			parameter.putExtra("com.zentafen.question.single.value",
					mQuestionSingleValue[position]);
			parameter.putExtra("com.zentafen.question.required",
					mQuestionIsRequired[position]);
			parameter.putExtra("com.zentafen.question.title",mQuestionText[position]);
			parameter.putExtra("com.zentafen.parameter.position", position);
			parameter.putExtra("com.zentafen.profile.self.answers", mSelfAnswerIds);
			parameter
					.putExtra("com.zentafen.profile.seeking.answers", mSeekingAnswerIds);
			parameter.putExtra("com.zentafen.profile.data", mEdittedProfileData);
			parameter.putExtra("com.zentafen.category.type",mCategoryType);
			startActivityForResult(parameter, 11);
		}
	}

}
