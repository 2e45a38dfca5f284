package unnamed;

/** Answers a ConfigManager2.getConfigAsync call with the config answer (its code tells success or failure). */
public interface MessageListener {
    void onMessage(ConfigResponse response);
}
