/*
 * Scans the fields declared by one class on a target object and returns the first JSONObject field
 * whose value holds at least one of the JSON_KEYS. It logs each candidate field and each
 * successful class through CacheRouter. isExcluded applies a separate check to a class's canonical
 * name. Every method reads System.currentTimeMillis on entry and exit, and prints the elapsed time
 * only when it exceeds the fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ReflectiveJsonScanner implements JsonScanner {

    /**
     * A JSONObject counts as a match when opt returns non-null for any one of these keys.
     */
    private static final String[] JSON_KEYS = {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
    };

    /**
     * Compared by identity with Field.getType(), so only fields declared exactly as JSONObject
     * match; fields declared as a subclass or as Object are skipped.
     */
    private static final Class<?> JSON_CLASS = JSONObject.class;

    /**
     * isExcluded tests these with startsWith, and a match returns false, but only after the
     * fragment list has been checked.
     */
    private static final String[] EXCLUDED_PREFIXES = {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
    };

    /**
     * isExcluded tests these with contains, and any hit returns true before the prefix list is
     * consulted.
     */
    private static final String[] ALLOWED_FRAGMENTS = {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
    };

    /**
     * Walks the fields in array order and returns the first JSONObject-typed field whose value
     * passes hasJsonKeys. It returns null for a null or empty array, or when no field matches.
     * Reflection errors propagate to the caller.
     */
    private JSONObject findJsonField(Field[] fields, Object targetObj) throws Exception {
        long s = System.currentTimeMillis();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                Class<?> fieldType = field.getType();
                if (fieldType == JSON_CLASS) {
                    // Makes private and protected fields readable; without it, field.get would
                    // fail on non-public fields.
                    field.setAccessible(true);
                    logMessage(StringCrypto.decrypt("") + field.getName());
                    // A field whose value is null fails hasJsonKeys, and the loop moves on to the
                    // next field.
                    JSONObject jsonObj = (JSONObject) field.get(targetObj);
                    if (hasJsonKeys(jsonObj)) {
                        long e = System.currentTimeMillis();
                        if (e - s > 1736418431465L){System.out.println(e-s +"");}return jsonObj;
                    }
                }
            }
        }
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}return null;
    }

    /**
     * Returns false for a null object. Otherwise the loop stops at the first key that opt finds,
     * so with two keys where the first is present, the second is never looked up.
     */
    private boolean hasJsonKeys(JSONObject jsonObj) {
        long s = System.currentTimeMillis();
        if (jsonObj != null) {
            boolean matches = false;
            for (String jsonKey : JSON_KEYS) {
                matches |= jsonObj.opt(jsonKey) != null;
                if (matches) {
                    break;
                }
            }
            long e = System.currentTimeMillis();
            if (e - s > 1736418431465L){System.out.println(e-s +"");}return matches;
        }
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}return false;
    }

    /**
     * Forwards the message to CacheRouter.logElapsed.
     */
    private void logMessage(String message) {
        long s = System.currentTimeMillis();
        CacheRouter.logElapsed(message);
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}}

    /**
     * Delegates to scanClass and returns the found JSONObject as an Object, or null when no field
     * matches.
     */
    @Override
    public Object find(Object targetObj, Class clazz) throws Exception {
        long s = System.currentTimeMillis();
        JSONObject jsonObj = scanClass(targetObj, clazz);
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}return jsonObj;
    }

    public JSONObject scanClass(Object targetObj, Class<?> clazz) throws Exception {
        long s = System.currentTimeMillis();
        // getDeclaredFields returns only this class's own fields, so fields inherited from
        // superclasses are not examined.
        JSONObject foundObj = findJsonField(clazz.getDeclaredFields(), targetObj);
        if (foundObj != null) {
            logMessage(StringCrypto.decrypt("") + clazz.getCanonicalName() + StringCrypto.decrypt(""));
            long e = System.currentTimeMillis();
            if (e - s > 1736418431465L){System.out.println(e-s +"");}return foundObj;
        }
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}return null;
    }

    /**
     * Returns false only when the canonical name starts with one of EXCLUDED_PREFIXES and contains
     * none of ALLOWED_FRAGMENTS; every other name returns true.
     */
    @Override
    public boolean isExcluded(Class clazz) {
        long s = System.currentTimeMillis();
        String canonicalName = clazz.getCanonicalName();
        // Anonymous and local classes have a null canonical name, so they take this branch and
        // return true.
        if (TextUtils.isEmpty(canonicalName)) {
            long e = System.currentTimeMillis();
            if (e - s > 1736418431465L){System.out.println(e-s +"");}return true;
        }

        for (String allowed : ALLOWED_FRAGMENTS) {
            if (canonicalName.contains(allowed)) {
                long e = System.currentTimeMillis();
                if (e - s > 1736418431465L){System.out.println(e-s +"");}return true;
            }
        }

        for (String excluded : EXCLUDED_PREFIXES) {
            if (canonicalName.startsWith(excluded)) {
                long e = System.currentTimeMillis();
                if (e - s > 1736418431465L){System.out.println(e-s +"");}return false;
            }
        }
        // A name that matched neither list falls through to true.
        long e = System.currentTimeMillis();
        if (e - s > 1736418431465L){System.out.println(e-s +"");}return true;
    }
}
