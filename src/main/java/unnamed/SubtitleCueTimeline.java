/*
 * Holds a fixed list of timed subtitle cues and answers which cues show at a given time. The
 * constructor copies the cues and records each cue's start and end. It also builds a sorted copy
 * of those bounds, which serves as the event timeline. getCues scans the bounds paired by cue
 * index, while the event-time methods read only the sorted copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCueTimeline implements Subtitle {
    public final List cues;
    /**
     * Entry 2i is cue i's start and entry 2i+1 is its end, in the same order as cues.
     */
    public final long[] cueTimeBounds;
    public final long[] sortedTimeBounds;

    public SubtitleCueTimeline(List timedCues) {
        this.cues = Collections.unmodifiableList(new ArrayList(timedCues));
        this.cueTimeBounds = new long[timedCues.size() * 2];
        for (int i = 0; i < timedCues.size(); i++) {
            TimedCue timedCue = (TimedCue) timedCues.get(i);
            int boundsIndex = i * 2;
            this.cueTimeBounds[boundsIndex] = timedCue.startUs;
            this.cueTimeBounds[boundsIndex + 1] = timedCue.endUs;
        }
        // Sorting breaks the pairing and keeps duplicates. Cues [0,5) and [2,8) give bounds
        // 0,5,2,8, which sort to 0,2,5,8, so there are four events.
        this.sortedTimeBounds = Arrays.copyOf(this.cueTimeBounds, this.cueTimeBounds.length);
        Arrays.sort(this.sortedTimeBounds);
    }

    @Override // unnamed.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        int index = ArrayBinarySearch.search(this.sortedTimeBounds, timeUs, false, false);
        // An index past the last event means no later event exists, and that case returns -1.
        if (index >= this.sortedTimeBounds.length) {
            return -1;
        }
        return index;
    }

    @Override // unnamed.Subtitle
    public int getEventTimeCount() {
        return this.sortedTimeBounds.length;
    }

    @Override // unnamed.Subtitle
    public long getEventTime(int index) {
        ArgumentChecks.checkArgument(index >= 0);
        ArgumentChecks.checkArgument(index < this.sortedTimeBounds.length);
        return this.sortedTimeBounds[index];
    }

    @Override // unnamed.Subtitle
    public List getCues(long timeUs) {
        ArrayList result = new ArrayList();
        ArrayList unsetLineCues = new ArrayList();
        for (int cueIndex = 0; cueIndex < this.cues.size(); cueIndex++) {
            int boundsIndex = cueIndex * 2;
            // The start is inclusive and the end exclusive. A cue spanning 0 to 5 shows at 0 but
            // not at 5.
            if (this.cueTimeBounds[boundsIndex] <= timeUs && timeUs < this.cueTimeBounds[boundsIndex + 1]) {
                TimedCue timedCue = (TimedCue) this.cues.get(cueIndex);
                // Cues without a set line are collected and stacked by start time below
                if (timedCue.cueText.line == -Float.MAX_VALUE) {
                    unsetLineCues.add(timedCue);
                } else {
                    result.add(timedCue.cueText);
                }
            }
        }
        // Collections.sort is stable, so cues with equal starts keep their list order.
        Collections.sort(unsetLineCues, (first, second) -> compareByStart((TimedCue) first, (TimedCue) second));
        for (int i = 0; i < unsetLineCues.size(); i++) {
            // Cues without a set line get lines in start order, the earliest -1, then -2, then -3
            // and so on.
            result.add(((TimedCue) unsetLineCues.get(i)).cueText.toBuilder().setLine(-1 - i, 1).build());
        }
        return result;
    }

    public static int compareByStart(TimedCue first, TimedCue second) {
        return Long.compare(first.startUs, second.startUs);
    }
}
