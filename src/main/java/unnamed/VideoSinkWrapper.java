/*
 * Coordinates a video frame sink assembled from a SinkBuilder. It holds the release control, the
 * render control wrapped around it and a delegating frame sink. It tracks the output surface and
 * offers static accessors for the other classes. state is 0 at construction, and release sets 2
 * and returns early from then on. pendingFrames counts end-of-stream signals whose posted
 * follow-up has not yet run, and canRenderAt refuses while any are left.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class VideoSinkWrapper implements GraphListener {
    public static void setPlaybackSpeed(VideoSinkWrapper videoSinkWrapper, float speed) { videoSinkWrapper.videoSink.setPlaybackSpeed(speed); }
    public static final Executor directExecutor = new CallbackExecutor();
    public final HandlerClock clockFactory;
    public final FrameSink videoSink;
    public final List effects;
    public final CopyOnWriteArraySet listeners;
    /**
     * 0 after construction, 2 after release; initialize requires 0, and updatePlaying acts only at
     * 1.
     */
    public int state;
    /**
     * Current output surface with its size, or null after clearSurface or release.
     */
    public Pair surfacePair;
    /**
     * Built in initialize on the calling thread's looper and null before that; updatePlaying and
     * release depend on it.
     */
    public MessageHandler messageHandler;
    public SinkListener listener;
    public final Context context;
    public final InputVideoSink frameRenderer;
    public final FrameReleaseControl videoGraph;
    public final FrameRenderControl frameScheduler;
    public final GraphFactory codecFactory;
    /**
     * Incremented by updatePlaying and decremented by the message it posts; zero means no such
     * message is waiting.
     */
    public int pendingFrames;

    public VideoSinkWrapper(SinkBuilder builder, InitMarker marker) {
        this.context = SinkBuilder.getContext(builder);
        this.frameRenderer = new InputVideoSink(this, context);
        this.clockFactory = SinkBuilder.getClock(builder);
        this.videoGraph = SinkBuilder.getReleaseControl(builder);
        // The clock is set on the release control before the render control and the delegating
        // sink are built around it.
        videoGraph.setClock(clockFactory);
        this.frameScheduler = new FrameRenderControl(new RenderCallback(this, null), videoGraph);
        GraphFactory graphFactory = SinkBuilder.getGraphFactory(builder);
        // A builder without a graph factory fails here.
        Checks.checkNotNull(graphFactory);
        this.codecFactory = graphFactory;
        this.effects = SinkBuilder.getEffects(builder);
        this.videoSink = new DelegatingVideoSink(videoGraph, frameScheduler);
        this.listeners = new CopyOnWriteArraySet();
        this.state = 0;
        new SinkSetup().apply();
        // frameRenderer is registered as a listener last, after every other field is set.
        this.listeners.add(frameRenderer);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T { throw (T) e; }

    public static Pair getSurfacePair(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.surfacePair; }

    public static ColorDescription normalizeFormat(ColorDescription format) { return validFormatOrDefault(format); }

    /**
     * Allowed only in state 0. Missing or invalid color info falls back to
     * ColorDescription.DEFAULT, and transfer 7 becomes 6 below SDK 34. The message handler is
     * bound to the calling thread's Looper, which must exist. Its post method is handed to the
     * graph factory as an executor.
     */
    public static SinkInput initialize(VideoSinkWrapper videoSinkWrapper, TrackFormat format) {
        try {
            Checks.checkState(videoSinkWrapper.state == 0);
            ColorDescription validFormatOrDefault = validFormatOrDefault(format.colorInfo);
            if (validFormatOrDefault.transfer == 7 && SdkInfo.SDK_INT < 34) {
                ColorDescriptionBuilder builder = validFormatOrDefault.buildUpon();
                builder.setTransfer(6);
                validFormatOrDefault = builder.build();
            }
            Looper looper = Looper.myLooper();
            Checks.checkNotNull(looper);
            videoSinkWrapper.messageHandler = videoSinkWrapper.clockFactory.createHandler(looper, null);
            try {
                videoSinkWrapper.codecFactory.create(videoSinkWrapper.context, validFormatOrDefault, DebugProvider.NONE, videoSinkWrapper, videoSinkWrapper.messageHandler::post, ListFactory.empty(), 0L);
                Pair pair = videoSinkWrapper.surfacePair;
                if (pair != null) {
                    Surface surface = (Surface) pair.first;
                    SurfaceSize size = (SurfaceSize) pair.second;
                    size.getWidth();
                    size.getHeight();
                }
                throw null;
            } catch (FrameProcessingException e) {
                throw new SinkException(e, format);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged through sneakyThrow, so the
            // method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public static HandlerClock getClockFactory(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.clockFactory; }

    public static SinkListener getListener(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.listener; }

    public static FrameReleaseControl getGraph(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.videoGraph; }

    public static FrameSink getVideoSink(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.videoSink; }

    public static List getEffects(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.effects; }

    public static CopyOnWriteArraySet getListeners(VideoSinkWrapper videoSinkWrapper) { return videoSinkWrapper.listeners; }

    public static Executor getDirectExecutor() { return directExecutor; }

    /**
     * In state 1 only: adds one pending signal, forwards end of stream with flag z, and posts a
     * decrement. Example: pendingFrames goes 0 → 1, so canRenderAt is false until the handler runs
     * the decrement back to 0.
     */
    public static void updatePlaying(VideoSinkWrapper videoSinkWrapper, boolean z) {
        if (videoSinkWrapper.state == 1) {
            videoSinkWrapper.pendingFrames++;
            videoSinkWrapper.videoSink.signalEndOfStream(z);
            MessageHandler messageHandler = videoSinkWrapper.messageHandler;
            Checks.checkNotNull(messageHandler);
            messageHandler.post(() -> videoSinkWrapper.pendingFrames--);
        }
    }

    public final FrameSink getFrameRenderer() {
        return frameRenderer;
    }

    /**
     * Forgets the current surface, so the next setOutputSurface call always stores its pair.
     */
    public final void clearSurface() {
        SurfaceSize unknown = SurfaceSize.UNKNOWN;
        unknown.getWidth();
        unknown.getHeight();
        surfacePair = null;
    }

    /**
     * A second call returns at once. Queued handler work is cleared with removeAll(null) only when
     * a handler exists, that is, after initialize.
     */
    public final void release() {
        if (state == 2) {
            return;
        }
        MessageHandler handler = messageHandler;
        if (handler != null) {
            handler.removeAll(null);
        }
        surfacePair = null;
        state = 2;
    }

    public final void setOutputSurface(Surface surface, SurfaceSize size) {
        Pair pair = surfacePair;
        // The pair is replaced only when none is stored or the surface or size differs; repeating
        // the same pair leaves it as is.
        if (pair == null || !((Surface) pair.first).equals(surface) || !((SurfaceSize) surfacePair.second).equals(size)) {
            surfacePair = Pair.create(surface, size);
            size.getWidth();
            size.getHeight();
        }
    }

    public static void updatePosition(VideoSinkWrapper videoSinkWrapper, long j, long j2) throws SinkException {
        videoSinkWrapper.videoSink.renderOutputFrame(j, j2);
    }

    public static void setListenerOf(VideoSinkWrapper videoSinkWrapper, SinkListener sinkListener) {
        videoSinkWrapper.listener = sinkListener;
    }

    public static boolean canRenderAt(VideoSinkWrapper videoSinkWrapper, long j) {
        // Both conditions must hold: no pending end-of-stream message and the render control
        // agreeing to render at j.
        return videoSinkWrapper.pendingFrames == 0 && videoSinkWrapper.frameScheduler.canRender(j);
    }

    public static boolean hasPendingInput(VideoSinkWrapper videoSinkWrapper, boolean z) {
        return videoSinkWrapper.videoSink.maybeDropFrame(false);
    }

    /**
     * Null or invalid color info gives ColorDescription.DEFAULT; a valid one is returned
     * unchanged.
     */
    public static ColorDescription validFormatOrDefault(ColorDescription format) {
        return (format == null || !format.isValid()) ? ColorDescription.DEFAULT : format;
    }
}
