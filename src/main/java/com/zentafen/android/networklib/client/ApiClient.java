/*
 * Builds and holds one shared network client: create runs the private constructor once, which
 * configures one OkHttp builder with timeouts, a header interceptor and, on some older Android
 * versions, TLS 1.2 sockets. It then builds three Retrofit instances from that builder, for the
 * primary, CDN and auth hosts. The service interfaces created from each Retrofit are cached in
 * fields and handed out by getters, while a few are created on demand from the primary Retrofit.
 * Every request passes through HeaderInterceptor, which reads the token fields, device id and
 * static activity id at call time, so a new token applies to later calls without a rebuild. reset
 * and rebuildClients recompute the base URLs and replace every service, so callers holding older
 * service objects keep using the old hosts.
 */
package com.zentafen.android.networklib.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zentafen.android.networklib.VersionNames;
import com.zentafen.android.networklib.api.AccountApi;
import com.zentafen.android.networklib.api.CdnContentApi;
import com.zentafen.android.networklib.api.ConnectionsApi;
import com.zentafen.android.networklib.api.CoreValuesApi;
import com.zentafen.android.networklib.api.MatchVideoApi;
import com.zentafen.android.networklib.api.VideoDateApi;
import com.zentafen.android.networklib.api.ChooseOrLoseApi;
import com.zentafen.android.networklib.api.LikesApi;
import com.zentafen.android.networklib.api.SearchApi;
import com.zentafen.android.networklib.api.MatchesApi;
import com.zentafen.android.networklib.api.FeatureToggleApi;
import com.zentafen.android.networklib.api.InterestsApi;
import com.zentafen.android.networklib.api.BlockApi;
import com.zentafen.android.networklib.api.ReportApi;
import com.zentafen.android.networklib.api.SubscriptionApi;
import com.zentafen.android.networklib.api.ProductsApi;
import com.zentafen.android.networklib.api.PaymentApi;
import com.zentafen.android.networklib.api.TopSpotApi;
import com.zentafen.android.networklib.api.AnalyticsApi;
import com.zentafen.android.networklib.api.TrackingApi;
import com.zentafen.android.networklib.api.EventsApi;
import com.zentafen.android.networklib.api.VerificationApi;
import com.zentafen.android.networklib.api.UserStoriesApi;
import com.zentafen.android.networklib.api.BoostApi;
import com.zentafen.android.networklib.api.DiscoverApi;
import com.zentafen.android.networklib.api.LoginApi;
import com.zentafen.android.networklib.api.PasswordApi;
import com.zentafen.android.networklib.api.EmailApi;
import com.zentafen.android.networklib.api.LocationApi;
import com.zentafen.android.networklib.api.QuestionsApi;
import com.zentafen.android.networklib.api.FavoritesApi;
import com.zentafen.android.networklib.api.WinksApi;
import com.zentafen.android.networklib.api.MutualMatchApi;
import com.zentafen.android.networklib.api.PhoneVoicemailApi;
import com.zentafen.android.networklib.api.MessageApi;
import com.zentafen.android.networklib.api.ReviewApi;
import com.zentafen.android.networklib.api.UserSettingsApi;
import com.zentafen.android.networklib.api.PushNotificationApi;
import com.zentafen.android.networklib.api.RegistrationApi;
import com.zentafen.android.networklib.api.OnePushSearchApi;
import com.zentafen.android.networklib.api.PhotoApi;
import com.zentafen.android.networklib.api.DeviceApi;
import com.zentafen.android.networklib.api.DiscountApi;
import com.zentafen.android.networklib.api.ProfileApi;
import com.zentafen.android.networklib.api.RegionSearchApi;
import com.zentafen.android.networklib.api.VersionNamesApi;
import com.zentafen.android.networklib.api.AppConfigApi;
import com.zentafen.android.networklib.api.StatsApi;
import com.zentafen.android.networklib.api.FeedbackApi;
import com.zentafen.android.networklib.log.Logger;
import com.zentafen.android.networklib.model.json.GsonSettings;
import com.zentafen.android.networklib.display.NetworkRegion;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.util.UrlLocaleProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * Provides access to all of the api services. It also handles creating the
 * Retrofit client and its dependencies.
 */
public final class ApiClient {

    /**
     * Each scheme is joined with a host and a trailing "/" to form a Retrofit base URL;
     * apiUrlScheme is static and is overwritten by the constructor from the build type.
     */
    private static String apiUrlScheme = "https://";
    private static String authUrlScheme = "https://";
    private static String legacyUrlScheme = "http://";
    private static String cdnUrlScheme = "http://";
    String apiKey;
    /**
     * Both tokens start as "" rather than null, and the setters never store an empty or null
     * value, so only clearTokens returns them to "".
     */
    private String authToken = "";
    private String sessionToken = "";
    /**
     * String form of the UUID given to create, sent as the UMID header on every request.
     */
    private String deviceId;

    /**
     * Set once by create and never cleared; getInstance returns null until then.
     */
    private static ApiClient instance;

    /**
     * Instance of Retrofit 2 Builder class.
     */
    private Retrofit.Builder retrofitBuilder;

    /**
     * Retrofit client for the primary API endpoint.
     */
    private Retrofit retrofit;
    /**
     * Each of these gets its own OkHttpClient built from the shared builder, so all three carry
     * the same interceptor, timeouts and TLS settings.
     */
    private Retrofit retrofitCdn;
    private Retrofit retrofitAuth;

    /**
     * Service proxies filled by the init methods; if building a Retrofit throws in the
     * constructor, the exception is caught and the fields for that Retrofit and any built after it
     * stay null.
     */
    private UserSettingsApi userSettingsApi;
    private LocationApi locationApi;
    private PasswordApi passwordApi;
    private MessageApi messageApi;
    private ReviewApi reviewApi;
    private AnalyticsApi analyticsApi;
    private EventsApi eventsApi;
    private TopSpotApi topSpotApi;
    private QuestionsApi questionsApi;
    private OnePushSearchApi onePushSearchApi;
    private CdnContentApi cdnContentApi;
    private RegionSearchApi regionSearchApi;
    private DiscoverApi discoverApi;
    private FeatureToggleApi featureToggleApi;
    private FavoritesApi favoritesApi;
    private WinksApi winksApi;
    private MutualMatchApi mutualMatchApi;
    private RegistrationApi registrationApi;
    /**
     * Second RegistrationApi and ProfileApi, created from the auth Retrofit, so the same interface
     * methods are sent to the auth host instead of the primary one.
     */
    private RegistrationApi registrationApi2;
    private ProfileApi profileApi;
    private ProfileApi profileApi2;
    private CoreValuesApi coreValuesApi;
    private MatchVideoApi matchVideoApi;
    private VideoDateApi videoDateApi;
    private PhotoApi photoApi;
    private DeviceApi deviceApi;
    private StatsApi statsApi;
    private FeedbackApi feedbackApi;
    private LoginApi loginApi;
    private InterestsApi interestsApi;
    private DiscountApi discountApi;
    private AccountApi accountApi;
    private PushNotificationApi pushNotificationApi;
    private LikesApi likesApi;
    private ChooseOrLoseApi chooseOrLoseApi;
    private PhoneVoicemailApi phoneVoicemailApi;
    private ConnectionsApi connectionsApi;
    private ReportApi reportApi;
    private MatchesApi matchesApi;
    private PaymentApi paymentApi;
    private SearchApi searchApi;
    private BlockApi blockApi;
    private ProductsApi productsApi;
    private VersionNamesApi versionNames;
    private AppConfigApi appConfigApi;
    private EmailApi emailApi;
    private SubscriptionApi subscriptionApi;
    private BoostApi boostApi;
    private VerificationApi verificationApi;
    private UserStoriesApi userStoriesApi;
    /**
     * Client of the primary Retrofit, kept so cancelAllRequests can reach its dispatcher.
     */
    private OkHttpClient okHttpClient;
    /**
     * Single background thread on which the primary Retrofit delivers Callback results; the CDN
     * and auth Retrofits do not set it.
     */
    private final java.util.concurrent.Executor callbackExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Static and read by the interceptor on every request; while it is null or empty, the
     * UserEventActivityId header is not added.
     */
    private static String userEventActivityId;
    /**
     * Used for the User-Agent, the environment and site code lookups for the life of the
     * singleton.
     */
    private final Context context;

    private ApiClient(Context _context,
                      String buildType,
                      UUID deviceId,
                      String _apiKey) {
        context = _context;
        this.deviceId = deviceId.toString();
        apiKey = _apiKey;
        // The environment is set before any Retrofit is built, since the base URL getters read
        // their hosts from VersionNames.
        VersionNames.getInstance().setEnvironment(NetworkRegion.getEnvironment(context));
        // Case-sensitive substring check: "debug" or "internaldebug" select http, while "Debug" or
        // "release" select https.
        if (buildType.contains("debug")) {
            apiUrlScheme = "http://";
        } else {
            apiUrlScheme = "https://";
        }
        try {
            // One builder feeds all three Retrofits in order; if the primary build throws, the CDN
            // and auth builds are skipped and the error is only printed.
            OkHttpClient.Builder builder = createClientBuilder();
            buildPrimaryRetrofit(builder);
            buildCdnRetrofit(builder);
            buildAuthRetrofit(builder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Method that returns an instance of Singleton.
     *
     * @return the singleton instance, or null if it has not been created yet
     */
    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Creates the singleton {@link com.zentafen.android.networklib.client.ApiClient} on the first call and returns it.
     *
     * @return an instance of current singleton.
     */
    public static ApiClient create(Context applicationContext,
                                   String buildType,
                                   UUID deviceId,
                                   String apiKey) {
        // Later calls return the first instance and ignore their arguments, so a different build
        // type, device id or key passed afterwards has no effect.
        if (instance == null) {
            instance = new ApiClient(applicationContext, buildType, deviceId, apiKey);
        }
        return instance;
    }

    public MutualMatchApi getMutualMatchApi() {
        return mutualMatchApi;
    }

    public WinksApi getWinksApi() {
        return winksApi;
    }

    public RegistrationApi getRegistrationApi() {
        return registrationApi;
    }

    /**
     * Returns the RegistrationApi bound to the auth host.
     */
    public RegistrationApi getRegistrationApi2() {
        return registrationApi2;
    }

    public DiscountApi getDiscountApi() {
        return discountApi;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }


    public ProfileApi getProfileApi() {
        return profileApi;
    }

    /**
     * Returns the ProfileApi bound to the auth host.
     */
    public ProfileApi getProfileApi2() {
        return profileApi2;
    }

    public CoreValuesApi getCoreValuesApi() {
        return coreValuesApi;
    }

    public MatchVideoApi getMatchVideoApi() {
        return matchVideoApi;
    }

    public VideoDateApi getVideoDateApi() {
        return videoDateApi;
    }

    public PhotoApi getPhotoApi() {
        return photoApi;
    }

    public DeviceApi getDeviceApi() {
        return deviceApi;
    }

    public FavoritesApi getFavoritesApi() {
        return favoritesApi;
    }

    public LikesApi getLikesApi() {
        return likesApi;
    }

    public ChooseOrLoseApi getChooseOrLoseApi() {
        return chooseOrLoseApi;
    }

    public ReportApi getReportApi() {
        return reportApi;
    }

    public MatchesApi getMatchesApi() {
        return matchesApi;
    }

    public VersionNamesApi getVersionNames() {
        return versionNames;
    }

    public PaymentApi getPaymentApi() {
        return paymentApi;
    }

    public SearchApi getSearchApi() {
        return searchApi;
    }

    public BlockApi getBlockApi() {
        return blockApi;
    }

    public VerificationApi getVerificationApi() {
        return verificationApi;
    }

    public EmailApi getEmailApi() {
        return emailApi;
    }

    public AppConfigApi getAppConfigApi() {
        return appConfigApi;
    }

    public PhoneVoicemailApi getPhoneVoicemailApi() {
        return phoneVoicemailApi;
    }

    public QuestionsApi getQuestionsApi() {
        return questionsApi;
    }

    public BoostApi getBoostApi() {
        return boostApi;
    }

    public SubscriptionApi getSubscriptionApi() {
        return subscriptionApi;
    }

    /**
     * Builds the Accept-Language value. If the request header LanguageFromUrlCode parses as true
     * (Boolean.parseBoolean ignores case), the language comes from UrlLocaleProvider; otherwise
     * from the device default locale. Site code 1 always gives "en-US"; any other joins language
     * and default country, e.g. "fr" and "CA" give "fr-CA", and an empty country gives "fr-".
     */
    private static String getAcceptLanguage(final Request request) {
        String language;
        final boolean remoteConfigIsRequired = Boolean.parseBoolean(request.header("LanguageFromUrlCode"));
        if (remoteConfigIsRequired) {
            UrlLocaleProvider account = UrlLocaleProvider.getInstance();
            String languageName = account.getLocale().getLanguage();
            language = languageName.toLowerCase();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        int siteCode = RemoteConfig.getSiteCode();
        String langCountry = siteCode == 1 ? "en-US" : String.format(Locale.US,
                "%s-%s",
                language,
                Locale.getDefault().getCountry());
        return langCountry;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Empty strings are ignored, so only clearTokens can remove a token; a null argument throws
     * NullPointerException from isEmpty.
     */
    public void setAuthToken(final String authToken) {
        Logger.debug("MatchClient", "setAuthToken");
        if (authToken.isEmpty()) {
            return;
        }
        this.authToken = authToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Prefers the auth token and falls back to the session token when it is null or empty, e.g.
     * auth "" and session "s1" gives "s1".
     */
    public String getEffectiveToken() {
        return TextUtils.isEmpty(authToken) ? sessionToken : authToken;
    }

    public void setSessionToken(final String sessionToken) {
        Logger.debug("MatchClient", "setSessionToken");
        if (sessionToken.isEmpty()) {
            return;
        }
        this.sessionToken = sessionToken;
    }

    /**
     * Resets to "" rather than null, so appendClientTag in addAuthorization always receives a
     * non-null string.
     */
    public void clearTokens() {
        authToken = "";
        sessionToken = "";
    }

    /**
     * Adds Authorization only when the request has none, so a header set on a service method wins.
     * The value is the auth token (not getEffectiveToken) plus the suffix from
     * UserAgent.appendClientTag; with no auth token, the header holds only that suffix.
     */
    private Request addAuthorization(final Request request) {
        if (request.header("Authorization") == null) {
            return RequestHeaders.setHeader(request, "Authorization", UserAgent.appendClientTag(getAuthToken()));
        }
        return request;
    }

    /**
     * Creates every primary-host service from one Retrofit; a null argument leaves all fields
     * unchanged. Retrofit.create returns a proxy for the interface, so adding a service means an
     * interface, a field, a line here and a getter.
     */
    private void initPrimaryApis(final Retrofit retrofitValue) {
        if (retrofitValue != null) {
            mutualMatchApi = retrofitValue.create(MutualMatchApi.class);
            winksApi = retrofitValue.create(WinksApi.class);
            registrationApi = retrofitValue.create(RegistrationApi.class);
            profileApi = retrofitValue.create(ProfileApi.class);
            photoApi = retrofitValue.create(PhotoApi.class);
            deviceApi = retrofitValue.create(DeviceApi.class);
            statsApi = retrofitValue.create(StatsApi.class);
            likesApi = retrofitValue.create(LikesApi.class);
            chooseOrLoseApi = retrofitValue.create(ChooseOrLoseApi.class);
            favoritesApi = retrofitValue.create(FavoritesApi.class);
            reportApi = retrofitValue.create(ReportApi.class);
            matchesApi = retrofitValue.create(MatchesApi.class);
            pushNotificationApi = retrofitValue.create(PushNotificationApi.class);
            accountApi = retrofitValue.create(AccountApi.class);
            feedbackApi = retrofitValue.create(FeedbackApi.class);
            loginApi = retrofitValue.create(LoginApi.class);
            interestsApi = retrofitValue.create(InterestsApi.class);
            versionNames = retrofitValue.create(VersionNamesApi.class);
            paymentApi = retrofitValue.create(PaymentApi.class);
            searchApi = retrofitValue.create(SearchApi.class);
            blockApi = retrofitValue.create(BlockApi.class);
            verificationApi = retrofitValue.create(VerificationApi.class);
            emailApi = retrofitValue.create(EmailApi.class);
            discountApi = retrofitValue.create(DiscountApi.class);
            appConfigApi = retrofitValue.create(AppConfigApi.class);
            connectionsApi = retrofitValue.create(ConnectionsApi.class);
            userSettingsApi = retrofitValue.create(UserSettingsApi.class);
            locationApi = retrofitValue.create(LocationApi.class);
            messageApi = retrofitValue.create(MessageApi.class);
            reviewApi = retrofitValue.create(ReviewApi.class);
            analyticsApi = retrofitValue.create(AnalyticsApi.class);
            eventsApi = retrofitValue.create(EventsApi.class);
            phoneVoicemailApi = retrofitValue.create(PhoneVoicemailApi.class);
            topSpotApi = retrofitValue.create(TopSpotApi.class);
            onePushSearchApi = retrofitValue.create(OnePushSearchApi.class);
            productsApi = retrofitValue.create(ProductsApi.class);
            discoverApi = retrofitValue.create(DiscoverApi.class);
            questionsApi = retrofitValue.create(QuestionsApi.class);
            passwordApi = retrofitValue.create(PasswordApi.class);
            boostApi = retrofitValue.create(BoostApi.class);
            subscriptionApi = retrofitValue.create(SubscriptionApi.class);
            featureToggleApi = retrofitValue.create(FeatureToggleApi.class);
            userStoriesApi = retrofitValue.create(UserStoriesApi.class);
            coreValuesApi = retrofitValue.create(CoreValuesApi.class);
            matchVideoApi = retrofitValue.create(MatchVideoApi.class);
            videoDateApi = retrofitValue.create(VideoDateApi.class);
        }
    }

    /**
     * Services served from the CDN host; skipped when the Retrofit is null.
     */
    private void initCdnApis(final Retrofit retrofitValue) {
        if (retrofitValue != null) {
            cdnContentApi = retrofitValue.create(CdnContentApi.class);
            regionSearchApi = retrofitValue.create(RegionSearchApi.class);
        }
    }

    /**
     * Auth-host copies of two primary services; skipped when the Retrofit is null.
     */
    private void initAuthApis(final Retrofit retrofitValue) {
        if (retrofitValue != null) {
            registrationApi2 = retrofitValue.create(RegistrationApi.class);
            profileApi2 = retrofitValue.create(ProfileApi.class);
        }
    }

    /**
     * Timeouts are 90 seconds to connect and to write, and 10 seconds between reads. The
     * interceptor and TLS settings live on the builder, so every client built from it inherits
     * them.
     */
    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder()
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(90, TimeUnit.SECONDS);
        addHeaderInterceptor(builder);
        return enableTls12(builder);
    }

    private void buildPrimaryRetrofit(OkHttpClient.Builder builder) {
        // Only the primary Retrofit parses dates with GsonSettings.CONFIG and adapts RxJava 2
        // return types; the CDN and auth Retrofits use a default Gson and plain Call.
        Gson gson = new GsonBuilder().setDateFormat(GsonSettings.CONFIG).create();
        // Assigned before the Retrofit is built, so cancelAllRequests reaches the client that the
        // primary services use.
        okHttpClient = builder.build();
        // RxJava2CallAdapterFactory.createAsync makes observables run their calls through OkHttp's
        // asynchronous enqueue instead of blocking the subscribing thread.
        retrofitBuilder = new Retrofit.Builder().baseUrl(getPrimaryBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.createAsync())
                .callbackExecutor(callbackExecutor).client(okHttpClient);
        retrofit = retrofitBuilder.build();
        initPrimaryApis(retrofit);
    }

    /**
     * Calls enableTls12 on the shared builder again before building; outside its API range that
     * returns the builder unchanged.
     */
    private void buildAuthRetrofit(OkHttpClient.Builder builder) {
        retrofitAuth = new Retrofit.Builder()
                .baseUrl(getAuthBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(enableTls12(builder).build()).build();
        initAuthApis(retrofitAuth);
    }

    /**
     * Same pattern as the auth Retrofit, with the CDN base URL.
     */
    private void buildCdnRetrofit(OkHttpClient.Builder builder) {
        retrofitCdn = new Retrofit.Builder()
                .baseUrl(getCdnBaseUrlPath())
                .addConverterFactory(GsonConverterFactory.create())
                .client(enableTls12(builder).build())
                .build();
        initCdnApis(retrofitCdn);
    }

    /**
     * Runs on every call of each client built by createClientBuilder. It sets sitecode,
     * User-Agent, UMID, the optional activity id, Authorization and Accept-Language in that order,
     * then removes the LanguageFromUrlCode marker before the request is sent.
     */
    private class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(final Chain chain) throws IOException {
            Request request = chain.request();
            // The site code here comes from RemoteConfig, while the base URLs use
            // NetworkRegion.getSiteCode.
            request = RequestHeaders.addHeader(request, "sitecode", String.valueOf(RemoteConfig.getSiteCode()));
            // The User-Agent is rebuilt for every request, looking up package info and display
            // metrics each time.
            request = RequestHeaders.setHeader(request, "User-Agent", UserAgent.getUserAgent(context));
            request = RequestHeaders.setHeader(request, "UMID", deviceId);
            if (!TextUtils.isEmpty(ApiClient.getUserEventActivityId())) {
                request = RequestHeaders.setHeader(request, "UserEventActivityId", ApiClient.getUserEventActivityId());
            }
            // The LanguageFromUrlCode header must still be present when getAcceptLanguage reads
            // it, so it is removed only afterwards.
            Request trueRequest = addAuthorization(request);
            String localeCode = getAcceptLanguage(trueRequest);
            if (localeCode != null) {
                trueRequest = RequestHeaders.setHeader(trueRequest, "Accept-Language", localeCode);
            }
            // Strips the marker so it is not sent to the server.
            trueRequest = RequestHeaders.removeHeader(trueRequest, "LanguageFromUrlCode");
            return chain.proceed(trueRequest);

        }
    }

    private void addHeaderInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new HeaderInterceptor());
    }

    /**
     * Starts from a new builder and rebuilds all three Retrofits from the current base URLs,
     * replacing every service field. Unlike in the constructor, any exception propagates to the
     * caller.
     */
    public void rebuildClients() {
        retrofitBuilder = null;
        retrofit = null;
        retrofitCdn = null;
        retrofitAuth = null;
        OkHttpClient.Builder builder = createClientBuilder();
        buildPrimaryRetrofit(builder);
        buildAuthRetrofit(builder);
        buildCdnRetrofit(builder);
    }

    /**
     * Drops the tokens and builds the clients again for the environment now selected.
     */
    public void reset() {
        // Tokens are cleared and the environment set before the rebuild, since the new base URLs
        // are read from VersionNames during rebuildClients.
        clearTokens();
        VersionNames.getInstance().setEnvironment(NetworkRegion.getEnvironment(context));
        rebuildClients();
    }

    public PasswordApi getPasswordApi() {
        return passwordApi;
    }

    public UserSettingsApi getUserSettingsApi() {
        return userSettingsApi;
    }

    public LocationApi getLocationApi() {
        return locationApi;
    }

    public ConnectionsApi getConnectionsApi() {
        return connectionsApi;
    }

    public StatsApi getStatsApi() {
        return statsApi;
    }

    public FeedbackApi getFeedbackApi() {
        return feedbackApi;
    }

    public LoginApi getLoginApi() {
        return loginApi;
    }

    public InterestsApi getInterestsApi() {
        return interestsApi;
    }

    public PushNotificationApi getPushNotificationApi() {
        return pushNotificationApi;
    }

    /**
     * Unlike the cached getters, this and the next three create a new proxy on each call from the
     * current primary Retrofit, so they follow rebuildClients; they throw NullPointerException if
     * the primary Retrofit was never built.
     */
    public TrackingApi getTrackingApi() {
        return retrofit.create(TrackingApi.class);
    }

    public com.zentafen.android.networklib.api.SurveyApi getSurveyApi() {
        return retrofit.create(com.zentafen.android.networklib.api.SurveyApi.class);
    }

    public com.zentafen.android.networklib.api.UserNotificationSettingsApi getUserNotificationSettingsApi() {
        return retrofit.create(com.zentafen.android.networklib.api.UserNotificationSettingsApi.class);
    }

    public com.zentafen.android.networklib.api.SuperLikesApi getSuperLikesApi() {
        return retrofit.create(com.zentafen.android.networklib.api.SuperLikesApi.class);
    }

    public MessageApi getMessageApi() {
        return messageApi;
    }

    public ReviewApi getReviewApi() {
        return reviewApi;
    }

    public TopSpotApi getTopSpotApi() {
        return topSpotApi;
    }

    public ProductsApi getProductsApi() {
        return productsApi;
    }

    /**
     * Returns the UserStoriesApi created in initPrimaryApis.
     */
    public UserStoriesApi getProductService() {
        return userStoriesApi;
    }

    public DiscoverApi getDiscoverApi() {
        return discoverApi;
    }

    public FeatureToggleApi getFeatureToggleApi() {
        return featureToggleApi;
    }

    /**
     * Scheme plus the host for the current site code plus "/", since Retrofit requires a base URL
     * ending in "/". It is read only while building, so a later site code change needs
     * rebuildClients.
     */
    public String getPrimaryBaseUrl() {
        return apiUrlScheme + VersionNames.getInstance().getApiHost(getSiteCode()) + "/";
    }

    private String getAuthBaseUrl() {
        return authUrlScheme + VersionNames.getInstance().getAuthHost(getSiteCode()) + "/";
    }

    private String getCdnBaseUrlPath() {
        return cdnUrlScheme + VersionNames.getInstance().getCdnHost(getSiteCode()) + "/";
    }

    /**
     * Looked up through NetworkRegion with the stored context on every call.
     */
    public int getSiteCode() {
        // current site code
        return NetworkRegion.getSiteCode(context);
    }

    public OnePushSearchApi getOnePushSearchApi() {
        return onePushSearchApi;
    }

    public CdnContentApi getCdnContentApi() {
        return cdnContentApi;
    }

    public RegionSearchApi getRegionSearchApi() {
        return regionSearchApi;
    }

    public static String getUserEventActivityId() {
        return userEventActivityId;
    }

    /**
     * Takes effect on the next request, since the interceptor reads the field each time; null or
     * empty stops the header from being added.
     */
    public static void setUserEventActivityId(final String activityId) {
        userEventActivityId = activityId;
    }

    /**
     * Static, but reads the site code through the singleton, so it throws NullPointerException
     * before create has run.
     */
    public static String getCdnBaseUrl() {
        return VersionNames.getInstance().getCdnBaseUrl(ApiClient.getInstance().getSiteCode());
    }

    /**
     * Acts only on API levels 19 to 21 (KITKAT up to, not including, LOLLIPOP_MR1); elsewhere the
     * builder is returned untouched. It builds a TLSv1.2 SSLContext over the default trust manager
     * and installs Tls12SocketFactory so every socket enables TLS 1.2. Any exception is logged,
     * and the builder keeps whatever was set before the failure.
     */
    private OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Logger.debug("MatchClient", "Migrating TLSv1.0 to TLSv1.2");
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                        .getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                X509TrustManager trustManager = (trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) ? (X509TrustManager) trustManagers[0] : null;

                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);
                // Specs are tried in order: MODERN_TLS limited to TLS 1.2, then COMPATIBLE_TLS.
                // CLEARTEXT is listed so plain http base URLs, such as the debug API scheme or the
                // CDN scheme, still work, because OkHttp refuses http unless CLEARTEXT is among
                // the specs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
                Logger.debug("MatchClient", "Migrated TLSv1.0 to TLSv1.2");
            } catch (Exception exc) {
                Logger.error("MatchClient", "Error while setting TLS 1.2", exc);
            }
        }
        return builder;
    }

    /**
     * Cancels queued and running calls on the primary client's dispatcher; does nothing before
     * that client exists.
     */
    public void cancelAllRequests() {
        if (okHttpClient != null) {
            Dispatcher dispatcher = okHttpClient.dispatcher();
            if (dispatcher != null) {
                dispatcher.cancelAll();
            }
        }
    }
}
