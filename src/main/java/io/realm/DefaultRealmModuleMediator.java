/*
 * Dispatches Realm's per-class work (schema description, column lookup, schema naming, proxy
 * construction, copying, single and bulk inserts, JSON import and detached copies) for 42 model
 * classes to each class's own proxy, so Realm can handle all of them through one object. Most
 * methods first resolve a class, either from the argument or from an object's runtime type. They
 * then run it down an equals chain in one fixed order and call the same-named static method on the
 * matching proxy. A class that matches no branch ends in the base class's missing-proxy exception.
 * The only shared state is the immutable MODEL_CLASSES set and, in newInstance, the per-thread
 * object context that is set before each proxy is built and cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Attribute;
import com.zentafen.android.networklib.model.EditProfileQuestion;
import com.zentafen.android.networklib.model.EditProfileSection;
import com.zentafen.android.networklib.model.EditProfileSurveyPayload;
import com.zentafen.android.networklib.model.Essay;
import com.zentafen.android.networklib.model.FacebookAuthUser;
import com.zentafen.android.networklib.model.GenericIceBreakerRealm;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.InterestIceBreakerRealm;
import com.zentafen.android.networklib.model.Location;
import com.zentafen.android.networklib.model.LocationWithoutZipCode;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.model.MissedConnectionSettings;
import com.zentafen.android.networklib.model.NewEditProfileSurveyPayload;
import com.zentafen.android.networklib.model.NewEditProfileSurveyRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.NotiLikesReceivedList;
import com.zentafen.android.networklib.model.NotiLikesSentList;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.OnlineDiscount;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.RealmString;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.android.networklib.model.SubSection;
import com.zentafen.android.networklib.model.SuperLike;
import com.zentafen.android.networklib.model.Test;
import com.zentafen.android.networklib.model.TopSpotImpression;
import com.zentafen.android.networklib.model.email.ConnectionsCountStore;
import com.zentafen.android.networklib.model.email.ConversationsListItem;
import com.zentafen.android.networklib.model.email.MessageItem;
import com.zentafen.android.networklib.model.email.MessageUser;
import com.zentafen.android.networklib.model.interactions.Counts;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.android.networklib.model.viewedme.ViewedMeProfile;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.android.networklib.model.response.IceBreakersResultRealm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks this class as a Realm module, and being package-private it is reached only
 * from io.realm. The list of model classes is spelled out in three places that must agree:
 * MODEL_CLASSES, the expected-schema map, and the thirteen equals chains below, one of which holds
 * the name strings. A class added to the set but left out of one chain still works for every other
 * operation. It fails only when that operation reaches the final else and throws
 * getMissingProxyClassException.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared by all instances and all threads. It is built once in the static block below and
     * never changed afterwards, so reading it needs no locking. getModelClasses returns this very
     * set, and each equals chain in this class tests exactly the 42 classes it holds.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // 42 is only a starting capacity: HashSet still resizes when it passes its load-factor
        // threshold, so the number does not cap how many classes fit. Iteration order is decided
        // by hashing, not by the order of the add calls below. Nothing built on getModelClasses
        // can rely on seeing the classes in this order.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(42);
        // The order of these adds has no effect, and a duplicate add would be ignored, so adding a
        // class twice leaves it with one entry. What matters is that every class added here also
        // has a branch in each chain below.
        modelClasses.add(EditProfileQuestion.class);
        modelClasses.add(EditProfileSection.class);
        modelClasses.add(Essay.class);
        modelClasses.add(SubSection.class);
        modelClasses.add(AbTest.class);
        modelClasses.add(Answer.class);
        modelClasses.add(Attribute.class);
        modelClasses.add(EditProfileSurveyPayload.class);
        modelClasses.add(FacebookAuthUser.class);
        modelClasses.add(GenericIceBreakerRealm.class);
        modelClasses.add(Group.class);
        modelClasses.add(InterestIceBreakerRealm.class);
        modelClasses.add(Location.class);
        modelClasses.add(LocationWithoutZipCode.class);
        modelClasses.add(MatchLocation.class);
        modelClasses.add(MatchTalkConnection.class);
        modelClasses.add(MissedConnectionSettings.class);
        modelClasses.add(NewEditProfileSurveyPayload.class);
        modelClasses.add(NewEditProfileSurveyRealmObject.class);
        modelClasses.add(NewOnboardingSeekHeightRealmObject.class);
        modelClasses.add(NewOnboardingSurveyPayload.class);
        modelClasses.add(NewOnboardingSurveyPayloadRealmObject.class);
        modelClasses.add(NotiLikesReceivedList.class);
        modelClasses.add(NotiLikesSentList.class);
        modelClasses.add(OnboardingProfile.class);
        modelClasses.add(OnlineDiscount.class);
        modelClasses.add(Question.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(SearchProfile.class);
        modelClasses.add(Section.class);
        modelClasses.add(SuperLike.class);
        modelClasses.add(Test.class);
        modelClasses.add(TopSpotImpression.class);
        // Classes from subpackages keep that package in their proxy's name. ConnectionsCountStore
        // in model.email pairs with
        // com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy: the package
        // path with dots turned into underscores, then the schema name, then RealmProxy. The same
        // pattern holds for the interactions, response and viewedme classes listed after it.
        modelClasses.add(ConnectionsCountStore.class);
        modelClasses.add(ConversationsListItem.class);
        modelClasses.add(MessageItem.class);
        modelClasses.add(MessageUser.class);
        modelClasses.add(Counts.class);
        // InteractionCounts is the one class whose schema name differs from its Java simple name.
        // getSimpleClassNameImpl returns "InteractionsResult" for it, and every branch pairs it
        // with the InteractionsResult proxy. Anything that looks this class up by name must
        // therefore use "InteractionsResult", not "InteractionCounts".
        modelClasses.add(InteractionCounts.class);
        modelClasses.add(AbTestResult.class);
        modelClasses.add(IceBreakersResultRealm.class);
        modelClasses.add(ViewedMeProfile.class);
        // unmodifiableSet wraps rather than copies. The local HashSet goes out of scope here, so
        // the wrapper is the only reference left and the class list is fixed from now on. Calling
        // add, remove or clear on what getModelClasses returns throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Describes, for every model class, the schema its proxy expects (its fields and their types
     * as the proxy declares them), keyed by the Java class. A new HashMap is built on every call,
     * so a caller that edits the result changes nothing for later calls, at the cost of 42 proxy
     * calls each time. Keys are model classes, the same ones getModelClasses returns, so the two
     * can be compared entry by entry.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Same starting-capacity hint of 42 as for MODEL_CLASSES; the map grows if needed, and the
        // order of the puts carries no meaning.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(42);
        // Each put pairs a model class with the result of its own proxy's
        // getExpectedObjectSchemaInfo. Pairing a class with another class's proxy here would
        // describe the wrong fields for it, while createColumnInfo and the other chains still used
        // the right proxy.
        infoMap.put(EditProfileQuestion.class, com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EditProfileSection.class, com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Essay.class, com_zentafen_android_networklib_model_EssayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SubSection.class, com_zentafen_android_networklib_model_SubSectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AbTest.class, com_zentafen_android_networklib_model_AbTestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Answer.class, com_zentafen_android_networklib_model_AnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Attribute.class, com_zentafen_android_networklib_model_AttributeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(EditProfileSurveyPayload.class, com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FacebookAuthUser.class, com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GenericIceBreakerRealm.class, com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Group.class, com_zentafen_android_networklib_model_GroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(InterestIceBreakerRealm.class, com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Location.class, com_zentafen_android_networklib_model_LocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocationWithoutZipCode.class, com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MatchLocation.class, com_zentafen_android_networklib_model_MatchLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MatchTalkConnection.class, com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MissedConnectionSettings.class, com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewEditProfileSurveyPayload.class, com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewEditProfileSurveyRealmObject.class, com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewOnboardingSeekHeightRealmObject.class, com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewOnboardingSurveyPayload.class, com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NewOnboardingSurveyPayloadRealmObject.class, com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotiLikesReceivedList.class, com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotiLikesSentList.class, com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OnboardingProfile.class, com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OnlineDiscount.class, com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Question.class, com_zentafen_android_networklib_model_QuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmString.class, com_zentafen_android_networklib_model_RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchProfile.class, com_zentafen_android_networklib_model_SearchProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Section.class, com_zentafen_android_networklib_model_SectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SuperLike.class, com_zentafen_android_networklib_model_SuperLikeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Test.class, com_zentafen_android_networklib_model_TestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TopSpotImpression.class, com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConnectionsCountStore.class, com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConversationsListItem.class, com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageItem.class, com_zentafen_android_networklib_model_email_MessageItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageUser.class, com_zentafen_android_networklib_model_email_MessageUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Counts.class, com_zentafen_android_networklib_model_interactions_CountsRealmProxy.getExpectedObjectSchemaInfo());
        // The key is InteractionCounts.class but the schema comes from the InteractionsResult
        // proxy, the same pairing used in every chain below. Keep this entry in step with
        // createColumnInfo, copyOrUpdate and the rest.
        infoMap.put(InteractionCounts.class, com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AbTestResult.class, com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IceBreakersResultRealm.class, com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ViewedMeProfile.class, com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives the map itself with all 42 entries. No value is null-checked here,
        // so whatever a proxy returns is stored as is.
        return infoMap;
    }

    /**
     * Builds the column lookup for one class by handing schemaInfo, the schema read from the
     * opened Realm, to that class's proxy. copyOrUpdate casts the ColumnInfo it gets from
     * realm.getSchema() to the proxy's own nested subtype. For each class, the proxy chosen here
     * and the one chosen there must therefore be the same.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator vets the argument before any proxy is asked. An
        // argument it lets through that is none of the 42 classes still falls to the final else
        // rather than reaching a proxy.
        checkClass(clazz);

        // Matching uses equals on exact classes, not isAssignableFrom, so a subclass of a model
        // class and a proxy class both match no branch. Callers must pass the model class itself,
        // as the object-based methods below do by stepping from a proxy to its superclass first.
        if (clazz.equals(EditProfileQuestion.class)) {
            return com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EditProfileSection.class)) {
            return com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Essay.class)) {
            return com_zentafen_android_networklib_model_EssayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SubSection.class)) {
            return com_zentafen_android_networklib_model_SubSectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AbTest.class)) {
            return com_zentafen_android_networklib_model_AbTestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Answer.class)) {
            return com_zentafen_android_networklib_model_AnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Attribute.class)) {
            return com_zentafen_android_networklib_model_AttributeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Group.class)) {
            return com_zentafen_android_networklib_model_GroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Location.class)) {
            // Branch position only affects how many equals tests run. Location is the 13th class,
            // so twelve tests fail before this one matches. Reordering branches changes speed, not
            // results, because no class can equal two of them.
            return com_zentafen_android_networklib_model_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MatchLocation.class)) {
            return com_zentafen_android_networklib_model_MatchLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OnboardingProfile.class)) {
            return com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OnlineDiscount.class)) {
            return com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Question.class)) {
            return com_zentafen_android_networklib_model_QuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return com_zentafen_android_networklib_model_RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchProfile.class)) {
            return com_zentafen_android_networklib_model_SearchProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Section.class)) {
            return com_zentafen_android_networklib_model_SectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SuperLike.class)) {
            return com_zentafen_android_networklib_model_SuperLikeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Test.class)) {
            return com_zentafen_android_networklib_model_TestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TopSpotImpression.class)) {
            return com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConversationsListItem.class)) {
            return com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageItem.class)) {
            return com_zentafen_android_networklib_model_email_MessageItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageUser.class)) {
            return com_zentafen_android_networklib_model_email_MessageUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Counts.class)) {
            return com_zentafen_android_networklib_model_interactions_CountsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InteractionCounts.class)) {
            // InteractionCounts is served by the InteractionsResult proxy here as in every other
            // chain. Its column lookup therefore comes from the same proxy whose expected schema
            // was registered for it in getExpectedObjectSchemaInfoMap.
            return com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AbTestResult.class)) {
            return com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException only builds the exception; the throw here ends the
            // call. A class outside the list gets an exception, never a ColumnInfo built for some
            // other class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name Realm knows each class by. For 41 of the 42 classes the string equals
     * Class.getSimpleName(); InteractionCounts is the exception and is reported as
     * "InteractionsResult". Because these are literals, renaming a Java class leaves its string
     * unchanged here, and changing a string here changes the name the class is known by.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Vetted first, as in createColumnInfo, so the string chain runs only on an accepted
        // argument.
        checkClass(clazz);

        // Worked example: clazz = EditProfileQuestion.class matches this first test and returns
        // "EditProfileQuestion" after one equals call. clazz = ViewedMeProfile.class fails 41
        // tests and matches the last, so the cost of a lookup grows with the class's position in
        // the chain.
        if (clazz.equals(EditProfileQuestion.class)) {
            return "EditProfileQuestion";
        } else if (clazz.equals(EditProfileSection.class)) {
            return "EditProfileSection";
        } else if (clazz.equals(Essay.class)) {
            return "Essay";
        } else if (clazz.equals(SubSection.class)) {
            return "SubSection";
        } else if (clazz.equals(AbTest.class)) {
            return "AbTest";
        } else if (clazz.equals(Answer.class)) {
            return "Answer";
        } else if (clazz.equals(Attribute.class)) {
            return "Attribute";
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return "EditProfileSurveyPayload";
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return "FacebookAuthUser";
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return "GenericIceBreakerRealm";
        } else if (clazz.equals(Group.class)) {
            return "Group";
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return "InterestIceBreakerRealm";
        } else if (clazz.equals(Location.class)) {
            return "Location";
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return "LocationWithoutZipCode";
        } else if (clazz.equals(MatchLocation.class)) {
            return "MatchLocation";
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return "MatchTalkConnection";
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return "MissedConnectionSettings";
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return "NewEditProfileSurveyPayload";
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return "NewEditProfileSurveyRealmObject";
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return "NewOnboardingSeekHeightRealmObject";
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return "NewOnboardingSurveyPayload";
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return "NewOnboardingSurveyPayloadRealmObject";
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return "NotiLikesReceivedList";
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return "NotiLikesSentList";
        } else if (clazz.equals(OnboardingProfile.class)) {
            return "OnboardingProfile";
        } else if (clazz.equals(OnlineDiscount.class)) {
            return "OnlineDiscount";
        } else if (clazz.equals(Question.class)) {
            return "Question";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(SearchProfile.class)) {
            return "SearchProfile";
        } else if (clazz.equals(Section.class)) {
            return "Section";
        } else if (clazz.equals(SuperLike.class)) {
            return "SuperLike";
        } else if (clazz.equals(Test.class)) {
            return "Test";
        } else if (clazz.equals(TopSpotImpression.class)) {
            return "TopSpotImpression";
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return "ConnectionsCountStore";
        } else if (clazz.equals(ConversationsListItem.class)) {
            return "ConversationsListItem";
        } else if (clazz.equals(MessageItem.class)) {
            return "MessageItem";
        } else if (clazz.equals(MessageUser.class)) {
            return "MessageUser";
        } else if (clazz.equals(Counts.class)) {
            return "Counts";
        } else if (clazz.equals(InteractionCounts.class)) {
            // The one literal that does not follow the Java class name. InteractionCounts.class
            // yields "InteractionsResult", the same name that appears in its proxy class,
            // com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.
            return "InteractionsResult";
        } else if (clazz.equals(AbTestResult.class)) {
            return "AbTestResult";
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return "IceBreakersResultRealm";
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return "ViewedMeProfile";
        } else {
            // Reached by a class that passed checkClass but is none of the 42. Throwing here means
            // this method never answers with a name for an unlisted class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Constructs a managed proxy for a row. The proxies are built with no constructor arguments,
     * so the realm, row, column info, acceptDefaultValue flag and excludeFields list reach the new
     * object only through BaseRealm.objectContext. That is why the method sets the context first
     * and clears it in finally. The returned object is the proxy typed as the requested model
     * class.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Taken before the try so that the finally block clears exactly the instance that was set.
        // It is read through get(), which gives the context of the calling thread, so calls on
        // other threads each work with their own.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must come before the constructor call below, since the constructor receives nothing
            // else. baseRealm arrives typed as Object and is cast here. An argument that is not a
            // BaseRealm fails with ClassCastException before any proxy is built and before the
            // context is changed.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed inside the try and after set, so even a class rejected by checkClass passes
            // through finally and leaves the context cleared for the next caller on this thread.
            checkClass(clazz);

            // Every branch calls a proxy's no-argument constructor and returns it through
            // clazz.cast, which checks at run time that the proxy is an instance of the requested
            // model class. Example: clazz = EditProfileQuestion.class builds the
            // EditProfileQuestion proxy and returns it typed as EditProfileQuestion, while the
            // context still holds the row it was given.
            if (clazz.equals(EditProfileQuestion.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy());
            } else if (clazz.equals(EditProfileSection.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_EditProfileSectionRealmProxy());
            } else if (clazz.equals(Essay.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_EssayRealmProxy());
            } else if (clazz.equals(SubSection.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_SubSectionRealmProxy());
            } else if (clazz.equals(AbTest.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_AbTestRealmProxy());
            } else if (clazz.equals(Answer.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_AnswerRealmProxy());
            } else if (clazz.equals(Attribute.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_AttributeRealmProxy());
            } else if (clazz.equals(EditProfileSurveyPayload.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy());
            } else if (clazz.equals(FacebookAuthUser.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy());
            } else if (clazz.equals(GenericIceBreakerRealm.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy());
            } else if (clazz.equals(Group.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_GroupRealmProxy());
            } else if (clazz.equals(InterestIceBreakerRealm.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy());
            } else if (clazz.equals(Location.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_LocationRealmProxy());
            } else if (clazz.equals(LocationWithoutZipCode.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy());
            } else if (clazz.equals(MatchLocation.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_MatchLocationRealmProxy());
            } else if (clazz.equals(MatchTalkConnection.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy());
            } else if (clazz.equals(MissedConnectionSettings.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy());
            } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy());
            } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy());
            } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy());
            } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy());
            } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy());
            } else if (clazz.equals(NotiLikesReceivedList.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy());
            } else if (clazz.equals(NotiLikesSentList.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy());
            } else if (clazz.equals(OnboardingProfile.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_OnboardingProfileRealmProxy());
            } else if (clazz.equals(OnlineDiscount.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_OnlineDiscountRealmProxy());
            } else if (clazz.equals(Question.class)) {
                // clazz = Question.class fails the 26 tests above and builds the Question proxy.
                // The context was set before the first test, so a branch's position in the chain
                // does not affect what the proxy sees.
                return clazz.cast(new com_zentafen_android_networklib_model_QuestionRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_RealmStringRealmProxy());
            } else if (clazz.equals(SearchProfile.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_SearchProfileRealmProxy());
            } else if (clazz.equals(Section.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_SectionRealmProxy());
            } else if (clazz.equals(SuperLike.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_SuperLikeRealmProxy());
            } else if (clazz.equals(Test.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_TestRealmProxy());
            } else if (clazz.equals(TopSpotImpression.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy());
            } else if (clazz.equals(ConnectionsCountStore.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy());
            } else if (clazz.equals(ConversationsListItem.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy());
            } else if (clazz.equals(MessageItem.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_email_MessageItemRealmProxy());
            } else if (clazz.equals(MessageUser.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_email_MessageUserRealmProxy());
            } else if (clazz.equals(Counts.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_interactions_CountsRealmProxy());
            } else if (clazz.equals(InteractionCounts.class)) {
                // A request for InteractionCounts builds the InteractionsResult proxy, the one
                // paired with InteractionCounts throughout. clazz.cast requires it to be an
                // InteractionCounts instance for this return to succeed.
                return clazz.cast(new com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy());
            } else if (clazz.equals(AbTestResult.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_response_AbTestResultRealmProxy());
            } else if (clazz.equals(IceBreakersResultRealm.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy());
            } else if (clazz.equals(ViewedMeProfile.class)) {
                return clazz.cast(new com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy());
            } else {
                // This throw still passes through finally, so an unlisted class also leaves the
                // thread's context cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally, not only after a successful return, keeps a failed construction
            // from leaving this realm, row and column info in the thread's context. Otherwise a
            // later construction on the same thread could pick them up.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared, unmodifiable MODEL_CLASSES instance itself, not a copy. Every caller
     * sees the same 42 classes, and any attempt to change the set throws instead of altering this
     * module.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Makes obj managed by realm through its proxy's copyOrUpdate. The proxy receives the
     * proxy-specific ColumnInfo looked up from the realm's schema, plus the update flag, the
     * object cache and the import flags unchanged. There is no checkClass here because the class
     * comes from obj itself. A null obj makes instanceof false, so it reaches obj.getClass() and
     * fails with NullPointerException.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch fetches the column info with realm.getSchema().getColumnInfo on every call,
        // then casts it to the proxy's nested ColumnInfo type. That cast holds because
        // createColumnInfo picked this same proxy for this class. The cast of obj to the model
        // type holds because clazz was taken from obj.
        if (clazz.equals(EditProfileQuestion.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.EditProfileQuestionColumnInfo) realm.getSchema().getColumnInfo(EditProfileQuestion.class), (EditProfileQuestion) obj, update, cache, flags));
        } else if (clazz.equals(EditProfileSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.EditProfileSectionColumnInfo) realm.getSchema().getColumnInfo(EditProfileSection.class), (EditProfileSection) obj, update, cache, flags));
        } else if (clazz.equals(Essay.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EssayRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_EssayRealmProxy.EssayColumnInfo) realm.getSchema().getColumnInfo(Essay.class), (Essay) obj, update, cache, flags));
        } else if (clazz.equals(SubSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SubSectionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_SubSectionRealmProxy.SubSectionColumnInfo) realm.getSchema().getColumnInfo(SubSection.class), (SubSection) obj, update, cache, flags));
        } else if (clazz.equals(AbTest.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AbTestRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_AbTestRealmProxy.AbTestColumnInfo) realm.getSchema().getColumnInfo(AbTest.class), (AbTest) obj, update, cache, flags));
        } else if (clazz.equals(Answer.class)) {
            // Worked example: a managed Answer is an instance of the Answer proxy, so
            // obj.getClass() is the proxy and its superclass is Answer.class, which matches this
            // branch. An unmanaged new Answer() is not a RealmObjectProxy, so obj.getClass() is
            // Answer.class directly and reaches the same branch.
            return clazz.cast(com_zentafen_android_networklib_model_AnswerRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_AnswerRealmProxy.AnswerColumnInfo) realm.getSchema().getColumnInfo(Answer.class), (Answer) obj, update, cache, flags));
        } else if (clazz.equals(Attribute.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AttributeRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_AttributeRealmProxy.AttributeColumnInfo) realm.getSchema().getColumnInfo(Attribute.class), (Attribute) obj, update, cache, flags));
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.EditProfileSurveyPayloadColumnInfo) realm.getSchema().getColumnInfo(EditProfileSurveyPayload.class), (EditProfileSurveyPayload) obj, update, cache, flags));
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.FacebookAuthUserColumnInfo) realm.getSchema().getColumnInfo(FacebookAuthUser.class), (FacebookAuthUser) obj, update, cache, flags));
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.GenericIceBreakerRealmColumnInfo) realm.getSchema().getColumnInfo(GenericIceBreakerRealm.class), (GenericIceBreakerRealm) obj, update, cache, flags));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GroupRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_GroupRealmProxy.GroupColumnInfo) realm.getSchema().getColumnInfo(Group.class), (Group) obj, update, cache, flags));
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.InterestIceBreakerRealmColumnInfo) realm.getSchema().getColumnInfo(InterestIceBreakerRealm.class), (InterestIceBreakerRealm) obj, update, cache, flags));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), (Location) obj, update, cache, flags));
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.LocationWithoutZipCodeColumnInfo) realm.getSchema().getColumnInfo(LocationWithoutZipCode.class), (LocationWithoutZipCode) obj, update, cache, flags));
        } else if (clazz.equals(MatchLocation.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchLocationRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_MatchLocationRealmProxy.MatchLocationColumnInfo) realm.getSchema().getColumnInfo(MatchLocation.class), (MatchLocation) obj, update, cache, flags));
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.MatchTalkConnectionColumnInfo) realm.getSchema().getColumnInfo(MatchTalkConnection.class), (MatchTalkConnection) obj, update, cache, flags));
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.MissedConnectionSettingsColumnInfo) realm.getSchema().getColumnInfo(MissedConnectionSettings.class), (MissedConnectionSettings) obj, update, cache, flags));
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.NewEditProfileSurveyPayloadColumnInfo) realm.getSchema().getColumnInfo(NewEditProfileSurveyPayload.class), (NewEditProfileSurveyPayload) obj, update, cache, flags));
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.NewEditProfileSurveyRealmObjectColumnInfo) realm.getSchema().getColumnInfo(NewEditProfileSurveyRealmObject.class), (NewEditProfileSurveyRealmObject) obj, update, cache, flags));
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.NewOnboardingSeekHeightRealmObjectColumnInfo) realm.getSchema().getColumnInfo(NewOnboardingSeekHeightRealmObject.class), (NewOnboardingSeekHeightRealmObject) obj, update, cache, flags));
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.NewOnboardingSurveyPayloadColumnInfo) realm.getSchema().getColumnInfo(NewOnboardingSurveyPayload.class), (NewOnboardingSurveyPayload) obj, update, cache, flags));
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.NewOnboardingSurveyPayloadRealmObjectColumnInfo) realm.getSchema().getColumnInfo(NewOnboardingSurveyPayloadRealmObject.class), (NewOnboardingSurveyPayloadRealmObject) obj, update, cache, flags));
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.NotiLikesReceivedListColumnInfo) realm.getSchema().getColumnInfo(NotiLikesReceivedList.class), (NotiLikesReceivedList) obj, update, cache, flags));
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.NotiLikesSentListColumnInfo) realm.getSchema().getColumnInfo(NotiLikesSentList.class), (NotiLikesSentList) obj, update, cache, flags));
        } else if (clazz.equals(OnboardingProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.OnboardingProfileColumnInfo) realm.getSchema().getColumnInfo(OnboardingProfile.class), (OnboardingProfile) obj, update, cache, flags));
        } else if (clazz.equals(OnlineDiscount.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.OnlineDiscountColumnInfo) realm.getSchema().getColumnInfo(OnlineDiscount.class), (OnlineDiscount) obj, update, cache, flags));
        } else if (clazz.equals(Question.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_QuestionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_QuestionRealmProxy.QuestionColumnInfo) realm.getSchema().getColumnInfo(Question.class), (Question) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_RealmStringRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(SearchProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SearchProfileRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_SearchProfileRealmProxy.SearchProfileColumnInfo) realm.getSchema().getColumnInfo(SearchProfile.class), (SearchProfile) obj, update, cache, flags));
        } else if (clazz.equals(Section.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SectionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class), (Section) obj, update, cache, flags));
        } else if (clazz.equals(SuperLike.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SuperLikeRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_SuperLikeRealmProxy.SuperLikeColumnInfo) realm.getSchema().getColumnInfo(SuperLike.class), (SuperLike) obj, update, cache, flags));
        } else if (clazz.equals(Test.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TestRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_TestRealmProxy.TestColumnInfo) realm.getSchema().getColumnInfo(Test.class), (Test) obj, update, cache, flags));
        } else if (clazz.equals(TopSpotImpression.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.TopSpotImpressionColumnInfo) realm.getSchema().getColumnInfo(TopSpotImpression.class), (TopSpotImpression) obj, update, cache, flags));
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.ConnectionsCountStoreColumnInfo) realm.getSchema().getColumnInfo(ConnectionsCountStore.class), (ConnectionsCountStore) obj, update, cache, flags));
        } else if (clazz.equals(ConversationsListItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.ConversationsListItemColumnInfo) realm.getSchema().getColumnInfo(ConversationsListItem.class), (ConversationsListItem) obj, update, cache, flags));
        } else if (clazz.equals(MessageItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageItemRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_email_MessageItemRealmProxy.MessageItemColumnInfo) realm.getSchema().getColumnInfo(MessageItem.class), (MessageItem) obj, update, cache, flags));
        } else if (clazz.equals(MessageUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageUserRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_email_MessageUserRealmProxy.MessageUserColumnInfo) realm.getSchema().getColumnInfo(MessageUser.class), (MessageUser) obj, update, cache, flags));
        } else if (clazz.equals(Counts.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_interactions_CountsRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_interactions_CountsRealmProxy.CountsColumnInfo) realm.getSchema().getColumnInfo(Counts.class), (Counts) obj, update, cache, flags));
        } else if (clazz.equals(InteractionCounts.class)) {
            // Looked up by InteractionCounts.class but cast to the InteractionsResult proxy's
            // InteractionsResultColumnInfo. The two names refer to one class throughout this
            // mediator, so the cast matches what createColumnInfo built for it.
            return clazz.cast(com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.InteractionsResultColumnInfo) realm.getSchema().getColumnInfo(InteractionCounts.class), (InteractionCounts) obj, update, cache, flags));
        } else if (clazz.equals(AbTestResult.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.AbTestResultColumnInfo) realm.getSchema().getColumnInfo(AbTestResult.class), (AbTestResult) obj, update, cache, flags));
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.IceBreakersResultRealmColumnInfo) realm.getSchema().getColumnInfo(IceBreakersResultRealm.class), (IceBreakersResultRealm) obj, update, cache, flags));
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.copyOrUpdate(realm, (com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.ViewedMeProfileColumnInfo) realm.getSchema().getColumnInfo(ViewedMeProfile.class), (ViewedMeProfile) obj, update, cache, flags));
        } else {
            // Reached when obj's resolved class is none of the 42, for example an unmanaged
            // instance of a subclass of a model class, whose own class becomes clazz. Nothing is
            // copied and the exception propagates.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's static insert. Unlike copyOrUpdate it returns nothing,
     * so the caller gets no managed object back. The cache, which maps objects to long values, is
     * handed to the proxy as is. This method neither reads nor clears it, so a caller reusing one
     * cache across calls keeps whatever the proxies put in it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(EditProfileQuestion.class)) {
            com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insert(realm, (EditProfileQuestion) object, cache);
        } else if (clazz.equals(EditProfileSection.class)) {
            com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insert(realm, (EditProfileSection) object, cache);
        } else if (clazz.equals(Essay.class)) {
            com_zentafen_android_networklib_model_EssayRealmProxy.insert(realm, (Essay) object, cache);
        } else if (clazz.equals(SubSection.class)) {
            com_zentafen_android_networklib_model_SubSectionRealmProxy.insert(realm, (SubSection) object, cache);
        } else if (clazz.equals(AbTest.class)) {
            com_zentafen_android_networklib_model_AbTestRealmProxy.insert(realm, (AbTest) object, cache);
        } else if (clazz.equals(Answer.class)) {
            com_zentafen_android_networklib_model_AnswerRealmProxy.insert(realm, (Answer) object, cache);
        } else if (clazz.equals(Attribute.class)) {
            com_zentafen_android_networklib_model_AttributeRealmProxy.insert(realm, (Attribute) object, cache);
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insert(realm, (EditProfileSurveyPayload) object, cache);
        } else if (clazz.equals(FacebookAuthUser.class)) {
            com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insert(realm, (FacebookAuthUser) object, cache);
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insert(realm, (GenericIceBreakerRealm) object, cache);
        } else if (clazz.equals(Group.class)) {
            com_zentafen_android_networklib_model_GroupRealmProxy.insert(realm, (Group) object, cache);
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insert(realm, (InterestIceBreakerRealm) object, cache);
        } else if (clazz.equals(Location.class)) {
            com_zentafen_android_networklib_model_LocationRealmProxy.insert(realm, (Location) object, cache);
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insert(realm, (LocationWithoutZipCode) object, cache);
        } else if (clazz.equals(MatchLocation.class)) {
            com_zentafen_android_networklib_model_MatchLocationRealmProxy.insert(realm, (MatchLocation) object, cache);
        } else if (clazz.equals(MatchTalkConnection.class)) {
            com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insert(realm, (MatchTalkConnection) object, cache);
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insert(realm, (MissedConnectionSettings) object, cache);
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insert(realm, (NewEditProfileSurveyPayload) object, cache);
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insert(realm, (NewEditProfileSurveyRealmObject) object, cache);
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insert(realm, (NewOnboardingSeekHeightRealmObject) object, cache);
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insert(realm, (NewOnboardingSurveyPayload) object, cache);
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insert(realm, (NewOnboardingSurveyPayloadRealmObject) object, cache);
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insert(realm, (NotiLikesReceivedList) object, cache);
        } else if (clazz.equals(NotiLikesSentList.class)) {
            com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insert(realm, (NotiLikesSentList) object, cache);
        } else if (clazz.equals(OnboardingProfile.class)) {
            com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insert(realm, (OnboardingProfile) object, cache);
        } else if (clazz.equals(OnlineDiscount.class)) {
            com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insert(realm, (OnlineDiscount) object, cache);
        } else if (clazz.equals(Question.class)) {
            com_zentafen_android_networklib_model_QuestionRealmProxy.insert(realm, (Question) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            com_zentafen_android_networklib_model_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(SearchProfile.class)) {
            com_zentafen_android_networklib_model_SearchProfileRealmProxy.insert(realm, (SearchProfile) object, cache);
        } else if (clazz.equals(Section.class)) {
            com_zentafen_android_networklib_model_SectionRealmProxy.insert(realm, (Section) object, cache);
        } else if (clazz.equals(SuperLike.class)) {
            com_zentafen_android_networklib_model_SuperLikeRealmProxy.insert(realm, (SuperLike) object, cache);
        } else if (clazz.equals(Test.class)) {
            com_zentafen_android_networklib_model_TestRealmProxy.insert(realm, (Test) object, cache);
        } else if (clazz.equals(TopSpotImpression.class)) {
            com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insert(realm, (TopSpotImpression) object, cache);
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insert(realm, (ConnectionsCountStore) object, cache);
        } else if (clazz.equals(ConversationsListItem.class)) {
            com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insert(realm, (ConversationsListItem) object, cache);
        } else if (clazz.equals(MessageItem.class)) {
            com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insert(realm, (MessageItem) object, cache);
        } else if (clazz.equals(MessageUser.class)) {
            com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insert(realm, (MessageUser) object, cache);
        } else if (clazz.equals(Counts.class)) {
            com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insert(realm, (Counts) object, cache);
        } else if (clazz.equals(InteractionCounts.class)) {
            com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insert(realm, (InteractionCounts) object, cache);
        } else if (clazz.equals(AbTestResult.class)) {
            com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insert(realm, (AbTestResult) object, cache);
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insert(realm, (IceBreakersResultRealm) object, cache);
        } else if (clazz.equals(ViewedMeProfile.class)) {
            com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insert(realm, (ViewedMeProfile) object, cache);
        } else {
            // An object whose resolved class is none of the 42 ends here before anything is
            // written for it, and the cache is left as the caller passed it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert in two steps. The first element decides which proxy handles the whole collection
     * and is written alone through the single-object insert. Then the same iterator, now past that
     * element, goes to the proxy's iterator overload for the rest. clazz is computed only once, so
     * every element must be of the first element's model class; this method does not check the
     * others.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps, so the element consumed by next() below is not handed
        // again to the iterator overload.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null only when the collection is empty, and is then never read.
        RealmModel object = null;
        // objects.size() is a capacity hint only. One cache spans the first element's insert and
        // the iterator overload, so both steps use the same map for the whole collection. It is
        // local, so nothing carries over to the next call.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips everything: no proxy is chosen, nothing is written and no
        // exception is thrown, even though no class could be resolved.
        if (iterator.hasNext()) {
            //  We access the first object to find the actual proxy class and get the table.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // First chain: writes only the element just taken. Worked example with three Answer
            // objects: the Answer branch here writes the first, and the chain below hands the
            // iterator, holding the other two, to the Answer proxy.
            if (clazz.equals(EditProfileQuestion.class)) {
                com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insert(realm, (EditProfileQuestion) object, cache);
            } else if (clazz.equals(EditProfileSection.class)) {
                com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insert(realm, (EditProfileSection) object, cache);
            } else if (clazz.equals(Essay.class)) {
                com_zentafen_android_networklib_model_EssayRealmProxy.insert(realm, (Essay) object, cache);
            } else if (clazz.equals(SubSection.class)) {
                com_zentafen_android_networklib_model_SubSectionRealmProxy.insert(realm, (SubSection) object, cache);
            } else if (clazz.equals(AbTest.class)) {
                com_zentafen_android_networklib_model_AbTestRealmProxy.insert(realm, (AbTest) object, cache);
            } else if (clazz.equals(Answer.class)) {
                com_zentafen_android_networklib_model_AnswerRealmProxy.insert(realm, (Answer) object, cache);
            } else if (clazz.equals(Attribute.class)) {
                com_zentafen_android_networklib_model_AttributeRealmProxy.insert(realm, (Attribute) object, cache);
            } else if (clazz.equals(EditProfileSurveyPayload.class)) {
                com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insert(realm, (EditProfileSurveyPayload) object, cache);
            } else if (clazz.equals(FacebookAuthUser.class)) {
                com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insert(realm, (FacebookAuthUser) object, cache);
            } else if (clazz.equals(GenericIceBreakerRealm.class)) {
                com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insert(realm, (GenericIceBreakerRealm) object, cache);
            } else if (clazz.equals(Group.class)) {
                com_zentafen_android_networklib_model_GroupRealmProxy.insert(realm, (Group) object, cache);
            } else if (clazz.equals(InterestIceBreakerRealm.class)) {
                com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insert(realm, (InterestIceBreakerRealm) object, cache);
            } else if (clazz.equals(Location.class)) {
                com_zentafen_android_networklib_model_LocationRealmProxy.insert(realm, (Location) object, cache);
            } else if (clazz.equals(LocationWithoutZipCode.class)) {
                com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insert(realm, (LocationWithoutZipCode) object, cache);
            } else if (clazz.equals(MatchLocation.class)) {
                com_zentafen_android_networklib_model_MatchLocationRealmProxy.insert(realm, (MatchLocation) object, cache);
            } else if (clazz.equals(MatchTalkConnection.class)) {
                com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insert(realm, (MatchTalkConnection) object, cache);
            } else if (clazz.equals(MissedConnectionSettings.class)) {
                com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insert(realm, (MissedConnectionSettings) object, cache);
            } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
                com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insert(realm, (NewEditProfileSurveyPayload) object, cache);
            } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
                com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insert(realm, (NewEditProfileSurveyRealmObject) object, cache);
            } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insert(realm, (NewOnboardingSeekHeightRealmObject) object, cache);
            } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insert(realm, (NewOnboardingSurveyPayload) object, cache);
            } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insert(realm, (NewOnboardingSurveyPayloadRealmObject) object, cache);
            } else if (clazz.equals(NotiLikesReceivedList.class)) {
                com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insert(realm, (NotiLikesReceivedList) object, cache);
            } else if (clazz.equals(NotiLikesSentList.class)) {
                com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insert(realm, (NotiLikesSentList) object, cache);
            } else if (clazz.equals(OnboardingProfile.class)) {
                com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insert(realm, (OnboardingProfile) object, cache);
            } else if (clazz.equals(OnlineDiscount.class)) {
                com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insert(realm, (OnlineDiscount) object, cache);
            } else if (clazz.equals(Question.class)) {
                com_zentafen_android_networklib_model_QuestionRealmProxy.insert(realm, (Question) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                com_zentafen_android_networklib_model_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(SearchProfile.class)) {
                com_zentafen_android_networklib_model_SearchProfileRealmProxy.insert(realm, (SearchProfile) object, cache);
            } else if (clazz.equals(Section.class)) {
                com_zentafen_android_networklib_model_SectionRealmProxy.insert(realm, (Section) object, cache);
            } else if (clazz.equals(SuperLike.class)) {
                com_zentafen_android_networklib_model_SuperLikeRealmProxy.insert(realm, (SuperLike) object, cache);
            } else if (clazz.equals(Test.class)) {
                com_zentafen_android_networklib_model_TestRealmProxy.insert(realm, (Test) object, cache);
            } else if (clazz.equals(TopSpotImpression.class)) {
                com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insert(realm, (TopSpotImpression) object, cache);
            } else if (clazz.equals(ConnectionsCountStore.class)) {
                com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insert(realm, (ConnectionsCountStore) object, cache);
            } else if (clazz.equals(ConversationsListItem.class)) {
                com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insert(realm, (ConversationsListItem) object, cache);
            } else if (clazz.equals(MessageItem.class)) {
                com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insert(realm, (MessageItem) object, cache);
            } else if (clazz.equals(MessageUser.class)) {
                com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insert(realm, (MessageUser) object, cache);
            } else if (clazz.equals(Counts.class)) {
                com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insert(realm, (Counts) object, cache);
            } else if (clazz.equals(InteractionCounts.class)) {
                com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insert(realm, (InteractionCounts) object, cache);
            } else if (clazz.equals(AbTestResult.class)) {
                com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insert(realm, (AbTestResult) object, cache);
            } else if (clazz.equals(IceBreakersResultRealm.class)) {
                com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insert(realm, (IceBreakersResultRealm) object, cache);
            } else if (clazz.equals(ViewedMeProfile.class)) {
                com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insert(realm, (ViewedMeProfile) object, cache);
            } else {
                // An unlisted first element throws before anything is written, and the rest of the
                // collection stays unread in the iterator.
                throw getMissingProxyClassException(clazz);
            }
            // With a single element this test is false and the iterator overload is never called,
            // so a one-element collection costs one proxy insert and nothing more.
            if (iterator.hasNext()) {
                // Second chain: tests the same clazz again and passes the iterator itself,
                // positioned one past the first element, together with the shared cache. From here
                // the proxy reads the remaining elements.
                if (clazz.equals(EditProfileQuestion.class)) {
                    com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EditProfileSection.class)) {
                    com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Essay.class)) {
                    com_zentafen_android_networklib_model_EssayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SubSection.class)) {
                    com_zentafen_android_networklib_model_SubSectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AbTest.class)) {
                    com_zentafen_android_networklib_model_AbTestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    com_zentafen_android_networklib_model_AnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Attribute.class)) {
                    com_zentafen_android_networklib_model_AttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(EditProfileSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FacebookAuthUser.class)) {
                    com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GenericIceBreakerRealm.class)) {
                    com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    com_zentafen_android_networklib_model_GroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InterestIceBreakerRealm.class)) {
                    com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_zentafen_android_networklib_model_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationWithoutZipCode.class)) {
                    com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MatchLocation.class)) {
                    com_zentafen_android_networklib_model_MatchLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MatchTalkConnection.class)) {
                    com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MissedConnectionSettings.class)) {
                    com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotiLikesReceivedList.class)) {
                    com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotiLikesSentList.class)) {
                    com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OnboardingProfile.class)) {
                    com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OnlineDiscount.class)) {
                    com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Question.class)) {
                    com_zentafen_android_networklib_model_QuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    com_zentafen_android_networklib_model_RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SearchProfile.class)) {
                    com_zentafen_android_networklib_model_SearchProfileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Section.class)) {
                    com_zentafen_android_networklib_model_SectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SuperLike.class)) {
                    com_zentafen_android_networklib_model_SuperLikeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Test.class)) {
                    com_zentafen_android_networklib_model_TestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TopSpotImpression.class)) {
                    com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConnectionsCountStore.class)) {
                    com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConversationsListItem.class)) {
                    com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageItem.class)) {
                    com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageUser.class)) {
                    com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Counts.class)) {
                    com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(InteractionCounts.class)) {
                    com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AbTestResult.class)) {
                    com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IceBreakersResultRealm.class)) {
                    com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ViewedMeProfile.class)) {
                    com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that calls each proxy's insertOrUpdate, so a matching
     * existing row can be updated instead of a new one being added; how a match is found is left
     * to the proxy. Class resolution is the same as in insert, and the cache is again passed
     * through untouched.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same runtime-class resolution as copyOrUpdate and insert: a managed proxy resolves to
        // its superclass, an unmanaged object to its own class, and then the exact-match chain
        // runs.
        if (clazz.equals(EditProfileQuestion.class)) {
            com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insertOrUpdate(realm, (EditProfileQuestion) obj, cache);
        } else if (clazz.equals(EditProfileSection.class)) {
            com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insertOrUpdate(realm, (EditProfileSection) obj, cache);
        } else if (clazz.equals(Essay.class)) {
            com_zentafen_android_networklib_model_EssayRealmProxy.insertOrUpdate(realm, (Essay) obj, cache);
        } else if (clazz.equals(SubSection.class)) {
            com_zentafen_android_networklib_model_SubSectionRealmProxy.insertOrUpdate(realm, (SubSection) obj, cache);
        } else if (clazz.equals(AbTest.class)) {
            com_zentafen_android_networklib_model_AbTestRealmProxy.insertOrUpdate(realm, (AbTest) obj, cache);
        } else if (clazz.equals(Answer.class)) {
            com_zentafen_android_networklib_model_AnswerRealmProxy.insertOrUpdate(realm, (Answer) obj, cache);
        } else if (clazz.equals(Attribute.class)) {
            com_zentafen_android_networklib_model_AttributeRealmProxy.insertOrUpdate(realm, (Attribute) obj, cache);
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, (EditProfileSurveyPayload) obj, cache);
        } else if (clazz.equals(FacebookAuthUser.class)) {
            com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insertOrUpdate(realm, (FacebookAuthUser) obj, cache);
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insertOrUpdate(realm, (GenericIceBreakerRealm) obj, cache);
        } else if (clazz.equals(Group.class)) {
            com_zentafen_android_networklib_model_GroupRealmProxy.insertOrUpdate(realm, (Group) obj, cache);
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insertOrUpdate(realm, (InterestIceBreakerRealm) obj, cache);
        } else if (clazz.equals(Location.class)) {
            // Worked example: an unmanaged Location created with new Location() is not a
            // RealmObjectProxy. clazz is therefore Location.class, and this branch sends the
            // object to the Location proxy's insertOrUpdate with the caller's cache.
            com_zentafen_android_networklib_model_LocationRealmProxy.insertOrUpdate(realm, (Location) obj, cache);
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insertOrUpdate(realm, (LocationWithoutZipCode) obj, cache);
        } else if (clazz.equals(MatchLocation.class)) {
            com_zentafen_android_networklib_model_MatchLocationRealmProxy.insertOrUpdate(realm, (MatchLocation) obj, cache);
        } else if (clazz.equals(MatchTalkConnection.class)) {
            com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insertOrUpdate(realm, (MatchTalkConnection) obj, cache);
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insertOrUpdate(realm, (MissedConnectionSettings) obj, cache);
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, (NewEditProfileSurveyPayload) obj, cache);
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insertOrUpdate(realm, (NewEditProfileSurveyRealmObject) obj, cache);
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insertOrUpdate(realm, (NewOnboardingSeekHeightRealmObject) obj, cache);
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insertOrUpdate(realm, (NewOnboardingSurveyPayload) obj, cache);
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insertOrUpdate(realm, (NewOnboardingSurveyPayloadRealmObject) obj, cache);
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insertOrUpdate(realm, (NotiLikesReceivedList) obj, cache);
        } else if (clazz.equals(NotiLikesSentList.class)) {
            com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insertOrUpdate(realm, (NotiLikesSentList) obj, cache);
        } else if (clazz.equals(OnboardingProfile.class)) {
            com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insertOrUpdate(realm, (OnboardingProfile) obj, cache);
        } else if (clazz.equals(OnlineDiscount.class)) {
            com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insertOrUpdate(realm, (OnlineDiscount) obj, cache);
        } else if (clazz.equals(Question.class)) {
            com_zentafen_android_networklib_model_QuestionRealmProxy.insertOrUpdate(realm, (Question) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            com_zentafen_android_networklib_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(SearchProfile.class)) {
            com_zentafen_android_networklib_model_SearchProfileRealmProxy.insertOrUpdate(realm, (SearchProfile) obj, cache);
        } else if (clazz.equals(Section.class)) {
            com_zentafen_android_networklib_model_SectionRealmProxy.insertOrUpdate(realm, (Section) obj, cache);
        } else if (clazz.equals(SuperLike.class)) {
            com_zentafen_android_networklib_model_SuperLikeRealmProxy.insertOrUpdate(realm, (SuperLike) obj, cache);
        } else if (clazz.equals(Test.class)) {
            com_zentafen_android_networklib_model_TestRealmProxy.insertOrUpdate(realm, (Test) obj, cache);
        } else if (clazz.equals(TopSpotImpression.class)) {
            com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insertOrUpdate(realm, (TopSpotImpression) obj, cache);
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insertOrUpdate(realm, (ConnectionsCountStore) obj, cache);
        } else if (clazz.equals(ConversationsListItem.class)) {
            com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insertOrUpdate(realm, (ConversationsListItem) obj, cache);
        } else if (clazz.equals(MessageItem.class)) {
            com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insertOrUpdate(realm, (MessageItem) obj, cache);
        } else if (clazz.equals(MessageUser.class)) {
            com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insertOrUpdate(realm, (MessageUser) obj, cache);
        } else if (clazz.equals(Counts.class)) {
            com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insertOrUpdate(realm, (Counts) obj, cache);
        } else if (clazz.equals(InteractionCounts.class)) {
            com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insertOrUpdate(realm, (InteractionCounts) obj, cache);
        } else if (clazz.equals(AbTestResult.class)) {
            com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insertOrUpdate(realm, (AbTestResult) obj, cache);
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insertOrUpdate(realm, (IceBreakersResultRealm) obj, cache);
        } else if (clazz.equals(ViewedMeProfile.class)) {
            com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insertOrUpdate(realm, (ViewedMeProfile) obj, cache);
        } else {
            // Unlisted classes end here with nothing written for this object. Earlier writes made
            // by other calls with the same cache are not undone here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk counterpart of insertOrUpdate with the same two-step shape as the collection insert.
     * The first element picks the proxy and is written alone, then the same iterator goes to the
     * proxy's iterator overload. Every element must share the first element's model class, since
     * clazz is not recomputed for the rest.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator for both steps, so the element consumed by next() below is not handed to
        // the iterator overload.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null when the collection is empty and is then never read.
        RealmModel object = null;
        // Capacity hint from objects.size(). The single cache covers both steps and is dropped
        // when the method returns.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        // Empty collection: returns at once with nothing written and no proxy chosen.
        if (iterator.hasNext()) {
            //  We access the first object to find the actual proxy class and get the table.
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(EditProfileQuestion.class)) {
                com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insertOrUpdate(realm, (EditProfileQuestion) object, cache);
            } else if (clazz.equals(EditProfileSection.class)) {
                com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insertOrUpdate(realm, (EditProfileSection) object, cache);
            } else if (clazz.equals(Essay.class)) {
                // Example: for two Essay objects, this branch handles the first, and the iterator
                // handed on below holds exactly one more element.
                com_zentafen_android_networklib_model_EssayRealmProxy.insertOrUpdate(realm, (Essay) object, cache);
            } else if (clazz.equals(SubSection.class)) {
                com_zentafen_android_networklib_model_SubSectionRealmProxy.insertOrUpdate(realm, (SubSection) object, cache);
            } else if (clazz.equals(AbTest.class)) {
                com_zentafen_android_networklib_model_AbTestRealmProxy.insertOrUpdate(realm, (AbTest) object, cache);
            } else if (clazz.equals(Answer.class)) {
                com_zentafen_android_networklib_model_AnswerRealmProxy.insertOrUpdate(realm, (Answer) object, cache);
            } else if (clazz.equals(Attribute.class)) {
                com_zentafen_android_networklib_model_AttributeRealmProxy.insertOrUpdate(realm, (Attribute) object, cache);
            } else if (clazz.equals(EditProfileSurveyPayload.class)) {
                com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, (EditProfileSurveyPayload) object, cache);
            } else if (clazz.equals(FacebookAuthUser.class)) {
                com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insertOrUpdate(realm, (FacebookAuthUser) object, cache);
            } else if (clazz.equals(GenericIceBreakerRealm.class)) {
                com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insertOrUpdate(realm, (GenericIceBreakerRealm) object, cache);
            } else if (clazz.equals(Group.class)) {
                com_zentafen_android_networklib_model_GroupRealmProxy.insertOrUpdate(realm, (Group) object, cache);
            } else if (clazz.equals(InterestIceBreakerRealm.class)) {
                com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insertOrUpdate(realm, (InterestIceBreakerRealm) object, cache);
            } else if (clazz.equals(Location.class)) {
                com_zentafen_android_networklib_model_LocationRealmProxy.insertOrUpdate(realm, (Location) object, cache);
            } else if (clazz.equals(LocationWithoutZipCode.class)) {
                com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insertOrUpdate(realm, (LocationWithoutZipCode) object, cache);
            } else if (clazz.equals(MatchLocation.class)) {
                com_zentafen_android_networklib_model_MatchLocationRealmProxy.insertOrUpdate(realm, (MatchLocation) object, cache);
            } else if (clazz.equals(MatchTalkConnection.class)) {
                com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insertOrUpdate(realm, (MatchTalkConnection) object, cache);
            } else if (clazz.equals(MissedConnectionSettings.class)) {
                com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insertOrUpdate(realm, (MissedConnectionSettings) object, cache);
            } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
                com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, (NewEditProfileSurveyPayload) object, cache);
            } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
                com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insertOrUpdate(realm, (NewEditProfileSurveyRealmObject) object, cache);
            } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insertOrUpdate(realm, (NewOnboardingSeekHeightRealmObject) object, cache);
            } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insertOrUpdate(realm, (NewOnboardingSurveyPayload) object, cache);
            } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
                com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insertOrUpdate(realm, (NewOnboardingSurveyPayloadRealmObject) object, cache);
            } else if (clazz.equals(NotiLikesReceivedList.class)) {
                com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insertOrUpdate(realm, (NotiLikesReceivedList) object, cache);
            } else if (clazz.equals(NotiLikesSentList.class)) {
                com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insertOrUpdate(realm, (NotiLikesSentList) object, cache);
            } else if (clazz.equals(OnboardingProfile.class)) {
                com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insertOrUpdate(realm, (OnboardingProfile) object, cache);
            } else if (clazz.equals(OnlineDiscount.class)) {
                com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insertOrUpdate(realm, (OnlineDiscount) object, cache);
            } else if (clazz.equals(Question.class)) {
                com_zentafen_android_networklib_model_QuestionRealmProxy.insertOrUpdate(realm, (Question) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                com_zentafen_android_networklib_model_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(SearchProfile.class)) {
                com_zentafen_android_networklib_model_SearchProfileRealmProxy.insertOrUpdate(realm, (SearchProfile) object, cache);
            } else if (clazz.equals(Section.class)) {
                com_zentafen_android_networklib_model_SectionRealmProxy.insertOrUpdate(realm, (Section) object, cache);
            } else if (clazz.equals(SuperLike.class)) {
                com_zentafen_android_networklib_model_SuperLikeRealmProxy.insertOrUpdate(realm, (SuperLike) object, cache);
            } else if (clazz.equals(Test.class)) {
                com_zentafen_android_networklib_model_TestRealmProxy.insertOrUpdate(realm, (Test) object, cache);
            } else if (clazz.equals(TopSpotImpression.class)) {
                com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insertOrUpdate(realm, (TopSpotImpression) object, cache);
            } else if (clazz.equals(ConnectionsCountStore.class)) {
                com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insertOrUpdate(realm, (ConnectionsCountStore) object, cache);
            } else if (clazz.equals(ConversationsListItem.class)) {
                com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insertOrUpdate(realm, (ConversationsListItem) object, cache);
            } else if (clazz.equals(MessageItem.class)) {
                com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insertOrUpdate(realm, (MessageItem) object, cache);
            } else if (clazz.equals(MessageUser.class)) {
                com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insertOrUpdate(realm, (MessageUser) object, cache);
            } else if (clazz.equals(Counts.class)) {
                com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insertOrUpdate(realm, (Counts) object, cache);
            } else if (clazz.equals(InteractionCounts.class)) {
                com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insertOrUpdate(realm, (InteractionCounts) object, cache);
            } else if (clazz.equals(AbTestResult.class)) {
                com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insertOrUpdate(realm, (AbTestResult) object, cache);
            } else if (clazz.equals(IceBreakersResultRealm.class)) {
                com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insertOrUpdate(realm, (IceBreakersResultRealm) object, cache);
            } else if (clazz.equals(ViewedMeProfile.class)) {
                com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insertOrUpdate(realm, (ViewedMeProfile) object, cache);
            } else {
                // An unlisted first element throws before any write, and no later element is read.
                throw getMissingProxyClassException(clazz);
            }
            // False for a one-element collection, which then needs only the call above.
            if (iterator.hasNext()) {
                // Second chain over the same clazz: the proxy's iterator overload receives the
                // iterator one past the first element, together with the shared cache.
                if (clazz.equals(EditProfileQuestion.class)) {
                    com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EditProfileSection.class)) {
                    com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Essay.class)) {
                    com_zentafen_android_networklib_model_EssayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubSection.class)) {
                    com_zentafen_android_networklib_model_SubSectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AbTest.class)) {
                    com_zentafen_android_networklib_model_AbTestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    com_zentafen_android_networklib_model_AnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attribute.class)) {
                    com_zentafen_android_networklib_model_AttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(EditProfileSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FacebookAuthUser.class)) {
                    com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GenericIceBreakerRealm.class)) {
                    com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Group.class)) {
                    com_zentafen_android_networklib_model_GroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InterestIceBreakerRealm.class)) {
                    com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    com_zentafen_android_networklib_model_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationWithoutZipCode.class)) {
                    com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MatchLocation.class)) {
                    com_zentafen_android_networklib_model_MatchLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MatchTalkConnection.class)) {
                    com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MissedConnectionSettings.class)) {
                    com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
                    com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotiLikesReceivedList.class)) {
                    com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotiLikesSentList.class)) {
                    com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OnboardingProfile.class)) {
                    com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OnlineDiscount.class)) {
                    com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Question.class)) {
                    com_zentafen_android_networklib_model_QuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    com_zentafen_android_networklib_model_RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SearchProfile.class)) {
                    com_zentafen_android_networklib_model_SearchProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Section.class)) {
                    com_zentafen_android_networklib_model_SectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SuperLike.class)) {
                    com_zentafen_android_networklib_model_SuperLikeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Test.class)) {
                    com_zentafen_android_networklib_model_TestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TopSpotImpression.class)) {
                    com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConnectionsCountStore.class)) {
                    com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConversationsListItem.class)) {
                    com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageItem.class)) {
                    com_zentafen_android_networklib_model_email_MessageItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageUser.class)) {
                    com_zentafen_android_networklib_model_email_MessageUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Counts.class)) {
                    com_zentafen_android_networklib_model_interactions_CountsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(InteractionCounts.class)) {
                    com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AbTestResult.class)) {
                    com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IceBreakersResultRealm.class)) {
                    com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ViewedMeProfile.class)) {
                    com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates a managed object of clazz from a JSONObject, or with update true lets the proxy
     * update an existing one, by passing realm, json and update straight to the proxy. The
     * JSONException in the signature comes from the proxy. This method catches nothing, so the
     * exception reaches the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here, unlike in copyOrUpdate and the inserts, the class comes from the caller rather
        // than from an object, so it is vetted with checkClass before dispatch.
        checkClass(clazz);

        if (clazz.equals(EditProfileQuestion.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EditProfileSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Essay.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EssayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SubSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SubSectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AbTest.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AbTestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attribute.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Group.class)) {
            // Worked example: clazz = Group.class fails the ten tests above it, and the Group
            // proxy's result is returned through clazz.cast. A null result would pass through
            // Class.cast as null, while a result of another type would throw ClassCastException.
            return clazz.cast(com_zentafen_android_networklib_model_GroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MatchLocation.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OnboardingProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OnlineDiscount.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Question.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_QuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SearchProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Section.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SuperLike.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SuperLikeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Test.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TopSpotImpression.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConversationsListItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Counts.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_interactions_CountsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(InteractionCounts.class)) {
            // json for InteractionCounts is read by the InteractionsResult proxy, the same proxy
            // that serves this class everywhere else in the mediator.
            return clazz.cast(com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AbTestResult.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Thrown before json is read, so an unlisted class leaves the realm untouched by this
            // call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Streaming counterpart of the JSONObject method: the proxy reads one object from the
     * JsonReader and creates it in realm. There is no update argument on this path, unlike the
     * JSONObject variant. IOException from reading passes out unchanged because nothing is caught.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Vets the caller-supplied class, as in the JSONObject variant, before any token is read
        // from reader.
        checkClass(clazz);

        // Each branch leaves all reading to the proxy; this method neither advances nor closes the
        // reader. Example: clazz = EditProfileQuestion.class hands the reader to that proxy at
        // whatever position the caller left it.
        if (clazz.equals(EditProfileQuestion.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EditProfileSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Essay.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EssayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SubSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SubSectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AbTest.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AbTestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Attribute.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MatchLocation.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OnboardingProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OnlineDiscount.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Question.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_QuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SearchProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Section.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SuperLike.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SuperLikeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Test.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TopSpotImpression.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConversationsListItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Counts.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_interactions_CountsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(InteractionCounts.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AbTestResult.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is touched, so an unlisted class leaves the stream at the
            // position the caller left it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies a managed object, through the proxy's createDetachedCopy, into a standalone object of
     * the same model class, following links as far as maxDepth allows. The cache of CacheData
     * entries is handed to the proxy unchanged; this method neither reads nor clears it.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Precondition: realmObject must be a proxy instance, because its superclass is taken
        // without the instanceof check the other object-based methods use. For an unmanaged
        // object, the superclass is its parent type rather than its own model class, so it matches
        // no branch and reaches the final throw.
        if (clazz.equals(EditProfileQuestion.class)) {
            // 0 is the depth of the starting object, passed with maxDepth so the proxy can stop
            // once following links goes deeper than allowed. Example: maxDepth 0 copies only this
            // object and leaves its links out, while maxDepth 1 also copies the objects it links
            // to directly.
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileQuestionRealmProxy.createDetachedCopy((EditProfileQuestion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EditProfileSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSectionRealmProxy.createDetachedCopy((EditProfileSection) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Essay.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EssayRealmProxy.createDetachedCopy((Essay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SubSection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SubSectionRealmProxy.createDetachedCopy((SubSection) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AbTest.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AbTestRealmProxy.createDetachedCopy((AbTest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AnswerRealmProxy.createDetachedCopy((Answer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attribute.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_AttributeRealmProxy.createDetachedCopy((Attribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(EditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_EditProfileSurveyPayloadRealmProxy.createDetachedCopy((EditProfileSurveyPayload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FacebookAuthUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_FacebookAuthUserRealmProxy.createDetachedCopy((FacebookAuthUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GenericIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GenericIceBreakerRealmRealmProxy.createDetachedCopy((GenericIceBreakerRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Group.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_GroupRealmProxy.createDetachedCopy((Group) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InterestIceBreakerRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_InterestIceBreakerRealmRealmProxy.createDetachedCopy((InterestIceBreakerRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationRealmProxy.createDetachedCopy((Location) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocationWithoutZipCode.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_LocationWithoutZipCodeRealmProxy.createDetachedCopy((LocationWithoutZipCode) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MatchLocation.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchLocationRealmProxy.createDetachedCopy((MatchLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MatchTalkConnection.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MatchTalkConnectionRealmProxy.createDetachedCopy((MatchTalkConnection) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MissedConnectionSettings.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_MissedConnectionSettingsRealmProxy.createDetachedCopy((MissedConnectionSettings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewEditProfileSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyPayloadRealmProxy.createDetachedCopy((NewEditProfileSurveyPayload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewEditProfileSurveyRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewEditProfileSurveyRealmObjectRealmProxy.createDetachedCopy((NewEditProfileSurveyRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewOnboardingSeekHeightRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSeekHeightRealmObjectRealmProxy.createDetachedCopy((NewOnboardingSeekHeightRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewOnboardingSurveyPayload.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmProxy.createDetachedCopy((NewOnboardingSurveyPayload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NewOnboardingSurveyPayloadRealmObject.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NewOnboardingSurveyPayloadRealmObjectRealmProxy.createDetachedCopy((NewOnboardingSurveyPayloadRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotiLikesReceivedList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesReceivedListRealmProxy.createDetachedCopy((NotiLikesReceivedList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotiLikesSentList.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_NotiLikesSentListRealmProxy.createDetachedCopy((NotiLikesSentList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OnboardingProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnboardingProfileRealmProxy.createDetachedCopy((OnboardingProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OnlineDiscount.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_OnlineDiscountRealmProxy.createDetachedCopy((OnlineDiscount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Question.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_QuestionRealmProxy.createDetachedCopy((Question) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SearchProfileRealmProxy.createDetachedCopy((SearchProfile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Section.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SectionRealmProxy.createDetachedCopy((Section) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SuperLike.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_SuperLikeRealmProxy.createDetachedCopy((SuperLike) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Test.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TestRealmProxy.createDetachedCopy((Test) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TopSpotImpression.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_TopSpotImpressionRealmProxy.createDetachedCopy((TopSpotImpression) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConnectionsCountStore.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConnectionsCountStoreRealmProxy.createDetachedCopy((ConnectionsCountStore) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConversationsListItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_ConversationsListItemRealmProxy.createDetachedCopy((ConversationsListItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageItem.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageItemRealmProxy.createDetachedCopy((MessageItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageUser.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_email_MessageUserRealmProxy.createDetachedCopy((MessageUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Counts.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_interactions_CountsRealmProxy.createDetachedCopy((Counts) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(InteractionCounts.class)) {
            // For InteractionCounts the copy comes from the InteractionsResult proxy, and
            // clazz.cast then requires that copy to be an InteractionCounts.
            return clazz.cast(com_zentafen_android_networklib_model_interactions_InteractionsResultRealmProxy.createDetachedCopy((InteractionCounts) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AbTestResult.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_AbTestResultRealmProxy.createDetachedCopy((AbTestResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IceBreakersResultRealm.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_response_IceBreakersResultRealmRealmProxy.createDetachedCopy((IceBreakersResultRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ViewedMeProfile.class)) {
            return clazz.cast(com_zentafen_android_networklib_model_viewedme_ViewedMeProfileRealmProxy.createDetachedCopy((ViewedMeProfile) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any object whose superclass is none of the 42, including an unmanaged
            // object whose parent type is RealmObject; nothing is copied.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * A fixed true for the whole module. Nothing passed in or stored here changes it, so every
     * caller of this mediator gets the same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
