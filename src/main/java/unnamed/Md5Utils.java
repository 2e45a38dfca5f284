/*
 * MD5 helpers that hash strings, byte arrays or whole files and return either raw digest bytes or
 * hex text built by HexUtils. Null input gives null, and a failure is logged under TAG and
 * returned as null instead of being thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    private static final String TAG = "uc4";

    private Md5Utils() {
    }

    /**
     * Hashes the bytes from str.getBytes(), which uses the platform default charset.
     */
    public static String md5HexUpper(String str) {
        if (str == null) {
            return null;
        }
        try {
            return md5HexUpper(str.getBytes());
        } catch (Exception e) {
            Logger3.logErrorWithTagAndThrowable(TAG, e, "md5Upper");
            return null;
        }
    }

    /**
     * Differs from md5HexLower only in passing false instead of true as the HexUtils.toHex flag.
     */
    public static String md5HexUpper(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bArr);
            return HexUtils.toHex(messageDigest.digest(), false);
        } catch (Exception e) {
            Logger3.logErrorWithTagAndThrowable(TAG, e, "md5Upper");
            return null;
        }
    }

    public static byte[] fileDigest(String str) {
        // A path that StringUtils2.isEmpty accepts becomes a null File, so the result is null.
        return getFileDigest(StringUtils2.isEmpty(str) ? null : new File(str));
    }

    public static byte[] getFileDigest(File file) {
        DigestInputStream digestInputStream = null;
        if (file == null) {
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
            // Reads in 256 KiB chunks; the buffer contents are thrown away and only the digest is
            // kept.
            byte[] bArr = new byte[262144];
            // Reading the whole stream feeds the digest
            while (digestInputStream.read(bArr) > 0) {
            }
            // The digest is taken only after read reports end of stream, so it covers the whole
            // file.
            return digestInputStream.getMessageDigest().digest();
        } catch (Exception e) {
            Logger3.logErrorWithTagAndThrowable(TAG, e, "getFileMD5");
            return null;
        } finally {
            // Runs on success and on failure; closing a DigestInputStream also closes the file
            // stream it wraps.
            IoUtils.closeQuietly(digestInputStream);
        }
    }

    public static String md5HexLower(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bArr);
            return HexUtils.toHex(messageDigest.digest(), true);
        } catch (Exception e) {
            Logger3.logErrorWithTagAndThrowable(TAG, e, "md5");
            return null;
        }
    }

    public static String md5HexLower(String str) {
        if (str == null) {
            return null;
        }
        try {
            return md5HexLower(str.getBytes());
        } catch (Exception e) {
            Logger3.logErrorWithTagAndThrowable(TAG, e, "md5");
            return null;
        }
    }

    public static String fileMd5Hex(String str) {
        return fileMd5Hex(StringUtils2.isEmpty(str) ? null : new File(str));
    }

    /**
     * Hex-formats the raw file digest with the one-argument HexUtils.toHex, unlike the string and
     * byte variants, which pass a flag.
     */
    public static String fileMd5Hex(File file) {
        return HexUtils.toHex(getFileDigest(file));
    }
}
