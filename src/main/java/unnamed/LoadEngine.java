package unnamed;

public class LoadEngine {

}
