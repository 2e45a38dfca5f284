package unnamed;

public class ReportBeanFilter {
    public ReportBeanFilter(Object p0) {
    }
}
