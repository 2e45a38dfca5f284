/*
 * Holds a logging tag constant, produced by StringCrypto.decrypt, inside a nested interface.
 */
package unnamed;

public interface ConstantsHolder2 {


    interface LogConstants {
        String tag = StringCrypto.decrypt("");
    }

}
