package unnamed;

public class SinkFactory {
    private Object entries;
    private Object taskSets;
    public void addEntry(String p0) {}
    public void find(String p0) {}
    public void findByText(String p0) {}
    public int getCount(String p0, boolean p1) { return 0; }
    public Object getEntries() { return entries; }
    public Object getTaskSets() { return taskSets; }
    public void report(String p0, BaseRegistry p1) {}
}
