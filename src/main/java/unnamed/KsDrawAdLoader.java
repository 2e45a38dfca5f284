/*
 * Loads one draw-style video ad through the KsAdSDK load manager and connects its events to the
 * request's callback. onLossCleanup starts a load through runIfSdkReady. On error or an empty
 * list, the listener marks the loader failed and dispatches an error. Otherwise it keeps the first
 * ad, passes its media extras on, builds an interaction listener that logs playback events and
 * forwards clicks and shows, and then signals onAdLoaded. attachDrawView later adds the ad's view
 * to the container, and getAdInfoObject reads the ad's first info by reflection; the static
 * accessors read or write slotId, adCallback, drawAd and interactionListener for the anonymous
 * classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * slotId, adCallback, adContainer, positionTag, buildScene, markLoadFailed and dispatchLoadError
 * are not declared here and come from the KsRewardBiddingAd hierarchy.
 */
public class KsDrawAdLoader extends KsRewardBiddingAd {

  /**
   * Null until onDrawAdLoad stores the first entry of a non-empty list.
   */
  private KsDrawAd drawAd;

  /**
   * Built on each successful load; it is installed on drawAd right after loading and again when
   * the view is attached.
   */
  private KsDrawAd.AdInteractionListener interactionListener;

  public KsDrawAdLoader(Context context, AdRequest request,
      PositionConfigBean.PositionConfigItem slotConfig, AdCallback2 callback,
      AdContainer adContainer, String slotKey) {
    // Only passes everything to the base class; no ad is requested until onLossCleanup runs.
    super(context, request, slotConfig, callback, adContainer, slotKey);
  }

  /**
   * getSlotId, getSlotName, getSlotKey, getSlotTag, getSlotCode, getSlotLabel, getSlotIdentity,
   * getSlotNumber and getSlotRef all return the same slotId field, so any of them can be used for
   * logging.
   */
  public static String getSlotId(KsDrawAdLoader loader) {
    // Each method in this class except the constructor wraps its work the same way: it reads the
    // clock, does the work, and prints the elapsed milliseconds only when they exceed a fixed
    // constant; the returned value never depends on this.
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  /**
   * Stores the ad and returns it, so a caller can assign and use the value in one expression.
   */
  public static KsDrawAd setDrawAd(KsDrawAdLoader loader, KsDrawAd ad) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.drawAd = ad;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return ad;
  }

  /**
   * getRequestCallback, getLoadCallback, getAdCallback, getErrorCallback, getShowCallback and
   * getCloseCallback all return the same adCallback field, which may be null.
   */
  public static AdCallback2 getRequestCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  /**
   * Returns null before a successful load.
   */
  public static KsDrawAd getDrawAd(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    KsDrawAd ad = loader.drawAd;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return ad;
  }

  public static String getSlotName(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static String getSlotKey(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static String getSlotTag(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  /**
   * The outcome is not returned; it arrives later on onError or onDrawAdLoad of the listener
   * passed below.
   */
  private void requestDrawAd() {
    long flutterGeneratorId = System.currentTimeMillis();
    // A fresh scene is built from buildScene() for every request.
    KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {

      @Override
      public void onError(int code, String msg) {
        long flutterGeneratorId = System.currentTimeMillis();
        // The log text joins the SDK's error code and message between two StringCrypto.decrypt
        // strings.
        AdLogger.logLoad(getSlotNumber(KsDrawAdLoader.this),
            StringCrypto.decrypt("")
                + code + StringCrypto.decrypt("") + msg);
        // The loader is marked failed before the error is dispatched, and the same
        // code-and-message text goes to dispatchLoadError.
        handleLoadError(KsDrawAdLoader.this);
        reportError(KsDrawAdLoader.this, code + StringCrypto.decrypt("") + msg);
        long loggerId = System.currentTimeMillis() - flutterGeneratorId;
        if (loggerId > 1736418432112L) {
          System.out.println(loggerId + "");
        }
      }

      @Override
      public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        long flutterGeneratorId = System.currentTimeMillis();
        // Logged before the list is checked, so empty fills are logged as well.
        AdLogger.logLoad(getSlotKey(KsDrawAdLoader.this),
            StringCrypto.decrypt(""));
        // A null list, an empty list or a null first entry all count as no fill: the loader is
        // marked failed, an error is dispatched, and onAdLoaded is not called.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
          handleNoAd(KsDrawAdLoader.this);
          reportErrorMessage(KsDrawAdLoader.this, StringCrypto.decrypt(""));
        } else {
          // Only the first ad is kept; any further entries are ignored.
          drawAd = list.get(0);

          // The ad's media extra info goes to the base class before the listener is built or
          // onAdLoaded fires.
          handleExtras(getDrawAd(KsDrawAdLoader.this).getMediaExtraInfo());

          // Every event is logged under slotId; only clicks and shows reach adCallback, and the
          // five playback events are logged only.
          interactionListener = new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotCode(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              // getAdCallback and getCloseCallback read the same field, so this check keeps
              // onAdClicked from running on a null callback.
              if (getAdCallback(KsDrawAdLoader.this) != null) {
                getCloseCallback(KsDrawAdLoader.this).onAdClicked();
              }
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onAdShow() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotIdentity(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              // getShowCallback and getRequestCallback read the same field, so onShow runs only
              // when a callback is set.
              if (getShowCallback(KsDrawAdLoader.this) != null) {
                getRequestCallback(KsDrawAdLoader.this).onShow();
              }
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onVideoPlayEnd() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotLabel(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onVideoPlayError() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotId(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onVideoPlayPause() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotName(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onVideoPlayResume() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotRef(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }

            @Override
            public void onVideoPlayStart() {
              long flutterGeneratorId = System.currentTimeMillis();
              AdLogger.logEvent(getSlotTag(KsDrawAdLoader.this),
                  StringCrypto.decrypt(""));
              long loggerId = System.currentTimeMillis() - flutterGeneratorId;
              if (loggerId > 1736418432112L) {
                System.out.println(loggerId + "");
              }
            }
          };
          // The listener is installed immediately; attachDrawView sets the same one again before
          // adding the view.
          getDrawAd(KsDrawAdLoader.this).setAdInteractionListener(
              getInteractionListener(KsDrawAdLoader.this));
          // onAdLoaded runs last, after drawAd and the listener are both in place; with a null
          // callback it is skipped.
          if (getErrorCallback(KsDrawAdLoader.this) != null) {
            getLoadCallback(KsDrawAdLoader.this).onAdLoaded();
          }
        }
        long loggerId = System.currentTimeMillis() - flutterGeneratorId;
        if (loggerId > 1736418432112L) {
          System.out.println(loggerId + "");
        }
      }
    });
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  /**
   * handleNoAd and handleLoadError both only call markLoadFailed; one is used for an empty fill
   * and the other for an SDK error.
   */
  public static void handleNoAd(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.markLoadFailed();
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  public static String getSlotCode(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static String getSlotLabel(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static AdCallback2 getLoadCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  public static AdCallback2 getAdCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  /**
   * Stores and returns the listener; requestDrawAd assigns the field directly instead of calling
   * this.
   */
  public static KsDrawAd.AdInteractionListener setInteractionListener(KsDrawAdLoader loader,
      KsDrawAd.AdInteractionListener listener) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.interactionListener = listener;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return listener;
  }

  /**
   * reportError and reportErrorMessage both pass the text unchanged to dispatchLoadError.
   */
  public static void reportError(KsDrawAdLoader loader, String message) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.dispatchLoadError(message);
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  public static String getSlotIdentity(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static void reportErrorMessage(KsDrawAdLoader loader, String message) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.dispatchLoadError(message);
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  public static AdCallback2 getErrorCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  public static String getSlotNumber(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static AdCallback2 getShowCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  /**
   * Returns null until a load has succeeded.
   */
  public static KsDrawAd.AdInteractionListener getInteractionListener(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    KsDrawAd.AdInteractionListener listener = loader.interactionListener;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return listener;
  }

  public static String getSlotRef(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    String slot = loader.slotId;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return slot;
  }

  public static AdCallback2 getCloseCallback(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    AdCallback2 callback = loader.adCallback;
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return callback;
  }

  public static void handleLoadError(KsDrawAdLoader loader) {
    long flutterGeneratorId = System.currentTimeMillis();
    loader.markLoadFailed();
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  @Override
  public boolean isExpired() {
    long flutterGeneratorId = System.currentTimeMillis();
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    // Always reports the ad as expired, whatever its load time or state.
    return true;
  }

  @Override
  public void attachDrawView(Activity activity) {
    long flutterGeneratorId = System.currentTimeMillis();
    // Needs a loaded ad and an activity, and skips the attach when the ad's view already has a
    // parent, because an Android view can have only one parent and addView would throw
    // IllegalStateException.
    if (drawAd != null && activity != null
        && drawAd.getDrawView(activity).getParent() == null) {
      AdContainer container = adContainer;
      // If the container or its view is missing, nothing is added and the ad stays stored for a
      // later call.
      if (container != null && container.getView() != null) {
        AdLogger.logAttach(slotId,
            StringCrypto.decrypt("")
                + positionTag);
        // Re-installs the listener just before the view becomes visible in the container.
        drawAd.setAdInteractionListener(interactionListener);
        adContainer.getView().addView(drawAd.getDrawView(activity));
      }
    }
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  @Override
  public void onLossCleanup() {
    long flutterGeneratorId = System.currentTimeMillis();
    // requestDrawAd is passed as a method reference, so runIfSdkReady decides whether and when the
    // request starts.
    runIfSdkReady(this::requestDrawAd);
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
  }

  // Reads the SDK's internal ad template by reflection and returns its first ad info.
  @Override
  public Object getAdInfoObject() throws Throwable {
    long flutterGeneratorId = System.currentTimeMillis();
    // Requires a successful load first; the field is looked up on the ad's runtime class by the
    // name StringCrypto.decrypt returns, and getDeclaredField throws NoSuchFieldException through
    // the throws clause if no such field exists.
    Field field = drawAd.getClass()
        .getDeclaredField(StringCrypto.decrypt(""));
    // Lets the field be read even if it is not public; the cast throws ClassCastException if the
    // value is not an AdTemplate.
    field.setAccessible(true);
    AdTemplate adTemplate = (AdTemplate) field.get(drawAd);
    AdInfo adInfo = null;
    // Returns null for a null template or an empty list, otherwise the first AdInfo.
    if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
      adInfo = adTemplate.adInfoList.get(0);
    }
    long loggerId = System.currentTimeMillis() - flutterGeneratorId;
    if (loggerId > 1736418432112L) {
      System.out.println(loggerId + "");
    }
    return adInfo;
  }
}
