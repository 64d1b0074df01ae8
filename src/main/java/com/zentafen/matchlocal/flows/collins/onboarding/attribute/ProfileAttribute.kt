/*
 * Declares the catalogue of onboarding profile questions as a sealed hierarchy. Each entry pairs
 * an AttributeValue question id, a question string resource, an optional description resource and
 * an answer model. Single-choice questions and multi-choice preference questions with fixed option
 * lists are singleton objects: each is built once and shared by every reference. The other
 * questions are data classes whose default arguments build a new answer on each construction, and
 * whose answer can be swapped through copy. Callers can branch exhaustively on the sealed types
 * and read answer as the narrowed subtype, while the preference questions reuse the question ids
 * and value constants of the personal question groups.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.attribute

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.profile.AttributeValue
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.ChoiceAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.ChoiceAnswer.ChoiceOption
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.ChoiceListAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.ChoiceListAnswer.SeekingChoiceOption
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.HeightAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.HomeTownAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.InterestsAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.InterestsAnswer.InterestOption
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.MiniEssayAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.MiniEssayAnswer.MiniEssayOption
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.SchoolAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.SeekingAgeAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.SeekingHeightAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.WhatsYourTypeAnswer
import com.zentafen.matchlocal.flows.collins.onboarding.attribute.ProfileAnswer.WorkAnswer

/**
 * Every subclass overrides all four properties and also forwards the same values to this
 * constructor, so a read through a ProfileAttribute reference returns the subclass values.
 * questionAttribute defaults to CommonAnswerValues.INVALID, and eight data classes below keep that
 * default, so the id alone cannot tell those questions apart; check the concrete type instead.
 * question and questionDescription are Android string resource ids, and -1 stands wherever no
 * description resource is given. Looking up -1 as a resource fails, so test for it before
 * resolving the description. answer is star-projected so each subclass can narrow it to its own
 * ProfileAnswer subtype without a cast.
 */
sealed class ProfileAttribute(
    open val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
    open val question: Int,
    open val questionDescription: Int = -1,
    open val answer: ProfileAnswer<*>
) {
    // Fixed questions whose answer is picked from a predefined option list
    sealed class ChoiceProfileAttribute(
        override val questionAttribute: AttributeValue,
        override val question: Int,
        override val questionDescription: Int = -1,
        override val answer: ChoiceAnswer
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer) {

        /**
         * Holds six options in the written order, and listOf keeps that order for anything that
         * iterates answerOptions. Each ChoiceOption binds a label resource (hintTextId) to a
         * HowDidYouHearQuestion value. Reordering entries therefore changes only their sequence,
         * while editing a value changes which AttributeValue that label maps to. Being an object,
         * this attribute has exactly one instance, so its ChoiceAnswer is the same instance
         * wherever the attribute is referenced, and any state that answer keeps is shared for the
         * whole process. This is one of five choice questions here that supply a description
         * resource.
         */
        object HowDidYouHearProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = HowDidYouHearQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_how_did_you_hear,
            questionDescription = R.string.collins_onboarding_how_did_you_hear_description,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_someone_recommended,
                        value = HowDidYouHearQuestion.SOMEONE_RECOMMENDED
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_tv,
                        value = HowDidYouHearQuestion.TV
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_somewhere_online,
                        value = HowDidYouHearQuestion.SOMEWHERE_ONLINE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_someone_ad_on_my_phone,
                        value = HowDidYouHearQuestion.AD_ON_MY_PHONE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_other,
                        value = HowDidYouHearQuestion.OTHER
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_how_did_you_hear_everyone_knows_match,
                        value = HowDidYouHearQuestion.EVERY_ONE_KNOWS_MATCH
                    )
                )
            )
        )

        /**
         * Eight BodyTypeQuestion options and no description, so questionDescription takes the -1
         * default declared by ChoiceProfileAttribute. The same eight values appear again, in the
         * same order, in SeekingBodyTypeProfileAttribute after its no-preference entry, and the
         * last three label resources are shared between the two lists. The lists are written out
         * separately, though. A value added or removed here does not change the preference
         * question, so both places need editing to keep the personal and preference choices in
         * step. Like every object in this hierarchy, the option list is built once when the object
         * is first used.
         */
        object BodyTypeProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = BodyTypeQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_body_type,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_slim,
                        value = BodyTypeQuestion.SLIM_SLENDER
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_athletic,
                        value = BodyTypeQuestion.ATHLETIC_FIT
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_average,
                        value = BodyTypeQuestion.ABOUT_AVERAGE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_muscular,
                        value = BodyTypeQuestion.MUSCULAR
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_curvy,
                        value = BodyTypeQuestion.CURVY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_few_extra_pounds,
                        value = BodyTypeQuestion.FEW_EXTRA_POUNDS
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_big_and_beautiful,
                        value = BodyTypeQuestion.BIG_AND_BEAUTIFUL
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_body_type_heavyset,
                        value = BodyTypeQuestion.HEAVY_SET
                    )
                )
            )
        )

        /**
         * Four options, each paired with a RelationshipStatusQuestion value, plus a description
         * resource. Its questionAttribute, RelationshipStatusQuestion.QUESTION_ID, is also used by
         * SeekingMaritalProfileAttribute, so searching attributes by id alone returns both the
         * personal question and the preference question; tell them apart by type. The preference
         * list carries the same four values in the same order but uses its own label resources
         * (never_married, currently_separated and so on), so the label shown for a value depends
         * on which attribute supplied it, even though the stored value is identical.
         */
        object RelationshipStatusProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = RelationshipStatusQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_relationship_status,
            questionDescription = R.string.collins_onboarding_relationship_status_description,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_relationship_status_single,
                        value = RelationshipStatusQuestion.DEFINITELY_SINGLE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_relationship_status_separated,
                        value = RelationshipStatusQuestion.SEPARATED
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_relationship_status_divorced,
                        value = RelationshipStatusQuestion.DIVORCED
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_relationship_status_widowed,
                        value = RelationshipStatusQuestion.WIDOWED
                    )
                )
            )
        )

        /**
         * Four options without a description. The first entry maps to
         * HaveKidsQuestion.NO_DO_PETS_COUNT, while the matching first non-default entry in
         * SeekingHasKidsProfileAttribute uses HaveKidsQuestion.NO. The two lists therefore name
         * different constants for their "no" answer, and code that pairs a personal answer with a
         * preference by value should account for that. The other three entries
         * (YES_THEY_LIVE_AT_HOME, YES_SOMETIMES_LIVE_AT_HOME, YES_LIVE_AWAY_FROM_HOME) use the
         * same constants and the same label resources in both lists, so they line up one to one.
         */
        object HaveKidsProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = HaveKidsQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_do_you_have_kids,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_have_kids_no,
                        value = HaveKidsQuestion.NO_DO_PETS_COUNT
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_have_kids_yes_live_at_home,
                        value = HaveKidsQuestion.YES_THEY_LIVE_AT_HOME
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_have_kids_sometime_at_home,
                        value = HaveKidsQuestion.YES_SOMETIMES_LIVE_AT_HOME
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_have_kids_away_from_home,
                        value = HaveKidsQuestion.YES_LIVE_AWAY_FROM_HOME
                    )
                )
            )
        )

        /**
         * Three options with a description resource: DEFINITELY, SOMEDAY and NO_WAY. The
         * preference counterpart, SeekingWantKidsProfileAttribute, reuses the first two values and
         * labels but ends with WantKidsQuestion.NO and a seeking-specific label. That means the
         * final entries of the two lists refer to different constants. Both attributes share
         * WantKidsQuestion.QUESTION_ID, so the id does not show which of them produced an answer.
         * The list is immutable as built by listOf, and because this is an object the single
         * ChoiceAnswer built here serves every reference.
         */
        object WantKidsProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = WantKidsQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_do_you_want_kids,
            questionDescription = R.string.collins_onboarding_do_you_want_kids_description,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_want_kids_definitely,
                        value = WantKidsQuestion.DEFINITELY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_want_kids_some_day,
                        value = WantKidsQuestion.SOMEDAY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_want_kids_no_way,
                        value = WantKidsQuestion.NO_WAY
                    )
                )
            )
        )

        /**
         * Six EducationQuestion options, listed from high school through PhD, plus a description
         * resource. SeekingEducationProfileAttribute repeats exactly these label resources and
         * values, in the same order, after its no-preference entry. Because the two lists are
         * separate literals, a new education level has to be added in both places to appear in
         * both the personal question and the preference question. Position in this list is the
         * only ordering information carried here; nothing in the option itself records a rank, so
         * any code that treats the levels as ordered relies on this sequence.
         */
        object EducationProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = EducationQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_education,
            questionDescription = R.string.collins_onboarding_education_description,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_high_school,
                        value = EducationQuestion.HIGH_SCHOOL
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_some_college,
                        value = EducationQuestion.SOME_COLLEGE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_associate_degree,
                        value = EducationQuestion.ASSOCIATES_DEGREE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_bachelor_degree,
                        value = EducationQuestion.BACHELORS_DEGREE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_graduate_degree,
                        value = EducationQuestion.GRADUATE_DEGREE
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_education_phd,
                        value = EducationQuestion.PHD
                    )
                )
            )
        )

        /**
         * Four SmokingQuestion options with a description resource: NO, YES_OCCASIONALLY,
         * YES_DAILY and YES_TRYING_TO_QUIT. SeekingSmokeProfileAttribute reuses the same label
         * resources and values in the same order, behind a no-preference entry, and shares
         * SmokingQuestion.QUESTION_ID. A lookup by id alone therefore returns both attributes. As
         * with the other objects here, the ChoiceAnswer is created once when the object is first
         * used, and the same instance is returned on every access, so anything stored in it
         * carries across screens.
         */
        object SmokeProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = SmokingQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_do_you_smoke,
            questionDescription = R.string.collins_onboarding_do_you_smoke_description,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_smoke_no,
                        value = SmokingQuestion.NO
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_smoke_occasionally,
                        value = SmokingQuestion.YES_OCCASIONALLY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_smoke_daily,
                        value = SmokingQuestion.YES_DAILY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_smoke_trying_to_quit,
                        value = SmokingQuestion.YES_TRYING_TO_QUIT
                    )
                )
            )
        )

        /**
         * Four DrinkingQuestion options (NEVER, SOCIALLY, MODERATELY, REGULARLY) and no
         * description, so questionDescription is the -1 default and callers must skip resolving
         * it. SeekingDrinkProfileAttribute repeats these four label resources and values unchanged
         * after its no-preference entry, under the same DrinkingQuestion.QUESTION_ID. Renaming a
         * label resource here therefore also changes the preference list, whereas changing a value
         * here does not, because the values are written out separately in each list.
         */
        object DrinkProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = DrinkingQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_do_you_drink,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_drink_never,
                        value = DrinkingQuestion.NEVER
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_drink_socially,
                        value = DrinkingQuestion.SOCIALLY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_drink_moderately,
                        value = DrinkingQuestion.MODERATELY
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_do_you_drink_regularly,
                        value = DrinkingQuestion.REGULARLY
                    )
                )
            )
        )

        /**
         * Thirteen ReligionQuestion options with no description. The entries follow the
         * alphabetical order of their label resource names, with OTHER placed last rather than in
         * sequence. SeekingWorshipsProfileAttribute carries the identical thirteen labels and
         * values, in the same order, after a no-preference entry, and also uses
         * ReligionQuestion.QUESTION_ID. Inserting an option into one list but not the other makes
         * their positions diverge. Any code that matches entries across the two lists by index
         * rather than by value would then pair the wrong entries.
         */
        object ReligionProfileAttribute : ChoiceProfileAttribute(
            questionAttribute = ReligionQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_religion,
            answer = ChoiceAnswer(
                answerOptions = listOf(
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_adventist,
                        value = ReligionQuestion.ADVENTIST
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_agnostic,
                        value = ReligionQuestion.AGNOSTIC
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_atheist,
                        value = ReligionQuestion.ATHEIST
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_buddhist,
                        value = ReligionQuestion.BUDDHIST_TAOIST
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_christian_catholic,
                        value = ReligionQuestion.CHRISTIAN_CATHOLIC
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_christian_lds,
                        value = ReligionQuestion.CHRISTIAN_LDS
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_christian_other,
                        value = ReligionQuestion.CHRISTIAN_OTHER
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_christian_protestant,
                        value = ReligionQuestion.CHRISTIAN_PROTESTANT
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_hindu,
                        value = ReligionQuestion.HINDU
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_jewish,
                        value = ReligionQuestion.JEWISH
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_muslim_islam,
                        value = ReligionQuestion.MUSLIM_ISLAM
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_spiritual_not_religious,
                        value = ReligionQuestion.SPIRITUAL_BUT_NOT_RELIGIOUS
                    ),
                    ChoiceOption(
                        hintTextId = R.string.collins_onboarding_religion_other,
                        value = ReligionQuestion.OTHER
                    )
                )
            )
        )
    }

    /**
     * Unlike the choice objects, this is a data class. Its default answer expression runs on every
     * constructor call that omits answer, so each HeightProfileAttribute() gets its own
     * HeightAnswer instance. copy(answer = …) returns a new attribute with the same question
     * resources and id. A plain copy() keeps the same answer reference, so the copy and the
     * original share that answer object. equals and hashCode cover all four properties, so
     * equality also depends on how HeightAnswer defines equality. questionAttribute stays
     * CommonAnswerValues.INVALID unless a caller passes a real id.
     */
    data class HeightProfileAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_height,
        override val questionDescription: Int = R.string.collins_onboarding_height_description,
        override val answer: HeightAnswer = HeightAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * questionDescription is set explicitly to -1, the same sentinel the base class uses, so this
     * question has no description resource, and resolving it must be skipped. questionAttribute
     * defaults to CommonAnswerValues.INVALID. Each construction without an answer argument builds
     * a new SchoolAnswer, so two default instances do not share answer state. Whether they compare
     * equal depends on SchoolAnswer's own equals, since data-class equality covers every
     * constructor property, including answer.
     */
    data class SchoolProfileAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_school,
        override val questionDescription: Int = -1,
        override val answer: SchoolAnswer = SchoolAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * Defaults to a real description resource, unlike School and Work, which use -1. As a data
     * class, any of the four properties can be replaced through the constructor or copy. A new
     * HomeTownAnswer is created for each instance that does not receive one, and a copy that
     * leaves answer unchanged points at the same HomeTownAnswer as the original. questionAttribute
     * remains CommonAnswerValues.INVALID by default, so this question is identified by its type
     * rather than by an id.
     */
    data class HomeTownProfileAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_home_town,
        override val questionDescription: Int = R.string.collins_onboarding_home_town_description,
        override val answer: HomeTownAnswer = HomeTownAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * Uses the -1 description sentinel and the INVALID question id by default, the same pattern as
     * SchoolProfileAttribute. A fresh WorkAnswer is built per construction when none is passed.
     * Data-class equality and hashCode include the answer, so placing these attributes in sets or
     * using them as map keys depends on WorkAnswer's equals and hashCode staying stable while the
     * attribute is stored.
     */
    data class WorkAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_work,
        override val questionDescription: Int = -1,
        override val answer: WorkAnswer = WorkAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * This is the only data class whose questionAttribute defaults to a real id,
     * InterestsQuestion.QUESTION_ID, instead of CommonAnswerValues.INVALID. The default answer is
     * a long, literal list of InterestOption entries, each pairing a label resource with an
     * InterestsQuestion value. Because default arguments are evaluated per call, every
     * construction that omits answer allocates the whole list again. copy() that leaves answer
     * alone reuses the existing list, so copy is the lighter way to derive a changed attribute.
     * Entries keep their written order.
     */
    data class InterestsAttribute(
        override val questionAttribute: AttributeValue = InterestsQuestion.QUESTION_ID,
        override val question: Int = R.string.collins_onboarding_interests,
        override val questionDescription: Int = R.string.collins_onboarding_interests_description,
        override val answer: InterestsAnswer =
            InterestsAnswer(
                answerOptions = listOf(
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_reading,
                        value = InterestsQuestion.READING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_camping,
                        value = InterestsQuestion.CAMPING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_coffee_shops,
                        value = InterestsQuestion.COFFEE_SHOPS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_cooking,
                        value = InterestsQuestion.COOKING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_dining_out,
                        value = InterestsQuestion.DINING_OUT
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_hunting,
                        value = InterestsQuestion.HUNTING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_gardening,
                        value = InterestsQuestion.GARDENING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_diy,
                        value = InterestsQuestion.DIY_ING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_movies,
                        value = InterestsQuestion.MOVIES
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_museums_and_art,
                        value = InterestsQuestion.MUSEUMS_AND_ART
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_concerts,
                        value = InterestsQuestion.CONCERTS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_exploring,
                        value = InterestsQuestion.EXPLORING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_nightlife,
                        value = InterestsQuestion.NIGHTLIFE
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_musicals,
                        value = InterestsQuestion.MUSICALS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_playing_cards,
                        value = InterestsQuestion.PLAYING_CARDS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_playing_sports,
                        value = InterestsQuestion.PLAYING_SPORTS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_religion_and_spiritual,
                        value = InterestsQuestion.RELIGION_AND_SPIRITUAL
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_shopping,
                        value = InterestsQuestion.SHOPPING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_travel,
                        value = InterestsQuestion.TRAVEL
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_gaming,
                        value = InterestsQuestion.GAMING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_volunteering,
                        value = InterestsQuestion.VOLUNTEERING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_watching_sports,
                        value = InterestsQuestion.WATCHING_SPORTS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_wine_tasting,
                        value = InterestsQuestion.WINE_TASTING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_binge_watching_shows,
                        value =
                        InterestsQuestion.BINGE_WATCHING_SHOWS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_blogging,
                        value = InterestsQuestion.BLOGGING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_breweries,
                        value = InterestsQuestion.BREWERIES
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_fishing,
                        value = InterestsQuestion.FISHING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_karaoke,
                        value = InterestsQuestion.KARAOKE
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_music,
                        value = InterestsQuestion.MUSIC
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_pinterest,
                        value = InterestsQuestion.PINTEREST
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_pottery,
                        value = InterestsQuestion.POTTERY
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_skydiving,
                        value = InterestsQuestion.SKYDIVING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_snowboarding,
                        value = InterestsQuestion.SNOWBOARDING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_standup_comedy,
                        value = InterestsQuestion.STAND_UP_COMEDY
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_theatre,
                        value = InterestsQuestion.THEATRE
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_crossfit,
                        value = InterestsQuestion.CROSSFIT
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_cycling,
                        value = InterestsQuestion.CYCLING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_dancing,
                        value = InterestsQuestion.DANCING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_golf,
                        value = InterestsQuestion.GOLF
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_martial_arts,
                        value = InterestsQuestion.MARTIAL_ARTS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_tennis,
                        value = InterestsQuestion.TENNIS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_running,
                        value = InterestsQuestion.RUNNING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_swimming,
                        value = InterestsQuestion.SWIMMING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_hiking,
                        value = InterestsQuestion.HIKING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_weightlifting,
                        value = InterestsQuestion.WEIGHTLIFTING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_yoga,
                        value = InterestsQuestion.YOGA
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_working_out,
                        value = InterestsQuestion.WORKING_OUT
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_motocross,
                        value = InterestsQuestion.MOTOCROSS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_baseball,
                        value = InterestsQuestion.BASEBALL
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_basketball,
                        value = InterestsQuestion.BASKETBALL
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_billiards,
                        value = InterestsQuestion.BILLIARDS
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_bowling,
                        value = InterestsQuestion.BOWLING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_football,
                        value = InterestsQuestion.FOOTBALL
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_skiing,
                        value = InterestsQuestion.SKIING
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_soccer,
                        value = InterestsQuestion.SOCCER
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_hockey,
                        value = InterestsQuestion.HOCKEY
                    ),
                    InterestOption(
                        hintTextId = R.string.collins_onboarding_interest_volleyball,
                        value = InterestsQuestion.VOLLEYBALL
                    )
                )
            )
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * Each MiniEssayOption carries three fields: a topic label resource in hintTextId, a
     * MiniEssayTopic in value, and a second resource in questionSentenceId. For every entry, the
     * resource whose name ends in _hint goes to questionSentenceId, not to hintTextId. Swapping
     * the two would put the longer hint text where the topic label is read. The whole option list
     * is rebuilt for each construction that omits answer, and it keeps its written order.
     * questionAttribute defaults to CommonAnswerValues.INVALID, so this question is identified by
     * type. It has its own description resource.
     */
    data class MiniEssayAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_mini_essay_landing,
        override val questionDescription: Int = R.string.collins_onboarding_mini_essay_landing_description,
        override val answer: MiniEssayAnswer =
            MiniEssayAnswer(
                answerOptions = listOf(
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_for_fun,
                        value = MiniEssayTopic.FOR_FUN,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_for_fun_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_favorite_hotSpots,
                        value = MiniEssayTopic.FAVORITE_PLACES,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_favorite_hotSpots_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_favorite_things,
                        value = MiniEssayTopic.FAVORITE_THINGS,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_favorite_things_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_last_thing_read,
                        value = MiniEssayTopic.READING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_last_thing_read_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_most_famous_person,
                        value = MiniEssayTopic.FAMOUS_PERSON,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_most_famous_person_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_favorite_family_tradition,
                        value = MiniEssayTopic.FAMILY_TRADITION,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_favorite_family_tradition_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_zombie_attack,
                        value = MiniEssayTopic.ZOMBIE_ATTACK,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_zombie_attack_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_best_scar_story,
                        value = MiniEssayTopic.BEST_SCAR_STORY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_best_scar_story_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_beauty_paegent_talent,
                        value = MiniEssayTopic.BEAUTY_PAGEANT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_beauty_paegent_talent_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_worst_job,
                        value = MiniEssayTopic.WORST_JOB,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_worst_job_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_superpower_want,
                        value = MiniEssayTopic.SKILL_AND_SUPERPOWER,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_superpower_want_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_life_in_three_sentences,
                        value = MiniEssayTopic.LIFE_STORY_IN_THREE_SENTENCES,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_life_in_three_sentences_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_most_trouble,
                        value = MiniEssayTopic.MOST_TROUBLE_FOR,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_most_trouble_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_800_dollars,
                        value = MiniEssayTopic.THREE_THINGS_BUY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_800_dollars_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_shower_song,
                        value = MiniEssayTopic.SING_IN_SHOWER,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_shower_song_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_secrets_my_pet_knows,
                        value = MiniEssayTopic.SECRET_PET_KNOWS,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_secrets_my_pet_knows_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_best_haloween_costume,
                        value = MiniEssayTopic.BEST_HALLOWEEN_COSTUME,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_best_haloween_costume_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_craziest_travel_story,
                        value = MiniEssayTopic.CRAZIEST_TRAVEL_STORY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_craziest_travel_story_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_things_that_surprise_people,
                        value = MiniEssayTopic.SURPRISES_PEOPLE_ABOUT_ME,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_things_that_surprise_people_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_bad_at,
                        value = MiniEssayTopic.BAD_AT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_bad_at_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_weirdly_attracted_to,
                        value = MiniEssayTopic.ATTRACTED_TO,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_weirdly_attracted_to_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_dont_want_to_be_right,
                        value = MiniEssayTopic.LOVING_THIS_IS_WRONG,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_dont_want_to_be_right_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_found_the_one,
                        value = MiniEssayTopic.FOUND_THE_ONE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_found_the_one_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_song_movie_embarassed_to_love,
                        value = MiniEssayTopic.SONG_OR_MOVIE_EMBARASSED_TO_LOVE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_song_movie_embarassed_to_love_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_most_spontaneous_thing,
                        value = MiniEssayTopic.SPONTANEOUS_THING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_most_spontaneous_thing_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_never_have_i_ever,
                        value = MiniEssayTopic.NEVER_HAVE_I_EVER,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_never_have_i_ever_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_never_do_again,
                        value = MiniEssayTopic.NEVER_DO_AGAIN,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_never_do_again_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_highlight_of_my_day,
                        value = MiniEssayTopic.HIGHLIGHT_OF_MY_DAY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_highlight_of_my_day_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_way_to_my_heart,
                        value = MiniEssayTopic.WAY_TO_MY_HEART,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_way_to_my_heart_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_love_to_know_about_you,
                        value = MiniEssayTopic.LOVE_TO_KNOW,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_love_to_know_about_you_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_last_thing_googled,
                        value = MiniEssayTopic.LAST_THING_HAD_TO_GOOGLE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_last_thing_googled_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_weirdest_gift_received,
                        value = MiniEssayTopic.WEIRDEST_GIFT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_weirdest_gift_received_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_fashion_trend_to_return,
                        value = MiniEssayTopic.FASHION_TREND,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_fashion_trend_to_return_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_after_work_find_me,
                        value = MiniEssayTopic.AFTER_WORK_FIND_ME,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_after_work_find_me_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_beach_or_mountains,
                        value = MiniEssayTopic.BEACH_OR_MOUNTAINS,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_beach_or_mountains_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_nightclub_or_home,
                        value = MiniEssayTopic.NIGHT_CLUB_OR_NIGHT_AT_HOME,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_nightclub_or_home_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_donate_to,
                        value = MiniEssayTopic.DONATE_TO,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_donate_to_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_extra_hour_in_day,
                        value = MiniEssayTopic.EXTRA_HOUR_IN_DAY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_extra_hour_in_day_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_personal_quality,
                        value = MiniEssayTopic.FAVORITE_QUALITY_IN_PERSON,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_personal_quality_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_grateful_for,
                        value = MiniEssayTopic.GRATEFUL_FOR,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_grateful_for_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_ideal_saturday_night,
                        value = MiniEssayTopic.IDEAL_SATURDAY_NIGHT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_ideal_saturday_night_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_mother_describes_me_as,
                        value = MiniEssayTopic.MOTHER_WOULD_DESCRIBE_ME,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_mother_describes_me_as_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_must_see_movie,
                        value = MiniEssayTopic.ALL_TIME_MUST_SEE_MOVIE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_must_see_movie_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_last_meal_ever,
                        value = MiniEssayTopic.ONE_MEAL,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_last_meal_ever_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_pet_peeve,
                        value = MiniEssayTopic.PET_PEEVE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_pet_peeve_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_three_things_relationship,
                        value = MiniEssayTopic.THREE_THINGS_RELATIONSHIP,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_three_things_relationship_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_teleport_weekend,
                        value = MiniEssayTopic.TELEPORT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_teleport_weekend_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_fact_about_me,
                        value = MiniEssayTopic.LITTLE_KNOWN_FACT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_fact_about_me_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_last_app_download,
                        value = MiniEssayTopic.APP_DOWNLOADED,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_last_app_download_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_bucket_list,
                        value = MiniEssayTopic.BUCKET_LIST,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_bucket_list_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_people_dont_realize,
                        value = MiniEssayTopic.PEOPLE_DONT_REALIZE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_people_dont_realize_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_obsessed_with,
                        value = MiniEssayTopic.OBSESSED_WITH,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_obsessed_with_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_biggest_regret,
                        value = MiniEssayTopic.BIGGEST_REGRET,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_biggest_regret_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_saturday_afternoon,
                        value = MiniEssayTopic.SATURDAY_AFTERNOON,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_saturday_afternoon_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_fake_sick_day,
                        value = MiniEssayTopic.IDEAL_FAKE_SICK_DAY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_fake_sick_day_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_scariest_thing,
                        value = MiniEssayTopic.SCARIEST_THING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_scariest_thing_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_quirkiest_thing,
                        value = MiniEssayTopic.QUIRKIEST_THING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_quirkiest_thing_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_truths_and_lie,
                        value = MiniEssayTopic.TWO_TRUTHS_AND_A_LIE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_truths_and_lie_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_five_years_hope,
                        value = MiniEssayTopic.FIVE_YEAR_HOPE_TO_BE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_five_years_hope_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_ideal_first_date,
                        value = MiniEssayTopic.IDEAL_FIRST_DATE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_ideal_first_date_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_subject_in_school,
                        value = MiniEssayTopic.FAVORITE_SUBJECT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_subject_in_school_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_my_documentary,
                        value = MiniEssayTopic.DOCUMENTARY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_my_documentary_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_change_world,
                        value = MiniEssayTopic.CHANGE_ABOUT_THE_WORLD,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_change_world_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_working_to_improve,
                        value = MiniEssayTopic.WORKING_ON_IMPROVING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_working_to_improve_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_three_wishes,
                        value = MiniEssayTopic.THREE_WISHES,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_three_wishes_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_material_possessions,
                        value = MiniEssayTopic.MATERIAL_POSSESSION,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_material_possessions_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_job_for_free,
                        value = MiniEssayTopic.JOB_FOR_NO_MONEY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_job_for_free_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_unpursued_interests,
                        value = MiniEssayTopic.INTERESTS,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_unpursued_interests_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_gotten_better_at,
                        value = MiniEssayTopic.BETTER_AT,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_gotten_better_at_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_get_up_early_for,
                        value = MiniEssayTopic.GET_UP_EARLY,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_get_up_early_for_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_stay_up_late_for,
                        value = MiniEssayTopic.STAY_UP_LATE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_stay_up_late_for_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_phone_vs_text,
                        value = MiniEssayTopic.PHONE_CALL_VS_TEXTING,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_phone_vs_text_hint
                    )
                    ,
                    MiniEssayOption(
                        hintTextId = R.string.collins_onboarding_mini_essay_political_feeling,
                        value = MiniEssayTopic.POLITICALLY_PASSIONATE,
                        questionSentenceId = R.string.collins_onboarding_mini_essay_political_feeling_hint
                    )
                )
            )
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * A data class with the default id CommonAnswerValues.INVALID. Its question and description
     * resources come from the seeking string group, and the description argument is split across
     * two lines only for length. WhatsYourTypeAnswer() is created anew for each instance built
     * without an answer. copy lets a caller substitute a filled-in answer while keeping the
     * question resources. Equality spans all four properties, so two instances built with defaults
     * are equal only if their two separately created WhatsYourTypeAnswer objects compare equal.
     */
    data class WhatsYourTypeAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_seeking_whats_your_type,
        override val questionDescription: Int =
            R.string.collins_onboarding_seeking_whats_your_type_description,
        override val answer: WhatsYourTypeAnswer = WhatsYourTypeAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * A seeking question modelled as a data class rather than as a SeekingChoiceProfileAttribute
     * object, because its answer type is SeekingAgeAnswer rather than a fixed ChoiceListAnswer of
     * options. It has a description resource and the INVALID id by default. Each default
     * construction creates its own SeekingAgeAnswer, so separate instances do not share answer
     * state. A copy made without a new answer shares the original's answer object.
     */
    data class SeekingAgeAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_seeking_age,
        override val questionDescription: Int = R.string.collins_onboarding_seeking_age_description,
        override val answer: SeekingAgeAnswer = SeekingAgeAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    /**
     * Mirrors SeekingAgeAttribute: a data class with INVALID as the default id, a seeking-group
     * question and description, and a fresh SeekingHeightAnswer per default construction. It is
     * kept separate from HeightProfileAttribute. Both share the INVALID default id, so only their
     * types and answer classes distinguish the user's own height question from the height
     * preference question.
     */
    data class SeekingHeightAttribute(
        override val questionAttribute: AttributeValue = CommonAnswerValues.INVALID,
        override val question: Int = R.string.collins_onboarding_seeking_height,
        override val questionDescription: Int =
            R.string.collins_onboarding_seeking_height_description,
        override val answer: SeekingHeightAnswer = SeekingHeightAnswer()
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer)

    // Fixed questions whose answer is a list of selectable options
    sealed class SeekingChoiceProfileAttribute(
        override val questionAttribute: AttributeValue,
        override val question: Int,
        override val questionDescription: Int = -1,
        override val answer: ChoiceListAnswer
    ) : ProfileAttribute(questionAttribute, question, questionDescription, answer) {

        // Although it is declared among the seeking objects and uses ChoiceListAnswer, this object
        // has no no-preference entry. It also has no description resource (the -1 default of
        // SeekingChoiceProfileAttribute), and its question resource is the non-seeking
        // collins_onboarding_ethnicity. Each SeekingChoiceOption is written positionally: the
        // label resource first, then the EthnicityQuestion value, with the third parameter left at
        // its default. It shares EthnicityQuestion.QUESTION_ID and the same nine values with
        // SeekingEthnicityProfileAttribute. The id therefore matches both objects.
        object EthnicitySeekingProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = EthnicityQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_ethnicity,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_asian, EthnicityQuestion.ASIAN),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_black, EthnicityQuestion.BLACK),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_hispanic_latin, EthnicityQuestion.HISPANIC_LATIN),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_indian, EthnicityQuestion.INDIAN),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_middle_eastern, EthnicityQuestion.MIDDLE_EASTERN),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_native_american, EthnicityQuestion.NATIVE_AMERICAN),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_pacific_islander, EthnicityQuestion.PACIFIC_ISLANDER),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_white, EthnicityQuestion.WHITE),
                    SeekingChoiceOption(R.string.collins_onboarding_ethnicity_other, EthnicityQuestion.OTHER)
                )
            )
        )

        // Its first entry uses CommonAnswerValues.NO_PREFERENCE with a third argument of true. In
        // this file, that third argument is passed only on the no-preference entries; every other
        // SeekingChoiceOption omits it and takes the constructor default. The four remaining
        // values are the RelationshipStatusQuestion constants used by
        // RelationshipStatusProfileAttribute, in the same order but with seeking-specific label
        // resources. Since both objects use RelationshipStatusQuestion.QUESTION_ID, code selecting
        // by id alone sees both.
        object SeekingMaritalProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = RelationshipStatusQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_marital,
            questionDescription = R.string.collins_onboarding_seeking_marital_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_marital_never_married,
                        RelationshipStatusQuestion.DEFINITELY_SINGLE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_marital_currently_separated,
                        RelationshipStatusQuestion.SEPARATED
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_marital_divorced,
                        RelationshipStatusQuestion.DIVORCED
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_marital_widowed,
                        RelationshipStatusQuestion.WIDOWED
                    )
                )
            )
        )

        // This object puts the no-preference entry, with its true third argument, ahead of all
        // eight BodyTypeQuestion values. Those values appear in the same order as in
        // BodyTypeProfileAttribute, so each body-type value sits one position later here than in
        // the personal list. For example, CURVY is at index 4 in the personal list and index 5
        // here. The first five labels use seeking-specific resources, and the last three reuse the
        // personal question's label resources unchanged.
        object SeekingBodyTypeProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = BodyTypeQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_body_type,
            questionDescription = R.string.collins_onboarding_seeking_body_type_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_body_type_slim_slender,
                        BodyTypeQuestion.SLIM_SLENDER
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_body_type_athletic_fit,
                        BodyTypeQuestion.ATHLETIC_FIT
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_body_type_about_average,
                        BodyTypeQuestion.ABOUT_AVERAGE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_body_type_muscular,
                        BodyTypeQuestion.MUSCULAR
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_body_type_curvy,
                        BodyTypeQuestion.CURVY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_body_type_few_extra_pounds,
                        BodyTypeQuestion.FEW_EXTRA_POUNDS
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_body_type_big_and_beautiful,
                        BodyTypeQuestion.BIG_AND_BEAUTIFUL
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_body_type_heavyset,
                        BodyTypeQuestion.HEAVY_SET
                    )
                )
            )
        )

        // The no-preference entry comes first, followed by four HaveKidsQuestion values. The "no"
        // entry uses HaveKidsQuestion.NO with a seeking-specific label, while the personal
        // HaveKidsProfileAttribute uses NO_DO_PETS_COUNT for its first option. The last three
        // entries reuse both the personal label resources and the personal values, so those three
        // line up between the two lists and the "no" entries do not. Both objects carry
        // HaveKidsQuestion.QUESTION_ID.
        object SeekingHasKidsProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = HaveKidsQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_have_kids,
            questionDescription = R.string.collins_onboarding_seeking_have_kids_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_have_kids_no,
                        HaveKidsQuestion.NO
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_have_kids_yes_live_at_home,
                        HaveKidsQuestion.YES_THEY_LIVE_AT_HOME
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_have_kids_sometime_at_home,
                        HaveKidsQuestion.YES_SOMETIMES_LIVE_AT_HOME
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_have_kids_away_from_home,
                        HaveKidsQuestion.YES_LIVE_AWAY_FROM_HOME
                    )
                )
            )
        )

        // This adds a no-preference entry, flagged with true, in front of the four
        // DrinkingQuestion options, reusing the personal label resources and values exactly. The
        // result is five entries, with every drinking value one index later than in
        // DrinkProfileAttribute; NEVER, for example, moves from index 0 to index 1. Unlike the
        // personal question, this object has a description resource.
        object SeekingDrinkProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = DrinkingQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_drink,
            questionDescription = R.string.collins_onboarding_seeking_drink_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_drink_never,
                        DrinkingQuestion.NEVER
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_drink_socially,
                        DrinkingQuestion.SOCIALLY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_drink_moderately,
                        DrinkingQuestion.MODERATELY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_drink_regularly,
                        DrinkingQuestion.REGULARLY
                    )
                )
            )
        )

        // The no-preference entry, with its true flag, comes first, then the six EducationQuestion
        // values with the same label resources and order as EducationProfileAttribute. That gives
        // seven entries. Both objects share EducationQuestion.QUESTION_ID, and the listed order
        // from high school to PhD is kept by listOf. Any selection logic that relies on position
        // needs to allow for the one-place shift the no-preference entry introduces.
        object SeekingEducationProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = EducationQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_education,
            questionDescription = R.string.collins_onboarding_seeking_education_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_high_school,
                        EducationQuestion.HIGH_SCHOOL
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_some_college,
                        EducationQuestion.SOME_COLLEGE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_associate_degree,
                        EducationQuestion.ASSOCIATES_DEGREE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_bachelor_degree,
                        EducationQuestion.BACHELORS_DEGREE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_graduate_degree,
                        EducationQuestion.GRADUATE_DEGREE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_education_phd,
                        EducationQuestion.PHD
                    )
                )
            )
        )

        // The no-preference entry, with its true flag, comes first, followed by the thirteen
        // ReligionQuestion values and label resources of ReligionProfileAttribute in the same
        // order, with OTHER last. That makes fourteen entries in total. The question resource
        // belongs to the seeking religion group and has a matching description. The object shares
        // ReligionQuestion.QUESTION_ID with the personal religion question.
        object SeekingWorshipsProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = ReligionQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_religion,
            questionDescription = R.string.collins_onboarding_seeking_religion_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_adventist,
                        ReligionQuestion.ADVENTIST
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_agnostic,
                        ReligionQuestion.AGNOSTIC
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_atheist,
                        ReligionQuestion.ATHEIST
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_buddhist,
                        ReligionQuestion.BUDDHIST_TAOIST
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_christian_catholic,
                        ReligionQuestion.CHRISTIAN_CATHOLIC
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_christian_lds,
                        ReligionQuestion.CHRISTIAN_LDS
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_christian_other,
                        ReligionQuestion.CHRISTIAN_OTHER
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_christian_protestant,
                        ReligionQuestion.CHRISTIAN_PROTESTANT
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_hindu,
                        ReligionQuestion.HINDU
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_jewish,
                        ReligionQuestion.JEWISH
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_muslim_islam,
                        ReligionQuestion.MUSLIM_ISLAM
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_spiritual_not_religious,
                        ReligionQuestion.SPIRITUAL_BUT_NOT_RELIGIOUS
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_religion_other,
                        ReligionQuestion.OTHER
                    )
                )
            )
        )

        // The no-preference entry is followed by the four SmokingQuestion values, reusing the
        // personal label resources. The last entry is written on one line but has the same
        // positional form as the others, so the default third argument applies to it. That leaves
        // five entries, of which only the no-preference entry passes true, and the object shares
        // SmokingQuestion.QUESTION_ID with SmokeProfileAttribute.
        object SeekingSmokeProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = SmokingQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_smoke,
            questionDescription = R.string.collins_onboarding_seeking_smoke_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_smoke_no,
                        SmokingQuestion.NO
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_smoke_occasionally,
                        SmokingQuestion.YES_OCCASIONALLY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_smoke_daily,
                        SmokingQuestion.YES_DAILY
                    ),
                    SeekingChoiceOption(R.string.collins_onboarding_do_you_smoke_trying_to_quit, SmokingQuestion.YES_TRYING_TO_QUIT)
                )
            )
        )

        // This object holds the same nine EthnicityQuestion values and label resources, in the
        // same order, as EthnicitySeekingProfileAttribute. It differs in three ways: it has a
        // leading no-preference entry flagged true, a seeking-specific question resource, and a
        // description resource. Both objects use EthnicityQuestion.QUESTION_ID, so code that must
        // choose one of the two has to check the concrete type. With the extra leading entry,
        // ASIAN is at index 1 here but at index 0 in the other object.
        object SeekingEthnicityProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = EthnicityQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_ethnic,
            questionDescription = R.string.collins_onboarding_seeking_ethnic_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_asian,
                        EthnicityQuestion.ASIAN
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_black,
                        EthnicityQuestion.BLACK
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_hispanic_latin,
                        EthnicityQuestion.HISPANIC_LATIN
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_indian,
                        EthnicityQuestion.INDIAN
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_middle_eastern,
                        EthnicityQuestion.MIDDLE_EASTERN
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_native_american,
                        EthnicityQuestion.NATIVE_AMERICAN
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_pacific_islander,
                        EthnicityQuestion.PACIFIC_ISLANDER
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_white,
                        EthnicityQuestion.WHITE
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_ethnicity_other,
                        EthnicityQuestion.OTHER
                    )
                )
            )
        )

        // The no-preference entry, flagged true, is followed by three WantKidsQuestion options.
        // The first two reuse the personal labels and values DEFINITELY and SOMEDAY. The third
        // uses WantKidsQuestion.NO with a seeking-specific label, where WantKidsProfileAttribute
        // uses NO_WAY, so the final options of the personal and preference lists name different
        // constants. This is the last seeking object, and like the others it builds its option
        // list once and shares it through the singleton.
        object SeekingWantKidsProfileAttribute : SeekingChoiceProfileAttribute(
            questionAttribute = WantKidsQuestion.QUESTION_ID,
            question = R.string.collins_onboarding_seeking_want_kids,
            questionDescription = R.string.collins_onboarding_seeking_want_kids_description,
            answer = ChoiceListAnswer(
                listOf(
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_no_preference,
                        CommonAnswerValues.NO_PREFERENCE, true
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_want_kids_definitely,
                        WantKidsQuestion.DEFINITELY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_do_you_want_kids_some_day,
                        WantKidsQuestion.SOMEDAY
                    ),
                    SeekingChoiceOption(
                        R.string.collins_onboarding_seeking_want_kids_no,
                        WantKidsQuestion.NO
                    )
                )
            )
        )
    }
}
