package unnamed;

import java.io.File;

public interface ObfuscatedConstants {
    String TEXT_1 = StringCrypto.decrypt("");
    String TEXT_2 = StringCrypto.decrypt("");
    /**
     * File.separator is read at run time, so this holds the separator of the running system, a
     * slash on Unix-like systems and a backslash on Windows, rather than a value fixed when this
     * code is compiled.
     */
    String fileSeparator = File.separator;

    /**
     * Each nested interface is initialized on its own, so the decrypt calls here run on the first
     * read of a Constants1 String field, not when the outer interface is initialized.
     */
    interface Constants1 {
        /**
         * Shares the simple name TEXT_1 with the outer field but is a separate field; an
         * implementing class sees only the outer one unqualified, so write Constants1.TEXT_1 to
         * reach this one.
         */
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
    }

    interface Constants2 {
        /**
         * Values do not follow name order (CONSTANT_2 is 3, CONSTANT_3 is 2), so code must use the
         * names rather than assume CONSTANT_n equals n. Because int constants are inlined, a
         * changed value reaches only classes that are recompiled.
         */
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 3;
        int CONSTANT_3 = 2;
    }

    interface Constants3 {
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
    }

    interface Constants4 {
        /**
         * Reading any int field here does not initialize the interface, since a compile-time
         * constant is copied into the caller.
         */
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 2;
    }

    interface Constants5 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 3;
        int CONSTANT_3 = 2;
    }

    interface Constants6 {
        int CONSTANT_1 = 1;
    }

    interface Constants7 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 3;
        int CONSTANT_3 = 2;
    }

    interface Constants8 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        /**
         * The largest value here is 9, with 7 and 8 unnamed, so values in this group do not form a
         * contiguous range.
         */
        int CONSTANT_5 = 9;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 5;
    }

    interface Constants9 {
        int CONSTANT_1 = 1;
        /**
         * Values here are 1, 2, 3, 4, 8 and 12; a lookup sized by the six member count would not
         * cover them.
         */
        int CONSTANT_2 = 12;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 8;
    }

    interface Constants10 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 12;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 5;
    }

    interface Constants11 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 10;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 8;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 9;
    }

    interface Constants12 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 2;
    }

    interface Constants13 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 12;
        int CONSTANT_3 = 8;
        int CONSTANT_4 = 4;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 9;
    }

    interface Constants14 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 2;
        int CONSTANT_4 = 5;
        int CONSTANT_5 = 3;
        /**
         * Still compiles and keeps its value, -1, the only negative code in this file; each use
         * draws a deprecation warning from javac.
         */
        @java.lang.Deprecated
        int CONSTANT_6 = -1;
        int CONSTANT_7 = 4;
    }

    interface Constants15 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 9;
        int CONSTANT_3 = 5;
        int CONSTANT_4 = 4;
        int CONSTANT_5 = 12;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 8;
    }

    interface Constants16 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 8;
        int CONSTANT_3 = 6;
    }

    interface Constants17 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 2;
    }

    interface Constants18 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 7;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 5;
    }

    interface Constants19 {
        /**
         * These four decrypt calls run together the first time Constants19 is initialized, in
         * declaration order.
         */
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
        String TEXT_3 = StringCrypto.decrypt("");
        String TEXT_4 = StringCrypto.decrypt("");
    }

    interface Constants20 {
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
        String TEXT_3 = StringCrypto.decrypt("");
    }

    interface Constants21 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 3;
        int CONSTANT_4 = 2;
    }

    interface Constants22 {
        /**
         * CONSTANT_1 is 0 here, where in most groups it is 1, so a 0 read back matches this
         * group's CONSTANT_1 and no member of those groups.
         */
        int CONSTANT_1 = 0;
        int CONSTANT_2 = 1;
    }

    interface Constants23 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 8;
        int CONSTANT_3 = 5;
        int CONSTANT_4 = 4;
        int CONSTANT_5 = 3;
        int CONSTANT_6 = 6;
    }

    interface Constants24 {
        int CONSTANT_1 = 1;
    }

    interface Constants25 {
        int CONSTANT_1 = 1;
    }

    interface Constants26 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 3;
        int CONSTANT_4 = 2;
    }

    interface Constants27 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 7;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 5;
    }

    interface Constants28 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 3;
        int CONSTANT_4 = 2;
    }

    interface Constants29 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 5;
    }

    interface Constants30 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 3;
        int CONSTANT_4 = 2;
    }

    interface Constants31 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        /**
         * Twelve distinct values, 1 through 13 with 8 left unnamed.
         */
        int CONSTANT_4 = 9;
        int CONSTANT_5 = 11;
        int CONSTANT_6 = 13;
        int CONSTANT_7 = 3;
        int CONSTANT_8 = 10;
        int CONSTANT_9 = 7;
        int CONSTANT_10 = 2;
        int CONSTANT_11 = 5;
        int CONSTANT_12 = 12;
    }

    interface Constants32 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 3;
        int CONSTANT_3 = 2;
    }

    interface Constants33 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 7;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 6;
        int CONSTANT_6 = 2;
        int CONSTANT_7 = 5;
    }

    interface Constants34 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 5;
    }

    interface Constants35 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 5;
    }

    interface Constants36 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 3;
        int CONSTANT_5 = 2;
        int CONSTANT_6 = 5;
    }

    interface Constants37 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 3;
        int CONSTANT_3 = 2;
    }

    interface Constants38 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 2;
    }

    interface Constants39 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 4;
        int CONSTANT_3 = 3;
        int CONSTANT_4 = 2;
        int CONSTANT_5 = 5;
    }

    interface Constants40 {
        int CONSTANT_1 = 1;
        int CONSTANT_2 = 5;
        int CONSTANT_3 = 4;
        @java.lang.Deprecated
        int CONSTANT_4 = 7;
        int CONSTANT_5 = 9;
        int CONSTANT_6 = 11;
        @java.lang.Deprecated
        int CONSTANT_7 = 3;
        int CONSTANT_8 = 8;
        int CONSTANT_9 = 6;
        int CONSTANT_10 = 2;
        @java.lang.Deprecated
        int CONSTANT_11 = 5;
        int CONSTANT_12 = 10;
    }

    interface Constants41 {
        /**
         * CONSTANT_1 is 2 and no member is 1, so a value of 1 matches no name in this group; the
         * largest is 18.
         */
        int CONSTANT_1 = 2;
        int CONSTANT_2 = 6;
        int CONSTANT_3 = 4;
        int CONSTANT_4 = 8;
        int CONSTANT_5 = 14;
        int CONSTANT_6 = 11;
        int CONSTANT_7 = 13;
        @java.lang.Deprecated
        int CONSTANT_8 = 9;
        int CONSTANT_9 = 10;
        @java.lang.Deprecated
        int CONSTANT_10 = 7;
        int CONSTANT_11 = 3;
        int CONSTANT_12 = 18;
        int CONSTANT_13 = 15;
        int CONSTANT_14 = 5;
        int CONSTANT_15 = 12;
    }

    interface Constants42 {
        int CONSTANT_1 = 1;
        /**
         * Nineteen distinct values running up to 29, with many gaps (3, 9, 10, 11 and more are
         * unnamed).
         */
        int CONSTANT_2 = 7;
        int CONSTANT_3 = 5;
        int CONSTANT_4 = 8;
        int CONSTANT_5 = 20;
        int CONSTANT_6 = 26;
        int CONSTANT_7 = 15;
        int CONSTANT_8 = 17;
        int CONSTANT_9 = 4;
        int CONSTANT_10 = 27;
        int CONSTANT_11 = 12;
        int CONSTANT_12 = 22;
        int CONSTANT_13 = 2;
        int CONSTANT_14 = 25;
        int CONSTANT_15 = 23;
        int CONSTANT_16 = 21;
        int CONSTANT_17 = 6;
        int CONSTANT_18 = 29;
        int CONSTANT_19 = 16;
    }

    interface Constants43 {
        /**
         * Lowest value is 3; 1, 2 and 4 have no name in this group.
         */
        int CONSTANT_1 = 3;
        int CONSTANT_2 = 22;
        int CONSTANT_3 = 7;
        int CONSTANT_4 = 10;
        int CONSTANT_5 = 12;
        int CONSTANT_6 = 23;
        int CONSTANT_7 = 6;
        int CONSTANT_8 = 11;
        int CONSTANT_9 = 9;
        int CONSTANT_10 = 5;
        int CONSTANT_11 = 8;
        int CONSTANT_12 = 13;
    }

    interface Constants44 {
        /**
         * All 27 decrypt calls run together when Constants44 is first initialized; if any one
         * throws, the whole interface fails to initialize and none of its fields can be read
         * afterwards.
         */
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
        @java.lang.Deprecated
        String TEXT_3 = StringCrypto.decrypt("");
        String TEXT_4 = StringCrypto.decrypt("");
        String TEXT_5 = StringCrypto.decrypt("");
        String TEXT_6 = StringCrypto.decrypt("");
        String TEXT_7 = StringCrypto.decrypt("");
        String TEXT_8 = StringCrypto.decrypt("");
        String TEXT_9 = StringCrypto.decrypt("");
        String TEXT_10 = StringCrypto.decrypt("");
        String TEXT_11 = StringCrypto.decrypt("");
        String TEXT_12 = StringCrypto.decrypt("");
        String TEXT_13 = StringCrypto.decrypt("");
        String TEXT_14 = StringCrypto.decrypt("");
        String TEXT_15 = StringCrypto.decrypt("");
        String TEXT_16 = StringCrypto.decrypt("");
        String TEXT_17 = StringCrypto.decrypt("");
        String TEXT_18 = StringCrypto.decrypt("");
        String TEXT_19 = StringCrypto.decrypt("");
        String TEXT_20 = StringCrypto.decrypt("");
        String TEXT_21 = StringCrypto.decrypt("");
        String TEXT_22 = StringCrypto.decrypt("");
        String TEXT_23 = StringCrypto.decrypt("");
        String TEXT_24 = StringCrypto.decrypt("");
        String TEXT_25 = StringCrypto.decrypt("");
        String TEXT_26 = StringCrypto.decrypt("");
        String TEXT_27 = StringCrypto.decrypt("");
    }

    interface Constants45 {
        /**
         * Initialized separately from Constants46, so a failure in one group's decrypt calls
         * leaves the other group readable.
         */
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
    }

    interface Constants46 {
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
    }

    interface Constants47 {
        /**
         * Eighteen decrypt calls run in declaration order on the first read of any Constants47
         * field, so that first read bears the cost of all of them.
         */
        String TEXT_1 = StringCrypto.decrypt("");
        String TEXT_2 = StringCrypto.decrypt("");
        String TEXT_3 = StringCrypto.decrypt("");
        String TEXT_4 = StringCrypto.decrypt("");
        String TEXT_5 = StringCrypto.decrypt("");
        String TEXT_6 = StringCrypto.decrypt("");
        String TEXT_7 = StringCrypto.decrypt("");
        String TEXT_8 = StringCrypto.decrypt("");
        String TEXT_9 = StringCrypto.decrypt("");
        String TEXT_10 = StringCrypto.decrypt("");
        String TEXT_11 = StringCrypto.decrypt("");
        String TEXT_12 = StringCrypto.decrypt("");
        String TEXT_13 = StringCrypto.decrypt("");
        String TEXT_14 = StringCrypto.decrypt("");
        String TEXT_15 = StringCrypto.decrypt("");
        String TEXT_16 = StringCrypto.decrypt("");
        String TEXT_17 = StringCrypto.decrypt("");
        String TEXT_18 = StringCrypto.decrypt("");
    }
}
