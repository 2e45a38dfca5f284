/*
 * A type with no fields or methods; instances carry only identity.
 */
package unnamed;

public class RewardInfo {

}
