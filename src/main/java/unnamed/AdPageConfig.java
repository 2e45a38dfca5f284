/*
 * Empty class with no members; only its type name can be used.
 */
package unnamed;

public class AdPageConfig {

}
