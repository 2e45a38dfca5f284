/*
 * Produces two kinds of identifier: a nine-digit random int from a Random seeded with the
 * nanosecond clock, and an MD5 hex string hashed from a device ID, a random UUID and two clock
 * readings.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {
    /**
     * 生成九位随机数
     */
    public static int nextRandomId() {
        final long c = System.currentTimeMillis();
        final Random random = new Random(System.nanoTime());
        // 生成 100000000-999999998 之间的随机整数
        final int randomId = random.nextInt(899999999) + 100000000;
        final long d = System.currentTimeMillis();
        if (d - c > 1736418430249L) {
            System.out.println(d - c + "ms)");
        }
        return randomId;
    }

    public static String generateUniqueId() {
        final long c = System.currentTimeMillis();
        // 优先用 Android ID 作为基础
        String androidId = "";
        try {
            // Any exception from the lookup is swallowed, leaving the device part empty so the
            // UUID and clock values carry the uniqueness.
            androidId = DeviceInfo2.getSettingsDeviceId(ServiceLocator.getService(AppConfig3.class).getApplication());
        } catch (Exception ignored) {

        }
        // 拼接 UUID 和时间戳以降低碰撞概率
        String raw = androidId
                + UUID.randomUUID().toString()
                + System.currentTimeMillis()
                + SystemClock.elapsedRealtimeNanos();

        final String _return = com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(raw);
        final long d = System.currentTimeMillis();
        if (d - c > 1736418430249L) {
            System.out.println(d - c + "ms)");
        }
        return _return;
    }
}
