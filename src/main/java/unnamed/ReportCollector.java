package unnamed;

public class ReportCollector {

}
