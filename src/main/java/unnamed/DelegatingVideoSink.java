/*
 * Adapts a FrameReleaseController and a FrameRenderer to the VideoSink interface. Lifecycle,
 * surface, speed, scaling and frame-drop calls go to the controller, while output-size changes,
 * end of input and frame rendering go to the renderer. The sink remembers the last Format passed
 * to setFormat so that it forwards only real changes in size or pixel aspect ratio. Several
 * VideoSink operations throw UnsupportedOperationException, and isReady always reports true.
 */
package unnamed;

import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;

public final class DelegatingVideoSink implements VideoSink {
    /**
     * Starts as a Format built with FormatBuilder defaults, so the first setFormat compares
     * against those defaults; it is also attached to errors from renderOutputFrame.
     */
    public Format inputFormat;
    public final FrameReleaseController sinkDelegate;
    public final FrameRenderer renderer;

    public DelegatingVideoSink(FrameReleaseController sinkDelegate, FrameRenderer renderer) {
        this.sinkDelegate = sinkDelegate;
        this.renderer = renderer;
        this.inputFormat = new FormatBuilder().build();
    }

    @Override
    public final void clearOutputSurface() {
        // Clearing is done by handing the controller a null surface.
        this.sinkDelegate.setOutputSurface(null);
    }

    @Override
    public final Surface getOutputSurface() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onFrameAvailable(Format advertisedFormat) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void resetSink() {
        this.sinkDelegate.reset();
    }

    @Override
    public final void setDeliverFrames(boolean deliverFrames) {
        this.sinkDelegate.setDeliverFrames(deliverFrames);
    }

    @Override
    public final void setDrmSession(DrmSession drmSession) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setFormat(int inputIndex, Format format) {
        int width = format.width;
        int currentWidth = this.inputFormat.width;
        // These comparisons must run before inputFormat is replaced below, because they read the
        // previous format. A change in either width or height reports both new dimensions to the
        // renderer.
        if (width != currentWidth || format.height != this.inputFormat.height) {
            this.renderer.onOutputSizeChanged(width, format.height);
        }
        float pixelWidthHeightRatio = format.pixelWidthHeightRatio;
        if (pixelWidthHeightRatio != this.inputFormat.pixelWidthHeightRatio) {
            this.sinkDelegate.setPixelWidthHeightRatio(pixelWidthHeightRatio);
        }
        // Stored even when nothing changed, so the exception in renderOutputFrame carries the
        // latest format.
        this.inputFormat = format;
    }

    @Override
    public final void setFrameRendering(boolean frameRendering) {
        this.sinkDelegate.setFrameRendering(frameRendering);
    }

    @Override
    public final void setOutputListener(VideoSinkListener outputListener, Executor executor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setOutputSurface(Surface surface, SurfaceSize size) {
        // Only the surface is forwarded; the size argument is not passed on.
        this.sinkDelegate.setOutputSurface(surface);
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        this.sinkDelegate.setPlaybackSpeed(speed);
    }

    @Override
    public final void setStreamInfos(List streamInfos) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setTimeRange(long j, long j2, long j3, long j4) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void startSink() {
        this.sinkDelegate.start();
    }

    @Override
    public final void stopSink() {
        this.sinkDelegate.stop();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void flushOutput() {
        this.sinkDelegate.flush();
    }

    @Override
    public final boolean isEnded() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean maybeDropFrame(boolean videoFramePresentationTimeHasChanged) {
        return this.sinkDelegate.maybeDropFrame(videoFramePresentationTimeHasChanged);
    }

    @Override
    public final void setVideoScalingMode(int videoScalingMode) {
        this.sinkDelegate.setVideoScalingMode(videoScalingMode);
    }

    @Override
    public final void signalEndOfStream(boolean isCommandHandling) {
        // The controller is told about end of input only when isCommandHandling is true; the
        // renderer is told in every case.
        if (isCommandHandling) {
            this.sinkDelegate.signalEndOfInput();
        }
        this.renderer.signalEndOfInput();
    }

    @Override
    public final boolean tryRegisterInput(long ptsUs, boolean bb, long j, long j2, FrameHandler builder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void renderOutputFrame(long positionUs, long releaseTimeNs) throws VideoSinkException {
        try {
            // A RenderException is rethrown as VideoSinkException carrying the current
            // inputFormat.
            this.renderer.render(positionUs, releaseTimeNs);
        } catch (RenderException e) {
            throw new VideoSinkException(e, this.inputFormat);
        }
    }
}
