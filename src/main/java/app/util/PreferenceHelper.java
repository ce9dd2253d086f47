package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Manages the preferences for the application.
 */
public class PreferenceHelper {
    /**
     * Context used to open the preferences.
     */
    public static Context context;

    /**
     *  Preferences for the application.
     */
    public static SharedPreferences preferences;

    /**
     * Returns the shared preferences.
     * @return the shared preferences, or null if no context is set
     */
    public static SharedPreferences getPreferences() {
        // Opened once and cached. If context is unset on the first call, null is returned and
        // nothing is cached. Once cached, later changes to context have no effect.
        if (preferences == null) {
            if (context == null) {
                return null;
            }
            preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns an integer preference.
     * @param name		the name of the preference
     * @param defValue	the default value to return if the preference does not exist.
     * @return			the value of the preference, or the default value.
     */
    public static int getPreferenceInt(String name, int defValue) {
        try {
            // With no context, getPreferences returns null and the NullPointerException is caught
            // here, returning defValue. A value stored under another type also falls back to
            // defValue.
            return getPreferences().getInt(name, defValue);
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);
            return defValue;
        }
    }

    /**
     * Returns a long preference.
     * @param name		the name of the preference
     * @param defValue	the default value to return if the preference does not exist.
     * @return			the value of the preference, or the default value.
     */
    public static long getPreferenceLong(String name, long defValue) {
        try {
            return getPreferences().getLong(name, defValue);
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);
            return defValue;
        }
    }

    /**
     * Returns a string preference.
     * @param name		the name of the preference
     * @param defValue	the default value to return if the preference does not exist.
     * @return			the value of the preference, or the default value.
     */
    public static String getPreferenceString(String name, String defValue) {
        try {
            // Falls back to defValue the same way when no context is set or the stored type
            // differs.
            return getPreferences().getString(name, defValue);
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "获取偏好设置时出错！", e);
            return defValue;
        }
    }

    /**
     * Sets a string preference.
     * @param name		the name of the preference
     * @param value		the value of the preference
     */
    public static void setPreferenceString(String name, String value) {
        try {
            SharedPreferences.Editor editor = getPreferences().edit();
            // apply writes asynchronously, unlike the int and long setters, which commit and block
            // until written.
            editor.putString(name, value).apply();
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    /**
     * Sets an integer preference.
     * @param name		the name of the preference
     * @param value		the value of the preference
     */
    public static void setPreferenceInt(String name, int value) {
        try {
            // commit blocks until written. Failures, including having no context, are only logged
            // and the value is dropped.
            getPreferences().edit().putInt(name, value).commit();
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

    /**
     * Sets a long preference.
     * @param name		the name of the preference
     * @param value		the value of the preference
     */
    public static void setPreferenceLong(String name, long value) {
        try {
            // Same as setPreferenceInt: synchronous commit, and failures are only logged.
            getPreferences().edit().putLong(name, value).commit();
        }
        catch (Exception e) {
            Log.e("AndroidCommon", "保存偏好设置时出错！", e);
        }
    }

}
