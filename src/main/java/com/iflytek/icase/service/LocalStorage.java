package com.iflytek.icase.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The service's saved settings (token, user, sn, badge mac, login time) in SharedPreferences.
 * init must run before any other call.
 */
public class LocalStorage {

    private static final String PREF_NAME = "icase_service";

    private static final LocalStorage INSTANCE = new LocalStorage();

    private SharedPreferences mPreferences;

    public static LocalStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * null when the key was never stored
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
