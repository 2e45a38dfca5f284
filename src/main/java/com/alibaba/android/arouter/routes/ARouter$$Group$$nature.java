// What ARouter's annotation processor would generate for the app's @Route classes: the routes of group "nature".
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.vellalia.kmbz.nature.CuteGrantVipAct;
import java.util.Map;

public class ARouter$$Group$$nature implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/nature/VipActivity", RouteMeta.build(RouteType.ACTIVITY, CuteGrantVipAct.class, "/nature/VipActivity", "nature", null, -1, -2147483648));
    }
}
