package unnamed;

/** A built JSON request under AppSignatureReporter's name: dispatch() sends it (BaseRequest implements it). */
public interface JsonApiCall {
    void dispatch();
}
