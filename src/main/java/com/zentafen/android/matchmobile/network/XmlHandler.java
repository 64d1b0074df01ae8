/*
 * Collects the text of an XML response into Android Bundles, keyed by element name, as a SAX
 * parser streams it. Before parsing, setMultiResponse picks one of two modes. In single mode all
 * text goes into one Bundle; in multi mode a record type names the element that opens each new
 * Bundle in a list. startDocument allocates the output, startElement tracks the current tag and
 * record index, characters stores or appends text, and endElement stops text capture. Afterwards
 * getResponse, getMultiResponse and getNumResponses read the result, and each startDocument
 * replaces the output for the mode in use.
 */
package com.zentafen.android.matchmobile.network;

import android.os.Bundle;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {
    private static final boolean DEBUG_XML = false;
    private static final String XML_LOG_TAG = "MatchXML";

    /*
     * The "multi" version of the parser handles
     * data returning multiple records such as
     * searches and inbox. The "single" version
     * of the parser handles a single record.
     */
    private boolean mMulti = false;

    /*
     * Record types for the "multi" parser. Each
     * type selects the element that starts a new
     * record. TYPE_SINGLE is used for all other
     * data.
     *
     * TYPE_CONNECTIONS, TYPE_FAVORITES, TYPE_SEARCH,
     * TYPE_VIEWED_ME and TYPE_SPOTLIGHT are all
     * parsed the same way.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_CONNECTIONS = 1;
    public static final int TYPE_WINKS = 2;
    public static final int TYPE_INBOX = 3;
    public static final int TYPE_NEWS = 4;
    public static final int TYPE_FAVORITES = 5;
    public static final int TYPE_SEARCH = 6;
    public static final int TYPE_VIEWED_ME = 7;
    public static final int TYPE_USER_PHOTOS = 8;
    public static final int TYPE_SPOTLIGHT = 9;

    /*
     * XML tag names, also used as keys in the
     * response bundles.
     */
    public static final String AGE = "Age";
    public static final String APPROVED = "Approved";
    public static final String ASTROLOGICAL_SIGN = "AstrologicalSign";
    public static final String BANNER_ID = "BannerId";
    public static final String BDAY = "Bday";
    public static final String BLOCKED = "Blocked";
    public static final String BRAND_ID = "BrandId";
    public static final String CARRIER = "Carrier";
    public static final String CITY_NAME = "CityName";
    public static final String COUNTRY = "Country";
    public static final String COUNTRY_ABV = "CountryAbv";
    public static final String COUNTRY_CODE = "CountryCode";
    public static final String CPV_ID = "Cpv";
    public static final String DAYS_AGO = "DaysAgo";
    public static final String DRINK = "Drink";
    public static final String EDU = "Edu";
    public static final String EDUCATION = "Education";
    public static final String EMAIL = "Email";
    public static final String EMAIL_ALERTS = "EmailAlerts";
    public static final String EMAIL_HEADER_ID = "EmailHeaderId";
    public static final String EMAIL_READ_DATE = "EmailReadDate";
    public static final String ETHNIC = "Ethnic";
    public static final String FAV_COUNT = "FavCount";
    public static final String FIRST_SUBMIT_DATE = "FirstSubmitDate";
    public static final String HANDLE = "Handle";
    public static final String HAS_KIDS = "HasKids";
    public static final String HAS_PETS = "HasPets";
    public static final String HAS_PROFILE = "HasProfile";
    public static final String HAS_READ = "HasRead";
    public static final String HAS_REPLIED = "HasReplied";
    public static final String HAS_RESENT = "HasResent";
    public static final String HEADLINE = "Headline";
    public static final String HEIGHT_FT = "HeightFt";
    public static final String HEIGHT_IN = "HeightIn";
    public static final String IMAGE_URL = "ImageUrl";
    public static final String INBOX_COUNT = "InboxCount";
    public static final String INCOME = "Income";
    public static final String INTERESTS = "Interests";
    public static final String IS_APPROVED = "IsApproved";
    public static final String IS_FAVORITE = "IsFavorite";
    public static final String IS_PLATINUM = "IsPlatinum";
    public static final String IS_SUBSCRIBED = "IsSubscribed";
    public static final String IS_USER_IN_MOBILE_SUB_WINDOW = "IsUserInMobileSubWindow";
    public static final String IS_PROMO_ELIGIBLE = "IsPromoEligible";
    public static final String LAGE = "LAge";
    public static final String LAST_READ = "LastRead";
    public static final String LAST_SUBMIT_DATE = "LastSubmitDate";
    public static final String LATITUDE = "Latitude";
    public static final String LHEIGHT_FT = "LHeightFt";
    public static final String LHEIGHT_IN = "LHeightIn";
    public static final String LOCATION = "Location";
    public static final String LONGITUDE = "Longitude";
    public static final String MARITAL = "Marital";
    public static final String MILES = "Miles";
    public static final String MOBILE = "Mobile";
    public static final String MOBILE_ID = "MobileId";
    public static final String MOBILE_NUMBER = "MobileNumber";
    public static final String NEW_DAILY_5_INTERESTS = "NewDaily5Interests";
    public static final String NEW_DAILY_5_PCIKS = "NewDaily5Picks";
    public static final String NEW_MATCH_TALKS = "NewMatchTalks";
    public static final String NEW_WINKS = "NewWinks";
    public static final String NEW_MAIL_COUNT = "NewMailCount";
    public static final String NUMBER_OF_RESULTS = "NumberOfResults";
    public static final String ONE_CLICK_ADD_ON_COPY = "OneClickAddOnCopy";
    public static final String ONE_CLICK_ADD_ON_LINK = "OneClickAddOnLink";
    public static final String ONE_CLICK_ADD_ON_TRIAL_COPY = "OneClickAddOnTrialCopy";
    public static final String ONLINE = "Online";
    public static final String ONLINE_NOW = "OnlineNow";
    public static final String ORDER_BY = "OrderBy";
    public static final String OTHER_HANDLE = "OtherHandle";
    public static final String OTHER_USER_ID = "OtherUserId";
    public static final String PAGE = "Page";
    public static final String PASSWORD = "Password";
    public static final String PHOTO_COUNT = "PhotoCount";
    public static final String PHOTO_URL = "PhotoUrl";
    public static final String POSTAL = "Postal";
    public static final String POSTAL_CODE = "PostalCode";
    public static final String PROMO_ID = "PromoId";
    public static final String RECEIVED_WINK = "ReceivedWink";
    public static final String SEARCH_PROFILE = "SearchProfile";
    public static final String SEEK_DISTANCE = "SeekDistance";
    public static final String SEEK_ETHNIC = "SeekEthnic";
    public static final String SEEK_INCOME = "SeekIncome";
    public static final String SEEK_JOB = "SeekJob";
    public static final String SEEK_LHEIGHT_FT = "SeekLHeightFt";
    public static final String SEEK_LHEIGHT_IN = "SeekLHeightIn";
    public static final String SEEK_MARITAL = "SeekMarital";
    public static final String SEEK_SMOKE = "SeekSmoke";
    public static final String SEND_DATE = "SendDate";
    public static final String SENT_COUNT = "SentCount";
    public static final String SENT_WINK = "SentWink";
    public static final String SMOKE = "Smoke";
    public static final String SMS_ALERTS = "SmsAlerts";
    public static final String STATE_ABV = "StateAbv";
    public static final String THEIR_PHOTO_ID = "TheirPhotoId";
    public static final String THEIR_PHOTO_URL = "TheirPhotoUrl";
    public static final String THEIR_USER_ID = "TheirUserId";
    public static final String THEIR_USER_NAME = "TheirUserName";
    public static final String TRACKING_ID = "TrackingId";
    public static final String UAGE = "UAge";
    public static final String UHEIGHT_FT = "UHeightFt";
    public static final String UHEIGHT_IN = "UHeightIn";
    public static final String URL_CODE = "UrlCode";
    /**
     * Keys are taken verbatim from the element's local name and compared with String.equals, so
     * this lower-case key only matches an element spelled exactly the same way.
     */
    public static final String USE_CURRENT_LOCATION = "usecurrentlocation";
    public static final String USER_ID = "UserId";
    public static final String WINK = "Wink";
    public static final String WINK_RECEIVED_DT = "WinkReceivedDt";
    public static final String WINK_ALLOWED = "WinkAllowed";
    public static final String ESSAY_TEXT = "EssayText";
    public static final String HAIR_COLOR = "HairColor";
    public static final String EYE_COLOR = "EyeColor";
    public static final String CALL_US_NUMBER = "CallUsNumber";
    public static final String NEWS = "News";
    public static final String APPROVED_PHOTO_ID = "ApprovedPhotoId";
    public static final String PHOTO = "Photo";
    public static final String PHOTO_ID = "PhotoID";
    public static final String LOGIN_DATE = "LoginDate";
    public static final String SUBJECT = "Subject";
    public static final String EMAIL_TYPE = "EmailType";
    public static final String BODY = "Body";
    public static final String SPORTS_AND_EXERCISE = "SportsAndExercise";
    public static final String FAVORITE_HOT_SPOTS = "FavoriteHotSpots";
    public static final String FAVORITE_THINGS = "FavoriteThings";
    public static final String PHOTO_ONLY = "PhotoOnly";

    public static final String TYPE ="Type";

    public static final String APP_VERSION = "AppVersion";
    public static final String CLIENT_OS = "ClientOs";
    public static final String CLIENT_APP_VERSION = "ClientAppVersion";
    public static final String DEVICE_MODEL_NUMBER = "DeviceModelNumber";
    public static final String DISPLAY_HEIGHT = "DisplayHeight";

    public static final String HAVE_KIDS = "HaveKids";
    public static final String SEEKING = "Seeking";
    public static final String WANT_KIDS = "WantKids";

    public static final String PROFILE = "Profile";
    public static final String BASIC_SUB = "BasicSub";
    public static final String FREE_TRIAL_FOR_WHOS_VIEWED_ME_COPY = "FreeTrialForWhosViewedMeCopy";

    public static final String NEWS_TYPE = "NewsType";
    public static final String NEWS_TEXT = "NewsText";

    public static final String ETHNIC_ESSAY = "EthnicEssay";
    public static final String INTRO = "Intro";
    public static final String JOB = "Job";
    public static final String LANGUAGES = "Languages";
    public static final String SEEKING_GENDER = "SeekingGender";
    public static final String SEEK_BODY_TYPE = "SeekBodyType";
    public static final String SEEK_DRINK = "SeekDrink";
    public static final String SEEK_EDUCATION = "SeekEducation";
    public static final String SEEK_ETHNICITY = "SeekEthnicity";
    public static final String SEEK_EYE_COLOR = "SeekEyeColor";
    public static final String SEEK_HAIR_COLOR = "SeekHairColor";
    public static final String SEEK_HAVE_KIDS = "SeekHaveKids";
    public static final String SEEK_LANGUAGES = "SeekLanguages";
    public static final String SEEK_POLITICAL_VIEW = "SeekPoliticalView";
    public static final String SEEK_RELIGION = "SeekReligion";
    public static final String SEEK_UHEIGHT_IN = "SeekUHeightIn";
    public static final String SEEK_UHEIGHT_FT = "SeekUHeightFt";
    public static final String SEEK_WANT_KIDS = "SeekWantKids";

    public static final String AGE_RANGE = "AgeRange";
    public static final String BIRTHDAY = "Birthday";
    public static final String BODY_TYPE = "BodyType";
    public static final String COLLEGE = "College";
    public static final String COLLEGE_ATTENDED = "CollegeAttended";
    public static final String CONN_COUNT = "ConnCount";
    public static final String DISCLOSE_LOCATION = "DiscloseLocation";
    public static final String ENABLE_MAPS = "EnableMaps";
    public static final String EXERCISE_HABITS = "ExerciseHabits";
    public static final String FOR_FUN = "ForFun";
    public static final String GENDER = "Gender";
    public static final String HAVE_PETS = "HavePets";
    public static final String LIKE_PETS = "LikePets";
    public static final String MAIL_ME = "MailMe";
    public static final String POLITICAL_VIEW = "PoliticalView";
    public static final String PETS_ESSAY = "PetsEssay";
    public static final String RELIGION = "Religion";
    public static final String RELIGION_ESSAY = "ReligionEssay";
    public static final String TRASH_COUNT = "TrashCount";
    public static final String UPDATED_PROFILE = "UpdatedProfile";
    public static final String UPDATED_PHOTO = "UpdatedPhoto";
    public static final String WHO_VIEWED_ME = "WhoViewedMe";
    public static final String WHO_VIEWED_ME_DT_MSG = "WhoViewedMeDtMsg";
    public static final String WHOS_FAVORITED_YOU_NEWS = "WhosFavoritedYouNews";
    public static final String JOB_ESSAY = "JobEssay";
    public static final String SUBSCRIPTION_CONFIRMATION_PAGE = "SubscriptionConfirmationPage";
    public static final String FREE_TRIAL_LINK = "FreeTrialLink";
    public static final String FREE_TRIAL_COPY = "FreeTrialCopy";

    public static final String VIEWED_ME = "ViewedMe";
    public static final String SHOW_IN_APP_ADVERTISING = "ShowInAppAdvertising";
    public static final String PROFILE_ON = "ProfileOn";
    public static final String PROFILE_ONCE = "ProfileOnce";
    public static final String PROFILE_COMPLETE_NAG_INTERVAL = "ProfileCompleteNagInterval";
    public static final String UPDATE_APP_LINK = "UpdateAppLink";
    public static final String AUTH_TOKEN = "AuthToken";

    /**
     * Result of a single-mode parse. It is created in startDocument, so it stays null until a
     * single-mode document has started.
     */
    private Bundle mResponse;
    /**
     * One Bundle per record in multi mode. The entry at index mElementCount is the record now
     * receiving text.
     */
    private ArrayList<Bundle> mMultiResponse;
    /**
     * Reused buffer holding only the latest characters chunk. It is cleared at the start of each
     * chunk, so it never carries text from one call into the next.
     */
    private StringBuffer mXmlElement;
    /**
     * Trimmed local name of the most recently started element, used as the Bundle key for the text
     * that follows it.
     */
    private String mXmlTag;
    /**
     * True from a start tag until the next end tag. Text that arrives while it is false, such as
     * whitespace after a closing tag, is dropped.
     */
    private boolean mReadElement;
    /**
     * Number of record-opening elements seen in multi mode; it is reset in startDocument only when
     * multi mode is on.
     */
    private int mMultiCount = 0;
    /**
     * Starts as TYPE_SINGLE. Under that type in multi mode no element opens a record, so every
     * value lands in the first Bundle and mMultiCount stays 0.
     */
    private int mType = 0;
    /**
     * Zero-based index of the record receiving text. It is 0 before any record starts and equals
     * mMultiCount - 1 after one does.
     */
    private int mElementCount = 0;

    @Override
    public void startDocument() throws SAXException {
        // The mode must already be set here, because only the output container for that mode is
        // created.
        mXmlElement = new StringBuffer();
        if (mMulti) {
            // Counters restart with the list, so record indices begin at 0 for every document.
            mMultiResponse = new ArrayList<Bundle>();
            mMultiCount = 0;
            mElementCount = 0;
        }
        else {
            mResponse = new Bundle();
        }
    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // Any start tag enables capture, including a record or other container element. Text
        // directly inside a container before its first child, indentation included, is therefore
        // stored under the container's own name.
        mReadElement = true;

        // Keys come from localName rather than qName, so a namespace prefix is not part of the
        // key.
        mXmlTag = localName.trim();

        // Each multi-mode record type has one element that opens a record. Reaching it advances
        // the count and points mElementCount at the new record, while every other tag leaves the
        // index alone so its values go into the current record.
        if (mMulti) {
            if (mType == TYPE_INBOX) {
                // Under TYPE_INBOX each Email element is one message. The first Email makes
                // mMultiCount 1 and mElementCount 0.
                if (EMAIL.equals(localName)) {
                    mMultiCount++;
                    mElementCount = mMultiCount - 1;
                }
            }
            else if (mType == TYPE_CONNECTIONS || mType == TYPE_FAVORITES || mType == TYPE_SEARCH ||
                     mType == TYPE_VIEWED_ME || mType == TYPE_SPOTLIGHT) {
                // Five list types share SearchProfile as their record element. The second
                // SearchProfile makes mMultiCount 2 and mElementCount 1.
                if (SEARCH_PROFILE.equals(localName)) {
                    mMultiCount++;
                    mElementCount = mMultiCount - 1;
                }
            }
            else if (mType == TYPE_NEWS) {
                // News records are opened by News elements.
                if (NEWS.equals(localName)) {
                    mMultiCount++;
                    mElementCount = mMultiCount - 1;
                }
            }
            else if (mType == TYPE_WINKS) {
                // Wink records are opened by Wink elements.
                if (WINK.equals(localName)) {
                    mMultiCount++;
                    mElementCount = mMultiCount - 1;
                }
            }
            else if (mType == TYPE_USER_PHOTOS) {
                // Photo records are opened by Photo elements.
                if (PHOTO.equals(localName)) {
                    mMultiCount++;
                    mElementCount = mMultiCount - 1;
                }
            }
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Ends capture so that text after a closing tag, such as whitespace before the next
        // sibling, is not appended to the value of the tag just closed.
        mReadElement = false;
        if (mMulti) {
            if (mType == TYPE_INBOX) {
                if (EMAIL.equals(localName)) {
                }
            }

            else if (mType == TYPE_CONNECTIONS || mType == TYPE_FAVORITES || mType == TYPE_SEARCH
                    || mType == TYPE_VIEWED_ME || mType == TYPE_SPOTLIGHT) {
                if (SEARCH_PROFILE.equals(localName)) {
                }
            }
            else if (mType == TYPE_NEWS) {
                if (NEWS.equals(localName)) {
                }
            }
            else if (mType == TYPE_WINKS) {
                if (WINK.equals(localName)) {
                }
            }
            else if (mType == TYPE_USER_PHOTOS) {
                if (PHOTO.equals(localName)) {
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (mMulti) {
            if (mReadElement) {
                // A SAX parser may deliver one element's text over several characters calls. The
                // buffer holds just this chunk, because earlier chunks are already stored in the
                // Bundle.
                mXmlElement.setLength(0);
                mXmlElement.append(ch, start, length);

                // When the current record already has this key, the chunk is appended. For an int
                // key the stored number is turned back into text, the chunk is added, and the
                // result is reparsed, so chunks "1" and "25" give 125. A tag repeated inside one
                // record is joined the same way, so two Handle elements become one concatenated
                // string.
                if (mMultiResponse.size() > mElementCount && mMultiResponse.get(mElementCount).containsKey(mXmlTag)) {
                    if (mMultiResponse.get(mElementCount).get(mXmlTag) instanceof Integer) {
                        mMultiResponse.get(mElementCount).putInt(mXmlTag, Integer.parseInt(mMultiResponse.get(mElementCount).get(mXmlTag).toString() + mXmlElement));
                    }
                    else {
                        mMultiResponse.get(mElementCount).putString(mXmlTag, mMultiResponse.get(mElementCount).get(mXmlTag).toString() + mXmlElement);
                    }
                }
                else {
                    // A record's Bundle is created by the first text chunk that belongs to it, by
                    // appending one Bundle to the end of the list.
                    if (mMultiResponse.size() <= mElementCount) {
                        Bundle networkResponseData = new Bundle();
                        mMultiResponse.add(networkResponseData);
                    }
                    // The keys listed here are stored as ints and every other key as a string.
                    // Integer.parseInt does not trim, so whitespace or any other non-numeric text
                    // makes it throw NumberFormatException out of characters.
                    if (AGE.equals(mXmlTag) || LAGE.equals(mXmlTag) || UAGE.equals(mXmlTag) || USER_ID.equals(mXmlTag)
                            || OTHER_USER_ID.equals(mXmlTag)
                            || THEIR_USER_ID.equals(mXmlTag)
                            || THEIR_PHOTO_ID.equals(mXmlTag)
                            || APPROVED_PHOTO_ID.equals(mXmlTag)
                            || NUMBER_OF_RESULTS.equals(mXmlTag)
                            || INBOX_COUNT.equals(mXmlTag)
                            || RECEIVED_WINK.equals(mXmlTag)
                            ||LHEIGHT_FT.equals(mXmlTag)
                            ||LHEIGHT_IN.equals(mXmlTag)
                            ||UHEIGHT_FT.equals(mXmlTag)
                            ||UHEIGHT_IN.equals(mXmlTag)
                            || HEIGHT_FT.equals(mXmlTag)
                            || HEIGHT_IN.equals(mXmlTag)
                            || NEW_WINKS.equals(mXmlTag)
                            || NEW_MAIL_COUNT.equals(mXmlTag)) {
                        mMultiResponse.get(mElementCount).putInt(mXmlTag, Integer.parseInt(mXmlElement.toString()));
                    }
                    else {
                        mMultiResponse.get(mElementCount).putString(mXmlTag, mXmlElement.toString());
                    }
                }
            }
        }
        else {
            // Single mode applies the same append-and-type rules to one Bundle. A tag repeated
            // anywhere in the document therefore merges into a single key.
            if (mReadElement) {
                mXmlElement.setLength(0);
                mXmlElement.append(ch, start, length);

                if (mResponse.containsKey(mXmlTag)) {
                    if (mResponse.get(mXmlTag) instanceof Integer) {
                        mResponse.putInt(mXmlTag, Integer.parseInt(mResponse.get(mXmlTag).toString() + mXmlElement));
                    }
                    else {
                        mResponse.putString(mXmlTag, mResponse.get(mXmlTag).toString() + mXmlElement);
                    }
                }
                else {
                    // This is the same int key list as in the multi branch. Both lists must change
                    // together for a tag to get the same type in both modes.
                    if (AGE.equals(mXmlTag)
                            || LAGE.equals(mXmlTag)
                            || UAGE.equals(mXmlTag)
                            || USER_ID.equals(mXmlTag)
                            || OTHER_USER_ID.equals(mXmlTag)
                            || THEIR_USER_ID.equals(mXmlTag)
                            || THEIR_PHOTO_ID.equals(mXmlTag)
                            || APPROVED_PHOTO_ID.equals(mXmlTag)
                            || NUMBER_OF_RESULTS.equals(mXmlTag)
                            || INBOX_COUNT.equals(mXmlTag)
                            || RECEIVED_WINK.equals(mXmlTag)
                            ||LHEIGHT_FT.equals(mXmlTag)
                            ||LHEIGHT_IN.equals(mXmlTag)
                            ||UHEIGHT_FT.equals(mXmlTag)
                            ||UHEIGHT_IN.equals(mXmlTag)
                            || HEIGHT_FT.equals(mXmlTag)
                            || HEIGHT_IN.equals(mXmlTag)
                            || NEW_WINKS.equals(mXmlTag)
                            || NEW_MAIL_COUNT.equals(mXmlTag)) {
                        mResponse.putInt(mXmlTag, Integer.parseInt(mXmlElement.toString()));
                    }
                    else {
                        mResponse.putString(mXmlTag, mXmlElement.toString());
                    }
                }
            }
        }
    }

    /**
     * Call this before parsing starts: startDocument reads mMulti to decide which output to build,
     * and startElement reads mType to find record boundaries.
     */
    public void setMultiResponse(boolean multi, int type) {
        mMulti = multi;
        mType = type;
    }

    /**
     * Null until a single-mode parse has started. If parsing stops with an exception, the Bundle
     * keeps whatever was stored up to that point.
     */
    public Bundle getResponse() {
        return mResponse;
    }

    /**
     * Copies the list into a new array, but the Bundles themselves are the ones the handler
     * filled. Throws NullPointerException if no multi-mode document has started on this instance.
     */
    public Bundle[] getMultiResponse() {
        return mMultiResponse.toArray(new Bundle[mMultiResponse.size()]);
    }

    /**
     * Counts record start tags rather than Bundles. It can exceed getMultiResponse().length when a
     * record carried no text, and it is 0 under TYPE_SINGLE even if a Bundle was filled.
     */
    public int getNumResponses() {
        return mMultiCount;
    }
}
