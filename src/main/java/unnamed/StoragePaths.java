/*
 * Holds string constants produced by StringCrypto.decrypt and builds storage directory paths from
 * them. Interface fields are computed once when each interface is first initialized. StorageDirs
 * derives its base, cache, app and picture directories from the external storage root when the
 * class loads; initStoragePaths may later rebase them onto an app-specific documents folder.
 * Readers must therefore call initStoragePaths before reading the paths if they want the rebased
 * values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths {
    /**
     * Interface fields are implicitly public static final; since decrypt calls are not
     * compile-time constants, they run when this interface initializes.
     */
    String blankText = StringCrypto.decrypt("");
    String blankText2 = StringCrypto.decrypt("");
    String blankText3 = StringCrypto.decrypt("");
    String blankText4 = StringCrypto.decrypt("");
    String pathSeparator = ObfuscatedConstants.fileSeparator;

    interface StringsA {
        String valueA01 = StringCrypto.decrypt("");
        String valueA02 = StringCrypto.decrypt("");
        String valueA03 = StringCrypto.decrypt("");
        String valueA04 = StringCrypto.decrypt("");
        String valueA05 = StringCrypto.decrypt("");
        String valueA06 = StringCrypto.decrypt("");
        String valueA07 = StringCrypto.decrypt("");
        String valueA08 = StringCrypto.decrypt("");
        String valueA09 = StringCrypto.decrypt("");
        String valueA10 = StringCrypto.decrypt("");
        String valueA11 = StringCrypto.decrypt("");
        String valueA12 = StringCrypto.decrypt("");
        String valueA13 = StringCrypto.decrypt("");
        String valueA14 = StringCrypto.decrypt("");
        String valueA15 = StringCrypto.decrypt("");
        String valueA16 = StringCrypto.decrypt("");
        String valueA17 = StringCrypto.decrypt("");
        String valueA18 = StringCrypto.decrypt("");
        String valueA19 = StringCrypto.decrypt("");
        String valueA20 = StringCrypto.decrypt("");
        String valueA21 = StringCrypto.decrypt("");
        String valueA22 = StringCrypto.decrypt("");
        String valueA23 = StringCrypto.decrypt("");
        String valueA24 = StringCrypto.decrypt("");
        String valueA25 = StringCrypto.decrypt("");
        String valueA26 = StringCrypto.decrypt("");
        String valueA27 = StringCrypto.decrypt("");
        String valueA28 = StringCrypto.decrypt("");
    }

    interface StringsB {
        String valueB01 = StringCrypto.decrypt("");
        String valueB02 = StringCrypto.decrypt("");
        String valueB03 = StringCrypto.decrypt("");
        String valueB04 = StringCrypto.decrypt("");
        String valueB05 = StringCrypto.decrypt("");
        String valueB06 = StringCrypto.decrypt("");
        String valueB07 = StringCrypto.decrypt("");
        String valueB08 = StringCrypto.decrypt("");
        String valueB09 = StringCrypto.decrypt("");
        String valueB10 = StringCrypto.decrypt("");
        String valueB11 = StringCrypto.decrypt("");
        String valueB12 = StringCrypto.decrypt("");
    }

    /**
     * Its path fields are public, static and mutable, so every reader shares whatever values
     * initStoragePaths last wrote.
     */
    class StorageDirs {
        public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
        public static String baseDir;
        public static String cacheDir;
        public static String appDir;
        public static String picDir;

        static {
            // Runs on first use of StorageDirs; all four paths hang off baseDir, which hangs off
            // externalRoot.
            baseDir = externalRoot + pathSeparator + StringCrypto.decrypt("");
            cacheDir = baseDir + pathSeparator + StringCrypto.decrypt("");
            // The package name is joined straight to the decrypted suffix, with no separator
            // between them.
            appDir = baseDir + pathSeparator + AppUtils.getAppPackageName() + StringCrypto.decrypt("");
            picDir = baseDir + pathSeparator + StringCrypto.decrypt("");
        }

        @TargetApi(Build.VERSION_CODES.R)
        public static void initStoragePaths(Context context) {
            long startTime = System.currentTimeMillis();
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && !Environment.isExternalStorageManager()) {
                // The documents folder returned here replaces the shared external root, and each
                // derived path is rebuilt in the same order as in the static block.
                externalRoot = FileUtils3.getExternalFilesDirOrFallback(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                baseDir = externalRoot + pathSeparator + StringCrypto.decrypt("");
                cacheDir = baseDir + pathSeparator + StringCrypto.decrypt("");
                appDir = baseDir + pathSeparator + AppUtils.getAppPackageName() + StringCrypto.decrypt("");
                picDir = baseDir + pathSeparator + StringCrypto.decrypt("");
            }
            long duration = System.currentTimeMillis() - startTime;
            // The elapsed time in milliseconds is printed only when it exceeds this fixed
            // threshold.
            if (duration > 1736418430203L) {
                System.out.println(duration + "");
            }
        }
    }
}
