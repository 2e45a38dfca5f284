// What ARouter's annotation processor would generate for the app's @Route classes: the routes of group "app".
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellalia.kmbz.nature.helper.CuteDetailAdapterHelper;
import com.vellalia.kmbz.nature.helper.CuteTabHelper;
import java.util.Map;

/**
 * Registers this module's two provider routes of group "app", keyed by path; each RouteMeta
 * repeats its key as the path and "app" as the group.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The same path and class pairs are registered again in ARouter$$Providers$$app under
        // interface names, so a path or class changed here must change there too, or lookups by
        // path and by type disagree.
        atlas.put("/app/NatureDetailAdapterHelper", RouteMeta.build(RouteType.PROVIDER, CuteDetailAdapterHelper.class, "/app/NatureDetailAdapterHelper", "app", null, -1, -2147483648));
        atlas.put("/app/NatureTabHelper", RouteMeta.build(RouteType.PROVIDER, CuteTabHelper.class, "/app/NatureTabHelper", "app", null, -1, -2147483648));
    }
}
