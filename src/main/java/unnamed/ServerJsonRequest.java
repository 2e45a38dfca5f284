package unnamed;

public class ServerJsonRequest {
    public void execute() {}
}
