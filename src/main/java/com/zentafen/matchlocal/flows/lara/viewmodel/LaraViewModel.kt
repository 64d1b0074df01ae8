package com.zentafen.matchlocal.flows.lara.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.lara.CtaState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * The birthday step: the date is typed as digits, month, day and year; it must be a real date and
 * the member at least 18 years old.
 */
class LaraViewModel @Inject constructor() : ViewModel() {

    /** The typed text as shown, with the place the cursor goes. */
    class CtaProgressState(val text: String, val selection: Int)

    private val ctaResultState = MutableLiveData<CtaResultState>()
    private val ctaProgressState = MutableLiveData<CtaProgressState>()

    fun getCtaResultState(): LiveData<CtaResultState> = ctaResultState

    fun getCtaProgressState(): LiveData<CtaProgressState> = ctaProgressState

    /** The search field holds a plain entry here, without a search icon. */
    fun getSearchState() = 0

    fun onFocusGained() {
        if (ctaResultState.value?.state != CtaState.NOT_SUBMITTED) {
            ctaResultState.value = CtaResultState(CtaState.NOT_SUBMITTED)
        }
    }

    fun onUnderage() {}

    fun submitBirthday(input: String) {
        val digits = input.filter { it.isDigit() }
        ctaResultState.value = CtaResultState(when {
            digits.isEmpty() -> CtaState.EMPTY
            digits.length != 8 || parse(digits) == null -> CtaState.INVALID
            age(parse(digits)!!) < MINIMUM_AGE -> CtaState.AGE_TRIGGERED
            else -> CtaState.VALID
        })
    }

    /** The valid birthday written month/day/year, as the registration sends it. */
    fun validate(input: String): String {
        val date = parse(input.filter { it.isDigit() }) ?: return ""
        return SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date.time)
    }

    private fun parse(digits: String): Calendar? = try {
        val format = SimpleDateFormat("MMddyyyy", Locale.US).apply { isLenient = false }
        Calendar.getInstance().apply { time = format.parse(digits)!! }
    } catch (e: ParseException) {
        null
    }

    private fun age(born: Calendar): Int {
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        val beforeBirthday = today.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
        if (beforeBirthday) age--
        return age
    }

    companion object {
        const val MINIMUM_AGE = 18
    }
}
