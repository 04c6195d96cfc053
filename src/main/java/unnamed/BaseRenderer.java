/*
 * Base for a renderer that moves through states 0, 1 and 2. enable moves it from 0 to 1, start
 * from 1 to 2, stop from 2 back to 1, and disable from 1 back to 0; each asserts the expected
 * state before calling its subclass hook. Samples are pulled from the current SampleStream through
 * readSource and skipSource, which shift times between stream time and renderer time by
 * streamOffset. readPositionUs holds the furthest buffer time read, and Long.MIN_VALUE there marks
 * that the stream has been read to its end. The listener field is read and written only under
 * lock.
 */
package unnamed;

import java.util.Objects;

public abstract class BaseRenderer implements PlaybackRenderer, FormatSupportProvider {

    public SampleStream sampleStream;
    public boolean streamIsFinal;
    public long lastResetPositionUs;
    /**
     * Largest buffer time read so far, in renderer time; Long.MIN_VALUE means the stream has been
     * read to its end or no position is set yet, which is what hasReadStreamToEnd tests.
     */
    public long readPositionUs;
    /**
     * Set only while createRendererError calls supportsFormat, so a nested createRendererError
     * raised inside that call skips the check instead of recursing.
     */
    public boolean recoveringRenderer;
    public Format[] streamFormats;
    public int state;
    public ClockSource clock;
    public final Object lock = new Object();
    /**
     * Added to sample times and subsample offsets read from the stream, and subtracted from skip
     * targets.
     */
    public long streamOffset;
    public final FormatHolder formatHolder;
    public int trackIndex;
    public final int trackType;
    public PlaybackParams playbackParameters;
    public SampleAllocator allocator;
    public RendererConfig stream;
    public RendererListener listener;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
        this.formatHolder = new FormatHolder();
        this.readPositionUs = Long.MIN_VALUE;
        this.playbackParameters = PlaybackParams.DEFAULT;
    }

    @Override
    public final void start() {
        Assertions.checkState(this.state == 1);
        this.state = 2;
        onStarted();
    }

    @Override
    public final long getReadingPositionUs() {
        return this.readPositionUs;
    }


    @Override
    public final void replaceStream(Format[] formats,SampleStream sampleStream,long startPositionUs,long offsetUs,PeriodPosition mediaPeriodPositionRange){
        // A stream marked final by setStreamFinal cannot be replaced until resetPosition or
        // disable clears the flag.
        Assertions.checkState(!this.streamIsFinal);
        this.sampleStream = sampleStream;
        // The read position is seeded only when the old stream was read to its end or nothing was
        // read yet; otherwise the old furthest read time is kept.
        if(this.readPositionUs == Long.MIN_VALUE){
            this.readPositionUs = startPositionUs;
        }
        this.streamFormats = formats;
        this.streamOffset = offsetUs;
        onStreamChanged(formats,startPositionUs,offsetUs,mediaPeriodPositionRange);
    }

    public final void notifyListener(){
        RendererListener listener;
        // The listener is copied under the lock and then called outside it, so the callback never
        // runs while the lock is held.
        synchronized (this.lock){
            listener = this.listener;
        }
        if (listener != null) {
            listener.onRendererChanged(this);
        }
    }

    public final boolean isSourceReady() {
        // Once the end has been read, the source counts as ready only if the stream was marked
        // final; otherwise the stream's own readiness decides.
        if (hasReadStreamToEnd()) {
            return this.streamIsFinal;
        }
        SampleStream sampleStream = this.sampleStream;
        // getClass() here and in the getters below throws NullPointerException when the field is
        // null.
        sampleStream.getClass();
        return sampleStream.isReady();
    }

    public final Format[] getStreamFormats() {
        Format[] formats = this.streamFormats;
        formats.getClass();
        return formats;
    }

    public final void resetPosition(long positionUs,boolean joining){
        this.streamIsFinal = false;
        this.lastResetPositionUs = positionUs;
        this.readPositionUs = positionUs;
        onPositionReset(positionUs,joining);
    }

    public final int readSource(FormatHolder holder,DecoderInputBuffer decoderInputBuffer,int readReason){
        SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        int readFlags = sampleStream.readData(holder,decoderInputBuffer,readReason);
        if(readFlags == -4){
            if(decoderInputBuffer.isEndOfStream()){
                // Reaching end of stream sets the read position to Long.MIN_VALUE, so
                // hasReadStreamToEnd becomes true.
                this.readPositionUs = Long.MIN_VALUE;
                // The end-of-stream result -4 is passed on only for a final stream; otherwise -3
                // is returned.
                if(this.streamIsFinal){
                    return -4;
                }
                return -3;
            }
            long timeUs = decoderInputBuffer.timeUs;
            // The sample time moves into renderer time: timeUs 1000 with streamOffset 5000 becomes
            // 6000, and readPositionUs keeps the larger of its old value and 6000.
            decoderInputBuffer.timeUs = this.streamOffset + timeUs;
            this.readPositionUs = Math.max(this.readPositionUs,decoderInputBuffer.timeUs);

        } else if(readFlags == -5){
            Format format = holder.format;
            format.getClass();
            long subsampleOffsetUs = format.subsampleOffsetUs;
            // A subsample offset of Long.MAX_VALUE is left as is; any other value is shifted by
            // streamOffset into a rebuilt Format, so 200 with an offset of 5000 becomes 5200.
            if(subsampleOffsetUs != Long.MAX_VALUE){
                FormatBuilder builder = format.buildUpon();
                builder.setSubsampleOffsetUs(subsampleOffsetUs + this.streamOffset);
                holder.format = builder.build();
                return -5;
            }
        }
        return readFlags;
    }

    public final RendererException createRendererError(Throwable error,Format format,boolean isRecoverable,int errorCode){
        // 4 is kept when format is null, when the call is re-entrant, or when supportsFormat
        // throws; otherwise only the low three bits of supportsFormat are used.
        int formatSupport = 4;
        if(format != null && !this.recoveringRenderer){
            this.recoveringRenderer = true;
            try {
                formatSupport = supportsFormat(format) & 7;
            } catch (RendererException ignored) {
                // the support check itself failed, keep the default support level
            } finally {
                this.recoveringRenderer = false;
            }

        }
        return RendererException.create(error,getName(),this.trackIndex,format,formatSupport,isRecoverable,errorCode);
    }

    public final int skipSource(long positionUs) {
        SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        // The renderer-time target is converted back to stream time, the inverse of readSource:
        // 6000 with streamOffset 5000 skips to 1000.
        return sampleStream.skipData(positionUs - this.streamOffset);
    }

    public final long getLastResetPositionUs() {
        return this.lastResetPositionUs;
    }

    public final PlaybackParams getPlaybackParameters() {
        return this.playbackParameters;
    }

    public final ClockSource getClock() {
        ClockSource clock = this.clock;
        clock.getClass();
        return clock;
    }

    public final SampleAllocator getAllocator() {
        SampleAllocator allocator = this.allocator;
        allocator.getClass();
        return allocator;
    }

    public final FormatHolder getFormatHolder() {
        FormatHolder holder = this.formatHolder;
        // The same shared holder is returned each time and is emptied first, so any earlier
        // contents are discarded.
        holder.drmSession = null;
        holder.format = null;
        return holder;
    }

    public final RendererConfig getStream() {
        RendererConfig stream = this.stream;
        stream.getClass();
        return stream;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final FormatSupportProvider getCapabilities() {
        return this;
    }

    @Override
    public final int getTrackType() {
        return this.trackType;
    }

    @Override
    public final void clearListener() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }



    @Override
    public final void setStreamFinal() {
        this.streamIsFinal = true;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.readPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return this.streamIsFinal;
    }

    @Override
    public final void maybeThrowStreamError() {
        SampleStream sampleStream = this.sampleStream;
        sampleStream.getClass();
        sampleStream.maybeThrowError();
    }

    @Override
    public final void setListener(RendererListener listener) {
        synchronized (this.lock) {
            this.listener = listener;
        }
    }

    @Override
    public final void setPlaybackParameters(PlaybackParams playbackParameters) {
        if (!Objects.equals(this.playbackParameters, playbackParameters)) {
            this.playbackParameters = playbackParameters;
        }
    }

    @Override
    public final void release() {
        // Allowed only in state 0 and leaves the state unchanged; it just runs the onEnabled hook.
        Assertions.checkState(this.state == 0);
        onEnabled();
    }

    @Override
    public final void reset() {
        Assertions.checkState(this.state == 0);
        FormatHolder holder = this.formatHolder;
        holder.drmSession = null;
        holder.format = null;
        onInitialize();
    }

    @Override
    public final void disable() {
        // Allowed only from state 1, so a started renderer must be stopped first; it drops the
        // stream, the formats and the final flag.
        Assertions.checkState(this.state == 1);
        FormatHolder holder = this.formatHolder;
        holder.drmSession = null;
        holder.format = null;
        this.state = 0;
        this.sampleStream = null;
        this.streamFormats = null;
        this.streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final void resetToPosition(long positionUs) {
        resetPosition(positionUs, false);
    }

    @Override
    public final void init(int trackIndex,SampleAllocator allocator,ClockSource clock){
        this.trackIndex = trackIndex;
        this.allocator = allocator;
        this.clock = clock;
    }

    @Override
    public final void stop() {
        Assertions.checkState(this.state == 2);
        this.state = 1;
        onStopped();
    }

    @Override
    public final SampleStream getSampleStream() {
        return this.sampleStream;
    }

    @Override
    public final void enable(RendererConfig stream, Format[] formats, SampleStream sampleStream, long positionUs, boolean joining, boolean mayRenderStartOfStream,long startPositionUs,long offsetUs,PeriodPosition mediaPeriodPositionRange){
        Assertions.checkState(this.state == 0);
        this.stream = stream;
        this.state = 1;
        // Order matters: onConfigure runs before any stream is attached, replaceStream then sets
        // the formats and offset, and resetPosition runs last, replacing the read position with
        // positionUs and clearing streamIsFinal.
        onConfigure(joining,mayRenderStartOfStream);
        replaceStream(formats,sampleStream,startPositionUs,offsetUs,mediaPeriodPositionRange);
        resetPosition(positionUs,joining);
    }

    @Override
    public RendererClock getMediaClock() {
        return null;
    }

    public abstract void onEnabled();
    public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, PeriodPosition mediaPeriodPositionRange);
    public abstract void onConfigure(boolean joining, boolean mayRenderStartOfStream);
    public abstract void onStarted();
    public abstract void onInitialize();
    public abstract void onPositionReset(long positionUs, boolean joining);
    public abstract void onStopped();
    public abstract void onDisabled();
}
