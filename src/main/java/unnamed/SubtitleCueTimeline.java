package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCueTimeline implements Subtitle {
    public final List cues;
    public final long[] cueTimeBounds;
    public final long[] sortedTimeBounds;

    /**
     * Cue i keeps its start at 2i and its end at 2i+1. The sorted copy keeps duplicates, e.g.
     * [0,5],[2,4] gives [0,5,2,4] and [0,2,4,5].
     */
    public SubtitleCueTimeline(List list) {
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        this.cueTimeBounds = new long[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            TimedCue timedCue = (TimedCue) list.get(i);
            int i2 = i * 2;
            long[] jArr = this.cueTimeBounds;
            jArr[i2] = timedCue.startUs;
            jArr[i2 + 1] = timedCue.endUs;
        }
        long[] jArr2 = this.cueTimeBounds;
        this.sortedTimeBounds = Arrays.copyOf(jArr2, jArr2.length);
        Arrays.sort(this.sortedTimeBounds);
    }

    @Override // unnamed.Subtitle
    public int getNextEventTimeIndex(long timeUs) {
        // A search result past the end means no later event, reported as -1.
        int binaryFind = ArrayBinarySearch.search(this.sortedTimeBounds, timeUs, false, false);
        if (binaryFind >= this.sortedTimeBounds.length) {
            return -1;
        }
        return binaryFind;
    }

    @Override // unnamed.Subtitle
    public int getEventTimeCount() {
        return this.sortedTimeBounds.length;
    }

    @Override // unnamed.Subtitle
    public long getEventTime(int i) {
        // Index must lie in [0, getEventTimeCount()).
        ArgumentChecks.checkArgument(i >= 0);
        ArgumentChecks.checkArgument(i < this.sortedTimeBounds.length);
        return this.sortedTimeBounds[i];
    }

    @Override // unnamed.Subtitle
    public List getCues(long timeUs) {
        int i;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int i2 = 0; i2 < this.cues.size(); i2++) {
            long[] jArr = this.cueTimeBounds;
            int i3 = i2 * 2;
            // Start is inclusive and end exclusive, so a cue ending at timeUs is not shown.
            if (jArr[i3] <= timeUs && timeUs < jArr[i3 + 1]) {
                TimedCue timedCue2 = (TimedCue) this.cues.get(i2);
                // Cues without a set line are collected and stacked by start time below
                if (timedCue2.cueText.line == -Float.MAX_VALUE) {
                    arrayList2.add(timedCue2);
                } else {
                    arrayList.add(timedCue2.cueText);
                }
            }
        }
        // Collections.sort is stable, so cues with equal starts keep their list order.
        Collections.sort(arrayList2, (first, second) -> compareByStart((TimedCue) first, (TimedCue) second));
        for (i = 0; i < arrayList2.size(); i++) {
            // The earliest-starting unset cue gets line -1, the next -2 and so on, all with line
            // type 1.
            arrayList.add(((TimedCue) arrayList2.get(i)).cueText.toBuilder().setLine(-1 - i, 1).build());
        }
        return arrayList;
    }

    public static int compareByStart(TimedCue timedCue, TimedCue timedCue2) {
        return Long.compare(timedCue.startUs, timedCue2.startUs);
    }
}
