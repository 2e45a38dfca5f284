package unnamed;

/** An error event for AdTracker.reportBean: its category and message. */
public class TrackEvent extends ReportBean {
    public String category;
    public String message;
}
