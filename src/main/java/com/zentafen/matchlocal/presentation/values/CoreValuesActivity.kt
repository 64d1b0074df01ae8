/*
 * Loads the offered values together with the member's chosen ids, builds one selectable button per
 * value and keeps the chosen ids in a list that the buttons change. The save button is enabled
 * only while at least one id is chosen. Saving sends a copy of that list and, on success, returns
 * the ids the server sends back and finishes. Both requests share one callback builder that runs
 * on the UI thread and shows the same failure toast for any error.
 */
package com.zentafen.matchlocal.presentation.values

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.CoreValues
import com.zentafen.matchlocal.flows.collins.registration.genderself.SelectableLargeSapphireStrokeButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the core values on offer, the member's own ones selected; saving sends the chosen ones and
 * returns them as the result ("coreValues"). Opened from onboarding ("isOnboarding") it says Continue.
 */
class CoreValuesActivity : AppCompatActivity() {

    /**
     * Filled from the server in show and then changed by button clicks; it is what save sends.
     */
    private val chosen = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_values)
        val save = requireViewById<Button>(R.id.core_values_save)
        if (intent.getBooleanExtra("isOnboarding", false)) {
            save.setText(R.string.core_values_continue)
        }
        save.setOnClickListener { save() }
        ApiClient.getInstance().coreValuesApi.getCoreValues().enqueue(reply { show(it) })
    }

    private fun show(coreValues: CoreValues) {
        val list = requireViewById<LinearLayout>(R.id.core_values_list)
        // Clearing the views and ids first means a second answer rebuilds the buttons instead of
        // adding to them.
        list.removeAllViews()
        chosen.clear()
        chosen.addAll(coreValues.chosen)
        for (value in coreValues.values) {
            val button = SelectableLargeSapphireStrokeButton(this)
            button.text = value.text
            button.setInSelectedState(value.id in chosen)
            button.setOnClickListener {
                // Adds or removes the id according to the button's selected state when the
                // listener runs, then updates the save button.
                if (button.selected) chosen.add(value.id) else chosen.remove(value.id)
                updateSave()
            }
            list.addView(button)
        }
        // When the member has no values chosen, the save button starts disabled.
        updateSave()
    }

    private fun updateSave() {
        requireViewById<Button>(R.id.core_values_save).isEnabled = chosen.isNotEmpty()
    }

    private fun save() {
        // toList sends a snapshot, so clicks made while the request runs do not change what was
        // sent.
        ApiClient.getInstance().coreValuesApi.saveCoreValues(CoreValues.Chosen(chosen.toList())).enqueue(reply {
            // The ids are wrapped in an ArrayList so they can go into the result Intent as an
            // extra.
            setResult(RESULT_OK, Intent().putExtra("coreValues", ArrayList(it.chosen)))
            finish()
        })
    }

    private fun reply(onSuccess: (CoreValues) -> Unit) = object : Callback<CoreValues> {
        // Retrofit may call back off the UI thread, so both paths switch to it before touching
        // views.
        override fun onResponse(call: Call<CoreValues>, response: Response<CoreValues>) = runOnUiThread {
            val body = response.body()
            // A non-2xx status and an empty body both count as failure.
            if (response.isSuccessful && body != null) onSuccess(body) else failed()
        }

        override fun onFailure(call: Call<CoreValues>, t: Throwable) = runOnUiThread { failed() }
    }

    private fun failed() {
        // Failed loads and failed saves show the same message.
        Toast.makeText(this, R.string.core_values_save_failed, Toast.LENGTH_LONG).show()
    }
}
