/*
 * Groups string constants into nested interfaces, and each field gets its value from a
 * StringCrypto.decrypt call when its own interface is initialized. Because the initializers are
 * method calls, the fields are not compile-time constants, so callers do not inline them. The
 * first read of any field in an interface runs all of that interface's decrypt calls in
 * declaration order. Nested interfaces initialize separately, so reading an outer field does not
 * run the calls of the inner ones.
 */
package unnamed;

public interface StringTable {

    /**
     * Every field here is implicitly public, static and final, and a class that implements
     * StringTable can read TEHE, TEKIS and TEFIT without qualifying them.
     */
    String TEHE = StringCrypto.decrypt("");
    String TEKIS = StringCrypto.decrypt("");
    String TEFIT = StringCrypto.decrypt("");

    /**
     * The same names reappear across groups as distinct fields, so callers must qualify them. For
     * example, StringTable.StringGroupA.TEHE and StringTable.TEHE are two fields, each computed by
     * its own decrypt call.
     */
    interface StringGroupA {
        String TEHE = StringCrypto.decrypt("");

        /**
         * Inside StringGroupA1 an unqualified TEHE resolves to StringGroupA.TEHE, the nearest
         * enclosing declaration, not to StringTable.TEHE.
         */
        interface StringGroupA1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEFIT = StringCrypto.decrypt("");
        }
    }

    interface StringGroupB {
        String TEHE = StringCrypto.decrypt("");

        /**
         * StringGroupB1 repeats the TEKIS, TEFIT and TEHAT names used in StringGroupC1 and
         * StringGroupG1, but each is a separate field with its own decrypt call.
         */
        interface StringGroupB1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEFIT = StringCrypto.decrypt("");

            String TEHAT = StringCrypto.decrypt("");

        }
    }

    interface StringGroupC {
        String TEHE = StringCrypto.decrypt("");

        interface StringGroupC1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEFIT = StringCrypto.decrypt("");

            String TEHAT = StringCrypto.decrypt("");

        }
    }

    interface StringGroupD {
        String TEHE = StringCrypto.decrypt("");

        /**
         * StringGroupD1 holds eight fields, so the first read of any one of them runs eight
         * decrypt calls.
         */
        interface StringGroupD1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEFIT = StringCrypto.decrypt("");

            String TEHAT = StringCrypto.decrypt("");

            String TEHIS = StringCrypto.decrypt("");

            String TEPIH = StringCrypto.decrypt("");

            String TERIH = StringCrypto.decrypt("");

            String TEIIH = StringCrypto.decrypt("");

            String TECIF = StringCrypto.decrypt("");

        }
    }

    interface StringGroupE {
        String TEHE = StringCrypto.decrypt("");

        interface StringGroupE1 {
            String TEKIS = StringCrypto.decrypt("");

        }
    }

    interface StringGroupF {
        String TEHE = StringCrypto.decrypt("");

        /**
         * If any decrypt call in this group throws, the interface fails to initialize. The first
         * read raises ExceptionInInitializerError, and every later read of any field in the group
         * raises NoClassDefFoundError.
         */
        interface StringGroupF1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEKC = StringCrypto.decrypt("");

            String TEKCSKA = StringCrypto.decrypt("");

            String TERAKK = StringCrypto.decrypt("");

            String TEKAKK = StringCrypto.decrypt("");

            String TEFIAAH = StringCrypto.decrypt("");

            String TEFFIG = StringCrypto.decrypt("");

            String TEFFIHG = StringCrypto.decrypt("");

            String TEJIG = StringCrypto.decrypt("");

            String TESDG = StringCrypto.decrypt("");

            String TECSDG = StringCrypto.decrypt("");

            String TEDEG = StringCrypto.decrypt("");

            String TEGIG = StringCrypto.decrypt("");

            String TEHHIG = StringCrypto.decrypt("");

            String TEEHIG = StringCrypto.decrypt("");

            String TETIG = StringCrypto.decrypt("");

            String TEGIFDG = StringCrypto.decrypt("");

            String TEKOG = StringCrypto.decrypt("");

            String TEDHG = StringCrypto.decrypt("");

            String TEKLQ = StringCrypto.decrypt("");

            String TEGSDHJ = StringCrypto.decrypt("");

            String TEUJTT = StringCrypto.decrypt("");

            String TEIIN = StringCrypto.decrypt("");

            String TERT = StringCrypto.decrypt("");

            String TERQJIT = StringCrypto.decrypt("");

            String TEXXNDS = StringCrypto.decrypt("");

            String TEPNZ = StringCrypto.decrypt("");

            String TTEWET = StringCrypto.decrypt("");

            String TEOPPSG = StringCrypto.decrypt("");

            String TEGDGT = StringCrypto.decrypt("");

            String TEFOHES = StringCrypto.decrypt("");

            String TEHHIEDS = StringCrypto.decrypt("");

            String TEGFOJIS = StringCrypto.decrypt("");

            String TEBBDHJ = StringCrypto.decrypt("");

            String TEBFHJT = StringCrypto.decrypt("");

            String TERX = StringCrypto.decrypt("");

            String TEKAXNJ = StringCrypto.decrypt("");

            String TEBXKNS = StringCrypto.decrypt("");

            String TEKC1 = StringCrypto.decrypt("");

            String TERTES = StringCrypto.decrypt("");

            String TECC = StringCrypto.decrypt("");

            String TEDF = StringCrypto.decrypt("");

            String TERG = StringCrypto.decrypt("");

            String TETE = StringCrypto.decrypt("");

            String TERRT = StringCrypto.decrypt("");

            String TETRT = StringCrypto.decrypt("");

            String TEFODS = StringCrypto.decrypt("");

            String TESDDIS = StringCrypto.decrypt("");

            String TEKCH = StringCrypto.decrypt("");

            String TEGFT = StringCrypto.decrypt("");

            String TERHJ = StringCrypto.decrypt("");

            String TEDSX = StringCrypto.decrypt("");

            String TEBHK = StringCrypto.decrypt("");

            String TEPQS = StringCrypto.decrypt("");

        }
    }

    /**
     * Reading StringGroupG.TEHE runs only that one decrypt call, and the four fields in
     * StringGroupG1 stay uncomputed until one of them is read.
     */
    interface StringGroupG {
        String TEHE = StringCrypto.decrypt("");

        interface StringGroupG1 {
            String TEKIS = StringCrypto.decrypt("");

            String TEFIT = StringCrypto.decrypt("");

            String TEHAT = StringCrypto.decrypt("");

            String TEHIS = StringCrypto.decrypt("");

        }
    }

    /**
     * Unlike the other groups, StringGroupH has no nested interface: its three fields sit directly
     * in it, so reading one initializes only StringGroupH.
     */
    interface StringGroupH {
        String TEKIS = StringCrypto.decrypt("");

        String TEFIT = StringCrypto.decrypt("");

        String TEHAT = StringCrypto.decrypt("");

    }
}
