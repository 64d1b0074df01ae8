/*
 * Lets the user mark each of seven pet categories as have, like or neither, and hands the edited
 * answer list back to the calling activity. onCreate reads an answer-id list, a position and a
 * title from the starting intent, binds the 21 radio buttons and calls loadSelections.
 * loadSelections checks one button per category and strips the matching pet ids from the list.
 * Tapping save appends the ids of the checked have or like buttons, so the returned list holds the
 * untouched non-pet answers plus the current pet picks, and a second list holds the pet picks
 * alone.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class EditProfilePetsActivity extends Activity implements Constants, View.OnClickListener {

    Button mDone;
    TextView mTitle;

    RadioButton mHaveCats;
    RadioButton mLikeCats;
    RadioButton mNoCats;

    RadioButton mHaveDogs;
    RadioButton mLikeDogs;
    RadioButton mNoDogs;

    RadioButton mHaveFish;
    RadioButton mLikeFish;
    RadioButton mNoFish;

    RadioButton mHaveBirds;
    RadioButton mLikeBirds;
    RadioButton mNoBirds;

    RadioButton mHaveExotics;
    RadioButton mLikeExotics;
    RadioButton mNoExotics;

    RadioButton mHaveHorses;
    RadioButton mLikeHorses;
    RadioButton mNoHorses;

    RadioButton mHaveOther;
    RadioButton mLikeOther;
    RadioButton mNoOther;

    /**
     * Answer ids for each category's have and like options; the no option has no id of its own and
     * is represented by the absence of both ids.
     */
    private static final int HAVE_CATS = 452;
    private static final int LIKE_CATS = 453;
    private static final int HAVE_DOGS = 454;
    private static final int LIKE_DOGS = 455;
    private static final int HAVE_FISH = 456;
    private static final int LIKE_FISH = 457;
    private static final int HAVE_BIRDS = 460;
    private static final int LIKE_BIRDS = 461;
    private static final int HAVE_EXOTIC = 462;
    private static final int LIKE_EXOTIC = 463;
    private static final int HAVE_HORSES = 468;
    private static final int LIKE_HORSES = 469;
    private static final int HAVE_OTHER = 470;
    private static final int LIKE_OTHER = 471;

    /**
     * Shared by loadSelections and save: it holds every self answer id, has its pet ids removed
     * after loading, and gets the current pet ids added back on save.
     */
    private ArrayList<Integer> mSelfAnswerIds;
    /**
     * Built fresh on each save from the checked have or like options only, in the fixed order
     * cats, dogs, fish, birds, exotic, horses, other.
     */
    private ArrayList<Integer> mPetChoices;
    /**
     * Taken from the starting intent, defaulting to -1 when absent, and put back unchanged into
     * the result intent.
     */
    private int mPosition;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_profile_pets);

        // The answers extra is required, because loadSelections and save use this list without a
        // null check.
        mSelfAnswerIds = getIntent().getIntegerArrayListExtra("com.zentafen.profile.self.answers");
        mPosition = getIntent().getIntExtra("com.zentafen.parameter.position", -1);

        mDone = (Button)findViewById(R.id.buttonSave);
        mDone.setOnClickListener(this);

        mTitle = (TextView)findViewById(R.id.textPetsTitle);
        mTitle.setText(getIntent().getStringExtra("com.zentafen.question.title"));

        mHaveBirds = (RadioButton)findViewById(R.id.haveBirds);
        mLikeBirds = (RadioButton)findViewById(R.id.likeBirds);
        mNoBirds = (RadioButton)findViewById(R.id.noBirds);

        mHaveCats = (RadioButton)findViewById(R.id.haveCats);
        mLikeCats = (RadioButton)findViewById(R.id.likeCats);
        mNoCats = (RadioButton)findViewById(R.id.noCats);

        mHaveDogs = (RadioButton)findViewById(R.id.haveDogs);
        mLikeDogs = (RadioButton)findViewById(R.id.likeDogs);
        mNoDogs = (RadioButton)findViewById(R.id.noDogs);

        mHaveExotics = (RadioButton)findViewById(R.id.haveExotic);
        mLikeExotics = (RadioButton)findViewById(R.id.likeExotic);
        mNoExotics = (RadioButton)findViewById(R.id.noExotic);

        mHaveFish = (RadioButton)findViewById(R.id.haveFish);
        mLikeFish = (RadioButton)findViewById(R.id.likeFish);
        mNoFish = (RadioButton)findViewById(R.id.noFish);

        mHaveHorses = (RadioButton)findViewById(R.id.haveHorses);
        mLikeHorses = (RadioButton)findViewById(R.id.likeHorses);
        mNoHorses = (RadioButton)findViewById(R.id.noHorses);

        mHaveOther = (RadioButton)findViewById(R.id.haveOther);
        mLikeOther = (RadioButton)findViewById(R.id.likeOther);
        mNoOther = (RadioButton)findViewById(R.id.noOther);

        // Must run after every radio button above is bound, since it checks them.
        loadSelections();
    }
    
    /**
     * Only the save button is registered here. Leaving by back never calls setResult, so the
     * caller gets the platform's canceled result and no edited list.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSave:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * For each category, have wins over like when both ids are present, and a category with
     * neither id checks its no button. Only the matched id is removed, which keeps save from
     * adding it a second time. Example: [12, 453, 468] checks like cats and have horses and leaves
     * [12].
     */
    public void loadSelections() {

        if (mSelfAnswerIds.contains(HAVE_CATS)) {
            mHaveCats.setChecked(true);
            // The boxed Integer matters: remove(int) would delete by index, while remove(Object)
            // deletes this value.
            mSelfAnswerIds.remove(new Integer(HAVE_CATS));
        } else if (mSelfAnswerIds.contains(LIKE_CATS)) {
            mLikeCats.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_CATS));
        } else {
            mNoCats.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_DOGS)) {
            mHaveDogs.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_DOGS));
        } else if (mSelfAnswerIds.contains(LIKE_DOGS)) {
            mLikeDogs.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_DOGS));
        } else {
            mNoDogs.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_FISH)) {
            mHaveFish.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_FISH));
        } else if (mSelfAnswerIds.contains(LIKE_FISH)) {
            mLikeFish.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_FISH));
        } else {
            mNoFish.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_BIRDS)) {
            mHaveBirds.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_BIRDS));
        } else if (mSelfAnswerIds.contains(LIKE_BIRDS)) {
            mLikeBirds.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_BIRDS));
        } else {
            mNoBirds.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_EXOTIC)) {
            mHaveExotics.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_EXOTIC));
        } else if (mSelfAnswerIds.contains(LIKE_EXOTIC)) {
            mLikeExotics.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_EXOTIC));
        } else {
            mNoExotics.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_HORSES)) {
            mHaveHorses.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_HORSES));
        } else if (mSelfAnswerIds.contains(LIKE_HORSES)) {
            mLikeHorses.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_HORSES));
        } else {
            mNoHorses.setChecked(true);
        }

        if (mSelfAnswerIds.contains(HAVE_OTHER)) {
            mHaveOther.setChecked(true);
            mSelfAnswerIds.remove(new Integer(HAVE_OTHER));
        } else if (mSelfAnswerIds.contains(LIKE_OTHER)) {
            mLikeOther.setChecked(true);
            mSelfAnswerIds.remove(new Integer(LIKE_OTHER));
        } else {
            mNoOther.setChecked(true);
        }
    }
    
    /**
     * Relies on loadSelections having already stripped the pet ids. Continuing the example, if
     * cats is switched to no, the answer list becomes [12, 468] and the choices hold [468]. A no
     * button adds nothing to either list.
     */
    public void save() {
        mPetChoices = new ArrayList<Integer>();
        if (mHaveCats.isChecked()) {
            mSelfAnswerIds.add(HAVE_CATS);
            mPetChoices.add(HAVE_CATS);
        } else if (mLikeCats.isChecked()) {
            mSelfAnswerIds.add(LIKE_CATS);
            mPetChoices.add(LIKE_CATS);
        }
        
        if (mHaveDogs.isChecked()) {
            mSelfAnswerIds.add(HAVE_DOGS);
            mPetChoices.add(HAVE_DOGS);
        } else if (mLikeDogs.isChecked()) {
            mSelfAnswerIds.add(LIKE_DOGS);
            mPetChoices.add(LIKE_DOGS);
        }
        
        if (mHaveFish.isChecked()) {
            mSelfAnswerIds.add(HAVE_FISH);
            mPetChoices.add(HAVE_FISH);
        } else if (mLikeFish.isChecked()) {
            mSelfAnswerIds.add(LIKE_FISH);
            mPetChoices.add(LIKE_FISH);
        }
        
        if (mHaveBirds.isChecked()) {
            mSelfAnswerIds.add(HAVE_BIRDS);
            mPetChoices.add(HAVE_BIRDS);
        } else if (mLikeBirds.isChecked()) {
            mSelfAnswerIds.add(LIKE_BIRDS);
            mPetChoices.add(LIKE_BIRDS);
        }
        
        if (mHaveExotics.isChecked()) {
            mSelfAnswerIds.add(HAVE_EXOTIC);
            mPetChoices.add(HAVE_EXOTIC);
        } else if (mLikeExotics.isChecked()) {
            mSelfAnswerIds.add(LIKE_EXOTIC);
            mPetChoices.add(LIKE_EXOTIC);
        }
        
        if (mHaveHorses.isChecked()) {
            mSelfAnswerIds.add(HAVE_HORSES);
            mPetChoices.add(HAVE_HORSES);
        } else if (mLikeHorses.isChecked()) {
            mSelfAnswerIds.add(LIKE_HORSES);
            mPetChoices.add(LIKE_HORSES);
        }
        
        if (mHaveOther.isChecked()) {
            mSelfAnswerIds.add(HAVE_OTHER);
            mPetChoices.add(HAVE_OTHER);
        } else if (mLikeOther.isChecked()) {
            mSelfAnswerIds.add(LIKE_OTHER);
            mPetChoices.add(LIKE_OTHER);
        }

        Intent intent = new Intent();
        intent.putExtra("com.zentafen.parameter.position", mPosition);
        intent.putExtra("com.zentafen.profile.self.answers", mSelfAnswerIds);
        intent.putExtra("com.zentafen.parameter.choices", mPetChoices);
        // Returns result code 35 with the position, the full answer list and the pet-only choices,
        // then closes the screen.
        setResult(35, intent);
        finish();
    }
}
