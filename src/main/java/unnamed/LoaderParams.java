package unnamed;

public class LoaderParams {

}
