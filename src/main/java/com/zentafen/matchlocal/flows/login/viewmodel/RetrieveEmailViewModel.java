/*
 * Holds the state of a retrieve-email form. First name, last name and email come from text
 * watchers, and birth day, month and year come from list positions. Each text change recolors its
 * field and re-runs isFormValid to set the inherited loading flag. A retrieve click posts a
 * request event on the default event bus. The matching response, delivered on the main thread,
 * hides progress, toggles the error message and notifies the success listener.
 */
package com.zentafen.matchlocal.flows.login.viewmodel;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.events.RetrieveEmailRequestEvent;
import com.zentafen.matchlocal.events.RetrieveEmailResponseEvent;
import com.zentafen.matchlocal.flows.help.HelpActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;

public class RetrieveEmailViewModel extends EmailFormViewModel {

    /**
     * The first name counts as valid from four characters, using the same hasMinLength rule as
     * isFormValid.
     */
    private TextWatcher firstNameWatcher = new ValidatingTextWatcher() {
        @Override
        public void onInputChanged(String input) {
            firstName = input;
            boolean isValid = hasMinLength(firstName, 4);
            firstNameColor.set(isValid ?
                    R.color.style_guide_success_green : R.color.style_guide_notification_red);
        }
    };

    private TextWatcher emailWatcher = new ValidatingTextWatcher() {
        @Override
        public void onInputChanged(String input) {
            email = input;
            // Uses the same email rule as isFormValid, so the field color and the overall validity
            // agree.
            boolean isValid = !TextUtils.isEmpty(email) && validator.isValidEmail(email);
            emailColor.set(isValid ?
                    R.color.style_guide_success_green : R.color.style_guide_notification_red);
        }
    };

    public interface OnSuccessListener {
        void onSuccess();
    }

    private OnSuccessListener listener;

    private String day;

    private String month;

    private String year;

    private String lastName;

    private String[] days;

    /**
     * The 1-based month number sent in the request, kept in step with the month label by setMonth
     * and initData.
     */
    private int monthIndex;

    private String[] years;

    private String[] months;

    ObservableInt emailColor = new ObservableInt(R.color.primary);

    ObservableInt firstNameColor = new ObservableInt(R.color.primary);

    private ObservableInt lastNameColor = new ObservableInt(R.color.primary);

    private ObservableInt errorVisibility = new ObservableInt(View.GONE);

    public ObservableInt progressVisibility = new ObservableInt(View.GONE);

    public ObservableInt getProgressVisibility() {
        return progressVisibility;
    }

    public void setProgressVisibility(int visibility) {
        progressVisibility.set(visibility);
    }

    /**
     * Package-private fields written by the watchers below and read by isFormValid and
     * sendRetrieveRequest.
     */
    String firstName;

    String email;

    public RetrieveEmailViewModel(Context context) {
        super(context);
        initData();
    }

    @Override
    protected boolean isFormValid() {
        // Every check must pass: a first name of four or more characters, a last name accepted by
        // the validator, a non-empty valid email, and a non-empty month, day and year. initData
        // fills the date parts, so before any selection only the text fields decide the result.
        boolean minLength = hasMinLength(firstName, 4);
        boolean lastNameValid = this.validator.isValidName(this.lastName);
        boolean emailIsValid = !TextUtils.isEmpty(this.email) && this.validator.isValidEmail(email);
        boolean these = minLength && lastNameValid;
        boolean those = !TextUtils.isEmpty(this.month) && these;
        boolean days = !TextUtils.isEmpty(this.day) && those;
        boolean years = !TextUtils.isEmpty(this.year) && days;
        return emailIsValid && years;
    }

    @Override
    protected void onInputChanged(String input) {
        // Reached through the inherited watcher, so that watcher serves the last-name field; the
        // first-name and email fields use their own watchers.
        setLastName(input);
        boolean minLength = this.validator.isValidName(this.lastName);
        lastNameColor.set(minLength ?
                R.color.style_guide_success_green : R.color.style_guide_notification_red);
    }

    public ObservableInt getErrorVisibility() {
        return errorVisibility;
    }

    public void setErrorVisibility(boolean showError) {
        errorVisibility.set(showError ? View.VISIBLE : View.GONE);
    }

    public TextWatcher getFirstNameWatcher() {
        return firstNameWatcher;
    }

    public TextWatcher getEmailWatcher() {
        return emailWatcher;
    }

    public void setMonth(int position) {
        // The position indexes the arrays built in initData, and an index past the end throws
        // ArrayIndexOutOfBoundsException. Position 0 gives monthIndex 1, and position 2 gives 3.
        this.month = months[position];
        this.monthIndex = position + 1;
        notifyPropertyChanged(6);
    }

    public void setYear(int position) {
        this.year = years[position];
        notifyPropertyChanged(17);
    }

    public void setDay(int position) {
        this.day = days[position];
        notifyPropertyChanged(3);
    }

    @Bindable
    public String getYear() {
        return year;
    }

    @Bindable
    public String getMonth() {
        return month;
    }

    @Bindable
    public String getDay() {
        return day;
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    private void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(13);
    }

    public ObservableInt getFirstNameColor() {
        return firstNameColor;
    }

    public ObservableInt getLastNameColor() {
        return lastNameColor;
    }

    public ObservableInt getEmailColor() {
        return emailColor;
    }

    public void onRetrieveClicked(View view) {
        hideKeyboard();
        AnalyticsTracker2.trackViewEvent("_FORGOTEMAIL_RETRIEVECTA_CLICKED");
        sendRetrieveRequest();
    }

    private void sendRetrieveRequest() {
        setProgressVisibility(View.VISIBLE);
        // Example: monthIndex 3 and day "7" produce a date string starting "3/7/", followed by the
        // year label.
        int monthIndex = this.monthIndex;
        String day = this.day;
        String year = this.year;

        RetrieveEmailRequestEvent retrieveEmailEvent = new RetrieveEmailRequestEvent();
        // The site code string is parsed as an integer; a non-numeric code throws
        // NumberFormatException.
        retrieveEmailEvent.setId(Integer.valueOf(SiteUtils.getSiteCode()));
        retrieveEmailEvent.setFirstName(firstName);
        retrieveEmailEvent.setLastName(lastName);
        retrieveEmailEvent.setPhone(email);
        // birth date as month/day/year
        retrieveEmailEvent.setZipCode(monthIndex + "/" + day + "/" + year);
        EventBus.getDefault().post(retrieveEmailEvent);
    }

    /**
     * This is an inner, non-static class. The onInputChanged call in afterTextChanged resolves to
     * this class's own abstract method, which each anonymous watcher implements, while isFormValid
     * and setLoading resolve to the enclosing view model.
     */
    abstract class ValidatingTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChanged(s.toString());
            setLoading(isFormValid());
        }

        /**
         * @param input current text
         */
        public abstract void onInputChanged(String input);
    }

    /**
     * Returns false for null or empty text, and otherwise whether the length reaches min. With min
     * 4, "Anna" passes and "Ann" fails.
     */
    final boolean hasMinLength(String word, int min) {

        if (TextUtils.isEmpty(word)) {
            return false;
        }

        if (word.length() >= min) {
            return true;
        }

        return false;
    }

    public SpannableString buildSupportMessage() {
        String text = getContext().getString(R.string.text_retrieve_email_error);
        final String contact = "contact";
        // The search is case-sensitive and finds only the first occurrence; it returns -1 when the
        // localized text lacks the word.
        final int startIndex = text.indexOf(contact);
        SpannableString styledText = new SpannableString(text);
        if (startIndex > -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.style_guide_match_blue));
            // The span covers exactly the word: if it starts at index 10, characters 10 to 16 are
            // colored, since the end 17 is exclusive. With no match, the text is returned
            // unstyled.
            styledText.setSpan(colorSpan, startIndex, contact.length() + startIndex, 0);
        }
        return styledText;
    }

    public void onHelpClicked(View view) {
        AnalyticsTracker2.trackViewEvent("_FORGOTEMAIL_CONTACTCUSTOMERSUPPORT_CLICKED");
        getContext().startActivity(new Intent(getContext(), HelpActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RetrieveEmailResponseEvent retrieveEmailEvent) {
        // Progress is hidden on both outcomes. The error message shows only on failure, and the
        // listener, if one is set, is called only on success.
        setProgressVisibility(View.GONE);
        boolean wasSuccessful = retrieveEmailEvent.isSuccessful();
        setErrorVisibility(!wasSuccessful);
        if (wasSuccessful && listener != null) {
            listener.onSuccess();
        }
    }

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    public String[] getMonths() {
        return months;
    }

    public String[] getDays() {
        return days;
    }

    public String[] getYears() {
        return years;
    }

    private void initData() {
        months = getContext().getResources().getStringArray(R.array.birthday_months);
        // The defaults select the first month with index 1, so the date checks in isFormValid pass
        // before any user selection.
        month = months[0];
        monthIndex = 1;
        initYears();
        initDays();
    }

    private void initDays() {
        // There are always 31 entries labelled "1" to "31", regardless of the chosen month; the
        // first one is the default day.
        days = new String[31];
        for (int index = 0; index < days.length; index++) {
            days[index] = String.valueOf(index + 1);
        }
        day = days[0];
    }

    private void initYears() {
        final int noOfYears = 100;
        years = new String[noOfYears];
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        // The list covers the 100 years ending with the current year, oldest first. If the current
        // year is Y, index 0 holds Y-99 and index 99 holds Y.
        int firstYear = currYear - noOfYears + 1;
        for (int index = 0, year = firstYear; year <= currYear; index++, year++) {
            years[index] = String.valueOf(year);
        }
        // The default year is a fixed label set directly, not taken from the years array, so
        // getYear returns it before any setYear call.
        year = "1985";
    }

}
