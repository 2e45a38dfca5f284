/*
 * Static helpers for Android file work: listing, copying, deleting and sizing files and
 * directories; reading and writing text and bytes in the file system, assets, raw resources,
 * app-private directories and MediaStore entries; gzip and zip handling; and formatting of sizes
 * and dates. Most methods catch and print their own exceptions and report failure through null, an
 * empty string or false instead of throwing, while a few, such as unzip and copyStream, let
 * exceptions through. Several public methods are thin layers over others: appendText and
 * writeTextAsync go through writeText, overwriteExternalText and appendExternalText reach
 * writeExternalFile, readStoredText reads through readExternalText, and copyFile(File, File) and
 * getFileSize rely on copyStreamToFile and computeSize. File names, charsets, column names and log
 * text come from StringCrypto.decrypt. The only shared state is three static string fields set
 * once when the class loads.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All members are static and are called on the class itself; no method depends on another having
 * been called first.
 */
public class FileUtils3 {
	
	/**
	 * Decrypted once at class load and used only as the comparison value in isNotPlaceholder.
	 */
	private static String placeholder = StringCrypto.decrypt(""); 
	public final static String presetText = StringCrypto.decrypt(""); 
	
	/**
	 * Path segment inserted twice into the external-storage paths built by writeExternalFile and
	 * readExternalText, so both methods resolve the same file for the same txtFilePath.
	 */
	public final static String appDirName = StringCrypto.decrypt(""); 
	
	/**
	 * Result holder for getStorageInfo; both fields are byte counts computed as a block count
	 * times the block size.
	 */
	public static class StorageInfo {
		public long totalBytes;
		public long availableBytes;
	}
	/**列出目录下的文件路径*/
	public static ArrayList<String> listFilePaths(String dirPath) {
		// Lists only regular files directly inside dirPath, as absolute paths, without descending
		// into subdirectories. Returns null when the path is missing or not a directory, but an
		// empty or partial list when an exception is caught mid-way, so callers must handle both.
		// The start time taken here and the elapsed checks before each return print to standard
		// output only when the elapsed milliseconds exceed a fixed threshold; most methods in the
		// class repeat this pattern and it never changes a result.
		long st = System.currentTimeMillis();
		ArrayList<String> result = new ArrayList<>();
		try {
			File dir = new File(dirPath);
			if (!dir.exists() || !dir.isDirectory()) {
				long et = System.currentTimeMillis();
				if((et-st)>1736418430245L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return null;
			}
			// listFiles gives entries in no guaranteed order, so the order of the returned paths
			// follows the file system.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					result.add(files[i].getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**判断assets中是否存在指定文件*/
	public static boolean assetExists(Context cx, String assetName) {
		// Reports whether assetName can be opened through the AssetManager; the stream is opened
		// only to test existence and is closed right after. Any exception from open, such as for a
		// missing asset, yields false.
		long st = System.currentTimeMillis();
		boolean exists;
		InputStream in = null;
		try {
			AssetManager am = cx.getAssets();
			if (am != null) {
				in = am.open(assetName);
			}
			exists = true;
		} catch (Exception e) {
			e.printStackTrace();
			exists = false;
		}
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Logs the asset name under a decrypted tag and prefix whatever the outcome.
		Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + assetName);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return exists;
	}
	/**写出文件的方法*/
	public static boolean writeBytes(byte data[], String filePath) {
		// Writes data to filePath, replacing any previous content: prepareFile with append false
		// deletes an existing file and recreates it along with missing parent directories. Returns
		// true only if write, flush and close all complete; every exception is printed and
		// reported as false.
		long st = System.currentTimeMillis();
		boolean success = false;
		try {
			File file = prepareFile(filePath, false); 
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			fos.close();
			success = true;
		} catch (FileNotFoundException fnxe) {
			fnxe.printStackTrace();
		}
		catch (SecurityException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}	
		return success;
	}
	/**压缩*/
	public static byte[] gzipCompress(byte[] data) {
		// Compresses data into an in-memory gzip stream. The result is taken only after
		// gzip.close(), because closing writes the remaining deflated bytes and the gzip trailer;
		// reading the buffer before that would give an incomplete stream.
		long st = System.currentTimeMillis();
		byte[] result = null;
		ByteArrayOutputStream buffer = null;
		GZIPOutputStream gzip = null;
		try {
			buffer = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(buffer);
			gzip.write(data);
		} catch (Exception e) {
			// If write throws, the finally block still closes and returns the buffer contents, so
			// a failed call can return a non-null array rather than null.
			e.printStackTrace();
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (buffer != null) {
				try {
					buffer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// ByteArrayOutputStream.close has no effect on its data, so toByteArray still returns
			// everything written.
			if (buffer != null) {
				result = buffer.toByteArray();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**从byte[]对象中获取两个字节的数据作为short 整数返回 */
	public static int readUnsignedShort(byte[] data) {
		// Combines the first two bytes big-endian into an int; the rest of the array is ignored
		// and it must hold at least two bytes. For the gzip header bytes 0x1f and 0x8b: 0x1f << 8
		// is 7936, 0x8b & 0xff is 139, and 7936 | 139 is 8075, the value readGzipOrPlainText tests
		// for.
		long st = System.currentTimeMillis();
		int first = data[0] << 8;
		int last = data[1] & 0x00ff;
		int result = first | last;
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**文件拷贝方法*/
	public static void copyFile(String srcFile, String destFile) {
		// Copies srcFile to destFile with a 4096-byte buffer, creating the destination's parent
		// directories and file when missing. Returns silently when the source is missing or the
		// destination cannot be created; read and write errors during the copy are swallowed, so a
		// partial destination can remain with no signal to the caller.
		long st = System.currentTimeMillis();
		File src = new File(srcFile);
		if (!src.exists()) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return;
		}

		File dest = new File(destFile);
		if (!dest.exists()) {
			File f = dest.getParentFile();
			f.mkdirs();
			try {
				dest.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return;
			}
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int len = -1;
			// A read returning 0 or -1 ends the loop; opening FileOutputStream already truncated
			// any previous destination content.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// do nothing
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// do nothing
				}
			}
			if (out != null) {
				try {
					// Flush comes before close so buffered bytes reach the file before the stream
					// is released.
					out.flush();
					out.close();
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}

	/**
	 * Drops everything from the last '.' on, or returns p unchanged when it has no dot; null and
	 * empty input come back as given. Examples: 'archive.tar.gz' gives 'archive.tar' and
	 * '.profile' gives ''. The dot is searched in the whole string, so '/dir.v2/readme' gives
	 * '/dir'.
	 */
	public static String stripExtension(String p) {
		long st = System.currentTimeMillis();
		if (p == null || p.length() <= 0) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return p;
		}

		int k = p.lastIndexOf('.');
		// k < p.length() holds for any index found, so a trailing dot is cut too: 'name.' gives
		// 'name'.
		if (k > -1 && k < p.length()) {
			String result = p.substring(0, k);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return p;
	}
	/**删除目录下的标记文件*/
	public static void deleteMarkerFile(String path) {
		// Removes the file with a decrypted marker name from directory path if it is present.
		// File.delete reports failure through its return value, which is not checked, so the
		// method gives the caller no result.
		long st = System.currentTimeMillis();
		String markerFilePath = StringCrypto.decrypt(""); 
		File markerFile = new File(path, markerFilePath);
		if (markerFile.exists()) {
			try {
				markerFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}
	/**在目录下创建标记文件*/
	public static void createMarkerFile(String path) {
		// Counterpart of deleteMarkerFile using the same decrypted name: creates path and its
		// parents when missing, then an empty marker file inside it if absent. An existing marker
		// is left untouched, so repeated calls leave a single file.
		long st = System.currentTimeMillis();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File markerFile = new File(path, StringCrypto.decrypt(""));
		if (!markerFile.exists()) {
			try {
				markerFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}
	/** 复制文件流*/
	public static int copyStream(InputStream input, OutputStream output)
			throws IOException {
		// Copies every byte from input to output in 4096-byte chunks until end of stream and
		// returns the byte count. Neither stream is closed or flushed here; the caller owns both.
		// The count is an int, so totals past Integer.MAX_VALUE wrap negative; I/O errors
		// propagate to the caller.
		long st = System.currentTimeMillis();
		byte[] buffer = new byte[4096];
		int count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return count;
	}
	/**拷贝字符*/
	private static int copyChars(Reader input, Writer output)
            throws IOException {
		// Character counterpart of copyStream, used by readStream to drain a Reader into a
		// StringWriter; the reader and writer stay open for the caller to close.
		long st = System.currentTimeMillis();
        char[] buffer = new char[4096];
        int count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
        return count;
    }
	/** 将流读取成字符串*/
	public static String readStream(InputStream input, String encoding) {
		// Decodes the whole stream with the named encoding. Returns null on any failure, including
		// an unsupported encoding name, so null is distinct from empty content. Closing the
		// InputStreamReader in finally also closes input.
		long st = System.currentTimeMillis();
		InputStreamReader isr = null;
		StringWriter sw = null;
		try {
			sw = new StringWriter();
			isr = new InputStreamReader(input, encoding);
			copyChars(isr, sw);
			return sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return null;
	}


	/**
	 * Copies the asset named destName into the app-private directory chosen by
	 * getPrivateDirFilePath and returns the destination path. The result is null only when the
	 * asset cannot be opened; once the path is known it is returned even if the copy then fails,
	 * so callers can receive a path to an empty or partial file.
	 */
	public static String copyAssetToPrivateDir(Context cx, String destName) {
		long st = System.currentTimeMillis();
		String result = null;
		InputStream assetIn = null;
		FileOutputStream bos = null;
		try {
			assetIn = cx.getAssets().open(destName);
			result = getPrivateDirFilePath(cx, destName);
			bos = new FileOutputStream(new File(result));

			byte[] buf = new byte[1024];
			int n = -1;
			while ((n = assetIn.read(buf)) != -1) {
				bos.write(buf, 0, n);
				// Flushing after every 1024-byte chunk pushes each chunk to the file as soon as it
				// is read.
				bos.flush();
			}
			// The finally block repeats these closes so both streams are also released on the
			// error path.
			assetIn.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (assetIn != null) {
					assetIn.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**创建文件方法 */
	public static File prepareFile(String filePath, boolean append) {
		// Returns a File for filePath after optionally clearing it. With append false an existing
		// file is deleted; if there was none, a sibling named filePath plus a decrypted suffix is
		// deleted instead. Then, if the file does not exist, missing parents and an empty file are
		// created. The File is returned even when creation fails, so callers only learn of failure
		// when they open it.
		long st = System.currentTimeMillis();
		File file = new File(filePath);
		if (!append) {
			if (file.exists()) {
				file.delete();
			} else {
				// 删除附加后缀的同名文件
				File f = new File(filePath
						+ StringCrypto.decrypt("")); 
				if (f.exists()) {
					f.delete();
				}
			}
		}

		// With append true an existing file reaches here untouched and is returned as is; only an
		// absent file is created.
		if (!file.exists()) {
			try {
				File pf = file.getParentFile();
				if (pf != null && !pf.exists()) {
					// 创建目录（包括创建不存在的父目录）
					pf.mkdirs();
				}
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return file;
	}

	/**
	 * Deletes one file or an empty directory; null, empty or whitespace-only paths and missing
	 * paths give false, and otherwise the return value of File.delete is passed back.
	 */
	public static boolean deleteFileIfExists(String path) {
		long st = System.currentTimeMillis();
		boolean result = false;
		if (path != null && !"".equals(path.trim())) {
			File f = new File(path);
			if (f.exists()) {
				result = f.delete();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

 	/**
 	 * Replaces dstFile with everything read from in, without closing in. The finally block
 	 * flushes, asks the file descriptor to sync to storage and closes, so the data is on disk
 	 * before true is returned. A sync failure is ignored, but any other IOException, from opening,
 	 * writing or closing, gives false.
 	 */
 	public static boolean copyStreamToFile(InputStream in, File dstFile) {
 		long st = System.currentTimeMillis();
		try {
			if (dstFile.exists()) {
				dstFile.delete();
			}
			FileOutputStream out = new FileOutputStream(dstFile);
			try {
				byte[] tempBytes = new byte[4096];
				int readBytes = 0;
				// The loop continues on a zero-length read and stops only at -1.
				while ((readBytes = in.read(tempBytes)) >= 0) {
					out.write(tempBytes, 0, readBytes);
				}
			} finally {
				out.flush();
				try {
					out.getFD().sync();
				} catch (IOException e) {
				}
				out.close();
			}
		} catch (IOException e) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return true;
	}

	/**
	 * Returns the external storage root as a string without checking whether it is mounted;
	 * matchesExternalStorageState and getStorageInfo check the state.
	 */
	public static String getExternalStoragePath() {
		long st = System.currentTimeMillis();
		String result = Environment.getExternalStorageDirectory().getPath();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * Finds the MediaStore Files row whose selected column matches path and returns its content
	 * URI, or inserts a new row for path and returns the URI the resolver gives back. The volume
	 * name, projection, selection and inserted values all come from decrypted constants, chosen in
	 * separate branches for Android Q and later versus earlier releases. Returns null on any
	 * exception or when insert returns null; the cursor is closed in finally.
	 */
	public static Uri getOrInsertFileUri(Context context, String path) {
		long st = System.currentTimeMillis();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			Uri queryUri = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				queryUri = MediaStore.Files.getContentUri(StringCrypto.decrypt("")); 
			} else {
				queryUri = MediaStore.Files.getContentUri(StringCrypto.decrypt("")); 
			}

			cursor = contentResolver.query(
					queryUri,
					new String[] { StringCrypto.decrypt(""), StringCrypto.decrypt("") }, 
					StringCrypto.decrypt(""), 
					new String[] { path }, null 
					);

			// Only the first matching row is used; its id column value is appended to the
			// collection URI to address that single entry.
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(StringCrypto.decrypt(""));
				long id = cursor.getLong(columnIndex);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					return MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id); 
				} else {
					return MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id); 
				}
			} else {
				// No row matched: a new entry is built from path, a second decrypted value and a
				// location under Environment.DIRECTORY_DOCUMENTS plus a decrypted sub-folder name,
				// stored under a column name chosen per API level.
				ContentValues values = new ContentValues();
				values.put(StringCrypto.decrypt(""), path);
				values.put(StringCrypto.decrypt(""), StringCrypto.decrypt("")); 
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					values.put(StringCrypto.decrypt("")
							, Environment.DIRECTORY_DOCUMENTS + File.separator + StringCrypto.decrypt(""));
				} else {
					values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DOCUMENTS + 
							File.separator + StringCrypto.decrypt(""));
				}
				// insert can return null, which is passed straight back to the caller.
				Uri result = contentResolver.insert(queryUri, values);
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		return null;
	}

	/**向媒体写入文本文件*/
	private static boolean writeMediaText(Context context, String textName
			, String text, boolean append, String appander) {
		// Writes text to the MediaStore entry found or created by getOrInsertFileUri. In append
		// mode appander is added after text and the stream is opened in one decrypted mode;
		// otherwise it opens in another and the channel is truncated to zero. Text is encoded in
		// the platform default charset. Returns true right after the write; a null URI, a null
		// stream or an IOException gives false.
		long st = System.currentTimeMillis();
		Uri uri = getOrInsertFileUri(context, textName);
		if (uri == null) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		// The debug log calls querySingleColumn, so an extra resolver query runs only when debug
		// logging is on.
		if (Logger2.isDebug()) {
			Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") 
					+ querySingleColumn(context, uri) + StringCrypto.decrypt("") + uri.toString()); 
		}
 
		OutputStream os = null;
		
		FileChannel ch = null;
		try {
			if (append) {
				os = context.getContentResolver().openOutputStream(uri, StringCrypto.decrypt("")); 
				text = text + appander;
			} else {
				os = context.getContentResolver().openOutputStream(uri, StringCrypto.decrypt("")); 
			}
			if (os != null) {
				FileOutputStream fos = (FileOutputStream) os;
				ch = fos.getChannel();
				// truncate(0) removes any longer old content that the new text would not fully
				// overwrite; append mode skips it to keep the existing bytes.
				if (!append) {
					ch.truncate(0);
				}
				ch.write(ByteBuffer.wrap(text.getBytes()));
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// os is closed before ch; closing a FileOutputStream also closes its channel, so the
			// later ch.close has nothing left to release.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ch != null) {
				try {
					ch.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return false;
	}

	/**
	 * Creates an empty file at outPath and returns whether this call created it. An existing file
	 * is deleted first only when coverOld is true; otherwise false is returned. Paths ending in
	 * the separator are refused as directory names, and missing parent directories are created,
	 * with false if mkdirs fails. Each outcome prints a decrypted message with the path.
	 */
	public static boolean createEmptyFile(String outPath, boolean coverOld) {
		long st = System.currentTimeMillis();
		File outFile = new File(outPath);

		if (outFile.exists()) {
			if (coverOld) {
				outFile.delete();
			} else {
				System.out.println(StringCrypto.decrypt("") + outPath + StringCrypto.decrypt("")); 
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return false;
			}
		}

		if (outPath.endsWith(File.separator)) {
			System.out.println(StringCrypto.decrypt("") + outPath + StringCrypto.decrypt(""));
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		if (!outFile.getParentFile().exists()) {
			System.out.println(StringCrypto.decrypt(""));
			// 递归创建所需的目录
			if (!outFile.getParentFile().mkdirs()) {
				System.out.println(StringCrypto.decrypt(""));
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return false;
			}
		}

		try {
			// createNewFile returns false when the file already exists at this point, which falls
			// through to the final false.
			if (outFile.createNewFile()) {
				System.out.println(StringCrypto.decrypt("") + outPath + StringCrypto.decrypt(""));
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return true;
			} else {
				System.out.println(StringCrypto.decrypt("") + outPath + StringCrypto.decrypt(""));
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(StringCrypto.decrypt("") + outPath + StringCrypto.decrypt(""));
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return false;
	}
	/**向外部存储写入文本*/
	private static boolean writeExternalText(Context ctx, String txtFilePath, String newText, boolean append, String appander) {
		// Delegates unchanged to writeExternalFile and returns its result.
		long st = System.currentTimeMillis();
		boolean result = writeExternalFile(ctx, txtFilePath, newText, append, appander);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**向某个文本写入文本内容*/
	private static boolean writeExternalFile(Context ctx, String txtFilePath, String newText
			, boolean append, String appander) {
		// Writes newText to the file at the external storage root + appDirName + a decrypted
		// segment + appDirName + txtFilePath, creating parent directories as needed. Append mode
		// opens the FileWriter for appending and adds appander after newText; overwrite mode
		// replaces the file and ignores appander. FileWriter encodes in the platform default
		// charset. A failure in close turns the result back to false, since close is where
		// buffered characters reach the file.
		long st = System.currentTimeMillis();
		String txtPath = Environment.getExternalStorageDirectory().getPath()
				+ appDirName + StringCrypto.decrypt("") + appDirName + txtFilePath; 
		FileWriter fw = null;
		boolean result = false;
		try {
			File txt = new File(txtPath);
			File superDir = txt.getParentFile();
			if (superDir != null) {
				if (!superDir.exists()) {
					superDir.mkdirs();
				}
			}
			fw = new FileWriter(txt, append);
			if (append) {
				newText = newText + appander;
			}
			fw.write(newText);
			result = true;
			// The log prints the full path and the written text, appander included.
			Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + txtPath + 
					StringCrypto.decrypt("") + newText);  
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fw != null)
					fw.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * Writes b to strFileName in compressFormat at quality 100. prepareFile first deletes any old
	 * file and creates missing parents, then FileOutputStream opens the fresh file. A null or
	 * recycled bitmap gives false without touching the file system. The result is
	 * Bitmap.compress's own return value, and any exception gives false; lossless formats such as
	 * PNG ignore the quality.
	 */
	public static boolean saveBitmap(Bitmap b, String strFileName
			, Bitmap.CompressFormat compressFormat) {
		long st = System.currentTimeMillis();
		boolean result = false;
		if (b == null || b.isRecycled()) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		try {
			prepareFile(strFileName, false);
			OutputStream stream = new FileOutputStream(strFileName);
			result = b.compress(compressFormat, 100, stream);
			stream.close(); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/** 文件拷贝*/
	public static boolean copyFile(File src, File dest) {
		// Copies src to dest by handing an open stream of src to copyStreamToFile, which replaces
		// dest, syncs it and reports success. The input is closed here because copyStreamToFile
		// leaves it open. A missing or unreadable source gives false.
		long st = System.currentTimeMillis();
		boolean result = false;
		try {
			InputStream fis = new FileInputStream(src);
			try {
				result = copyStreamToFile(fis, dest);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			result = false;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * Returns the text after the last '.', or filePath itself when there is no dot or the dot is
	 * the last character; null and empty input come back as given. Examples: 'photo.jpg' gives
	 * 'jpg', 'notes.' gives 'notes.', 'README' gives 'README'. Unlike getFileExtension, a missing
	 * extension returns the whole input instead of ''.
	 */
	public static String getExtension(String filePath) {
		long st = System.currentTimeMillis();
		if (filePath == null || filePath.length() <= 0) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return filePath;
		}

		int k = filePath.lastIndexOf('.');
		if (k > -1 && k < filePath.length() - 1) {
			String result = filePath.substring(k + 1);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return filePath;
	}
	/**获取文件尺寸*/
	public static long getFileSize(File f) {
		// Total size in bytes of a file, or of all files under a directory, computed by
		// computeSize with no filter; null or missing paths give 0.
		long st = System.currentTimeMillis();
		long size =  computeSize(f, null);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return size;
	}

	/**
	 * A file contributes its length; a directory contributes the sum of its listed children. The
	 * filter applies only to f's direct children, because each child is measured with getFileSize,
	 * which recurses with a null filter. Example: a directory holding a.txt of 100 bytes and
	 * sub/b.log of 50 bytes, with a filter accepting names ending in '.txt', rejects 'sub' and
	 * returns 100. A null listing, as for an unreadable directory, counts as 0.
	 */
	public static long computeSize(File f, FilenameFilter filter) {
		long st = System.currentTimeMillis();
		long size = 0;
		if (f != null && f.exists()) {
			if (!f.isDirectory()) {
				size = f.length();
			} else {
				File files[] = f.listFiles(filter);
				if (files != null) {
					for (File file : files) {
						size += getFileSize(file);
					}
				}
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return size;
	}

	/**
	 * Appends newText to filePath through writeText, which creates the file and its parents if
	 * needed.
	 */
	public static void appendText(String filePath, String newText) {
		long st = System.currentTimeMillis();
		writeText(filePath, newText, true);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}

	/**
	 * Hands an appending writeText call to TaskRunner.execute and returns once the task is handed
	 * over; when it runs is up to TaskRunner, and write errors inside it are only printed.
	 * filePath and newText are final so the anonymous Runnable can capture them.
	 */
	public static void writeTextAsync(final String filePath, final String newText) {
		long st = System.currentTimeMillis();
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				long st = System.currentTimeMillis();
				writeText(filePath, newText, true);
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
			}
		});
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}

	/**写文本*/
	public static void writeText(String filePath, String newText, boolean append) {
		// Creates missing parent directories and the file, then writes newText with FileWriter,
		// appending when append is true and replacing the content otherwise. FileWriter uses the
		// platform default charset. IOExceptions are printed only, so callers get no success
		// signal.
		long st = System.currentTimeMillis();
		try {
			File f = new File(filePath);
			File parent = f.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			FileWriter fw = new FileWriter(filePath, append);
			fw.write(newText);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}

	/**
	 * Replaces the external text file's content with newText; the empty appander has no effect in
	 * overwrite mode.
	 */
	public static boolean overwriteExternalText(Context ctx, String txtFilePath, String newText) {
		long st = System.currentTimeMillis();
		boolean result = writeExternalText(ctx, txtFilePath, newText, false, "" ); 
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**
	 * Appends newText followed by appander to the external text file; passing "\n" as appander,
	 * for instance, makes each call add one line.
	 */
	public static boolean appendExternalText(Context ctx, String txtFilePath, String newText
			, String appander) {
		long st = System.currentTimeMillis();
		boolean result = writeExternalText(ctx, txtFilePath, newText, true, appander);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	
	/**
	 * Reads the MediaStore entry for txtFilePath line by line in the platform default charset,
	 * ending each line with '\n', so 'a\r\nb' becomes 'a\nb\n'. Because getOrInsertFileUri inserts
	 * an entry when none matches, reading a path with no entry creates one before reading. A null
	 * URI or an IOException gives ''.
	 */
	private static String readUriText(Context ctx, String txtFilePath) {
		long st = System.currentTimeMillis();
		Uri uri = getOrInsertFileUri(ctx, txtFilePath);
		if (uri == null) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return "";
		}
		if (Logger2.isDebug()) {
			Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") 
					+ querySingleColumn(ctx, uri) + StringCrypto.decrypt("") + uri.toString()); 
		}
		InputStream in = null;
		try {
			in = ctx.getContentResolver().openInputStream(uri);
			BufferedReader reader = new BufferedReader(new InputStreamReader( in));
			StringBuilder buffer = new StringBuilder();
			String line = null;
			while ((line=reader.readLine())!=null){
				buffer.append(line);
				buffer.append("\n");
			}
			return buffer.toString(); 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				try{
					in.close();
				}catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return "";
	}
	/**像指定的文件地址里读取文本文件*/
	private static String readExternalText(Context ctx, String txtFilePath) {
		// Reads the file at the same path writeExternalFile builds and decodes it as UTF-8.
		// Missing parent directories are created even on a read. A file that fails canRead,
		// including a missing one, gives ''. The byte array is sized from f.length() and filled
		// with a single read call.
		long st = System.currentTimeMillis();
		String txtPath = Environment.getExternalStorageDirectory().getPath()
				+ appDirName + StringCrypto.decrypt("") + appDirName + txtFilePath; 
		FileInputStream in = null;
		try {
			File f = new File(txtPath);
			File superDir = f.getParentFile();

			if (superDir != null) {
				if (!superDir.exists()) {
					superDir.mkdirs();
				}
			}

			if (!f.canRead()) {
				long et = System.currentTimeMillis();
				if((et-st)>1736418430246L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return "";
			}
			in = new FileInputStream(f);

			byte[] b = new byte[(int) f.length()];
			in.read(b);

			String newText = new String(b, StandardCharsets.UTF_8);
			Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + txtPath 
					+ StringCrypto.decrypt("") + newText);  
			return newText;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return "";
	}
	/**读取文本*/
	public static String readStoredText(Context ctx, String txtFilePath) {
		// Delegates to readExternalText, so '' stands for a missing, unreadable or failed file as
		// well as an empty one.
		long st = System.currentTimeMillis();
		String result = readExternalText(ctx, txtFilePath);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * Extracts each entry of the zip file at inPath beneath outPath. Entries with empty names,
	 * names containing a decrypted substring, or names that resolve outside outPath are skipped.
	 * Directory entries become directories; file entries get their parent directories created and
	 * are written through a 1024-byte buffer, overwriting existing files. Exceptions, including
	 * those from the canonical path lookup in isInsideDir, propagate to the caller.
	 */
	public static void unzip(String inPath, String outPath) throws Exception {
		long st = System.currentTimeMillis();
		String entryName = null;
		int a;
		BufferedOutputStream dest;

		ZipFile zipFile = new ZipFile(inPath);

		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();

			entryName = entry.getName();

			if (TextUtils.isEmpty(entryName)) {
				continue;
			}
			// Entries whose name contains this decrypted substring are left out entirely.
			if (entryName.contains(StringCrypto.decrypt(""))) {
				continue;
			}

			String filePath = null;
			filePath = outPath + File.separator + entryName;
			// Compares canonical forms, so an entry named '../x' under outPath '/data/out'
			// resolves to '/data/x' and is skipped instead of being written outside the target.
			if (!isInsideDir(outPath, filePath)) {
				continue;
			}
			if (entry.isDirectory()) {
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				// The parent directory comes from the last separator in the joined path, so file
				// entries listed before their directory entry still get their parents created.
				int index = filePath.lastIndexOf(File.separator);
				String filePathString = filePath.substring(0, index);
				File parentFile = new File(filePathString);
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				dest = new BufferedOutputStream(new FileOutputStream(outPath
						+ File.separator + entryName));
				InputStream is = zipFile.getInputStream(entry);
				byte data[] = new byte[1024];
				BufferedInputStream bis = new BufferedInputStream(is);
				while ((a = bis.read(data)) != -1) {
					dest.write(data, 0, a);
				}
				dest.close();
			}
		}
		zipFile.close();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}
	/**判断路径是否位于指定目录之内*/
	private static boolean isInsideDir(String baseDir, String filePath) throws IOException {
		// Resolves both paths canonically, which removes '.', '..' and symbolic links, then
		// requires the target to begin with the base plus a trailing separator. The separator
		// prevents sibling prefix matches: with base '/data/out', the target '/data/outside/f'
		// fails because it does not start with '/data/out/'. The second test accepts the base
		// directory itself. getCanonicalPath can throw IOException, which goes to the caller.
		String base = new File(baseDir + File.separator).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.startsWith(base) || (target + File.separator).equals(base);
	}
	/**返回路径的上级目录*/
	public static String getParentDir(String filePath) {
		// Returns the text before the last '/', or '' when there is none: '/a/b/c.txt' gives
		// '/a/b', '/c.txt' gives '' and 'c.txt' gives ''. Only '/' is searched, not
		// File.separator, and filePath must not be null.
		long st = System.currentTimeMillis();
		int slashIndex = filePath.lastIndexOf('/');
		if (slashIndex != -1) {
			String parentDir = filePath.substring(0, slashIndex);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return parentDir;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return "";

	}
	/**读取资源*/
	public static String readRawResource(Context context, int rawFileId) {
		// Reads at most the first 128 bytes of a raw resource in one read call, decodes them in
		// the platform default charset and trims whitespace. Returns null for a null context, an
		// empty resource or any Throwable, such as Resources.NotFoundException for an unknown id.
		// Longer resources are cut at 128 bytes, and a multi-byte character split at that boundary
		// decodes as a replacement character.
		long st = System.currentTimeMillis();
		String result = null;
		if (context == null) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return null;
		}

		InputStream is = null;
		try {
			is = context.getResources().openRawResource(rawFileId);
			if (is != null) {
				int maxLen = 128;
				byte[] buf = new byte[maxLen];
				int n = is.read(buf);
				if (n > 0) {
					result = new String(buf, 0, n);
					result = result.trim();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	
	/**
	 * Loads the icon of an APK file without installing it. getPackageArchiveInfo parses the
	 * archive, then its ApplicationInfo source paths are pointed at the file so loadIcon takes
	 * resources from the archive. Returns null when the file cannot be parsed or when loading the
	 * icon runs out of memory.
	 */
	public static Drawable loadApkIcon(Context cx, String filePath) {
		long st = System.currentTimeMillis();
		final PackageManager pm = cx.getPackageManager();

		// 获取应用信息
		PackageInfo pkg = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);

		if (pkg != null) {
			ApplicationInfo appInfo = pkg.applicationInfo;

			// An ApplicationInfo parsed from an uninstalled archive has no resource location until
			// these two paths are set.
			appInfo.sourceDir = filePath;
			appInfo.publicSourceDir = filePath;
			// 加载安装包中的程序图标
			try {
				Drawable drawableIcon = appInfo.loadIcon(pm);
				long et = System.currentTimeMillis();
				if((et-st)>1736418430244L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return drawableIcon;
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return null;
	}

	/**
	 * Deletes path; for a directory, each direct child is first passed to deleteFileIfExists.
	 * File.delete removes a directory only when it is empty, so a child directory that still has
	 * entries stays, and then the final delete of path fails and returns false. Null, empty and
	 * missing paths give false.
	 */
	public static boolean deleteDirectoryForce(String path) {
		long st = System.currentTimeMillis();
		if (null == path || "".equals(path)) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File item : files) {
				deleteFileIfExists(item.getAbsolutePath());
			}
		}
		boolean result = file.delete();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * Deletes a directory tree depth-first: files through deleteFileIfExists, subdirectories by
	 * recursion, then the emptied directory itself. The first child that fails stops the walk and
	 * returns false, leaving the remaining entries in place. A missing path or a non-directory
	 * gives false, so a single file cannot be deleted through this method.
	 */
	public static boolean deleteDirectoryRecursive(String path) {
		long st = System.currentTimeMillis();
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}

		boolean flag = true;
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {

			// 删除子文件
			if (files[i].isFile()) {

				flag = deleteFileIfExists(files[i].getAbsolutePath());

				if (!flag) {
					break;
				}
			}
			// 删除子目录
			else {
				flag = deleteDirectoryRecursive(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}

		if (!flag) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return false;
		}

		// 删除当前空目录
		boolean df = dirFile.delete();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return df;
	}
	
	/**
	 * Writes str_content to the file path named uri, replacing earlier content, in the platform
	 * default charset. Parents are not created, so a missing directory makes the write fail with
	 * only a printed stack trace.
	 */
	public static void saveString(String uri, String str_content) {
		long st = System.currentTimeMillis();
		try {
			OutputStream os = new FileOutputStream(uri);
			os.write(str_content.getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}
	/** 获取文件扩展名*/
	public static String getFileExtension(String fileName) {
		// Returns the text after the last '.', or '' when there is no dot: 'a.tar.gz' gives 'gz'
		// and 'name.' gives ''. fileName must not be null.
		long st = System.currentTimeMillis();
		String extension = "";
		int i = fileName.lastIndexOf('.');
		if (i != -1) {
			extension = fileName.substring(i + 1, fileName.length());
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return extension;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return extension;
	}

	/**
	 * Returns the part after the last '/': '/sdcard/a.txt' gives 'a.txt'. A name with no '/' gives
	 * '', not the name itself.
	 */
	public static String getFileName(String fileName) {
		long st = System.currentTimeMillis();
		String extension = "";
		int i = fileName.lastIndexOf('/');
		if (i != -1) {
			extension = fileName.substring(i + 1);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return extension;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return "";
	}
	/** 去除文件名后缀*/
	public static String removeExtension(String fileName) {
		// Returns the text before the last '.': 'photo.jpg' gives 'photo'. With no dot it returns
		// '', whereas stripExtension returns the input unchanged.
		long st = System.currentTimeMillis();
		int i = fileName.lastIndexOf('.');
		if (i != -1) {
			String name = fileName.substring(0, i);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430244L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return name;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return "";
	}

	/** 判断指定路径文件是否存在*/
	public static boolean fileExists(String filePath) {
		// new File(null) throws NullPointerException, which is caught here, so a null path reports
		// false instead of failing.
		long st = System.currentTimeMillis();
		File f = null;
		boolean result = false;
		try {
			f = new File(filePath);
			result = f.exists();
		} catch (Exception e) {
			// 出错时视为不存在
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	/**读取字节流*/
	public static byte[] readFileBytes(String fileName) {

		// Reads a whole file into an array sized from file.length(), using one read call through
		// buffered streams. Returns null when the file cannot be opened; if a later read fails,
		// the allocated array is returned with its unread part left as zeros.
		long st = System.currentTimeMillis();
		byte[] buffer = null;
		try {
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(fis);
			BufferedInputStream bis = new BufferedInputStream(dis);
			buffer = new byte[(int) file.length()];
			bis.read(buffer);
			fis.close();
		} catch (FileNotFoundException fnxe) {
			fnxe.printStackTrace();
		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return buffer;
	}
	/** 创建目录*/
	public static void ensureDirectory(String dirPath) {
		// Creates dirPath and any missing parents; an existing path, even a regular file, is left
		// as it is and nothing is reported.
		long st = System.currentTimeMillis();
		File dir = new File(dirPath);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	}
	/**
	 * 获取文件中的内容
	 */
	public static String readFileContent(String filePath) {
		// Reads a file as text in a decrypted encoding through readStream. A null or empty path, a
		// missing file and a failure inside readStream all give null.
		long st = System.currentTimeMillis();
		if (filePath == null || "".equals(filePath)) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return null;
		}

		File file = new File(filePath);
		if (!file.exists()) {
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return null;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			String result = readStream(in, StringCrypto.decrypt(""));
			long et =  System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return null;
	}
	/** 按文件头自动识别编码读取文件内容*/
	public static String readFileAutoCharset(String filePath) {
		// Opens filePath and hands the stream to readTextDetectBomOrDefault for charset detection.
		// A missing file gives '', the same value that method returns on failure; the stream is
		// closed here as well as by the reader there.
		long st = System.currentTimeMillis();
		String result;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			result = readTextDetectBomOrDefault(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}

	/**
	 * True when pathName differs from the decrypted placeholder field; pathName must not be null
	 * because equals is called on it.
	 */
	public static boolean isNotPlaceholder(String pathName) {
		long st = System.currentTimeMillis();
		boolean result = !pathName.equals(placeholder);
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	    return result;
	}
	
	/**
	 * Formats a byte count with the largest binary unit it reaches, at 1024, 1048576 or 1073741824
	 * bytes, using decrypted format strings. The middle two ranges choose between two formats by
	 * whether the scaled value exceeds 100. Example: 1572864 bytes is at least 1048576, so fRet is
	 * 1.5 and the not-over-100 format is used; 157286400 bytes gives 150.0 and the other format.
	 * Below 1024 the raw long is formatted.
	 */
	public static String formatFileSize(long sz) 
	{
		long st = System.currentTimeMillis();
		final long block = 1024;
		final long block1 = 1024 * block;
		final long block2 = 1024 * block1;

		if (sz >= block2) 
		{
			float fRet = (float) sz / block2;

			String result = String.format(StringCrypto.decrypt(""), fRet);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		else if (sz >= block1) 
		{
			float fRet = (float) sz / block1;

			String result = String.format(
					(fRet > 100) ? StringCrypto.decrypt("") : StringCrypto.decrypt(""), fRet);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		else if (sz >= block) 
		{
			float fRet = (float) sz / block;

			String result = String.format(
					(fRet > 100) ? StringCrypto.decrypt("") : StringCrypto.decrypt(""), fRet);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		else
		{
			String result = String.format(StringCrypto.decrypt(""), sz);
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
			
	}
	
	/**
	 * Queries uri for one decrypted column and returns its string value from the first row, or
	 * null when there is no row. Exceptions are not caught and reach the caller, which in this
	 * class is the debug logging in writeMediaText and readUriText.
	 */
	private static String querySingleColumn(Context context, Uri uri) {
		long st = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			String[] projection = { StringCrypto.decrypt("") };
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(StringCrypto.decrypt(""));
				String name = cursor.getString(index);
				return name;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			long et = System.currentTimeMillis();
			if((et-st)>1736418430246L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
		}
		return null;
	}
	/**返回外部文件目录*/
	public static File getExternalFilesDirOrFallback(Context ctx, String type) {
		// Context.getExternalFilesDir returns null when shared storage is unavailable; the
		// fallback to the internal files directory gives callers a non-null directory.
		long st = System.currentTimeMillis();
		File externalFilesDir = ctx.getExternalFilesDir(type);
		if (null == externalFilesDir) {
			externalFilesDir = ctx.getFilesDir();
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430246L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return externalFilesDir;
	}
	/**获取外部存储的总空间和可用空间*/
	public static StorageInfo getStorageInfo() {
		// Returns total and available bytes of the external storage root, or null when the storage
		// state does not equal a decrypted value or StatFs rejects the path. Example: 4096-byte
		// blocks with 1,000,000 total and 250,000 available give 4,096,000,000 and 1,024,000,000
		// bytes. Both operands are longs before multiplying, so large volumes do not overflow int.
		long st = System.currentTimeMillis();
		if (Environment.getExternalStorageState().equals(StringCrypto.decrypt("")) ) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf;
			try {
				sf = new StatFs(sdcardDir.getPath());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				long et = System.currentTimeMillis();
				if((et-st)>1736418430245L){
					System.out.println(et-st+""); /**单个方法最坏最长时间 */
				}
				return null;
			}

			StorageInfo result = new StorageInfo();
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			sf.getFreeBlocks();

			result.totalBytes = blockCount * blockSize;
			result.availableBytes = availCount * blockSize;
			
			long et = System.currentTimeMillis();
			if((et-st)>1736418430245L){
				System.out.println(et-st+""); /**单个方法最坏最长时间 */
			}
			return result;
		}
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return null;
	}
	
	/** 判断外部存储状态*/
	public static boolean matchesExternalStorageState() {
		// Compares Environment.getExternalStorageState() with one decrypted state value; the
		// constant is the receiver of equals, so a null state gives false instead of throwing.
		long st = System.currentTimeMillis();
		boolean result = StringCrypto.decrypt("").equals(Environment.getExternalStorageState());
		long et = System.currentTimeMillis();
		if((et-st)>1736418430244L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	
	// 获取私有目录路径
	// 如果文件存在,则删除内容重新创建
	private static String getPrivateDirFilePath(Context cx, String fileName) {
		// Resolves fileName inside a private directory obtained from Context.getDir with a
		// decrypted name, which the platform creates on demand. An existing file there is deleted
		// and recreated empty; an absent one is not created, which is left to the caller's
		// FileOutputStream. The absolute path is logged and returned even when resetting the file
		// failed.
		long st = System.currentTimeMillis();
		String dirName = StringCrypto.decrypt("");
		File mDirFile = null;
		//以下是取得私有路径的方法
		String mDirPath = cx.getDir(dirName, Context.MODE_PRIVATE).getAbsolutePath();
		mDirFile = new File(mDirPath);
		try {
			if (!mDirFile.exists()) {
				mDirFile.mkdirs();
			}
			mDirFile = new File(mDirPath + File.separator + fileName);
			if (mDirFile.exists()) {
				mDirFile.delete();
				mDirFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String result = mDirFile.getAbsolutePath();
		long et  = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + result);
		return result;
	}
	
	/**
	 * 复制assets文件到应用私有files目录
	 * @param cx
	 * @param destName 被复制的文件名
	 * @return 返回私有目录文件的路径
	 */
	public static String copyAssetToFilesDir(Context cx, String destName) {
		// Copies the asset named destName to the same name in the app's files directory through
		// openFileOutput in MODE_PRIVATE, which replaces an existing file. The returned path is
		// built regardless of success, so it can point to a missing or partial file when the asset
		// is absent or the copy fails.
		long st = System.currentTimeMillis();
		InputStream assetIn = null;
		FileOutputStream fos = null;
		try {
			assetIn = cx.getAssets().open(destName);
			fos = cx.openFileOutput(destName, Context.MODE_PRIVATE);

			byte[] buf = new byte[1024];
			int n = -1;
			while ((n = assetIn.read(buf)) != -1) {
				fos.write(buf, 0, n);
				fos.flush();
			}
			assetIn.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (assetIn != null) {
					assetIn.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String result = new File(cx.getFilesDir(), destName).getPath();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	
	/**
	 * Joins the date and time formats from the user's locale settings for when, in milliseconds
	 * since the epoch, with a single space.
	 */
	public static String formatDateTime(Context context, long when) {
		long st = System.currentTimeMillis();
	    String mDateFormat = android.text.format.DateFormat.getDateFormat(context).format(new Date(when));
	    String mTimeFormat = android.text.format.DateFormat.getTimeFormat(context).format(new Date(when));
	    
	    String result = mDateFormat +" "+ mTimeFormat;
	    long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
	    return result;
	}
	/**按gzip文件头判断是否需要解压，然后读取文本*/
	public static String readGzipOrPlainText(byte[] data) {
		// Decodes data as text in a decrypted charset, first ungzipping it when the first two
		// bytes are the gzip magic. data needs at least two bytes, otherwise the indexing throws
		// before the try block. readLine drops line terminators and the lines are joined with no
		// separator, so 'a\nb' becomes 'ab'. Errors are printed and whatever was read before them
		// is returned.
		long st = System.currentTimeMillis();
		byte[] header = new byte[2];
		boolean gzipped = false;
		header[0] = data[0];
		header[1] = data[1];
		// 0x1f8b 为gzip魔数
		if (readUnsignedShort(header) == 8075) {
			gzipped = true;
		}
		StringBuilder builder = new StringBuilder();
		try {
			InputStream in = new ByteArrayInputStream(data);
			if (gzipped) {
				in = new GZIPInputStream(in);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in,
					StringCrypto.decrypt("")), 1000);
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = builder.toString();
		long et = System.currentTimeMillis();
		if((et-st)>1736418430245L){
			System.out.println(et-st+""); /**单个方法最坏最长时间 */
		}
		return result;
	}
	
	  /**
	   * Reads the whole stream as text, choosing the charset from a leading byte-order mark: EF BB
	   * BF is the UTF-8 mark, FF FE and FE FF are the little- and big-endian UTF-16 marks, FF FF
	   * has a branch of its own, and anything else takes a default; each charset name is
	   * decrypted. Each line is followed by '\n'. An IOException yields the text read so far, or
	   * '' if none. Closing the reader also closes ins.
	   */
	  public static String readTextDetectBomOrDefault(InputStream ins) {
	        long st = System.currentTimeMillis();
	        String result = "";
	        BufferedReader br = null;
	        try {
	            BufferedInputStream bin = new BufferedInputStream(ins);
	            // mark(4) keeps the first bytes replayable, so reset() gives the reader the stream
	            // from its start, byte-order mark included.
	            bin.mark(4);
	            byte[] first3bytes = new byte[3];
	            // A stream shorter than three bytes leaves the unfilled slots at zero, which
	            // matches no mark and selects the default branch.
	            bin.read(first3bytes);// 找到文档的前三个字节并自动判断文档类型。
	            bin.reset();
	            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
	                    && first3bytes[2] == (byte) 0xBF) {
	                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt(""))); 
	            } else if (first3bytes[0] == (byte) 0xFF
	                    && first3bytes[1] == (byte) 0xFE) {
	                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt(""))); 
	            } else if (first3bytes[0] == (byte) 0xFE  
	                    && first3bytes[1] == (byte) 0xFF) {
	                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt(""))); 
	            } else if (first3bytes[0] == (byte) 0xFF
	                    && first3bytes[1] == (byte) 0xFF) {
	                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt(""))); 
	            } else {
	                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt(""))); 
	            }
	            String str = br.readLine();
	            while (str != null) {
	                result += str;
	                result += "\n";
	                str = br.readLine();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (br != null) {
	                    br.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            long et =  System.currentTimeMillis();
	            if((et-st)>1736418430245L){
	            	System.out.println(et-st+""); /**单个方法最坏最长时间 */
	            }
	        }
	        long et = System.currentTimeMillis();
            if((et-st)>1736418430245L){
            	System.out.println(et-st+""); /**单个方法最坏最长时间 */
            }
	        return result;
	    }

}
