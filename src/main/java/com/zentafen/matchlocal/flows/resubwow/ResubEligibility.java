/*
 * Eligibility needs a cached profile-creation date, an unverified user and AB variant 1, and the
 * parsed date must lie strictly between 14 and 1500 whole days before now.
 */
package com.zentafen.matchlocal.flows.resubwow;

import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.android.networklib.util.DateUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Determines whether the current user is eligible for the wow resubscribe request.
 */
public class ResubEligibility {

  private static final String TAG = ResubEligibility.class.getSimpleName();

  private ResubEligibility() {
  }

  public static boolean shouldShowResub() {
    String birthSate = CurrentUserCache.getProfileCreateDate();
    if (null != birthSate && !CurrentUserCache.isVerified() &&
        AbTestFlags.getResubWowVariant() == 1) {
      try {
        // Any parse failure is caught and gives false. Days are truncated, so 14 days 23 hours
        // counts as 14 and fails, 15 passes, 1500 fails, and a future date gives a negative count.
        long daysBetween = daysBetween(DateUtil.parseMicrosoftJsonDate(birthSate), new Date());
        return daysBetween > 14 && daysBetween < 1500;
      } catch (Exception ignored) {
      }
    }
    return false;
  }

  private static long daysBetween(Date one, Date two) {
    long diff = two.getTime() - one.getTime();
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
  }
}
