package unnamed;

public class AlipayApi {
}
