// Stands in for Cling's org.fourthline.cling.support.model.PositionInfo (not served): the playback position a TV reports.
package org.fourthline.cling.support.model;

/**
 * Keeps only the track duration and relative time, unlike Cling's class, which also carries the
 * track, its URI and metadata, and absolute time and counts.
 */
public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    @Override
    public String toString() {
        return "(PositionInfo) RelTime: " + relTime + " Duration: " + trackDuration;
    }
}
