/*
 * Adds no methods of its own to BaseListener2.
 */
package unnamed;

public interface SdkCallback extends BaseListener2{

}
