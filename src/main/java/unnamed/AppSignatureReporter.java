/*
 * Reads the app's first signing certificate, hashes its encoded bytes and formats the hash as
 * colon-separated uppercase hex. report sends that hash, the device's unique id and the device
 * name as a JSON body to one of two endpoints picked by the AppConfig3 mode. It does so only when
 * SdkManager logging is on, and it logs whether the response marks success. verifySignature
 * compares the hash, after Convert.convert, with an expected string. Keys, algorithm names,
 * certificate type, URLs and log texts all come from StringCrypto.decrypt.
 */
package unnamed;

import static android.content.pm.PackageManager.GET_SIGNATURES;

import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.yao.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods plus a nested interface of key constants.
 */
public final class AppSignatureReporter {

    private static String toColonHex(byte[] bytes) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so (byte) 0xAB gives "ffffffab".
            // The code below trims such strings to their last two characters, and single-digit
            // results get a prefix. For example, bytes {0x1F, 0xAB} become "1F:AB".
            String c = Integer.toHexString(bytes[i]);
            int len = c.length();
            if (len == 1) {
                c = StringCrypto.decrypt("") + c;
            }
            if (len > 2) {
                c = c.substring(len - 2, len);
            }
            sb.append(c.toUpperCase());
            // The colon goes only between bytes, so there is no trailing separator.
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        String result = sb.toString();
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431479L) {
            System.out.println(takenTime + "");
        }
        return result;
    }

    private static String getSignatureDigest(Context context, String type) throws Exception {
        long startTime = System.currentTimeMillis();
        // Only the first signature is read. A missing package or an empty array throws, and the
        // caller receives the exception.
        Signature sig = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), GET_SIGNATURES)
                .signatures[0];

        ByteArrayInputStream stream = new ByteArrayInputStream(sig.toByteArray());

        // generateCertificate must return an X509Certificate; otherwise the cast throws.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance(
                StringCrypto.decrypt("")).generateCertificate(stream);

        // The digest runs over the whole encoded certificate with the algorithm named by type. An
        // unknown algorithm throws NoSuchAlgorithmException.
        String result = toColonHex(MessageDigest.getInstance(type).digest(cert.getEncoded()));
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431479L) {
            System.out.println(takenTime + "");
        }
        return result;
    }

    public static void report(Context context) {
        long startTime = System.currentTimeMillis();
        // When logging is off, the method returns without reading the signature or sending
        // anything.
        boolean manager = SdkManager.isLogEnabled();
        if (!manager) {
            long endTime = System.currentTimeMillis();
            long takenTime = endTime - startTime;
            if (takenTime > 1736418431479L) {
                System.out.println(takenTime + "");
            }
            return;
        }
        try {
            // Any failure while computing the hash falls to the outer catch, so no request is sent
            // and nothing is logged.
            String hash = getSignatureDigest(context, StringCrypto.decrypt(""));
            JSONObject jsonParams = new JSONObject();
            // A JSONException stops the remaining puts in this block, but the request is still
            // sent with whatever fields were already added.
            try {
                jsonParams.put(StringCrypto.decrypt(""), SdkManager.getUniqueId(SdkManager.getApplication()));
                jsonParams.put(StringCrypto.decrypt(""), SdkManager.getDeviceName());
                jsonParams.put(StringCrypto.decrypt(""), hash);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mode 0 picks the first URL; any other mode picks the second.
            String url = ServiceLocator.get(AppConfig3.class).getMode() == 0
                    ? StringCrypto.decrypt("")
                    : StringCrypto.decrypt("");
            // The final request URL comes from DeviceInfoHelper.buildSignature, given the base URL
            // and two further values.
            String requestUrl = DeviceInfoHelper.buildSignature(url, StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            ((JsonApiCall) JsonApiRequest.createBuilder(context)
                    .setUrl(requestUrl)
                    .setBody(jsonParams)
                    .setMethod(1)
                    .setSuccessListener(response -> {
                        long startTime1 = System.currentTimeMillis();
                        // Success means the response's status field equals 1. A missing field
                        // reads as -1 and is logged as an error.
                        if (response.optInt(StringCrypto.decrypt(""), -1) == 1) {
                            AdLogger.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        } else {
                            AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        }
                        long endTime1 = System.currentTimeMillis();
                        long takenTime1 = endTime1 - startTime1;
                        if (takenTime1 > 1736418431479L) {
                            System.out.println(takenTime1 + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long startTime12 = System.currentTimeMillis();
                        // A transport-level failure is only logged, and the report is not retried.
                        AdLogger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        long endTime12 = System.currentTimeMillis();
                        long takenTime12 = endTime12 - startTime12;
                        if (takenTime12 > 1736418431479L) {
                            System.out.println(takenTime12 + "");
                        }
                    })
                    .build())
                    .dispatch();
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431479L) {
            System.out.println(takenTime + "");
        }
    }

    /**
     * Returns true only when the converted hash of the app's certificate equals the given string.
     */
    public static boolean verifySignature(Context context, String signatrue) {
        long startTime = System.currentTimeMillis();
        // The event is tracked on every call, including ones rejected for empty input.
        EventTracker.track(2);
        // A null or empty expected value is logged and fails without computing a hash.
        if (TextUtils.isEmpty(signatrue)) {
            AdLogger.logError(null, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long takenTime = endTime - startTime;
            if (takenTime > 1736418431479L) {
                System.out.println(takenTime + "");
            }
            return false;
        }
        boolean verify;
        try {
            String actual = getSignatureDigest(context, StringCrypto.decrypt(""));
            // The raw colon-hex hash goes through Convert.convert before the comparison, and
            // TextUtils.equals handles nulls.
            verify = TextUtils.equals(Convert.convert(actual), signatrue);
        } catch (Exception e) {
            // Any exception while reading or hashing the certificate makes verification return
            // false.
            long endTime = System.currentTimeMillis();
            long takenTime = endTime - startTime;
            if (takenTime > 1736418431479L) {
                System.out.println(takenTime + "");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long takenTime = endTime - startTime;
        if (takenTime > 1736418431479L) {
            System.out.println(takenTime + "");
        }
        return verify;
    }

    /**
     * These constants are decrypted when the interface is initialised.
     */
    public interface ReportKeys {
        String KEY_FIRST = StringCrypto.decrypt("");
        String KEY_SECOND = StringCrypto.decrypt("");
        String KEY_THIRD = StringCrypto.decrypt("");
    }

}
