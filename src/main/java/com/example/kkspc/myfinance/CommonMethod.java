/*
 * Static helpers shared by the screens: a connectivity check run before requests, and a write of
 * an id to this class's own private preferences file.
 */
package com.example.kkspc.myfinance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonMethod {
    private static final String PREF_NAME = "CommonMethod";
    private static final String LOGIN_STUDENT_ID = "LOGIN_STUDENT_ID";

    // True when the active network is connected.
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as offline here.
        return netInfo != null && netInfo.isConnected();
    }

    public static void saveLoginStudentId(Context context, String id) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(LOGIN_STUDENT_ID, id).commit();
    }
}
