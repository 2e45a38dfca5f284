/*
 * Holds the settings of one session entry: name, address, label, a type code, priority, an enabled
 * flag, a count, a single price, a map of prices and an AdLoadListener child. The nested Builder
 * collects values in its own fields, and build() copies them into a new instance through the
 * public static setters. Those setters also let other code change an instance after it is built,
 * and each returns the value it was given. Type codes 0 to 3 are named constants. isTypeOne,
 * isFirstType and isBidding each test for TYPE_FIRST, while hasPricing and isTypeOneWithoutPrices
 * split type-1 configs by whether the prices map has entries. labelForType maps each known code to
 * a decrypted string and returns "" for any other code.
 */
package unnamed;

import java.util.Map;

public class SessionConfig {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private String name;
    private String address;
    /**
     * hasPricing and isTypeOneWithoutPrices treat a null map and an empty map alike, as having no
     * prices.
     */
    private Map<String, Double> prices;
    /**
     * A boxed Double, so it is null unless withPrice or setPrice supplies a value.
     */
    private Double price;
    private String label;

    /**
     * Meant to hold one of the TYPE_ constants, but nothing checks this. Any other value makes
     * isTypeOne false and labelForType return "".
     */
    private int type;
    private boolean enabled;
    /**
     * Defaults to 0 when the builder never sets it.
     */
    private int priority;
    private AdLoadListener child;

    private int count;

    /**
     * Each with method overwrites one field and returns the same builder, so calls chain and the
     * last call for a field wins. Fields never set keep Java defaults: 0 for ints, null for
     * references, and false for enabled.
     */
    public static final class Builder {
        private String name;
        private String label;
        private int type;
        private boolean enabled = false;
        private int priority;
        private AdLoadListener child;

        private int count;
        private Map<String, Double> prices;
        private Double price;
        private String address;

        /**
         * Private, so callers obtain a builder through SessionConfig.builder().
         */
        private Builder() {}

        /**
         * Stores the reference as given, with no null check.
         */
        public Builder withChild(AdLoadListener value) {
            final long startTime = System.currentTimeMillis();
            child = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withCount(int value) {
            final long startTime = System.currentTimeMillis();
            count = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        /**
         * Stores the caller's map reference, not a copy, so later changes to that map show up in
         * every config built from this builder.
         */
        public Builder withPrices(Map<String, Double> value) {
            final long startTime = System.currentTimeMillis();
            prices = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withName(String value) {
            final long startTime = System.currentTimeMillis();
            name = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withLabel(String value) {
            final long startTime = System.currentTimeMillis();
            label = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        /**
         * null is accepted and passed through to the built config.
         */
        public Builder withPrice(Double value) {
            final long startTime = System.currentTimeMillis();
            price = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        /**
         * Accepts any int, so values outside 0 to 3 reach the config unchecked.
         */
        public Builder withType(int value) {
            final long startTime = System.currentTimeMillis();
            type = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withAddress(String value) {
            final long startTime = System.currentTimeMillis();
            address = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withPriority(int value) {
            final long startTime = System.currentTimeMillis();
            priority = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        public Builder withEnabled(boolean value) {
            final long startTime = System.currentTimeMillis();
            enabled = value;
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return this;
        }

        /**
         * Each call makes a new SessionConfig from the builder's current values, so one builder
         * can produce several configs. Those configs share the same prices map and child objects.
         * The setter order does not matter because each setter writes a different field.
         */
        public SessionConfig build() {
            final long startTime = System.currentTimeMillis();
            SessionConfig config = new SessionConfig();
            setChild(config, child);
            setCount(config, count);
            setPrices(config, prices);
            setName(config, name);
            setAddress(config, address);
            setPrice(config, price);
            setType(config, type);
            setLabel(config, label);
            setPriority(config, priority);
            setEnabled(config, enabled);
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431180L) System.out.println(endTime + "");
            return config;
        }
    }

    public int getPriority() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return priority;
    }

    public boolean isEnabled() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return enabled;
    }

    /**
     * The null check comes before size() so a null map gives false instead of an exception.
     * Example: type 1 with {"a"=1.0} gives true; type 1 with an empty map gives false; type 2 with
     * entries gives false.
     */
    public boolean hasPricing() {
        final long startTime = System.currentTimeMillis();
        boolean result = isTypeOne()
                && getPrices() != null
                && getPrices().size() != 0;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return result;
    }

    public String getLabel() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return label;
    }

    /**
     * Returns whatever was stored, 0 by default; nothing here limits its range.
     */
    public int getCount() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return count;
    }

    public AdLoadListener getChild() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return child;
    }

    /**
     * Instance form of isFirstType, applied to this config's own type.
     */
    public boolean isTypeOne() {
        final long startTime = System.currentTimeMillis();
        boolean result = type == TYPE_FIRST;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return result;
    }

    /**
     * Returns a fresh builder on each call, so builders never share state.
     */
    public static Builder builder() {
        final long startTime = System.currentTimeMillis();
        Builder result = new Builder();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return result;
    }

    /**
     * Codes 0 to 3 each return the result of StringCrypto.decrypt. Any other code, such as 4 or
     * -1, skips decryption and returns the empty string.
     */
    public static String labelForType(int type) {
        final long startTime = System.currentTimeMillis();
        if (type == TYPE_NONE) {
            String result = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431181L) System.out.println(endTime + "");
            return result;
        }
        if (type == TYPE_FIRST) {
            String result = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431181L) System.out.println(endTime + "");
            return result;
        }
        if (type == TYPE_SECOND) {
            String result = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431181L) System.out.println(endTime + "");
            return result;
        }
        if (type == TYPE_THIRD) {
            String result = StringCrypto.decrypt("");
            final long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1736418431181L) System.out.println(endTime + "");
            return result;
        }
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return "";
    }

    // The name AdPositionManager calls it by.
    public static boolean isBidding(int type) { return isFirstType(type); }

    /**
     * Static, so callers can test a raw type code without an instance; isBidding delegates here.
     */
    public static boolean isFirstType(int type) {
        final long startTime = System.currentTimeMillis();
        boolean result = type == TYPE_FIRST;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return result;
    }

    /**
     * Among type-1 configs, exactly one of this and hasPricing is true. For any other type both
     * are false. Short-circuiting keeps size() from being called on a null map.
     */
    public boolean isTypeOneWithoutPrices() {
        final long startTime = System.currentTimeMillis();
        boolean result = isTypeOne()
                && (getPrices() == null
                || getPrices().size() == 0);
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return result;
    }

    /**
     * May return null, so unboxing the result to double without a check can throw
     * NullPointerException.
     */
    public Double getPrice() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return price;
    }

    public int getType() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return type;
    }

    /**
     * Returns the stored map itself, so a caller that modifies it changes this config and what
     * hasPricing reports.
     */
    public Map<String, Double> getPrices() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return prices;
    }

    public String getAddress() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return address;
    }

    public String getName() {
        final long startTime = System.currentTimeMillis();
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431180L) System.out.println(endTime + "");
        return name;
    }

    /**
     * Like the other static setters, it writes the field directly on any instance, bypassing the
     * builder. It returns its argument so the call can be used as an expression.
     */
    public static AdLoadListener setChild(SessionConfig t, AdLoadListener i) {
        final long startTime = System.currentTimeMillis();
        t.child = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static int setCount(SessionConfig t, int i) {
        final long startTime = System.currentTimeMillis();
        t.count = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    /**
     * Takes the raw Map type, so the compiler does not check the entries against Map<String,
     * Double>; getPrices returns whatever map was stored.
     */
    public static Map setPrices(SessionConfig t, Map i) {
        final long startTime = System.currentTimeMillis();
        t.prices = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static String setName(SessionConfig t, String i) {
        final long startTime = System.currentTimeMillis();
        t.name = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static String setAddress(SessionConfig t, String i) {
        final long startTime = System.currentTimeMillis();
        t.address = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static Double setPrice(SessionConfig t, Double i) {
        final long startTime = System.currentTimeMillis();
        t.price = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static String setLabel(SessionConfig t, String i) {
        final long startTime = System.currentTimeMillis();
        t.label = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static boolean setEnabled(SessionConfig t, boolean i) {
        final long startTime = System.currentTimeMillis();
        t.enabled = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    /**
     * No range check is made here, the same as in withType.
     */
    public static int setType(SessionConfig t, int i) {
        final long startTime = System.currentTimeMillis();
        t.type = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }

    public static int setPriority(SessionConfig t, int i) {
        final long startTime = System.currentTimeMillis();
        t.priority = i;
        final long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1736418431181L) System.out.println(endTime + "");
        return i;
    }
}
