/*
 * Declares an empty type that holds no fields and defines no behaviour.
 */
package unnamed;

public class PositionStore {

}
