/*
 * Lets the user edit one profile question and hands the edited values back to the caller. onCreate
 * reads the question id, the answer-id lists and the profile Bundle from the launching Intent,
 * then sets up one of five screens: a gender list with an age range (347), a headline and intro
 * panel (-100), a single height (522), a height range (177), or a single- or multi-choice list
 * filled from the profile database. Spinner and list callbacks update fields; Save writes them
 * into the Bundle and answer lists and finishes with result 111. The headline panel instead posts
 * its text to the server, waits behind a progress dialog with a 45-second timeout on a Handler,
 * and finishes with result 1 on success.
 */
package com.zentafen.android.matchmobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class EditProfileParameterActivity extends ListActivity implements Constants, View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener
{

	private Genetics			mGenetics;
	private Database          	mDatabase;
	private Cursor            	mCursor;
	
	/**
	 * Parallel to mAnswerIds: row i of the list shows mAnswers[i] and stands for answer id
	 * mAnswerIds[i]; mResults holds their shared length.
	 */
	private String				mAnswers[];
	private int[]				mAnswerIds;
	private int					mQuestionId;
	private int					mPositionId;
	/**
	 * 1 means the list allows one choice; any other value gives multiple choice.
	 */
	private int					mSingleValue;
	private ArrayList<Integer>	mParameterChoices;
	/**
	 * Both lists come from the caller, are changed in place by highlightCurrentAnswers and
	 * saveParameters, and are returned whole by save.
	 */
	private ArrayList<Integer>	mSeekingAnswerIds;
	private ArrayList<Integer>	mSelfAnswerIds;
	private Bundle				mEdittedProfileData;
	private int					mCategoryType;
	
	private TextView 			mListTitle;
	private TextView 			mHeadlineContent;
	private TextView 			mIntroContent;
	private TextView 			mTextAgeTitle;
	private ImageView			mMatchDotCom;
	private RelativeLayout		mRelativeList;
	private RelativeLayout		mRelativeAge;
	private RelativeLayout		mRelativeIntro;
	private Button				mSave;
	private Button				mSendApproval;
	private TextView			mTextParameter;
	private TextView			mTextValue;
	private Spinner				mSpinnerUpperAge;
	private Spinner				mSpinnerLowerAge;
	/**
	 * The two spinner adapters are reused by every spinner screen: ages, feet and inches, or full
	 * heights, depending on mQuestionId.
	 */
	private ArrayAdapter<String>mAdapterLowerAges;
	private ArrayAdapter<String>mAdapterUpperAges;
	private int					mUpperAge;
	private int					mLowerAge;
	private int					mLowerFt;
	private int					mLowerIn;
	private int					mUpperFt;
	private int					mUpperIn;
	private int					mHeightIn;
	private int					mHeightFt;
	private int					mResults;
	private ListView			mListView;

	/**
	 * Set only when a headline or intro edit comes back, so Back asks whether to send the changes.
	 */
	private boolean				mIntroModified;
	
	/**
	 * Row last checked in single-choice mode, or -1; onItemClick uses it to let a second tap on
	 * the same row clear it.
	 */
	private int					mLastItemPosition = -1;
	
	private AlertDialog.Builder mSaveBuilder;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.edit_profile_parameter);
	
		// grab the activity parameters
		Intent activityIntent = getIntent();
		// Missing int extras fall back to -1, which matches none of the special question ids and
		// so leads to the database list.
		mQuestionId = activityIntent.getIntExtra("com.zentafen.parameter.type", -1);
		mPositionId = activityIntent.getIntExtra("com.zentafen.parameter.position", -1);
		mSingleValue = activityIntent.getIntExtra("com.zentafen.question.single.value", -1);
		mSelfAnswerIds = activityIntent.getIntegerArrayListExtra("com.zentafen.profile.self.answers");
		mSeekingAnswerIds = activityIntent.getIntegerArrayListExtra("com.zentafen.profile.seeking.answers");
		mEdittedProfileData = activityIntent.getBundleExtra("com.zentafen.profile.data");
		mCategoryType = activityIntent.getIntExtra("com.zentafen.category.type", -1); // 5 is seeking
		
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);
		
		mSave = (Button) findViewById(R.id.buttonSave);
		mSave.setOnClickListener(this);
				
		mListTitle = (TextView) findViewById(R.id.textListTitle);
		mListTitle.setText(activityIntent.getStringExtra("com.zentafen.question.title"));
		
		mRelativeList = (RelativeLayout) findViewById(R.id.relativeList);
		mRelativeAge = (RelativeLayout) findViewById(R.id.relativeAge);
		mRelativeIntro = (RelativeLayout) findViewById(R.id.relativeIntro);

		mGenetics = new Genetics(getApplication());
		mIntroModified = false;
		
		mDatabase = ((MatchApplication) getApplication()).getProfileDatabase();
		
		// special cases for seeking, headline and height
		if (mQuestionId == 347)
		{
			// Overrides the extra so the gender list is always single choice.
			mSingleValue = 1; // single choice
			
			mResults = 2; // 2 choices, male or female
			mAnswers = new String[mResults];
			mAnswerIds = new int[mResults];
			
			// male
			mAnswers[0] = "Men";
			// These ids only fill mAnswerIds; saveParameters stores Seeking from which row is
			// checked, not from these numbers.
			mAnswerIds[0] = 9000;
			
			// female
			mAnswers[1] = "Women";
			mAnswerIds[1] = 9001;
						
			mTextParameter = (TextView)findViewById(R.id.textParameter);
			// mTextValue must be found before setAgeRange, which writes the range text into it.
			mTextValue = (TextView)findViewById(R.id.textValue);
			
			mSpinnerLowerAge = (Spinner)findViewById(R.id.spinnerLage);
			mSpinnerUpperAge = (Spinner)findViewById(R.id.spinnerUage);
			
			mTextParameter.setText(getString(R.string.AGE));
			
			// setAgeRange clamps the ages first, so the spinner indexes below are computed from
			// clamped values.
			setAgeRange(mEdittedProfileData.getInt("LAge"), mEdittedProfileData.getInt("UAge"));
			
			mAdapterLowerAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			for (int i=18; i <= 99; ++i)
			{
				mAdapterLowerAges.add(Integer.toString(i));
			}
			mSpinnerLowerAge.setAdapter(mAdapterLowerAges);
			// The listener is attached before setSelection, so the spinner's selection callback
			// feeds the chosen values back through setAgeRange.
			mSpinnerLowerAge.setOnItemSelectedListener(mItemSelectedListener);
			// The lower list runs 18..99, so index = age - 18; for example age 30 selects index
			// 12.
			mSpinnerLowerAge.setSelection(mLowerAge - 18);
			
			mAdapterUpperAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			// The upper list starts at the current lower age, so index = upper - lower; lower 25
			// and upper 35 give index 10.
			for (int i=mLowerAge; i <= 99; ++i)
			{
				mAdapterUpperAges.add(Integer.toString(i));
			}
			mSpinnerUpperAge.setAdapter(mAdapterUpperAges);
			mSpinnerUpperAge.setOnItemSelectedListener(mItemSelectedListener);
			mSpinnerUpperAge.setSelection(mUpperAge - mLowerAge);
						
			mRelativeIntro.setVisibility(View.GONE);
		}
		
		else if (mQuestionId == -100)
		{
			
			mSingleValue = 1;
			mResults = 1; // only single entry
			mAnswers = new String[mResults];
			mAnswerIds = new int[mResults];
			
			// One entry only, since this screen hides the list and never reads it.
			mAnswers[0] = "-1";
			mAnswerIds[0] = -1;

			// headline
			mHeadlineContent = (TextView) findViewById(R.id.textHeadlineContent);
			mHeadlineContent.setOnClickListener(this);
			mHeadlineContent.setText(mEdittedProfileData.getString("Headline"));
			// An empty headline shows a prompt string; only the TextView changes, the Bundle keeps
			// its value.
			if (mHeadlineContent.length() < 1)
			{
				mHeadlineContent.setText(getString(R.string.ADD_PROFILE_HEADLINE));
			}
			
			// intro
			mIntroContent = (TextView) findViewById(R.id.textYourselfContent);
			mIntroContent.setOnClickListener(this);
			mIntroContent.setText(mEdittedProfileData.getString("EssayText"));
			if (mIntroContent.length() < 1)
			{
				mIntroContent.setText(getString(R.string.ADD_PROFILE_SUMMARY));
			}
			
			// send approval
			mSendApproval = (Button) findViewById(R.id.buttonSendApproval);
			mSendApproval.setOnClickListener(this);
			
			// remove list and age from screen
			mRelativeList.setVisibility(View.GONE);
			// Headline and intro are sent through the Send Approval button, so the Save button is
			// hidden.
			mRelativeAge.setVisibility(View.GONE);
			
			// remove button
			mSave.setVisibility(View.GONE);
			
		}
		else if (mQuestionId == 522)
		{
			mTextAgeTitle = (TextView) findViewById(R.id.textAgeTitle);
			mTextAgeTitle.setText(activityIntent.getStringExtra("com.zentafen.question.title"));
			
			mTextParameter = (TextView)findViewById(R.id.textParameter);
			mTextValue = (TextView)findViewById(R.id.textValue);
			
			mSpinnerLowerAge = (Spinner)findViewById(R.id.spinnerLage);
			mSpinnerUpperAge = (Spinner)findViewById(R.id.spinnerUage);
			
			mTextParameter.setText(getString(R.string.HEIGHT));
			
			// Bundle.getInt returns 0 for a missing key, and setHeight replaces a 0 foot value
			// with 5ft 5in.
			setHeight(mEdittedProfileData.getInt("HeightFt"), mEdittedProfileData.getInt("HeightIn"));
	
			mAdapterLowerAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			for (int i=3; i <= 8; ++i)
			{
				mAdapterLowerAges.add(i + "ft");
			}
			mSpinnerLowerAge.setAdapter(mAdapterLowerAges);
			mSpinnerLowerAge.setOnItemSelectedListener(mItemSelectedListener);
			// Feet entries are 3..8, so index = feet - 3; inch entries are 0..11, so index =
			// inches.
			mSpinnerLowerAge.setSelection(mHeightFt - 3);
						
			mAdapterUpperAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			for (int i=0; i <= 11; ++i)
			{
				mAdapterUpperAges.add(i + "in");
			}
			mSpinnerUpperAge.setAdapter(mAdapterUpperAges);
			mSpinnerUpperAge.setOnItemSelectedListener(mItemSelectedListener);
			mSpinnerUpperAge.setSelection(mHeightIn - 0);
			
			mRelativeIntro.setVisibility(View.GONE);
			mRelativeList.setVisibility(View.GONE);
		}
		else if (mQuestionId == 177)
		{
			mTextAgeTitle = (TextView) findViewById(R.id.textAgeTitle);
			mTextAgeTitle.setText(activityIntent.getStringExtra("com.zentafen.question.title"));
			
			mTextParameter = (TextView)findViewById(R.id.textParameter);
			mTextValue = (TextView)findViewById(R.id.textValue);
			
			mLowerFt = mEdittedProfileData.getInt("LHeightFt");
			mLowerIn = mEdittedProfileData.getInt("LHeightIn");
			mUpperFt = mEdittedProfileData.getInt("UHeightFt");
			mUpperIn = mEdittedProfileData.getInt("UHeightIn");
			
			mTextParameter.setText(getString(R.string.HEIGHT));
			
			setHeightRange(mLowerFt, mLowerIn, mUpperFt, mUpperIn);
	
			mSpinnerLowerAge = (Spinner)findViewById(R.id.spinnerLage);
			mSpinnerUpperAge = (Spinner)findViewById(R.id.spinnerUage);
	
			mAdapterLowerAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			// Builds 72 entries, 3' 0" to 8' 11", one per inch, so an index is total inches minus
			// 36.
			for (int feet = 3; feet <= 8; ++feet)
			{
				for (int inches = 0; inches <= 11; ++inches)
				{
					mAdapterLowerAges.add(feet + "' " + inches + "\"");
				}
			}
			mSpinnerLowerAge.setAdapter(mAdapterLowerAges);
			mSpinnerLowerAge.setOnItemSelectedListener(mItemSelectedListener);
			// For 3 feet both branches give the same index, mLowerIn; for 5' 7" the formula gives
			// 60 + 7 - 36 = 31.
			if (mLowerFt == 3)
			{
				mSpinnerLowerAge.setSelection(mLowerIn);
			}
			else
			{
				mSpinnerLowerAge.setSelection((12 * mLowerFt) + mLowerIn - 36);
			}


			
			mAdapterUpperAges = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item);
			for (int feet = 3; feet <= 8; ++feet)
			{
				for (int inches = 0; inches <= 11; ++inches)
				{
					mAdapterUpperAges.add(feet + "' " + inches + "\"");
				}
			}
			mSpinnerUpperAge.setAdapter(mAdapterUpperAges);
			mSpinnerUpperAge.setOnItemSelectedListener(mItemSelectedListener);
			if (mUpperFt == 3)
			{
				mSpinnerUpperAge.setSelection(mUpperIn);
			}
			else
			{
				mSpinnerUpperAge.setSelection((12 * mUpperFt) + mUpperIn - 36);
			}
			
			mRelativeIntro.setVisibility(View.GONE);
			mRelativeList.setVisibility(View.GONE);
		}
		else
		{
			
			// normal case, add to the list
			
			inflateMultiChoiceList(mQuestionId);
			
			mRelativeAge.setVisibility(View.GONE);
			mRelativeIntro.setVisibility(View.GONE);
		}
		
		// populate the list if not the headline and height
		if (mQuestionId != -100 && mQuestionId != 522 && mQuestionId != 177)
		{
			// Runs for the gender screen and the database list; both use the answer arrays built
			// above.
			ListAdapter placesAdapter = new ProfileParameterAdapter(getApplicationContext(), android.R.layout.simple_list_item_multiple_choice, mAnswers);
			setListAdapter(placesAdapter);
			
			//Populate the list
			mListView = getListView();
			mListView.setItemsCanFocus(false);
			
			// Single mode lets the ListView keep one checked row; multiple mode toggles each row
			// on its own.
			if (mSingleValue == 1)
			{
				mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}
			else
			{
				mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			}
			
			mListView.setOnItemClickListener(this);
			mListView.setFocusable(false);
			
			// Needs the adapter and choice mode set first, since it checks rows on mListView.
			highlightCurrentAnswers();
		}
		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Analytics is sent only for the headline and intro screen, on each start.
		if (mQuestionId == -100)
		{
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_EDIT_INTRO_PAGE_VIEW], mGenetics);
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Cancels any pending timeout so it cannot fire and touch dialogs after the activity is
		// destroyed.
		EditProfileParameterHandler.removeCallbacks(NetworkTimeoutTask);
	}	

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        ProgressDialog progDialog;

        switch(id) {
        // Id 1 is the progress dialog shown by sendApproval and removed by the Handler or the
        // timeout; it cannot be cancelled by the user.
        case 1:
        	progDialog = new ProgressDialog(this);
        	progDialog.setCancelable(false);
            progDialog.setMessage("Updating profile...");
			
        	dialog = progDialog;
            break;
        default:
            dialog = null;
        }
        return dialog;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Result 1 from any child, whatever the request code, makes this screen go home too, so a
    	// chain of screens unwinds.
    	if (resultCode == 1)
		{
    		goHome();
		}
    	else if (requestCode == 11)
    	{
    		// The child sends back 11 for the headline and 12 for the intro, matching the type put
    		// in by launchEditIntro.
    		if (resultCode == 11)
        	{
    			mEdittedProfileData.putString("Headline", data.getStringExtra("com.zentafen.parameter.value"));
    			mHeadlineContent.setText(mEdittedProfileData.getString("Headline"));
        		mIntroModified = true;
        	}
        	else if (resultCode == 12)
        	{
        		mEdittedProfileData.putString("EssayText", data.getStringExtra("com.zentafen.parameter.value"));
    			mIntroContent.setText(mEdittedProfileData.getString("EssayText"));
    			mIntroModified = true;
        	}
    	}
			
	}

	/******************************************************************************************************
	* 
	* Private methods
	*
	*******************************************************************************************************/
    
    private void goHome()
    {
		// Result 1 tells the caller to go home, the same code this activity reacts to in
		// onActivityResult.
		setResult(1);
		finish();
    }
    
	private void updateUpperAgeRange()
	{
		// Pulls the upper age up to the lower one, then rebuilds the upper list from the lower
		// age; lower 40 and upper 30 give upper 40 at index 0.
		if (mLowerAge > mUpperAge)
		{
			mUpperAge = mLowerAge;
		}
		mAdapterUpperAges.clear();
		for (int i=mLowerAge; i <= 99; ++i)
		{
			mAdapterUpperAges.add(Integer.toString(i));
		}
		mSpinnerUpperAge.setAdapter(mAdapterUpperAges);
		mSpinnerUpperAge.setSelection(mUpperAge - mLowerAge);
	}
	
	private void setAgeRange(int lAge, int uAge)
	{
		// Clamps into 18..99 on each side; for example a stored lower age of 0 becomes 18.
		if (uAge > 99)
		{
			uAge = 99;
		}
		if (lAge < 18)
		{
			lAge = 18;
		}
		mLowerAge = lAge;
		mUpperAge = uAge;
		mTextValue.setText("Between " + mLowerAge + " and " + mUpperAge);
	}
	
	private void setHeight(int ft, int in)
	{
		// A foot value of 0, as from a missing key, falls back to 5ft 5in; otherwise both values
		// are kept.
		if ((ft == 0))
		{
			mHeightFt = 5;
			mHeightIn = 5;
		}
		else
		{
			mHeightFt = ft;
			mHeightIn = in;
		}
		
		mTextValue.setText(mHeightFt + "ft " + mHeightIn + "in");
	}
	
	/**
	 * Only refreshes the summary text; callers keep the four fields themselves.
	 */
	private void setHeightRange(int lft, int lin, int uft, int uin)
	{
		mTextValue.setText(lft + "'" + lin + "\" to " + uft + "'" + uin + "\"");
	}
		
	private void updateHeightRange(int pos, boolean lower)
	{
		int feet = 0;
		int inches = 0;
		
		// Turns a spinner index from the 72-entry height list into feet and inches and stores it
		// in the lower or upper pair.
		if (pos <= 11)
		{
			feet = 3;
			inches = pos;
		}
		else
		{
			// Index 31 gives 67 inches, so 5 feet and 7 inches; indexes 0..11 give the same result
			// through the first branch.
			feet = (pos + 36) / 12;
			inches = ((pos + 36) % 12);
		}
		
		if (lower)
		{
			mLowerFt = feet;
			mLowerIn = inches;
		}
		else
		{
			mUpperFt = feet;
			mUpperIn = inches;
		}
		
		setHeightRange(mLowerFt, mLowerIn, mUpperFt, mUpperIn);
	}
	
	private void inflateMultiChoiceList(int type)
	{
		
	    
	    // For these two questions the answer set depends on the profile gender; "9000" or "Male"
	    // selects the query with 6, anything else, null included, the one with 8.
	    if ((type == 353) || (type == 75))
		{
			// answers depend on the profile's gender
			if ("9000".equals(mEdittedProfileData.getString("Gender")) || "Male".equals(mEdittedProfileData.getString("Gender")))
			{
				// Each query's cursor is read by position: column 1 is the answer id, column 2 the
				// answer text, column 7 an optional friendlier text.
				mCursor = mDatabase.getPossibleAnswers(type, 6);
			}
			else
			{
				mCursor = mDatabase.getPossibleAnswers(type, 8);
			}
		}
		else if ((type == 435) || (type == 76))
		{
			// sort
			mCursor = mDatabase.getPossibleAnswersSorted(type);
		}
		else
		{
			mCursor = mDatabase.getPossibleAnswers(type);
		}
		
		// The loop reads a row before it advances, so the cursor must arrive already on its first
		// row.
		mResults = mCursor.getCount();
		mAnswers = new String[mResults];
		mAnswerIds = new int[mResults];
		
		for (int i=0; i<mResults; ++i)
		{
			if (mCursor.getString(7) != null)
			{
				mAnswers[i] = mCursor.getString(7); // a more friendly answer
			}
			else
			{
				mAnswers[i] = mCursor.getString(2); // the answer field of the answer
			}
			// The id column is parsed as an int; a non-numeric value would throw
			// NumberFormatException.
			mAnswerIds[i] = Integer.parseInt(mCursor.getString(1));
			mCursor.moveToNext();
		}
		
		mCursor.close();
				
	}
	
	private void highlightCurrentAnswers()
	{
		
		// On the gender screen, row 0 is checked only when Seeking is "Male"; any other value,
		// null included, checks row 1.
		if (mQuestionId == 347)
		{
			if ("Male".equals(mEdittedProfileData.getString("Seeking")))
			{
				mListView.setItemChecked(0, true);
			}
			else
			{
				mListView.setItemChecked(1, true);
			}
		}
		else
		{
			// For each shown answer, every id in the seeking or self list (category 5 picks
			// seeking) is compared; a match checks the row.
			for (int i=0; i<mResults; ++i)
			{
				
				if (mCategoryType == 5)
				{
					// mark answers that have been matched
					for (int j=0; j<mSeekingAnswerIds.size(); ++j)
					{
						// The int on the left makes the Integer unbox, so ids are compared by
						// value.
						if (mAnswerIds[i] == mSeekingAnswerIds.get(j))
						{
								mListView.setItemChecked(i, true);
								// A matched entry is overwritten with -99 so it is not matched
								// again; saveParameters then appends the ids still checked, so the
								// returned list holds current choices instead of old ones.
								mSeekingAnswerIds.set(j, new Integer(-99));
								mLastItemPosition = i;									
						}
					}
					
				}
				else
				{
					// mark answers that have been matched
					for (int j=0; j<mSelfAnswerIds.size(); ++j)
					{
						if (mAnswerIds[i] == (mSelfAnswerIds.get(j)))
						{
							mListView.setItemChecked(i, true);
							mSelfAnswerIds.set(j, new Integer(-99));
							mLastItemPosition = i;									
						}		
					}
				}
			}
		}
		
	}
	
	private void saveParameters()
	{
		
		// Each branch copies this screen's fields into the Bundle; only the list branch assigns
		// mParameterChoices, so the special screens return it as it was.
		if (mQuestionId == 347)
		{
			// analytics
    		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SAVE_INTRO], mGenetics);
    		
			mEdittedProfileData.putInt("LAge", mLowerAge);
			mEdittedProfileData.putInt("UAge", mUpperAge);
			
			// Row 0 is Men, so a checked row 0 stores "Male" and anything else stores "Female".
			if (mListView.isItemChecked(0))
			{
				// male
				mEdittedProfileData.putString("Seeking", "Male");
			}
			else
			{
				mEdittedProfileData.putString("Seeking", "Female");
			}
		}
		else if (mQuestionId == 522)
		{
			mEdittedProfileData.putInt("HeightFt", mHeightFt);
			mEdittedProfileData.putInt("HeightIn", mHeightIn);
		}
		else if (mQuestionId == 177)
		{
			mEdittedProfileData.putInt("LHeightFt", mLowerFt);
			mEdittedProfileData.putInt("LHeightIn", mLowerIn);
			mEdittedProfileData.putInt("UHeightFt", mUpperFt);
			mEdittedProfileData.putInt("UHeightIn", mUpperIn);
		}
		else
		{
			// normal list
			mListView = getListView();

			// Every checked row adds its answer id to both the seeking or self list and the
			// choices list.
			mParameterChoices = new ArrayList<Integer>();	
			
			ListAdapter lAdapter = mListView.getAdapter();
			int lcount = lAdapter.getCount();
			int checkedNum = 0;
			for (int i=0; i<lcount; ++i)
			{
				if (mListView.isItemChecked(i))
				{
					if (mCategoryType == 5)
					{
						mSeekingAnswerIds.add(mAnswerIds[i]);
					}
					else
					{
						mSelfAnswerIds.add(mAnswerIds[i]);
					}
					mParameterChoices.add(mAnswerIds[i]);
					++checkedNum;
				}
			}
			// With nothing checked, a single 0 is sent as the choice so the list is never empty.
			if (checkedNum == 0)
			{
				mParameterChoices.add(0);
			}
		}
		
	}
	
	private void save()
	{
		
		// Must run before the Intent is built, since it fills the lists and the Bundle placed in
		// it.
		saveParameters();
		
		Intent resultIntent = new Intent();
		
		resultIntent.putExtra("com.zentafen.parameter.type", mQuestionId);
		resultIntent.putExtra("com.zentafen.parameter.choices", mParameterChoices);
		resultIntent.putExtra("com.zentafen.parameter.position", mPositionId);
		resultIntent.putExtra("com.zentafen.profile.self.answers", mSelfAnswerIds);
		resultIntent.putExtra("com.zentafen.profile.seeking.answers", mSeekingAnswerIds);
		resultIntent.putExtra("com.zentafen.profile.data", mEdittedProfileData);

		// Result 111 carries the edited values; result 1 is used elsewhere to ask the caller to go
		// home.
		setResult(111, resultIntent);
			
		finish();
	}
	
	public void sendApproval()
	{
		
		// send a network request to the server with the edited profile details
		StringBuffer sb = new StringBuffer();
		
		String val;
		// Builds a form body "Headline=...&Intro=...", each value URL-encoded as UTF-8 and
		// replaced by "1" when missing.
		try
		{
			val = mEdittedProfileData.getString("Headline");
	        if (val != null)
	        {
	        	sb.append("Headline=" + URLEncoder.encode(val,"UTF-8"));
	        }
	        else
	        {
	        	// UTF-8 is always supported by the platform, so the catch below does not run in
	        	// practice.
	        	sb.append("Headline=1");
	        }
	        
	        val = mEdittedProfileData.getString("EssayText");
	        if (val != null)
	        {
	        	sb.append("&Intro=" + URLEncoder.encode(val,"UTF-8"));
	        }
	        else
	        {
	        	sb.append("&Intro=1");
	        }
	        
		}
		catch (UnsupportedEncodingException e)
		{
			
			// this should never happen
			
		}
  
		// The reply arrives on EditProfileParameterHandler, which cancels the timeout posted next.
		NetworkConnection.updateProfile(EditProfileParameterHandler, mGenetics.getAuthToken(), sb.toString());
		
		// If no reply comes within 45 seconds, NetworkTimeoutTask removes the dialog and shows an
		// error.
		EditProfileParameterHandler.postDelayed(NetworkTimeoutTask, 45000);
		
		showDialog(1);
		
	}
	
	/**
	 * Called from the Handler on success; result 1 makes the caller go home as well.
	 */
	public void updateSuccess()
	{
		mGenetics.showToast(getString(R.string.PROFILE_SENT_FOR_APPROVAL));
		
		setResult(1);
		finish();
	}
	
	private void showTimeoutMessage()
	{
		mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
	}
	
    /**
     * The button labels are crossed over: positive reads Don't Save and finishes, negative reads
     * Save and sends for approval, as onClick(DialogInterface, int) handles them.
     */
    private void showSaveDialog()
    {
        mSaveBuilder = new AlertDialog.Builder(this);
		    
	    mSaveBuilder.setTitle("");
	    mSaveBuilder.setMessage(getString(R.string.CHANGED_YOUR_PROFILE));
		
	    mSaveBuilder.setPositiveButton(getString(R.string.DONT_SAVE), this);
	    mSaveBuilder.setNegativeButton(getString(R.string.SAVE), this);
	    		
	    mSaveBuilder.show();
    }

	/******************************************************************************************************
	* 
	* Events
	*
	*******************************************************************************************************/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		
		// Back is always consumed: with unsent intro changes it asks first, otherwise it closes
		// without returning values.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
    		if (mIntroModified)
    		{
    			showSaveDialog();
    		}
    		else
    		{
    			finish();
    		}
    		result = true;
		}
		
		return result;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
		// Negative is the Save button of the dialog built in showSaveDialog, so it sends the
		// headline and intro.
		if (which == DialogInterface.BUTTON_NEGATIVE)
		{
			sendApproval();
		}
		else if (which == DialogInterface.BUTTON_POSITIVE)
		{
			finish();
		}
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		
		// Only single-choice mode needs this; for example with row 2 checked, tapping row 2 clears
		// it and resets mLastItemPosition to -1, and tapping row 0 records 0.
		if (mSingleValue == 1)
		{
			// clicking the selected item again clears the selection
			if (mLastItemPosition == position)
			{
				// unselect
				mListView.setItemChecked(position, false);
				mLastItemPosition = -1;
			}
			else
			{
				// select
				mLastItemPosition = position;
			}
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// One listener serves the Save button, the two text panels, the Send Approval button and
		// the header image.
		switch (v.getId())
		{
			case R.id.buttonSave:
			{
				save();
				break;
			}
			case R.id.textHeadlineContent:
			{
				launchEditIntro(R.id.textHeadlineContent);
				break;
			}
			case R.id.textYourselfContent:
			{
				launchEditIntro(R.id.textYourselfContent);
				break;
			}
			case R.id.buttonSendApproval:
			{
				sendApproval();
				break;
			}
			case R.id.matchcom:
			{
				goHome();
				break;
			}
		}
	}
	
	private void launchEditIntro(int id)
	{
		Intent editProfileParameter = new Intent(this, ParameterActivity.class);

		// Type 11 edits the headline and type 12 the intro, with an empty string when no value is
		// stored.
		if (id == R.id.textHeadlineContent)
		{
			editProfileParameter.putExtra("com.zentafen.parameter.type", 11);
			String val = mEdittedProfileData.getString("Headline");
			if (val != null)
			{
				editProfileParameter.putExtra("com.zentafen.parameter.value", mEdittedProfileData.getString("Headline"));
			}
			else
			{
				editProfileParameter.putExtra("com.zentafen.parameter.value", "");
			}
		}
		else
		{
			editProfileParameter.putExtra("com.zentafen.parameter.type", 12);
			String val = mEdittedProfileData.getString("EssayText");
			if (val != null)
			{
				editProfileParameter.putExtra("com.zentafen.parameter.value", mEdittedProfileData.getString("EssayText"));
			}
			else
			{
				editProfileParameter.putExtra("com.zentafen.parameter.value", "");
			}
		}

		// Both edits use request code 11; onActivityResult tells them apart by the result code.
		startActivityForResult(editProfileParameter, 11);
	}
	
	/******************************************************************************************************
	* 
	* Utility inner classes
	*
	*******************************************************************************************************/
	
	private AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener()
	{
		// Shared by both spinners; the question id decides whether they hold ages, feet and
		// inches, or full heights.
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if (mQuestionId == 347)
			{
				if (parent == mSpinnerLowerAge)
				{
					// The lower age list starts at 18, so position + 18 is the age; the upper list
					// is then rebuilt to start at it.
					setAgeRange(position + 18, mUpperAge);
					updateUpperAgeRange();
				}
				else if (parent == mSpinnerUpperAge)
				{
					// The upper list starts at the lower age, so position 5 with lower age 25
					// means 30.
					setAgeRange(mLowerAge, mLowerAge + position);
				}
			}
			else if (mQuestionId == 522)
			{
				if (parent == mSpinnerLowerAge)
				{
					// Feet entries start at 3, so position 2 means 5ft; inch entries start at 0.
					setHeight(position + 3, mHeightIn);
				}
				else if (parent == mSpinnerUpperAge)
				{
					setHeight(mHeightFt, position + 0);
				}
			}
			else if (mQuestionId == 177)
			{
				// Both height-range spinners share the 72-entry list, decoded by
				// updateHeightRange.
				if (parent == mSpinnerLowerAge)
				{
					updateHeightRange(position, true);
				}
				else if (parent == mSpinnerUpperAge)
				{
					updateHeightRange(position, false);
				}
			}

		}
		
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};
	
   /**
    * Posted by sendApproval and cancelled by any Handler message or by onDestroy.
    */
   private final Runnable NetworkTimeoutTask = new Runnable()
    {
        public void run()
        {
        	removeDialog(1);
        	showTimeoutMessage();
        }        
    };
    
    /**
     * Created as a field during construction, so it runs its messages on the main thread and may
     * touch views.
     */
    private final Handler EditProfileParameterHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Any reply cancels the timeout first, even codes this switch ignores.
            removeCallbacks(NetworkTimeoutTask);
            
            switch (msg.what)
            {
				// 227 is success: the dialog is removed and the screen finishes with result 1.
				case 227:
				{
					removeDialog(1);
					updateSuccess();
					break;
				}

				// 228 is a failure: the server's "Message" text is shown if present, else a
				// generic network error.
				case 228:
				{
					removeDialog(1);
					
					String errorMsg = msg.getData().getString("Message");
					if (errorMsg != null)
					{
						mGenetics.showToast(errorMsg);
					}
					else
					{
						mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
					}
					break;
                }
            }
        }
    };
    /**
     * Draws every row as the platform's multiple-choice row with dark blue text; items is the same
     * array given to the superclass.
     */
    private class ProfileParameterAdapter extends ArrayAdapter<String>
	{

		private String[] items;

        public ProfileParameterAdapter(Context context, int textViewResourceId, String[] objects) {
                super(context, textViewResourceId, objects);
                this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; otherwise a new one is inflated with no parent.
                View v = convertView;
                if (v == null)
				{
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(android.R.layout.simple_list_item_multiple_choice, null);
				}
                CheckedTextView ctv = (CheckedTextView) v.findViewById(android.R.id.text1);
                ctv.setText(items[position]);
                // The color is read from the resource named dark_blue on each call.
                ctv.setTextColor(getResources().getColor(R.drawable.dark_blue));
                
            return v;
        }

	}
    
}
