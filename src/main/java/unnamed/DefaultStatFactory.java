package unnamed;

public class DefaultStatFactory {

}
