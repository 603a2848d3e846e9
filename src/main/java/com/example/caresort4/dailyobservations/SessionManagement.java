/*
 * Stores and clears the login session in the DailyObservation preferences file. The constructor
 * opens that file and assigns the static editor, so the static createLoginSession works only after
 * an instance exists, and it writes through the editor of the latest instance. logoutUser wipes
 * the whole file and restarts at LoginScreen in a new task, and isLoggedIn and checkLogin read the
 * login flag that it removes.
 */
package com.example.caresort4.dailyobservations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.caresort4.dailyobservations.Acivities.LoginScreen;

import java.util.HashMap;

public class SessionManagement {
    SharedPreferences pref;
    /**
     * This editor is shared by all instances, and each construction replaces it with an editor for
     * its own preferences object.
     */
    static SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "DailyObservation";
    public static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASS = "password";
    public static final String KEY_TOKEN = "token";
    public static final String LOGIN_TIMEOUT = "loginTimeout";

    public SessionManagement(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,  PRIVATE_MODE);
        editor = pref.edit();
    }



    /**
     * Sets the login flag and records the current time in milliseconds. The second argument is
     * stored under KEY_PASS, and commit writes synchronously before returning.
     */
    public static void createLoginSession(String email, String user, String token) {

        editor.putBoolean(IS_LOGIN, true);
        editor.putLong(LOGIN_TIMEOUT, System.currentTimeMillis());

        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PASS, user);
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }



    public void checkLogin() {
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, LoginScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because _context may be an application context, as the job
            // selection screen passes.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Absent keys give null. The timeout is returned as a decimal string, which is 0 when it
        // was never set.
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_PASS, pref.getString(KEY_PASS, null));
        user.put(LOGIN_TIMEOUT, "" + pref.getLong(LOGIN_TIMEOUT, 0));
        return user;
    }

    public void logoutUser() {
        // This clears every key in the file, including the email and token that the job selection
        // screen reads when it starts.
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, LoginScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
