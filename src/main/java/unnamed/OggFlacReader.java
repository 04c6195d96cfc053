/*
 * Parses FLAC carried in Ogg packets. readPacket takes the first packet after a reset as stream
 * metadata and format, and turns a block-type-3 packet into a seek table and a FlacSeeker. At the
 * first audio packet it hands over that seeker and returns false to end header reading.
 * getPacketDuration then counts the samples in each audio packet.
 */
package unnamed;

import java.util.Arrays;

public final class OggFlacReader extends StreamReader {

    public FlacSeeker flacSeeker;

    public FlacStreamMetadata streamMetadata;

    public static final class FlacSeeker implements OggSeeker {
        public FlacStreamMetadata.SeekTable flacSeekTable;
        public FlacStreamMetadata flacStreamMetadata;
        /**
         * Next value for getSeekPosition; -1 means none is pending.
         */
        public long seekPosition;
        public long totalSamples;

        public FlacSeeker(FlacStreamMetadata flacStreamMetadata, FlacStreamMetadata.SeekTable flacSeekTable) {
            this.flacStreamMetadata = flacStreamMetadata;
            this.flacSeekTable = flacSeekTable;
            this.totalSamples = -1L;
            this.seekPosition = -1L;
        }

        @Override
        public SeekMap createSeekMap() {
            Preconditions.checkState(this.totalSamples != -1);
            return new FlacSeekMap(this.flacStreamMetadata, this.totalSamples);
        }

        public void setTotalSamples(long totalSamples) {
            this.totalSamples = totalSamples;
        }


        @Override
        public void startSeek(long timeUs) {
            long[] seekPoints = this.flacSeekTable.sampleNumbers;
            this.seekPosition = seekPoints[ArrayBinarySearch.binarySearchFloor(seekPoints, timeUs, true, true)];
        }

        @Override
        public long getSeekPosition(ExtractorInput input) {
            long position = this.seekPosition;
            if (position >= 0) {
                this.seekPosition = -1L;
                // A pending offset is returned once as -(position + 2), so 4096 gives -4098; later
                // calls return -1.
                return -(position + 2);
            }
            return -1L;
        }
    }

    public static boolean isAudioPacket(byte[] data) {
        // Audio packets start with byte 0xFF, which reads as -1 as a signed byte.
        return data[0] == -1;
    }

    public static boolean isFlacHeader(ParsableByteArray buffer) {
        return buffer.bytesLeft() >= 5 && buffer.readUnsignedByte() == 127 && buffer.readUnsignedInt() == 1179402563;
    }

    public final int getPacketSampleCount(ParsableByteArray buffer) {
        // The upper four bits of byte 2 code the block size. For keys 6 and 7 the size follows the
        // coded sample or frame number, so four header bytes and that number are skipped first,
        // and the position is reset afterwards.
        int blockSizeKey = (buffer.getData()[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            buffer.skipBytes(4);
            buffer.readUtf8EncodedLong();
        }
        int sampleCount = FlacFrameReader.readBlockSizeSamples(buffer, blockSizeKey);
        buffer.setPosition(0);
        return sampleCount;
    }

    @Override
    public long getPacketDuration(ParsableByteArray buffer) {
        if (isAudioPacket(buffer.getData())) {
            return getPacketSampleCount(buffer);
        }
        return -1L;
    }

    @Override
    public void reset(boolean reset) {
        super.reset(reset);
        if (reset) {
            this.streamMetadata = null;
            this.flacSeeker = null;
        }
    }

    @Override
    public boolean readPacket(ParsableByteArray packet, long position, StreamReader.SetupData setupData) {
        byte[] data = packet.getData();
        FlacStreamMetadata metadata = this.streamMetadata;
        if (metadata == null) {
            // Metadata is parsed from offset 17, and the bytes from 9 up to the limit are passed
            // to buildFormat.
            FlacStreamMetadata newMetadata = new FlacStreamMetadata(data, 17);
            this.streamMetadata = newMetadata;
            setupData.format = newMetadata.buildFormat(Arrays.copyOfRange(data, 9, packet.limit()), null);
            return true;
        }
        // Low seven bits equal to 3 mark a seek-table block.
        if ((data[0] & 127) == 3) {
            FlacStreamMetadata.SeekTable seekTable = FlacMetadataReader.readSeekTable(packet);
            FlacStreamMetadata updatedMetadata = metadata.withSeekTable(seekTable);
            this.streamMetadata = updatedMetadata;
            this.flacSeeker = new FlacSeeker(updatedMetadata, seekTable);
            return true;
        }
        if (isAudioPacket(data)) {
            FlacSeeker flacSeeker = this.flacSeeker;
            if (flacSeeker != null) {
                // The seeker is passed on only if a seek table arrived, and the format must
                // already be set.
                flacSeeker.setTotalSamples(position);
                setupData.oggSeeker = this.flacSeeker;
            }
            Preconditions.checkNotNull(setupData.format);
            return false;
        }
        return true;
    }
}
