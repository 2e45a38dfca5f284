/*
 * Saves pictures and files into the shared DCIM gallery, under a subfolder named after the app's
 * package. Entry points check the running Android version: below Android 10 (Q) they write files
 * directly and then ask MediaScannerConnection to index them, while on Q and later they insert a
 * MediaStore row and stream bytes to the returned Uri. On that path, a ContentValues builder
 * supplies the row's metadata, and after the write the row is updated with one further value. The
 * only shared state is the log tag.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class GalleryUtils {
    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Copies src into a MediaStore Uri only when both the device and the app's target SDK are Q or
     * later; otherwise it does nothing and src is left in place.
     */
    private static void copyToUri(Context context, ContentResolver resolver, File src, Uri dstUri) throws IOException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream os = resolver.openOutputStream(dstUri);
            Files.copy(src.toPath(), os);
            os.close();
            // Deleting the source after a completed copy makes this a move: the caller's file no
            // longer exists on return.
            src.delete();
        }
    }
    /**
     * 保存Bitmap图片到相册
     * @param bitmap 需要保存的bitmap
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Context mContext, Bitmap bitmap) {
        // A file that BitmapFactory could not decode arrives here as null via saveImagePath and
        // yields false.
        if (bitmap == null) {
            return false;
        }
        // 当手机系统为: Android 10(Q) 一下时，使用原来的：保存到 SD
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(mContext, bitmap);
        }

        //当手机系统版本大于或等于: Android 10(Q) 时，使用新的：保存到相册
        return saveBitmapToMediaStore(mContext, bitmap);
    }

    /**
     * 保存Bitmap图片到相册 -> 适配 Android 10（Q）以下版本
     * @param bitmap 需要保存的bitmap
     * @return 是否保存成功
     */
    private static boolean saveBitmapLegacy(Context mContext, Bitmap bitmap) {
        // The target is DCIM/<package name>/<milliseconds from currentTimeMillis><suffix>, so two
        // saves in the same millisecond would share one name.
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(appDir, mContext.getPackageName() + File.separator + System.currentTimeMillis() + StringCrypto.decrypt(""));
        boolean isSuccess = false;
        BufferedOutputStream fos = null;
        try {
            // The parent folder is created on first use; the results of mkdirs and createNewFile
            // are ignored, and FileOutputStream throws if the folder still cannot be used.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting; the returned success flag comes only from
            // compress.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The caller's bitmap is unusable after this call; the isRecycled check avoids
            // recycling it twice.
            if (!bitmap.isRecycled()) {
                //如果不再需要这个图片，就可以调用 bitmap.recycle() 来释放这个存储空间，以便让它可以用来回收
                bitmap.recycle();
            }
        } catch (IOException e) {
            // On an IOException isSuccess stays false, yet the media scan below still runs.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //发送通知相册更新
        MediaScannerConnection.scanFile(
                mContext,
                new String[]{ file.getAbsolutePath() },
                new String[]{StringCrypto.decrypt("")},
                (path, uri) -> {
                    Log.d(TAG, StringCrypto.decrypt("") + path + " " + uri);
                });
        return isSuccess;
    }


    /**
     * Below Q the file is copied byte for byte into DCIM; on Q and later it goes through
     * copyVideoToMediaStore, which inserts into the video collection.
     */
    public static boolean copyImageToGallery(Context mContext, String src) {
        Log.d(TAG, StringCrypto.decrypt("") + src + StringCrypto.decrypt(""));
        // 当手机系统为: Android 10(Q) 一下时，使用原来的：保存到 SD
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyFileLegacy(mContext, src);
        }
        //当手机系统版本大于或等于: Android 10(Q) 时，使用新的：保存到相册
        return copyVideoToMediaStore(mContext, src);
    }

    private static boolean copyFileLegacy(Context mContext, String src) {
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File inputFile = new File(src);
        // The output keeps the source file's name. No directories are created here, so
        // DCIM/<package name> must already exist or opening the stream throws and false is
        // returned.
        File outFile = new File(appDir, mContext.getPackageName() + File.separator + inputFile.getName());
        FileInputStream fis = null;
        BufferedOutputStream fos = null;
        try {
            fis = new FileInputStream(inputFile);
            fos = new BufferedOutputStream(new FileOutputStream(outFile));
            byte[] buff = new byte[1024];
            int len;
            // The loop ends when read returns -1 at end of file; each pass writes only the len
            // bytes actually read.
            while ((len = fis.read(buff)) > 0) {
                fos.write(buff, 0, len);
            }
            // Scanning is requested only after the whole file has been written; true is returned
            // without waiting for the scan.
            MediaScannerConnection.scanFile(
                    mContext,
                    new String[]{ outFile.getAbsolutePath() },
                    new String[]{StringCrypto.decrypt("")},
                    (path, uri) -> {
                        Log.d(TAG, StringCrypto.decrypt("") + path + " " + uri);
                    });
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fis != null){
                    fis.close();
                }
                if(fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * The relative-path entry is added only on Q and later. Display name and title both take the
     * file name, the three time entries share currentTime, and the size is the source file's
     * length in bytes.
     */
    public static ContentValues buildVideoValues(Context mContext, File copyFile, long currentTime){
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + mContext.getPackageName());
        }
        values.put(StringCrypto.decrypt(""), copyFile.getName());
        values.put(StringCrypto.decrypt(""), copyFile.getName());
        values.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        values.put(StringCrypto.decrypt(""), currentTime);
        values.put(StringCrypto.decrypt(""), currentTime);
        values.put(StringCrypto.decrypt(""), currentTime);
        //单位是 byte
        values.put(StringCrypto.decrypt(""), copyFile.length());
        return values;
    }

    /**
     * decodeFile loads the whole image at full size; a null result or any thrown exception ends as
     * false.
     */
    public static boolean saveImagePath(Context mContext, String src) {
        Log.d(TAG, StringCrypto.decrypt("") + src + StringCrypto.decrypt(""));
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(src);
            return saveBitmap(mContext, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存Bitmap图片到相册 -> 适配 Android 10（Q）以上版本
     * @param bitmap 需要保存的bitmap
     * @return 是否保存成功
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapToMediaStore(Context mContext, Bitmap bitmap) {

        Uri imageCollection;
        // Uses the external image collection when the storage state matches the decrypted
        // constant, and the internal one otherwise.
        if (Environment.getExternalStorageState().equals(StringCrypto.decrypt(""))) {
            imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            imageCollection = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        OutputStream fos = null;
        ContentValues contentValues = buildImageValues(mContext);
        // The row is inserted before any bytes are written; a null Uri means the insert failed and
        // the method returns false.
        Uri imageUri = mContext.getContentResolver().insert(imageCollection, contentValues);
        try {
            if (imageUri == null) {
                return false;
            }
            fos = mContext.getContentResolver().openOutputStream(imageUri);
            // The boolean returned by compress is not checked, so true is returned once the stream
            // opens and compress does not throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Clearing first makes the update change only the single entry put next.
            contentValues.clear();
            contentValues.put(StringCrypto.decrypt(""), 0);
            mContext.getContentResolver().update(imageUri, contentValues, null, null);
            return true;
        } catch (Exception e) {
            // 写入失败时删除已插入的记录
            mContext.getContentResolver().delete(imageUri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each System.currentTimeMillis call is separate, so the display name and the three time
     * entries can differ by a few milliseconds. One entry is set to 1 at insert time.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context mContext){
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringCrypto.decrypt(""), System.currentTimeMillis() + StringCrypto.decrypt(""));
        contentValues.put(StringCrypto.decrypt(""),  StringCrypto.decrypt(""));
        contentValues.put(StringCrypto.decrypt(""),  Environment.DIRECTORY_DCIM + File.separator + mContext.getPackageName());
        contentValues.put(StringCrypto.decrypt(""), 1);
        contentValues.put(StringCrypto.decrypt(""), System.currentTimeMillis());
        contentValues.put(StringCrypto.decrypt(""), System.currentTimeMillis());
        contentValues.put(StringCrypto.decrypt(""), System.currentTimeMillis());
        return contentValues;
    }

    private static boolean copyVideoToMediaStore(Context mContext, String src) {
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            File inputFile = new File(src);

            Uri videoCollection;
            if (Environment.getExternalStorageState().equals(StringCrypto.decrypt(""))) {
                videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                videoCollection = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }


            // Metadata, including the size, is read from the source file before copyToUri may
            // delete it.
            ContentValues contentValues = buildVideoValues(mContext, inputFile, System.currentTimeMillis());
            Uri videoUri = contentResolver.insert(videoCollection,contentValues);
            // The copy runs only when the app targets Q or later; see copyToUri.
            copyToUri(mContext, contentResolver, inputFile, videoUri);

            contentValues.clear();
            contentValues.put(StringCrypto.decrypt(""), 0);
            mContext.getContentResolver().update(videoUri, contentValues, null, null);
            // A broadcast with an action from a decrypted string carries the new row's Uri as its
            // data.
            Intent broadcastIntent = new Intent(StringCrypto.decrypt(""));
            broadcastIntent.setData(videoUri);
            mContext.sendBroadcast(broadcastIntent);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
