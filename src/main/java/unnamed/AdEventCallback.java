package unnamed;

/** The listener AdSlot2 and the preloaders give an AdPositionManager. */
public interface AdEventCallback extends AdCallback2 {
}
