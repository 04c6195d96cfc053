/*
 * Stands in for a media period before the real one exists. It stores the id, allocator and start
 * position, and after setMediaSource and createPeriod it forwards playback calls to the period the
 * source creates. Callbacks from the inner period are passed on to the outer callback with this
 * wrapper as the period. A pending seek set through setPendingSeekUs replaces the start position
 * when the inner period is created or prepared, and the first selectTracks clears it. prepare may
 * come before or after createPeriod; whichever comes second starts the inner period's preparation.
 */
package unnamed;

public final class ForwardingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final Allocator allocator;
    /**
     * Set by prepare. When it is non-null, createPeriod prepares the new period at once.
     */
    public MediaPeriodCallback callback;
    public final PeriodPosition periodId;
    /**
     * Null until createPeriod. Of the methods that read it, only continueLoading, isLoading,
     * prepare, maybeThrowPrepareError and releasePeriod check for null; the others need it set.
     */
    public MediaPeriod period;
    // -9223372036854775807L marks an unset position.
    public long pendingSeekUs;
    public final long startPositionUs;
    public MediaSource mediaSource;

    public ForwardingMediaPeriod(PeriodPosition periodId, Allocator allocator, long startPositionUs) {
        this.periodId = periodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    /**
     * Returns the pending seek if one is set, otherwise the argument; for example, start 0 with
     * pending 5000000 gives 5000000. The pending seek is not cleared here, so selectTracks can
     * still use it.
     */
    public final long getAdjustedStartPositionUs(long startPositionUs) {
        long pendingSeekUs = this.pendingSeekUs;
        if (pendingSeekUs != -9223372036854775807L) {
            return pendingSeekUs;
        }
        return startPositionUs;
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        MediaPeriod mediaPeriod = this.period;
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public final void discardBuffer(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        mediaPeriod.discardBuffer(positionUs);
    }

    @Override
    public final void discardBufferInternal(long positionUs, boolean shouldSeek) {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        mediaPeriod.discardBufferInternal(positionUs, shouldSeek);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        MediaPeriod mediaPeriod = (MediaPeriod) sequenceableLoader;
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        int i = Util.SDK_INT;
        // The outer callback receives this wrapper rather than the inner period, so the caller
        // sees the wrapper, not the inner period.
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        int i = Util.SDK_INT;
        mediaPeriodCallback.onPrepared(this);
    }

    @Override
    public final long readDiscontinuity() {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.readDiscontinuity();
    }

    @Override
    public final long seekToUs(long positionUs) {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.seekToUs(positionUs);
    }

    @Override
    public final long getBufferedPositionUs() {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.getNextLoadPositionUs();
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        MediaPeriod mediaPeriod = this.period;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public final void prepare(MediaPeriodCallback mediaPeriodCallback, long startPositionUs) {
        this.callback = mediaPeriodCallback;
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, getAdjustedStartPositionUs(this.startPositionUs));
        }
    }

    @Override
    public final long selectTracks(TrackSelection[] trackSelections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        long pendingSeekUs = this.pendingSeekUs;
        // A pending seek replaces positionUs only when the caller asks for the original start.
        // With start 0 and pending 2000000, positionUs 0 becomes 2000000, while positionUs 1000000
        // stays 1000000.
        if (pendingSeekUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = pendingSeekUs;
        }
        // The pending seek is cleared whether or not it was used, so later calls to
        // getAdjustedStartPositionUs return their argument.
        this.pendingSeekUs = -9223372036854775807L;
        MediaPeriod mediaPeriod = this.period;
        int i = Util.SDK_INT;
        return mediaPeriod.selectTracks(trackSelections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public final void maybeThrowPrepareError() {
        // Before the period exists, errors come from the source instead; with neither set, nothing
        // is thrown.
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        MediaSource mediaSource = this.mediaSource;
        if (mediaSource != null) {
            mediaSource.maybeThrowSourceError();
        }
    }

    public final void releasePeriod() {
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            MediaSource mediaSource = this.mediaSource;
            // getClass throws NullPointerException if no source was set.
            mediaSource.getClass();
            mediaSource.releasePeriod(mediaPeriod);
        }
    }

    public final void setMediaSource(MediaSource mediaSource) {
        // A source can be attached only once, and it must be attached before createPeriod.
        Assertions.checkState(this.mediaSource == null);
        this.mediaSource = mediaSource;
    }

    public final void setPendingSeekUs(long positionUs) {
        this.pendingSeekUs = positionUs;
    }

    public final void createPeriod(PeriodPosition periodId) {
        long adjustedStartPositionUs = getAdjustedStartPositionUs(this.startPositionUs);
        MediaSource mediaSource = this.mediaSource;
        mediaSource.getClass();
        // The source builds the inner period at the adjusted start, so a pending seek set before
        // this call becomes its starting point.
        MediaPeriod mediaPeriod = mediaSource.createPeriod(periodId, this.allocator, adjustedStartPositionUs);
        this.period = mediaPeriod;
        if (this.callback != null) {
            mediaPeriod.prepare(this, adjustedStartPositionUs);
        }
    }

    public final long getPendingSeekUs() {
        return this.pendingSeekUs;
    }

    public final long getStartPositionUs() {
        return this.startPositionUs;
    }
}
