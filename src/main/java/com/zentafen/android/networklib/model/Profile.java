/*
 * Holds one member's profile as Gson reads it from a reply, adding presence, photos, essays,
 * location, match data and the viewer's relation to the member on top of MemberProfile. Most
 * members return a stored field, but a few derive values: getLastActiveDate and getAge read
 * through the nested Summary with fallbacks, getOwnWords and setOwnWords keep the essays list
 * keyed by prompt id, and getMatchData and getSchools hand out empty values for missing parts.
 * skeleton builds a partial profile from what a list screen already has, so the same getters work
 * before the full reply arrives. Profile and each of its nested types implement Serializable, so
 * the whole object graph can be passed between screens.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Another member's profile as the screens pass it around (between screens as a Serializable).
 */
public class Profile extends MemberProfile implements Serializable {
    /**
     * These three sit at the top level of the reply; skeleton fills handle and photoUrl directly,
     * and lastSeen is read only as the fallback inside getLastActiveDate.
     */
    @SerializedName("handle")
    private String handle;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("lastSeen")
    private String lastSeen;

    public String getHandle() {
        return handle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    /**
     * Primitive counts stay 0 when the reply omits their keys; setPhotoCount overwrites the parsed
     * value on this object only.
     */
    @SerializedName("photoCount")
    private int photoCount;
    @SerializedName("pendingPhotoCount")
    private int pendingPhotoCount;
    @SerializedName("primaryPhotoGuid")
    private String primaryPhotoGuid;
    @SerializedName("recentPhoto")
    private Photo recentPhoto;

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    /** The member's recent photo, when the server names one. */
    public Photo getRecentPhoto() {
        return recentPhoto;
    }

    public int getPendingPhotoCount() {
        return pendingPhotoCount;
    }

    public String getPrimaryPhotoGuid() {
        return primaryPhotoGuid;
    }

    /**
     * The JSON key is "stories" while the field and getter say userStories; renaming the field is
     * safe, changing the annotation is not.
     */
    @SerializedName("stories")
    private UserStories userStories;

    public UserStories getUserStories() {
        return userStories;
    }

    /** Who the member is, as the profile screen heads it. */
    @SerializedName("userSummary")
    private Summary userSummary;
    /**
     * The same field is returned by getLocation and getCity, and skeleton writes its location
     * argument here.
     */
    @SerializedName("location")
    private String location;
    /** Read as ProfilePhoto: the photo gallery takes the profile's photos as they are. */
    @SerializedName("photos")
    private ArrayList<ProfilePhoto> photos;

    public Summary getUserSummary() {
        return userSummary;
    }

    public String getLocation() {
        return location;
    }

    /**
     * The field is an ArrayList<ProfilePhoto>; Java generics are invariant, so it is handed out as
     * ArrayList<Photo> through a raw cast, and the result is the profile's own list, null when no
     * photos were sent, whose elements are ProfilePhoto instances.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList<Photo> getPhotos() {
        return (ArrayList) photos;
    }

    private String headline;

    private String aboutMe;

    public String getHeadline() {
        return headline;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    /**
     * Falls back to lastSeen only when userSummary itself is null; a summary that is present but
     * has no date yields null, not lastSeen.
     */
    public String getLastActiveDate() {
        return userSummary == null ? lastSeen : userSummary.getLastActiveDate();
    }

    /**
     * Both a missing summary and a missing age give 0, so callers cannot tell them from an age of
     * 0; a profile built by skeleton with age 29 returns 29.
     */
    public int getAge() {
        return userSummary == null || userSummary.getAge() == null ? 0 : userSummary.getAge().getYears();
    }

    /**
     * Summary repeats userId and handle from the top level; skeleton writes the same values into
     * both so either getter gives the same answer.
     */
    public static class Summary implements Serializable {
        @SerializedName("userId")
        private String userId;
        @SerializedName("handle")
        private String handle;
        @SerializedName("age")
        private Age age;
        @SerializedName("lastActiveDate")
        private String lastActiveDate;
        @SerializedName("presenceText")
        private String presenceText;

        public String getUserId() {
            return userId;
        }

        public String getHandle() {
            return handle;
        }

        public Age getAge() {
            return age;
        }

        public String getLastActiveDate() {
            return lastActiveDate;
        }

        public String getPresenceText() {
            return presenceText;
        }
    }

    /**
     * Age is an object, so an absent age stays null in Summary, while getAge turns that null into
     * 0.
     */
    public static class Age implements Serializable {
        @SerializedName("years")
        private int years;

        public int getYears() {
            return years;
        }
    }

    /** The member's essays, each under the id of the prompt it answers. */
    @SerializedName("essays")
    private ArrayList<Essay> essays;

    /**
     * Returns the stored list itself, possibly null; it is the same list getOwnWords searches and
     * setOwnWords rewrites.
     */
    public ArrayList<Essay> getEssays() {
        return essays;
    }

    /**
     * The "tell us more about you" answers: the text of the essay under each prompt id (40 for
     * fun, 41 hot spots, 42 favourite things, 43 last read, 51 occupation, 52 ethnicity, 53 faith,
     * 58 education, 80 pets); null when the member has not answered it.
     */
    public String getOwnWords(int id) {
        // Linear scan that returns the text of the first essay with the id; the result is null
        // when the list is null, when no essay has the id, or when the matching essay's text is
        // null.
        if (essays != null) {
            for (Essay essay : essays) {
                if (essay.id == id) {
                    return essay.text;
                }
            }
        }
        return null;
    }

    public void setOwnWords(int id, String text) {
        if (essays == null) {
            essays = new ArrayList<>();
        }
        // Every essay with this id is removed before the new one is appended, so after a set the
        // id appears once and sits at the end: with [40 "a", 41 "b"], setOwnWords(40, "c") leaves
        // [41 "b", 40 "c"]. A null text is still stored, and getOwnWords then returns null as if
        // unanswered.
        essays.removeIf(essay -> essay.id == id);
        Essay essay = new Essay();
        essay.id = id;
        essay.text = text;
        essays.add(essay);
    }

    /**
     * Each getter and its setter below hard-code the same prompt id, so changing a prompt's id
     * means changing both lines.
     */
    public String getOwnWordsFun() { return getOwnWords(40); }
    public String getOwnWordsHotSpots() { return getOwnWords(41); }
    public String getOwnWordsFavorites() { return getOwnWords(42); }
    public String getOwnWordsLastRead() { return getOwnWords(43); }
    public String getOwnWordsOccupation() { return getOwnWords(51); }
    public String getOwnWordsEthnic() { return getOwnWords(52); }
    public String getOwnWordsReligion() { return getOwnWords(53); }
    public String getOwnWordsEducation() { return getOwnWords(58); }
    public String getOwnWordsPets() { return getOwnWords(80); }
    public void setOwnWordsFun(String text) { setOwnWords(40, text); }
    public void setOwnWordsHotSpots(String text) { setOwnWords(41, text); }
    public void setOwnWordsFavorites(String text) { setOwnWords(42, text); }
    public void setOwnWordsLastRead(String text) { setOwnWords(43, text); }
    public void setOwnWordsOccupation(String text) { setOwnWords(51, text); }
    public void setOwnWordsEthnic(String text) { setOwnWords(52, text); }
    public void setOwnWordsReligion(String text) { setOwnWords(53, text); }
    public void setOwnWordsEducation(String text) { setOwnWords(58, text); }
    public void setOwnWordsPets(String text) { setOwnWords(80, text); }

    /**
     * Its fields are private but getOwnWords and setOwnWords read and write them directly, which
     * Java allows because Essay is nested inside Profile.
     */
    public static class Essay implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("text")
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    // What the member-profile screen reads and changes.
    @SerializedName("locationDetail")
    private String locationDetail;
    @SerializedName("extraLocationDetail")
    private String extraLocationDetail;
    /** The presence text ("Online now!", "Active within 24 hours", ...). */
    @SerializedName("onlineStatus")
    private String onlineStatus;
    /** The user's rating of the member (Constants.InterestType value); null when none can be given. */
    @SerializedName("interestType")
    private Integer interestType;

    private String interestIds;
    /** The member's interest ids the viewer chose too, comma-separated. */
    private String matchingInterests;
    private boolean isMutualMatch;
    private boolean hasEmailed;
    private boolean isInConversation;
    /** How well the member fits the viewer; null when the reply gives none. */
    @SerializedName("matchScore")
    private MatchScore matchScore;
    @SerializedName("connectionsHistoryStatus")
    private com.zentafen.android.networklib.model.profile.ConnectionsHistoryStatus connectionsHistoryStatus;
    @SerializedName("canSendUserLike")
    private boolean canSendUserLike;
    @SerializedName("isPrimaryPhotoLiked")
    private boolean primaryPhotoLiked;
    @SerializedName("isPrimaryPhotoLikeLocked")
    private boolean primaryPhotoLikeLocked;
    @SerializedName("isBlocked")
    private boolean blocked;
    @SerializedName("isRemovedFromSearch")
    private boolean removedFromSearch;
    /**
     * Gson builds Profile through its no-arg constructor, so this initializer runs and a reply
     * without isProfileVisible leaves the profile visible, while the other booleans default to
     * false.
     */
    @SerializedName("isProfileVisible")
    private boolean profileVisible = true;
    @SerializedName("submissionStatus")
    private String submissionStatus;
    @SerializedName("phoneStatus")
    private String phoneStatus;
    /** The viewer's private mode as this member meets it (a PrivateModeStatus label). */
    @SerializedName("privateModeStatus")
    private String privateModeStatus;


    /** The member's city. */
    public String getCity() {
        // Returns the same field as getLocation.
        return location;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getExtraLocationDetail() {
        return extraLocationDetail;
    }

    /** The ids of the member's interests, comma-separated; null when the profile gives none. */
    public String getInterestIds() {
        return interestIds;
    }

    public String getMatchingInterests() {
        return matchingInterests;
    }

    /** Both members like each other. */
    public boolean isMutualMatch() {
        return isMutualMatch;
    }

    /** The viewer wrote to the member. */
    public boolean hasEmailed() {
        return hasEmailed;
    }

    /** Both members wrote to each other. */
    public boolean isInConversation() {
        return isInConversation;
    }

    public MatchScore getMatchScore() {
        return matchScore;
    }

    public com.zentafen.android.networklib.model.profile.ConnectionsHistoryStatus getConnectionsHistoryStatus() {
        return connectionsHistoryStatus;
    }

    /** The member's fit with the viewer in percent. */
    public static class MatchScore implements Serializable {
        @SerializedName("percentage")
        private int percentage;

        public int getPercentage() {
            return percentage;
        }
    }

    /** The member's summary essay. */
    public String getEssay() {
        // Returns the same field as getAboutMe.
        return aboutMe;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    /** The member is on the site now (presence text "Online now!"). */
    public boolean isOnline() {
        // An exact, case-sensitive comparison; calling equals on the literal makes a null status
        // return false instead of throwing, and any other text, such as "Active within 24 hours",
        // counts as offline.
        return "Online now!".equals(onlineStatus);
    }

    /**
     * Boxed value; unboxing it straight into an int throws when it is null.
     */
    public Integer getInterestType() {
        return interestType;
    }

    public String getPrimaryPhotoUrl() {
        return photoUrl;
    }

    public boolean canSendUserLike() {
        return canSendUserLike;
    }

    /**
     * This setter and the ones below change only this object's fields, so the screen can reflect
     * an action without parsing a new reply.
     */
    public void setCanSendUserLike(boolean canSendUserLike) {
        this.canSendUserLike = canSendUserLike;
    }

    public void setPrimaryPhotoLiked(boolean primaryPhotoLiked) {
        this.primaryPhotoLiked = primaryPhotoLiked;
    }

    public boolean isPrimaryPhotoLikeLocked() {
        return primaryPhotoLikeLocked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isRemovedFromSearch() {
        return removedFromSearch;
    }

    public void setRemovedFromSearch(boolean removedFromSearch) {
        this.removedFromSearch = removedFromSearch;
    }

    public boolean isProfileVisible() {
        return profileVisible;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getPrivateModeStatus() {
        return privateModeStatus;
    }

    /** The member's profile in full, as the edit screen shows it. */
    @SerializedName("fullProfile")
    private FullProfile fullProfile;
    /**
     * hometownCityCode is boxed, so it stays null rather than 0 when the reply omits it.
     */
    @SerializedName("seekingZipcode")
    private String seekingZipcode;
    @SerializedName("hometownLocation")
    private String hometownLocation;
    @SerializedName("hometownCityCode")
    private Integer hometownCityCode;
    @SerializedName("schools")
    private ArrayList<School> schools;

    public FullProfile getFullProfile() {
        return fullProfile;
    }

    /** The full profile under the name the location editor reads. */
    public FullProfile getFullProfileInfo() {
        // Returns the same object as getFullProfile.
        return fullProfile;
    }

    /** The member's own and sought location as text ("Dallas, Texas"). */
    @SerializedName("selfLocationText")
    private String selfLocationText;
    @SerializedName("seekLocationText")
    private String seekLocationText;

    public String getSelfLocationText() {
        return selfLocationText;
    }

    public String getSeekLocationText() {
        return seekLocationText;
    }

    /** A location by its zip code, city code and country code. */
    public static class LocationCodes implements Serializable {
        @SerializedName("zipCode")
        private String zipCode;
        @SerializedName("cityCode")
        private String cityCode;
        @SerializedName("countryCode")
        private String countryCode;

        public String getZipCode() {
            return zipCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    public String getSeekingZipcode() {
        return seekingZipcode;
    }

    public String getHometownLocation() {
        return hometownLocation;
    }

    public Integer getHometownCityCode() {
        return hometownCityCode;
    }

    public ArrayList<School> getSchools() {
        // When no schools were sent, each call returns a new empty list that is not stored, so
        // items added to it are lost; otherwise the stored list itself is returned.
        return schools == null ? new ArrayList<>() : schools;
    }

    public static class FullProfile implements Serializable {
        @SerializedName("gender")
        private Choice gender;
        @SerializedName("profileDetail")
        private Detail profileDetail;
        /** The basic essays (summary 38, job 204, company 157). */
        @SerializedName("essaysBasics")
        private ArrayList<Essay> essaysBasics = new ArrayList<>();
        /**
         * Both essay lists start empty, so a reply without their keys gives empty lists rather
         * than null.
         */
        @SerializedName("essaysAll")
        private ArrayList<Essay> essaysAll = new ArrayList<>();
        /** What the member seeks: age range and distance. */
        @SerializedName("seekProfile")
        private ProfileDetail seekProfile;
        /** The questions the member answered about the one sought, with how much each matters. */
        @SerializedName("seekAttributes")
        private ArrayList<SeekAttribute> seekAttributes = new ArrayList<>();
        /** Where the member lives, and where they seek matches. */
        @SerializedName("selfLocation")
        private LocationCodes selfLocation;
        @SerializedName("seekDetail")
        private LocationCodes seekDetail;

        public LocationCodes getSelfLocation() {
            return selfLocation;
        }

        public LocationCodes getSeekDetail() {
            return seekDetail;
        }

        public ProfileDetail getSeekProfile() {
            return seekProfile;
        }

        public ArrayList<SeekAttribute> getSeekAttributes() {
            return seekAttributes;
        }

        public Choice getGender() {
            return gender;
        }

        public Detail getProfileDetail() {
            return profileDetail;
        }

        public ArrayList<Essay> getEssaysBasics() {
            return essaysBasics;
        }

        public ArrayList<Essay> getEssaysAll() {
            return essaysAll;
        }
    }

    /** An answer by its id (gender: 1 man, 2 woman). */
    public static class Choice implements Serializable {
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    /**
     * The sought gender is kept as a string here, whereas SeekRange carries it as an int code.
     */
    public static class Detail implements Serializable {
        @SerializedName("seekingGender")
        private String seekingGender;

        public String getSeekingGender() {
            return seekingGender;
        }
    }

    /** The age range (years) and distance (distanceUnit 0 miles, else km) a member seeks. */
    public static class ProfileDetail implements Serializable {
        @SerializedName("lowerAge")
        private int lowerAge;
        @SerializedName("upperAge")
        private int upperAge;
        @SerializedName("withinRadius")
        private int withinRadius;
        @SerializedName("distanceUnit")
        private int distanceUnit;

        public int getLowerAge() {
            return lowerAge;
        }

        public int getUpperAge() {
            return upperAge;
        }

        public int getWithinRadius() {
            return withinRadius;
        }

        public int getDistanceUnit() {
            return distanceUnit;
        }
    }

    /** A sought answer's question (attributeId) and its weight (attributeType, 11 a must-have). */
    public static class SeekAttribute implements Serializable {
        @SerializedName("attributeId")
        private int attributeId;
        @SerializedName("attributeType")
        private int attributeType;

        public int getAttributeId() {
            return attributeId;
        }

        public int getAttributeType() {
            return attributeType;
        }
    }

    /**
     * educationLevel and schoolId are primitives and read 0 when absent; schoolName stays null.
     */
    public static class School implements Serializable {
        @SerializedName("educationLevel")
        private int educationLevel;
        @SerializedName("schoolName")
        private String schoolName;
        @SerializedName("schoolId")
        private int schoolId;

        public int getSchoolId() {
            return schoolId;
        }

        public int getEducationLevel() {
            return educationLevel;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }

    // What ProfileFormatter builds the profile's rows from: the member's answers, what
    // they look for, and what the viewer shares with them.
    @SerializedName("matchData")
    private MatchData matchData;
    @SerializedName("similarities")
    private com.zentafen.android.networklib.model.profile.SimilaritiesG4 similarities;
    /**
     * tags starts as an empty list, so a reply without the key still gives an empty list.
     */
    @SerializedName("tags")
    private ArrayList<com.zentafen.android.networklib.model.profile.ProfileTag> tags = new ArrayList<>();
    @SerializedName("summary")
    private GeneralInfo summary;
    @SerializedName("flags")
    private Flags flags;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;

    /** The member's answers; a profile sent without them has none. */
    public MatchData getMatchData() {
        // When no match data was sent, each call builds a new MatchData that is not stored, so
        // changes to it are lost. Its defaults (empty lists, a ProfileBasics, a MatchDetail) let
        // callers chain, for example getMatchData().getBasics().getHeight() returns 0 instead of
        // throwing.
        return matchData == null ? new MatchData() : matchData;
    }

    public com.zentafen.android.networklib.model.profile.SimilaritiesG4 getSimilarities() {
        return similarities;
    }

    public ArrayList<com.zentafen.android.networklib.model.profile.ProfileTag> getTags() {
        return tags;
    }

    public GeneralInfo getSummary() {
        return summary;
    }

    public Flags getFlags() {
        return flags;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Every part starts non-null, so a reply that sends matchData without some of its keys still
     * gives empty lists and zeroed basics and detail.
     */
    public static class MatchData implements Serializable {
        @SerializedName("selfAnswers")
        private ArrayList<MatchAnswers> selfAnswers = new ArrayList<>();
        @SerializedName("seekAnswers")
        private ArrayList<SeekAnswers> seekAnswers = new ArrayList<>();
        @SerializedName("basics")
        private ProfileBasics basics = new ProfileBasics();
        @SerializedName("answerTexts")
        private ArrayList<AnswerText> answerTexts = new ArrayList<>();
        @SerializedName("detail")
        private MatchDetail detail = new MatchDetail();

        public ArrayList<MatchAnswers> getSelfAnswers() {
            return selfAnswers;
        }

        public ArrayList<SeekAnswers> getSeekAnswers() {
            return seekAnswers;
        }

        public ProfileBasics getBasics() {
            return basics;
        }

        public ArrayList<AnswerText> getAnswerTexts() {
            return answerTexts;
        }

        public MatchDetail getDetail() {
            return detail;
        }
    }

    /** The answer ids the member chose for one question. */
    public static class MatchAnswers implements Serializable {
        /**
         * valueIds starts empty, so a question sent without answer ids reads as an empty list.
         */
        @SerializedName("questionId")
        private int questionId;
        @SerializedName("valueIds")
        private ArrayList<Integer> valueIds = new ArrayList<>();

        public int getQuestionId() {
            return questionId;
        }

        public ArrayList<Integer> getValueIds() {
            return valueIds;
        }
    }

    /** The answer ids the member looks for in a date for one question. */
    public static class SeekAnswers extends MatchAnswers {
    }

    /** The member's height (in inches; unit 0 shows feet and inches, else meters) and names. */
    public static class ProfileBasics implements Serializable {
        @SerializedName("height")
        private float height;
        @SerializedName("heightUnit")
        private int heightUnit;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("firstName")
        private String firstName;

        public float getHeight() {
            return height;
        }

        public int getHeightUnit() {
            return heightUnit;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getFirstName() {
            return firstName;
        }
    }

    /** A free-text answer (job 204, school 157, ...). */
    public static class AnswerText implements Serializable {
        @SerializedName("questionId")
        private int questionId;
        @SerializedName("text")
        private String text;

        public int getQuestionId() {
            return questionId;
        }

        public String getText() {
            return text;
        }
    }

    /** Where and whom the member looks for: radius, heights (inches) and their units. */
    public static class MatchDetail implements Serializable {
        @SerializedName("distanceUnit")
        private int distanceUnit;
        @SerializedName("radius")
        private int radius;
        @SerializedName("heightUnit")
        private int heightUnit;
        @SerializedName("minHeight")
        private float minHeight;
        @SerializedName("maxHeight")
        private float maxHeight;

        public int getDistanceUnit() {
            return distanceUnit;
        }

        public int getRadius() {
            return radius;
        }

        public int getHeightUnit() {
            return heightUnit;
        }

        public float getMinHeight() {
            return minHeight;
        }

        public float getMaxHeight() {
            return maxHeight;
        }
    }

    /**
     * Either part stays null when the reply omits it; unlike getMatchData, nothing here
     * substitutes defaults.
     */
    public static class GeneralInfo implements Serializable {
        @SerializedName("seekRange")
        private SeekRange seekRange;
        @SerializedName("genderInfo")
        private GenderInfo genderInfo;

        public SeekRange getSeekRange() {
            return seekRange;
        }

        public GenderInfo getGenderInfo() {
            return genderInfo;
        }
    }

    /** The sought gender (1 men) and ages. */
    public static class SeekRange implements Serializable {
        @SerializedName("seekGenderCode")
        private int seekGenderCode;
        @SerializedName("minAge")
        private int minAge;
        @SerializedName("maxAge")
        private int maxAge;

        public int getSeekGenderCode() {
            return seekGenderCode;
        }

        public int getMinAge() {
            return minAge;
        }

        public int getMaxAge() {
            return maxAge;
        }
    }

    public static class GenderInfo implements Serializable {
        @SerializedName("genderCode")
        private int genderCode;

        public int getGenderCode() {
            return genderCode;
        }
    }

    public static class Flags implements Serializable {
        @SerializedName("primary")
        private boolean primary;
        @SerializedName("secondary")
        private boolean secondary;

        public boolean isPrimary() {
            return primary;
        }

        public boolean isSecondary() {
            return secondary;
        }
    }

    /**
     * What a list screen already knows of a member, shown while their full profile loads.
     */
    public static Profile skeleton(String userId, String handle, int age, String location, String lastActiveDate,
                                   String photoUrl) {
        // Built through the no-arg constructor, so field defaults hold: visible, empty tags, and
        // getMatchData and getSchools give empty values. userId is the field inherited from
        // MemberProfile, and photos, essays and the other parts stay null.
        Profile profile = new Profile();
        profile.userId = userId;
        profile.handle = handle;
        profile.photoUrl = photoUrl;
        profile.location = location;
        // The summary is created so that getAge and getLastActiveDate return the given age and
        // date instead of 0 and lastSeen; handle and userId are written here as well as at the top
        // level.
        profile.userSummary = new Summary();
        profile.userSummary.userId = userId;
        profile.userSummary.handle = handle;
        profile.userSummary.lastActiveDate = lastActiveDate;
        profile.userSummary.age = new Age();
        profile.userSummary.age.years = age;
        return profile;
    }
}
