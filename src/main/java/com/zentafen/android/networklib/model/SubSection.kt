/*
 * Models one section of a profile as a Realm object that Gson can also fill from JSON through the
 * SerializedName keys, holding scalar profile fields plus lists of essays and edit questions.
 * Essays are stored as a RealmList for persistence but looked up by attribute type through a
 * HashMap that is not persisted and that getEssayMap builds lazily. The essayMapRefreshRequired
 * flag links the two: setEssayList raises it, and the next getEssayMap or getEssay call rebuilds
 * the map and lowers it. The raw section type int reaches callers only as a SectionType enum.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class SubSection : RealmObject() {

    //the corresponding enum value for int field SectionType
    enum class SectionType (val value: Int){
        /**
         * The value ints match the raw sectionType codes, but getSectionType maps codes with its
         * own when rather than reading value.
         */
        UNKNOWN(0),
        SELF_TOPLEVEL(1),
        SELF_BASICS(2),
        SELF_BACKGROUND(3),
        SELF_LIFESTYLE(4),
        SEEK_APPEARANCE(5),
        SEEK_BACKGROUND(6),
        SEEK_LIFESTYLE(7)
    }

    @SerializedName("displaytitle")
    private var displayTitle : String? = null

    @SerializedName("name")
    private var name : String? = null

    @SerializedName("gender")
    private var gender : Int = 0

    @SerializedName("genderseek")
    private var genderseek : Int = 0

    @SerializedName("zipcode")
    private var zipcode : String?= null

    @SerializedName("age")
    private var age : Int = 0

    @SerializedName("hometownCityCode")
    private var hometownCityCode : Int = 0

    @SerializedName("hometownDisplayName")
    private var hometownDisplayName : String? = null

    @SerializedName("hometownCityName")
    private var hometownCityName : String? = null

    @SerializedName("hometownStateShortName")
    private var hometownStateShortName : String? = null

    @SerializedName("essays")
    private var essayList : RealmList<Essay>? = null

    @Ignore
    private var essayMap : Map<Int, Essay>? = null

    /**
     * Raw code from the SectionType JSON key; callers read it through getSectionType, which turns
     * it into the enum.
     */
    @SerializedName("SectionType")
    private var sectionType : Int = 0

    @SerializedName("Questions")
    private var questionList: RealmList<EditProfileQuestion>? = null

    /** set this boolean to true each time essayList variable is changed
     * this indicates that the essayMap should be re-built for O(1) lookup
     * changes to questionList do not require rebuilding the map
     */
    @Ignore
    internal var essayMapRefreshRequired : Boolean = true

    init {
        essayMapRefreshRequired = true
    }

    fun getDisplayTitle() : String? {
        return displayTitle
    }

    fun setDisplayTitle(displaytitle: String?) {
        this.displayTitle = displaytitle
    }

    fun getName() : String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getGender() : Int {
        return gender
    }

    fun setGender(gender: Int){
        this.gender = gender
    }

    fun getGenderseek() : Int {
        return genderseek
    }

    fun setGenderseek(genderseek: Int){
        this.genderseek = genderseek
    }

    fun getZipcode() : String? {
        return zipcode
    }

    fun setZipcode(zipcode: String?){
        this.zipcode = zipcode
    }

    fun getAge() : Int {
        return age
    }

    fun setAge(age: Int){
        this.age = age
    }

    fun getHometownCityCode() : Int {
        return hometownCityCode
    }

    fun setHometownCityCode(hometownCityCode: Int){
        this.hometownCityCode = hometownCityCode
    }

    fun getHometownDisplayName() : String? {
        return hometownDisplayName
    }

    fun setHometownDisplayName(hometownDisplayName: String?){
        this.hometownDisplayName = hometownDisplayName
    }

    fun getHometownCityName() : String? {
        return hometownCityName
    }

    fun setHometownCityName(hometownCityName: String?){
        this.hometownCityName =  hometownCityName
    }

    fun getHometownStateShortName() : String? {
        return hometownStateShortName
    }

    fun setHometownStateShortName(hometownStateShortName: String?){
        this.hometownStateShortName = hometownStateShortName
    }

    fun getEssayList() : RealmList<Essay>? {
        return essayList
    }

    fun setEssayList(essayList: RealmList<Essay>?) {
        // Raising the flag makes the next getEssayMap call rebuild from the new list instead of
        // returning the map built from the old one.
        essayMapRefreshRequired = true
        this.essayList = essayList
    }

    fun getQuestionList() : RealmList<EditProfileQuestion>? {
        return questionList
    }

    fun setQuestionList(questionList : RealmList<EditProfileQuestion>?){
        this.questionList = questionList
    }

    fun getEssayMap() : Map<Int, Essay> {
        // Rebuilds when no map exists yet or the list was replaced since the last build; otherwise
        // the cached map is returned as is.
        if (this.essayMap == null || essayMapRefreshRequired) {
            val map = HashMap<Int, Essay>()
            // A null essayList yields an empty map. Duplicate attribute types keep the last essay:
            // essays with types 3, 5, 3 give two entries, with key 3 pointing at the third essay.
            for (essay : Essay in essayList ?: emptyList<Essay>()) {
                val attributeType = essay.attributeType
                map[attributeType] = essay
            }
            essayMapRefreshRequired = false
            essayMap = map
        }
        // The cast holds because the branch above assigns essayMap whenever it was null.
        return this.essayMap as Map<Int, Essay>
    }

    /**
     * Never returns null: a null or unknown attributeType yields a new default Essay that is added
     * to neither essayList nor the map, so edits to it are not kept in this section.
     */
    fun getEssay(attributeType : Int?) : Essay {
        val essay = getEssayMap()[attributeType]
        essay?.let { return it }
        return Essay()
    }

    fun getSectionType() :  SectionType {
        var type = SectionType.UNKNOWN
        // Only codes 1 through 7 are matched; 0, negatives and anything above 7 fall through to
        // UNKNOWN, so a code of 9 reads as UNKNOWN.
        when (sectionType){
            1 -> type =  SectionType.SELF_TOPLEVEL
            2 -> type =  SectionType.SELF_BASICS
            3 -> type =  SectionType.SELF_BACKGROUND
            4 -> type =  SectionType.SELF_LIFESTYLE
            5 -> type =  SectionType.SEEK_APPEARANCE
            6 -> type =  SectionType.SEEK_BACKGROUND
            7 -> type =  SectionType.SEEK_LIFESTYLE
        }
        return type
    }

    fun setSectionType(sectionType: Int) {
        this.sectionType = sectionType
    }
}
