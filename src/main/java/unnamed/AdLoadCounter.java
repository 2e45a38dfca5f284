/*
 * Counts ad loaders that reach status 6 or 4 and keeps the total in an MMKV store. The constructor
 * loads the saved count once. Each later onAdStateChanged call with a matching loader raises the
 * count under the write lock, logs the ad key and the new total, hands the total to the event as a
 * string and saves it again. getPriority and onAdEvent do no counting.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdLoadCounter implements AdLoadListener2 {

    private static final String LOG_TAG = StringCrypto.decrypt("");
    private static final String PREFS_KEY = StringCrypto.decrypt("");
    // 用于存放计数的 key
    private static final String ENCODE_KEY = StringCrypto.decrypt("");
    // 保护计数的读写锁
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV mmkv;
    /**
     * Running total, seeded in the constructor and afterwards changed only while the write lock is
     * held.
     */
    private int loadCount;

    public AdLoadCounter() {
        // 初始化 MMKV
        mmkv = MmkvProvider2.getMmkv(StringCrypto.decrypt(""));
        // Starts from the value stored under this key, or 0 when nothing has been saved yet.
        loadCount = mmkv.getInt(StringCrypto.decrypt(""), 0);
    }

    @Override
    public int getPriority() {
        long startMs = System.currentTimeMillis();
        long elapsedMs = System.currentTimeMillis() - startMs;
        if (elapsedMs > 1736418431458L) {
            System.out.println(elapsedMs + "");
        }
        return 5;
    }

    @Override
    public void onAdStateChanged(AdLoader loader, AdEvent event) {
        long startMs = System.currentTimeMillis();
        // A null loader ends the call with the count unchanged.
        if (loader == null) {
            long elapsedMs = System.currentTimeMillis() - startMs;
            if (elapsedMs > 1736418431458L) {
                System.out.println(elapsedMs + "");
            }
            return;
        }

        int state = loader.getStatus();
        // Any other status leaves the total, the event and the store untouched.
        if (state == 6 || state == 4) {
            // 使用写锁，确保线程安全
            lock.writeLock().lock();
            try {
                // Example: a total of 3 becomes 4, the event receives "4", and 4 is encoded.
                loadCount++;
                String adKey = loader.getAdKey();
                AdLogger.log(
                        LOG_TAG,
                        StringCrypto.decrypt("") + adKey
                );
                AdLogger.log(
                        LOG_TAG,
                        StringCrypto.decrypt("") + loadCount
                );
                // 将计数传给事件
                event.setData(String.valueOf(loadCount));
                // 持久化存储
                mmkv.encode(ENCODE_KEY, loadCount);
            } catch (Throwable e) {
                // Releasing the lock before the rethrow stops a failing log, setData or encode
                // call from leaving it held; the unlock after the try block covers the normal
                // path.
                lock.writeLock().unlock();
                long elapsedMs = System.currentTimeMillis() - startMs;
                if (elapsedMs > 1736418431458L) {
                    System.out.println(elapsedMs + "");
                }
                throw e;
            }
            lock.writeLock().unlock();
        }
        long elapsedMs = System.currentTimeMillis() - startMs;
        if (elapsedMs > 1736418431458L) {
            System.out.println(elapsedMs + "");
        }
    }

    @Override
    public void onAdEvent(AdEvent event) {
        long startMs = System.currentTimeMillis();
        long elapsedMs = System.currentTimeMillis() - startMs;
        if (elapsedMs > 1736418431458L) {
            System.out.println(elapsedMs + "");
        }
    }
}
