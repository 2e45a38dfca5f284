// What ARouter's annotation processor would generate for the app's @Route classes: the providers, by the service they implement.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.vellalia.kmbz.nature.helper.CuteDetailAdapterHelper;
import com.vellalia.kmbz.nature.helper.CuteTabHelper;
import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Keys are fully qualified service interface names, so a lookup by interface type reaches
        // the implementation class; path and group match the entries in ARouter$$Group$$app.
        providers.put("com.dalritro.pipi.route.service.INatureTabHelper", RouteMeta.build(RouteType.PROVIDER, CuteTabHelper.class, "/app/NatureTabHelper", "app", null, -1, -2147483648));
        // Being a map keyed by interface, a second provider put for the same interface would
        // replace this entry, not add to it.
        providers.put("com.dalritro.pipi.route.service.INatureDetailAdapterHelper", RouteMeta.build(RouteType.PROVIDER, CuteDetailAdapterHelper.class, "/app/NatureDetailAdapterHelper", "app", null, -1, -2147483648));
    }
}
