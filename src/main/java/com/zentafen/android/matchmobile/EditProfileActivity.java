/*
 * Shows the profile sections a user can edit and opens the matching editor for each. On creation
 * it requests the profile over the network, shows a non-cancelable loading dialog and posts a
 * 45-second timeout. The reply arrives on EditProfileHandler, which cancels the timeout and drops
 * the dialog. On success it stores the profile bundle and derives two lists of answer ids from it.
 * The bundle and lists are passed to the editor activities. An editor result of 111 or 112 fetches
 * the profile again, and result 1 is passed on to this screen's caller through goHome.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.util.ArrayList;
import java.util.Vector;

public class EditProfileActivity extends Activity implements Constants, View.OnClickListener
{
  private Genetics mGenetics;

  private Button mEditBasics;
  private Button mEditAppearance;
  private Button mEditInterests;
  private Button mEditLifestyle;
  private Button mEditValues;
  private Button mEditAboutMyDate;
  private Button mEditIntro;
  private ImageView mMatchDotCom;

  //member variables for Inter Activity Communication
  private int mUserId;
  /**
   * Filled by getSelfAnswers and getSeekingAnswers from mMyProfileData, and null until a fetch
   * succeeds.
   */
  private ArrayList<Integer> mSeekingAnswerIds;
  private ArrayList<Integer> mSelfAnswerIds;
  private Bundle mMyProfileData;

  /**
   * Runs if no reply arrives within 45 seconds of getUpdatedProfileData: it drops the loading
   * dialog, shows the generic network error and closes the screen. The handler removes it on any
   * reply, and onDestroy also removes it.
   */
  private final Runnable NetworkTimeoutTask = new Runnable()
  {
    public void run()
    {
      removeDialog(1);
      mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
      finish();
    }
  };
  
  public final Handler EditProfileHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      // Cleared before the switch, so any message ends the wait, unrecognised codes included.
      EditProfileHandler.removeCallbacks(NetworkTimeoutTask);
      removeDialog(1);

    	switch(msg.what)
    	{
    		// Code 212 carries the profile as the message data. Both answer lists are rebuilt from
    		// it, so editors opened afterwards get the current ids.
    		case 212: // profile fetched
    		  mMyProfileData = msg.getData();
          getSelfAnswers();
          getSeekingAnswers();
    		break;
    		
    		// On 213 the screen stays open and keeps whatever profile data it held before.
    		case 213: // profile fetch failed
    		  mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
    		break;
  	  }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_profile);
    mGenetics = new Genetics(getApplication());

    mMatchDotCom = (ImageView)findViewById(R.id.matchcom);
    mMatchDotCom.setOnClickListener(this);

    // Fetches when no profile is held; otherwise rebuilds the answer lists from the held bundle
    // without a network call.
    if(mMyProfileData == null)
    {
      getUpdatedProfileData();
    }
    else
    {
      getSelfAnswers();
      getSeekingAnswers();
    }

    mEditBasics = (Button)findViewById(R.id.buttonEditBasics);
    mEditAppearance = (Button)findViewById(R.id.buttonEditAppearance);
    mEditInterests = (Button)findViewById(R.id.buttonEditInterests);
    mEditLifestyle = (Button)findViewById(R.id.buttonEditLifestyle);
    mEditValues = (Button)findViewById(R.id.buttonEditValues);
    mEditAboutMyDate = (Button)findViewById(R.id.buttonEditMyDate);
    mEditIntro = (Button)findViewById(R.id.buttonEditIntro);

    mEditBasics.setOnClickListener(this);
    mEditAppearance.setOnClickListener(this);
    mEditInterests.setOnClickListener(this);
    mEditLifestyle.setOnClickListener(this);
    mEditValues.setOnClickListener(this);
    mEditAboutMyDate.setOnClickListener(this);
    mEditIntro.setOnClickListener(this);
  }

	public void onStart()
	{
		super.onStart();
  	// onStart runs each time the screen becomes visible, including on return from an editor, so
  	// each return logs another page view.
  	NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_SECTIONS_PAGE_VIEW], mGenetics);
	}

  public void onDestroy()
  {
    super.onDestroy();
    // Keeps a pending timeout from toasting or calling finish after the activity is destroyed.
    EditProfileHandler.removeCallbacks(NetworkTimeoutTask);
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    ProgressDialog dialog = null;

    switch(id)
    {
      // The loading dialog is shown by getUpdatedProfileData and removed by the handler or the
      // timeout. Because it is not cancelable, the user cannot dismiss it while waiting.
      case 1: // loading dialog
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(this.getResources().getString(R.string.LOADING));
      break;
    }
    return dialog;
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The request code is not checked, so both editors are handled alike. Result 1 is passed up
    // through goHome, and 111 or 112 reload the profile and answer lists. Any other code, such as
    // a plain back press, changes nothing.
    if(resultCode == 1)
    {
      goHome();
    }
    else if(resultCode == 112 || resultCode == 111)
    {
      getUpdatedProfileData();
    }
  }

  public void onClick(View v)
  {
    // Each section button passes its fixed index, 0 to 6, with a title. The logo ends the screen
    // the same way result 1 does.
    switch(v.getId())
    {
      case R.id.buttonEditBasics:
        launchEditProfileAttribute(0, getString(R.string.EDIT_BASICS));
      break;

      case R.id.buttonEditAppearance:
        launchEditProfileAttribute(1, getString(R.string.EDIT_APPEARANCE));
      break;

      case R.id.buttonEditInterests:
        launchEditProfileAttribute(2, getString(R.string.EDIT_INTERESTS));
      break;

      case R.id.buttonEditLifestyle:
        launchEditProfileAttribute(3, getString(R.string.EDIT_LIFESTYLE));
      break;

      case R.id.buttonEditValues:
        launchEditProfileAttribute(4, getString(R.string.EDIT_BACKGROUND_VALUES));
      break;

      case R.id.buttonEditMyDate:
        launchEditProfileAttribute(5, getString(R.string.EDIT_ABOUT_MY_DATE));
      break;

      case R.id.buttonEditIntro:
        launchEditProfileAttribute(6, getString(R.string.EDIT_INTRO));
      break;

      case R.id.matchcom:
        goHome();
      break;
    }
  }

  private void goHome()
  {
    // Result 1 is the same code this screen reacts to from its own editors.
    setResult(1);
    finish();
  }

  /**
   * Dispatches the correct intent based upon whether the profile attribute is a
   * free response parameter or not
   * @param attributetype - the type of attribute (basics, appearance, etc.)
   * @param title - the title of the attribute
   */
  private void launchEditProfileAttribute(int attributetype, String title)
  {
    // 6 is the free text intro
    if(attributetype == 6)
    {
      // The intro goes to the parameter editor with type -100 and only the profile bundle, under
      // request code 11.
      Intent parameter = new Intent(this, EditProfileParameterActivity.class);
      parameter.putExtra("com.zentafen.parameter.type", -100);
      parameter.putExtra("com.zentafen.profile.data", mMyProfileData);
      startActivityForResult(parameter, 11);
    }
    else
    {
      // Every other section opens the category editor with its index, both answer lists, the
      // profile and the title, under request code 28.
      Intent attribute = new Intent(this, EditProfileCategoryActivity.class);
      attribute.putExtra("com.zentafen.attribute.edit.type", attributetype);
      attribute.putExtra("com.zentafen.profile.self.answers", mSelfAnswerIds);
      attribute.putExtra("com.zentafen.profile.seeking.answers", mSeekingAnswerIds);
      attribute.putExtra("com.zentafen.profile.data", mMyProfileData);
      attribute.putExtra("com.zentafen.question.title", title);
      startActivityForResult(attribute, 28);
    }
  }

  /**
   * Makes a network call to fetch the user's profile
   */
  private void getUpdatedProfileData()
  {
    // Caches the user id from Genetics and then starts the request; the reply comes back on
    // EditProfileHandler.
    mUserId = mGenetics.getUserid();

  	NetworkConnection.getProfile(EditProfileHandler, mGenetics.getAuthToken(), mUserId, false);
    // The timeout is posted on the same handler that receives the reply, so a reply removes it and
    // an expired timeout finishes the screen.
    EditProfileHandler.postDelayed(NetworkTimeoutTask, 45000L);
  	this.showDialog(1);
  }

  private void getSelfAnswers()
  {
  	String val;
  	// Builds a comma list of the profile's own answer ids, then parses it. Each present field adds
  	// its value and a comma, and missing fields are skipped. Example: BodyType "12", Gender "Male"
  	// and WantKids "5", with nothing else set, give "12,9000,5" and the list [12, 9000, 5].
  	StringBuffer sb = new StringBuffer();

  	val = mMyProfileData.getString("AstrologicalSign");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("BodyType");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Drink");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Education");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Ethnic");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("ExerciseHabits");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("EyeColor");
  	if(val != null) sb.append(val + ",");
    
  	// Gender is always added: 9000 for "Male" and 9001 for anything else, including a missing
  	// value.
  	val = mMyProfileData.getString("Gender");
  	if("Male".equals(val))
  	{
  		sb.append("9000,");
  	}
  	else
  	{
  		sb.append("9001,");
  	}
    
  	val = mMyProfileData.getString("HairColor");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("HaveKids");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("HavePets");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Income");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Interests");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Job");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Languages");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("LikePets");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Marital");
    if(val != null)
    {
      // A Marital value of "0" is stored as id 221; any other value is kept as is.
      if("0".equals(val))
      {
        sb.append("221,");
      }
      else
      {
        sb.append(val + ",");
      }
    }
      
    val = mMyProfileData.getString("PoliticalView");
  	if(val != null) sb.append(val + ",");

  	val = mMyProfileData.getString("Religion");
    if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SportsAndExercise");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Smoke");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("WantKids");
    // WantKids is the only field appended without a trailing comma.
    if(val != null) sb.append(val);
  	
  	mSelfAnswerIds = convertAnswerBuffer(sb);
  }

  private void getSeekingAnswers()
  {
  	// Uses the same scheme for the Seek fields, with Seeking mapped to 9000 or 9001. Here every
  	// value, the last included, ends with a comma. For example, "3,9001," parses to [3, 9001]
  	// because the loop stops once nothing follows the final comma.
  	StringBuffer sb = new StringBuffer();
  	String val;

  	val = mMyProfileData.getString("SeekBodyType");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekDrink");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekEducation");
  	if(val != null) sb.append(val + ",");

  	val = mMyProfileData.getString("SeekEthnic");
    if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekEyeColor");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekHairColor");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekHaveKids");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekIncome");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("Seeking");
  	if("Male".equals(val))
  	{
  		sb.append("9000,");
  	}
  	else
  	{
  		sb.append("9001,");
  	}
    
  	val = mMyProfileData.getString("SeekJob");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekLanguages");
    if(val != null) sb.append(val + ",");
        
  	val = mMyProfileData.getString("SeekMarital");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekPoliticalView");
  	if(val != null) sb.append(val + ",");
    
  	val = mMyProfileData.getString("SeekReligion");
  	if(val != null) sb.append(val + ",");

  	val = mMyProfileData.getString("SeekSmoke");
	  if(val != null) sb.append(val + ",");
  		
  	val = mMyProfileData.getString("SeekWantKids");
    if(val != null) sb.append(val + ",");
  	
  	mSeekingAnswerIds = convertAnswerBuffer(sb);
  }

  /**
   * Converts a StringBuffer containing comma delimited numbers to an
   * ArrayList<Integer> of these numbers
   * @param sb - StringBuffer
   * @return ArrayList<Integer>
   */
  private ArrayList<Integer> convertAnswerBuffer(StringBuffer sb)
  {
    String value = sb.toString();
    Vector<Integer> ids = new Vector<Integer>();

    // With a comma present, the text is cut at each comma. Empty pieces, as from ",,", are
    // skipped, and a non-numeric piece before a comma is dropped. The piece after the last comma
    // is parsed directly, so it must be numeric or NumberFormatException leaves this method.
    if(value.contains(","))
    {
      while(value.length() > 0)
      {
        int index = value.indexOf(",");
        if(index != -1)  //find the delimiter
        {
          String response;
          response = value.substring(0, index);

          if(response.length() > 0)
          {
            try
            {
        	    ids.add(new Integer(Integer.parseInt(response.trim())));
            }
            catch(NumberFormatException e)
            {
              // shouldn't happen because our answer Ids are always integers
            }
          }
          value = value.substring(index + 1, value.length());
        }
        else
        {
          ids.add(new Integer(Integer.parseInt(value.trim())));
          value = "";
        }
      }
      sb.setLength(sb.length() - 2);
    }
    else
    {
      // Without a comma the whole text is a single id. Text that does not parse, an empty buffer
      // included, yields an empty list.
      try
      {
        ids.add(new Integer(Integer.parseInt(value.trim())));
      }
      catch(NumberFormatException e)
      {
        // shouldn't happen because our answer Ids are always integers
      }
    }
        
    // Copies the parsed ids, in order, into the returned ArrayList.
    ArrayList<Integer> values = new ArrayList<Integer>(ids.size());
    for(int i = 0; i < ids.size(); i++)
    {
      values.add(ids.get(i));
    }
    ids.clear();
    
    return values;
  }
}
