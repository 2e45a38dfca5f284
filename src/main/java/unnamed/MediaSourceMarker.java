/*
 * Marker interface that adds no members to ExtractorSourceBase.
 */
package unnamed;

public interface MediaSourceMarker extends ExtractorSourceBase {}
