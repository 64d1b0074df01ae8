/*
 * Walks the profile editing screens under Robolectric, building each screen from the Intent the
 * previous one started. Results go back with receiveResult because separately built activities are
 * not linked. Each test seeds fields on the rule's server, edits an answer, saves the category and
 * reads the stored field back from the server.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void changingAnAnswerFromTheProfileDatabaseIsSavedOnTheServer() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        rule.server.find(me).fields.put("Drink", "77");
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        genetics.setUserid(me);

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)).setup().get();
        // the loading dialog goes when the profile has come
        OldAppServerRule.waitFor(() -> shadowOf(edit).getDialogById(1) == null);
        edit.findViewById(R.id.buttonEditLifestyle).performClick();
        Intent categoryIntent = shadowOf(edit).getNextStartedActivity();

        EditProfileCategoryActivity category = Robolectric.buildActivity(EditProfileCategoryActivity.class,
                categoryIntent).setup().get();
        ListView questions = category.findViewById(R.id.listEditProfileAttribute);
        // The seeded Drink value shows as this answer in row 1 of the category list.
        assertEquals("Social drinker", answerOf(questions, 1));

        // Clicking row 1 opens the parameter screen for that question; picking row 2 and saving
        // there puts the new answer in the result Intent.
        questions.performItemClick(questions.getAdapter().getView(1, null, questions), 1, 1);
        Intent parameterIntent = shadowOf(category).getNextStartedActivity();
        EditProfileParameterActivity parameter = Robolectric.buildActivity(EditProfileParameterActivity.class,
                parameterIntent).setup().get();
        ListView answers = parameter.getListView();
        answers.performItemClick(answers.getAdapter().getView(2, null, answers), 2, 2);
        parameter.findViewById(R.id.buttonSave).performClick();
        // After the result is delivered, the row shows the new answer before the category's own
        // save is pressed.
        shadowOf(category).receiveResult(parameterIntent, shadowOf(parameter).getResultCode(),
                shadowOf(parameter).getResultIntent());
        assertEquals("Regularly", answerOf(questions, 1));

        category.findViewById(R.id.buttonSave).performClick();
        // Saving completes later, so the test waits for the category to finish before reading the
        // server record.
        OldAppServerRule.waitFor(category::isFinishing);
        assertEquals("78", rule.server.find(me).get("Drink"));
        assertEquals(112, shadowOf(category).getResultCode());
    }

    @Test
    public void petsChosenOnThePetsScreenAreSaved() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        // Starting with no HavePets value, the have-dogs button is expected to store 454 on the
        // server.
        assertEquals("454", petsSaved(me, R.id.haveDogs));
    }

    @Test
    public void petsClearedOnThePetsScreenAreSaved() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        // The reverse case: starting from 454, the no-dogs button is expected to clear the field
        // to an empty string.
        rule.server.find(me).fields.put("HavePets", "454");
        assertEquals("", petsSaved(me, R.id.noDogs));
    }

    /** The member answers the pets question with the button given and saves: the value the server keeps. */
    private String petsSaved(int me, int answer) {
        // Same walk as the lifestyle test, but through the interests category, whose row 2 opens
        // the pets screen rather than the list-based parameter screen.
        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setAuthToken(rule.server.openSession(me));
        genetics.setUserid(me);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)).setup().get();
        OldAppServerRule.waitFor(() -> shadowOf(edit).getDialogById(1) == null);
        edit.findViewById(R.id.buttonEditInterests).performClick();
        EditProfileCategoryActivity category = Robolectric.buildActivity(EditProfileCategoryActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ListView questions = category.findViewById(R.id.listEditProfileAttribute);

        questions.performItemClick(questions.getAdapter().getView(2, null, questions), 2, 2);
        Intent petsIntent = shadowOf(category).getNextStartedActivity();
        EditProfilePetsActivity pets = Robolectric.buildActivity(EditProfilePetsActivity.class, petsIntent).setup().get();
        pets.findViewById(answer).performClick();
        pets.findViewById(R.id.buttonSave).performClick();
        // Hands the pets result to the category; saving the category sends it, and the field is
        // read once the category finishes.
        shadowOf(category).receiveResult(petsIntent, shadowOf(pets).getResultCode(), shadowOf(pets).getResultIntent());
        category.findViewById(R.id.buttonSave).performClick();
        OldAppServerRule.waitFor(category::isFinishing);
        return rule.server.find(me).get("HavePets");
    }

    /**
     * Builds the row view at the position and returns its textAnswer text with surrounding
     * whitespace trimmed.
     */
    private static String answerOf(ListView questions, int position) {
        return ((TextView) questions.getAdapter().getView(position, null, questions).findViewById(R.id.textAnswer))
                .getText().toString().trim();
    }
}
