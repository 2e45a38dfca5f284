package unnamed;

/** A built JSON request under SdkBidAdapter's name: execute() sends it (BaseRequest implements it). */
public interface ServerJsonRequest {
    void execute();
}
