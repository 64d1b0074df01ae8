/*
 * Gathers resource ids from the app's generated R class into constants under two nested holders,
 * one for styleable attribute arrays and one for view ids, so callers reach them through this
 * class. Each constant is read from R when its holder class is first initialized, and each keeps
 * the same name as its R entry. Nothing here computes anything; every member is a static field or
 * a private constructor.
 */
package com.zentafen.matchlocal;

import com.zentafen.android.matchmobile.R;

/**
 * Resource ids the app's views look up by these names: the attribute sets of its custom views and
 * the view ids of its screens.
 */
public final class ResourceIds {

    /**
     * Private so the outer class is never instantiated; it only namespaces the two holders below,
     * and each of them is initialized on its own first use.
     */
    private ResourceIds() {
    }

    /**
     * Each array here is the attribute set that obtainStyledAttributes takes for one custom view;
     * R.styleable's indexed entries for that view are positions into the same array.
     */
    public static final class StyleableAttrs {
        private StyleableAttrs() {
        }

        /**
         * The field holds the same array object as R.styleable.CircleTextView, not a copy, so its
         * elements must be left unchanged, since R and every reader share them.
         */
        public static final int[] CircleTextView = R.styleable.CircleTextView;
        public static final int[] ImageBadgeView = R.styleable.ImageBadgeView;
        public static final int[] MeListItem = R.styleable.MeListItem;
        public static final int[] RangeBarView = R.styleable.RangeBarView;
        public static final int[] RippleBackground = R.styleable.RippleBackground;
        public static final int[] TooltipView = R.styleable.TooltipView;
    }

    /**
     * Each field is an int id from R.id for findViewById and similar lookups; such a lookup
     * returns null when the searched view hierarchy holds no view with that id, so a constant only
     * finds views on screens whose layouts declare it.
     */
    public static final class ViewIds {
        private ViewIds() {
        }

        /**
         * Names match R.id one to one; renaming or deleting an id in a layout without changing its
         * line here stops the build, because R.id no longer has that field.
         */
        public static final int toolbar = R.id.toolbar;
        public static final int counter = R.id.counter;
        public static final int datePrefrenceEditText = R.id.datePrefrenceEditText;
        public static final int dateSpotsEditContainer = R.id.dateSpotsEditContainer;
        public static final int datingPrefsSelectionToolbar = R.id.datingPrefsSelectionToolbar;
        public static final int datingPrefsSingleSelection = R.id.datingPrefsSingleSelection;
        public static final int errorMessage = R.id.errorMessage;
        public static final int guideline = R.id.guideline;
        public static final int pendingBanner = R.id.pendingBanner;
        public static final int pendingMessage = R.id.pendingMessage;
        public static final int preferenceFourButton = R.id.preferenceFourButton;
        public static final int preferenceOneButton = R.id.preferenceOneButton;
        public static final int preferenceThreeButton = R.id.preferenceThreeButton;
        public static final int preferenceTwoButton = R.id.preferenceTwoButton;
        public static final int profileHeaderText = R.id.profileHeaderText;
        public static final int rejectedBanner = R.id.rejectedBanner;
        public static final int titleTextView = R.id.titleTextView;
        /**
         * The order of these fields has no effect, since each is an independent constant, so a new
         * id can be added anywhere in the list.
         */
        public static final int categoriesChipLayout = R.id.categoriesChipLayout;
        public static final int coachingMessagesCallCoachLayout = R.id.coachingMessagesCallCoachLayout;
        public static final int ctaButton = R.id.ctaButton;
        public static final int coachesOnlineRelativeLayout = R.id.coachesOnlineRelativeLayout;
        public static final int legalTextView = R.id.legalTextView;
        public static final int messagesThreadListRecyclerView = R.id.messagesThreadListRecyclerView;
        public static final int modifyAppointmentsTextView = R.id.modifyAppointmentsTextView;
        public static final int accountInfoTextView = R.id.accountInfoTextView;
        public static final int contentScrollView = R.id.contentScrollView;
        public static final int talkToACoachButton = R.id.talkToACoachButton;
        public static final int numSessionsRemainingTextView = R.id.numSessionsRemainingTextView;
        public static final int addSessionsView = R.id.addSessionsView;
        public static final int nextCoachingSessionsDetailsView = R.id.nextCoachingSessionsDetailsView;
        public static final int coachDetailsView = R.id.coachDetailsView;
        public static final int viewPager2 = R.id.viewPager2;
        public static final int coachImageView = R.id.coachImageView;
        public static final int matchWebView = R.id.matchWebView;
        public static final int progressAnimationView = R.id.progressAnimationView;
        public static final int essayLayout = R.id.essayLayout;
        public static final int panel = R.id.panel;
        public static final int cancelDoneLayout = R.id.cancelDoneLayout;
        public static final int videoTitle = R.id.videoTitle;
        public static final int category = R.id.category;
        public static final int close = R.id.close;
        public static final int expandContributorBio = R.id.expandContributorBio;
        public static final int collapseContributorBio = R.id.collapseContributorBio;
        public static final int cc = R.id.cc;
        public static final int cc_hide = R.id.cc_hide;
        public static final int overlay = R.id.overlay;
        public static final int contributorBioPage = R.id.contributorBioPage;
        public static final int contributorBio = R.id.contributorBio;
        public static final int duration = R.id.duration;
        public static final int description = R.id.description;
        public static final int contributorName = R.id.contributorName;
        public static final int thumbImage = R.id.thumbImage;
        public static final int videoView = R.id.videoView;
    }
}
