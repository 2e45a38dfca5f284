package com.dalritro.pipi.wallpaper;

import android.content.SharedPreferences;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The code's preference keys are hidden strings too, so they are all blank here and values of different types meet under
 * one key: a read finds the value when it has the type asked for, else the default, as if the keys were distinct.
 */
@Implements(className = "android.app.SharedPreferencesImpl")
public class BlankKeyPreferences {
    @RealObject
    private SharedPreferences preferences;

    private <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = preferences.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Implementation
    public String getString(String key, String defaultValue) {
        return read(key, String.class, defaultValue);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return read(key, Set.class, defaultValue);
    }

    @Implementation
    public int getInt(String key, int defaultValue) {
        return read(key, Integer.class, defaultValue);
    }

    @Implementation
    public long getLong(String key, long defaultValue) {
        return read(key, Long.class, defaultValue);
    }

    @Implementation
    public float getFloat(String key, float defaultValue) {
        return read(key, Float.class, defaultValue);
    }

    @Implementation
    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, Boolean.class, defaultValue);
    }
}
