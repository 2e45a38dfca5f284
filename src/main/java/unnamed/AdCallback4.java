/*
 * Empty class with no members; AdCallbackWrapper extends it.
 */
package unnamed;

public class AdCallback4 {

}
