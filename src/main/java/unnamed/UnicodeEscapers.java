package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public final class UnicodeEscapers {
    // Prevent instantiation.
    private UnicodeEscapers() {
    }

    /**
     * Creates a {@code UnicodeEscaper} that wraps an underlying {@code Escaper}. If the {@code
     * Escaper} is already a {@code UnicodeEscaper} then it is returned directly.
     *
     * @param escaper the {@code Escaper} to wrap
     * @return a {@code UnicodeEscaper} instance
     */
    public static CodePointEscaper asUnicodeEscaper(Escaper escaper) {
        Preconditions.checkNotNull(escaper);
        if (escaper instanceof CodePointEscaper) {
            return (CodePointEscaper) escaper;
        } else if (escaper instanceof CharEscaper) {
            return asCodePointEscaper((CharEscaper) escaper);
        }
        throw new IllegalArgumentException(
                "Cannot create a UnicodeEscaper from: " + escaper.getClass().getName());
    }

    // Convert a char array to a string, or return null if the array is null.
    @CheckForNull
    private static String toStringOrNull(@CheckForNull char[] chars) {
        return chars == null ? null : new String(chars);
    }

    @CheckForNull
    public static String escapeCodePoint(CodePointEscaper escaper, int codePoint) {
        return toStringOrNull(escaper.escapeCodePoint(codePoint));
    }

    @CheckForNull
    public static String escapeChar(CharEscaper escaper, char c) {
        return toStringOrNull(escaper.escapeChar(c));
    }

    private static CodePointEscaper asCodePointEscaper(final CharEscaper charEscaper) {
        return new CodePointEscaper() {
            @CheckForNull
            @Override
            public char[] escapeCodePoint(int cp) {
                if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                    return charEscaper.escapeChar((char) cp);
                }
                // Convert the code-point to a surrogate pair and escape both parts.
                char[] surrogateChars = new char[2];
                Character.toChars(cp, surrogateChars, 0);
                char[] hiChars = charEscaper.escapeChar(surrogateChars[0]);
                char[] loChars = charEscaper.escapeChar(surrogateChars[1]);
                if (hiChars == null && loChars == null) {
                    // We can return null to indicate no escaping was required.
                    return null;
                }
                // Combine the high and low replacement characters into a single array.
                int hiCount = hiChars != null ? hiChars.length : 1;
                int loCount = loChars != null ? loChars.length : 1;
                char[] result = new char[hiCount + loCount];
                if (hiChars != null) {
                    for (int i = 0; i < hiChars.length; i++) {
                        result[i] = hiChars[i];
                    }
                } else {
                    result[0] = surrogateChars[0];
                }
                if (loChars != null) {
                    for (int i = 0; i < loChars.length; i++) {
                        result[hiCount + i] = loChars[i];
                    }
                } else {
                    result[hiCount] = surrogateChars[1];
                }
                return result;
            }
        };
    }

    public static CharEscaperBuilder builder() {
        return new CharEscaperBuilder();
    }

    private static final Escaper NO_OP_ESCAPER =
            new CharEscaper() {
                @Override
                public String escape(String s) {
                    return Preconditions.checkNotNull(s);
                }

                @CheckForNull
                @Override
                public char[] escapeChar(char c) {
                    return null;
                }
            };

    /**
     * Returns an {@link Escaper} instance that does no escaping and performs no validation. It just
     * returns its input string as output.
     */
    public static Escaper noOpEscaper() {
        return NO_OP_ESCAPER;
    }

    /**
     * Builder for {@link Escaper Escapers} based on safe-ranges and replacement arrays.
     */
    @Beta
    public static final class CharEscaperBuilder {

        private final Map<Character, String> replacementMap;
        private char safeMin = Character.MIN_VALUE;
        private char safeMax = Character.MAX_VALUE;

        @CheckForNull
        private String unsafeReplacement = null;

        private CharEscaperBuilder() {
            this.replacementMap = new HashMap<Character, String>();
        }

        @CanIgnoreReturnValue
        public CharEscaperBuilder setSafeRange(char safeMin, char safeMax) {
            this.safeMin = safeMin;
            this.safeMax = safeMax;
            return this;
        }

        public Escaper build() {
            return new ArrayBasedCharEscaper(replacementMap, safeMin, safeMax) {
                @CheckForNull
                private final char[] unsafeChars =
                        (unsafeReplacement != null) ? unsafeReplacement.toCharArray() : null;

                @CheckForNull
                @Override
                public char[] escapeUnsafe(char c) {
                    return unsafeChars;
                }
            };
        }

        @CanIgnoreReturnValue
        public CharEscaperBuilder addReplacement(char c, String replacement) {
            Preconditions.checkNotNull(replacement);
            // This can replace an existing character (the builder is re-usable).
            replacementMap.put(c, replacement);
            return this;
        }

        @CanIgnoreReturnValue
        public CharEscaperBuilder setUnsafeReplacement(String unsafeReplacement) {
            this.unsafeReplacement = unsafeReplacement;
            return this;
        }
    }
}
