/*
 * Holds an HLS master playlist: its variants, its renditions grouped by kind, its muxed formats,
 * session keys and DRM data, with every list and map wrapped unmodifiable at construction. The
 * constructor also derives a deduplicated URL list from the variants and renditions through
 * collectUrls and addUris. copy narrows the playlist to the variants and the audio and subtitle
 * renditions picked by stream keys, using filterByStreamKeys. singleVariant and EMPTY give
 * ready-made instances. Variant and Rendition are immutable holders, and Variant.withFormat
 * returns a changed copy.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represents an HLS master playlist.
 */
public class MasterPlaylist extends BasePlaylist {

  /**
   * Track-type codes matched against stream keys in copy: variants use TYPE_UNKNOWN, audio
   * renditions TYPE_AUDIO and subtitle renditions TYPE_SUBTITLE.
   */
  public static final int TYPE_UNKNOWN = 0;

  public static final int TYPE_AUDIO = 1;

  public static final int TYPE_SUBTITLE = 2;

  /**
   * Shared empty instance; unlike singleVariant it passes an empty list, not null, for
   * muxedCaptionFormats.
   */
  public static final MasterPlaylist EMPTY = new MasterPlaylist(
          "",
          Collections.emptyList(),
          Collections.emptyList(),
          Collections.emptyList(),
          Collections.emptyList(),
          Collections.emptyList(),
          Collections.emptyList(),
          null,
          Collections.emptyList(),
          false,
          Collections.emptyMap(),
          Collections.emptyList());

  /**
   * Each distinct URL appears once, variant URLs first, then audio, video, subtitle and
   * closed-caption rendition URLs, with null rendition URLs left out.
   */
  public final List<Uri> urls;

  public final List<Variant> variants;
  public final List<Rendition> audioRenditions;
  public final List<Rendition> videoRenditions;
  public final List<Rendition> subtitleRenditions;
  public final List<Rendition> closedCaptionRenditions;

  @Nullable
  public final Format muxedAudioFormat;
  /**
   * Stays null when null is passed, as singleVariant does; otherwise it is an unmodifiable view.
   */
  @Nullable
  public final List<Format> muxedCaptionFormats;
  public final Map<String, String> sessionKeys;

  public final List<DrmInitData> drmInitData;

  public MasterPlaylist(
          String baseUri,
          List<String> tags,
          List<Variant> variants,
          List<Rendition> audioRenditions,
          List<Rendition> videoRenditions,
          List<Rendition> subtitleRenditions,
          List<Rendition> closedCaptionRenditions,
          @Nullable Format muxedAudioFormat,
          @Nullable List<Format> muxedCaptionFormats,
          boolean hasIndependentSegments,
          Map<String, String> sessionKeys,
          List<DrmInitData> drmInitDataList) {
    super(baseUri, tags, hasIndependentSegments);
    // Built from the argument lists before they are wrapped, so urls reflects exactly the variants
    // and renditions passed in.
    this.urls = Collections.unmodifiableList(
        collectUrls(variants, audioRenditions, videoRenditions, subtitleRenditions,
                closedCaptionRenditions));
    // These are unmodifiable views, not copies: later changes to the caller's lists show through
    // here, but urls, already computed, does not follow them.
    this.variants = Collections.unmodifiableList(variants);
    this.audioRenditions = Collections.unmodifiableList(audioRenditions);
    this.videoRenditions = Collections.unmodifiableList(videoRenditions);
    this.subtitleRenditions = Collections.unmodifiableList(subtitleRenditions);
    this.closedCaptionRenditions = Collections.unmodifiableList(closedCaptionRenditions);
    this.muxedAudioFormat = muxedAudioFormat;
    this.muxedCaptionFormats =
        muxedCaptionFormats != null ? Collections.unmodifiableList(muxedCaptionFormats) : null;
    this.sessionKeys = Collections.unmodifiableMap(sessionKeys);
    this.drmInitData = Collections.unmodifiableList(drmInitDataList);
  }

  private static List<Uri> collectUrls(
          List<Variant> variants,
          List<Rendition> audios,
          List<Rendition> videos,
          List<Rendition> subs,
          List<Rendition> closedCaptions) {
    ArrayList<Uri> urls = new ArrayList<>();
    // Deduplication uses contains, so a repeated variant URL keeps only its first position.
    for (int i = 0; i < variants.size(); i++) {
      Uri url = variants.get(i).url;
      if (!urls.contains(url)) {
        urls.add(url);
      }
    }

    addUris(audios, urls);
    addUris(videos, urls);
    addUris(subs, urls);
    addUris(closedCaptions, urls);

    return urls;
  }

  /**
   * Keeps element i when some stream key has 转转想玩 equal to trackType and 想想玩畅畅想想玩 equal to i, in
   * list order rather than key order. Example: items a, b, c with keys (TYPE_AUDIO, 2),
   * (TYPE_AUDIO, 0) and (TYPE_SUBTITLE, 1) and trackType TYPE_AUDIO give [a, c]. The break stops
   * duplicate keys from adding an element twice.
   */
  private static <T> List<T> filterByStreamKeys(
          List<T> dataList, int trackType, List<StreamKey> streamKeys) {
    List<T> filteredList = new ArrayList<>(streamKeys.size());
    for (int i = 0; i < dataList.size(); i++) {
      T data = dataList.get(i);
      for (int j = 0; j < streamKeys.size(); j++) {
        StreamKey streamKey = streamKeys.get(j);
        if (streamKey.转转想玩 == trackType && streamKey.想想玩畅畅想想玩 == i) {
          filteredList.add(data);
          break;
        }
      }
    }
    return filteredList;
  }

  /**
   * Unlike the variant loop, this skips null URLs, since rendition URLs are nullable.
   */
  private static void addUris(List<Rendition> renditions, List<Uri> out) {
    for (int i = 0; i < renditions.size(); i++) {
      Uri url = renditions.get(i).url;
      if (url != null && !out.contains(url)) {
        out.add(url);
      }
    }
  }
  /**
   * Wraps one URL string as a playlist with a single default-format variant and no renditions,
   * tags, session keys or DRM data, so urls holds just that parsed Uri.
   */
  public static MasterPlaylist singleVariant(String url) {
    List<Variant> singleVariant = Collections.singletonList(Variant.fromUri(Uri.parse(url)));
    return new MasterPlaylist(
            "",
            Collections.emptyList(),
            singleVariant,
            Collections.emptyList(),
            Collections.emptyList(),
            Collections.emptyList(),
            Collections.emptyList(),
            null,
            null,
            false,
            Collections.emptyMap(),
            Collections.emptyList());
  }

  @Override
  public MasterPlaylist copy(List<StreamKey> streamKeys) {
    // Video and closed-caption renditions become empty lists, and urls is recomputed from the
    // filtered lists; tags, muxed formats, session keys and DRM data carry over unchanged.
    // Example: keys (TYPE_UNKNOWN, 1) and (TYPE_AUDIO, 0) keep only the second variant and the
    // first audio rendition, and no subtitles.
    return new MasterPlaylist(
            baseUrl,
            tags,
            filterByStreamKeys(variants, TYPE_UNKNOWN, streamKeys),
            filterByStreamKeys(audioRenditions, TYPE_AUDIO, streamKeys),
            Collections.emptyList(),
            filterByStreamKeys(subtitleRenditions, TYPE_SUBTITLE, streamKeys),
            Collections.emptyList(),
            muxedAudioFormat,
            muxedCaptionFormats,
            hasIndependentSegments,
            sessionKeys,
            drmInitData);
  }

  /**
   * An HLS rendition.
   */
  public static final class Rendition {
    public final String name;
    /**
     * May be null; addUris then leaves this rendition out of the playlist's urls.
     */
    @Nullable
    public final Uri url;
    public final Format format;
    public final String groupId;

    /**
     * Arguments come in the order url, format, groupId, name, which differs from the field order.
     */
    public Rendition(@Nullable Uri url, Format format, String groupId, String name) {
      this.name = name;
      this.url = url;
      this.format = format;
      this.groupId = groupId;
    }
  }

  /**
   * An HLS variant.
   */
  public static final class Variant {

    public final Uri url;
    public final Format format;
    /**
     * All four group ids may be null; fromUri sets every one of them to null.
     */
    @Nullable
    public final String videoGroupId;
    @Nullable
    public final String audioGroupId;
    @Nullable
    public final String subtitleGroupId;
    @Nullable
    public final String captionGroupId;

    public Variant(
        Uri url,
        Format format,
        @Nullable String videoGroupId,
        @Nullable String audioGroupId,
        @Nullable String subtitleGroupId,
        @Nullable String captionGroupId) {
      this.url = url;
      this.format = format;
      this.videoGroupId = videoGroupId;
      this.audioGroupId = audioGroupId;
      this.subtitleGroupId = subtitleGroupId;
      this.captionGroupId = captionGroupId;
    }

    /** Creates a variant with the given url, a default format and all other fields empty. */
    public static Variant fromUri(Uri uri) {
      // The default format has id "0" and the HLS playlist MIME type, built through
      // AudioFormatBuilder.
      Format format =
          new Format.AudioFormatBuilder()
              .setId("0")
              .setSampleMimeType("application/x-mpegURL")
              .build();
      return new Variant(
          uri, format, null, null, null, null);
    }
    /**
     * Returns a copy with the format set to {@code variantFormat}.
     */
    public Variant withFormat(Format variantFormat) {
      // Only the format changes; url and all four group ids carry over, and this variant itself is
      // left untouched.
      return new Variant(
              url,
              variantFormat,
              videoGroupId,
              audioGroupId,
              subtitleGroupId,
              captionGroupId);
    }
  }
}
