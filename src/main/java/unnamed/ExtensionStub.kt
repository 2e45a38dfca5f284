/*
 * Class with a private constructor extending RandomUtils, adding no members.
 */
package unnamed

class ExtensionStub private constructor(): RandomUtils() {

}
