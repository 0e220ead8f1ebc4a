package com.pritatra.gt.nfr.Local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pritatra.gt.nfr.LoginActivity;

public class UserSession {
    // Shared Preferences
    static SharedPreferences prefs;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context context;
    // Shared pref mode
    int mode = Context.MODE_PRIVATE;

    // Constructor
    public UserSession(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("prefNFR", mode);
        editor = prefs.edit();
    }

    public void saveLogin(String empCode, String userName, String userType, String pass) {
        // Storing login state in pref as true
        editor.putBoolean("isLoggedIn", true);
        // Storing user details in pref
        editor.putString("empCode", empCode);
        editor.putString("userName", userName);
        editor.putString("userType", userType);
        editor.putString("pass", pass);
        editor.commit();
    }

    public void saveJoinDate(String joinDate) {
        // Storing join date in pref
        editor.putString("joinDate", joinDate);
        editor.commit();
    }

    public static String getEmpCode() {
        return prefs.getString("empCode", "");
    }

    public static String getJoinDate() {
        return prefs.getString("joinDate", "");
    }

    public static String getUserType() {
        return prefs.getString("userType", "0");
    }

    public static String getPass() {
        return prefs.getString("pass", "");
    }

    public static boolean isLoggedIn() {
        return prefs.getBoolean("isLoggedIn", false);
    }

    /**
     * Clear session details
     * */
    public void logout(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(context, LoginActivity.class);
        // Start the activity in a new task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Closing all the existing Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starting Login Activity
        context.startActivity(i);
        ((Activity)context).finish();
    }

    public static String getUserName() {
        return prefs.getString("userName", "");
    }
}
