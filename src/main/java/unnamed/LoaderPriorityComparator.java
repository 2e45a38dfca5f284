package unnamed;

public class LoaderPriorityComparator {

}
