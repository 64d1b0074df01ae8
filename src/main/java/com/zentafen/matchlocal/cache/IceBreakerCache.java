package com.zentafen.matchlocal.cache;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.InterestIceBreakerRealm;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.RealmString;
import com.zentafen.android.networklib.model.ProfileCommonality;
import com.zentafen.android.networklib.model.response.IceBreakersResultRealm;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Ice Breaker Cache
 */
public class IceBreakerCache {

	private final static String TAG = "IceBreakerCache";

	/**
	 * Save the ice breaker results to realm.
	 *
	 */
	public static void saveIceBreakers(final IceBreakersResultRealm iceBreakersResultRealm) {
		// Any earlier result is deleted in the same transaction, so the first-row lookup in
		// getIceBreakersResult sees only this one.
		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.delete(IceBreakersResultRealm.class);
		realm.copyToRealm(iceBreakersResultRealm);
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Returns the ice breakers for this profile: the questions of every interest of the profile
	 * that has ice breakers, followed by the generic default ice breakers.
	 *
	 * @param profile
	 * @return ice breakers
	 */
	public static List<ProfileCommonality> getIceBreakersForProfile(final Profile profile, final Realm realm) {
		final List<ProfileCommonality> iceBreakers = new ArrayList<>();

		final IceBreakersResultRealm iceBreakersResultRealm = getIceBreakersResult(realm);
		// With nothing stored, even the generic questions are missing, so the list is empty.
		if (iceBreakersResultRealm == null) {
			return iceBreakers;
		}

		final String interestStr = profile.getInterestIds();
		List<String> interestIds;
		// An empty or null id string means no interests, and then only generic questions are
		// returned.
		if (TextUtils.isEmpty(interestStr)) {
			interestIds = new ArrayList<>();
		} else {
			// Ids are split on commas and compared as strings. For example, "12,40" gives "12" and
			// "40", but "12, 40" gives " 40", which matches nothing.
			interestIds = new ArrayList<>(Arrays.asList(interestStr.split(",")));
		}

		//see if this profile's interests match any ice breakers
		if (interestIds.size() > 0) {
			RealmList<InterestIceBreakerRealm> interestIceBreakerRealmList = iceBreakersResultRealm.getInterestIceBreakers();
			String interestId;
			// Questions follow the order of the stored interest list, not the profile's ids. All
			// questions of each matching interest are added with the flag true, and generic ones
			// are added with false.
			for (final InterestIceBreakerRealm iceBreaker : interestIceBreakerRealmList) {
				interestId = iceBreaker.getInterestId();
				if (interestIds.contains(interestId)) {
					//we found a match, add the questions
					for (RealmString iceBreakerString : iceBreaker.getIceBreakerQuestions()) {
						iceBreakers.add(new ProfileCommonality(iceBreakerString.getValue(), true));
					}
				}
			}
		}

		//add the generic default ice breakers
		for (RealmString iceBreakerString : iceBreakersResultRealm.getGenericDefaultIceBreakerQuestions()) {
			iceBreakers.add(new ProfileCommonality(iceBreakerString.getValue(), false));
		}

		return iceBreakers;
	}

	private static IceBreakersResultRealm getIceBreakersResult(final Realm realm) {
		IceBreakersResultRealm iceBreakerResult = null;
		try {
			iceBreakerResult = realm.where(IceBreakersResultRealm.class).findFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return iceBreakerResult;
	}

	/**
	 * Maps each interest id to one random ice breaker question of that interest.
	 *
	 * @param realm
	 * @return <InterestId, Random Interest Ice Breaker> Map
	 */
	public static Map<String, ProfileCommonality> getInterestIceBreakerMap(final Realm realm) {
		final Map<String, ProfileCommonality> iceBreakerMap = new HashMap<>();

		IceBreakersResultRealm iceBreakersResultRealm = getIceBreakersResult(realm);
		// A new Random is used on each call, so each call may pick a different question per
		// interest.
		Random random = new Random();

		if (iceBreakersResultRealm != null) {
			for (InterestIceBreakerRealm interestIceBreakerRealm : iceBreakersResultRealm.getInterestIceBreakers()) {
				final String interestId = interestIceBreakerRealm.getInterestId();
				final RealmList<RealmString> iceBreakerList = interestIceBreakerRealm.getIceBreakerQuestions();

				// Interests with a null or empty question list get no entry. If an interest id
				// repeats, the later one overwrites the earlier entry.
				if (iceBreakerList != null && iceBreakerList.size() > 0) {
					// nextInt(size) picks an index from 0 to size - 1. For example, with 3
					// questions it picks index 0, 1 or 2.
					final RealmString iceBreakerQuestion = iceBreakerList.get(random.nextInt(iceBreakerList.size()));
					iceBreakerMap.put(interestId, new ProfileCommonality(iceBreakerQuestion.getValue(), true));
				}
			}
		}

		return iceBreakerMap;
	}

	/**
	 * Get the generic default ice breakers.
	 *
	 * @param realm
	 * @return List of generic ice breakers
	 */
	public static List<ProfileCommonality> getGenericIceBreakers(final Realm realm) {
		final List<ProfileCommonality> iceBreakers = new ArrayList<>();

		final IceBreakersResultRealm iceBreakersResultRealm = getIceBreakersResult(realm);

		// With nothing stored, the list is returned empty.
		if (iceBreakersResultRealm != null) {
			// Add the generic default ice breakers
			for (RealmString iceBreakerString : iceBreakersResultRealm.getGenericDefaultIceBreakerQuestions()) {
				iceBreakers.add(new ProfileCommonality(iceBreakerString.getValue(), false));
			}
		}

		return iceBreakers;
	}
}
