/*
 * Keeps the app's per-user state in a preferences store that a helper class wraps with Base64
 * encoding, and turns answer codes from the network into display text. Nearly every getter and
 * setter reads or writes one fixed preference key, and the getter supplies a default when the key
 * is absent. The user id, username and password pass through encrypt before they are stored and
 * through decrypt when they are read. Both methods XOR each 4-byte block with the value from rand,
 * so applying the transform again restores the original bytes. signOut clears the credentials,
 * search filters, counters and analytics id together.
 */
package com.zentafen.android.matchmobile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Each instance holds a Context, a reusable Toast and the preferences handle, so callers build one
 * instance from a Context before using any instance method; the static helpers need no instance.
 */
public class Genetics implements Constants {
	
	/**
	 * Each of these five keys names a preference entry and is also used as the key of the same
	 * value in the Bundle that getAnalyticsData returns.
	 */
	public static final String MOBILE_ID = "com.zentafen.MobileId";
	public static final String DEVICE_OS = "com.zentafen.DeviceOs";
	public static final String APP_VERSION = "com.zentafen.AppVersion";
	public static final String ANALYTICS_ID = "com.zentafen.AnalyticsId";
	public static final String DEVICE_NAME = "com.zentafen.DeviceName";
	
	/**
	 * Used for the Toast and for the package-manager lookup in getVersion.
	 */
	private Context mContext;
	/**
	 * A single Toast is kept so that repeated showToast calls change its text rather than build a
	 * new toast each time.
	 */
	private Toast mToast;
	/**
	 * Static and shared by every instance; rand overwrites it on each call.
	 */
	private static int lastRandom = 0;
	/**
	 * Every persisted value in this class goes through this one store.
	 */
	private MatchBase64SharedPreferences mSharedPreferences;
	
	private static final int FIVE = 5;
	private static final int THIRTY_ONE = 31;
	private static final int ELEVEN = 11;
	
	/**
	 * The Toast is built with empty text and a long duration; showToast fills in the text later.
	 */
	public Genetics( Context context ) {
		mContext = context;
		
		mToast = new Toast( mContext );
		mToast = Toast.makeText( mContext, "", Toast.LENGTH_LONG );
		
		// The preferences handle comes from a static factory given the Context, so instances built
		// from the same Context reach the same stored values.
		mSharedPreferences = MatchBase64SharedPreferences.getBase64EncodedSharedPreferences( context );
	}
	
	/**
	 * Nulling the username and password goes through encrypt, which passes null through unchanged,
	 * so the stored values become null and the getters then return null.
	 */
	public void signOut() {
		setUsername( null );
		setPassword( null );
		setAuthToken( null );
		// A null Bundle makes saveSearchParameters write its default ranges and null filters
		// instead of clearing every key.
		saveSearchParameters(null);
		
		setProfilesViewed( 0 );
		setNagMultipler( 1 );

		// Only the analytics id is removed; the mobile id, OS, app version and device name stay
		// stored.
		updateAnalyticsData( ANALYTICS_ID, null );
	}

	/**
	 * Calling this again while the toast is on screen replaces its text.
	 */
	public void showToast( String text ) {
		mToast.setText( text );
		mToast.show();
	}
	
	/**
	 * Any of the five keys that was never stored comes back as a null string in the Bundle.
	 */
	public Bundle getAnalyticsData() {
		Bundle data = new Bundle();
		
		data.putString( MOBILE_ID, mSharedPreferences.getString( MOBILE_ID, null ) );
		data.putString( DEVICE_OS, mSharedPreferences.getString( DEVICE_OS, null ) );
		data.putString( APP_VERSION, mSharedPreferences.getString( APP_VERSION, null ) );
		data.putString( ANALYTICS_ID, mSharedPreferences.getString( ANALYTICS_ID, null ) );
		data.putString( DEVICE_NAME, mSharedPreferences.getString( DEVICE_NAME, null ) );

		return data;
	}
	
	/**
	 * The key is stored exactly as given, so callers should pass one of the five constants above
	 * for getAnalyticsData to return it.
	 */
	public void updateAnalyticsData( String key, String data ) {
		mSharedPreferences.putString( key, data );
	}
	
	/**
	 * Looks through every provider, including disabled ones, and keeps the best cached fix; it
	 * returns null when no provider has a cached location.
	 */
	public Location getLastKnownLocation(Context appContext) {
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getAllProviders();
        Location bestLocation = null;
        boolean previousEnabled = false;
        for (String provider : providers) {
        	
        	// Once an enabled provider has been chosen, skip disabled ones
        	if( !previousEnabled || lm.isProviderEnabled( provider ) ) {
	            // This call returns null when the provider has no cached fix, and such providers
	            // are skipped.
	            Location l = lm.getLastKnownLocation(provider);
	            if( l != null ) {
	            	// The first non-null fix is taken outright. A later fix replaces it if its
	            	// accuracy radius is smaller, or if it is more than 600000 ms (ten minutes)
	            	// newer. For example, a best fix of 50 m at time T loses to a 20 m fix, and
	            	// also to a 100 m fix taken at T + 700000.
	            	if( bestLocation == null ) {
	            		bestLocation = l;
	            		// Recording whether the provider that gave the chosen fix is enabled
	            		// decides whether disabled providers are still looked at in later
	            		// iterations.
	            		previousEnabled = lm.isProviderEnabled( provider );
	            	} else if( ( l.getAccuracy() < bestLocation.getAccuracy() ) || ( ( l.getTime() - bestLocation.getTime() ) > 600000L ) ) {
	            		bestLocation = l;
	            		previousEnabled = lm.isProviderEnabled( provider );
	            	}
	            }
        	}
        }
        return bestLocation;
    }
	
	/**
	 * Returns the installed versionName, or the literal fallback below if the package lookup
	 * throws.
	 */
	public String getVersion() {
		String version = "1.9.0";
		try {
			// Flags 0 requests only basic package information, which includes versionName.
			PackageInfo pi = mContext.getPackageManager().getPackageInfo( mContext.getPackageName(), 0);
			version = pi.versionName;
		} catch(Exception e) { }
		
		return version;
	}
	
	public boolean showAds() {
		return false;
	}
	
	public void setShowAds(boolean bool) {
	}
	
	//Alert settings
	public String getAlertsPhoneNumber(){
        // An empty string, not null, is returned when no alert number was saved.
        return mSharedPreferences.getString( "com.zentafen.alerts.phone.number", "" );
	}
	
	public void setSpotlightProfileId(int id){
		mSharedPreferences.putInt( "com.zentafen.spotlight.profile.id", id );
	}
	
	public void setAlertsPhoneNumber(String phoneNumber){
		mSharedPreferences.putString( "com.zentafen.alerts.phone.number", phoneNumber );
	}
	
	public boolean emailAlertsEnabled(){
		return mSharedPreferences.getBoolean( "com.zentafen.alerts.email", false );
	}
	
	public void setEmailAlerts(boolean enabled){
		mSharedPreferences.putBoolean( "com.zentafen.alerts.email", enabled );
	}
	
	public boolean winkAlertsEnabled(){
		return mSharedPreferences.getBoolean( "com.zentafen.alerts.winks", false );
	}
	
	public void setWinkAlerts(boolean enabled){
		mSharedPreferences.putBoolean( "com.zentafen.alerts.winks", enabled );
	}
	
	/**
	 * Returns 0 when no spotlight profile was stored.
	 */
	public int getSpotlightProfileId(){
		int spotlightPID = mSharedPreferences.getInt("com.zentafen.spotlight.profile.id",0);
		return spotlightPID;
	}
	
	//Nag Dialog
	public int getProfileCompleteNagInterval(){
		// The interval defaults to 8 days when it was never set.
		int profileNagIntervalDays = mSharedPreferences.getInt("com.zentafen.profile.complete.nag.interval",8);
		return profileNagIntervalDays;
	}
	
	public void setProfileCompleteNagInterval(int numDays){
		mSharedPreferences.putInt( "com.zentafen.profile.complete.nag.interval", numDays );
	}
	
	/**
	 * Defaults to 1, the same value signOut resets it to.
	 */
	public int getNagMultipler(){
		int nagMultiplier = mSharedPreferences.getInt("com.zentafen.nag.multiplier",1);
		return nagMultiplier;
	}
	
	public void setNagMultipler(int numDays){
		mSharedPreferences.putInt( "com.zentafen.nag.multiplier", numDays );
	}
	
	//Nag Dialog
	public int getProfilesViewed(){
		// Defaults to 0, the same value signOut resets it to.
		int numProfilesViewed = mSharedPreferences.getInt("com.zentafen.profiles.viewed",0);
		return numProfilesViewed;
	}
	
	public void setProfilesViewed(int numProfiles){
		mSharedPreferences.putInt( "com.zentafen.profiles.viewed", numProfiles );
	}
	
	//Photos
	public int getPrimaryPhotoId(){
		int primaryPhotoId = mSharedPreferences.getInt("com.zentafen.primary.photo.id",0);
		return primaryPhotoId;
	}
	
	public void setPrimaryPhotoId(int primaryPhotoId){
		mSharedPreferences.putInt( "com.zentafen.primary.photo.id", primaryPhotoId );
	}
	
	//Profile
	public boolean hasProfile(){
		// The primitive returned by getBoolean is boxed into a Boolean and then unboxed again on
		// return, which leaves the value unchanged.
		Boolean hasProfile = mSharedPreferences.getBoolean( "com.zentafen.has.profile", false );
		
		return hasProfile.booleanValue();
	}
	
	public void setHasProfile( boolean hasProfile ) {
		mSharedPreferences.putBoolean( "com.zentafen.has.profile", hasProfile );
	}
	
	//Settings
	public boolean autoSignIn(){
		// This is the only boolean here that defaults to true, so auto sign-in is on until it is
		// explicitly turned off.
		Boolean autoSignIn = mSharedPreferences.getBoolean( "com.zentafen.auto.sign.in", true );
		return autoSignIn.booleanValue();
	}
	
	public void setAutoSignIn( boolean autoSignIn ) {
		mSharedPreferences.putBoolean( "com.zentafen.auto.sign.in", autoSignIn );
	}
	
	public String getAuthToken() {
		// Stored in plain form, unlike the username and password, and null after signOut.
		String authtoken = mSharedPreferences.getString( "com.zentafen.authtoken", null );
		return authtoken;
	}
	
	public void setAuthToken( String authtoken ) {
		mSharedPreferences.putString( "com.zentafen.authtoken",  authtoken );
	}
	
	public int getUserid(){
		
		// A missing entry yields 0. Otherwise the decrypted text must be a decimal integer, or
		// Integer.parseInt throws NumberFormatException.
		String userid = mSharedPreferences.getString( "com.zentafen.user.id", null );
		int val = ( userid == null ) ? 0 : Integer.parseInt( decrypt( userid ) );
		return val;
	}
	
	public void setUserid( int userid ){
		// The id is turned into decimal text before encrypting, which is the form getUserid parses
		// back.
		mSharedPreferences.putString( "com.zentafen.user.id",  encrypt( Integer.toString( userid ) ) );
	}
	
	public String getUsername() {
		// decrypt returns null for a null input, so a missing username reads as null.
		String userid = mSharedPreferences.getString( "com.zentafen.username", null );
		return decrypt( userid );
	}
	
	public void setUsername( String username ) {
		mSharedPreferences.putString( "com.zentafen.username",  encrypt( username ) );
	}
	
	public String getPassword(){
		// Read back through decrypt, the inverse of the encrypt call in setPassword.
		String password = mSharedPreferences.getString( "com.zentafen.password", null );
		return decrypt( password );
	}
	
	public void setPassword( String password ) {
		mSharedPreferences.putString( "com.zentafen.password",  encrypt( password ) );
	}
	
	public boolean getBasicSub() {
		Boolean basicSub = mSharedPreferences.getBoolean( "com.zentafen.basic.sub", false );
		
		return basicSub.booleanValue();
	}
	
	public void setBasicSub( boolean basic ) {
		mSharedPreferences.putBoolean( "com.zentafen.basic.sub", basic );
	}
	
	public String getSubConfirmationPage() {
		String haveSubConfirmationPage = mSharedPreferences.getString( "com.zentafen.sub.confirmation.page", null );
		return haveSubConfirmationPage;
	}
	
	public void setSubConfirmationPage( String flowId ) {
		mSharedPreferences.putString( "com.zentafen.sub.confirmation.page", flowId );
	}
	
	public String getFreeTrialLink() {
		String trialLink = mSharedPreferences.getString( "com.zentafen.free.trial.link", null );
		return trialLink;
	}
	
	public void setFreeTrialLink( String link ) {
		mSharedPreferences.putString( "com.zentafen.free.trial.link", link );
	}
	
	public String getMatchNumber() {
		// Defaults to the string "0" rather than null when no number was stored.
		return mSharedPreferences.getString( "com.zentafen.phone.number", "0" );
	}
	
	public void setMatchNumber( String phoneNumber ) {
		mSharedPreferences.putString( "com.zentafen.phone.number", phoneNumber );
	}

	//SMS Stuff
	public String getComposeMessage(){
		String value = mSharedPreferences.getString( "com.zentafen.compose.message", null );
		return value;
	}
	
	public void setComposeMessage( String value ) {
		mSharedPreferences.putString( "com.zentafen.compose.message", value );
	}
	
	public String getComposeSubject(){
		String value = mSharedPreferences.getString( "com.zentafen.compose.subject", null );
		return value;
	}
	
	public void setComposeSubject( String value ) {
		mSharedPreferences.putString( "com.zentafen.compose.subject", value );
	}
	
	public void setPartialProfile(boolean ppValue){
		mSharedPreferences.putBoolean( "com.zentafen.partial.profile", ppValue );
	}
	
	public boolean isPartialProfile(){
		Boolean partialProfile = mSharedPreferences.getBoolean( "com.zentafen.partial.profile", false );
		return partialProfile.booleanValue();
	}
	
	public boolean getUseLocation() {
		Boolean value = mSharedPreferences.getBoolean( "com.zentafen.use.current.location", false );

		return value.booleanValue();
	}
	
	public void setUseLocation( boolean value ) {
		mSharedPreferences.putBoolean( "com.zentafen.use.current.location", value );
	}
	
	public boolean getAskOnceUseLocation(){
		Boolean value = mSharedPreferences.getBoolean( "com.zentafen.ask.use.location", false );
		return value.booleanValue();
	}
	
	public void setAskOnceUseLocation( boolean value ){
		mSharedPreferences.putBoolean( "com.zentafen.ask.use.location", value );
	}
	
	public void setfirstLoginAfterRegistration(boolean value) {
		mSharedPreferences.putBoolean( "com.zentafen.first.login.after.reg", value );
	}
	
	public boolean firstLoginAfterRegistration() {
		Boolean value = mSharedPreferences.getBoolean( "com.zentafen.first.login.after.reg", false );
		return value.booleanValue();
	}
	
	public void setEverLoggedIn(boolean value) {
		mSharedPreferences.putBoolean( "com.zentafen.ever.logged.in", value );
	}
	
	public boolean getEverLoggedIn(){
		Boolean value = mSharedPreferences.getBoolean( "com.zentafen.ever.logged.in", false );
		return value.booleanValue();
	}
	
	public int getServerEnvironment( boolean isMyApp ) {
		// Whenever isMyApp is false the result is 0, whatever value was stored.
		return (isMyApp) ? mSharedPreferences.getInt( "com.zentafen.server.environment", 0 ) : 0;
	}
	
	public void setServerEnvironment( int env, boolean isMyApp ) {
		// When isMyApp is false, the call does nothing and the stored environment keeps its value.
		if( isMyApp ) mSharedPreferences.putInt( "com.zentafen.server.environment", env );
	}
	
	public void saveSearchParameters( Bundle searchData ) {
		
		// These defaults (ages 18 to 35, heights 3 ft 0 in to 8 ft 11 in) match the fallbacks in
		// getSearchParameters, so both paths give the same filters.
		if( searchData == null ) {
			mSharedPreferences.putString("Gender", null );
			mSharedPreferences.putString("Seeking", null );
			mSharedPreferences.putString("PhotoOnly", null );
			mSharedPreferences.putInt("LAge",18);
			mSharedPreferences.putInt("UAge",35);
			mSharedPreferences.putString("Online", null );
			mSharedPreferences.putString("Marital", null );
			mSharedPreferences.putInt("LHeightFt",3);
			mSharedPreferences.putInt("LHeightIn",0);
			mSharedPreferences.putInt("UHeightFt",8);
			mSharedPreferences.putInt("UHeightIn",11);
			mSharedPreferences.putString("BodyType", null );
			mSharedPreferences.putString("Ethnic", null );
			mSharedPreferences.putString("Edu", null );
			mSharedPreferences.putString("PoliticalView", null );
			mSharedPreferences.putString("Income", null );
			mSharedPreferences.putString("Smoke", null );
			mSharedPreferences.putString("Drink", null );
			mSharedPreferences.putString("SportsAndExercise", null );
			mSharedPreferences.putString("HaveKids", null );
			mSharedPreferences.putString("WantKids", null );
			mSharedPreferences.putString("Religion", null );
			mSharedPreferences.putString("usecurrentlocation", null );
			mSharedPreferences.putString("Miles", null );
			mSharedPreferences.putString("PostalCode", null );
			
		} else {
	
			// Bundle.getString returns null for a key that is absent, so a missing filter is
			// stored as null.
			mSharedPreferences.putString("Gender", searchData.getString("Gender") );
			mSharedPreferences.putString("Seeking", searchData.getString("Seeking") );
			mSharedPreferences.putString("PhotoOnly", searchData.getString("PhotoOnly") );
			// Bundle.getInt returns 0 for a key that is absent, so a Bundle without LAge stores 0
			// here rather than the default of 18.
			mSharedPreferences.putInt("LAge",searchData.getInt("LAge"));
			mSharedPreferences.putInt("UAge",searchData.getInt("UAge"));
			mSharedPreferences.putString("Online", searchData.getString("Online") );
			mSharedPreferences.putString("Marital", searchData.getString("Marital") );
			mSharedPreferences.putInt("LHeightFt",searchData.getInt("LHeightFt"));
			mSharedPreferences.putInt("LHeightIn",searchData.getInt("LHeightIn"));
			mSharedPreferences.putInt("UHeightFt",searchData.getInt("UHeightFt"));
			mSharedPreferences.putInt("UHeightIn",searchData.getInt("UHeightIn"));
			mSharedPreferences.putString("BodyType", searchData.getString("BodyType") );
			mSharedPreferences.putString("Ethnic", searchData.getString("Ethnic") );
			mSharedPreferences.putString("Edu", searchData.getString("Edu") );
			mSharedPreferences.putString("PoliticalView", searchData.getString("PoliticalView") );
			mSharedPreferences.putString("Income", searchData.getString("Income") );
			mSharedPreferences.putString("Smoke", searchData.getString("Smoke") );
			mSharedPreferences.putString("Drink", searchData.getString("Drink") );
			mSharedPreferences.putString("SportsAndExercise", searchData.getString("SportsAndExercise") );
			mSharedPreferences.putString("HaveKids", searchData.getString("HaveKids") );
			mSharedPreferences.putString("WantKids", searchData.getString("WantKids") );
			mSharedPreferences.putString("Religion", searchData.getString("Religion") );
			mSharedPreferences.putString("usecurrentlocation", searchData.getString("usecurrentlocation"));
			mSharedPreferences.putString("Miles", searchData.getString("Miles"));
			mSharedPreferences.putString("PostalCode", searchData.getString("PostalCode"));
		}
	}
	
	/**
	 * Builds a fresh Bundle with the same keys that saveSearchParameters writes, using its
	 * defaults for entries never saved.
	 */
	public Bundle getSearchParameters() {
		
		Bundle data = new Bundle();
		data.putString("Gender", mSharedPreferences.getString("Gender", null ) );
		data.putString("Seeking", mSharedPreferences.getString("Seeking", null ) );
		data.putString("PhotoOnly", mSharedPreferences.getString("PhotoOnly", null ) );
		data.putInt("LAge",mSharedPreferences.getInt("LAge",18));
		data.putInt("UAge",mSharedPreferences.getInt("UAge",35));
		data.putString("Online", mSharedPreferences.getString("Online", null ) );
		data.putString("Marital", mSharedPreferences.getString("Marital", null ) );
		data.putInt("LHeightFt",mSharedPreferences.getInt("LHeightFt",3));
		data.putInt("LHeightIn",mSharedPreferences.getInt("LHeightIn",0));
		data.putInt("UHeightFt",mSharedPreferences.getInt("UHeightFt",8));
		data.putInt("UHeightIn",mSharedPreferences.getInt("UHeightIn",11));
		data.putString("BodyType", mSharedPreferences.getString("BodyType", null ) );
		data.putString("Ethnic", mSharedPreferences.getString("Ethnic", null ) );
		data.putString("Edu", mSharedPreferences.getString("Edu", null ) );
		data.putString("PoliticalView", mSharedPreferences.getString("PoliticalView", null ) );
		data.putString("Income", mSharedPreferences.getString("Income", null ) );
		data.putString("Smoke", mSharedPreferences.getString("Smoke", null ) );
		data.putString("Drink", mSharedPreferences.getString("Drink", null ) );
		data.putString("SportsAndExercise", mSharedPreferences.getString("SportsAndExercise", null ) );
		data.putString("HaveKids", mSharedPreferences.getString("HaveKids", null ) );
		data.putString("WantKids", mSharedPreferences.getString("WantKids", null ) );
		data.putString("Religion", mSharedPreferences.getString("Religion", null ) );
		data.putString("usecurrentlocation", mSharedPreferences.getString("usecurrentlocation", null ));
		data.putString("Miles", mSharedPreferences.getString("Miles", null ));
		data.putString("PostalCode", mSharedPreferences.getString("PostalCode", null ));
		
		return data;
	}
	
	/**
	 * Turns a comma-separated list of answer ids into their labels joined with ", ". For example,
	 * "45, 46" gives "Slender, About average".
	 */
	public static String convertNetworkResponse(String rawAnswerIds) {
		
		// A null input is treated as "0", which convertAnswerId maps to "No Answer".
		if( rawAnswerIds == null ) rawAnswerIds = "0";

		StringBuffer sb = new StringBuffer();
		
		// Input without a comma is parsed as one id below; otherwise the loop takes off one
		// comma-delimited piece per pass.
		if( rawAnswerIds.contains(",") ) {
			
			while( rawAnswerIds.length() > 0 ) {
				
				// Tracing "45, 46": the comma is at index 2, so "45" is converted and the rest
				// becomes " 46", which takes the branch for no comma on the next pass.
				int comma = rawAnswerIds.indexOf(",");
				
				// The last piece is trimmed and converted, and setting the remainder to "" ends
				// the loop. A piece that is not a number is dropped without adding text.
				if( comma == -1 ) {
					try {
						sb.append(Genetics.convertAnswerId(Integer.parseInt(rawAnswerIds.trim())) + ", ");
					} catch (NumberFormatException e) {}
					rawAnswerIds = "";
					
				} else {
					String q = rawAnswerIds.substring(0, comma);
					
					// Empty pieces from input such as "45,,46" or a leading comma add nothing. A
					// trailing comma just ends the loop, so "45," gives "Slender".
					if( q.length() > 0 ) {
						try {
							sb.append(Genetics.convertAnswerId(Integer.parseInt(q.trim())) + ", ");
						} catch (NumberFormatException e) {}
					}
					
					// Keeps only the text after the comma, so the loop runs at most once per comma
					// plus once for the tail.
					rawAnswerIds = rawAnswerIds.substring(comma + 1, rawAnswerIds.length());					
				}				
			}			
			// Drop the trailing ", "
			if( sb.length() >= 2 ) sb.setLength( sb.length() - 2 );
		} else {
			// A single value that is not a number falls back to id 0 and so becomes "No Answer",
			// unlike the list path, which drops it.
			int id = 0;
			try {
				id = Integer.parseInt(rawAnswerIds.trim());
			} catch (NumberFormatException e) {}
			sb.append(Genetics.convertAnswerId(id));
		}
		
		return sb.toString();
	}
	
	/**
	 * Maps a numeric answer id to its label. Several ids share a label, such as "Other", "Never"
	 * and the pet labels with a trailing space, so a label alone does not identify its id.
	 */
	public static String convertAnswerId(int id) { 

		switch( id ) {
			case 45:  return "Slender";
			case 46:  return "About average";
			case 47:  return "Athletic and toned";
			case 48:  return "Heavyset";
			case 49:  return "Few extra pounds";
			case 50:  return "Disabled";
			case 51:  return "Other";
			case 52:  return "Big and beautiful";
			case 53:  return "Full-figured";
			case 54:  return "Curvy";
			case 55:  return "Stocky";
			case 56:  return "Yes, and sometimes they live at home";
			case 57:  return "No";
			case 58:  return "Yes, and they live away from home";
			case 59:  return "Yes, and they live at home";
			case 60:  return "Any";
			case 76:  return "Never";
			case 77:  return "Social drinker";
			case 78:  return "Regularly";
			case 79:  return "Gave it up";
			case 80:  return "High school";
			case 81:  return "Some college";
			case 82:  return "Associates degree";
			case 83:  return "Bachelors degree";
			case 84:  return "Graduate degree";
			case 85:  return "PhD / Post Doctoral";
			case 86:  return "School of life";
			case 87:  return "Black / African descent";
			case 88:  return "White / Caucasian";
			case 89:  return "East Indian";
			case 90:  return "Asian";
			case 91:  return "Latino / Hispanic";
			case 92:  return "Middle Eastern";
			case 93:  return "Pacific Islander";
			case 94:  return "Native American";
			case 95:  return "Other";
			case 96:  return "Never";
			case 97:  return "Exercise 1 - 2 times per week";
			case 98:  return "Exercise 3 - 4 times per week";
			case 99:  return "Exercise 5 or more times per week";
			case 100: return "Couch potato";
			case 101: return "Car is enough";
			case 102: return "Aerobics";
			case 103: return "Contact";
			case 104: return "Cycling";
			case 105: return "Dancing";
			case 106: return "Gardening";
			case 107: return "Golf";
			case 108: return "In-line Skating";
			case 109: return "Martial Arts";
			case 110: return "Racquet Sports";
			case 111: return "Running";
			case 112: return "Swimming";
			case 113: return "Refrigerator";
			case 114: return "Walking";
			case 115: return "Weights";
			case 116: return "Yoga";
			case 117: return "Other type of exercise";
			case 118: return "Blue";
			case 119: return "Brown";
			case 120: return "Grey";
			case 121: return "Green";
			case 122: return "Hazel";
			case 123: return "Black";
			case 124: return "Contacts";
			case 125: return "Auburn";
			case 126: return "Black";
			case 127: return "Light brown";
			case 128: return "Dark brown";
			case 129: return "Blonde";
			case 130: return "Salt and pepper";
			case 131: return "Silver";
			case 132: return "Other";
			case 133: return "Dark blonde";
			case 134: return "Grey";
			case 135: return "Platinum";
			case 136: return "Bald";
			case 137: return "Indescribable";
			case 159: return "$25,001 to $35,000";
			case 160: return "$35,001 to $50,000";
			case 161: return "$50,001 to $75,000";
			case 162: return "$75,001 to $100,000";
			case 163: return "$100,001 to $150,000";
			case 164: return "$150,001+";
			case 165: return "Less Than $25,000";
			case 166: return "Management";
			case 167: return "Secretarial";
			case 168: return "Financial";
			case 169: return "Political";
			case 170: return "Creative";
			case 171: return "Sales";
			case 172: return "Technical/Science/Computers/Engineering";
			case 173: return "Teacher";
			case 174: return "Retail";
			case 175: return "Legal";
			case 176: return "Medical";
			case 177: return "Construction";
			case 178: return "Travel";
			case 179: return "Self Employed";
			case 180: return "Student";
			case 181: return "Retired";
			case 182: return "Other";
			case 183: return "English";
			case 184: return "Spanish";
			case 185: return "French";
			case 186: return "German";
			case 187: return "Russian";
			case 188: return "Italian";
			case 189: return "Hebrew";
			case 190: return "Arabic";
			case 191: return "Hindi";
			case 192: return "Chinese";
			case 193: return "Japanese";
			case 194: return "Norwegian";
			case 196: return "Portuguese";
			case 197: return "Dutch";
			case 199: return "Urdu";
			case 200: return "Tagalog";
			case 203: return "Swedish";
			case 221: return "Never Married";
			case 222: return "Widow / Widower";
			case 223: return "Currently Separated";
			case 224: return "Divorced";
			case 272: return "Not sure";
			case 273: return "Definitely";
			case 274: return "No, I don't want kids";
			case 275: return "Someday";
			case 276: return "Probably not";
			case 277: return "Ultra Conservative";
			case 278: return "Conservative";
			case 279: return "Middle of the road";
			case 280: return "Liberal";
			case 281: return "Very Liberal";
			case 282: return "Non Conformist";
			case 283: return "Some other viewpoint";
			case 284: return "Agnostic";
			case 285: return "Atheist";
			case 286: return "Buddhist / Taoist";
			case 287: return "Christian / Catholic";
			case 288: return "Christian / Protestant";
			case 289: return "Christian / Other";
			case 290: return "Hindu";
			case 291: return "Islam";
			case 292: return "Jewish";
			case 293: return "Christian / LDS";
			case 294: return "Muslim / Islam";
			case 295: return "Spiritual but not religious";
			case 296: return "Other";
			case 297: return "No Way";
			case 298: return "Occasionally";
			case 299: return "Daily";
			case 300: return "Cigar aficionado";
			case 302: return "Trying to quit";
			case 340: return "Alumni connections";
			case 341: return "Business networking";
			case 342: return "Book club";
			case 343: return "Camping";
			case 344: return "Coffee and conversation";
			case 345: return "Cooking";
			case 346: return "Dining out";
			case 347: return "Fishing/Hunting";
			case 348: return "Gardening";
			case 349: return "Hobbies";
			case 350: return "Movies";
			case 351: return "Museums";
			case 352: return "Music";
			case 353: return "New to the area";
			case 354: return "Nightclubs";
			case 355: return "Performing Arts";
			case 356: return "Cards";
			case 357: return "Playing sports";
			case 358: return "Politics";
			case 359: return "Religion/Spiritual";
			case 360: return "Shopping";
			case 361: return "Travel";
			case 362: return "Video Games";
			case 363: return "Volunteering";
			case 364: return "Watching sports";
			case 365: return "Wine tasting";
			case 403: return "Auto racing / Motorcross";
			case 404: return "Baseball";
			case 405: return "Basketball";
			case 406: return "Billiards";
			case 407: return "Bowling";
			case 408: return "Football";
			case 409: return "Skiing";
			case 410: return "Soccer";
			case 411: return "Hockey";
			case 412: return "Volley Ball";
			case 452: return "Cats ";
			case 453: return "Cats ";
			case 454: return "Dogs ";
			case 455: return "Dogs ";
			case 456: return "Fish ";
			case 457: return "Fish ";
			case 458: return "Reptiles ";
			case 459: return "Reptiles ";
			case 460: return "Birds ";
			case 461: return "Birds ";
			case 462: return "Exotic ";
			case 463: return "Exotic ";
			case 464: return "Gerbils ";
			case 465: return "Gerbils ";
			case 466: return "Fleas ";
			case 467: return "Fleas ";
			case 468: return "Horses ";
			case 469: return "Horses ";
			case 470: return "Other ";
			case 471: return "Other ";
			case 504: return "Other language";
			case 561: return "Moderately";
			case 562: return "Nonprofit/Volunteer/Activist";
			case 563: return "Law Enforcement/Security/Military";
			case 564: return "Education/Teacher/Professor";
			case 566: return "Fashion/Model/Beauty";
			case 567: return "Architecture/Interior Design";
			case 568: return "No, but it's OK if my partner has kids";
			case 598: return "All The Time";
			case 599: return "Only At Home";
			case 600: return "Not At All";
			case 601: return "Sometimes";
			case 602: return "Never";
			case 603: return "Sometimes";
			case 604: return "Shabbat";
			case 605: return "Holidays";
			case 606: return "Orthodox";
			case 607: return "Conservadox";
			case 608: return "Reform";
			case 609: return "Conservative";
			case 610: return "Hassidic";
			case 611: return "ModernOrthodox";
			case 612: return "Reconstructionist";
			case 613: return "Secular";
			case 614: return "Traditional";
			case 615: return "Unaffiliated";
			// Any id not listed, including 0 and negative numbers, gives "No Answer".
			default:  return "No Answer";
		}
	}
	
	/**
	 * A null input is returned as null. Otherwise the padded text's bytes are XORed block by block
	 * with rand and rebuilt into a String.
	 */
	public static String encrypt(String str) {
		if(str != null) {
			// For example, "abcde" has 5 characters, so rem is 1 and three '?' are appended,
			// giving "abcde???" with two 4-character blocks.
			StringBuffer sb = new StringBuffer(str);
            // Pad to a multiple of four so every block is a whole int
            int rem = sb.length() % 4;
            if(rem != 0) {
                for(int i = 0; i < 4 - rem; i++) {
                    sb.append("?");
                }

            }
            // If an exception is caught in the try block below, data may still hold bytes only
            // partly transformed, and those are what get returned.
            byte data[] = null;
            try {
                // The stream only copies the platform-charset bytes into a new array of the same
                // length.
                ByteArrayInputStream bais = new ByteArrayInputStream(sb.toString().getBytes());
                int length = bais.available();
                data = new byte[length];
                bais.read(data, 0, bais.available());
                // Each block is read big-endian, XORed and written back in place. readInt needs
                // four bytes from i, so the byte length must be a multiple of four.
                for(int i = 0; i < length; i += 4)
                {
                    int block = readInt(data, i);
                    // rand returns the same value on every call, so each block is XORed with the
                    // same mask and decrypt can undo it without keeping any state.
                    block ^= rand();
                    writeInt(data, i, block);
                }
            } catch(Exception e) {
            };
            // The transformed bytes are decoded with the platform charset to get the stored
            // String.
            str = new String(data);
        }
        return str;
    }
	
	/**
	 * Applies the same XOR pass as encrypt to the String's bytes, then cuts off the padding; null
	 * is returned for null.
	 */
	public static String decrypt(String str) {
		byte data[];
		if(str != null) {
			data = null;
			try {
				// The bytes are taken with the platform charset, the same one encrypt used when it
				// built the String.
				data = str.getBytes();
				for(int i = 0; i < data.length; i += 4) {
					int block = readInt(data, i);
					block ^= rand();
					writeInt(data, i, block);
				}
			} catch(Exception e) {
			}
			str = new String(data);
			// Strip the padding added by encrypt
			int end = str.indexOf("?");
			// The cut happens only when the first '?' is after index 0. Text with no '?' or one
			// starting with '?' is returned whole, and text is kept only up to the first '?'
			// found.
			if(end > 0) {
				str = str.substring(0, end);
			}
		} else {
			str = null;
		}
		return str;
	}
	
	/**
	 * Sets the shared lastRandom and returns it. The value never changes, which is what lets
	 * encrypt and decrypt be the same operation.
	 */
	public static int rand() {
		lastRandom = 346;
		return lastRandom;
	}
	
	/**
	 * Writes value big-endian into four bytes from offset; the casts keep only the low 8 bits of
	 * each shifted value. An offset within three bytes of the end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void writeInt(byte data[], int offset, int value) {
		data[offset] = (byte)(value >> 24);
		data[offset + 1] = (byte)(value >> 16);
		data[offset + 2] = (byte)(value >> 8);
		data[offset + 3] = (byte)value;
	}
	
	/**
	 * Builds a big-endian int from four bytes. The lower three bytes are masked with 0xff to stop
	 * sign extension, and the top byte needs no mask because shifting it left by 24 pushes its
	 * extended bits out of the int.
	 */
	public static int readInt(byte data[], int offset) {
		return data[offset] << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
	}
}
