/*
 * Sorts a loaded native ad into one of two fixed results, or null, by checking its headline and
 * then its body text for substrings from two keyword sets. chooseContent drives the flow: for each
 * text it asks containsKeyword first and containsAltKeyword second, and the first match decides
 * the result (NEW for the primary set, OLD for the alternate set). Both sets are static and shared
 * by every caller. They start as null and are built together by initKeywords the first time either
 * contains method finds its own set missing. The decoded result strings and keywords are computed
 * at runtime by StringCipher, so the source shows none of their values.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A stateless helper with static members only. Every lookup goes through chooseContent, and the
 * two keyword sets are shared across all calls and threads.
 */
public class KeywordFilter {

    /**
     * Result for a primary keyword match. It is decoded once, when the class is initialised, and
     * the same instance is returned on every matching call.
     */
    private static final String NEW = unnamed.StringCipher.decrypt("");

    /**
     * Result for an alternate keyword match. It is returned only when the same text has already
     * failed the primary check, and it is decoded once at class initialisation like NEW.
     */
    private static final String OLD = unnamed.StringCipher.decrypt("");
    
    
    /**
     * Primary keyword set, null until initKeywords first runs. A set collapses duplicate entries,
     * so the number of distinct keywords can be smaller than the number of add calls. The
     * copy-on-write type lets containsKeyword iterate without locking while initKeywords adds
     * entries.
     */
    private static CopyOnWriteArraySet<String> keywords;
    /**
     * Alternate keyword set, built in the same initKeywords call as the primary set. It is
     * consulted only after the primary set has missed for the same text.
     */
    private static CopyOnWriteArraySet<String> altKeywords;

    /**
     * 根据广告title和desc中的关键字选择对应内容
     *
     * @param baseAdLoader 广告加载器
     * @return 匹配到关键字时返回对应内容；否则返回null
     */
    public static String chooseContent(AdLoader baseAdLoader) {
        long startTime = System.currentTimeMillis();
        // If the loader or its native ad data is null, both text checks are skipped and the method
        // falls through to return null. It never throws for a missing ad.
        if (baseAdLoader != null && baseAdLoader.getNativeAdData() != null) {
            // title
            String title = baseAdLoader.getNativeAdData().getAdHeadline();
            // The headline is logged before the empty check. With a null headline, Java string
            // concatenation logs the text "null".
            AdLogger.log(unnamed.StringCipher.decrypt(""), unnamed.StringCipher.decrypt("") + title);
            // An empty or null headline does not end the search. Control moves on to the body text
            // below.
            if (!TextUtils.isEmpty(title)) {
                // Catching Throwable means any failure inside the matching is swallowed, including
                // a failure while initKeywords builds the sets. The method then carries on to the
                // body check instead of failing the caller.
                try {
                    // Order matters here. The primary set is checked before the alternate set, so
                    // a headline containing words from both sets yields NEW, never OLD.
                    if (containsKeyword(title)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1736418430131L) {
                            System.out.println(elapsed + "");
                        }
                        // A headline match returns at once, so the body text is never read or
                        // logged for this ad.
                        return NEW;
                    } else if (containsAltKeyword(title)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1736418430131L) {
                            System.out.println(elapsed + "");
                        }
                        return OLD;
                    }
                } catch (Throwable e) {
                }
            }
            // desc
            String desc = baseAdLoader.getNativeAdData().getAdBody();
            // Logged before the empty check for the same reason as the headline, so a null body
            // appears as "null".
            AdLogger.log(unnamed.StringCipher.decrypt(""), unnamed.StringCipher.decrypt("") + desc);
            // An empty or null body skips matching and leads straight to the null result.
            if (!TextUtils.isEmpty(desc)) {
                // Same swallowing of failures as for the headline. Here a failure ends in the null
                // result, because no text is left to check.
                try {
                    // The body repeats the headline's priority: a primary match here returns NEW
                    // even if the headline contained nothing.
                    if (containsKeyword(desc)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1736418430131L) {
                            System.out.println(elapsed + "");
                        }
                        return NEW;
                    } else if (containsAltKeyword(desc)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1736418430131L) {
                            System.out.println(elapsed + "");
                        }
                        return OLD;
                    }
                } catch (Throwable e) {
                }
            }
        }
        // Reached when the ad data is missing, both texts are empty, both texts matched nothing,
        // or checks threw. Callers receive null for all of these cases and cannot tell them apart.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430131L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * 判断文字中是否包含关键字
     *
     * @param uni 文字
     * @return 包含关键字，返回true；否则返回false
     */
    private static boolean containsKeyword(String uni) {
        // Returns true as soon as any primary keyword occurs in the text as a substring. It builds
        // the shared sets on first use.
        long startTime = System.currentTimeMillis();
        // chooseContent already filters empty texts. This guard keeps the method correct for any
        // other caller and stops contains from being called on a null string.
        if (TextUtils.isEmpty(uni)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430131L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // Lazy build on first use. initKeywords replaces both sets at once, so this call also
        // prepares altKeywords for the next containsAltKeyword call.
        if (keywords == null) {
            initKeywords();
        }
        if (keywords != null) {
            // A case-sensitive substring scan in insertion order (CopyOnWriteArraySet keeps
            // insertion order). Cost grows with the number of keywords times the text length.
            // Trace: text "abcd" with keywords "zz", "bc" returns true on the second entry and
            // never visits later ones.
            for (String uniw : keywords) {
                // A keyword matches anywhere inside the text, including inside a longer word.
                // Whole-word or case-insensitive matching would need a different test.
                if (uni.contains(uniw)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430131L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430131L) {
            System.out.println(elapsed + "");
        }
        // False means no entry of the primary set occurs in the text. chooseContent then tries the
        // alternate set on the same text.
        return false;
    }

    /**
     * 判断文字中是否包含备用关键字
     *
     * @param uni 文字
     * @return 包含关键字，返回true；否则返回false
     */
    private static boolean containsAltKeyword(String uni) {
        // Same algorithm as containsKeyword, but over altKeywords. Keep the two in step if the
        // matching rule changes, or headline and body priorities will drift apart.
        long startTime = System.currentTimeMillis();
        // Guard against empty or null input, for the same reason as in containsKeyword.
        if (TextUtils.isEmpty(uni)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418430131L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // This checks only altKeywords, yet initKeywords rebuilds both sets. If this method ran
        // first, it also resets the primary set.
        if (altKeywords == null) {
            initKeywords();
        }
        if (altKeywords != null) {
            // A case-sensitive substring scan in insertion order over the alternate set. The first
            // hit returns true.
            for (String uniw : altKeywords) {
                if (uni.contains(uniw)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418430131L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430131L) {
            System.out.println(elapsed + "");
        }
        // False when no alternate keyword occurs in the text. The caller then moves on to the next
        // text or returns null.
        return false;
    }

    private static void initKeywords() {
        // Builds both keyword sets from scratch. Every call allocates new sets and replaces the
        // static fields, so entries added elsewhere would be lost. Each keyword is decoded on this
        // first lookup rather than at class load, so the first chooseContent call pays the
        // decoding cost.
        long startTime = System.currentTimeMillis();
        // The alternate set is assigned and filled before the primary set. If decoding fails
        // later, while the primary set is being filled, altKeywords is already complete.
        altKeywords = new CopyOnWriteArraySet<>();
        altKeywords.add(unnamed.StringCipher.decrypt(""));
        altKeywords.add(unnamed.StringCipher.decrypt(""));
        // The field is assigned before its entries are added. If a decode throws partway, the
        // partly filled set stays in place and is not rebuilt, since the contains methods call
        // initKeywords only while their field is null.
        keywords = new CopyOnWriteArraySet<>();
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        keywords.add(unnamed.StringCipher.decrypt(""));
        // Last primary entry. The set reaches its final contents only when this method returns
        // normally, and before that a concurrent reader can see fewer entries.
        keywords.add(unnamed.StringCipher.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418430131L) {
            System.out.println(elapsed + "");
        }
    }
}
