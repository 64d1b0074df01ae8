/*
 * Opens a screen for one smart-filter question. The int extra under
 * SmartFilterSettingsFragment.QUESTION_TYPE picks a question object. Its title goes on the
 * toolbar, and a ChoiceSelectAdapter lists its options. A missing or unknown type closes the
 * activity at once. The toolbar's up arrow acts like back, which returns to the fragment that
 * started this screen for a result.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.BodyTypeQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.EthnicityQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.FaithQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.HasKidsQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.SmokingQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.WantsKidsQuestion;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.Question2;

public class ChoiceSelectActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_select);

        // A missing extra reads as 0, which questionForType does not match, so the screen closes.
        int type = getIntent().getIntExtra(SmartFilterSettingsFragment.QUESTION_TYPE, 0);
        Question2 question = questionForType(type);

        // Returning here keeps the toolbar and list code from touching a null question;
        // setContentView has already run by this point.
        if (question == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(question.getTitleRes());
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so the action bar exists here and
        // can take the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recycler = findViewById(R.id.choiceRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new ChoiceSelectAdapter(question));

    }


    /**
     * Maps a type id to a new question instance; the fragment fills this extra from
     * Question2.getId(). Any value outside the six cases, such as 0 or 202, leaves the result
     * null.
     */
    private Question2 questionForType(int type) {
        Question2 question = null;
        switch (type) {
            case 201:
                question = new BodyTypeQuestion();
                break;
            case 203:
                question = new EthnicityQuestion();
                break;
            case 204:
                question = new FaithQuestion();
                break;
            case 205:
                question = new HasKidsQuestion();
                break;
            case 208:
                question = new SmokingQuestion();
                break;
            case 209:
                question = new WantsKidsQuestion();
                break;
        }

        return question;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; sending it to onBackPressed closes this
        // screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
