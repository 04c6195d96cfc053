/*
 * Estimates the frame period from frame-start timestamps in nanoseconds using two Windows. Every
 * timestamp goes into currentWindow. While it is unstable, previousWindow collects the same
 * timestamps as a candidate, reseeded whenever its latest interval was an outlier. Once the
 * candidate becomes stable the two are swapped, so a new frame rate is adopted after a clean run
 * at that rate. The getters report values only while currentWindow is stable.
 */
package unnamed;

import java.util.Arrays;

public final class RefreshRateEstimator {

    private static final int MAX_WINDOW_SIZE = 15;
    public Window currentWindow;
    public Window previousWindow;
    public boolean swapPending;
    public boolean steady;
    /**
     * Timestamp of the previous call, or -9223372036854775807 before the first call and after
     * reset.
     */
    public long lastTimestamp;
    public int unstableCount;

    public static final class Window {

        public long firstTimestamp;
        public long lastSampleTimestamp;
        public long sampleCount;
        public long intervalSum;
        public long intervalCount;
        public long baselineInterval;
        /**
         * Outlier flags indexed by sample number modulo 15, so each sample overwrites the flag
         * from fifteen samples earlier. Example: sample 17 uses slot 2.
         */
        public final boolean[] outlierRing = new boolean[MAX_WINDOW_SIZE];
        public int outlierCount;

        public static int ringSlot(final long sampleIndex) {
            return (int) (sampleIndex % MAX_WINDOW_SIZE);
        }

        public long getAverageInterval() {
            return intervalCount == 0 ? 0 : intervalSum / intervalCount;
        }

        public long getIntervalSum() {
            return intervalSum;
        }

        public boolean lastWasOutlier() {
            if (sampleCount == 0L) {
                return false;
            }
            return outlierRing[ringSlot(sampleCount - 1)];
        }

        /**
         * Example: a 16th timestamp with every interval within 1 ms of the baseline makes the
         * window stable.
         */
        public boolean isWindowStable() {
            return sampleCount > MAX_WINDOW_SIZE && this.outlierCount == 0;
        }

        /**
         * Intervals are compared with the first interval rather than the running average. Example:
         * a baseline of 16,666,667 ns and an interval of 17,800,000 ns differ by 1,133,333 ns, so
         * that interval is an outlier, left out of the average.
         */
        public void addSample(long timestampNs) {
            if (this.sampleCount == 0) {
                this.firstTimestamp = timestampNs;
            } else if (this.sampleCount == 1) {
                long firstInterval = timestampNs - this.firstTimestamp;
                this.baselineInterval = firstInterval;
                this.intervalSum = firstInterval;
                this.intervalCount = 1;
            } else {
                long interval = timestampNs - this.lastSampleTimestamp;
                int ringSlot = ringSlot(this.sampleCount);
                // Intervals within 1 ms of the baseline count as regular, others are marked as outliers.
                if (Math.abs(interval - this.baselineInterval) <= 1000000) {
                    this.intervalCount++;
                    this.intervalSum += interval;
                    if (this.outlierRing[ringSlot]) {
                        this.outlierRing[ringSlot] = false;
                        this.outlierCount--;
                    }
                } else {
                    if (!this.outlierRing[ringSlot]) {
                        this.outlierRing[ringSlot] = true;
                        this.outlierCount++;
                    }
                }
            }
            this.sampleCount++;
            this.lastSampleTimestamp = timestampNs;
        }

        /**
         * baselineInterval and firstTimestamp are kept, because addSample reassigns both for the
         * first two samples after a clear.
         */
        public void clear() {
            this.sampleCount = 0;
            this.intervalCount = 0;
            this.intervalSum = 0;
            this.outlierCount = 0;
            Arrays.fill(this.outlierRing, false);
        }
    }

    /**
     * Creates a new refresh rate estimator.
     */
    public RefreshRateEstimator() {
        currentWindow = new Window();
        previousWindow = new Window();
        lastTimestamp = -9223372036854775807L;
    }

    /**
     * Gets the average period for the current window in nanoseconds, if the window is considered
     * stable, -9223372036854775807 otherwise.
     */
    public long getAveragePeriod() {
        return isStable() ? currentWindow.getAverageInterval() : -9223372036854775807L;
    }

    /**
     * Gets the refresh rate in Hz for the current window, if the window is considered stable, -1
     * otherwise.
     */
    public float getRefreshRate() {
        // Example: an average interval of 16,666,667 ns gives about 60.0 Hz.
        return isStable() ? (float) (1E09 / (double) currentWindow.getAverageInterval()) : -1.0F;
    }

    /**
     * Gets the total size of frame intervals in the current window.
     */
    public long getTotalInterval() {
        return isStable() ? currentWindow.getIntervalSum() : -9223372036854775807L;
    }

    /**
     * Gets the number of consecutive unstable frames.
     */
    public int getUnstableCount() {
        return unstableCount;
    }

    /**
     * Returns whether frame rate is stable.
     */
    public boolean isStable() {
        return currentWindow.isWindowStable();
    }

    /**
     * Adds the timestamp which represents the start of a frame, in nanoseconds.
     */
    public void addTimestamp(long timestampNs) {
        currentWindow.addSample(timestampNs);
        if (currentWindow.isWindowStable() && !this.steady) {
            this.swapPending = false;
        } else if (this.lastTimestamp != -9223372036854775807L) {
            // Reseeding with the previous timestamp means the candidate becomes stable only after
            // an unbroken run of regular intervals.
            if (!this.swapPending || this.previousWindow.lastWasOutlier()) {
                this.previousWindow.clear();
                this.previousWindow.addSample(this.lastTimestamp);
            }
            this.swapPending = true;
            this.previousWindow.addSample(timestampNs);
        }
        // The old current window becomes the spare and is cleared when the next candidate starts.
        if (this.swapPending && this.previousWindow.isWindowStable()) {
            Window window = this.currentWindow;
            this.currentWindow = this.previousWindow;
            this.previousWindow = window;
            this.swapPending = false;
            this.steady = false;
        }
        this.lastTimestamp = timestampNs;
        this.unstableCount = !this.currentWindow.isWindowStable() ? this.unstableCount + 1 : 0;
    }

    /**
     * Resets the estimator.
     */
    public void reset() {
        currentWindow.clear();
        previousWindow.clear();
        swapPending = false;
        lastTimestamp = -9223372036854775807L;
        unstableCount = 0;
    }
}
