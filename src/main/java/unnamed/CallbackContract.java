package unnamed;

public class CallbackContract {

}
