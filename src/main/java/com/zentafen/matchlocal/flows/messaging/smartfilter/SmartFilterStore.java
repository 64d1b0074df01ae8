/*
 * Persists filter settings in a private SharedPreferences file through a lazily created singleton:
 * an age range, a zipcode, a distance and one set of chosen answer ids. Each setter commits
 * synchronously on its own, so saveAll makes several separate writes. Answer ids are kept as
 * decimal strings in a single string set, and add and remove read a copy, change it and write the
 * whole set back.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentafen.matchlocal.appbase.MatchApplication;

import java.util.HashSet;
import java.util.Set;

public class SmartFilterStore {
    /**
     * This field is static but is assigned in the private constructor, so getInstance must run
     * before any method reads it.
     */
    private static SharedPreferences prefs;
    private static SmartFilterStore instance;
    private SmartFilterStore() {
        prefs = MatchApplication.getInstance().getSharedPreferences("SmartFilterStore", Context.MODE_PRIVATE);
    }

    public static SmartFilterStore getInstance() {
        if (instance == null) {
            instance = new SmartFilterStore();
        }
        return instance;
    }

    public void saveAll(int lowerAge, int upperAge, String zipcode,
                        int distance, Set<String> backgroundAnswers) {
        // Clearing first removes every key, old answers included, so the answers passed in replace
        // the stored ones instead of being merged into them.
        clear();
        setLowerAge(lowerAge);
        setUpperAge(upperAge);
        setZipcode(zipcode);
        setDistance(distance);
        addBackgroundAnswers(backgroundAnswers);
    }

    public void clear() {
        prefs.edit().clear().commit();
    }

    public void setDistance(int miles) {
        prefs.edit().putInt("distance", miles).commit();
    }

    public int getDistance() {
        // A default applies when a key is missing, for example after clear: distance 50, ages 21
        // to 35 and an empty zipcode.
        return prefs.getInt("distance", 50);
    }

    public void setLowerAge(int lower) {
        prefs.edit().putInt("lower_age", lower).commit();
    }

    public int getLowerAge() {
        return prefs.getInt("lower_age", 21);
    }

    public void setAgeRange(int lower, int upper) {
        prefs.edit().putInt("lower_age", lower).putInt("upper_age", upper).commit();
    }

    public void setUpperAge(int upper) {
        prefs.edit().putInt("upper_age", upper).commit();
    }

    public int getUpperAge() {
        return prefs.getInt("upper_age", 35);
    }

    public void setZipcode(String zipcode) {
        prefs.edit().putString("zipcode", zipcode).commit();
    }

    public String getZipcode() {
        return prefs.getString("zipcode", "");
    }

    public void addBackgroundAnswers(Set<String> backgroundAnswers) {
        Set<String> answers = getBackgroundAnswers();
        answers.addAll(backgroundAnswers);
        saveBackgroundAnswers(answers);
    }

    public void addBackgroundAnswer(int answer) {
        Set<String> answers = getBackgroundAnswers();
        // Ids are stored as text, so answer 45 becomes "45", and adding an id that is already
        // present leaves the set unchanged.
        answers.add(String.valueOf(answer));
        saveBackgroundAnswers(answers);
    }

    public void removeBackgroundAnswer(int answer) {
        Set<String> answers = getBackgroundAnswers();
        answers.remove(String.valueOf(answer));
        saveBackgroundAnswers(answers);
    }

    public Set<String> getBackgroundAnswers() {
        // Copy, since the set returned by SharedPreferences must not be modified
        return new HashSet<String>(prefs.getStringSet("background_answers", new HashSet<String>()));
    }

    /**
     * The given set is written as it is; the callers here pass the fresh copy made by
     * getBackgroundAnswers.
     */
    public void saveBackgroundAnswers(Set<String> backgroundAnswers) {
        prefs.edit().putStringSet("background_answers", backgroundAnswers).commit();
    }
}
