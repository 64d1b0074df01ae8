/*
 * Gives each tracked screen view, action or outcome an int code from 0 to 72 and a matching report
 * string in PAGE_REQUESTS, next to a Google Analytics tracker ID. A caller looks up the string
 * with PAGE_REQUESTS[code]. Nothing checks that the two stay in step, so each constant's value
 * must be the position of its string in the array. The class has only constants and no methods.
 * Any code outside 0 to 72 makes the lookup throw ArrayIndexOutOfBoundsException.
 */
package com.zentafen.android.matchmobile;

/**
 *
 * Page request value mapping
 *
 */
public class Analytics
{
    /**
     * google analytic tracker ID for Match android mobile
     */
    public static final String  GOOGLE_UA_CODE                      = "UA-00000000-0";

    /**
     * Each code is a zero-based index into PAGE_REQUESTS, so this first constant must stay 0 to
     * select the first string, "LoginSuccess". Values run without gaps, and the array has one
     * entry for each of them in the same order.
     */
    public static final int LOGIN_SUCCESS                           = 0;
    /**
     * Stands for the default registration flow and gives "RegSuccess". The same outcome reached
     * from the spotlight flows has its own codes, 67 and 68, with separate strings.
     */
    public static final int DEFAULT_REGISTRATION_SUCCESS            = 1;
    public static final int HOME                                    = 2;
    /**
     * Search and refine search get separate codes, so PAGE_REQUESTS[3] is "SearchPV" and
     * PAGE_REQUESTS[4] is "RefineSearchPV".
     */
    public static final int SEARCH_PAGE_VIEW                        = 3;
    public static final int REFINE_SEARCH_PAGE_VIEW                 = 4;
    public static final int WINKS_PAGE_VIEW                         = 5;
    /**
     * An event rather than a page view, so its string has no PV suffix: PAGE_REQUESTS[6] is
     * "SendWink". Naming is not uniform, though: HOME gives plain "Home" and SETTINGS gives
     * "Settings".
     */
    public static final int SEND_WINK_EVENT                         = 6;
    public static final int INBOX_TAB_PAGE_VIEW                     = 7;
    public static final int INBOX_EMAIL_PAGE_VIEW                   = 8;
    public static final int SENT_EMAIL_PAGE_VIEW                    = 9;
    public static final int SENT_ITEMS_TAB_PAGE_VIEW                = 10;
    /**
     * Gives the short string "WVMPV" at index 11, so the report name does not spell out the
     * constant name.
     */
    public static final int WHO_VIEWED_ME_PAGE_VIEW                 = 11;
    public static final int NEWS_FEED_PAGE_VIEW                     = 12;
    public static final int CONNECTIONS_PAGE_VIEW                   = 13;
    public static final int FAVORITES_PAGE_VIEW                     = 14;
    public static final int ADD_TO_FAVORITES_EVENT                  = 15;
    public static final int PROFILE_PAGE_VIEW                       = 16;
    public static final int PHOTOS_PAGE_VIEW                        = 17;
    /**
     * Three photo-upload codes give different strings: 18 gives "PhotoUploadSuccess", 38 gives
     * "PhotoUploadPV" and 55 gives "PhotoUpload". Report data for each stays apart.
     */
    public static final int UPLOAD_PHOTO_SUCCESS                    = 18;
    public static final int MY_PROFILE_PAGE_VIEW                    = 19;
    public static final int SETTINGS                                = 20;
    public static final int SUBSCRIBER_LANDING_PAGE_VIEW            = 21;
    public static final int FREE_TRIAL_TERMS                        = 22;
    public static final int RATE_CARD                               = 23;
    public static final int RATE_CARD_LEARN_MORE                    = 24;
    public static final int BILLING_INFO                            = 25;
    public static final int SUBCRIBE_CONFIRMATION_PAGE_VIEW         = 26;
    public static final int MOBILE_ADDON                            = 27;
    /**
     * Gives "AppOpen". Its closing partner, 32, gives "ApplicationClosed", so the two strings do
     * not share a naming form.
     */
    public static final int APPLICATION_OPEN                        = 28;
    /**
     * Paired with AUTO_LOGIN_FAILED at 36, and the plain login pair sits at 0 and 35. Success and
     * failure codes are not next to each other, so the strings are found by index, not by any
     * offset.
     */
    public static final int AUTO_LOGIN_SUCCESS                      = 29;
    public static final int DEFAULT_REGISTRATION_PAGE_VIEW          = 30;
    public static final int DEFAULT_REGISTRATION_FAILED             = 31;
    public static final int APPLICATION_CLOSED                      = 32;
    /**
     * Strings from here on may carry a section prefix and colon, as "SubPage:CallUs" at 33 and
     * "SubPage:ActivateOnline" at 34. The whole string, prefix included, is what PAGE_REQUESTS
     * holds.
     */
    public static final int SUB_PAGE_CALL_US_ACTION                 = 33;
    public static final int SUB_PAGE_ACTIVATE_ONLINE_ACTION         = 34;
    public static final int LOGIN_FAILED                            = 35;
    public static final int AUTO_LOGIN_FAILED                       = 36;
    public static final int SEE_ALL_PHOTOS_PAGE_VIEW                = 37;
    public static final int PHOTO_UPLOAD_PAGE_VIEW                  = 38;
    public static final int LOGIN_PAGE_VIEW                         = 39;
    public static final int LOG_OFF                                 = 40;
    /**
     * Codes 41 to 47 are the profile edit screens and 48 to 54 the matching saves, in the same
     * section order. Each save code is its edit code plus seven, as 47 and 54 for the intro, but
     * nothing in this class relies on that spacing.
     */
    public static final int MYPROFILE_EDIT_BASICS_PAGE_VIEW         = 41;
    public static final int MYPROFILE_EDIT_APPEARANCE_PAGE_VIEW     = 42;
    public static final int MYPROFILE_EDIT_INTERESTS_PAGE_VIEW      = 43;
    public static final int MYPROFILE_EDIT_LIFESTYLE_PAGE_VIEW      = 44;
    /**
     * Its string uses a different section word than the constant: PAGE_REQUESTS[45] is
     * "MyProfile:EditBackgroundPV", and the save code 52 gives "MyProfile:SaveBackground".
     */
    public static final int MYPROFILE_EDIT_VALUES_PAGE_VIEW         = 45;
    public static final int MYPROFILE_EDIT_ABOUT_MY_DATE_PAGE_VIEW  = 46;
    public static final int MYPROFILE_EDIT_INTRO_PAGE_VIEW          = 47;
    public static final int MYPROFILE_SAVE_BASICS                   = 48;
    public static final int MYPROFILE_SAVE_APPEARANCE               = 49;
    public static final int MYPROFILE_SAVE_INTERESTS                = 50;
    public static final int MYPROFILE_SAVE_LIFESTYLE                = 51;
    public static final int MYPROFILE_SAVE_VALUES                   = 52;
    public static final int MYPROFILE_SAVE_ABOUT_MY_DATE            = 53;
    public static final int MYPROFILE_SAVE_INTRO                    = 54;
    /**
     * Unlike the codes around it, this one has no "MyProfile:" prefix: index 55 gives
     * "PhotoUpload", while 56 gives "MyProfile:ViewPhotos".
     */
    public static final int MYPROFILE_PHOTO_UPLOAD_ACTION           = 55;
    public static final int MYPROFILE_VIEW_PHOTOS                   = 56;
    public static final int MYPROFILE_DASHBOARD_PAGE_VIEW           = 57;
    /**
     * Codes 58 to 61 share the "Account:" prefix, as "Account:AutoLoginSave" at 58. The account
     * dashboard view comes later, at 72, and is not part of this block.
     */
    public static final int ACCOUNT_AUTO_LOGIN_SAVE                 = 58;
    public static final int ACCOUNT_TEXT_ALERTS_SAVE                = 59;
    public static final int ACCOUNT_SUBSCRIBE_ACTION                = 60;
    public static final int ACCOUNT_WIDGET_ACTION                   = 61;
    /**
     * The spotlight page and spotlight profile views at 62 and 63 are followed by a
     * profile-sections view at 64. The registration codes tied to these two spotlight entry points
     * follow at 65 to 70.
     */
    public static final int SPOTLIGHT_PAGE_VIEW                     = 62;
    public static final int SPOTLIGHT_PROFILE_PAGE_VIEW             = 63;
    public static final int MYPROFILE_SECTIONS_PAGE_VIEW            = 64;
    /**
     * Codes 65 to 70 repeat registration page view, success and failure for each spotlight entry
     * point, with start-now and profile codes in turns. For example, 65 gives
     * "RegPVfromSpotlightStartNow" and 66 gives "RegPVfromSpotlightProfile", next to the
     * default-flow codes 30, 1 and 31.
     */
    public static final int REG_PAGE_VIEW_FROM_SPOTLIGHT_START_NOW  = 65;
    public static final int REG_PAGE_VIEW_FROM_SPOTLIGHT_PROFILE    = 66;
    public static final int REG_SUCCESS_FROM_SPOTLIGHT_START_NOW    = 67;
    public static final int REG_SUCCESS_FROM_SPOTLIGHT_PROFILE      = 68;
    public static final int REG_FAIL_FROM_SPOTLIGHT_START_NOW       = 69;
    public static final int REG_FAIL_FROM_SPOTLIGHT_PROFILE         = 70;
    /**
     * Records a tap on an ad and gives "SelectanAd" at index 71.
     */
    public static final int TAPPING_AN_AD_EVENT                     = 71;
    /**
     * The highest code, and the last array entry, so the array holds 73 strings. A new code must
     * take the next value, 73, and its string must be added at the end of PAGE_REQUESTS. Putting a
     * string in the middle would move every later string onto the wrong code.
     */
    public static final int ACCOUNT_DASHBOARD_PAGE_VIEW             = 72;


    /**
     * Constants for getting track pageview/appview/event string
     */
    public static final String[] PAGE_REQUESTS =
        {
            "LoginSuccess",                             /* LOGIN_SUCCESS */
            "RegSuccess",                               /* DEFAULT_REGISTRATION_SUCCESS */
            "Home",                                     /* HOME */
            "SearchPV",                                 /* SEARCH_PAGE_VIEW */
            "RefineSearchPV",                           /* REFINE_SEARCH_PAGE_VIEW */
            "WinksPV",                                  /* WINKS_PAGE_VIEW */
            "SendWink",                                 /* SEND_WINK_EVENT */
            "InboxTabPV",                               /* INBOX_TAB_PAGE_VIEW */
            "InboxEmailPV",                             /* INBOX_EMAIL_PAGE_VIEW */
            "SentEmailPV",                              /* SENT_EMAIL_PAGE_VIEW*/
            "SentItemsTabPV",                           /* SENT_ITEMS_TAB_PAGE_VIEW */
            "WVMPV",                                    /* WHO_VIEWED_ME_PAGE_VIEW */
            "NewsPV",                                   /* NEWS_FEED_PAGE_VIEW */
            "ConnectionsPV",                            /* CONNECTIONS_PAGE_VIEW */
            "FavoritesPV",                              /* FAVORITES_PAGE_VIEW */
            "AddToFavorites",                           /* ADD_TO_FAVORITES_EVENT */
            "ProfilePV",                                /* PROFILE_PAGE_VIEW */
            "PhotosPV",                                 /* PHOTOS_PAGE_VIEW */
            "PhotoUploadSuccess",                       /* UPLOAD_PHOTO_SUCCESS */
            "MyProfile",                                /* MY_PROFILE_PAGE_VIEW */
            "Settings",                                 /* SETTINGS */
            "SubscriberLandingPV",                      /* SUBSCRIBER_LANDING_PAGE_VIEW */
            "FreeTrialTerms",                           /* FREE_TRIAL_TERMS */
            "RateCard",                                 /* RATE_CARD*/
            "RateCardLearnMore",                        /* RATE_CARD_LEARN_MORE*/
            "BillingInfo",                              /* BILLING_INFO*/
            "SubConfirmationPV",                        /* SUBCRIBE_CONFIRMATION_PAGE_VIEW*/
            "MobileAddOn",                              /* MOBILE_ADDON*/
            "AppOpen",                                  /* APPLICATION_OPEN*/
            "AutoLoginSuccess",                         /* AUTO_LOGIN_SUCCESS*/
            "RegPV",                                    /* DEFAULT_REGISTRATION_PAGE_VIEW */
            "RegFail",                                  /* DEFAULT_REGISTRATION_FAILED */
            "ApplicationClosed",                        /* APPLICATION_CLOSED */
            "SubPage:CallUs",                           /* SUB_PAGE_CALL_US_ACTION */
            "SubPage:ActivateOnline",                   /* SUB_PAGE_ACTIVATE_ONLINE_ACTION */
            "LoginFail",                                /* LOGIN_FAILED */
            "AutoLoginFail",                            /* AUTO_LOGIN_FAILED */
            "SeeallPhotosPV",                           /* SEE_ALL_PHOTOS_PAGE_VIEW */
            "PhotoUploadPV",                            /* PHOTO_UPLOAD_PAGE_VIEW */
            "LoginScreenPV",                            /* LOGIN_PAGE_VIEW */
            "LogOff",                                   /* LOG_OFF */
            "MyProfile:EditBasicsPV",                   /* MYPROFILE_EDIT_BASICS_PAGE_VIEW */
            "MyProfile:EditAppearancePV",               /* MYPROFILE_EDIT_APPEARANCE_PAGE_VIEW */
            "MyProfile:EditInterestsPV",                /* MYPROFILE_EDIT_INTERESTS_PAGE_VIEW */
            "MyProfile:EditLifestylePV",                /* MYPROFILE_EDIT_LIFESTYLE_PAGE_VIEW */
            "MyProfile:EditBackgroundPV",               /* MYPROFILE_EDIT_VALUES_PAGE_VIEW */
            "MyProfile:EditAboutMyDatePV",              /* MYPROFILE_EDIT_ABOUT_MY_DATE_PAGE_VIEW */
            "MyProfile:EditIntroPV",                    /* MYPROFILE_EDIT_INTRO_PAGE_VIEW */
            "MyProfile:SaveBasics",                     /* MYPROFILE_SAVE_BASICS */
            "MyProfile:SaveAppearance",                 /* MYPROFILE_SAVE_APPEARANCE */
            "MyProfile:SaveInterests",                  /* MYPROFILE_SAVE_INTERESTS */
            "MyProfile:SaveLifestyle",                  /* MYPROFILE_SAVE_LIFESTYLE */
            "MyProfile:SaveBackground",                 /* MYPROFILE_SAVE_VALUES */
            "MyProfile:SaveAboutMyDate",                /* MYPROFILE_SAVE_ABOUT_MY_DATE */
            "MyProfile:SaveIntro",                      /* MYPROFILE_SAVE_INTRO */
            "PhotoUpload",                              /* MYPROFILE_PHOTO_UPLOAD_ACTION */
            "MyProfile:ViewPhotos",                     /* MYPROFILE_VIEW_PHOTOS */
            "MyProfile:DashboardPV",                    /* MYPROFILE_DASHBOARD_PAGE_VIEW */
            "Account:AutoLoginSave",                    /* ACCOUNT_AUTO_LOGIN_SAVE */
            "Account:TextAlertsSave",                   /* ACCOUNT_TEXT_ALERTS_SAVE */
            "Account:SubscribeAction",                  /* ACCOUNT_SUBSCRIBE_ACTION */
            "Account:WidgetAction",                     /* ACCOUNT_WIDGET_ACTION */
            "SpotlightPV",                              /* SPOTLIGHT_PAGE_VIEW */
            "SpotlightProfilePV",                       /* SPOTLIGHT_PROFILE_PAGE_VIEW */
            "MyProfile:SectionsPV",                     /* MYPROFILE_SECTIONS_PAGE_VIEW */
            "RegPVfromSpotlightStartNow",               /* REG_PAGE_VIEW_FROM_SPOTLIGHT_START_NOW */
            "RegPVfromSpotlightProfile",                /* REG_PAGE_VIEW_FROM_SPOTLIGHT_PROFILE */
            "RegSuccessfromSpotlightStartNow",          /* REG_SUCCESS_FROM_SPOTLIGHT_START_NOW */
            "RegSuccessfromSpotlightProfile",           /* REG_SUCCESS_FROM_SPOTLIGHT_PROFILE */
            "RegFailfromSpotlightStartNow",             /* REG_FAIL_FROM_SPOTLIGHT_START_NOW */
            "RegFailfromSpotlightProfile",              /* REG_FAIL_FROM_SPOTLIGHT_PROFILE */
            "SelectanAd",                               /* TAPPING_AN_AD_EVENT */
            "Account:DasboardPV"                        /* ACCOUNT_DASHBOARD_PAGE_VIEW */

        };

}
