/*
 * Recognises HEIF input by peeking at its header, and hands initialization, reading and seeking to
 * a single-image extractor created for the "image/heif" type.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class HeifExtractor implements Extractor {
    public final ParsableBuffer scratch = new ParsableBuffer(4);
    public final SingleImageExtractor heifReader = new SingleImageExtractor(-1, -1, "image/heif");

    /**
     * Peeks 4 bytes into the reused scratch buffer and compares them, read as one int, with
     * expected. Peeking moves only the peek position, so consecutive calls check consecutive
     * 4-byte fields without consuming input.
     */
    private final boolean checkFourCc(ExtractorInput extractorInput, int expected) throws IOException {
        this.scratch.reset(4);
        ((DefaultExtractorInput) extractorInput).peekFully(this.scratch.getData(), 0, 4, false);
        return this.scratch.readInt() == expected;
    }

    @Override
    public final Extractor getExtractor() {
        return this;
    }

    @Override
    public final List getTrackList() {
        // This extractor reports no tracks of its own.
        return ImmutableLists.emptyList();
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.heifReader.seek(position, timeUs);
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        ((DefaultExtractorInput) extractorInput).advancePeekPosition(4, false);
        return checkFourCc(extractorInput, 1718909296) && checkFourCc(extractorInput, 1751476579);
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.heifReader.init(extractorOutput);
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder output) throws IOException {
        return this.heifReader.read(input, output);
    }
}
