package com.zoho.survey.data.preferences;

import com.zoho.survey.core.util.PreferenceManager;

/**
 * String settings of the View screens, kept in the app's shared preferences.
 */
public final class PrefStore {
    private PrefStore() {
    }

    public static String getString(String key, String defaultValue) {
        return PreferenceManager.INSTANCE.preferenceGetString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferenceManager.INSTANCE.preferencePutString(key, value);
    }
}
