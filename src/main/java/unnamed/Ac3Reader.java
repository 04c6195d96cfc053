/*
 * Splits a raw byte stream into AC-3 style audio frames for a TrackSink. It works as a three-state
 * machine kept across consume calls: state 0 scans for the two-byte sync word, state 1 gathers a
 * fixed 128-byte header and parses it, and state 2 copies the rest of the frame as sample data. It
 * emits a new StreamFormat whenever the parsed stream parameters change. createTracks must run
 * before consume, and packetStarted supplies the timestamp that each finished frame is stamped
 * with. seek drops any partial frame.
 */
package unnamed;

import java.util.Objects;

public final class Ac3Reader implements StreamReader {
    public final String language;
    public final int roleFlags;
    public final BitReader headerBits;
    public final ByteReader headerBytes;
    public String formatId;
    public TrackSink output;
    public int state;
    public int bytesRead;
    public boolean lastByteWasSyncStart;
    public long sampleDurationUs;
    public StreamFormat format;
    public int sampleSize;
    public long timeUs;

    public Ac3Reader(String language, int roleFlags) {
        this.language = language;
        this.roleFlags = roleFlags;
        // headerBits and headerBytes share one 128-byte array, so the bytes copied in through
        // headerBytes are exactly what headerBits parses.
        BitReader bitArray = new BitReader(new byte[128], 128);
        this.headerBits = bitArray;
        this.headerBytes = new ByteReader(bitArray.data);
        this.state = 0;
        // This value marks "no timestamp yet"; consume refuses to finish a frame while timeUs
        // still holds it, and seek puts it back.
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void consume(ByteReader data) {
        // output is only set by createTracks, so consuming earlier fails here.
        Checks.checkNotNull(this.output);
        // One call may hold several frames or only part of one; state and bytesRead carry partial
        // progress into the next call.
        while (data.bytesLeft() > 0) {
            int currentState = this.state;
            if (currentState != 0) {
                if (currentState != 1) {
                    // The header's 128 bytes already count in bytesRead, so only the remainder of
                    // the frame is read here: with frameSize 1536, bytesRead 128 and 2000 bytes
                    // available, it reads 1408, reaches 1536 and finishes the frame.
                    int bytesToRead = Math.min(data.bytesLeft(), this.sampleSize - this.bytesRead);
                    this.output.sampleData(data, bytesToRead);
                    int newBytesRead = this.bytesRead + bytesToRead;
                    this.bytesRead = newBytesRead;
                    if (newBytesRead == this.sampleSize) {
                        // A frame can't be stamped until packetStarted has given a time.
                        Checks.checkState(this.timeUs != -9223372036854775807L);
                        this.output.sampleMetadata(this.timeUs, 1, this.sampleSize, 0, null);
                        // Stepping by one frame duration gives later frames from the same packet
                        // increasing times without a new packetStarted.
                        this.timeUs += this.sampleDurationUs;
                        // After a full frame the reader goes back to hunting for the next sync
                        // word.
                        this.state = 0;
                    }
                } else {
                    byte[] headerData = this.headerBytes.getData();
                    // Filling resumes at bytesRead, which starts at 2 because the sync bytes were
                    // already written into the buffer.
                    int bytesToRead = Math.min(data.bytesLeft(), 128 - this.bytesRead);
                    data.readBytes(headerData, this.bytesRead, bytesToRead);
                    int newBytesRead = this.bytesRead + bytesToRead;
                    this.bytesRead = newBytesRead;
                    if (newBytesRead == 128) {
                        // The bit reader is rewound so parsing starts at the sync word at the
                        // front of the buffer.
                        this.headerBits.setPosition(0);
                        SyncFrameInfo frameInfo = Ac3Headers.parseSyncFrameInfo(this.headerBits);
                        StreamFormat currentFormat = this.format;
                        // A format is built only for the first frame or when the channel count,
                        // sample rate or mime type differs from the last one sent; identical
                        // frames reuse it.
                        if (currentFormat == null || frameInfo.channelCount != currentFormat.channelCount || frameInfo.sampleRate != currentFormat.sampleRate || !Objects.equals(frameInfo.mimeType, currentFormat.sampleMimeType)) {
                            StreamFormatBuilder builder = new StreamFormatBuilder();
                            builder.setId(this.formatId);
                            builder.setSampleMimeType(frameInfo.mimeType);
                            builder.setChannelCount(frameInfo.channelCount);
                            builder.setSampleRate(frameInfo.sampleRate);
                            builder.setLanguage(this.language);
                            builder.setRoleFlags(this.roleFlags);
                            builder.setPeakBitrate(frameInfo.bitrate);
                            // Only "audio/ac3" frames also set an average bitrate; other mime
                            // types get a peak bitrate only.
                            if ("audio/ac3".equals(frameInfo.mimeType)) {
                                builder.setAverageBitrate(frameInfo.bitrate);
                            }
                            StreamFormat newFormat = builder.build();
                            this.format = newFormat;
                            this.output.format(newFormat);
                        }
                        this.sampleSize = frameInfo.frameSize;
                        // For example, 1536 samples at 48000 Hz gives 1536000000 / 48000 = 32000
                        // microseconds per frame.
                        this.sampleDurationUs = (frameInfo.sampleCount * 1000000L) / this.format.sampleRate;
                        this.headerBytes.setPosition(0);
                        // The buffered header is sent first, so the sink gets the whole frame,
                        // header included, as sample data.
                        this.output.sampleData(this.headerBytes, 128);
                        this.state = 2;
                    }
                }
            } else {
                // Look for the sync word 0x0B 0x77.
                while (true) {
                    if (data.bytesLeft() <= 0) {
                        break;
                    }
                    // The previous byte matched the first sync byte; 119 (0x77) completes the sync
                    // word.
                    if (this.lastByteWasSyncStart) {
                        int nextByte = data.readUnsignedByte();
                        if (nextByte == 119) {
                            this.lastByteWasSyncStart = false;
                            this.state = 1;
                            ByteReader header = this.headerBytes;
                            // The matched sync bytes are written into the header buffer so that
                            // the parsed header begins with them.
                            header.getData()[0] = 11;
                            header.getData()[1] = 119;
                            this.bytesRead = 2;
                            break;
                        }
                        // Another 0x0B keeps the half-match, so a run such as 0x0B 0x0B 0x77 is
                        // still found.
                        if (nextByte != 11) {
                            this.lastByteWasSyncStart = false;
                        }
                    } else if (data.readUnsignedByte() != 11) {
                        continue;
                    } else {
                        this.lastByteWasSyncStart = true;
                    }
                }
            }
        }
    }

    @Override
    public final void seek() {
        // Any partial header or frame is dropped, and no frame can finish until the next
        // packetStarted supplies a time.
        this.state = 0;
        this.bytesRead = 0;
        this.lastByteWasSyncStart = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public final void packetFinished(boolean isEndOfInput) {
    }

    @Override
    public final void createTracks(TrackOutputs outputs, TrackIds trackIds) {
        // A new ID is generated first, and then the format ID and track ID are read from it.
        trackIds.generateNewId();
        this.formatId = trackIds.getFormatId();
        this.output = outputs.track(trackIds.getTrackId(), 1);
    }

    @Override
    public final void packetStarted(long pesTimeUs, int flags) {
        // This time is used for the next frame to complete, and later frames from the same packet
        // advance from it.
        this.timeUs = pesTimeUs;
    }
}
