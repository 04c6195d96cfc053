/*
 * Presents a wrapped SampleStream on a timeline shifted by offsetUs, adding the offset to times
 * read out and subtracting it from times passed in.
 */
package unnamed;

public final class OffsetSampleStream implements SampleStream {
    public final long offsetUs;
    public final SampleStream wrappedStream;

    public OffsetSampleStream(SampleStream sampleStream, long offsetUs) {
        this.wrappedStream = sampleStream;
        this.offsetUs = offsetUs;
    }

    public final SampleStream getWrappedStream() {
        return this.wrappedStream;
    }

    @Override
    public final boolean isReady() {
        return this.wrappedStream.isReady();
    }

    @Override
    public final void maybeThrowError() {
        this.wrappedStream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        // Example: with offsetUs 1,000,000, skipData(1,500,000) asks the wrapped stream to skip to
        // 500,000.
        return this.wrappedStream.skipData(positionUs - this.offsetUs);
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = this.wrappedStream.readData(formatHolder, buffer, readFlags);
        // Only a result of -4 has its buffer time shifted; other results leave the buffer
        // untouched.
        if (result == -4) {
            buffer.timeUs += this.offsetUs;
        }
        return result;
    }
}
