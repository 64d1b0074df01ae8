/*
 * Lets the user edit one search or profile setting, chosen by the integer type extra, and returns
 * the new value to the caller in a result intent. onCreate builds one of three layouts from that
 * type: range spinners (age, distance, height), a text field (postal code, headline, summary) or a
 * multiple-choice checklist. It pre-fills each from the launching intent's extras. Checklist
 * answers travel as comma-separated numeric codes; parallel label and value arrays map list
 * positions to codes, decoded by highlightAnswers on entry and encoded by saveParameter on save.
 * mParamType steers every branch, and the spinner listener keeps the age and height fields current
 * for saving.
 */
package com.zentafen.android.matchmobile;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Handles taps on views (save button, image) and on the unsaved-changes dialog buttons through the
 * two onClick overloads below.
 */
public class ParameterActivity extends ListActivity implements Constants,
		View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * Type code read from the intent: 0, 9 and 17 use spinners, 10 the postal field, 11 and 12 the
	 * headline and summary text, and the remaining codes a checklist.
	 */
	private int mParamType;
	private EditText mEditText;
	/**
	 * onCreate hides the unused layouts, so only the one matching mParamType stays visible.
	 */
	private RelativeLayout mRelativeSingle, mRelativeMutiple, mRelativeEditText;
	private TextView mHint;
	private TextView mTitle;
	private TextView mTextParameter, mTextValue;
	private Spinner mSpinnerLowerRange, mSpinnerUpperRange;
	private ArrayAdapter<String> mAdapterLowerRange, mAdapterUpperRange;
	/**
	 * Each label array is paired by index with a values array, so list row i stands for value i;
	 * both arrays must keep the same length and order, because highlightAnswers and saveParameter
	 * index them directly.
	 */
	private static final String[] RELATIONSHIPS = { "Never Married",
			"Currently Separated", "Divorced", "Widow / Widower" };
	private static final int[] RELATIONSHIP_VALUES = { 221, 223, 224, 222 };

	private static final String[] MEN_BODY_TYPES = { "Slender",
			"About average", "Athletic and toned", "Heavyset",
			"Few extra pounds", "Stocky" };
	/**
	 * Shares codes with the women's array for labels common to both, such as 45 for "Slender", so
	 * a stored code means the same label in either list.
	 */
	private static final int[] MEN_BODY_TYPE_VALUES = { 45, 46, 47, 48, 49, 55 };

	/**
	 * Used unless the "Seeking" extra is "1" or "2"; the same test picks the array in onCreate,
	 * highlightAnswers and saveParameter, so positions line up across all three.
	 */
	private static final String[] WOMEN_BODY_TYPES = { "Slender",
			"About average", "Athletic and toned", "Heavyset",
			"Few extra pounds", "Curvy", "Stocky", "Big and beautiful",
			"Full-figured" };
	private static final int[] WOMEN_BODY_TYPE_VALUES = { 45, 46, 47, 48, 49,
			54, 55, 52, 53 };

	private static final String[] ETHNICITIES = { "Black / African descent",
			"White / Caucasian", "East Indian", "Asian", "Latino / Hispanic",
			"Middle Eastern", "Pacific Islander", "Native American" };
	private static final int[] ETHNIC_VALUES = { 87, 88, 89, 90, 91, 92, 93, 94 };

	private static final String[] EDUCATIONS = { "High school", "Some college",
			"Associates degree", "Bachelors degree", "Graduate degree",
			"PhD / Post Doctoral" };
	private static final int[] EDUCATION_VALUES = { 80, 81, 82, 83, 84, 85 };

	private static final String[] POLITICAL = { "Ultra Conservative",
			"Conservative", "Middle of the road", "Liberal", "Very Liberal",
			"Non Conformist", "Some other viewpoint" };
	private static final int[] POLITICAL_VALUES = { 277, 278, 279, 280, 281,
			282, 283 };

	private static final String[] INCOMES = { "Less Than $25,000",
			"$25,001 to $35,000", "$35,001 to $50,000", "$50,001 to $75,000",
			"$75,001 to $100,000", "$100,001 to $150,000", "$150,001+" };
	/**
	 * Codes follow the label order, not numeric order: the first label maps to 165.
	 */
	private static final int[] INCOME_VALUES = { 165, 159, 160, 161, 162, 163,
			164 };

	private static final String[] SMOKES = { "No Way", "Occasionally", "Daily",
			"Cigar aficionado", "Trying to quit" };
	private static final int[] SMOKE_VALUES = { 297, 298, 299, 300, 302 };

	private static final String[] DRINKS = { "Never", "Social drinker",
			"Regularly", "Moderately" };
	private static final int[] DRINK_VALUES = { 76, 77, 78, 561 };

	private static final String[] EXERCISE = { "Never", "1-2 times per week",
			"3-4 times per week", "5 or more times per week" };
	private static final int[] EXERCISE_VALUES = { 96, 97, 98, 99 };

	private static final String[] HAS_KIDS = { "No",
			"Yes, they sometimes live at home",
			"Yes, they live away from home", "Yes, they live at home" };
	private static final int[] HAS_KIDS_VALUES = { 57, 56, 58, 59 };

	private static final String[] WANT_KIDS = { "Definitely",
			"Someday",
			"Not sure",
			"Probably not",
			"No, I don't want kids",
			"No, but it's OK if my partner has kids" };
	private static final int[] WANT_KIDS_VALUES = { 273, 275, 272, 276, 274,
			568 };

	private static final String[] RELIGIONS = { "Agnostic", "Atheist",
			"Buddhist / Taoist", "Christian / Catholic", "Christian / LDS",
			"Christian / Protestant", "Hindu", "Jewish", "Muslim / Islam",
			"Spiritual but not religious", "Other", "Christian / Other" };
	private static final int[] RELIGION_VALUES = { 284, 285, 286, 287, 293,
			288, 290, 292, 294, 295, 296, 289 };

	/**
	 * Distances are kept as strings because they are matched against the "Miles" extra with equals
	 * and returned unchanged.
	 */
	private static String[] MILES = { "2", "5", "10", "15", "20", "30", "60",
			"150", "300", "600", "1500", "3000" };
	/**
	 * All extras of the launching intent, read for the current value of whichever parameter is
	 * being edited.
	 */
	private Bundle mRefineData;
	/**
	 * Code-to-row lookup, rebuilt for the current type each time highlightAnswers runs.
	 */
	private HashMap<Integer, Integer> mMapAnswers;
	private ListView mListView;
	/**
	 * Minimum is 2 for the headline and 200 for the summary; current length is refreshed by
	 * updateHeading on every edit.
	 */
	private int mMinimumCharacters, mCurrentLength;
	private Button mSave;
	/**
	 * Ages in years, kept within 18 to 99 by setAgeRange and sent back by saveParameter.
	 */
	private int mLowerAge, mUpperAge;
	/**
	 * Becomes true on the first text edit; the back key reads it to decide whether to ask about
	 * saving.
	 */
	private boolean mIntroModified;
	private AlertDialog.Builder mSaveBuilder;
	/**
	 * Height bounds as feet plus inches, inches from 0 to 11, updated by updateHeightRange.
	 */
	private int mLowerFt, mLowerIn, mUpperFt, mUpperIn;
	private ImageView mMatchDotCom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parameter);
		mIntroModified = false;
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);
		mSave = (Button) findViewById(R.id.buttonSave);
		mSave.setOnClickListener(this);
		// A missing extra gives -1, which reaches the final else branch; no checklist adapter
		// matches it and the title falls back to the default name.
		mParamType = getIntent().getIntExtra("com.zentafen.parameter.type", -1);
		mRefineData = getIntent().getExtras();
		mTitle = (TextView) findViewById(R.id.textTitle);
		mTitle.setText(getParamDisplayName(mParamType));
		mHint = (TextView) findViewById(R.id.textHint);
		mHint.setText("");
		mRelativeSingle = (RelativeLayout) findViewById(R.id.relativeSingle);
		mRelativeMutiple = (RelativeLayout) findViewById(R.id.relativeMultiple);
		mRelativeEditText = (RelativeLayout) findViewById(R.id.relativeEditText);

		// Adjust the layout depending on the parameter type, ie a range of
		// values, a postal code or a headline or summary string.
		//
		// Types 0 (age), 9 (distance) and 17 (height) are picked with spinners.

		if (mParamType == 0 || mParamType == 9 || mParamType == 17) {

			// Hide all views that don't belong
			mRelativeMutiple.setVisibility(View.GONE);
			mRelativeEditText.setVisibility(View.GONE);

			mTextParameter = (TextView) findViewById(R.id.textParameter);
			mTextValue = (TextView) findViewById(R.id.textValue);
			mSpinnerLowerRange = (Spinner) findViewById(R.id.spinnerLage);
			mSpinnerUpperRange = (Spinner) findViewById(R.id.spinnerUage);

			switch (mParamType) {
			case 0: // age
				// Bundle.getInt yields 0 for a missing key; setAgeRange then raises a low lower
				// age to 18 before the spinner positions below are computed.
				mLowerAge = mRefineData.getInt("LAge");
				mUpperAge = mRefineData.getInt("UAge");
				mTextParameter.setText(getString(R.string.AGE));
				setAgeRange(mLowerAge, mUpperAge);
				mAdapterLowerRange = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_dropdown_item);
				// Lower list runs from 18 to 99, so a row's position is the age minus 18.
				for (int index = 18; index <= 99; index++) {
					mAdapterLowerRange.add(Integer.toString(index));
				}

				mSpinnerLowerRange.setAdapter(mAdapterLowerRange);
				mSpinnerLowerRange.setOnItemSelectedListener(mItemSelectedListener);
				// For example, a lower age of 25 selects position 7.
				mSpinnerLowerRange.setSelection(mLowerAge - 18);

				mAdapterUpperRange = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_dropdown_item);
				// Upper list starts at the lower age, so no upper value below it can be picked;
				// position is upper minus lower, so 25 to 40 selects position 15.
				for (int index = mLowerAge; index <= 99; index++) {
					mAdapterUpperRange.add(Integer.toString(index));
				}

				mSpinnerUpperRange.setAdapter(mAdapterUpperRange);
				mSpinnerUpperRange.setOnItemSelectedListener(mItemSelectedListener);
				mSpinnerUpperRange.setSelection(mUpperAge - mLowerAge);
				break;
			case 9: // distance
				mTextParameter.setText(getString(R.string.DISTANCE));
				// Distance is a single value, so only the lower spinner is used.
				mSpinnerUpperRange.setVisibility(View.GONE);
				ArrayAdapter<CharSequence> adapterMiles = new ArrayAdapter<CharSequence>(
						getApplicationContext(),
						android.R.layout.simple_spinner_dropdown_item);
				for (int count = 0; count < MILES.length; count++) {
					adapterMiles.add(MILES[count]);
				}
				mSpinnerLowerRange.setAdapter(adapterMiles);
				mSpinnerLowerRange.setOnItemSelectedListener(mItemSelectedListener);
				String miles = mRefineData.getString("Miles");
				// Selects the row whose text equals the stored distance; if none matches, or the
				// extra is absent, no selection is made here.
				for (int count = 0; count < MILES.length; count++) {
					if (MILES[count].equals(miles)) {
						mSpinnerLowerRange.setSelection(count);
					}
				}
				break;
			case 17: // height
				mLowerFt = mRefineData.getInt("LHeightFt");
				mLowerIn = mRefineData.getInt("LHeightIn");
				mUpperFt = mRefineData.getInt("UHeightFt");
				mUpperIn = mRefineData.getInt("UHeightIn");
				mTextParameter.setText(getString(R.string.HEIGHT));
				setHeightRange(mLowerFt, mLowerIn, mUpperFt, mUpperIn);
				mAdapterLowerRange = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_dropdown_item);
				// Six foot values times twelve inch values gives 72 rows, from 3' 0" to 8' 11"; a
				// row's position is feet times 12 plus inches minus 36.
				for (int ft = 3; ft <= 8; ft++) {
					for (int in = 0; in <= 11; in++) {
						mAdapterLowerRange.add(ft + "' " + in + "\"");
					}
				}

				mSpinnerLowerRange.setAdapter(mAdapterLowerRange);
				mSpinnerLowerRange.setOnItemSelectedListener(mItemSelectedListener);
				// The 3-foot branch gives the same result as the formula, since 3 * 12 + in - 36
				// equals in.
				if (mLowerFt == 3) {
					mSpinnerLowerRange.setSelection(mLowerIn);
				} else {
					// For example, 5' 7" is 67 inches, giving position 31.
					mSpinnerLowerRange.setSelection((mLowerFt * 12) + mLowerIn
							- 36);
				}
				mAdapterUpperRange = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_dropdown_item);
				for (int ft = 3; ft <= 8; ft++) {
					for (int in = 0; in <= 11; in++) {
						mAdapterUpperRange.add(ft + "' " + in + "\"");
					}
				}

				mSpinnerUpperRange.setAdapter(mAdapterUpperRange);
				mSpinnerUpperRange.setOnItemSelectedListener(mItemSelectedListener);
				if (mUpperFt == 3) {
					mSpinnerUpperRange.setSelection(mUpperIn);
				} else {
					mSpinnerUpperRange.setSelection(mUpperFt * 12 + mUpperIn
							- 36);
				}
				break; // height
			}
		} else if (mParamType == 10) {
			// The postal code is edited as a single line in the text layout, with its own title
			// replacing the default one.
			mTitle.setText(getResources().getString(R.string.ZIP_POSTAL));
			mEditText = (EditText) findViewById(R.id.editText);
			mEditText.setText(mRefineData.getString("PostalCode"));
			mEditText.setSingleLine(true);
			mRelativeSingle.setVisibility(View.GONE);
			mRelativeMutiple.setVisibility(View.GONE);
		} else if (mParamType == 11
				|| mParamType == 12) {
			if (mParamType == 11) {
				mTitle.setText(getString(R.string.EDIT_HEADLINE));
				// These minimums match the length checks in saveIntro.
				mMinimumCharacters = 2;
			} else {
				mTitle.setText(getString(R.string.EDIT_SUMMARY));
				mMinimumCharacters = 200;
			}
			mEditText = (EditText) findViewById(R.id.editText);
			// The current text comes from its own extra and must be non-null, since its length is
			// read two lines below.
			String text = getIntent().getStringExtra("com.zentafen.parameter.value");
			mEditText.setText(text);
			// The watcher is added after setText, so the pre-filled text does not mark the intro
			// as modified.
			mEditText.addTextChangedListener(mWatcher);
			// Shows the starting hint before any edit has been made.
			updateHeading(text.length());
			mRelativeSingle.setVisibility(View.GONE);
			mRelativeMutiple.setVisibility(View.GONE);
		} else {
			// Hide all views that don't belong
			mRelativeSingle.setVisibility(View.GONE);
			mRelativeEditText.setVisibility(View.GONE);
		}

		// Adapter for multiple-choice parameters
		String choices = "";
		mMapAnswers = new HashMap<Integer, Integer>();
		// Each checklist type sets its label array and reads its stored answers under a key that
		// matches the name getParamName returns.
		if (mParamType == 1) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					RELATIONSHIPS));
			choices = mRefineData.getString("Marital");
		} else if (mParamType == 2) {
			// If the search criteria is for men, then we will show the Men's
			// Body Types. Otherwise, Women's Body Types are shown (Default)
			if ("1".equals(mRefineData.getString("Seeking"))
					|| "2".equals(mRefineData
							.getString("Seeking"))) {
				setListAdapter(new ParameterAdapter(getApplicationContext(),
						android.R.layout.simple_list_item_multiple_choice,
						MEN_BODY_TYPES));
			} else {
				setListAdapter(new ParameterAdapter(getApplicationContext(),
						android.R.layout.simple_list_item_multiple_choice,
						WOMEN_BODY_TYPES));
			}
			choices = mRefineData.getString("BodyType");
		} else if (mParamType == 3) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					ETHNICITIES));
			choices = mRefineData.getString("Ethnic");
		} else if (mParamType == 4) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					EDUCATIONS));
			choices = mRefineData.getString("Edu");
		} else if (mParamType == 13) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					POLITICAL));
			choices = mRefineData.getString("PoliticalView");
		} else if (mParamType == 5) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice, INCOMES));
			choices = mRefineData.getString("Income");
		} else if (mParamType == 6) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice, DRINKS));
			choices = mRefineData.getString("Drink");
		} else if (mParamType == 7) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice, SMOKES));
			choices = mRefineData.getString("Smoke");
		} else if (mParamType == 8) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					RELIGIONS));
			choices = mRefineData.getString("Religion");
		} else if (mParamType == 14) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice, EXERCISE));
			choices = mRefineData.getString("SportsAndExercise");
		} else if (mParamType == 15) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice, HAS_KIDS));
			choices = mRefineData.getString("HaveKids");
		} else if (mParamType == 16) {
			setListAdapter(new ParameterAdapter(getApplicationContext(),
					android.R.layout.simple_list_item_multiple_choice,
					WANT_KIDS));
			choices = mRefineData.getString("WantKids");
		}

		// Multiple-choice mode is set for every type, but only checklist types have an adapter
		// with rows.
		mListView = getListView();
		mListView.setItemsCanFocus(false);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setFocusable(false);

		// Check the answers that were already chosen.
		highlightAnswers(choices, mParamType);
	}

	/**
	 * Tapping the image view wired in onCreate lands here and returns result code 1.
	 */
	private void goHome() {
		setResult(1);
		finish();
	}

	// This method receives a String of values, such as "80,83,85" and
	// checks off the matching answers in the list. The parameter type (ie
	// Education) tells which value array maps each value to its list
	// position, so that "83" puts a check next to "Bachelors degree".
	private void highlightAnswers(String value, int type) {
		// A null value, as from a missing extra, leaves the list unchecked.
		if (value != null) {
			// Rebuilds the code-to-row lookup from the values array of the current type.
			mMapAnswers.clear();
			if (mParamType == 1) {
				for (int i = 0; i < RELATIONSHIP_VALUES.length; i++) {
					mMapAnswers.put(RELATIONSHIP_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 2) {
				// If the criteria was to search for men, then match up the
				// values with the Men's Body Types labels. Otherwise
				// use the Women's Body Types (Default)
				if ("1".equals(mRefineData.getString("Seeking"))
						|| "2".equals(mRefineData
								.getString("Seeking"))) {
					for (int i = 0; i < MEN_BODY_TYPE_VALUES.length; i++) {
						mMapAnswers.put(MEN_BODY_TYPE_VALUES[i], new Integer(i));
					}
				} else {
					for (int i = 0; i < WOMEN_BODY_TYPE_VALUES.length; i++) {
						mMapAnswers.put(WOMEN_BODY_TYPE_VALUES[i], new Integer(
								i));
					}
				}
			} else if (mParamType == 3) {
				for (int i = 0; i < ETHNIC_VALUES.length; i++) {
					mMapAnswers.put(ETHNIC_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 4) {
				for (int i = 0; i < EDUCATION_VALUES.length; i++) {
					mMapAnswers.put(EDUCATION_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 5) {
				for (int i = 0; i < INCOME_VALUES.length; i++) {
					mMapAnswers.put(INCOME_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 6) {
				for (int i = 0; i < DRINK_VALUES.length; i++) {
					mMapAnswers.put(DRINK_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 7) {
				for (int i = 0; i < SMOKE_VALUES.length; i++) {
					mMapAnswers.put(SMOKE_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 8) {
				for (int i = 0; i < RELIGION_VALUES.length; i++) {
					mMapAnswers.put(RELIGION_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 13) {
				for (int i = 0; i < POLITICAL_VALUES.length; i++) {
					mMapAnswers.put(POLITICAL_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 14) {
				for (int i = 0; i < EXERCISE_VALUES.length; i++) {
					mMapAnswers.put(EXERCISE_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 15) {
				for (int i = 0; i < HAS_KIDS_VALUES.length; i++) {
					mMapAnswers.put(HAS_KIDS_VALUES[i], new Integer(i));
				}
			} else if (mParamType == 16) {
				for (int i = 0; i < WANT_KIDS_VALUES.length; i++) {
					mMapAnswers.put(WANT_KIDS_VALUES[i], new Integer(i));
				}
			}
			// For "80,83,85" on Education: "80" checks row 0 and value becomes "83,85"; "83"
			// checks row 3 and value becomes "85"; with no comma left, "85" checks row 5 and value
			// becomes "", ending the loop.
			if (value.contains(",")) {
				while (value.length() > 0) {
					int index = value.indexOf(",");
					if (index == -1) {
						Integer n = mMapAnswers.get(Integer.parseInt(value
								.trim()));
						if (n != null) {
							mListView.setItemChecked(n, true);
						}
						value = "";
					} else {
						String response = value.substring(0, index);
						try {
							// Codes missing from the map return null and are skipped; a
							// non-numeric segment is caught and ignored.
							Integer n = mMapAnswers.get(Integer.parseInt(response.trim()));
							if (n != null) {
								mListView.setItemChecked(n, true);
							}
						} catch (NumberFormatException e) {
							// do nothing
						}
						// Drops the consumed segment and its comma.
						value = value.substring(index + 1, value.length());
					}
				}
			} else {
				// A single code such as "83" checks row 3; an empty string is skipped.
				if (value.length() > 0) {
					try {
						int answer = Integer.parseInt(value.trim());
						Integer n = mMapAnswers.get(answer);
						if (n != null) {
							mListView.setItemChecked(n, true);
						}
					} catch (NumberFormatException e) {
						// do nothing.
					}
				}
			}
		}
	}

	// Update the headline display to use when the editText box changes
	private void updateHeading(int count) {
		// Both branches give the same result: with a minimum of 200 and 150 typed, the hint reads
		// "50 chars needed", and it is cleared once the minimum is reached.
		mCurrentLength = count;
		if (mParamType == 11) {
			if (mCurrentLength < mMinimumCharacters) {
				mHint.setText((mMinimumCharacters - mCurrentLength)
						+ " chars needed");
			} else {
				mHint.setText("");
			}
		} else {
			if (mCurrentLength < mMinimumCharacters) {
				mHint.setText((mMinimumCharacters - mCurrentLength)
						+ " chars needed");
			} else {
				mHint.setText("");
			}
		}
	}

	/**
	 * One listener serves both spinners and tells them apart by comparing the parent view.
	 */
	private AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (mParamType == 0) {
				if (parent == mSpinnerLowerRange) {
					// Lower position 0 is age 18; the upper list is then rebuilt so it starts at
					// the new lower age.
					setAgeRange(position + 18, mUpperAge);
					updateUpperAgeRange();
				} else if (parent == mSpinnerUpperRange) {
					// Upper position counts up from the current lower age.
					setAgeRange(mLowerAge, mLowerAge + position);
				}
			} else if (mParamType == 9) {
				// Distance only updates the label; saveParameter reads the spinner position again.
				setMiles(MILES[position]);
			} else if (mParamType == 17) {
				if (parent == mSpinnerLowerRange) {
					updateHeightRange(position, true);
				} else if (parent == mSpinnerUpperRange) {
					updateHeightRange(position, false);
				}
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Raises the upper age if it fell below the new lower one, then rebuilds the upper list from
	 * the lower age: lower 30 with upper 25 becomes 30 to 30 at position 0, while lower 30 with
	 * upper 40 selects position 10.
	 */
	private void updateUpperAgeRange() {
		if (mLowerAge > mUpperAge) {
			mUpperAge = mLowerAge;
		}

		mAdapterUpperRange.clear();
		for (int i = mLowerAge; i <= 99; i++) {
			mAdapterUpperRange.add(Integer.toString(i));
		}
		// Setting the adapter again makes the spinner show the rebuilt list before the selection
		// is applied.
		mSpinnerUpperRange.setAdapter(mAdapterUpperRange);
		mSpinnerUpperRange.setSelection(mUpperAge - mLowerAge);
	}

	/**
	 * Clamps the lower age up to 18 and the upper age down to 99; it does not reorder the pair.
	 */
	private void setAgeRange(int lower, int upper) {
		int i = (upper > 99 ? 99 : upper);
		int l = (lower < 18 ? 18 : lower);
		mLowerAge = l;
		mUpperAge = i;
		mTextValue.setText("Between " + mLowerAge + " and " + mUpperAge);
	}

	private void setMiles(String miles) {
		mTextValue.setText(miles);
	}

	/**
	 * Turns a spinner position back into feet and inches: position 31 gives 67 inches, that is 5
	 * feet 7 inches; positions 0 to 11 are 3 feet plus that many inches.
	 */
	private void updateHeightRange(int position, boolean lower) {
		int tempFt = 0;
		int tempIn = 0;
		if (position <= 11) {
			tempFt = 3;
			tempIn = position;
		} else {
			int i = position + 36;
			tempFt = i / 12;
			tempIn = i % 12;
		}
		if (lower) {
			mLowerFt = tempFt;
			mLowerIn = tempIn;
		} else {
			mUpperFt = tempFt;
			mUpperIn = tempIn;
		}
		// Redraws the label with both bounds, so changing one spinner keeps the other's value
		// shown.
		setHeightRange(mLowerFt, mLowerIn, mUpperFt, mUpperIn);
	}

	private void setHeightRange(int lft, int lin, int uft, int uin) {
		mTextValue.setText(lft + "'" + lin + "\"" + " to " + uft + "'" + uin
				+ "\"");
	}

	/**
	 * Length checks match mMinimumCharacters; text that is too short shows a message and keeps the
	 * activity open, otherwise the text is returned with result code equal to the type, 11 or 12.
	 */
	private void saveIntro() {
		int length = mEditText.getText().toString().length();
		Genetics genetics = new Genetics(getApplication());
		if (mParamType == 11 && length < 2) {
			genetics.showToast(getString(R.string.PLEASE_ENTER_A_HEADLINE_THAT_IS));
		} else if (mParamType == 12 && length < 200) {
			genetics.showToast(getString(R.string.PLEASE_ENTER_A_SUMMARY_THAT_IS));
		} else {
			Intent result = new Intent();
			result.putExtra("com.zentafen.parameter.value", mEditText.getText().toString());
			setResult(mParamType, result);
			finish();
		}
	}

	/**
	 * Builds the result for every type except headline and summary, which the save button sends to
	 * saveIntro instead.
	 */
	private void saveParameter() {
		StringBuffer sb = new StringBuffer();
		Intent result = new Intent();
		String type;
		if (mParamType == 0) {
			result.putExtra("LAge", mLowerAge);
			result.putExtra("UAge", mUpperAge);
			// Each spinner or postal type has its own result code, so the caller can tell which
			// extras to read.
			setResult(103, result);
		} else if (mParamType == 9) {
			// Reads the spinner's current position instead of a stored field, since distance keeps
			// no field of its own.
			int position = mSpinnerLowerRange.getSelectedItemPosition();
			result.putExtra("com.zentafen.parameter.value", MILES[position]);
			setResult(104, result);
		} else if (mParamType == 17) {
			result.putExtra("LHeightFt", mLowerFt);
			result.putExtra("LHeightIn", mLowerIn);
			result.putExtra("UHeightFt", mUpperFt);
			result.putExtra("UHeightIn", mUpperIn);
			setResult(117, result);
		} else if (mParamType == 10) {
			result.putExtra("PostalCode", mEditText.getText()
					.toString());
			setResult(105, result);
		} else if (mParamType == 11
				|| mParamType == 12) {
			result.putExtra("PostalCode", mEditText.getText()
					.toString());
			setResult(113, result);
		} else {
			// Go through the list, see which items have check marks next to
			// them and collect their values (ie Bachelors degree is 83).
			mListView = getListView();
			// Walks every row and turns each checked position into its code through the same
			// arrays used to show the labels.
			int lcount = mListView.getAdapter().getCount();
			for (int i = 0; i < lcount; i++) {
				if (mListView.isItemChecked(i)) {
					int value = 0;
					if (mParamType == 1) {
						value = RELATIONSHIP_VALUES[i];
					} else if (mParamType == 2) {
						// If the criteria was to search for men, then match up
						// the values with the Men's Body Types labels.
						// Otherwise
						// use the Women's Body Types (Default)
						if ("1".equals(mRefineData
								.getString("Seeking"))
								|| "2".equals(mRefineData
										.getString("Seeking"))) {
							value = MEN_BODY_TYPE_VALUES[i];
						} else {
							value = WOMEN_BODY_TYPE_VALUES[i];
						}
					} else if (mParamType == 3) {
						value = ETHNIC_VALUES[i];
					} else if (mParamType == 4) {
						value = EDUCATION_VALUES[i];
					} else if (mParamType == 5) {
						value = INCOME_VALUES[i];
					} else if (mParamType == 6) {
						value = DRINK_VALUES[i];
					} else if (mParamType == 7) {
						value = SMOKE_VALUES[i];
					} else if (mParamType == 8) {
						value = RELIGION_VALUES[i];
					} else if (mParamType == 13) {
						value = POLITICAL_VALUES[i];
					} else if (mParamType == 14) {
						value = EXERCISE_VALUES[i];
					} else if (mParamType == 15) {
						value = HAS_KIDS_VALUES[i];
					} else if (mParamType == 16) {
						value = WANT_KIDS_VALUES[i];
					}
					// value stays 0 only when no type branch matches, and then nothing is
					// appended.
					if (value != 0) {
						sb.append(value + ",");
					}
				}
			}
			// Remove the trailing comma
			if (sb.length() > 0) {
				sb.setLength(sb.length() - 1);
			}
			// The caller gets the parameter's key name along with the comma-separated codes.
			type = getParamName(mParamType);
			result.putExtra("com.zentafen.parameter.type", type);
			result.putExtra("com.zentafen.parameter.value", sb.toString());
			setResult(102, result);
		}
		finish();
	}

	/**
	 * Returns the same key names onCreate uses to read stored answers; unlisted types get "Basic
	 * Setting".
	 */
	private String getParamName(int id) {
		String s = "";

		switch (id) {
		case 1:
			s = "Marital";
			break;
		case 2:
			s = "BodyType";
			break;
		case 3:
			s = "Ethnic";
			break;
		case 4:
			s = "Edu";
			break;
		case 5:
			s = "Income";
			break;
		case 6:
			s = "Drink";
			break;
		case 7:
			s = "Smoke";
			break;
		case 8:
			s = "Religion";
			break;
		case 13:
			s = "PoliticalView";
			break;
		case 10:
			s = "Postal";
			break;
		case 14:
			s = "SportsAndExercise";
			break;
		case 15:
			s = "HaveKids";
			break;
		case 16:
			s = "WantKids";
			break;
		default:
			s = "Basic Setting";
			break;
		}
		return s;
	}

	/**
	 * Spinner, postal, headline and summary types fall to the default name here, and onCreate
	 * replaces the title for postal, headline and summary.
	 */
	private String getParamDisplayName(int id) {
		String string = "";
		switch (id) {
		case 1:
			string = getString(R.string.RELATIONSHIP);
			break;
		case 2:
			string = getString(R.string.BODY_TYPE);
			break;
		case 3:
			string = getString(R.string.ETHNICITY);
			break;
		case 4:
			string = getString(R.string.EDUCATION);
			break;
		case 5:
			string = getString(R.string.INCOME);
			break;
		case 6:
			string = getString(R.string.DRINKS);
			break;
		case 7:
			string = getString(R.string.SMOKES);
			break;
		case 8:
			string  = getString(R.string.RELIGION);
			break;
		case 13:
			string  = getString(R.string.POLITICAL_VIEWS);
			break;
		case 14:
			string = getString(R.string.EXERCISE_FREQUENCY);
			break;
		case 15:
			string = getString(R.string.HAVE_KIDS);
			break;
		case 16:
			string = getString(R.string.WANT_KIDS);
			break;
		default:
			string = getString(R.string.BASIC_SETTING);
			break;
		}
		return string;
	}

	/**
	 * The positive button is labelled "don't save" and the negative one "save"; both are answered
	 * by onClick(DialogInterface, int).
	 */
	private void showSaveDialog() {
		mSaveBuilder = new AlertDialog.Builder(this);
		mSaveBuilder.setTitle("");
		mSaveBuilder.setMessage(getString(R.string.CHANGED_YOUR_PROFILE));
		mSaveBuilder.setPositiveButton(getString(R.string.DONT_SAVE), this);
		mSaveBuilder.setNegativeButton(getString(R.string.SAVE), this);
		mSaveBuilder.show();
	}

	// ---- OVERRIDES ----

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled; every other key returns false.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Check to see if the use has changed their profile intro, but not
			// saved it.
			if (mIntroModified
					&& (mParamType == 11 || mParamType == 12)) {
				showSaveDialog();
				handled = true;
			} else {
				finish();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Draws checklist rows with a fixed text color, taking labels from the array passed in.
	 */
	private class ParameterAdapter extends ArrayAdapter<String> {

		private String[] items;

		public ParameterAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one otherwise.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_multiple_choice,
						null);
			}
			CheckedTextView ctv = (CheckedTextView) v
					.findViewById(android.R.id.text1);
			ctv.setText(items[position]);
			ctv.setTextColor(getResources().getColor(R.drawable.dark_blue));
			return v;
		}
	}

	/**
	 * Every change refreshes the character hint and marks the intro as modified for the back-key
	 * check.
	 */
	private TextWatcher mWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updateHeading(s.length());
			mIntroModified = true;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(DialogInterface di, int id) {
		// BUTTON2 is the negative "save" button, whose saveIntro may keep the activity open if the
		// text is too short; BUTTON1 is the positive "don't save" button, which finishes with no
		// new result.
		if (id == DialogInterface.BUTTON2) {
			saveIntro();
		} else if (id == DialogInterface.BUTTON1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Headline and summary are checked for length in saveIntro; every other type goes through
		// saveParameter.
		if (v.getId() == R.id.buttonSave) {
			if (mParamType == 11
					|| mParamType == 12) {
				saveIntro();
			} else {
				saveParameter();
			}
		} else if (v.getId() == R.id.matchcom) {
			goHome();
		}
	}
}
