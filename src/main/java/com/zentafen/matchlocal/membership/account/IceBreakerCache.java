/*
 * Stores one server ice-breaker result in Realm and builds ice-breaker collections from it.
 * saveIceBreakersResult replaces the stored result in a transaction. The two readers take a Realm
 * owned by the caller, load the first stored result and turn its entries into IceBreaker objects,
 * marking per-interest questions true and generic ones false. Both readers return an empty
 * collection when nothing is stored or the load fails.
 */
package com.zentafen.matchlocal.membership.account;

import com.zentafen.android.networklib.model.IceBreaker;
import com.zentafen.android.networklib.model.InterestIceBreakerRealm;
import com.zentafen.android.networklib.model.RealmString;
import com.zentafen.android.networklib.model.response.IceBreakersResultRealm;
import com.zentafen.matchlocal.logging.Logger;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IceBreakerCache {

    private static final String TAG = "e";

    public static void saveIceBreakersResult(IceBreakersResultRealm result) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> replaceIceBreakers(result, r));
        } catch (Exception e) {
            Logger.error(TAG, "saveIceBreakersResultRealm failed: " + e.getMessage());
        }

    }

    /**
     * Clearing the result table before copying means loadIceBreakersResult's findFirst finds only
     * the newest result.
     */
    private static void replaceIceBreakers(IceBreakersResultRealm iceBreakersResult, Realm realm) {
        realm.delete(IceBreakersResultRealm.class);
        realm.copyToRealm(iceBreakersResult);
    }

    @SuppressWarnings("ConstantConditions")
    private static IceBreakersResultRealm loadIceBreakersResult(Realm realm) {
        // A query failure is printed and becomes null, which both readers treat the same as having
        // no stored result.
        IceBreakersResultRealm breakersResultRealm=null;
        try {
            breakersResultRealm = realm.where(IceBreakersResultRealm.class).findFirst();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return breakersResultRealm;
    }

    public static Map<String, IceBreaker> getInterestIceBreakerMap(Realm realm) {
        Map<String, IceBreaker> iceBreakerInterestMap = new HashMap<>();
        IceBreakersResultRealm iceBreakersResultRealm = loadIceBreakersResult(realm);
        if (iceBreakersResultRealm != null) {
            RealmList<InterestIceBreakerRealm> interestIceBreakerRealms = iceBreakersResultRealm.getInterestIceBreakers();
            for (InterestIceBreakerRealm interestIceBreakerRealm : interestIceBreakerRealms) {
                String interestId = interestIceBreakerRealm.getInterestId();
                RealmList<RealmString> iceBreakerQuestions = interestIceBreakerRealm.getIceBreakerQuestions();
                // Interests with a null or empty question list are skipped, so they get no entry
                // in the map.
                if (iceBreakerQuestions != null && iceBreakerQuestions.size() > 0) {
                    // One question is picked at random on each call, so repeated calls can give
                    // different questions. For example, with 3 questions p is 0, 1 or 2.
                    int p = new Random().nextInt(iceBreakerQuestions.size());
                    // just take a random ice breaker
                    RealmString iceBreaker = iceBreakerQuestions.get(p);
                    // If two entries share an interest id, the later one overwrites the earlier
                    // one in the map.
                    iceBreakerInterestMap.put(interestId, new IceBreaker(iceBreaker.getValue(), true));
                }
            }
        }
        return iceBreakerInterestMap;
    }

    public static List<IceBreaker> getGenericIceBreakers(Realm realm) {
        List<IceBreaker> genericList = new ArrayList<>();
        IceBreakersResultRealm iceBreakersResultRealm = loadIceBreakersResult(realm);
        if (iceBreakersResultRealm != null) {
            RealmList<RealmString> genericIceBreakers = iceBreakersResultRealm.getGenericDefaultIceBreakerQuestions();
            for (RealmString iceBreaker: genericIceBreakers) {
                // Generic questions keep their stored order and are marked false, unlike the
                // per-interest questions.
                genericList.add(new IceBreaker(iceBreaker.getValue(), false));
            }
        }
        return genericList;
    }
}
