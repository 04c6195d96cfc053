/*
 * Wraps another MediaPeriod so that what it reports stays inside a clip ending at endUs, where an
 * endUs of Long.MIN_VALUE means no end bound. Calls flow down to the wrapped period. prepare
 * registers this object as that period's callback, so its prepare and loading callbacks come back
 * up with this object named as the source. Sample streams pass through ClippedSampleStream
 * wrappers held in the streams array, which selectTracks rebuilds and seekToUs resets.
 * pendingSeekUs holds a discontinuity that readDiscontinuity reports once and that seeks and track
 * selection clear.
 */
package unnamed;

public final class ClippedMediaPeriod implements MediaPeriod, MediaPeriodCallback {

    public MediaPeriodCallback callback;
    public final MediaPeriod mediaPeriod;
    public long pendingSeekUs;
    /**
     * One wrapper per slot passed to selectTracks, null where no stream is selected; empty until
     * the first selection.
     */
    public ClippedSampleStream[] streams;

    public ClippedMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.streams = new ClippedSampleStream[0];
        // hasPendingSeek counts any value other than -9223372036854775807 as pending, so starting
        // at 0 makes the first readDiscontinuity report 0 unless the wrapped period reports its
        // own discontinuity.
        this.pendingSeekUs = 0L;
        this.endUs = endUs;
    }

    @Override
    public final long adjustSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        // A request for position 0 is answered with 0 without asking the wrapped period.
        if (positionUs != 0) {
            // Tolerances are narrowed so the adjusted position can fall neither below 0 nor past
            // endUs. Example: position 8,000,000, endUs 10,000,000, tolerances 10,000,000 before
            // and 5,000,000 after become 8,000,000 before and 2,000,000 after.
            long toleranceBeforeUs = Math.max(0L, Math.min(seekParameters.toleranceBeforeUs, positionUs));
            long toleranceAfterUs = seekParameters.toleranceAfterUs;
            long clipEndUs = this.endUs;
            long clippedToleranceAfterUs = Math.max(0L, Math.min(toleranceAfterUs, clipEndUs == Long.MIN_VALUE ? Long.MAX_VALUE : clipEndUs - positionUs));
            // The caller's parameters are reused when neither tolerance changed.
            SeekParameters clippedSeekParameters = toleranceBeforeUs != seekParameters.toleranceBeforeUs || clippedToleranceAfterUs != seekParameters.toleranceAfterUs
                    ? new SeekParameters(toleranceBeforeUs, clippedToleranceAfterUs) : seekParameters;
            return this.mediaPeriod.adjustSeekPositionUs(positionUs, clippedSeekParameters);
        }
        return 0L;
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE is passed through, and it is also returned once the wrapped position
        // reaches endUs: with endUs 10,000,000, a wrapped value of 10,000,000 becomes
        // Long.MIN_VALUE.
        if (bufferedPositionUs != Long.MIN_VALUE) {
            long clipEndUs = this.endUs;
            if (clipEndUs == Long.MIN_VALUE || bufferedPositionUs < clipEndUs) {
                return bufferedPositionUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        // Same end-of-clip rule as getBufferedPositionUs, applied to the next load position.
        if (nextLoadPositionUs != Long.MIN_VALUE) {
            long clipEndUs = this.endUs;
            if (clipEndUs == Long.MIN_VALUE || nextLoadPositionUs < clipEndUs) {
                return nextLoadPositionUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public final void onContinueLoadingRequested(MediaPeriod source) {
        MediaPeriodCallback callback = this.callback;
        // Throws NullPointerException if prepare has not set the callback; this wrapper, not the
        // wrapped period, is passed on as the source.
        callback.getClass();
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(SequenceableLoader mediaPeriod) {
        MediaPeriodCallback callback = this.callback;
        // Same null check as onContinueLoadingRequested, reporting this wrapper as the prepared
        // period.
        callback.getClass();
        callback.onPrepared(this);
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        this.callback = callback;
        // Registering this object as the wrapped period's callback routes onPrepared and
        // onContinueLoadingRequested through the methods above.
        this.mediaPeriod.prepare(this, positionUs);
    }

    @Override
    public final long readDiscontinuity() {
        // The pending seek is cleared before recursing, so the recursion takes the branch below.
        // The wrapped period's own discontinuity wins, and the stored seek position is the
        // fallback.
        if (hasPendingSeek()) {
            long pendingSeekUs = this.pendingSeekUs;
            this.pendingSeekUs = -9223372036854775807L;
            // With the pending seek cleared, this reads the wrapped period's discontinuity.
            long discontinuityUs = readDiscontinuity();
            if (discontinuityUs != -9223372036854775807L) {
                return discontinuityUs;
            }
            return pendingSeekUs;
        }
        long childDiscontinuityUs = this.mediaPeriod.readDiscontinuity();
        if (childDiscontinuityUs != -9223372036854775807L) {
            // A discontinuity from the wrapped period must lie in 0..endUs, else checkState
            // throws.
            Assertions.checkState(childDiscontinuityUs >= 0);
            long clipEndUs = this.endUs;
            Assertions.checkState(clipEndUs == Long.MIN_VALUE || childDiscontinuityUs <= clipEndUs);
            return childDiscontinuityUs;
        }
        return -9223372036854775807L;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        // The pending discontinuity is dropped and each wrapper is reset before the wrapped seek,
        // so streams start clean at the new position.
        this.pendingSeekUs = -9223372036854775807L;
        for (ClippedSampleStream stream : this.streams) {
            if (stream != null) {
                stream.reset();
            }
        }
        long seekUs = this.mediaPeriod.seekToUs(positionUs);
        boolean valid = true;
        // The wrapped period may land somewhere other than the requested position, but only within
        // 0..endUs; otherwise checkState throws.
        if (seekUs != positionUs && (seekUs < 0 || (this.endUs != Long.MIN_VALUE && seekUs > this.endUs))) {
            valid = false;
        }
        Assertions.checkState(valid);
        return seekUs;
    }

    @Override
    public final long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // Each non-null incoming stream is cast to ClippedSampleStream, so callers must pass only
        // streams this class created; the wrapped period sees only their child streams.
        this.streams = new ClippedSampleStream[streams.length];
        SampleStream[] childStreams = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            ClippedSampleStream[] wrappedStreams = this.streams;
            ClippedSampleStream stream = (ClippedSampleStream) streams[i];
            wrappedStreams[i] = stream;
            childStreams[i] = stream != null ? stream.childStream : null;
        }
        // The wrapped period may keep, replace or null entries of childStreams, and the loop below
        // reads them back.
        long selectTracksUs = this.mediaPeriod.selectTracks(selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs);
        // Track selection consumes any pending seek, and the returned position must equal
        // positionUs or lie within 0..endUs.
        long expectedPositionUs = (hasPendingSeek() && positionUs == 0) ? 0L : positionUs;
        this.pendingSeekUs = -9223372036854775807L;
        boolean valid = true;
        if (selectTracksUs != expectedPositionUs) {
            if (selectTracksUs < 0 || (this.endUs != Long.MIN_VALUE && selectTracksUs > this.endUs)) {
                valid = false;
            }
        }
        Assertions.checkState(valid);
        for (int i = 0; i < streams.length; i++) {
            if (childStreams[i] == null) {
                this.streams[i] = null;
            } else {
                ClippedSampleStream[] wrappedStreams = this.streams;
                // An existing wrapper is kept while it still wraps the same child stream, and a
                // new child gets a new wrapper. The caller's array is then overwritten with these
                // wrappers.
                if (wrappedStreams[i] == null || wrappedStreams[i].childStream != childStreams[i]) {
                    this.streams[i] = new ClippedSampleStream(this, childStreams[i]);
                }
            }
            streams[i] = this.streams[i];
        }
        return selectTracksUs;
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    /**
     * Only endUs is updated, and every later clamp reads the new bound.
     */
    public final void updateClipping(long startUs, long endUs) {
        this.endUs = endUs;
    }

    public final boolean hasPendingSeek() {
        return this.pendingSeekUs != -9223372036854775807L;
    }

    @Override
    public final boolean isLoading() {
        return mediaPeriod.isLoading();
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        return this.mediaPeriod.continueLoading(loadingInfo);
    }

    public long endUs;
}
