/*
 * A type with no fields or methods; StatSaver's constructor takes one.
 */
package unnamed;

public class SenderConfig {

}
