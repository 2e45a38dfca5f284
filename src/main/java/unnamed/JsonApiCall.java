package unnamed;

public class JsonApiCall {
    public void dispatch() {}
}
