/*
 * Extends the ad load controller so that each overridden step delegates to the superclass, wrapped
 * in a timing check that prints the elapsed milliseconds only when they exceed a fixed threshold
 * constant. Its own logic turns the position config into AdItems. Each configured ad is matched to
 * a platform in the manager's adMap, and names that are not in the map use one shared fallback
 * key. Ads priced below a positive platform floor are dropped. bindLoader also starts the loader
 * with the item's platform and range, and reportAds adds the reported item count to the request's
 * counter.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AdPositionLoader extends AdLoadController {
   /**
    * The same manager that goes to the superclass, kept here with its concrete type so
    * findPlatform can read its adMap.
    */
   public AdManager2 adCache;

   public AdPositionLoader(AdManager2 manager, PositionConfigBean config, SessionState session, boolean flag) {
      super(manager, config, session, flag);
      this.adCache = manager;
   }

   @Override
   public List processAds(List items) {
      long start = System.currentTimeMillis();
      items = super.processAds(items);
      long elapsed = System.currentTimeMillis() - start;
      // Elapsed time is printed only when it exceeds this constant; the same check wraps every
      // overridden method below.
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

      return items;
   }

   @Override
   public void setPositionConfig(PositionConfigBean config) {
      long start = System.currentTimeMillis();
      super.setPositionConfig(config);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public void setLogInfo(String tag, String prefix) {
      long start = System.currentTimeMillis();
      super.setLogInfo(tag, prefix);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public void bindLoader(AdItem item, AdLoader loader) {
      long start = System.currentTimeMillis();
      super.bindLoader(item, loader);
      // Loading starts only after the superclass binding has run, with the item's own platform and
      // page range as arguments.
      loader.load(item.platform, item.range);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public void loadAds(@MainThread AdResult3 result) {
      long start = System.currentTimeMillis();
      super.loadAds(result);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

   }

   @Override
   public List sortLoaders(List items, Comparator comparator) {
      long start = System.currentTimeMillis();
      items = super.sortLoaders(items, comparator);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

      return items;
   }

   // Builds one item per configured ad whose platform is known and whose price is not below the platform floor.
   @Override
   public List<AdItem> createAdItems() {
      long start = System.currentTimeMillis();
      ArrayList<AdItem> items = new ArrayList<>();
      // A null or empty ad config skips to the else branch, which returns the empty list without
      // looking up any platform.
      ArrayList<PositionConfigBean.PositionConfigItem> adConfig = this.positionConfig.getAdConfig();
      if (adConfig != null && adConfig.size() > 0) {
         Iterator<PositionConfigBean.PositionConfigItem> iterator = adConfig.iterator();

         // This outer loop runs only once, because it returns as soon as the iterator is drained.
         while(true) {
            while(iterator.hasNext()) {
               PositionConfigBean.PositionConfigItem configItem = iterator.next();
               double ecpmPrice = configItem.getEcpmPrice();
               // Null when the name is absent from adMap and the fallback key also has no entry
               // there.
               AdEvent.PlatformInfo platform = this.findPlatform(configItem.getAdPlatform());
               Paging.PageRange range = null;
               if (platform != null) {
                  // A range is derived only when a platform was found, and createRange may itself
                  // yield null, which sends the item to the last branch below.
                  range = AdEvent.createRange(ecpmPrice, platform);
               }

               if (range != null) {
                  double floorPrice = platform.floorPrice;
                  // A floor of zero or less disables the check. For example, a floor of 5.0 with
                  // an ecpm of 3.2 drops the ad with a warning, while an ecpm of exactly 5.0 is
                  // kept.
                  if (floorPrice > 0.0D && ecpmPrice < floorPrice) {
                     AdLogger.warn(this.logTag, this.logPrefix + StringCrypto.decrypt("") + configItem.getAdId() + StringCrypto.decrypt("") + platform.name + StringCrypto.decrypt("") + ecpmPrice + StringCrypto.decrypt("") + floorPrice + StringCrypto.decrypt(""));
                  } else {
                     AdItem item = new AdItem();
                     item.platform = platform;
                     item.configItem = configItem;
                     item.range = range;
                     items.add(item);
                     if (AdLogger.isDebugEnabled()) {
                        AdLogger.debug(this.logTag, this.logPrefix + StringCrypto.decrypt("") + configItem.getAdId() + StringCrypto.decrypt("") + configItem.getAdPlatform() + StringCrypto.decrypt("") + ecpmPrice + StringCrypto.decrypt("") + platform.name + StringCrypto.decrypt("") + range.getRowCount() + StringCrypto.decrypt("") + range.getStartPage() + StringCrypto.decrypt(""));
                     }
                  }
               } else if (platform == null) {
                  // No platform could be resolved, so the ad is dropped and logged only when debug
                  // logging is on.
                  if (AdLogger.isDebugEnabled()) {
                     AdLogger.warn(this.logTag, this.logPrefix + StringCrypto.decrypt("") + configItem.getAdId() + StringCrypto.decrypt("") + configItem.getAdPlatform() + StringCrypto.decrypt("") + ecpmPrice + StringCrypto.decrypt("") + configItem.getAdPlatform() + StringCrypto.decrypt(""));
                  }
               } else if (AdLogger.isDebugEnabled()) {
                  // A platform was found but createRange returned null, so the ad is dropped.
                  AdLogger.warn(this.logTag, this.logPrefix + StringCrypto.decrypt("") + configItem.getAdId() + StringCrypto.decrypt("") + configItem.getAdPlatform() + StringCrypto.decrypt("") + ecpmPrice + StringCrypto.decrypt("") + platform.name + StringCrypto.decrypt(""));
               }
            }

            // Every item in the config has been handled at this point, so the list holds only the
            // accepted items, in config order.
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431367L) {
               System.out.println(elapsed + "");
            }

            return items;
         }
      } else {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1736418431367L) {
            System.out.println(elapsed + "");
         }

         return items;
      }
   }

   // Platforms that are not registered are looked up under a shared fallback key.
   public AdEvent.PlatformInfo findPlatform(String platformName) {
      long start = System.currentTimeMillis();
      String key;
      // containsKey, not a null result from get, decides the fallback, so a name that is present
      // but mapped to null is kept and yields null.
      if (!this.adCache.adMap.containsKey(platformName)) {
         key = StringCrypto.decrypt("");
      } else {
         key = platformName;
      }

      AdEvent.PlatformInfo platform = this.adCache.adMap.get(key);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431367L) {
         System.out.println(elapsed + "");
      }

      return platform;
   }

   @Override
   public void reportAds(List<AdItem> items) {
      long start = System.currentTimeMillis();
      super.reportAds(items);
      // Runs after the superclass has reported, adding items.size() to the KEY_REQUEST_COUNT
      // counter; an empty list adds zero.
      this.adContext.getRequest().addCount(this.adContext.KEY_REQUEST_COUNT, items.size());
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Like processAds and sortLoaders, this override adds only timing around the superclass result
    * and returns it unchanged.
    */
   @Override
   public List assignRanks(List items) {
      long start = System.currentTimeMillis();
      items = super.assignRanks(items);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1736418431368L) {
         System.out.println(elapsed + "");
      }

      return items;
   }
}
