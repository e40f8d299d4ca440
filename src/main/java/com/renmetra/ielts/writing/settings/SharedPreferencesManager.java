/*
 * Wraps the app's default SharedPreferences in static getters and setters for a few settings:
 * premium status, night mode, text size, last visit and whether a confirm dialog is shown. Every
 * accessor opens the same default preferences file through getSharedPreferences, so values written
 * by one are seen by the others. Boolean settings default to false except the confirm dialog flag,
 * which defaults to true. Text size is stored as a level from 0 to 2, and getTextSize turns that
 * level into a scale factor.
 */
package com.renmetra.ielts.writing.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {
    public static final String PREMIUM_VALUE = "premium";
    public static final String NIGHT_MODE_VALUE = "night_mode";
    public static final String LAST_VISIT_VALUE = "last_visit";
    public static final String TEXT_SIZE_VALUE = "text_size";
    /**
     * Kept private, unlike the other keys, so this flag is read and written only through
     * getConfirmDialogValue and setConfirmDialogValue.
     */
    private static final String CONFIRM_DIALOG_VALUE = "confirm_dialog";

    private SharedPreferencesManager() {
        //no instance
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getConfirmDialogValue(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        // Returns true until the user ticks "don't show again".
        return prefs.getBoolean(CONFIRM_DIALOG_VALUE, true);

    }

    public static boolean getNightModeValue(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(NIGHT_MODE_VALUE, false);
    }

    public static boolean getPremiumValue(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getBoolean(PREMIUM_VALUE, false);
    }

    public static void setTextSizeValue(final Context context, int textSize) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(TEXT_SIZE_VALUE, textSize);
        // commit writes to disk synchronously before returning, so a later read, even from a new
        // process, sees the value; its boolean result is ignored.
        editor.commit();
    }

    public static int getTextSizeValue(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        return prefs.getInt(TEXT_SIZE_VALUE, 1);
    }

    public static float getTextSize(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        // Uses the same key and default as getTextSizeValue, so an unset preference gives level 1.
        final int stored_value = prefs.getInt(TEXT_SIZE_VALUE, 1);
        // Level 0 gives 0.8, 2 gives 1.4, and 1 or any other stored number falls back to 1.0.
        switch (stored_value) {
            case 0:
                return 0.8f;
            case 1:
            default:
                return 1.0f;
            case 2:
                return 1.4f;
        }
    }

    public static void setNightModeValue(final Context context, boolean nightMode) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NIGHT_MODE_VALUE, nightMode);
        editor.commit();
    }

    public static void setPremiumValue(final Context context, boolean premium) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREMIUM_VALUE, premium);
        editor.commit();
    }

    /**
     * Gets last visit id.
     *
     * @param context Context used to read the preferences.
     * @return Last visit.
     */
    public static int getLastVisitValue(final Context context) {
        final SharedPreferences prefs = getSharedPreferences(context);
        // The value is stored as a String and parsed here; an unset key gives "0", so the result
        // is 0, while a stored string that is not a whole number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(prefs.getString(LAST_VISIT_VALUE, "0"));
    }

    /**
     * Sets the confirm dialog value
     *
     * @param context Context used to write the preferences.
     * @param value   Value to store.
     */
    public static void setConfirmDialogValue(final Context context, final boolean value) {
        SharedPreferences prefs = getSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(CONFIRM_DIALOG_VALUE, value);
        editor.commit();
    }

}
