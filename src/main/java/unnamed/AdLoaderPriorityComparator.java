package unnamed;

public class AdLoaderPriorityComparator {

}
