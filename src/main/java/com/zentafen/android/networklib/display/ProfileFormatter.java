package com.zentafen.android.networklib.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;

import androidx.core.util.Pair;

import com.zentafen.android.networklib.ResourceIds;
import com.zentafen.android.networklib.model.Answer;
// [out: Profile2] import com.zentafen.android.networklib.model.AnswerGroup;
import com.zentafen.android.networklib.model.Profile;
// [out: Profile2] import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.android.networklib.model.profile.ProfileTag;
import com.zentafen.android.networklib.model.Profile.School;
import com.zentafen.android.networklib.model.profile.SimilaritiesG4;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.android.networklib.util.GenderCodes;
import com.zentafen.android.networklib.util.InterestItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFormatter {

    /**
     * Keys are question-12 answer ids read in buildInterestItems, and values are the interest ids
     * added in their place. The double-brace form creates an anonymous HashMap subclass.
     */
    static final Map<Integer, Integer> codeMap = new HashMap<Integer, Integer>(){{
        put(102, 1026);
        put(104, 1027);
        put(105, 1028);
        put(107, 1029);
        put(109, 1030);
        put(110, 1031);
        put(111, 1032);
        put(112, 1033);
        put(114, 1034);
        put(115, 1035);
        put(116, 1036);
        put(117, 1037);
        put(403, 1038);
        put(404, 1039);
        put(405, 1040);
        put(406, 1041);
        put(407, 1042);
        put(408, 1043);
        put(409, 1044);
        put(410, 1045);
        put(411, 1046);
        put(412, 1047);
    }};

// [out: Profile2]     /**
// [out: Profile2]      * Returns an empty list for a null profile. Sections come in a fixed order, and any section
// [out: Profile2]      * whose text is empty is left out.
// [out: Profile2]      */
// [out: Profile2]     public static ArrayList<DisplayItem> buildProfileItems(Profile2 profile, Context context) {
// [out: Profile2]         ArrayList<DisplayItem> items = new ArrayList<>();

// [out: Profile2]         if (profile == null) {
// [out: Profile2]             return items;
// [out: Profile2]         }

// [out: Profile2]         boolean selfFlag = false;

// [out: Profile2]         ItemFlag itemFlag = new ItemFlag();
// [out: Profile2]         List<Integer> highlight = new ArrayList<>();

// [out: Profile2]         // All answer ids from every group of the self section are gathered into one list. Each
// [out: Profile2]         // lookup below marks text found in it.
// [out: Profile2]         if(profile.getExtras()!= null && profile.getExtras().getSelfSection()!= null){
// [out: Profile2]             selfFlag = profile.getExtras().getSelfSection().isEmphasized();
// [out: Profile2]             if(profile.getExtras().getSelfSection().getAnswerGroups()!= null) {
// [out: Profile2]                 for (AnswerGroup answerGroup : profile.getExtras().getSelfSection().getAnswerGroups()) {
// [out: Profile2]                     highlight.addAll(answerGroup.getAnswerIds());
// [out: Profile2]                 }
// [out: Profile2]             }
// [out: Profile2]         }

// [out: Profile2]         // Intro
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         // itemFlag is reset before each section so a mark from one section does not leak into the
// [out: Profile2]         // next.
// [out: Profile2]         CharSequence text = ResponseCodes.lookupAnswers(context, profile.getIntro(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1000, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // AboutText
// [out: Profile2]         text = profile.getAboutText();

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             // Free text has no answer ids, so the whole text is colored when the self section is
// [out: Profile2]             // emphasized. That same flag is stored on the item.
// [out: Profile2]             if(selfFlag){
// [out: Profile2]                 text = colorize(text);

// [out: Profile2]             }
// [out: Profile2]             items.add(new DisplayItem(1001, text, selfFlag));
// [out: Profile2]         }

// [out: Profile2]         // Favorites
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getFavoriteIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1002, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Hobbies
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getHobbyIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1003, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Sports
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSportIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1004, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Music
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getMusicIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1004, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Pets
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getPetCodes(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1005, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Food
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getFoodIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1006, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Movies
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getMovieIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1007, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Location
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         CharSequence cityText = ResponseCodes.lookupAnswers(context, profile.getCityName(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(cityText)) {
// [out: Profile2]             // itemFlag is reset only before the city lookup, so whatever either the city or the
// [out: Profile2]             // country lookup records carries into this one item. The country is looked up only
// [out: Profile2]             // when a city exists.
// [out: Profile2]             CharSequence countryText = ResponseCodes.lookupAnswers(context, profile.getCountryName(), highlight, itemFlag);
// [out: Profile2]             String countrySuffix = TextUtils.isEmpty(countryText) ? "" : ", " + countryText;

// [out: Profile2]             // Builds "City, Country", or just "City" when the country text is empty. The city's
// [out: Profile2]             // spans are kept because the builder is seeded with it.
// [out: Profile2]             text = new SpannableStringBuilder(cityText).append(countrySuffix);
// [out: Profile2]             items.add(new DisplayItem(1008, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Job
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getJobIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1009, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Education
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getEducationIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1010, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Religion
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getReligionIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1011, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Income
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getIncomeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1012, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Smoking
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSmokingIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1013, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Drinking
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getDrinkingIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1014, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // BodyType
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getBodyTypeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1015, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // EyeColor
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getEyeColorIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1016, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // HairColor
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getHairColorIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1017, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Ethnicity
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getEthnicityIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1018, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Headline
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = profile.getHeadline();

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1019, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Politics
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getPoliticsIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1020, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         return items;
// [out: Profile2]     }

    public static ArrayList<DisplayItem> buildMatchItems(Profile profile, Context context) {
        ArrayList<DisplayItem> items = new ArrayList<>();

        if(profile == null){
            return items;
        }

        ItemFlag itemFlag = new ItemFlag();
        // Only profile itself is null-checked. getMatchData() and its lists must be non-null here.
        List<Profile.MatchAnswers> match = profile.getMatchData().getSelfAnswers();
        SimilaritiesG4 similarities = profile.getSimilarities();
        boolean bodyFlag = false;
        List<Integer> otherAnswers = new ArrayList<>();
        if (similarities != null) {
            bodyFlag = similarities.getSelfHeight();
            // Arrays.asList returns a fixed-size view. The list is only read afterwards.
            otherAnswers = Arrays.asList(similarities.getSelfToSeekAnswerIds());
        }

        AnswerIndex answers = new AnswerIndex(context, match, otherAnswers);
        Profile.ProfileBasics basics = profile.getMatchData().getBasics();
        CharSequence text;
        if (NameFormatter.hasCustomName(basics)) {
            text = NameFormatter.getCustomName(basics);
        } else {
            text = NameFormatter.getDefaultName(basics);
        }
        // The highlight is applied before the emptiness check, but the item is added only when the
        // name text is non-empty.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        if (bodyFlag) {
            Highlighter.applyHighlight(spannableString);
        }
        if (!TextUtils.isEmpty(text)) {
            items.add(new DisplayItem(1001, spannableString, bodyFlag));
        }

        List<ItemSpec> index = new ArrayList<>();
        index.add(new ItemSpec(4, 1002));
        index.add(new ItemSpec(9, 1003));
        index.add(new ItemSpec(204, 1010));
        // Question 204 must stay ahead of question 19 in this list, because showWorkDetail is only
        // set while 204 is processed. Both write to display id 1010, so 19 fills that slot only
        // when 204 produced nothing.
        index.add(new ItemSpec(19, 1010));
        index.add(new ItemSpec(30, 1004));
        index.add(new ItemSpec(31, 1005));
        index.add(new ItemSpec(8, 1006));
        index.add(new ItemSpec(10, 1007));
        index.add(new ItemSpec(22, 1000));
        index.add(new ItemSpec(5, 1008));
        index.add(new ItemSpec(28, 1009));
        index.add(new ItemSpec(-1, 1022));
        index.add(new ItemSpec(20, 1012));
        index.add(new ItemSpec(11, 1014));
        index.add(new ItemSpec(29, 1015));
        index.add(new ItemSpec(67, 1018));

        // set once question 204 has no free text, so the answer to question 19 is shown instead
        boolean showWorkDetail = false;

        for (ItemSpec item : index) {
            int id = item.getQuestionId();
            int key = item.getDisplayId();
            AnswerIndex.AnswerEntry entry = answers.getEntry(id);
            boolean flagged  = false;

            // -1 is not a question id; it marks the slot filled from the profile headline.
            if (id == -1) {
                text = profile.getHeadline();
            } else if (id == 5) {
                SpannableStringBuilder droid = new SpannableStringBuilder();
                text = entry.getText();

                if (!TextUtils.isEmpty(text)) {
                    droid.append(text);
                    // The question 24 text is appended in parentheses only when question 5 has
                    // text, e.g. "X (Y)". The flag comes from question 5 alone.
                    CharSequence kidsWant = answers.getEntry(24).getText();

                    if (!TextUtils.isEmpty(kidsWant)) {
                        droid.append(" (").append(kidsWant).append(")");
                    }
                }

                flagged = entry.isFlagged();
                text = droid;
            } else if (id == 19) {
                text = "";
                if (showWorkDetail) {
                    text = entry.getText(false);
                }
            } else if (id == 67){
                // Multiple answers are joined with the localized "and" string.
                text = entry.getTextWithLabel(true, context.getString(ResourceIds.StringIds.and));
                flagged = entry.isFlagged();
            } else if (id == 204) {
                SpannableStringBuilder smartDroid = new SpannableStringBuilder();
                CharSequence religion = "";
                CharSequence highSchool = "";

                // Scans all free-text answers. The last text seen for question 204 and for
                // question 157 is kept.
                for (Profile.AnswerText answerText : profile.getMatchData().getAnswerTexts()) {
                    if (answerText.getQuestionId() == 204) {
                        religion = answerText.getText();
                    }

                    if(answerText.getQuestionId() == 157){
                        highSchool = answerText.getText();
                    }
                }

                // When neither text exists, this item stays empty and is not added. The flag lets
                // question 19, later in the list, supply the 1010 line instead.
                if(TextUtils.isEmpty(religion) && TextUtils.isEmpty(highSchool)){
                    showWorkDetail = true;
                }else if(!TextUtils.isEmpty(religion)) {
                    smartDroid.append(religion);
                    if(!TextUtils.isEmpty(highSchool)) {
                        smartDroid.append(" ").append(context.getResources().getString(ResourceIds.StringIds.at)).append(" ");
                        smartDroid.append(highSchool);
                    }
                }else{
                    smartDroid.append(highSchool);
                }
                text = smartDroid;

            } else {
                text = entry.getText();
                flagged = entry.isFlagged();
            }

            if (!TextUtils.isEmpty(text)) {
                items.add(new DisplayItem(key, text, flagged));
            }
        }

        final ArrayList<School> schools = profile.getSchools();
        if(!schools.isEmpty()){
            ArrayList<String> exstras = new ArrayList<>();

            // The first school is the main text and the remaining schools become extras. No item
            // is added when the list is empty.
            for (int i = 1; i < schools.size(); i++) {
                exstras.add(schools.get(i).getSchoolName());
            }
            items.add(new DisplayItem(1019, schools.get(0).getSchoolName(), itemFlag.isSet(), exstras));
        }

        return items;
    }

    /**
     * profile must be non-null; it is dereferenced immediately.
     */
    public static List<InterestItem> buildInterestItems(Context context, Profile profile, boolean showHighlight) {
        List<Profile.MatchAnswers> match = profile.getMatchData().getSelfAnswers();
        List<Integer> hobbies = findValuesByType(match, 55);
        List<Integer> music = findValuesByType(match, 12);
        List<Integer> junk = new ArrayList<>();

        junk.addAll(hobbies);

        // Music answers are translated through codeMap and added after the hobbies. Ids with no
        // mapping are dropped. A mapped id already among the hobbies is skipped so it is not
        // listed twice.
        for (Integer musicX : music) {
            Integer answer = codeMap.get(musicX);

            if (answer != null && !hobbies.contains(answer)) {
                junk.add(answer);
            }
        }

        List<Integer> highlight = new ArrayList<>();
        SimilaritiesG4 similarities = profile.getSimilarities();

        if (similarities != null) {
            highlight = Arrays.asList(similarities.getSelfToSelfAnswerIds());
        }

        List<InterestItem> interests = new ArrayList<>();

        for (Integer answerId : junk) {
            String key = answerId + "";
            String value = ResponseCodes.lookup(context, key);
            // An interest is marked only when it is among the self-to-self answer ids and
            // showHighlight is false.
            boolean flag = highlight.contains(answerId) && !showHighlight;

            interests.add(new InterestItem(value, flag, key));
        }

        List<InterestItem> prioritizeList = new ArrayList<>();

        //render the highlight in the top of the list
        for (InterestItem item : interests) {
            // Two passes split the list into marked then unmarked items, keeping the original
            // order inside each group.
            if (item.isHighlighted()) {
                prioritizeList.add(item);
            }
        }

        //render the non highlighted objects
        for (InterestItem item : interests) {
            if (!item.isHighlighted()) {
                prioritizeList.add(item);
            }
        }

        return prioritizeList;
    }

    public static boolean isFlagged(Profile profile) {
        // Null-safe at every step; true only when the gender code equals 1.
        return profile!= null && profile.getSummary()!= null
                && profile.getSummary().getGenderInfo()!=null
                && 1 == profile.getSummary().getGenderInfo().getGenderCode();
    }

// [out: Profile2]     public static boolean isMale(Profile2 profile) {
// [out: Profile2]         // Exact, case-sensitive match; a null gender gives false. profile must be non-null.
// [out: Profile2]         return "Male".equals(profile.getGender());
// [out: Profile2]     }

    public static boolean hasAnyFlag(Profile profile) {
        // Null-safe; true when either flag is set.
        return hasPrimaryFlag(profile) || hasSecondaryFlag(profile);
    }

    private static boolean hasPrimaryFlag(Profile profile) {
        return profile != null && profile.getFlags() != null && profile.getFlags().isPrimary();
    }

    private static boolean hasSecondaryFlag(Profile profile) {
        return profile != null && profile.getFlags() != null && profile.getFlags().isSecondary();
    }

// [out: Profile2]     public static ArrayList<DisplayItem> buildSeekerItems(Profile2 profile, Context context) {
// [out: Profile2]         ArrayList<DisplayItem> items = new ArrayList<>();

// [out: Profile2]         if (profile == null) {
// [out: Profile2]             return items;
// [out: Profile2]         }

// [out: Profile2]         ItemFlag itemFlag = new ItemFlag();
// [out: Profile2]         boolean selfFlag = false;
// [out: Profile2]         boolean selfEmphasized = false;
// [out: Profile2]         boolean selfHighlighted = false;

// [out: Profile2]         List<Integer> highlight = new ArrayList<>();
// [out: Profile2]         if (profile.getExtras()!= null && profile.getExtras().getSeekSection()!= null){
// [out: Profile2]             selfFlag = profile.getExtras().getSeekSection().isFlagged();
// [out: Profile2]             selfEmphasized = profile.getExtras().getSeekSection().isEmphasized();
// [out: Profile2]             selfHighlighted = profile.getExtras().getSeekSection().isHighlighted();
// [out: Profile2]             if(profile.getExtras().getSeekSection().getAnswerGroups() != null) {
// [out: Profile2]                 for (AnswerGroup answerGroup : profile.getExtras().getSeekSection().getAnswerGroups()) {
// [out: Profile2]                     highlight.addAll(answerGroup.getAnswerIds());
// [out: Profile2]                 }
// [out: Profile2]             }
// [out: Profile2]         }

// [out: Profile2]         // age and looking for
// [out: Profile2]         String seek = profile.getSeekGender();
// [out: Profile2]         // Any seek gender other than "Male" (ignoring case), including "", maps to the female
// [out: Profile2]         // string. seek must be non-null.
// [out: Profile2]         int gender = seek.equalsIgnoreCase("Male") ? ResourceIds.StringIds.male : ResourceIds.StringIds.female;
// [out: Profile2]         String gender2 = context.getString(gender);

// [out: Profile2]         // For example, ages 25 and 35 give "25-35 <years-old label> <gender> <location>".
// [out: Profile2]         CharSequence text = profile.getMinAge() + "-" + profile.getMaxAge() + " " + context.getString(ResourceIds.StringIds.profile_looking_years_old) + " " + gender2 + " " + profile.getLocation();

// [out: Profile2]         // The age line is marked only when the seek section is both emphasized and highlighted.
// [out: Profile2]         boolean ageFlag = selfEmphasized && selfHighlighted;

// [out: Profile2]         if (ageFlag) {
// [out: Profile2]             text = colorize(text);
// [out: Profile2]         }

// [out: Profile2]         // Added even when parts are empty, unlike the sections below.
// [out: Profile2]         items.add(new DisplayItem(1021, text, ageFlag));

// [out: Profile2]         // relationship
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekRelationshipIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1000, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // height
// [out: Profile2]         text = profile.getMinFeet() + "'" + profile.getMinInches() + "\" " + context.getString(ResourceIds.StringIds.profile_seeking_range_to) + " " + profile.getMaxFeet() + "'" + profile.getMaxInches() + "\"";

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             // For example, 5 ft 4 in to 6 ft 0 in gives 5'4" <to> 6'0". It is colored only when
// [out: Profile2]             // the seek section is flagged.
// [out: Profile2]             CharSequence heightSeekText = selfFlag ? colorize(text) : text;
// [out: Profile2]             items.add(new DisplayItem(1001, heightSeekText, selfFlag));
// [out: Profile2]         }

// [out: Profile2]         // bodytype
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekBodyTypeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1002, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // faith
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekFaithIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1004, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // smoke
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekSmokeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1005, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // drinking
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekDrinkIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1006, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // ethnicity
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekEthnicityIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1007, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // Kids
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekKidsIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1008, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // wantsKids
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekWantsKidsIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1009, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // seek occupation
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekOccupationIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1010, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // seek income
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekIncomeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1011, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // seek language
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekLanguageIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1012, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // hair color
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekHairIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1016, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // eye color
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekEyeIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1017, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         // education
// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         text = ResponseCodes.lookupAnswers(context, profile.getSeekEducationIds(), highlight, itemFlag);

// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(1003, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         itemFlag.reset();
// [out: Profile2]         // Lists every unset preference, comma-separated. The 2000 item appears only when at least
// [out: Profile2]         // one preference is unset.
// [out: Profile2]         text = missingLookingFields(profile, context);
// [out: Profile2]         if (!TextUtils.isEmpty(text)) {
// [out: Profile2]             items.add(new DisplayItem(2000, text, itemFlag.isSet()));
// [out: Profile2]         }

// [out: Profile2]         return items;
// [out: Profile2]     }

    public static ArrayList<DisplayItem> buildSeekingItems(Profile profile, Context context) {
        ArrayList<DisplayItem> items = new ArrayList<>();

        if(profile == null){
            return items;
        }

        ItemFlag itemFlag = new ItemFlag();
        List<Profile.SeekAnswers> seekSelf = profile.getMatchData().getSeekAnswers();
        boolean showSelfHeight = false;
        boolean showSelfSeek = false;
        List<Integer> otherAnswers = new ArrayList<>();
        SimilaritiesG4 similarities = profile.getSimilarities();

        if (similarities != null) {
            showSelfHeight = similarities.getSeekHeight();
            showSelfSeek = similarities.getSeekGender();
            otherAnswers = Arrays.asList(similarities.getSeekToSelfAnswerIds());
        }

        Profile.GeneralInfo generalInfo = profile.getSummary();
        SpannableStringBuilder smartDroid = new SpannableStringBuilder();

        if ( generalInfo!= null) {
            // age and looking for
            int gender = generalInfo.getSeekRange().getSeekGenderCode() == GenderCodes.MALE ? ResourceIds.StringIds.men : ResourceIds.StringIds.women;
            CharSequence gender2 = context.getString(gender);

            // Distance unit 0 means miles; any other value means kilometers.
            String units = profile.getMatchData().getDetail().getDistanceUnit() == 0 ? context.getString(ResourceIds.StringIds.miles) : context.getString(ResourceIds.StringIds.kilometers);
            // The title is preferred, then the subtitle, then "".
            String location = profile.getTitle() == null ? (profile.getSubtitle() == null ? "" : profile.getSubtitle()) : profile.getTitle();

            // For example: "<women>, 25-35, <within> 50 <miles> Title". Only the gender word is
            // bolded, and only when showSelfSeek is set.
            smartDroid.append(!showSelfSeek ? gender2 : bold(gender2)).append(", ").append(Integer.toString(profile.getSummary().getSeekRange().getMinAge())).append("-").append(Integer.toString(profile.getSummary().getSeekRange().getMaxAge())).append(", ");
            smartDroid.append(context.getString(ResourceIds.StringIds.within)).append(" ").append(Integer.toString(profile.getMatchData().getDetail().getRadius())).append(" ").append(units).append(" ").append(location);
        }

        // Added even when summary is null, in which case the text is empty.
        items.add(new DisplayItem(OwnWordsHelper.KEY_AGE, smartDroid, showSelfSeek));

        itemFlag.reset();
        AnswerIndex answers = new AnswerIndex(context, seekSelf, otherAnswers);

        AnswerIndex.AnswerEntry entry = answers.getEntry(22);
        CharSequence text = entry.getText();
        boolean flagged = entry.isFlagged();

        if (!TextUtils.isEmpty(text)) {
            items.add(new DisplayItem(1000, text, flagged));
        }

        int heightUnit = profile.getMatchData().getDetail().getHeightUnit();
        // Heights are rounded to whole units first. Unit 0 formats as imperial; any other value
        // formats as metric.
        String minFormatted = formatHeight(Math.round(profile.getMatchData().getDetail().getMinHeight()), heightUnit);
        String maxFormatted = formatHeight(Math.round(profile.getMatchData().getDetail().getMaxHeight()), heightUnit);
        text = context.getString(ResourceIds.StringIds.profile_seeking_range_to_formatted, minFormatted, maxFormatted);

        if (!TextUtils.isEmpty(text)) {
            SpannableString heightSeekText = new SpannableString(text);
            // Bold spans the whole text. The bold copy is used only when showSelfHeight is set.
            heightSeekText.setSpan(new StyleSpan(Typeface.BOLD), 0, heightSeekText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            CharSequence text3 = showSelfHeight ? heightSeekText : text;
            items.add(new DisplayItem(1001, text3, showSelfHeight));
        }

        List<ItemSpec> index = new ArrayList<>();
        index.add(new ItemSpec(4, 1002));
        index.add(new ItemSpec(30, 1004));
        index.add(new ItemSpec(31, 1005));
        index.add(new ItemSpec(8, 1006));
        index.add(new ItemSpec(10, 1007));
        index.add(new ItemSpec(5, 1008));
        index.add(new ItemSpec(28, 1009));
        index.add(new ItemSpec(19, 1010));
        index.add(new ItemSpec(20, 1012));
        index.add(new ItemSpec(9, 1003));
        index.add(new ItemSpec(11, 1014));
        index.add(new ItemSpec(67, 1018));

        for (ItemSpec item : index) {
            int id = item.getQuestionId();
            int key = item.getDisplayId();
            AnswerIndex.AnswerEntry entry2 = answers.getEntry(id);
            flagged = false;

            // The question 19 line is never marked here.
            if (id == 19) {
                text = entry2.getText(false);
            } else {
                text = entry2.getText();
                flagged = entry2.isFlagged();
            }

            if (!TextUtils.isEmpty(text)) {
                items.add(new DisplayItem(key, text, flagged));
            }
        }

        itemFlag.reset();
        text = missingPreferenceFields(profile, context);

        if (!TextUtils.isEmpty(text)) {
            items.add(new DisplayItem(OwnWordsHelper.KEY_NO_PREFERENCE, text, itemFlag.isSet()));
        }

        return items;
    }

// [out: Profile2]     /**
// [out: Profile2]      * Only non-empty answers are returned, as pairs of localized label and text, in a fixed order.
// [out: Profile2]      */
// [out: Profile2]     public static ArrayList<Pair<String, String>> buildOwnWords(Profile2 profile, Context context) {
// [out: Profile2]         ArrayList<Pair<String, String>> items = new ArrayList<>();

// [out: Profile2]         if (profile == null) {
// [out: Profile2]             return items;
// [out: Profile2]         }

// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsFun())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_for_fun), profile.getOwnWordsFun()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsHotSpots())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_hot_spots), profile.getOwnWordsHotSpots()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsFavorites())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_favorite_things), profile.getOwnWordsFavorites()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsLastRead())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_last_read), profile.getOwnWordsLastRead()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsOccupation())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_occupation), profile.getOwnWordsOccupation()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsEthnic())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_ethnic), profile.getOwnWordsEthnic()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsReligion())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_religion), profile.getOwnWordsReligion()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsEducation())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_my_education), profile.getOwnWordsEducation()));
// [out: Profile2]         }
// [out: Profile2]         if (!TextUtils.isEmpty(profile.getOwnWordsPets())) {
// [out: Profile2]             items.add(new Pair<>(context.getString(ResourceIds.StringIds.profile_ownwords_pets), profile.getOwnWordsPets()));
// [out: Profile2]         }

// [out: Profile2]         return items;
// [out: Profile2]     }

// [out: Profile2]     private static CharSequence missingLookingFields(Profile2 profile, Context context) {
// [out: Profile2]         ArrayList<String> missing = new ArrayList<>();

// [out: Profile2]         if (profile == null) {
// [out: Profile2]             return TextUtils.join(", ", missing);
// [out: Profile2]         }

// [out: Profile2]         Resources res = context.getResources();

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekBodyTypeIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_body_type));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekDrinkIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_drink));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekEducationIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_education));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekEthnicityIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_ethnicity));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekEyeIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_eyes));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekFaithIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_faith));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekHairIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_hair));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekKidsIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_has_kids));
// [out: Profile2]         }

// [out: Profile2]         String height = profile.getMinFeet() + "'" + profile.getMinInches() + "\" to " + profile.getMaxFeet() + "'" + profile.getMaxInches() + "\"";

// [out: Profile2]         if (TextUtils.isEmpty(height)) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_height));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekIncomeIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_income));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekLanguageIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_languages));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekOccupationIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_occupation));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekRelationshipIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_relationships));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(profile.getSeekGender())) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_seeking));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekSmokeIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_smoke));
// [out: Profile2]         }

// [out: Profile2]         if (TextUtils.isEmpty(ResponseCodes.lookup(context, profile.getSeekWantsKidsIds() + ""))) {
// [out: Profile2]             missing.add(res.getString(ResourceIds.StringIds.profile_looking_wants_kids));
// [out: Profile2]         }

// [out: Profile2]         return TextUtils.join(", ", missing);
// [out: Profile2]     }

    private static CharSequence missingPreferenceFields(Profile profile, Context context) {
        ArrayList<String> missing = new ArrayList<>();
        List<Profile.SeekAnswers> seekSelf = profile.getMatchData().getSeekAnswers();

        if (profile == null) {
            return TextUtils.join(", ", missing);
        }

        Resources res = context.getResources();

        // A preference counts as missing when no seek answer has this question id, or its value
        // list is empty.
        if (findAnswersByType(seekSelf, 4).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_body_type));
        }

        if (findAnswersByType(seekSelf, 8).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_drink));
        }

        if (findAnswersByType(seekSelf, 9).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_education));
        }

        if (findAnswersByType(seekSelf, 10).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_ethnicity));
        }

        if (findAnswersByType(seekSelf, 30).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_faith));
        }

        if (findAnswersByType(seekSelf, 5).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_has_kids));
        }

        if (findAnswersByType(seekSelf, 20).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_languages));
        }

        if (findAnswersByType(seekSelf, 19).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_occupation));
        }

        if (findAnswersByType(seekSelf, 22).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_relationships));
        }

        if (findAnswersByType(seekSelf, 31).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_smoke));
        }

        if (findAnswersByType(seekSelf, 28).size() < 1) {
            missing.add(res.getString(ResourceIds.StringIds.profile_looking_wants_kids));
        }

        return TextUtils.join(", ", missing);
    }

// [out: Profile2]     public static List<String> getPrimaryTags(Context context, Profile2 profile) {
// [out: Profile2]         List<String> tags = new ArrayList<>();

// [out: Profile2]         if (profile.getPrimaryTagIds() != null) {
// [out: Profile2]             String text = ResponseCodes.lookup(context, profile.getPrimaryTagIds());
// [out: Profile2]             // The lookup result is split on ", ", so one tag whose label contains ", " becomes two
// [out: Profile2]             // entries. Null ids give an empty list.
// [out: Profile2]             tags = new ArrayList<>(Arrays.asList(text.split(", ")));
// [out: Profile2]         }

// [out: Profile2]         return tags;
// [out: Profile2]     }

// [out: Profile2]     public static List<String> getSecondaryTags(Context context, Profile2 profile) {
// [out: Profile2]         List<String> tags = new ArrayList<>();

// [out: Profile2]         if (profile.getSecondaryTagIds() != null) {
// [out: Profile2]             String text = ResponseCodes.lookup(context, profile.getSecondaryTagIds());
// [out: Profile2]             tags = new ArrayList<>(Arrays.asList(text.split(", ")));
// [out: Profile2]         }

// [out: Profile2]         return tags;
// [out: Profile2]     }

    public static CharSequence colorize(CharSequence uCharSequence) {
        SpannableStringBuilder fancyString = new SpannableStringBuilder(uCharSequence);
        // The span covers the whole text. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes the color and text appended at the end does not.
        fancyString.setSpan(new ForegroundColorSpan(Color.parseColor("#1927F0")), 0, fancyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return fancyString;
    }

    public static CharSequence bold(CharSequence character) {
        SpannableString heightSeekText = new SpannableString(character);
        heightSeekText.setSpan(new StyleSpan(Typeface.BOLD), 0, heightSeekText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return heightSeekText;
    }

    /**
     * Unlike the other builders, every detail item here is added even when its text is empty.
     * Callers get a fixed set of rows in a fixed order.
     */
    public static ArrayList<DisplayItem> buildDetailItems(Profile profile, ArrayMap questions, Context context) {
        ArrayList<DisplayItem> details = new ArrayList<>();

        if(profile == null){
            return details;
        }

        List<Integer> otherAnswers = new ArrayList<>();
        List<Profile.MatchAnswers> match = profile.getMatchData().getSelfAnswers();
        boolean flagged = false;

        final SimilaritiesG4 similarities = profile.getSimilarities();

        if (similarities != null) {
            flagged = similarities.getSelfHeight();
            otherAnswers = Arrays.asList(similarities.getSelfToSeekAnswerIds());
        }

        ItemFlag itemFlag = new ItemFlag();
        itemFlag.reset();
        int inches = Math.round(profile.getMatchData().getBasics().getHeight());

        CharSequence text;

        if (profile.getMatchData().getBasics().getHeightUnit() == 0) {
            // Height is rounded to whole inches and split into feet and inches, e.g. 70.4 rounds
            // to 70, giving 5'10''.
            int feet = inches / 12;

            inches %= 12;
            text = feet + "'" + inches + "''";
        } else {
            HeightPair meters = HeightUtil.toMetricPair(inches);

            text = meters.getFeet() + "'" + meters.getInches() + "''";
        }
        details.add(new DisplayItem(1001, text, flagged));

        text = joinAnswerTexts(findValuesByType(match, 4), 4, questions);
        details.add(new DisplayItem(1002, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 9), 9, questions);
        details.add(new DisplayItem(1003, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 19), 19, questions);
        // The question 19 row is always unmarked.
        details.add(new DisplayItem(1010, text, false));

        text = joinAnswerTexts(findValuesByType(match, 30), 30, questions);
        details.add(new DisplayItem(1004, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 31), 31, questions);
        details.add(new DisplayItem(1005, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 8), 8, questions);
        details.add(new DisplayItem(1006, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 10), 10, questions);
        details.add(new DisplayItem(1007, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 22), 22, questions);
        details.add(new DisplayItem(1000, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 5), 5, questions);
        // itemFlag is reset after this lookup, so what it records does not carry into later rows.
        CharSequence questionLabel = ResponseCodes.lookupAnswerIds(context, findValuesByType(match, 24), otherAnswers, itemFlag, false);
        itemFlag.reset();
        String buttBracket = TextUtils.isEmpty(questionLabel) ? "" : " (" + questionLabel + ")";

        text = new SpannableStringBuilder(text).append(buttBracket);
        // The question 5 row is always unmarked. The question 24 text is added in parentheses when
        // present.
        details.add(new DisplayItem(1008, text, false));

        text = joinAnswerTexts(findValuesByType(match, 28), 28, questions);
        details.add(new DisplayItem(1009, text, itemFlag.isSet()));

        text = profile.getHeadline();
        details.add(new DisplayItem(1015, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 20), 20, questions);
        details.add(new DisplayItem(1012, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 11), 11, questions);
        details.add(new DisplayItem(1014, text, itemFlag.isSet()));

        text = joinAnswerTexts(findValuesByType(match, 29), 29, questions);
        details.add(new DisplayItem(1015, text, itemFlag.isSet()));

        text = ResponseCodes.lookupAnswerIds(context, findValuesByType(match, 67), otherAnswers, itemFlag, false);
        details.add(new DisplayItem(1018, text, itemFlag.isSet()));
        itemFlag.reset();

        ArrayList<ProfileTag> profileTags = profile.getTags();
        ArrayList<String> hypTags = new ArrayList<>();

        // The first tag becomes the item's main text and the rest become extras. With no tags, an
        // empty main text is still added.
        for (int pro = 1; pro < profileTags.size(); pro++) {
            hypTags.add(profileTags.get(pro).getLabel());
        }

        if(profileTags.size() > 0) {
            details.add(new DisplayItem(1019, profileTags.get(0).getLabel(), itemFlag.isSet(), hypTags));
        }else{
            details.add(new DisplayItem(1019, "", itemFlag.isSet(), hypTags));
        }

        details.add(new DisplayItem(1022, profile.getSubtitle(), itemFlag.isSet()));

        return details;
    }

    private static CharSequence joinAnswerTexts(List<Integer> answerIds, int questionId, ArrayMap<Integer, List<Answer>> questions) {
        // With no answer list for this question, nothing matches and the result is "". Answer
        // values are compared as strings against the decimal form of each id.
        List<Answer> answers = questions.get(questionId);
        SpannableStringBuilder droid = new SpannableStringBuilder();

        for (int answerId : answerIds) {
            if (answers != null) {
                for (Answer answer : answers) {
                    // Output follows the order of answerIds, not the order of the question's
                    // answer list. A repeated id is written twice.
                    if (answer.getAnswerValue().equals(String.valueOf(answerId))) {
                        droid.append(answer.getAnswerText()).append(", ");
                    }
                }
            }
        }

        // Each matched answer is appended with a trailing ", " and the last one is stripped here.
        // For example, ids [3, 7] matching "A" and "B" give "A, B, " and then "A, B". No matches
        // gives "". The result is a plain String, so any spans are dropped.
        return droid.toString().replaceAll(", $", "");
    }

    private static String formatHeight(int inches, int heightUnit) {
        HeightPair<Integer, Integer> p;
        if (heightUnit == 0) {
            p = HeightUtil.toImperialPair(inches);
        } else {
            p = HeightUtil.toMetricPair(inches);
        }
        // The pair is unboxed, so both parts must be non-null.
        return HeightUtil.format(p.getFirst().intValue(), p.getSecond().intValue());
    }

    private static List<Integer> findAnswersByType(List<Profile.SeekAnswers> list, int type) {
        ArrayList<Integer> answers = new ArrayList<>();

        for (Profile.SeekAnswers search : list) {
            if (search.getQuestionId() == type) {
                // Same rule as findValuesByType: the last matching entry wins, and no match yields
                // a new empty list.
                answers = search.getValueIds();
            }
        }

        return answers;
    }

    private static List<Integer> findValuesByType(List<Profile.MatchAnswers> list, int type) {
        ArrayList<Integer> answers = new ArrayList<>();

        for (Profile.MatchAnswers search : list) {
            if (search.getQuestionId() == type) {
                // If several entries share the question id, the last one's values win. If none
                // match, a new empty list is returned, so callers never get null from here.
                answers = search.getValueIds();
            }
        }

        return answers;
    }
}
