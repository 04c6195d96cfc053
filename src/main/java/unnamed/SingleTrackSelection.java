/*
 * BaseTrackSelection over exactly one track index of group with the given type; only group, track
 * and type reach the superclass.
 */
package unnamed;

public final class SingleTrackSelection extends BaseTrackSelection {
    public SingleTrackSelection(TrackGroup group, int track, int type, int amount, Object payload) {
        super(group, new int[]{track}, type);
    }
}
