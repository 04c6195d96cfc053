/*
 * Merges consecutive samples into one metadata entry per chunk of up to 16, but only after
 * sniffSyncHeader has found a header whose parsed sample count is nonzero; until then appendSample
 * drops samples. Each chunk takes its time and flags from its first sample, sums the sizes, and
 * keeps the offset of its latest sample. flushChunk writes any pending chunk, and reset clears the
 * sync flag and the count but no other chunk field.
 */
package unnamed;

import java.io.IOException;

public final class TrueHdChunkWriter {

    public final byte[] header = new byte[10];
    public int chunkCount;
    public long chunkTimeUs;
    public int chunkSize;
    public int chunkFlags;
    public int chunkOffset;
    public boolean synced;

    public void flushChunk(SampleOutput output,SampleOutput.CryptoData cryptoData){
        if(this.chunkCount > 0){
            output.sampleMetadata(this.chunkTimeUs,this.chunkFlags,this.chunkSize,this.chunkOffset,cryptoData);
            this.chunkCount = 0;
        }
    }


    public void reset(){
        this.synced = false;
        this.chunkCount = 0;
    }

    public void appendSample(SampleOutput output,long timeUs,int flags,int size, int offset, SampleOutput.CryptoData cryptoData){
        Preconditions.checkState(this.chunkOffset <= offset + size,"TrueHD chunk samples must be contiguous in the sample queue.");
        if (!this.synced) {
            return;
        }
        int previousCount = this.chunkCount;
        this.chunkCount = previousCount + 1;
        if (previousCount == 0) {
            this.chunkTimeUs = timeUs;
            this.chunkFlags = flags;
            this.chunkSize = 0;
        }
        this.chunkSize += size;
        this.chunkOffset = offset;
        // write out the merged chunk once 16 samples have been collected
        if (this.chunkCount >= 16) {
            flushChunk(output,cryptoData);
        }

    }

    public void sniffSyncHeader(SampleInput input)throws IOException {
        if(this.synced){
            return;
        }
        input.peekFully(this.header,0,10);
        // The peek is rewound so the 10 header bytes stay unread in the input.
        input.resetPeekPosition();
        if(SyncFrameParser.parseSampleCount(this.header) == 0){
            return;
        }
        this.synced = true;
    }
}
