/*
 * Holds one user's in-progress onboarding answers as an object that Realm can store. The answers
 * cover the state of the flow (page number, abandonment flags, photo status), the user's own
 * attributes, and the seeking preferences with their weights. The public getters and setters
 * forward to realmGet$/realmSet$ methods, which read and write the private fields; this follows
 * Realm's proxy convention, so a managed proxy can redirect that layer to stored data. The
 * constructor attaches a proxy's object context before any accessor runs, then sets income to -1
 * through the same layer. The static log method reads the object through its public getters and
 * writes one debug line per value. No method here checks or converts values: ranges, codes and
 * string formats are left to callers.
 */
package com.zentafen.android.networklib.model;

import com.zentafen.android.networklib.log.Logger;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Extending RealmObject lets Realm keep instances as rows with one column per non-static field;
 * TAG is static, so Realm does not store it.
 */
public class OnboardingProfile extends RealmObject {

    /**
     * Simple class name, used as the tag on each debug line that log writes.
     */
    public static final String TAG = OnboardingProfile.class.getSimpleName();

    /**
     * Flow-state flags that start false. Nothing in this class sets one from the other, so a
     * caller that marks the flow abandoned must decide separately whether to set
     * avoidOnboardingForNext.
     */
    private boolean onboardingAbandoned;
    private boolean avoidOnboardingForNext;
    /**
     * Page index of the onboarding flow as last set by a caller. It starts at 0 and is stored
     * unchecked, so an out-of-range page is kept exactly as given.
     */
    private int currentPageNumber;
    /**
     * Count stored as given with no increment helper. Callers read it, change it and write it back
     * through the setter; on a managed object that write must sit inside a Realm write
     * transaction.
     */
    private int numberOfWowProfiles;


    /**
     * Realm's proxy subclass also runs this constructor. The instanceof check lets a proxy attach
     * its object context before the accessor call below, while a plain unmanaged instance skips it
     * and just sets the field.
     */
    public OnboardingProfile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Income starts at -1 instead of the int default 0, so getIncome returns -1 until
        // setIncome is called. The write goes through realmSet$income, so a proxy's override
        // receives the value rather than the bare field.
        realmSet$income(-1);
    }

    /**
     * Logs the keys and values of an OnboardingProfile object
     *
     * @param onboardingProfile onboardingProfile to be logged
     */
    public static void log(OnboardingProfile onboardingProfile) {
        // The header line is written even for a null argument, so the log shows that log was
        // called in both cases.
        Logger.debug(TAG, "OnboardingProfile log");
        // A null argument takes the else branch and writes one marker line; none of the getters
        // below is called on it.
        if (onboardingProfile != null) {
            // Values are read through the public getters rather than the fields, so a managed
            // object reports its stored values. Realm requires a managed object to be read on the
            // thread that owns it, so log must be called there too.
            Logger.debug(TAG, "currentPageNumber = " + onboardingProfile.getCurrentPageNumber());
            Logger.debug(TAG, "onboardingAbandoned = " + onboardingProfile.isOnboardingAbandoned());
            Logger.debug(TAG, "avoidOnboardingForNext = " + onboardingProfile.isAvoidOnboardingForNext());

            // Own-attribute codes print as raw ints with no lookup. For example, a profile whose
            // bodyType was never set prints bodyType = 0.
            Logger.debug(TAG, "bodyType = " + onboardingProfile.getBodyType());
            Logger.debug(TAG, "drink = " + onboardingProfile.getDrink());
            Logger.debug(TAG, "education = " + onboardingProfile.getEducation());
            // Personal strings such as email print as stored. A null string prints as the text
            // null, because string concatenation turns a null reference into that word.
            Logger.debug(TAG, "email = " + onboardingProfile.getEmail());
            Logger.debug(TAG, "essayText = " + onboardingProfile.getEssayText());
            Logger.debug(TAG, "ethnic = " + onboardingProfile.getEthnic());
            Logger.debug(TAG, "exerciseHabits = " + onboardingProfile.getExerciseHabits());
            // Gender is a string column, so it prints verbatim, unlike the int codes around it.
            Logger.debug(TAG, "gender = " + onboardingProfile.getGender());
            Logger.debug(TAG, "handle = " + onboardingProfile.getHandle());
            Logger.debug(TAG, "haveKids = " + onboardingProfile.getHaveKids());
            // Some labels differ from the getter names: numberOfKid here, and Jobs, language,
            // seekjob and sportsAndExcersize further down. Searches of the output must use the
            // label as printed.
            Logger.debug(TAG, "numberOfKid = " + onboardingProfile.getNumberOfKids());
            Logger.debug(TAG, "headline = " + onboardingProfile.getHeadline());
            // The three height units print as stored and nothing converts between them. For
            // example, heightFt = 5, heightIn = 10 and heightCm = 0 can appear together if only
            // feet and inches were set.
            Logger.debug(TAG, "heightFt = " + onboardingProfile.getHeightFt());
            Logger.debug(TAG, "heightIn = " + onboardingProfile.getHeightIn());
            Logger.debug(TAG, "heightCm = " + onboardingProfile.getHeightCm());
            // Prints -1 for a profile whose income was never set, because the constructor seeds
            // that value.
            Logger.debug(TAG, "income = " + onboardingProfile.getIncome());
            // The lHeight group is logged here and the uHeight group much further down, not next
            // to each other.
            Logger.debug(TAG, "lHeightCm = " + onboardingProfile.getlHeightCm());
            Logger.debug(TAG, "lHeightFt = " + onboardingProfile.getlHeightFt());
            Logger.debug(TAG, "lHeightIn = " + onboardingProfile.getlHeightIn());
            Logger.debug(TAG, "interests = " + onboardingProfile.getInterests());

            // Location prints as a string, country, stateCode and cityCode as ints, and postalCode
            // as a string; nothing checks that these agree.
            Logger.debug(TAG, "location = " + onboardingProfile.getLocation());
            Logger.debug(TAG, "marital = " + onboardingProfile.getMarital());
            Logger.debug(TAG, "postalCode = " + onboardingProfile.getPostalCode());
            Logger.debug(TAG, "country = " + onboardingProfile.getCountry());
            Logger.debug(TAG, "stateCode = " + onboardingProfile.getStateCode());
            Logger.debug(TAG, "cityCode = " + onboardingProfile.getCityCode());
            Logger.debug(TAG, "religion = " + onboardingProfile.getReligion());
            // Seek values are strings, unlike the own-attribute int codes above, and log prints
            // them without parsing.
            Logger.debug(TAG, "seekBodyType = " + onboardingProfile.getSeekBodyType());
            Logger.debug(TAG, "seekDrink = " + onboardingProfile.getSeekDrink());
            Logger.debug(TAG, "seekEducation = " + onboardingProfile.getSeekEducation());
            Logger.debug(TAG, "seekEthnic = " + onboardingProfile.getSeekEthnic());
            Logger.debug(TAG, "seekHaveKids = " + onboardingProfile.getSeekHaveKids());
            Logger.debug(TAG, "seekIncome = " + onboardingProfile.getSeekIncome());
            Logger.debug(TAG, "seekMarital = " + onboardingProfile.getSeekMarital());
            Logger.debug(TAG, "seekReligion = " + onboardingProfile.getSeekReligion());
            Logger.debug(TAG, "seekSmoke = " + onboardingProfile.getSeekSmoke());
            Logger.debug(TAG, "seekWantKids = " + onboardingProfile.getSeekWantKids());
            Logger.debug(TAG, "seeking = " + onboardingProfile.getSeeking());
            Logger.debug(TAG, "seekjob = " + onboardingProfile.getSeekJob());
            Logger.debug(TAG, "smoke = " + onboardingProfile.getSmoke());
            Logger.debug(TAG, "uHeightCm = " + onboardingProfile.getuHeightCm());
            Logger.debug(TAG, "uHeightFt = " + onboardingProfile.getuHeightFt());
            Logger.debug(TAG, "uHeightIn = " + onboardingProfile.getuHeightIn());
            Logger.debug(TAG, "userId = " + onboardingProfile.getUserId());
            Logger.debug(TAG, "wantKids = " + onboardingProfile.getWantKids());
            Logger.debug(TAG, "Jobs = " + onboardingProfile.getJob());
            // facebookId and birthday print as the raw strings held in the object; birthday is not
            // formatted as a date.
            Logger.debug(TAG, "facebookId = " + onboardingProfile.getFacebookId());
            Logger.debug(TAG, "birthday = " + onboardingProfile.getBirthday());
            Logger.debug(TAG, "language = " + onboardingProfile.getLanguages());
            Logger.debug(TAG, "seekLanguage = " + onboardingProfile.getSeekLanguages());
            Logger.debug(TAG, "sportsAndExcersize = " + onboardingProfile.getSportsAndExercise());
            Logger.debug(TAG, "excersizeHabits = " + onboardingProfile.getExerciseHabits());

            // Weight strings print verbatim. The label text here reads seekEthinicWeight, and that
            // is the spelling to search for.
            Logger.debug(TAG, "seekEthinicWeight = " + onboardingProfile.getSeekEthnicWeight());
            Logger.debug(TAG, "SeekMaritalWeight = " + onboardingProfile.getSeekMaritalWeight());
            Logger.debug(TAG, "SeekDrinkWeight = " + onboardingProfile.getSeekDrinkWeight());
            Logger.debug(TAG, "SeekSmokeWeight = " + onboardingProfile.getSeekSmokeWeight());
            Logger.debug(TAG, "SeekHaveKidsWeight = " + onboardingProfile.getSeekHaveKidsWeight());
            Logger.debug(TAG, "SeekWantKids = " + onboardingProfile.getSeekWantKids());
            Logger.debug(TAG, "SeekEducationWeight = " + onboardingProfile.getSeekEducationWeight());
            Logger.debug(TAG, "SeekFaithWeight = " + onboardingProfile.getSeekFaithWeight());
            Logger.debug(TAG, "SeekBodyTypeWeight = " + onboardingProfile.getSeekBodyTypeWeight());
            // lAge and uAge print under the labels seekLage and seekUage rather than under their
            // field names.
            Logger.debug(TAG, "seekLage = " + onboardingProfile.getlAge());
            Logger.debug(TAG, "seekUage = " + onboardingProfile.getuAge());

            // Photo and flow values close the dump. Each call prints its lines in this same fixed
            // order, so two dumps can be compared line by line.
            Logger.debug(TAG, "primaryPhotoUploaded = " + onboardingProfile.isPrimaryPhotoUploaded());
            Logger.debug(TAG, "primaryOnboardingUri = " + onboardingProfile.getPrimaryOnboardingUri());
            Logger.debug(TAG, "facebookUser = " + onboardingProfile.isFacebookUser());
            // The count prints as stored; negative values are possible because the setter does not
            // check.
            Logger.debug(TAG, "numberOfWowProfiles = " + onboardingProfile.getNumberOfWowProfiles());
            Logger.debug(TAG, "intentType = " + onboardingProfile.getIntentType());
        } else {
            // For a null argument this single marker line takes the place of the whole dump.
            Logger.debug(TAG, "onboardingProfile == null");
        }

    }

    /**
     * Public accessors go through the realmGet$/realmSet$ layer instead of touching the field, so
     * that a Realm proxy override decides where the value is read from.
     */
    public int getNumberOfWowProfiles() {
        return realmGet$numberOfWowProfiles();
    }

    /**
     * No bounds check, so a negative count is stored exactly as given.
     */
    public void setNumberOfWowProfiles(int numberOfWowProfiles) {
        realmSet$numberOfWowProfiles(numberOfWowProfiles);
    }

    public int getCurrentPageNumber() {
        return realmGet$currentPageNumber();
    }

    /**
     * Stored unchecked. On a managed object this call must run inside a Realm write transaction,
     * or Realm throws.
     */
    public void setCurrentPageNumber(int currentPageNumber) {
        realmSet$currentPageNumber(currentPageNumber);
    }

    public boolean isOnboardingAbandoned() {
        return realmGet$onboardingAbandoned();
    }

    /**
     * Independent of currentPageNumber: setting this to true leaves the page index where it was.
     */
    public void setOnboardingAbandoned(boolean onboardingAbandoned) {
        realmSet$onboardingAbandoned(onboardingAbandoned);
    }

    public boolean isAvoidOnboardingForNext() {
        return realmGet$avoidOnboardingForNext();
    }

    public void setAvoidOnboardingForNext(boolean avoidOnboardingForNext) {
        realmSet$avoidOnboardingForNext(avoidOnboardingForNext);
    }

    /**
     * Own-attribute codes are ints that read 0 until set. Their seek counterparts further down are
     * strings, and this class never converts between the two forms.
     */
    private int bodyType;

    private int drink;

    private int education;

    /**
     * String columns default to null and are stored without trimming or format checks.
     */
    private String email;

    private String essayText;

    private String ethnic;

    private String exerciseHabits;

    private String gender;

    private String handle;

    /**
     * haveKids and numberOfKids are separate columns, and setting one does not change the other.
     */
    private int haveKids;

    private int numberOfKids;

    private String headline;

    /**
     * Height is kept in three separate columns, and setting feet does not update centimetres. A
     * caller that changes one unit must set the others itself to keep them in step.
     */
    private int heightFt;

    private int heightIn;

    private int heightCm;

    /**
     * The constructor seeds this with -1, and it stays -1 until setIncome runs.
     */
    private int income;

    /**
     * A three-unit group like heightFt/heightIn/heightCm, with the same rule that each unit is set
     * on its own.
     */
    private int lHeightCm;

    private int lHeightFt;

    private int lHeightIn;

    /**
     * A free-form string; any structure inside it is decided by callers and not parsed here.
     */
    private String interests;

    /**
     * Location is a string while country, stateCode and cityCode are int codes. They are stored
     * side by side with no cross-check.
     */
    private String location;

    private int marital;

    private String postalCode;

    private int country;

    private int stateCode;

    private int cityCode;

    private int religion;

    /**
     * Seek preferences are strings even where the matching own attribute is an int, such as
     * bodyType; their contents are not parsed in this class.
     */
    private String seekBodyType;

    private String seekDrink;

    private String seekEducation;

    private String seekEthnic;

    private String seekHaveKids;

    private String seekIncome;

    private String seekMarital;

    private String seekReligion;


    private String seekSmoke;

    private String seekWantKids;

    /**
     * A plain string stored as given; log prints it under the label seeking.
     */
    private String seeking;

    private int smoke;

    /**
     * The third three-unit height group, with the same rule that each unit is set on its own.
     */
    private int uHeightCm;

    private int uHeightFt;

    private int uHeightIn;

    /**
     * An int id that reads 0 until set; this class does not enforce uniqueness.
     */
    private int userId;

    private int wantKids;

    /**
     * facebookId and the facebookUser flag below are separate columns, and setting the id does not
     * set the flag.
     */
    private String facebookId;

    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String birthday;

    /**
     * Weight values are strings stored verbatim, each sitting beside the seek preference it names.
     */
    private String seekBodyTypeWeight;

    private String seekMaritalWeight;

    private String seekFaithWeight;

    private String seekEducationWeight;

    private String seekDrinkWeight;

    private String seekHaveKidsWeight;

    private String seekSmokeWeight;

    /**
     * Its accessors use the WantChildren wording, while the matching preference column is
     * seekWantKids.
     */
    private String seekWantChildrenWeight;

    /**
     * languages and seekLanguages are plain strings with no shared format check.
     */
    private String languages;


    private String seekLanguages;


    private String sportsAndExercise;

    private String seekEthnicWeight;

    /**
     * seekJob is a string while job, just below, is an int code.
     */
    private String seekJob;

    private int job;

    /**
     * hairColor, seekHairColor and seekHairColorWeight follow the same own, seek and weight
     * pattern as the other attributes.
     */
    private int hairColor;

    private String seekHairColor;

    /**
     * Plain ints that read 0 until set; no code here relates lAge to uAge.
     */
    private int lAge;

    private int uAge;

    private String seekHairColorWeight;


    /**
     * The upload flag and the URI string are set separately. Marking the photo uploaded leaves the
     * URI untouched, and the other way round.
     */
    private boolean primaryPhotoUploaded;

    private String primaryOnboardingUri;

    private boolean facebookUser;

    /**
     * An int code that reads 0 until set, stored without a range check.
     */
    private int intentType;

    /**
     * realm get/set
     */
    public int realmGet$currentPageNumber() {
        // This realmGet$/realmSet$ layer reads and writes the bare field. A Realm proxy subclass
        // overrides it, so on a managed object the public getters and setters reach stored data
        // through these names.
        return currentPageNumber;
    }

    public void realmSet$currentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public boolean realmGet$onboardingAbandoned() {
        return onboardingAbandoned;
    }

    public void realmSet$onboardingAbandoned(boolean onboardingAbandoned) {
        this.onboardingAbandoned = onboardingAbandoned;
    }

    public boolean realmGet$avoidOnboardingForNext() {
        return avoidOnboardingForNext;
    }

    public void realmSet$avoidOnboardingForNext(boolean avoidOnboardingForNext) {
        this.avoidOnboardingForNext = avoidOnboardingForNext;
    }

    public int realmGet$numberOfWowProfiles() {
        return numberOfWowProfiles;
    }

    public void realmSet$numberOfWowProfiles(int numberOfWowProfiles) {
        this.numberOfWowProfiles = numberOfWowProfiles;
    }

    public int realmGet$bodyType() {
        return bodyType;
    }

    public void realmSet$bodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int realmGet$drink() {
        return drink;
    }

    public void realmSet$drink(int drink) {
        this.drink = drink;
    }

    public int realmGet$education() {
        return education;
    }

    public void realmSet$education(int education) {
        this.education = education;
    }

    public String realmGet$email() {
        return email;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public String realmGet$essayText() {
        return essayText;
    }

    public void realmSet$essayText(String essayText) {
        this.essayText = essayText;
    }

    public String realmGet$ethnic() {
        return ethnic;
    }

    public void realmSet$ethnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public String realmGet$exerciseHabits() {
        return exerciseHabits;
    }

    public void realmSet$exerciseHabits(String exerciseHabits) {
        this.exerciseHabits = exerciseHabits;
    }

    public String realmGet$gender() {
        return gender;
    }

    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    public String realmGet$handle() {
        return handle;
    }

    public void realmSet$handle(String handle) {
        this.handle = handle;
    }

    public int realmGet$haveKids() {
        return haveKids;
    }

    public void realmSet$haveKids(int haveKids) {
        this.haveKids = haveKids;
    }

    public String realmGet$headline() {
        return headline;
    }

    public void realmSet$headline(String headline) {
        this.headline = headline;
    }

    public int realmGet$heightFt() {
        return heightFt;
    }

    public void realmSet$heightFt(int heightFt) {
        this.heightFt = heightFt;
    }

    public int realmGet$heightIn() {
        return heightIn;
    }

    public void realmSet$heightIn(int heightIn) {
        this.heightIn = heightIn;
    }

    public int realmGet$heightCm() {
        return heightCm;
    }

    public void realmSet$heightCm(int heightCm) {
        this.heightCm = heightCm;
    }

    public int realmGet$income() {
        return income;
    }

    /**
     * Target of the constructor's seed call, so a proxy override of this method also receives the
     * initial -1.
     */
    public void realmSet$income(int income) {
        this.income = income;
    }

    public int realmGet$lHeightCm() {
        return lHeightCm;
    }

    public void realmSet$lHeightCm(int lHeightCm) {
        this.lHeightCm = lHeightCm;
    }

    public int realmGet$lHeightFt() {
        return lHeightFt;
    }

    public void realmSet$lHeightFt(int lHeightFt) {
        this.lHeightFt = lHeightFt;
    }

    public int realmGet$lHeightIn() {
        return lHeightIn;
    }

    public void realmSet$lHeightIn(int lHeightIn) {
        this.lHeightIn = lHeightIn;
    }

    public String realmGet$location() {
        return location;
    }

    public void realmSet$location(String location) {
        this.location = location;
    }

    public int realmGet$marital() {
        return marital;
    }

    public void realmSet$marital(int marital) {
        this.marital = marital;
    }

    public String realmGet$postalCode() {
        return postalCode;
    }

    public void realmSet$postalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int realmGet$country() {
        return country;
    }

    public void realmSet$country(int country) {
        this.country = country;
    }

    public int realmGet$stateCode() {
        return stateCode;
    }

    public void realmSet$stateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int realmGet$cityCode() {
        return cityCode;
    }

    public void realmSet$cityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int realmGet$religion() {
        return religion;
    }

    public void realmSet$religion(int religion) {
        this.religion = religion;
    }

    public String realmGet$seekBodyType() {
        return seekBodyType;
    }

    public void realmSet$seekBodyType(String seekBodyType) {
        this.seekBodyType = seekBodyType;
    }

    public String realmGet$seekDrink() {
        return seekDrink;
    }

    public void realmSet$seekDrink(String seekDrink) {
        this.seekDrink = seekDrink;
    }

    public String realmGet$seekEducation() {
        return seekEducation;
    }

    public void realmSet$seekEducation(String seekEducation) {
        this.seekEducation = seekEducation;
    }

    public String realmGet$seekEthnic() {
        return seekEthnic;
    }

    public void realmSet$seekEthnic(String seekEthnic) {
        this.seekEthnic = seekEthnic;
    }

    public String realmGet$seekHaveKids() {
        return seekHaveKids;
    }

    public void realmSet$seekHaveKids(String seekHaveKids) {
        this.seekHaveKids = seekHaveKids;
    }

    public String realmGet$seekIncome() {
        return seekIncome;
    }

    public void realmSet$seekIncome(String seekIncome) {
        this.seekIncome = seekIncome;
    }

    public String realmGet$seekMarital() {
        return seekMarital;
    }

    public void realmSet$seekMarital(String seekMarital) {
        this.seekMarital = seekMarital;
    }

    public String realmGet$seekReligion() {
        return seekReligion;
    }

    public void realmSet$seekReligion(String seekReligion) {
        this.seekReligion = seekReligion;
    }

    public String realmGet$seekSmoke() {
        return seekSmoke;
    }

    public void realmSet$seekSmoke(String seekSmoke) {
        this.seekSmoke = seekSmoke;
    }

    public String realmGet$seekWantKids() {
        return seekWantKids;
    }

    public void realmSet$seekWantKids(String seekWantKids) {
        this.seekWantKids = seekWantKids;
    }

    public String realmGet$seeking() {
        return seeking;
    }

    public void realmSet$seeking(String seeking) {
        this.seeking = seeking;
    }

    public int realmGet$smoke() {
        return smoke;
    }

    public void realmSet$smoke(int smoke) {
        this.smoke = smoke;
    }

    public int realmGet$uHeightCm() {
        return uHeightCm;
    }

    public void realmSet$uHeightCm(int uHeightCm) {
        this.uHeightCm = uHeightCm;
    }

    public int realmGet$uHeightFt() {
        return uHeightFt;
    }

    public void realmSet$uHeightFt(int uHeightFt) {
        this.uHeightFt = uHeightFt;
    }

    public int realmGet$uHeightIn() {
        return uHeightIn;
    }

    public void realmSet$uHeightIn(int uHeightIn) {
        this.uHeightIn = uHeightIn;
    }

    public int realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public int realmGet$wantKids() {
        return wantKids;
    }

    public void realmSet$wantKids(int wantKids) {
        this.wantKids = wantKids;
    }

    public String realmGet$facebookId() {
        return facebookId;
    }

    public void realmSet$facebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String realmGet$birthday() {
        return birthday;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public String realmGet$seekBodyTypeWeight() {
        return seekBodyTypeWeight;
    }

    public void realmSet$seekBodyTypeWeight(String seekBodyTypeWeight) {
        this.seekBodyTypeWeight = seekBodyTypeWeight;
    }

    public String realmGet$seekMaritalWeight() {
        return seekMaritalWeight;
    }

    public void realmSet$seekMaritalWeight(String seekMaritalWeight) {
        this.seekMaritalWeight = seekMaritalWeight;
    }

    public String realmGet$seekFaithWeight() {
        return seekFaithWeight;
    }

    public void realmSet$seekFaithWeight(String seekFaithWeight) {
        this.seekFaithWeight = seekFaithWeight;
    }

    public String realmGet$seekEducationWeight() {
        return seekEducationWeight;
    }

    public void realmSet$seekEducationWeight(String seekEducationWeight) {
        this.seekEducationWeight = seekEducationWeight;
    }

    public String realmGet$seekDrinkWeight() {
        return seekDrinkWeight;
    }

    public void realmSet$seekDrinkWeight(String seekDrinkWeight) {
        this.seekDrinkWeight = seekDrinkWeight;
    }

    public String realmGet$seekHaveKidsWeight() {
        return seekHaveKidsWeight;
    }

    public void realmSet$seekHaveKidsWeight(String seekHaveKidsWeight) {
        this.seekHaveKidsWeight = seekHaveKidsWeight;
    }

    public String realmGet$seekSmokeWeight() {
        return seekSmokeWeight;
    }

    public void realmSet$seekSmokeWeight(String seekSmokeWeight) {
        this.seekSmokeWeight = seekSmokeWeight;
    }

    public String realmGet$seekWantChildrenWeight() {
        return seekWantChildrenWeight;
    }

    public void realmSet$seekWantChildrenWeight(String seekWantChildrenWeight) {
        this.seekWantChildrenWeight = seekWantChildrenWeight;
    }

    public String realmGet$languages() {
        return languages;
    }

    public void realmSet$languages(String languages) {
        this.languages = languages;
    }

    public String realmGet$seekLanguages() {
        return seekLanguages;
    }

    public void realmSet$seekLanguages(String seekLanguages) {
        this.seekLanguages = seekLanguages;
    }

    public String realmGet$interests() {
        return interests;
    }

    public void realmSet$interests(String interests) {
        this.interests = interests;
    }

    public String realmGet$sportsAndExercise() {
        return sportsAndExercise;
    }

    public void realmSet$sportsAndExercise(String sportsAndExercise) {
        this.sportsAndExercise = sportsAndExercise;
    }

    public String realmGet$seekEthnicWeight() {
        return seekEthnicWeight;
    }

    public void realmSet$seekEthnicWeight(String seekEthnicWeight) {
        this.seekEthnicWeight = seekEthnicWeight;
    }

    public String realmGet$seekJob() {
        return seekJob;
    }

    public void realmSet$seekJob(String seekJob) {
        this.seekJob = seekJob;
    }

    public int realmGet$job() {
        return job;
    }

    public void realmSet$job(int job) {
        this.job = job;
    }

    /**
     * Stands apart from haveKids in the layer; the two values are read and written independently.
     */
    public int realmGet$numberOfKids() {
        return numberOfKids;
    }

    public void realmSet$numberOfKids(int numberOfKids) {
        this.numberOfKids = numberOfKids;
    }

    public int realmGet$hairColor() {
        return hairColor;
    }

    public void realmSet$hairColor(int hairColor) {
        this.hairColor = hairColor;
    }

    public String realmGet$seekHairColor() {
        return seekHairColor;
    }

    public void realmSet$seekHairColor(String seekHairColor) {
        this.seekHairColor = seekHairColor;
    }

    public String realmGet$seekHairColorWeight() {
        return seekHairColorWeight;
    }

    public void realmSet$seekHairColorWeight(String seekHairColorWeight) {
        this.seekHairColorWeight = seekHairColorWeight;
    }

    /**
     * lAge and uAge have no checks in this layer; any int is accepted.
     */
    public int realmGet$lAge() {
        return lAge;
    }

    public void realmSet$lAge(int lAge) {
        this.lAge = lAge;
    }

    public int realmGet$uAge() {
        return uAge;
    }

    public void realmSet$uAge(int uAge) {
        this.uAge = uAge;
    }

    public boolean realmGet$primaryPhotoUploaded() {
        return primaryPhotoUploaded;
    }

    public void realmSet$primaryPhotoUploaded(boolean primaryPhotoUploaded) {
        this.primaryPhotoUploaded = primaryPhotoUploaded;
    }

    public String realmGet$primaryOnboardingUri() {
        return primaryOnboardingUri;
    }

    public void realmSet$primaryOnboardingUri(String primaryOnboardingUri) {
        this.primaryOnboardingUri = primaryOnboardingUri;
    }

    public boolean realmGet$facebookUser() {
        return facebookUser;
    }

    public void realmSet$facebookUser(boolean facebookUser) {
        this.facebookUser = facebookUser;
    }

    public int realmGet$intentType() {
        return intentType;
    }

    public void realmSet$intentType(int intentType) {
        this.intentType = intentType;
    }


    /**
     * From here on, each public getter and setter forwards to the matching realmGet$/realmSet$
     * method above and adds no validation.
     */
    public int getBodyType() {
        return realmGet$bodyType();
    }

    public void setBodyType(int bodyType) {
        realmSet$bodyType(bodyType);
    }

    public int getDrink() {
        return realmGet$drink();
    }

    public void setDrink(int drink) {
        realmSet$drink(drink);
    }

    public int getEducation() {
        return realmGet$education();
    }

    public void setEducation(int education) {
        realmSet$education(education);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getEssayText() {
        return realmGet$essayText();
    }

    public void setEssayText(String essayText) {
        realmSet$essayText(essayText);
    }

    public String getEthnic() {
        return realmGet$ethnic();
    }

    public void setEthnic(String ethnic) {
        realmSet$ethnic(ethnic);
    }

    public String getExerciseHabits() {
        return realmGet$exerciseHabits();
    }

    public void setExerciseHabits(String exerciseHabits) {
        realmSet$exerciseHabits(exerciseHabits);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getHandle() {
        return realmGet$handle();
    }

    public void setHandle(String handle) {
        realmSet$handle(handle);
    }

    public int getHaveKids() {
        return realmGet$haveKids();
    }

    public void setHaveKids(int haveKids) {
        realmSet$haveKids(haveKids);
    }

    public String getHeadline() {
        return realmGet$headline();
    }

    public void setHeadline(String headline) {
        realmSet$headline(headline);
    }

    public int getHeightFt() {
        return realmGet$heightFt();
    }

    public void setHeightFt(int heightFt) {
        realmSet$heightFt(heightFt);
    }

    public int getHeightCm() {
        return realmGet$heightCm();
    }

    public void setHeightCm(int heightCm) {
        realmSet$heightCm(heightCm);
    }

    public int getHeightIn() {
        return realmGet$heightIn();
    }

    public void setHeightIn(int heightIn) {
        realmSet$heightIn(heightIn);
    }

    /**
     * Returns -1 for an object whose income has not been set since it was constructed.
     */
    public int getIncome() {
        return realmGet$income();
    }

    public void setIncome(int income) {
        realmSet$income(income);
    }


    public int getlHeightFt() {
        return realmGet$lHeightFt();
    }

    /**
     * Writes go to the lHeightFt column only; lHeightIn and lHeightCm are not recomputed.
     */
    public void setlHeightFt(int lHeightFt) {
        realmSet$lHeightFt(lHeightFt);
    }

    public int getlHeightIn() {
        return realmGet$lHeightIn();
    }

    public void setlHeightIn(int lHeightIn) {
        realmSet$lHeightIn(lHeightIn);
    }

    public int getlHeightCm() {
        return realmGet$lHeightCm();
    }

    public void setlHeightCm(int lHeightCm) {
        realmSet$lHeightCm(lHeightCm);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public int getMarital() {
        return realmGet$marital();
    }

    public void setMarital(int marital) {
        realmSet$marital(marital);
    }

    public String getPostalCode() {
        return realmGet$postalCode();
    }

    public void setPostalCode(String postalCode) {
        realmSet$postalCode(postalCode);
    }

    /**
     * Returns the stored int code; 0 means setCountry has not been called on this object.
     */
    public int getCountry() {
        return realmGet$country();
    }

    public void setCountry(int country) {
        realmSet$country(country);
    }

    public int getStateCode() {
        return realmGet$stateCode();
    }

    public void setStateCode(int stateCode) {
        realmSet$stateCode(stateCode);
    }

    public int getCityCode() {
        return realmGet$cityCode();
    }

    public void setCityCode(int cityCode) {
        realmSet$cityCode(cityCode);
    }

    public int getReligion() {
        return realmGet$religion();
    }

    public void setReligion(int religion) {
        realmSet$religion(religion);
    }

    public String getSeekBodyType() {
        return realmGet$seekBodyType();
    }

    public void setSeekBodyType(String seekBodyType) {
        realmSet$seekBodyType(seekBodyType);
    }

    public String getSeekDrink() {
        return realmGet$seekDrink();
    }

    public void setSeekDrink(String seekDrink) {
        realmSet$seekDrink(seekDrink);
    }

    public String getSeekEducation() {
        return realmGet$seekEducation();
    }

    public void setSeekEducation(String seekEducation) {
        realmSet$seekEducation(seekEducation);
    }

    public String getSeekEthnic() {
        return realmGet$seekEthnic();
    }

    public void setSeekEthnic(String seekEthnic) {
        realmSet$seekEthnic(seekEthnic);
    }

    public String getSeekHaveKids() {
        return realmGet$seekHaveKids();
    }

    public void setSeekHaveKids(String seekHaveKids) {
        realmSet$seekHaveKids(seekHaveKids);
    }

    public String getSeekIncome() {
        return realmGet$seekIncome();
    }

    public void setSeekIncome(String seekIncome) {
        realmSet$seekIncome(seekIncome);
    }

    public String getSeekMarital() {
        return realmGet$seekMarital();
    }

    public void setSeekMarital(String seekMarital) {
        realmSet$seekMarital(seekMarital);
    }

    public String getSeekReligion() {
        return realmGet$seekReligion();
    }

    public void setSeekReligion(String seekReligion) {
        realmSet$seekReligion(seekReligion);
    }

    public String getSeekSmoke() {
        return realmGet$seekSmoke();
    }

    public void setSeekSmoke(String seekSmoke) {
        realmSet$seekSmoke(seekSmoke);
    }

    public String getSeekWantKids() {
        return realmGet$seekWantKids();
    }

    public void setSeekWantKids(String seekWantKids) {
        realmSet$seekWantKids(seekWantKids);
    }

    public String getSeeking() {
        return realmGet$seeking();
    }

    public void setSeeking(String seeking) {
        realmSet$seeking(seeking);
    }

    public int getSmoke() {
        return realmGet$smoke();
    }

    public void setSmoke(int smoke) {
        realmSet$smoke(smoke);
    }

    /**
     * Setting uHeightCm leaves uHeightFt and uHeightIn unchanged, just as for the other height
     * groups.
     */
    public int getuHeightCm() {
        return realmGet$uHeightCm();
    }

    public void setuHeightCm(int uHeightCm) {
        realmSet$uHeightCm(uHeightCm);
    }

    public int getuHeightFt() {
        return realmGet$uHeightFt();
    }

    public void setuHeightFt(int uHeightFt) {
        realmSet$uHeightFt(uHeightFt);
    }

    public int getuHeightIn() {
        return realmGet$uHeightIn();
    }

    public void setuHeightIn(int uHeightIn) {
        realmSet$uHeightIn(uHeightIn);
    }

    public int getUserId() {
        return realmGet$userId();
    }

    /**
     * Stores the id as given. On a managed object, Realm requires a write transaction around this
     * call.
     */
    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public int getWantKids() {
        return realmGet$wantKids();
    }

    public void setWantKids(int wantKids) {
        realmSet$wantKids(wantKids);
    }

    public String getFacebookId() {
        return realmGet$facebookId();
    }

    public void setFacebookId(String facebookId) {
        realmSet$facebookId(facebookId);
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getSeekBodyTypeWeight() {
        return realmGet$seekBodyTypeWeight();
    }

    public void setSeekBodyTypeWeight(String seekBodyTypeWeight) {
        realmSet$seekBodyTypeWeight(seekBodyTypeWeight);
    }

    public String getSeekMaritalWeight() {
        return realmGet$seekMaritalWeight();
    }

    public void setSeekMaritalWeight(String seekMaritalWeight) {
        realmSet$seekMaritalWeight(seekMaritalWeight);
    }

    public String getSeekFaithWeight() {
        return realmGet$seekFaithWeight();
    }

    public void setSeekFaithWeight(String seekFaithWeight) {
        realmSet$seekFaithWeight(seekFaithWeight);
    }

    public String getSeekEducationWeight() {
        return realmGet$seekEducationWeight();
    }

    public void setSeekEducationWeight(String seekEducationWeight) {
        realmSet$seekEducationWeight(seekEducationWeight);
    }

    public String getSeekDrinkWeight() {
        return realmGet$seekDrinkWeight();
    }

    public void setSeekDrinkWeight(String seekDrinkWeight) {
        realmSet$seekDrinkWeight(seekDrinkWeight);
    }

    public String getSeekHaveKidsWeight() {
        return realmGet$seekHaveKidsWeight();
    }

    public void setSeekHaveKidsWeight(String seekHaveKidsWeight) {
        realmSet$seekHaveKidsWeight(seekHaveKidsWeight);
    }

    public String getSeekSmokeWeight() {
        return realmGet$seekSmokeWeight();
    }

    public void setSeekSmokeWeight(String seekSmokeWeight) {
        realmSet$seekSmokeWeight(seekSmokeWeight);
    }

    /**
     * The getter keeps the WantChildren wording of its column, so lookups by the name seekWantKids
     * reach a different value.
     */
    public String getSeekWantChildrenWeight() {
        return realmGet$seekWantChildrenWeight();
    }

    public void setSeekWantChildrenWeight(String seekWantChildrenWeight) {
        realmSet$seekWantChildrenWeight(seekWantChildrenWeight);
    }

    public String getLanguages() {
        return realmGet$languages();
    }

    public void setLanguages(String languages) {
        realmSet$languages(languages);
    }

    public String getSeekLanguages() {
        return realmGet$seekLanguages();
    }

    public void setSeekLanguages(String seekLanguages) {
        realmSet$seekLanguages(seekLanguages);
    }

    public String getInterests() {
        return realmGet$interests();
    }

    public void setInterests(String interests) {
        realmSet$interests(interests);
    }

    public String getSportsAndExercise() {
        return realmGet$sportsAndExercise();
    }

    public void setSportsAndExercise(String sportsAndExercise) {
        realmSet$sportsAndExercise(sportsAndExercise);
    }

    public String getSeekEthnicWeight() {
        return realmGet$seekEthnicWeight();
    }

    public void setSeekEthnicWeight(String seekEthnicWeight) {
        realmSet$seekEthnicWeight(seekEthnicWeight);
    }

    public String getSeekJob() {
        return realmGet$seekJob();
    }

    public void setSeekJob(String seekJob) {
        realmSet$seekJob(seekJob);
    }

    public int getJob() {
        return realmGet$job();
    }

    public void setJob(int job) {
        realmSet$job(job);
    }

    /**
     * Reads a column that is separate from getHaveKids, so a caller needing both must call both.
     */
    public int getNumberOfKids() {
        return realmGet$numberOfKids();
    }

    public void setNumberOfKids(int numberOfKids) {
        realmSet$numberOfKids(numberOfKids);
    }

    public int getHairColor() {
        return realmGet$hairColor();
    }

    public void setHairColor(int hairColor) {
        realmSet$hairColor(hairColor);
    }

    public String getSeekHairColor() {
        return realmGet$seekHairColor();
    }

    public void setSeekHairColor(String seekHairColor) {
        realmSet$seekHairColor(seekHairColor);
    }

    public String getSeekHairColorWeight() {
        return realmGet$seekHairColorWeight();
    }

    public void setSeekHairColorWeight(String seekHairColorWeight) {
        realmSet$seekHairColorWeight(seekHairColorWeight);
    }

    public int getlAge() {
        return realmGet$lAge();
    }

    /**
     * The parameter is named seekLAge, but the value goes to the lAge column.
     */
    public void setlAge(int seekLAge) {
        realmSet$lAge(seekLAge);
    }

    public int getuAge() {
        return realmGet$uAge();
    }

    /**
     * The parameter is named seekUAge, but the value goes to the uAge column.
     */
    public void setuAge(int seekUAge) {
        realmSet$uAge(seekUAge);
    }

    public boolean isPrimaryPhotoUploaded() {
        return realmGet$primaryPhotoUploaded();
    }

    /**
     * Does not touch primaryOnboardingUri; callers set that through setPrimaryOnboardingUri.
     */
    public void setPrimaryPhotoUploaded(boolean primaryPhotoUploaded) {
        realmSet$primaryPhotoUploaded(primaryPhotoUploaded);
    }

    public String getPrimaryOnboardingUri() {
        return realmGet$primaryOnboardingUri();
    }

    public void setPrimaryOnboardingUri(String primaryOnboardingUri) {
        realmSet$primaryOnboardingUri(primaryOnboardingUri);
    }

    public boolean isFacebookUser() {
        return realmGet$facebookUser();
    }

    /**
     * Sets the flag only; facebookId stays as it was.
     */
    public void setFacebookUser(boolean facebookUser) {
        realmSet$facebookUser(facebookUser);
    }

    public int getIntentType() {
        return realmGet$intentType();
    }

    /**
     * Stores any int as given, with no range of intent codes enforced.
     */
    public void setIntentType(int intentType) {
        realmSet$intentType(intentType);
    }
}
