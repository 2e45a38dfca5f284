package com.dalritro.pipi.wallpaper;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Resource names the code looks up are hidden strings too (blank here): the lookup finds no resource (id 0), and reading
 * an integer through that id gives 0, as an unset value.
 */
@Implements(Resources.class)
public class BlankNameResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected int getInteger(int id) {
        if (id == 0) {
            return 0;
        }
        return Shadow.directlyOn(resources, Resources.class, "getInteger", ClassParameter.from(int.class, id));
    }
}
