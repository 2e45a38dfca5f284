package unnamed;

import androidx.lifecycle.Observer;

public class AdObservable {
    public void addObserver(Observer p0) {}
    public boolean countObservers() { return false; }
    public void deleteObservers() {}
    public void notifyObservers(AdEvent2 p0) {}
}
