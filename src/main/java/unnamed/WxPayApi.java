package unnamed;

public class WxPayApi {
}
