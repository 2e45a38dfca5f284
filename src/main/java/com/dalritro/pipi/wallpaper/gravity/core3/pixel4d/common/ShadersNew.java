/*
 * Holds six strings named as vertex and fragment shaders: a simple pair, a video pair and a 4D
 * pair. The static initializer fills each one once from StringCrypto.decrypt, and instance getters
 * on the shared INSTANCE expose them. Nothing here reassigns them after class loading, so each
 * getter returns the same string for the life of the process.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common;

import androidx.annotation.Keep;

import unnamed.StringCrypto;

@Keep
public final class ShadersNew {
    private static String FragmentShader4D;
    private static String SimpleFragmentShader;
    private static String SimpleVertexShader;
    private static String VertexShader4D;
    /**
     * The getters are instance methods over static fields, so callers reach them through this
     * single shared instance.
     */
    public static ShadersNew INSTANCE = new ShadersNew();
    private static String mVertexShaderVid;
    private static String mFragmentShaderVid;

    static {
        SimpleVertexShader = StringCrypto.decrypt("");
        SimpleFragmentShader = StringCrypto.decrypt("");
        mVertexShaderVid = StringCrypto.decrypt("");
        mFragmentShaderVid = StringCrypto.decrypt("");
        VertexShader4D = StringCrypto.decrypt("");
        FragmentShader4D = StringCrypto.decrypt("");
    }

    public final String getMFragmentShaderVid() {
        return mFragmentShaderVid;
    }

    public final String getMVertexShaderVid() {
        return mVertexShaderVid;
    }

    public final String getSimpleFragmentShader() {
        return SimpleFragmentShader;
    }

    public final String getSimpleVertexShader() {
        return SimpleVertexShader;
    }

    public final String getVertexShader4D() {
        return VertexShader4D;
    }

    public final String getFragmentShader4D() {
        return FragmentShader4D;
    }
}
