/*
 * Converts an auto-strategy protobuf response into a Catalog, and renders a Catalog as a text
 * summary. parse turns each flash config into a bookmark Chapter whose sections come from
 * toGroups, and toGroups fills each section's ranges through toItems. Each address entry becomes a
 * Chapter via toAddressItem, carrying its URL as the title and no sections. describe reads both
 * lists back, treating a null list as empty, and writes counts followed by labels. Each method
 * also measures its own running time.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyMapper {

    public static String describe(Catalog catalog) {
        long start = System.currentTimeMillis();
        // Either list may be null; the counts below turn a null list into 0, so the loops only run
        // over non-null, non-empty lists.
        ArrayList<Catalog.Chapter> bookmarks = catalog.getBookmarks();
        ArrayList<Catalog.Chapter> chapters = catalog.getChapters();
        StringBuilder builder = new StringBuilder();
        int bookmarkCount = bookmarks != null ? bookmarks.size() : 0;
        int chapterCount = chapters != null ? chapters.size() : 0;
        // Example: 2 bookmarks and 3 chapters give a total of 5, which is written before the
        // per-list counts.
        int totalCount = bookmarkCount + chapterCount;

        builder.append(StringCrypto.decrypt(""));
        builder.append(totalCount);
        builder.append(StringCrypto.decrypt(""));
        builder.append(bookmarkCount);
        builder.append(StringCrypto.decrypt(""));

        // The bookmark label block is written only when at least one bookmark exists, and each
        // label is followed by the same separator string.
        if (bookmarkCount > 0) {
            builder.append(StringCrypto.decrypt(""));
            for (Catalog.Chapter item : bookmarks) {
                builder.append(item.getLabel());
                builder.append(StringCrypto.decrypt(""));
            }
            builder.append(StringCrypto.decrypt(""));
        }

        builder.append(StringCrypto.decrypt(""));
        builder.append(chapterCount);
        builder.append(StringCrypto.decrypt(""));

        // Chapters use the same layout: the count comes first, then the label block only if the
        // list is non-empty.
        if (chapterCount > 0) {
            builder.append(StringCrypto.decrypt(""));
            for (Catalog.Chapter item : chapters) {
                builder.append(item.getLabel());
                builder.append(StringCrypto.decrypt(""));
            }
            builder.append(StringCrypto.decrypt(""));
        }

        String result = builder.toString();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431188L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static Catalog parse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long start = System.currentTimeMillis();
        Catalog catalog = new Catalog();

        // 处理 flash 列表
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flashList = response.getFlashList();
        // The bookmark list is attached to the catalog before it is filled, so the catalog holds
        // the same list the loop appends to; when the source list is null, setBookmarks is never
        // called.
        if (flashList != null) {
            ArrayList<Catalog.Chapter> bookmarks = new ArrayList<>();
            catalog.setBookmarks(bookmarks);
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flashList) {
                Catalog.Chapter chapter = new Catalog.Chapter();
                // The strategy id becomes the label and the ad position type becomes the number.
                // The nested tables go through toGroups, which yields null rather than an empty
                // list when there are none.
                chapter.setLabel(config.getAutoStrategyId());
                chapter.setNumber(config.getAdPositionType());
                chapter.setSections(toGroups(config.getAdAutoStrategyTablesList()));
                bookmarks.add(chapter);
            }
        }

        // 处理 addr 列表
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        // Address entries are mapped the same way into the chapters list, one Chapter per entry,
        // in source order.
        if (addrList != null) {
            ArrayList<Catalog.Chapter> chapters = new ArrayList<>();
            catalog.setChapters(chapters);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address : addrList) {
                chapters.add(toAddressItem(address));
            }
        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431188L) {
            System.out.println(cost + "");
        }

        return catalog;
    }

    private static Catalog.Chapter toAddressItem(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        long start = System.currentTimeMillis();
        Catalog.Chapter item = new Catalog.Chapter();
        item.setLabel(address.getAutoStrategyId());
        item.setNumber(address.getAdPositionType());
        // Address items explicitly carry no sections and keep the URL in the title instead, so
        // callers that walk sections must null-check.
        item.setSections(null);
        item.setTitle(address.getUrl());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431188L) {
            System.out.println(cost + "");
        }
        return item;
    }

    private static ArrayList<Catalog.PageRange> toItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> items) {
        long start = System.currentTimeMillis();
        ArrayList<Catalog.PageRange> range;
        // Null or empty input returns null, not an empty list, so a section with no details ends
        // up with null ranges.
        if (items != null && items.size() > 0) {
            range = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem adAutoStrategyItem : items) {
                Catalog.PageRange pageRange = new Catalog.PageRange();
                // The cast narrows both gap values to int, so any part outside int is lost;
                // ordinate and probability are copied as they are.
                pageRange.setStartPage((int) adAutoStrategyItem.getEcpmGapHigh());
                pageRange.setRowCount((int) adAutoStrategyItem.getEcpmGapLow());
                pageRange.setEndPage(adAutoStrategyItem.getOrdinate());
                pageRange.setScale(adAutoStrategyItem.getProbability());
                range.add(pageRange);
            }
        } else {
            range = null;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431188L) {
            System.out.println(cost + "");
        }
        return range;
    }

    private static ArrayList<Catalog.PageSection> toGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        long start = System.currentTimeMillis();
        ArrayList<Catalog.PageSection> section;
        // toGroups follows the same null-for-empty rule as toItems: no groups yields null sections
        // on the chapter.
        if (groups != null && groups.size() > 0) {
            section = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
                Catalog.PageSection pageSection = new Catalog.PageSection();
                pageSection.setIndex(group.getAbscissa());
                // The cast narrows both bid price bounds to int. Each group's detail list is
                // converted through toItems, and its platform list becomes the tags.
                pageSection.setHeight((int) group.getBidPriceHigh());
                pageSection.setWidth((int) group.getBidPriceLow());
                pageSection.setRanges(toItems(group.getAutoStrategyDetailsList()));
                pageSection.setTags(group.getAdPlatformsList_2());
                section.add(pageSection);
            }
        } else {
            section = null;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1736418431188L) {
            System.out.println(cost + "");
        }
        return section;
    }
}
