package unnamed;

import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;

/** Serializes a report bean's own properties (fastjson's class-bound property filter). */
public class ReportBeanFilter extends SimplePropertyPreFilter {
    public ReportBeanFilter(Class<?> p0) {
        super(p0);
    }
}
