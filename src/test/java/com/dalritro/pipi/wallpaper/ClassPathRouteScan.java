// Stands in for the host's part ARouter reads at start (the APK's dex files, which Robolectric has not): the classes of a package on the classpath.
package com.dalritro.pipi.wallpaper;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * isInAndroidSdk = false lets Robolectric shadow a library class rather than an Android framework
 * class.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ClassPathRouteScan {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // A set, so a class found under several classpath roots is reported once.
        Set<String> classNames = new HashSet<>();
        // For example, com.a.b becomes com/a/b, the resource path looked up in every classpath
        // root.
        String path = packageName.replace('.', '/');
        Enumeration<URL> places = ClassPathRouteScan.class.getClassLoader().getResources(path);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            // Jar roots are read entry by entry, since they cannot be listed as directories.
            if ("jar".equals(place.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        // Keeps only classes directly in the package: for path com/a/b,
                        // com/a/b/X.class passes, but com/a/b/c/Y.class is skipped because another
                        // slash follows the prefix. Subtracting 6 removes ".class".
                        if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                            classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else {
                // A directory root lists only its own files, so subpackages are skipped here too.
                File[] files = new File(place.getPath()).listFiles((dir, name) -> name.endsWith(".class"));
                for (File file : files) {
                    classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                }
            }
        }
        return classNames;
    }
}
