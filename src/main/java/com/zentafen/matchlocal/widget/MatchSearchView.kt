package com.zentafen.matchlocal.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

/**
 * An input field (searchView) with its error line (error) below: the steps of the sign-up type
 * into it and show their checks' messages under it.
 */
class MatchSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface FocusChangeListener {
        fun onFocusChange(v: View, hasFocus: Boolean)
    }

    private val input: MatchAutoCompleteTextView
    private val error: TextView
    private val searchIcon: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.match_search_view, this, true)
        input = findViewById(R.id.searchView)!!
        error = findViewById(R.id.error)!!
        searchIcon = findViewById(R.id.searchIcon)!!
    }

    fun setFocusChangeListener(listener: FocusChangeListener) {
        input.setOnFocusChangeListener { v, hasFocus -> listener.onFocusChange(v, hasFocus) }
    }

    fun addTextWatcher(watcher: TextWatcher) = input.addTextChangedListener(watcher)

    /** 1 shows the search icon in the field, 0 leaves a plain entry. */
    fun setSearchState(state: Int) {
        searchIcon.visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    fun clear() {
        input.text.clear()
        hideError()
    }

    fun showError() {
        error.visibility = View.VISIBLE
    }

    fun hideError() {
        error.visibility = View.GONE
    }

    override fun clearFocus() {
        input.clearFocus()
        super.clearFocus()
    }

    override fun hasFocus() = input.hasFocus()

    fun addTextChangeListener(watcher: TextWatcher) = addTextWatcher(watcher)

    fun setNormalState() = hideError()

    fun dismissSuggestions() = input.dismissDropDown()

    fun setErrorState() = showError()

    fun addTextChangedListener(watcher: TextWatcher) = addTextWatcher(watcher)

    fun clearError() = hideError()

    fun resetState() = setNormalState()

    fun resetSearch() = setNormalState()

    /** True while the error line shows. */
    fun getErrorState() = error.visibility == View.VISIBLE

    /** The field without its underline, as a filled-in answer shows. */
    fun disableUnderline() {
        input.background = null
    }
}
