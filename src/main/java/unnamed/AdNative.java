package unnamed;

public class AdNative {

}
