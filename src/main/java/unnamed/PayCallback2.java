package unnamed;

/** Result of a WeChat or Alipay payment made through WxPayApi / AlipayApi. */
public interface PayCallback2 {
    void onSuccess();

    void onError(int code, String message);
}
