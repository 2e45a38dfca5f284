/*
 * Draws, resizes, crops, rotates, rounds and overlays Android bitmaps and drawables, and resolves
 * content Uris to file system paths. The drawing methods take a target rectangle given as corners
 * (x1, y1) and (x2, y2), work out a scale and offset, and apply them to the Canvas between save()
 * and restore() so the caller's canvas matrix is left as it was. The bitmap methods mostly return
 * a new Bitmap, but several hand back the input instance when no change is needed. Path resolution
 * runs getPath into getPathFromUri, which sorts the Uri by authority and scheme and ends in
 * queryPathColumn for provider lookups. All members are static and share no mutable state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {
  private static final String TAG = StringDecoder.decode("");
  /**
   * Drawing modes chosen by the mode argument of drawDrawable; any other value draws nothing.
   */
  public static final int MODE_TILE = 0;
  public static final int MODE_STRETCH = 1;
  public static final int MODE_CENTER = 2;

  /**
   * Copy and resize the bitmap.
   */
  public static Bitmap scaleBitmap(Bitmap orig, int newWidth, int newHeight) {
    long startMn = System.currentTimeMillis();
    Bitmap orientedBitmap = null;
    // A null input yields null, so callers must check the result rather than assume a bitmap.
    if (orig == null) {
      Log.i(TAG, StringDecoder.decode(""));
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return null;
    }

    // When the size already matches, the same instance is returned, not a copy, so recycling the
    // result also recycles the input.
    if (newWidth == orig.getWidth() && newHeight == orig.getHeight()) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return orig;
    }
    // Out-of-memory and any other failure, such as a zero or negative size rejected by
    // createScaledBitmap, are logged and leave the result null.
    try {
      orientedBitmap = Bitmap.createScaledBitmap(orig, newWidth, newHeight, true);
    } catch (OutOfMemoryError e) {
      Log.i(TAG, StringDecoder.decode(""));
    } catch (Exception e) {
      Log.i(TAG, StringDecoder.decode(""));
    }
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return orientedBitmap;
  }

  public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
    long startMn = System.currentTimeMillis();
    // Sizes are truncated toward zero, e.g. a 101x50 bitmap at ratio 0.5 becomes 50x25; a ratio of
    // 1 returns the input instance through scaleBitmap's same-size shortcut.
    int destWidth = (int) (bitmap.getWidth() * ratio);
    int destHeight = (int) (bitmap.getHeight() * ratio);
    Bitmap result = scaleBitmap(bitmap, destWidth, destHeight);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  public static void drawDrawable(Canvas canvas, Drawable drawable, int mode, int x1, int y1,
      int x2, int y2, Paint paint) {
    long startMn = System.currentTimeMillis();
    long durationMn;
    // The labeled block lets a null or recycled bitmap skip all drawing while still reaching the
    // shared exit code.
    initializer: {
      if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
          break initializer;
        }
        // Mode values other than the three constants fall through without drawing anything.
        switch (mode) {
          case MODE_TILE:
            drawBitmapTiled(canvas, bitmap, x1, y1, x2, y2, paint);
            break;
          case MODE_STRETCH:
            drawBitmapStretched(canvas, bitmap, x1, y1, x2, y2, paint);
            break;
          case MODE_CENTER:
            drawBitmapCenterInside(canvas, bitmap, x1, y1, x2, y2, paint);
            break;
        }
      } else if (drawable instanceof NinePatchDrawable) {
        // Only nine-patch drawables are drawn directly; setBounds changes the drawable's own
        // bounds, which persist after the call. Other drawable types are ignored.
        drawable.setBounds(x1, y1, x2, y2);
        drawable.draw(canvas);
      }
    }
    durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int x1, int y1,
      int x2, int y2, Paint paint) {
    long startMn = System.currentTimeMillis();
    int iw = bitmap.getWidth();
    int ih = bitmap.getHeight();
    int dw = x2 - x1;
    int dh = y2 - y1;

    // Compute scale
    float sx = (float) dw / (float) iw;
    // Width and height scale independently, so aspect ratio is not kept: a 100x50 bitmap in a
    // 200x200 area gives sx 2 and sy 4.
    float sy = (float) dh / (float) ih;

    // Translating before scaling makes the bitmap's origin land at (x1, y1) in unscaled
    // coordinates.
    canvas.save();
    canvas.translate(x1, y1);
    canvas.scale(sx, sy);
    canvas.drawBitmap(bitmap, 0, 0, paint);
    canvas.restore();
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int x1, int y1,
      int x2, int y2, Paint paint) {
    long startMn = System.currentTimeMillis();
    long durationMn;
    initializer: {
      final int iw = bitmap.getWidth();
      final int dw = x2 - x1;

      // If the bitmap is wider than the area, fall back to stretching.
      if (iw > dw) {
        drawBitmapStretched(canvas, bitmap, x1, y1, x2, y2, paint);
        break initializer;
      }

      final int ih = bitmap.getHeight();
      final int dh = y2 - y1;

      // If the bitmap is taller than the area, fall back to stretching.
      if (ih > dh) {
        drawBitmapStretched(canvas, bitmap, x1, y1, x2, y2, paint);
        break initializer;
      }

      final Rect limits = new Rect(0, 0, dw, dh);

      // REPEAT in both directions fills the rectangle with copies of the bitmap.
      BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      Shader oldShader = paint.getShader();

      paint.setShader(shader);

      canvas.save();
      // The shader tiles from the canvas origin, so translating first makes the first tile start
      // exactly at (x1, y1) rather than at (0, 0).
      canvas.translate(x1, y1);
      canvas.drawRect(limits, paint);
      // Putting back the paint's previous shader keeps the caller's Paint unchanged after this
      // call.
      paint.setShader(oldShader);
      canvas.restore();
    }
    durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static void drawBitmapCenterInside(Canvas canvas, Bitmap bitmap, int x1, int y1,
      int x2, int y2, Paint paint) {
    long startMn = System.currentTimeMillis();
    final int iw = bitmap.getWidth();
    final int ih = bitmap.getHeight();
    final int dw = x2 - x1;
    final int dh = y2 - y1;

    canvas.save();

    // For smaller sizes, center
    if (iw <= dw && ih <= dh) {
      canvas.translate(x1 + (dw - iw) / 2, y1 + (dh - ih) / 2);
    } else {
      // Compute scale
      if (dw * ih > dh * iw) {
        // Scale by height and center horizontally
        float scale = (float) dh / (float) ih;

        // Offsets use the scaled size truncated to int, so centering can be off by up to one
        // pixel.
        canvas.translate(x1 + (dw - (int) (iw * scale)) / 2, y1 + (dh - (int) (ih * scale)) / 2);
        canvas.scale(scale, scale);
      } else {
        // Scale by width and center vertically
        float scale = (float) dw / (float) iw;
        canvas.translate(x1 + (dw - (int) (iw * scale)) / 2, y1 + (dh - (int) (ih * scale)) / 2);
        canvas.scale(scale, scale);
      }
    }
    canvas.drawBitmap(bitmap, 0, 0, paint);
    canvas.restore();
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static void setTranslateScale(Matrix matrix, int w, int h,
      int newX1, int newY1, int newX2, int newY2) {
    long startMn = System.currentTimeMillis();
    matrix.setTranslate(newX1, newY1);
    // Maps a w x h source onto the target rectangle, with each scale made 1% larger, e.g. w 100
    // onto a width of 200 gives 2.02. With preScale, points are scaled first and then translated
    // to (newX1, newY1).
    matrix.preScale((float) ((newX2 - newX1) * 1.01 / w), (float) ((newY2 - newY1) * 1.01 / h));
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static void drawBitmapFit(Canvas canvas, Bitmap bitmap, int x1, int y1,
      int x2, int y2, Paint paint) {
    long startMn = System.currentTimeMillis();
    // A null bitmap draws nothing.
    if (bitmap == null) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return;
    }

    final int iw = bitmap.getWidth();
    final int ih = bitmap.getHeight();
    final int dw = x2 - x1;
    final int dh = y2 - y1;

    canvas.save();
    // Clipping to the target keeps the overflow of the scaled image from spilling outside, because
    // this method fills the area instead of fitting inside it.
    canvas.clipRect(x1, y1, x2, y2);

    // Compute scale
    if (dw * ih < dh * iw) {
      // Scale by height and center horizontally
      float scale = (float) dh / (float) ih;

      canvas.translate(x1 + (dw - (int) (iw * scale)) / 2, y1 + (dh - (int) (ih * scale)) / 2);
      canvas.scale(scale, scale);
    } else {
      // Scale by width and center vertically
      float scale = (float) dw / (float) iw;
      canvas.translate(x1 + (dw - (int) (iw * scale)) / 2, y1 + (dh - (int) (ih * scale)) / 2);
      canvas.scale(scale, scale);
    }

    canvas.drawBitmap(bitmap, 0, 0, paint);
    canvas.restore();
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
  }

  public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
    long startMn = System.currentTimeMillis();
    Matrix matrix = new Matrix();
    // Rotation is about the origin; createBitmap returns a bitmap sized to the rotated bounds, so
    // 90 or 270 degrees swaps width and height. Filtering is on for smoother edges.
    matrix.postRotate(angle);
    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
        bitmap.getHeight(), matrix, true);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  public static Bitmap centerCrop(Bitmap bitmap, int desWidth, int desHeight) {
    long startMn = System.currentTimeMillis();
    // A null bitmap or one already at the target size is returned as the same instance.
    if (bitmap == null) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return bitmap;
    }
    final int sWidth = bitmap.getWidth();
    final int sHeight = bitmap.getHeight();
    if (sWidth == desWidth && sHeight == desHeight) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return bitmap;
    }
    Matrix matrix = new Matrix();
    // The scale first fits the height; if that leaves the width short of the target, the
    // width-fitting scale is used for both axes, so the scaled image covers the target in both
    // directions.
    float scaleWidth = desHeight / (float) sHeight;
    float scaleHeight = desHeight / (float) sHeight;
    if (scaleWidth * sWidth < desWidth) {
      scaleWidth = desWidth / (float) sWidth;
      scaleHeight = scaleWidth;
    }
    matrix.postScale(scaleWidth, scaleHeight);
    // The overflow on each axis is split evenly between both sides. E.g. 400x300 into 100x100:
    // scale 1/3, scaled 133x100, cropWidth about 33.3, cast to 33 then halved to an x offset of
    // 16.
    float cropWidth = scaleWidth * sWidth - desWidth;
    float cropHeight = scaleHeight * sHeight - desHeight;
    // The scaled bitmap is only cut down when it overflows; otherwise the scaled bitmap itself is
    // returned.
    if (cropWidth > 0 || cropHeight > 0) {
      Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, sWidth, sHeight, matrix, true);
      // The cast to int happens before the division by 2, so the offset is an integer halving of
      // the truncated overflow.
      Bitmap cropped = Bitmap.createBitmap(result, cropWidth > 0 ? (int) cropWidth / 2 : 0,
          cropHeight > 0 ? (int) cropHeight / 2 : 0, desWidth, desHeight);
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return cropped;
    }
    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, sWidth, sHeight, matrix, true);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  public static Bitmap toRoundedBitmap(Bitmap bitmap, float round, int desWidth, int desHeight) {
    long startMn = System.currentTimeMillis();
    if (bitmap == null) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return bitmap;
    }
    int sWidth = bitmap.getWidth();
    int sHeight = bitmap.getHeight();
    Rect src = new Rect(0, 0, sWidth, sHeight);
    // Instead of scaling the bitmap, the covering scale is turned into a centered source rectangle
    // in the original's coordinates, and drawBitmap does the scaling.
    if (sWidth != desWidth || sHeight != desHeight) {
      float scaleWidth = desHeight / (float) sHeight;
      float scaleHeight = desHeight / (float) sHeight;
      if (scaleWidth * sWidth < desWidth) {
        scaleWidth = desWidth / (float) sWidth;
        scaleHeight = scaleWidth;
      }
      float cropWidth = scaleWidth * sWidth - desWidth;
      float cropHeight = scaleHeight * sHeight - desHeight;
      if (cropWidth > 0 || cropHeight > 0) {
        // desWidth / scaleWidth is the source width that maps onto the target. E.g. 400x300 into
        // 100x100: scale 1/3, 300 source pixels needed, diffWidth 100, so src becomes (50, 0, 350,
        // 300), a centered square.
        float diffWidth = sWidth - desWidth / scaleWidth;
        int diffW = diffWidth > 0 ? (int) diffWidth / 2 : 0;
        float diffHeight = sHeight - desHeight / scaleHeight;
        int diffH = diffHeight > 0 ? (int) diffHeight / 2 : 0;
        src.set(diffW, diffH, sWidth - diffW, sHeight - diffH);
      }
    }
    // The output is always exactly desWidth x desHeight with an alpha channel, so the corners
    // outside the rounded rectangle stay transparent.
    Bitmap newBitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newBitmap);
    Paint paint = new Paint();
    Rect dst = new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
    RectF rectF = new RectF(dst);
    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    // With SRC_IN only the mask's alpha matters, so this color never shows in the result.
    paint.setColor(0xff424242);
    canvas.drawRoundRect(rectF, round, round, paint);
    // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which rounds
    // the corners.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, src, dst, paint);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return newBitmap;
  }

  public static Bitmap decodeRotatedBitmap(String path, int desWidth, int desHeight) {
    long startMn = System.currentTimeMillis();
    try {
      // The rotation is read before decoding; a file whose orientation cannot be read gives angle
      // 0 and is returned unrotated.
      int angle = getExifRotation((path));
      Bitmap bitmap = decodeSampledBitmap(path, desWidth, desHeight);
      // The sampled bitmap is rotated after decoding, so the desired size applies to the stored,
      // unrotated width and height.
      if (angle != 0) {
        Bitmap result = rotateBitmap(angle, bitmap);
        long durationMn = System.currentTimeMillis() - startMn;
        if (durationMn > 1736418431482L) {
          System.out.println(durationMn + "");
        }
        return result;
      }
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return null;
  }

  public static Bitmap decodeSampledBitmap(String path, int desWidth, int desHeight) {
    long startMn = System.currentTimeMillis();
    try {
      File file = new File(path);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass reads only the image dimensions into options without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(new FileInputStream(file), null, options);
      int scaleWidth = 1;
      int scaleHeight = 1;
      int sWidth = options.outWidth;
      int sHeight = options.outHeight;
      // The sample size doubles while halving again would still meet both targets. E.g. 4000x3000
      // with a 1000x750 target: 1 becomes 2, then 4 (1000 >= 1000 and 750 >= 750), then stops
      // since 500 < 1000; the decoded result is 1000x750.
      while (sWidth / scaleWidth / 2 >= desWidth &&
          sHeight / scaleHeight / 2 >= desHeight) {
        scaleWidth = scaleWidth * 2;
        scaleHeight = scaleHeight * 2;
      }
      // Fresh options are needed because inJustDecodeBounds is still set on the first ones and
      // would again skip decoding pixels.
      options = new BitmapFactory.Options();
      // Both counters always hold the same value, so one sample size applies to both axes.
      options.inSampleSize = scaleWidth;
      Bitmap result = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return result;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return null;
  }

  public static Bitmap roundCorners(Bitmap bitmap, float round) {
    long startMn = System.currentTimeMillis();
    if (bitmap == null) {
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return null;
    }
    // Always produces a new bitmap of the same size with an alpha channel, even when round is 0.
    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newBitmap);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    RectF rectF = new RectF(rect);
    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xff424242);
    canvas.drawRoundRect(rectF, round, round, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // Using the full rectangle as both source and destination copies pixels one to one under the
    // SRC_IN mask.
    canvas.drawBitmap(bitmap, rect, rect, paint);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return newBitmap;
  }

  public static byte[] bitmapToByteArray(Bitmap bitmap) {
    long startMn = System.currentTimeMillis();
    ByteArrayOutputStream outputStream = null;
    byte[] result = null;
    try {
      outputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality value 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
      result = outputStream.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
    }
    return result;
  }

  public static int getExifRotation(String imageFilePath) {
    long startMn = System.currentTimeMillis();
    int angle = 0;
    ExifInterface exifInterface;
    try {
      exifInterface = new ExifInterface(imageFilePath);
      // The attribute defaults to 1 when absent; only the values 6, 3 and 8 map to a rotation, and
      // every other value, including the mirrored ones, gives 0.
      int orientation = exifInterface.getAttributeInt(StringDecoder.decode(""), 1);
      switch (orientation) {
        case 6:
          angle = 90;
          break;
        case 3:
          angle = 180;
          break;
        case 8:
          angle = 270;
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + angle);
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return angle;
  }

  public static Drawable overlayDrawables(Context context, Drawable background, Drawable icon) {
    long startMn = System.currentTimeMillis();
    int iconWidth;
    int iconHeight;
    // The output bitmap takes the background's intrinsic size; a drawable without one reports -1,
    // which createBitmap rejects with an exception.
    iconWidth = background.getIntrinsicWidth();
    iconHeight = background.getIntrinsicHeight();
    Bitmap mutableBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
    Canvas bitmapCanvas = new Canvas(mutableBitmap);

    int overlayWidth = icon.getIntrinsicWidth();
    int overlayHeight = icon.getIntrinsicHeight();

    // Both setBounds calls change the passed drawables' own bounds, which persist after this
    // method.
    background.setBounds(0, 0, iconWidth, iconHeight);
    background.draw(bitmapCanvas);

    // The icon is drawn at its intrinsic size in the top-left corner, not scaled; anything larger
    // than the background is cut off at the bitmap's edge.
    icon.setBounds(0, 0, overlayWidth, overlayHeight);
    icon.draw(bitmapCanvas);

    BitmapDrawable result = new BitmapDrawable(mutableBitmap);
    // Setting the target density makes the drawable scale its bitmap for the display's density.
    result.setTargetDensity(context.getResources().getDisplayMetrics());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  public static Drawable overlayDrawableCorner(Context context, Drawable background, Drawable icon) {
    long startMn = System.currentTimeMillis();
    int iconWidth;
    int iconHeight;
    iconWidth = background.getIntrinsicWidth();
    iconHeight = background.getIntrinsicHeight();
    Bitmap mutableBitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
    Canvas bitmapCanvas = new Canvas(mutableBitmap);

    int overlayWidth = icon.getIntrinsicWidth();
    int overlayHeight = icon.getIntrinsicHeight();

    background.setBounds(0, 0, iconWidth, iconHeight);
    background.draw(bitmapCanvas);

    bitmapCanvas.save();
    // Places the icon in the top-right corner, inset by DimenUtils.dp(5.0F) from the right edge
    // and from the top; save and restore keep this offset from outlasting the icon's drawing.
    bitmapCanvas.translate(iconWidth - overlayWidth - DimenUtils.dp(5.0F), DimenUtils.dp(5.0F));
    icon.setBounds(0, 0, overlayWidth, overlayHeight);
    icon.draw(bitmapCanvas);
    bitmapCanvas.restore();

    BitmapDrawable result = new BitmapDrawable(mutableBitmap);
    result.setTargetDensity(context.getResources().getDisplayMetrics());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  /**
   * Get a file path from a Uri. On API 19 and above this delegates to
   * {@link #getPathFromUri(Context, Uri)}; below it the provider is queried directly.
   *
   * @param context The context.
   * @param uri     The Uri to query.
   */
  public static String getPath(Context context, Uri uri) {
    long startMn = System.currentTimeMillis();
    // From API 19 on, the whole lookup is delegated; the code below runs only on older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String result = getPathFromUri(context, uri);
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return result;
    }
    String path = null;
    if (uri != null) {
      String uriString = uri.toString();
      // A Uri whose text after its first ten characters starts with the decoded prefix gives null
      // without a query.
      if (uriString.substring(10, uriString.length()).startsWith(StringDecoder.decode(""))) {
        long durationMn = System.currentTimeMillis() - startMn;
        if (durationMn > 1736418431482L) {
          System.out.println(durationMn + "");
        }
        return null;
      }
    }
    String[] projection = {StringDecoder.decode("")};
    // Queries one column; the path is read from the first row.
    Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
    if (cursor != null) {
      cursor.moveToFirst();
      path = cursor.getString(cursor.getColumnIndex(projection[0]));
      cursor.close();
    }
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return path;
  }

  /**
   * Get a file path from a Uri. Resolves document Uris as well as
   * provider-backed Uris and Uris that carry the path directly.
   *
   * @param context The context.
   * @param uri     The Uri to query.
   */
  @TargetApi(19)
  public static String getPathFromUri(final Context context, final Uri uri) {
    long startMn = System.currentTimeMillis();
    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    String result;
    // Document Uri
    if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
      // Document on external storage
      if (isExternalStorageDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        // The document id is split into a type and a remainder; only a type that matches the
        // decoded value is resolved, by appending the remainder to the external storage directory.
        final String[] split = docId.split(StringDecoder.decode(""));
        final String type = split[0];

        // A non-matching type skips the other branches of this if-else chain and ends in the final
        // null return.
        if (StringDecoder.decode("").equalsIgnoreCase(type)) {
          final String s1 = Environment.getExternalStorageDirectory() + StringDecoder.decode("");
          final String s2 = split[1];
          result = s1 + s2;
          long durationMn = System.currentTimeMillis() - startMn;
          if (durationMn > 1736418431482L) {
            System.out.println(durationMn + "");
          }
          return result;
        }
      }
      // Document whose id is a numeric row id
      else if (isNumericIdDocument(uri)) {
        final String id = DocumentsContract.getDocumentId(uri);
        final Uri contentUri = ContentUris.withAppendedId(
            Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
        result = queryPathColumn(context, contentUri, null, null);
        long durationMn = System.currentTimeMillis() - startMn;
        if (durationMn > 1736418431482L) {
          System.out.println(durationMn + "");
        }
        return result;
      }
      // Media document
      else if (isMediaDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(StringDecoder.decode(""));
        final String type = split[0];

        Uri contentUri = null;
        // The id's type picks the image, video or audio media table, and the remainder becomes the
        // selection argument that picks the row.
        if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        StringDecoder.decode("");
        final String[] selectionArgs = new String[]{
            split[1]
        };

        result = queryPathColumn(context, contentUri, StringDecoder.decode(""), selectionArgs);
        long durationMn = System.currentTimeMillis() - startMn;
        if (durationMn > 1736418431482L) {
          System.out.println(durationMn + "");
        }
        return result;
      }
    }
    // Provider-backed Uri
    else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

      // The last path segment already holds the path
      if (isLastSegmentPathUri(uri)) {
        result = uri.getLastPathSegment();
        long durationMn = System.currentTimeMillis() - startMn;
        if (durationMn > 1736418431482L) {
          System.out.println(durationMn + "");
        }
        return result;
      }

      // Other provider Uris are looked up by querying their path column.
      result = queryPathColumn(context, uri, null, null);
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return result;
    }
    // Uri that carries the path directly
    else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
      // For this scheme the Uri's path component is returned as it is.
      result = uri.getPath();
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
      return result;
    }
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return null;
  }

  /**
   * Query the single path column for this Uri.
   *
   * @param context       The context.
   * @param uri           The Uri to query.
   * @param selection     (Optional) Filter used in the query.
   * @param selectionArgs (Optional) Selection arguments used in the query.
   * @return The value of the column, which is typically a file path.
   */
  public static String queryPathColumn(Context context, Uri uri, String selection,
      String[] selectionArgs) {
    long startMn = System.currentTimeMillis();
    Cursor cursor = null;
    StringDecoder.decode("");
    final String[] projection = {
        StringDecoder.decode("")
    };

    try {
      // The selection and arguments pass straight to the resolver; null for both queries the Uri
      // as it stands.
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
          null);
      // Only the first row is read; an empty cursor or a null one gives null.
      if (cursor != null && cursor.moveToFirst()) {
        // A result that lacks the column throws IllegalArgumentException from
        // getColumnIndexOrThrow.
        final int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        // Returning inside the try still runs the finally block, so the cursor is closed on every
        // path.
        return cursor.getString(columnIndex);
      }
    } finally {
      if (cursor != null)
        cursor.close();
      long durationMn = System.currentTimeMillis() - startMn;
      if (durationMn > 1736418431482L) {
        System.out.println(durationMn + "");
      }
    }
    return null;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is the external storage document provider.
   */
  public static boolean isExternalStorageDocument(Uri uri) {
    long startMn = System.currentTimeMillis();
    // Compares the authority exactly; a null authority gives false.
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is the provider whose document ids are numeric row ids.
   */
  public static boolean isNumericIdDocument(Uri uri) {
    long startMn = System.currentTimeMillis();
    // The same exact authority comparison as above, used by getPathFromUri to pick the numeric-id
    // branch.
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is the media document provider.
   */
  public static boolean isMediaDocument(Uri uri) {
    long startMn = System.currentTimeMillis();
    // Selects the media branch in getPathFromUri, where the id's type picks the media table.
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }

  /**
   * @param uri The Uri to check.
   * @return Whether the Uri authority is one whose last path segment is the path.
   */
  public static boolean isLastSegmentPathUri(Uri uri) {
    long startMn = System.currentTimeMillis();
    // Checked only for Uris that already matched the provider scheme in getPathFromUri.
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    long durationMn = System.currentTimeMillis() - startMn;
    if (durationMn > 1736418431482L) {
      System.out.println(durationMn + "");
    }
    return result;
  }
}
