/*
 * Carries one theme's render settings: name, description, zoom-animation flag, a gyro array, depth
 * and several flags. An instance is built with defaults through the no-arg or string constructor,
 * or from a JSONObject, where every field is read with opt lookups. toString joins the fields into
 * one labeled string. The fixed serialVersionUID lets serialized instances be read back by builds
 * that keep the same ID.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringCrypto;

public class RenderObject implements Serializable {
    public static final long serialVersionUID = 3741669080426329793L;
    public String themeName;
    public String themeDesc;
    public boolean allowZoomAnimation;
    public float[] gyro;
    public String ex;
    public boolean original;
    public int depth;
    public boolean fm;
    public String getFrom;
    public int mVersion;
    public boolean mb;

    public RenderObject() {
        this.themeName = StringCrypto.decrypt("");
        this.themeDesc = StringCrypto.decrypt("");
        // Defaults are zoom animation on and three gyro factors of 0.4, 0.2 and 0.05, while depth,
        // version and the flags keep Java's zero or false.
        this.allowZoomAnimation = true;
        this.gyro = new float[]{0.4f, 0.2f, 0.05f};
        this.ex = null;
    }

    public RenderObject(String ex) {
        themeName = StringCrypto.decrypt("");
        themeDesc = StringCrypto.decrypt("");
        allowZoomAnimation = true;
        gyro = new float[]{0.4f, 0.2f, 0.05f};
        this.ex = null;
        // This overwrites the null from the line above, so ex ends up holding the argument, which
        // may itself be null.
        this.ex = ex;
    }

    /**
     * Missing keys never throw here, because opt lookups yield false, 0 or an empty string; unlike
     * the other constructors, allowZoomAnimation then defaults to false and gyro stays null when
     * no array is present.
     */
    public RenderObject(JSONObject object) {
        original = object.optBoolean(StringCrypto.decrypt(""));
        allowZoomAnimation = object.optBoolean(StringCrypto.decrypt(""));
        depth = object.optInt(StringCrypto.decrypt(""));
        ex = object.optString(StringCrypto.decrypt(""));
        fm = object.optBoolean(StringCrypto.decrypt(""));
        getFrom = object.optString(StringCrypto.decrypt(""));
        JSONArray array = object.optJSONArray(StringCrypto.decrypt(""));
        if (array != null) {
            // gyro takes the JSON array's length, not a fixed three, so an array of five gives
            // five factors.
            gyro = new float[array.length()];

            for(int i = 0; i < array.length(); ++i) {
                // A non-numeric entry gives NaN from optDouble, so [0.4, "x"] becomes {0.4f, NaN}
                // rather than failing.
                gyro[i] = (float)array.optDouble(i);
            }
        }

        mVersion = object.optInt(StringCrypto.decrypt(""));
        mb = object.optBoolean(StringCrypto.decrypt(""));
        themeDesc = object.optString(StringCrypto.decrypt(""));
        themeName = object.optString(StringCrypto.decrypt(""));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringCrypto.decrypt(""));
        builder.append(themeName);
        builder.append("");
        builder.append(StringCrypto.decrypt(""));
        builder.append(themeDesc);
        builder.append("");
        builder.append(StringCrypto.decrypt(""));
        builder.append(getFrom);
        builder.append("");
        builder.append(StringCrypto.decrypt(""));
        builder.append(allowZoomAnimation);
        builder.append(StringCrypto.decrypt(""));
        // Arrays.toString prints null for an absent gyro instead of throwing.
        builder.append(Arrays.toString(gyro));
        builder.append(StringCrypto.decrypt(""));
        builder.append(ex);
        builder.append("");
        builder.append(StringCrypto.decrypt(""));
        builder.append(mVersion);
        builder.append(StringCrypto.decrypt(""));
        builder.append(mb);
        builder.append(StringCrypto.decrypt(""));
        builder.append(fm);
        builder.append("");
        return builder.toString();
    }
}
