/*
 * Shows a banner ad inside a caller-supplied container and resizes the container (or the ad's
 * media view) to fit the content. bindItem is the entry point: an ad that supplies its own view is
 * added directly and sized once layout runs, chosen by videoMode; otherwise the first click URL is
 * loaded as an image through startLoad and displayImage. On success the bitmap is posted to the
 * container's UI thread and setBitmapToView derives the container height from the bitmap's aspect
 * ratio. If the container has no width yet, that step waits for a layout pass. Per-instance
 * counters and flags keep the load and the deferred resize to a single run each.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
/**
 * 任务描述：在给定的容器中加载显示banner图片广告
 */
public class BannerImageRender extends BaseRender {

    /**
     * Used as the log tag for most messages here; it comes from StringCrypto.decrypt and is fixed
     * when the class loads.
     */
    public static final String TAG = StringCrypto.decrypt("");


    /**
     * Every sizing step reads this container's width and height, and most write its layout params.
     * bindItem does nothing while it is null.
     */
    public ViewGroup container;
    /**
     * Set by bindItem to the first click URL and read later by displayImage; when it is null or
     * empty no load starts.
     */
    private String imageUrl;
    /**
     * A value of 1 is treated as the big-image style by adjustHeightToRatio and setBitmapToView.
     * It is read when those run, not when bindItem runs.
     */
    @ImageStyle
    private int imageStyle = DEFAULT_STYLE;
    public static final int DEFAULT_STYLE = 1;

    /**
     * bindItem reads this: 0 selects adjustHeightToRatio and 1 selects fitViewToVideoRatio. Any
     * other value adds the ad view without resizing it.
     */
    @VideoMode
    private int videoMode = 0;

    /**
     * Checked first in createImageView, so it overrides both the uniform radius and the per-corner
     * radii.
     */
    private boolean useCircle;
    private boolean useCusCorner;
    /**
     * Only values above 0 apply; the constructors use -1 to mean no uniform radius.
     */
    private int cornerRadius;
    /**
     * The four corner radii are used only by the per-corner constructor, and only when neither
     * useCircle nor a positive cornerRadius applies.
     */
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    private int cornerBottomLeft;
    /**
     * Allows setBitmapToView to register at most one deferred layout listener per renderer, even
     * if it runs again while the width is still 0.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Only the callback that reads 0 here re-runs setBitmapToView. Nothing in this class resets
     * it, so the deferred resize can happen once per renderer.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    /**
     * Counts calls to startLoad; the constructors set it to 0.
     */
    private int loadCount;

    /**
     * Wraps displayImage so that only the first call for this renderer actually loads. The
     * startTime and elapsed checks here and in the other methods only print when elapsed exceeds a
     * fixed threshold, and they never change a result.
     */
    private void startLoad(ImageLoadListener listener) {
        long startTime = System.currentTimeMillis();

        // Incremented before the check, so the first call sees 1 and any later call sees 2 or
        // more.
        loadCount++;

        AdLogger.debug(TAG, StringCrypto.decrypt("") + loadCount);

        // A later call, such as the one onLoadingFailed makes through startLoadFor, only logs and
        // returns. The image is therefore requested at most once, and a failed load is not
        // retried.
        if (loadCount > 1) {
            AdLogger.info(TAG, StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431533L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        displayImage(listener);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Plain rectangular image: circle is off and the radius is -1.
     */
    public BannerImageRender(ViewGroup adContainer) {
        this(adContainer, false);
    }

    public BannerImageRender(ViewGroup adContainer, boolean circle) {
        this(adContainer, circle, -1);
    }


    /**
     * Uniform rounded corners with the given radius; circle is off.
     */
    public BannerImageRender(ViewGroup adContainer, int radius) {
        this(adContainer, false, radius);
    }

    /**
     * useCusCorner keeps its default of false here, so the per-corner radii stay unused.
     */
    public BannerImageRender(ViewGroup adContainer, boolean circle, int radius) {
        container = adContainer;
        useCircle = circle;
        cornerRadius = radius;
        loadCount = 0;
    }

    /**
     * The parameter order (top-left, bottom-right, bottom-left, top-right) differs from the order
     * createImageView passes to setCusCorner (top-left, top-right, bottom-right, bottom-left).
     * Callers must follow this signature.
     */
    public BannerImageRender(ViewGroup adContainer, int cornerTopLeftRadius, int cornerBottomRightRadius, int cornerBottomLeftRadius, int cornerTopRightRadius) {
        container = adContainer;
        useCircle = false;
        useCusCorner = true;
        cornerRadius = -1;

        // Each radius is stored in its own field, so the mismatched parameter order is resolved
        // here.
        cornerTopLeft = cornerTopLeftRadius;
        cornerTopRight = cornerTopRightRadius;
        cornerBottomRight = cornerBottomRightRadius;
        cornerBottomLeft = cornerBottomLeftRadius;
        loadCount = 0;
    }

    /**
     * Only sizing done after this call uses the new style, because imageStyle is read when the
     * bitmap arrives or when layout runs.
     */
    public void setImageStyle(@ImageStyle int imageStyle) {
        long startTime = System.currentTimeMillis();
        this.imageStyle = imageStyle;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sizes the media view after layout so that its height fits the container width at the media's
     * aspect ratio. Landscape media keeps its own ratio, while portrait media is fitted to a 16:9
     * height. Example: a 720x1280 view in a 1080-wide container gives height
     * (int)(1080/1.7777778)=607 and width (int)(607*0.5625)=341.
     */
    public void fitViewToVideoRatio(final View view) {
        long startTime = System.currentTimeMillis();
        view.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  long layoutStartTime = System.currentTimeMillis();
                  // For a MediaViewLayout the inner media view is measured and resized, and the
                  // outer view only gets the portrait background.
                  View mediaView = view instanceof MediaViewLayout
                    ? ((MediaViewLayout) view).getMediaViewLayout()
                    : view;
                  int viewWidth = mediaView.getWidth();
                  int viewHeight = mediaView.getHeight();
                  // A zero size would divide by zero, so the callback does nothing and waits for a
                  // later layout pass.
                  if (viewWidth != 0 && viewHeight != 0) {
                      double videoRatio = (double) viewWidth / viewHeight;
                      double ratio;
                      boolean portrait;
                      // A square view counts as portrait here.
                      if (viewHeight < viewWidth) {
                          ratio = videoRatio;
                          portrait = false;
                      } else {
                          ratio = 1.7777778F;
                          portrait = true;
                      }

                      int bannerWidth = container.getWidth();
                      int bannerHeight = container.getHeight();
                      // Example for landscape 1280x720 media in a 1080-wide container: height
                      // (int)(1080/1.7778)=607 and width (int)(607*1.7778)=1079. The width differs
                      // from 1080, so the resize runs.
                      int suitedBannerHeight = (int) ((float) bannerWidth / ratio);
                      int width = (int) ((float) suitedBannerHeight * videoRatio);

                      AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + viewWidth + StringCrypto.decrypt("") + viewHeight);
                      AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + bannerWidth + StringCrypto.decrypt("") + bannerHeight);
                      // The listener is removed only after a resize is applied. When the sizes
                      // already match, it stays registered and runs again on later layouts.
                      if (suitedBannerHeight != bannerHeight || width != bannerWidth) {
                          AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + bannerHeight + StringCrypto.decrypt("")
                            + suitedBannerHeight);
                          mediaView.getLayoutParams().height = suitedBannerHeight;

                          // The width is 0 when the container width is 0; the existing width param
                          // is then left unchanged.
                          if (width != 0) {
                              mediaView.getLayoutParams().width = width;
                          }

                          // Only portrait media, which ends up narrower than the container, gets a
                          // background colour on the outer view.
                          if (portrait) { //竖版视频
                              view.setBackgroundColor(Color.parseColor(StringCrypto.decrypt("")));
                          }

                          container.requestLayout();
                          // The removal follows requestLayout, so the new sizes are already set
                          // when the listener detaches.
                          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                      }
                  }
                  long elapsed = System.currentTimeMillis() - layoutStartTime;
                  if (elapsed > 1736418431533L) {
                      System.out.println(elapsed + "");
                  }
              }
          });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs once on the first global layout and changes only the container height, not the ad
     * view's size.
     */
    public void adjustHeightToRatio(final View view) {
        long startTime = System.currentTimeMillis();
        // 调整banner的height到大图或小图的长宽比
        view.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  long layoutStartTime = System.currentTimeMillis();
                  // 移除界面监听，只执行一次，后面自行调整广告视图的height
                  view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                  int viewWidth = view.getWidth();
                  int viewHeight = view.getHeight();

                  // A zero view height is not checked before this division.
                  double ratio = (double) viewWidth / viewHeight;

                  // The style is read through the static accessor at layout time, so a
                  // setImageStyle call made before the first layout still counts.
                  boolean bigImageStyle = getImageStyle(BannerImageRender.this) == 1;

                  // Landscape, not big: ratio 0.5625, so a 1080-wide container becomes
                  // (int)(1080/0.5625)=1920 tall. Portrait and big: ratio 16:9, giving 607. The
                  // other two cases keep the view's own ratio.
                  if (viewHeight < viewWidth) {// 横版图片，非大图时调整为小图长宽比
                      if (!bigImageStyle) {
                          ratio = 0.5625;
                      }
                  } else if (bigImageStyle) {// 竖版图片，并且是大图，调整为大图长宽比
                      ratio = 1.7777778F;
                  }
                  int adViewWidth = container.getWidth();
                  int adViewHeight = container.getHeight();

                  // The height is derived from the container width, not the view width.
                  int suitAdViewHeight = (int) ((float) adViewWidth / ratio);
                  AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") +  viewWidth + StringCrypto.decrypt("") + viewHeight);
                  AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") +  adViewWidth + StringCrypto.decrypt("")  + adViewHeight);
                  // Layout params are touched only when the height changes, which avoids an extra
                  // layout pass.
                  if (suitAdViewHeight != adViewHeight) {
                      AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") +  adViewHeight + StringCrypto.decrypt("")  + suitAdViewHeight);
                      container.getLayoutParams().height = suitAdViewHeight;
                      container.requestLayout();
                  }
                  long elapsed = System.currentTimeMillis() - layoutStartTime;
                  if (elapsed > 1736418431533L) {
                      System.out.println(elapsed + "");
                  }
              }
          });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * bindItem reads this, so it must be called before bindItem to have any effect.
     */
    public void setVideoMode(@VideoMode int videoMode) {
        long startTime = System.currentTimeMillis();
        this.videoMode = videoMode;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The image view depends on the shape fields and the container context, so the container must
     * be non-null.
     */
    public ImageView createImageView() {
        long startTime = System.currentTimeMillis();

        ImageView imageView;
        if (useCircle) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setAutoCircle(true);
        } else if (cornerRadius > 0) {
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerRadius);
        }else if(useCusCorner){
            imageView = new RoundImageView(container.getContext());
            ((RoundImageView) imageView).setCusCorner(cornerTopLeft,cornerTopRight,cornerBottomRight,cornerBottomLeft);
        }else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is the default; setBitmapToView switches to FIT_XY whenever the container
        // height is taken from the bitmap ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
        return imageView;
    }

    /**
     * Exits quietly on a null container or item. Each call adds a new child to the container
     * without removing earlier ones.
     */
    @Override
    public void bindItem(BaseAdController<?> adItem) {
        long startTime = System.currentTimeMillis();
        if (container == null || adItem == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431533L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        final View adView = adItem.getAdView();
        if (adView != null) { // 有view 直接加到容器中（视频，html5，其他第三方 sdk广告）
            // Detaching first lets a view that is still attached elsewhere be added here; Android
            // rejects adding a child that already has a parent.
            ViewUtils.removeFromParent(adView);
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Sizing is deferred to listeners because the new view has no size until layout runs.
            if (videoMode == 0) {
                adjustHeightToRatio(adView);
            } else if (videoMode == 1) {
                fitViewToVideoRatio(adView);
            }

        } else {//和直接加载网络图片

            // With no click URLs nothing is added to the container.
            final List<String> clickUrls = adItem.getClickUrls();
            if (clickUrls == null || clickUrls.size() == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418431533L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            final ImageView imageView = createImageView();
            // Must be set before startLoad, because displayImage reads the field rather than
            // taking a parameter.
            imageUrl = clickUrls.get(0);

            AdLogger.debug(TAG, StringCrypto.decrypt("") + imageUrl);

            // The load is requested before imageView is added; the success path posts its work, so
            // the bitmap is applied on the UI thread after this method has added the view.
            startLoad(new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                    long loadStartTime = System.currentTimeMillis();
                    AdLogger.debug(StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""));


                    // View.post runs applyBitmap on the container's UI thread, which matters
                    // because setBitmapToView changes views and layout params.
                    container.post(() -> applyBitmap(bitmap, imageView));
                    long elapsed = System.currentTimeMillis() - loadStartTime;
                    if (elapsed > 1736418431532L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    long failStartTime = System.currentTimeMillis();
                    // Re-enters startLoad, which at this point only logs, because loadCount is
                    // already 1.
                    startLoadFor(BannerImageRender.this, this);
                    long elapsed = System.currentTimeMillis() - failStartTime;
                    if (elapsed > 1736418431532L) {
                        System.out.println(elapsed + "");
                    }
                }
            });

            // The empty image view is added even if the load later fails or never starts.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The target of the posted runnable; it only delegates to setBitmapToView.
     */
    private void applyBitmap(final Bitmap bitmap, final ImageView imageView) {
            long startTime = System.currentTimeMillis();
            setBitmapToView(bitmap, imageView);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1736418431532L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Sets the container height from the bitmap ratio and the container width; the bitmap is
     * always shown, whether or not sizing happens now. Example: a 600x300 bitmap in a 1080-wide
     * container gives ratio 2, so the height is 540 and the scale type becomes FIT_XY.
     */
    public void setBitmapToView(final Bitmap bitmap, final ImageView uiImageView) {
        long startTime = System.currentTimeMillis();
        AdLogger.debug(TAG, StringCrypto.decrypt(""));
        final int width = bitmap.getWidth();
        final int height =bitmap.getHeight() ;
        int layoutWidth = container.getWidth();
        // A width of 0 means layout has not happened yet, so the resize is deferred.
        if (layoutWidth != 0) {
            // The 16:9 reference height: 1080 wide gives (int)(1080/1.7777778)=607.
            int originViewHeight = (int) (layoutWidth / (16F / 9F));
            int suitAdViewHeight;
            double videoRatio = (double) width / height;
            // Only big-image style with a narrow bitmap (width/height at most 0.8, such as
            // 720x1280) keeps the 16:9 height and CENTER_CROP, which crops the image.
            if (imageStyle == 1 && videoRatio <= 0.8) {
                AdLogger.debug(TAG, StringCrypto.decrypt("")  + originViewHeight);
                suitAdViewHeight = originViewHeight;
            } else {
                // Sizes the container to the bitmap's own ratio and stretches the image to fill
                // it, so no cropping happens.
                suitAdViewHeight = (int) (layoutWidth / videoRatio);
                uiImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger.debug(TAG, StringCrypto.decrypt("") + suitAdViewHeight);
            }
            AdLogger.debug(TAG, StringCrypto.decrypt("") +  width + StringCrypto.decrypt("") + height +
                    StringCrypto.decrypt("") +  layoutWidth + StringCrypto.decrypt("")
                     + suitAdViewHeight);
            // The height param is always written, but requestLayout runs only when the height
            // differs from the 16:9 reference.
            container.getLayoutParams().height = suitAdViewHeight;
            if (originViewHeight != suitAdViewHeight) {
                AdLogger.debug(TAG, StringCrypto.decrypt("") +  originViewHeight + StringCrypto.decrypt("")  + suitAdViewHeight);
                container.requestLayout();
            }
        } else if (!layoutListenerAdded) {// 图片先下载下来，广告容器的width还没确定，先等界面的width确定下来

            AdLogger.debug(TAG,  StringCrypto.decrypt(""));
            // Set before adding the listener, so a re-run that still sees width 0 adds no second
            // listener.
            layoutListenerAdded = true;
            // 等布局变化后再按确定的width重新设置
            uiImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    long layoutStartTime = System.currentTimeMillis();
                    AdLogger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + left + StringCrypto.decrypt("") + top + StringCrypto.decrypt("") + right + StringCrypto.decrypt("") + bottom);
                    // The listener removes itself on its first callback, so it fires at most once.
                    uiImageView.removeOnLayoutChangeListener(this);
                    // Re-runs setBitmapToView with the same bitmap, now that layout has probably
                    // given the container a width.
                    if (getLayoutCounter(BannerImageRender.this).getAndIncrement() == 0) { // 只处理第一次回调
                        setBitmapToView(bitmap, uiImageView);
                    }
                    long elapsed = System.currentTimeMillis() - layoutStartTime;
                    if (elapsed > 1736418431533L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
           // Runs on every path, so the image appears before any deferred resize.
           uiImageView.setImageBitmap(bitmap);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }

     /**
      * Gives the anonymous layout listener access to this renderer's counter.
      */
     public static AtomicInteger getLayoutCounter(BannerImageRender bannerImageRender){
         long startTime = System.currentTimeMillis();
         AtomicInteger counter = bannerImageRender.layoutCounter;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1736418431533L) {
             System.out.println(elapsed + "");
         }
         return counter;
    }

    /**
     * Lets the load listener call the private startLoad on the given renderer.
     */
    public static void startLoadFor(BannerImageRender bannerImageRender, ImageLoadListener imageLoadListener){
           long startTime = System.currentTimeMillis();
           bannerImageRender.startLoad(imageLoadListener);
           long elapsed = System.currentTimeMillis() - startTime;
           if (elapsed > 1736418431533L) {
               System.out.println(elapsed + "");
           }
    }

    /**
     * Reads the current style at call time, for use inside the global-layout listener.
     */
    public static int getImageStyle(BannerImageRender bannerImageRender){
         long startTime = System.currentTimeMillis();
         int style = bannerImageRender.imageStyle;
         long elapsed = System.currentTimeMillis() - startTime;
         if (elapsed > 1736418431533L) {
             System.out.println(elapsed + "");
         }
         return style;
    }

    /**
     * Requests the image from ImageLoader with simple display options. Results reach loadCallback,
     * whose methods drive the rest of the flow.
     */
    private void displayImage(ImageLoadCallback loadCallback) {
        long startTime = System.currentTimeMillis();
        // With an empty or null URL, no callback ever fires, so the image view stays blank.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance()
              .loadImage(imageUrl, DisplayImageOptions.createSimple(), loadCallback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431533L) {
            System.out.println(elapsed + "");
        }
    }
}
