package unnamed;

import com.tencent.mmkv.MMKV;

public class YGMmkv {
    /** The named MMKV store, kept without encryption. */
    public static MMKV getUnencryptedKv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
