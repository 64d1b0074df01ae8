package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType201;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType203;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType204;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType205;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType208;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.QuestionType209;
import com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model.SmartFilterQuestion;

public class ChoiceSelectActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_select);

        int type = getIntent().getIntExtra(SmartFilterSettingsFragment.QUESTION_TYPE, 0);
        SmartFilterQuestion question = questionForType(type);

        if (question == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(question.getTitle());
        setSupportActionBar(toolbar);

        f().c(true);

        RecyclerView recycler = findViewById(R.id.choiceRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new ChoiceSelectAdapter(question));

    }


    private SmartFilterQuestion questionForType(int type) {
        SmartFilterQuestion question = null;
        switch (type) {
            case 201:
                question = new QuestionType201();
                break;
            case 203:
                question = new QuestionType203();
                break;
            case 204:
                question = new QuestionType204();
                break;
            case 205:
                question = new QuestionType205();
                break;
            case 208:
                question = new QuestionType208();
                break;
            case 209:
                question = new QuestionType209();
                break;
        }

        return question;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
