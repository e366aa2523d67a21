/*
 * Stores and reads the app's settings in one private SharedPreferences file named "hive_pref":
 * user profile strings, the push and menu flags, a registration id, an app version number, the
 * chat connection settings and two first-time flags. The constructor opens the file once and keeps
 * a single editor that every setter reuses. Each setter commits right away, so the value is
 * written before the setter returns. Each getter supplies its own default for a key that was never
 * stored. clearPreference wipes the file but keeps the two first-time flags.
 */
package com.ixromex.ksf;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {

	Context _context;

	/**
	 * Fields used for preference specific to application.
	 */
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	private static final String PREF_NAME = "hive_pref";

	SharedPreferences pref;
	SharedPreferences.Editor editor;

	String address, birthdate, email, firstname, joinDate, lastname, uImage,
			username, FBId, uId;

	/**
	 * Key names for the flag and version entries; the profile and connection entries use string
	 * literals inside their own getters and setters instead.
	 */
	String REG_ID = "regId";

	String APP_VERSION = "appVersion";

	String IS_PUSH_ENABLED = "isPushEnabled";

	String IS_MENU_ALLOWED = "isAllowedToGetMenu";

	String IS_FIRST_TIME="isFirstTime";
	
	String IS_FIRST_TIME_LOGIN="isFirstTimeLogin";

	/**
	 * Any exception is only printed, so with a null context both pref and editor stay null and
	 * every later getter or setter throws NullPointerException.
	 */
	public PrefHandler(Context context) {
		try {
			this._context = context;
			pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
			editor = pref.edit();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getuId() {
		// Returns null when no id has been stored, unlike getRegId, which returns an empty string,
		// so callers must test for null here.
		return pref.getString("uId", null);
	}

	public void setuId(String uId) {
		editor.putString("uId", uId);
		editor.commit();
	}

	public String getRegId() {
		return pref.getString(REG_ID, "");
	}

	public void setRegId(String RegId) {
		editor.putString(REG_ID, RegId);
		editor.commit();
	}

	public void setIsMenuAllowed(boolean isAllowed) {
		editor.putBoolean(IS_MENU_ALLOWED, isAllowed);
		editor.commit();
	}

	public boolean getIsMenuAllowed() {
		return pref.getBoolean(IS_MENU_ALLOWED, false);
	}

	public int getAppVersion() {
		// Integer.MIN_VALUE marks "never stored", since no real version number is that low.
		return pref.getInt(APP_VERSION, Integer.MIN_VALUE);
	}

	public void setAppVersion(int version) {
		editor.putInt(APP_VERSION, version);
		editor.commit();
	}

	public void setIsPushEnabled(boolean isEnables) {
		editor.putBoolean(IS_PUSH_ENABLED, isEnables);
		editor.commit();
	}

	public boolean getIsPushEnabled() {
		// Push counts as enabled until setIsPushEnabled(false) has been called.
		return pref.getBoolean(IS_PUSH_ENABLED, true);
	}

	public String getFBId() {
		return pref.getString("FBId", null);
	}

	public void setFBId(String fBId) {
		editor.putString("FBId", fBId);
		editor.commit();
	}

	public String getAddress() {
		return pref.getString("address", null);
	}

	public void setAddress(String address) {
		editor.putString("address", address);
		editor.commit();
	}

	public String getBirthdate() {
		return pref.getString("birthdate", null);
	}

	public void setBirthdate(String birthdate) {
		editor.putString("birthdate", birthdate);
		editor.commit();
	}

	public String getEmail() {
		return pref.getString("email", null);
	}

	public void setEmail(String email) {
		editor.putString("email", email);
		editor.commit();
	}

	public String getFirstname() {
		return pref.getString("firstname", null);
	}

	public void setFirstname(String firstname) {
		editor.putString("firstname", firstname);
		editor.commit();
	}

	public String getJoinDate() {
		return pref.getString("joinDate", null);
	}

	public void setJoinDate(String joinDate) {
		editor.putString("joinDate", joinDate);
		editor.commit();
	}

	public String getLastname() {
		return pref.getString("lastname", null);
	}

	public void setLastname(String lastname) {
		editor.putString("lastname", lastname);
		editor.commit();
	}

	public String getuImage() {
		return pref.getString("uImage", null);
	}

	public void setuImage(String uImage) {
		editor.putString("uImage", uImage);
		editor.commit();
	}

	public String getUsername() {
		return pref.getString("username", null);
	}

	public void setUsername(String username) {
		editor.putString("username", username);
		editor.commit();
	}

	public String getGender() {
		return pref.getString("gender", null);
	}

	public void setGender(String gender) {
		editor.putString("gender", gender);
		editor.commit();
	}

	public String getuIdForXmpp() {
		// The chat identity and connection getters below fall back to built-in values until a
		// setter stores real ones; the port is kept as a string, for example "5222", so callers
		// must convert it before using it as a number.
		return pref.getString("uIdForXmpp", "tester");
	}

	public void setuIdForXmpp(String uId) {
		editor.putString("uIdForXmpp", uId);
		editor.commit();

	}

	public String getPassWord() {
		return pref.getString("password", "YOUR_XMPP_PASSWORD");
	}

	public void setPassword(String password) {
		editor.putString("password", password);
		editor.commit();

	}

	public String getHost() {
		return pref.getString("host", "203.0.113.10");
	}

	public void setHost(String host) {
		editor.putString("host", host);
		editor.commit();

	}

	public String getPort() {
		return pref.getString("port", "5222");
	}

	public void setPort(String port) {
		editor.putString("port", port);
		editor.commit();

	}

	public String getService() {
		return pref.getString("service", "social.example");
	}

	public void setService(String service) {
		editor.putString("service", service);
		editor.commit();
	}

	/**
	 * The two first-time flags are read before clear(), because the clear removes them too.
	 * Without this restore they would fall back to their default of true, so a user who had
	 * already finished the first run (isFirst false) would be treated as new after logging out.
	 */
	public void clearPreference() {
		boolean isFirst=getIsFirstTime();
		boolean isFirstLogin=getIsFirstTimeLogin();
		editor.clear();
		editor.commit();
		// Puts the saved flags back with a second commit, after the first commit has emptied the
		// file.
		editor.putBoolean(IS_FIRST_TIME, isFirst);
		editor.putBoolean(IS_FIRST_TIME_LOGIN, isFirstLogin);
		editor.commit();

	}
	
	public boolean getIsFirstTime(){
		// Defaults to true until setIsFirstTime(false) has been stored.
		return pref.getBoolean(IS_FIRST_TIME, true);
	}
	
	public void setIsFirstTime(boolean isFirstTime){
		editor.putBoolean(IS_FIRST_TIME, isFirstTime);
		editor.commit();
	}
	
	
	public boolean getIsFirstTimeLogin(){
		return pref.getBoolean(IS_FIRST_TIME_LOGIN, true);
	}
	
	public void setIsFirstTimeLogin(boolean isFirstTime){
		editor.putBoolean(IS_FIRST_TIME_LOGIN, isFirstTime);
		editor.commit();
	}

}
