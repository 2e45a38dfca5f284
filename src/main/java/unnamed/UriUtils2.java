/*
 * Resolves a possibly relative URI string against a base string and removes a single query
 * parameter from a Uri. parseUriOffsets scans a string once and returns four character offsets
 * marking where its parts end. resolveUriString compares the relative string's offsets to decide
 * how much of the base to keep. It then joins the two and collapses dot segments in the path part
 * with removeDotSegments.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

public final class UriUtils2 {
    private UriUtils2() {
    }

    /**
     * Slots of the offsets array: scheme holds the ':' position or -1, authority the end of the
     * authority, query the '?' position or end, and the path slot holds the '#' position or string
     * length.
     */
    private static final int PARTS_COUNT = 4;
    private static final int SCHEME_INDEX = 0;
    private static final int AUTHORITY_INDEX = 1;
    private static final int QUERY_INDEX = 2;
    private static final int PATH_INDEX = 3;

    private static int[] parseUriOffsets(String uriString) {
        int[] parts = new int[PARTS_COUNT];
        if (TextUtils.isEmpty(uriString)) {
            parts[SCHEME_INDEX] = -1;
            return parts;
        }
        int length = uriString.length();
        // Everything from '#' on is ignored, so a '?' or '/' inside the fragment does not count.
        int fragmentIndex = uriString.indexOf('#');
        if (fragmentIndex != -1) {
            length = fragmentIndex;
        }
        int queryIndex = uriString.indexOf('?');
        if (queryIndex == -1 || queryIndex > length) {
            queryIndex = length;
        }
        int pathIndex = uriString.indexOf('/');
        if (pathIndex == -1 || pathIndex > queryIndex) {
            pathIndex = queryIndex;
        }
        int schemeIndex = uriString.indexOf(':');
        // A ':' after the first '/' or '?' is part of the path, not a scheme, so "a/b:c" has no
        // scheme.
        if (schemeIndex > pathIndex) {
            schemeIndex = -1;
        }
        // An authority exists only when the scheme separator (or the string start, when there is
        // no scheme) is followed by "//".
        boolean hasAuthority = schemeIndex + 2 < queryIndex
                && uriString.charAt(schemeIndex + 1) == '/'
                && uriString.charAt(schemeIndex + 2) == '/';
        int authorityIndex;
        if (hasAuthority) {
            authorityIndex = uriString.indexOf('/', schemeIndex + 3);
            if (authorityIndex == -1 || authorityIndex > queryIndex) {
                authorityIndex = queryIndex;
            }
        } else {
            // With no "//", the authority is empty and ends right after the ':', or at 0 when
            // there is no scheme.
            authorityIndex = schemeIndex + 1;
        }
        parts[SCHEME_INDEX] = schemeIndex;
        parts[AUTHORITY_INDEX] = authorityIndex;
        parts[QUERY_INDEX] = queryIndex;
        parts[PATH_INDEX] = length;
        return parts;
    }

    public static boolean hasScheme(@Nullable String uri) {
        if (uri != null) {
            int[] parts = parseUriOffsets(uri);
            return parts[SCHEME_INDEX] != -1;
        }
        return false;
    }

    public static Uri resolveUri(@Nullable String baseUri, @Nullable String relativeUri) {
        return Uri.parse(resolveUriString(baseUri, relativeUri));
    }

    public static String resolveUriString(@Nullable String baseUri, @Nullable String relativeUri) {
        StringBuilder builder = new StringBuilder();
        baseUri = baseUri != null ? baseUri : "";
        relativeUri = relativeUri != null ? relativeUri : "";
        int[] relativeParts = parseUriOffsets(relativeUri);
        if (relativeParts[SCHEME_INDEX] == -1) {
            int[] baseParts = parseUriOffsets(baseUri);
            // The relative string is empty or a bare fragment: keep the base up to its own
            // fragment. An empty relative string therefore returns the base without its fragment.
            if (relativeParts[PATH_INDEX] == 0) {
                return builder.append(baseUri, 0, baseParts[PATH_INDEX]).append(relativeUri).toString();
            } else if (relativeParts[QUERY_INDEX] == 0) {
                return builder.append(baseUri, 0, baseParts[QUERY_INDEX]).append(relativeUri).toString();
            } else if (relativeParts[AUTHORITY_INDEX] != 0) {
                int baseLimit = baseParts[SCHEME_INDEX] + 1;
                builder.append(baseUri, 0, baseLimit).append(relativeUri);
                return removeDotSegments(builder, baseLimit + relativeParts[AUTHORITY_INDEX],
                        baseLimit + relativeParts[QUERY_INDEX]);
            } else if (relativeUri.charAt(relativeParts[AUTHORITY_INDEX]) == '/') {
                builder.append(baseUri, 0, baseParts[AUTHORITY_INDEX]).append(relativeUri);
                return removeDotSegments(builder, baseParts[AUTHORITY_INDEX],
                        baseParts[AUTHORITY_INDEX] + relativeParts[QUERY_INDEX]);
            } else if (baseParts[SCHEME_INDEX] + 2 < baseParts[AUTHORITY_INDEX]
                    && baseParts[AUTHORITY_INDEX] == baseParts[QUERY_INDEX]) {
                builder.append(baseUri, 0, baseParts[AUTHORITY_INDEX]).append('/').append(relativeUri);
                return removeDotSegments(builder, baseParts[AUTHORITY_INDEX],
                        baseParts[AUTHORITY_INDEX] + relativeParts[QUERY_INDEX] + 1);
            } else {
                int pathIndex = baseUri.lastIndexOf('/', baseParts[QUERY_INDEX] - 1);
                int baseLimit = pathIndex == -1 ? baseParts[AUTHORITY_INDEX] : pathIndex + 1;
                builder.append(baseUri, 0, baseLimit).append(relativeUri);
                return removeDotSegments(builder, baseParts[AUTHORITY_INDEX],
                        baseLimit + relativeParts[QUERY_INDEX]);
            }
        } else {
            // A relative string with its own scheme is used as is, with only its dot segments
            // removed.
            builder.append(relativeUri);
            return removeDotSegments(builder, relativeParts[AUTHORITY_INDEX], relativeParts[QUERY_INDEX]);
        }
    }

    // Collapses "." and ".." path segments between offset and limit in place.
    private static String removeDotSegments(StringBuilder builder, int offset, int limit) {
        // offset and limit frame the path. After each deletion limit is lowered so it still marks
        // the path end.
        if (offset >= limit) {
            return builder.toString();
        }
        // A leading '/' is kept, so collapsing never removes the root of an absolute path.
        if (builder.charAt(offset) == '/') {
            offset++;
        }
        int index = offset;
        int segmentStart = index;
        while (index <= limit) {
            int segmentEnd;
            if (index == limit) {
                segmentEnd = index;
            } else {
                if (builder.charAt(index) != '/') {
                    index++;
                    continue;
                }
                segmentEnd = index + 1;
            }
            // A "." segment is deleted along with its trailing '/'.
            if (index == segmentStart + 1 && builder.charAt(segmentStart) == '.') {
                builder.delete(segmentStart, segmentEnd);
                limit -= segmentEnd - segmentStart;
            } else {
                // A ".." segment is deleted together with the segment before it. For example,
                // "a/b/../c" becomes "a/c". The backward search is clamped to offset, so extra
                // ".." segments cannot eat into the scheme or authority.
                if (index == segmentStart + 2
                        && builder.charAt(segmentStart) == '.'
                        && builder.charAt(segmentStart + 1) == '.') {
                    segmentStart -= 2;
                    index = builder.lastIndexOf("/", segmentStart) + 1;
                    int removeFrom = index > offset ? index : offset;
                    builder.delete(removeFrom, segmentEnd);
                    limit -= segmentEnd - removeFrom;
                } else {
                    index++;
                }
                segmentStart = index;
            }
            index = segmentStart;
        }
        return builder.toString();
    }

    /**
     * Builds a new Uri whose query keeps every parameter except key, each with all of its repeated
     * values. getQueryParameters decodes the values and appendQueryParameter encodes them again,
     * so their escaping can differ from the input.
     */
    public static Uri removeQueryParameter(Uri uri, String key) {
        Uri.Builder uriBuilder = uri.buildUpon();
        uriBuilder.clearQuery();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (String parameter : queryParameterNames) {
            if (!parameter.equals(key)) {
                List<String> values = uri.getQueryParameters(parameter);
                for (String value : values) {
                    uriBuilder.appendQueryParameter(parameter, value);
                }
            }
        }
        return uriBuilder.build();
    }
}
