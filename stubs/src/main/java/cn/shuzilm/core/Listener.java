// Stand-in for the Shuzilm device-id SDK, which can't be had here: only the members the app calls.
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
