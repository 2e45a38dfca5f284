/*
 * Tints a bitmap with one fixed color as a Glide transformation: transform draws the source onto a
 * pooled bitmap of the same size through a paint whose PorterDuff SRC_ATOP filter blends the color
 * over each pixel while keeping that pixel's alpha. equals, hashCode and updateDiskCacheKey depend
 * only on the color, so instances with the same color produce the same memory and disk cache keys.
 * The disk key is ID followed by the color in decimal; for example, opaque red (-65536) gives ID +
 * "-65536".
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 为位图添加颜色滤镜效果的变换实现类，继承自BitmapTransformation基类
 * 
 * 该类用于在图像加载过程中统一添加颜色滤镜，支持磁盘缓存
 */
public class ColorFilterTransformation extends BitmapTransformation {

    /**
     * 存储滤镜颜色值
     */
    private int color;

    /**
     * 构造函数，接收滤镜颜色值并初始化变换对象
     * @param color 滤镜颜色值
     */
    public ColorFilterTransformation(int color) {
        // The color is a packed ARGB int, and under SRC_ATOP its alpha decides how strongly it
        // covers the source.
        this.color = color;
    }

    /**
     * 重写equals方法，用于比较两个ColorFilterTransformation对象是否相等 
     * 基于颜色值进行相等性判断
     * @param o 待比较的对象
     * @return 如果两个对象颜色值相同则返回true，否则返回false
     */
    @Override
    public boolean equals(Object o) {
        // Matching on color alone keeps equals consistent with hashCode and the disk cache key,
        // which Glide uses to decide whether two transformations give the same result.
        return o instanceof ColorFilterTransformation
                && ((ColorFilterTransformation) o).color == color;
    }

    /**
     * 重写hashCode方法，用于生成基于颜色值的哈希码
     * @return 基于颜色值计算的哈希码
     */
    @Override
    public int hashCode() {
        // Worked example: opaque black (-16777216) gives 705373712 - 167772160 = 537601552; for
        // large colors the multiply wraps around, but equal colors still yield equal codes.
        return 705373712 + color * 10;
    }

    /**
     * 重写toString方法，用于生成对象的字符串表示
     * 提供对象状态的调试信息输出
     * @return 包含颜色信息的字符串表示
     */
    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }

    /**
     * 核心转换方法，对输入的位图应用颜色滤镜效果
     * 实现BitmapTransformation的抽象方法，处理位图的变换逻辑
     * @param context 应用上下文对象，提供访问资源的能力
     * @param pool 位图复用池，用于获取或创建目标位图对象
     * @param toTransform 待转换的原始位图对象
     * @param outWidth 输出位图的宽度
     * @param outHeight 输出位图的高度
     * @return 应用滤镜效果后的新位图对象
     */
    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                               @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 从位图池获取或创建指定尺寸和配置的目标位图
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        // 创建画布用于绘制滤镜效果
        Canvas canvas = new Canvas(bitmap);
        // 初始化画笔对象
        Paint paint = new Paint();
        // 启用抗锯齿，提升图像质量
        paint.setAntiAlias(true);
        // 应用PorterDuff颜色滤镜
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // 在画布上绘制原始位图
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // The output keeps the source's size because outWidth and outHeight are not used, and
        // toTransform is only read here.
        return bitmap;
    }

    /**
     * 协助生成缓存key，确保不同滤镜参数产生不同的缓存条目
     * @param messageDigest MessageDigest实例，用于更新缓存键计算
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // 构造包含ID和颜色值的缓存键字符串
        String s = ID + color;
        // 将缓存键转换为字节数组并更新到消息摘要
        messageDigest.update(s.getBytes(Key.CHARSET));
    }

    // 唯一标识符，用于生成缓存键
    private static final String ID = "jp.wasabeef.glide.transformations.ColorFilterTransformation.1";

    // 版本号
    private static final int VERSION = 1;
}
