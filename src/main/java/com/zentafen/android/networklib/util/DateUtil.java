package com.zentafen.android.networklib.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
	private static final String TAG = DateUtil.class.getSimpleName();

	// iso-formatted uses Z to delineate UTC, and does not include milliseconds
	private static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	/**
	 * The dot is literal with no millisecond digits after it, so this matches only the "ss.Z"
	 * form.
	 */
	static final DateFormat isoDotFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'Z'"); // no millis
	private static final Locale brLocale = new Locale("pt", "BR");
	/**
	 * The locale is fixed once at class load from the toggles. Later toggle state does not change
	 * it.
	 */
	private static final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", FeatureToggle.hasAnyToggle() ? brLocale : Locale.US);
	private static final SimpleDateFormat utcMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", FeatureToggle.hasAnyToggle() ? brLocale : Locale.US);



	/**
	 * Returns "---" when formatting throws, for example on a null date.
	 */
	public static String formatShortDate(Date date) {
		String shortDate = "---";
		try {
		    SimpleDateFormat formatter;
			if (FeatureToggle.hasAnyToggle()) {
				// Latam and Latino follow the device locale. Other toggled sites use pt-BR.
				Locale locale = FeatureToggle.isLatamOrLatino() ? Locale.getDefault() : brLocale;
                // The day comes first for toggled sites and the month first otherwise. LLL is the
                // stand-alone month name.
                formatter = new SimpleDateFormat("d/LLL", locale);
			} else {
				formatter = new SimpleDateFormat("LLL d", Locale.US);
			}
			formatter.setTimeZone(TimeZone.getDefault());
			shortDate = formatter.format(date);
		} catch (Exception tossed) {
			tossed.printStackTrace();
		}
		return shortDate;
	}

	public static synchronized String formatUtc(Date date) {
		String shortDate = "---";
		try {
			// Output is always UTC. For example, 10:00 local at UTC-3 comes out as 13:00Z.
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			shortDate = utcFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shortDate;
	}

	/**
	 * Returns null, not the current date, for null or unparsable input. Unlike parseLenient, it
	 * has no fallback.
	 */
	public static synchronized Date parseUtc(String date) {
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			return utcFormat.parse(date);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

	/**
	 * Expects exactly three millisecond digits before Z. Input and result are both logged at
	 * verbose level.
	 */
	public static synchronized Date parseUtcMillis(String orgDate) {
		utcMillisFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date retDate;
		try {
			retDate = utcMillisFormat.parse(orgDate);
		} catch (Exception e) {
			e.getMessage();
			retDate = null;
		}
		Log.v(TAG, "orgDate="+orgDate +", retDate="+ retDate);
		return retDate;
	}

	/**
	 * Parses an ISO date, retrying without the milliseconds part if needed.
	 * Falls back to the current date when the input is empty or cannot be parsed.
	 * @param date
	 * @return
	 */
	public static synchronized Date parseLenient(String date) {

		// sanity test
		if (date == null || date.length() < 1) {
			return new Date();
		}

		Date utcDate = null;
		try {
			isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The plain pattern fails on a ".SSS" part, which sends input with milliseconds to the
			// retry below.
			utcDate = isoFormat.parse(date);
		} catch (ParseException e) {
			// try ISO format without milliseconds
			int millisStartsAt = date.indexOf('.');
			
			if (millisStartsAt > 0) { // did it have dot for start of milliseconds?
				int millisEndsAt = date.indexOf('Z');
				// Z must come after the dot, otherwise there is no span to cut.
				if (millisEndsAt > 0 && (millisEndsAt > millisStartsAt)) {
					// Strip out the dotted milliseconds part
					String sanitizedDate = date.substring(0, millisStartsAt) + date.substring(millisEndsAt);
					try {
						utcDate = isoFormat.parse(sanitizedDate);
					} catch (ParseException e1) {
						Log.e(TAG, "Couldn't parse utcDate: '"+sanitizedDate+"'");
						e1.printStackTrace();
					}
				}
			} 

		}

		// Any failure, including a dot with no later Z, falls back to the current time.
		if (utcDate == null) {
			utcDate = new Date();
		}
		return utcDate;
	}

	/**
	 * Any failure yields the current date rather than null, unlike parseUtc.
	 */
	public static Date parseMicrosoftJsonDate(String msDate) {

		// Now the form of Microsoft Date(...) up to something like (GMT+05:00) appended onto it
		Date retVal;
		try {

			int leftParenIdx = msDate.indexOf("(");
			// A '-' is looked for first, and '+' only when no '-' exists at all.
			int plusOrMinusIdx = msDate.lastIndexOf("-");
			if (plusOrMinusIdx == -1) {
				plusOrMinusIdx = msDate.lastIndexOf("+");
			}
			// The offset is taken as the sign plus four digits, for example "+0500".
			int endRightParenIdx = plusOrMinusIdx + 5; // 5 =(plusorminus)+(4 dec chars)
			String msDateTrimmed = msDate.substring(leftParenIdx+1, plusOrMinusIdx);
			String gmtOffsetMS = msDate.substring(plusOrMinusIdx, endRightParenIdx); // gives us just the offset part

			// "+0500" becomes "GMT+05:00".
			TimeZone timeZone = TimeZone.getTimeZone("GMT" + gmtOffsetMS.substring(0, 3) // [PH]
					+ ":" + gmtOffsetMS.substring(3, gmtOffsetMS.length())); //  [HMM]

			long millis = Long.parseLong(msDateTrimmed);
			// The milliseconds are already UTC, so the offset does not change the instant.
			Date date = new Date (millis);
			retVal = date;
		} catch (Exception e) {
			retVal = new Date();
			Log.e(TAG, e.getMessage());
		}
		return retVal;
	}

}
