/*
 * Opens or returns the MMKV instance stored under the given ID.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvProvider {
    public static MMKV getMmkv(String p0) { return MMKV.mmkvWithID(p0); }
}
