/*
 * Keeps the login state in a private SharedPreferences file and routes the app from it.
 * createLoginSession and createguestSession write the login flag and login type, and checkLogin
 * reads them to open the dashboard or the login screen. logoutUser clears every stored key before
 * returning to login. All methods share one editor created in the constructor, and each writing
 * method commits right away, so values are on disk before it returns.
 */
package com.example.kkspc.myfinance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.kkspc.myfinance.Activity.Dashboard;
import com.example.kkspc.myfinance.Activity.Login;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "PREF_NAME";
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    public static final String USERID = "USERID";
    private static final String LOGIN_TYPE = "LOGIN_TYPE";
    private static final String APP_NAME = "APP_NAME";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Marks the user logged in with login type 1 and stores the id that getLoginSavedDetails
     * returns.
     */
    public void createLoginSession(String id) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putInt(LOGIN_TYPE, 1);
        editor.putString(USERID, id);
        editor.commit();
    }

    public void createguestSession() {
        editor.putBoolean(IS_LOGIN, false);
        editor.putInt(LOGIN_TYPE, 0);
        editor.commit();
    }

    /**
     * A logged-in user goes to the dashboard. Otherwise only login type 0, which is also the
     * default when no type is stored, goes to the login screen, and any other type starts nothing.
     * NEW_TASK is needed because the context may be the application context, as it is in
     * MainActivity.
     */
    public void checkLogin() {
        if (this.isLoggedIn()) {
            Intent i = new Intent(_context, Dashboard.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        } else {
            int type = pref.getInt(LOGIN_TYPE, 0);
            if (type == 0) {
                Intent i = new Intent(_context, Login.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(i);
            }
        }
    }

    public String getLoginSavedDetails() {
        return pref.getString(USERID, "");
    }

    /**
     * Clearing the editor removes every key, including the saved file path and app name, not only
     * the login fields.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
        CommonMethod.saveLoginStudentId(_context, "");
    }
    public int UserType() {
        return pref.getInt(LOGIN_TYPE, 0);
    }
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void saveFilePath(String filePath) {
        editor.putString(KEY_FILE_PATH, filePath);
        editor.commit();
    }

    public String getFilePath() {
        return pref.getString(KEY_FILE_PATH, null);
    }

    public void setAppName(String appName) {
        editor.putString(APP_NAME, appName);
        editor.commit();
    }

    /**
     * The type must be an integer string; otherwise parseInt throws NumberFormatException.
     */
    public void setLoginType(String type) {
        editor.putInt(LOGIN_TYPE, Integer.parseInt(type));
        editor.commit();
    }

    public String getAppName() {
        return pref.getString(APP_NAME, null);
    }

    /**
     * Returns null when no type was ever stored, a case UserType cannot show because it falls back
     * to 0.
     */
    public String getLoginType() {
        return pref.contains(LOGIN_TYPE) ? String.valueOf(pref.getInt(LOGIN_TYPE, 0)) : null;
    }
}
