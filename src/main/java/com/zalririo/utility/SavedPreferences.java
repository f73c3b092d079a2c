/*
 * Keeps app-wide settings and session data in Hawk's persistent key-value store through static
 * save/get pairs, each getter supplying a default for a missing key. The login record, login flag,
 * session id, user type, group id and camera mode are cleared or reset together by logout(), after
 * which their getters return those defaults.
 */
package com.zalririo.utility;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.zalririo.bean.zalririo.SolverUser;

public class SavedPreferences {

    public static String LOGIN_SUCCESS_DETAILS = "LOGIN_SUCCESS_DETAILS";

    public static String IS_FIRST_TIME_ASK_DOUBT = "FIRST_DOUBT";

    public static String FCM_TOKEN = "FCM_TOKEN_DEVICE";

    public static String RECENT_CONTACTS = "RECENT_CONTACTS";

    public static String ASK_DOUBT_GROUP_ID = "BUNDLE_EXTRA_SELECTED_GROUPID";

    public static void savePrefLogin(SolverUser responseObject)
    {
        Hawk.put(LOGIN_SUCCESS_DETAILS, responseObject);
    }

    public static SolverUser getPrefLogin()
    {
        // Returns null when no user has been saved, including after logout().
        return Hawk.get(LOGIN_SUCCESS_DETAILS, null);
    }

    public static void setIsFirstTimeAskDoubt(boolean isFirstTime)
    {
        Hawk.put(IS_FIRST_TIME_ASK_DOUBT, isFirstTime);
    }

    public static boolean IsFirstTimeAskDoubt()
    {
        // Defaults to true, so this reads true until setIsFirstTimeAskDoubt(false) is stored; the
        // cast unboxes the stored Boolean.
        return (boolean)Hawk.get(IS_FIRST_TIME_ASK_DOUBT, true);
    }

    public static String USER_TYPE_STUDENT = "USER_TYPE_STUDENT";

    public static String USER_TYPE_TEACHER = "USER_TYPE_TEACHER";

    private static String USER_TYPE = "USER_TYPE";

    public static void saveUserChoicePref(String preference)
    {
        Hawk.put(USER_TYPE, preference);
    }

    public static String getUserChoicePref()
    {
        // Null until a choice is saved and again after logout().
        return Hawk.get(USER_TYPE, null);
    }

    public static final int CAMERA_FOCUS_STATUS_OFF = 0;

    public static final int CAMERA_FOCUS_STATUS_ON = 1;

    public static final int CAMERA_FOCUS_STATUS_AUTO = 2;

    private static String CAMERA_FOCUS_STATUS = "CAMERA_FOCUS_STATUS";

    public static void saveCameraPref(int cameraPref)
    {
        Hawk.put(CAMERA_FOCUS_STATUS, cameraPref);
    }

    public static int getCameraPref()
    {
        // With nothing stored this yields CAMERA_FOCUS_STATUS_OFF, i.e. 0.
        return Hawk.get(CAMERA_FOCUS_STATUS,CAMERA_FOCUS_STATUS_OFF);
    }

    static private String IS_LOGGEDIN = "IS_LOGGEDIN";

    public static boolean isLoggedIn()
    {
        return Hawk.get(IS_LOGGEDIN, false);
    }

    public static void setIsLoggedIn(boolean status)
    {
        Hawk.put(IS_LOGGEDIN, status);
    }

    public static void saveJsessionId(String jsessionID)
    {
        // The literal key "JSESSIONID=" must match exactly in saveJsessionId, getJsessionId and
        // logout().
        Hawk.put("JSESSIONID=", jsessionID);
    }

    public static String getJsessionId()
    {
        return Hawk.get("JSESSIONID=", null);
    }

    /**
     * The push token, recent contacts and first-doubt flag are not touched here, so they survive
     * logout.
     */
    public static void logout() {
        // An exception stops the remaining steps and is only logged, so keys cleared before it
        // stay cleared.
        try {
            // Clear the preferences related to the user's session
            Hawk.delete("JSESSIONID=");
            Hawk.put(IS_LOGGEDIN, false);
            Hawk.delete(USER_TYPE);
            Hawk.delete(ASK_DOUBT_GROUP_ID);
            Hawk.delete(LOGIN_SUCCESS_DETAILS);

            // Reset the camera focus status to off
            Hawk.put(CAMERA_FOCUS_STATUS, CAMERA_FOCUS_STATUS_OFF);

            Log.i("UserSessionManager", "User logged out successfully");
        } catch (Exception e) {
            Log.e("UserSessionManager", "Error during logout: " + e.getMessage());
        }
    }


    public static void saveToken(String token) {
        Hawk.put(FCM_TOKEN, token);
    }

    public static String getToken() {
        // Returns an empty string rather than null when no token is stored.
        return Hawk.get(FCM_TOKEN, "");
    }

    public static void saveRecentContacts(String contacts) {
        Hawk.put(RECENT_CONTACTS, contacts);
    }

    public static String getRecentContacts() {
        return Hawk.get(RECENT_CONTACTS, "");
    }

    public static void saveAskDoubtGroupID(int groupID) {
        // The id is stored as text, so getAskDoubtGroupID returns e.g. "7" for 7, or "" when
        // unset.
        Hawk.put(ASK_DOUBT_GROUP_ID, String.valueOf(groupID));
    }

    public static String getAskDoubtGroupID() {
        return Hawk.get(ASK_DOUBT_GROUP_ID, "");
    }
}
