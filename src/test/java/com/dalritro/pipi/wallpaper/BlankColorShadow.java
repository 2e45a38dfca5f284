package com.dalritro.pipi.wallpaper;

import android.graphics.Color;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The code's colour strings are hidden: blank here, or passed through still hidden (not a colour). Such a one parses
 * as grey.
 */
@Implements(Color.class)
public class BlankColorShadow {
    @Implementation
    public static int parseColor(String colorString) {
        if (colorString.isEmpty()) {
            return Color.GRAY;
        }
        try {
            return Shadow.directlyOn(Color.class, "parseColor", ClassParameter.from(String.class, colorString));
        } catch (IllegalArgumentException hidden) {
            return Color.GRAY;
        }
    }
}
