/*
 * Decodes a 32-bit MPEG audio frame header into version, MIME type, frame size, bitrate, channel
 * count, sample rate and samples per frame. parseHeader checks every field first and writes the
 * fields only after all checks pass. The copy constructor duplicates all seven fields.
 */
package unnamed;

/**
 * MPEG音频帧头结构类。
 */
public final class MpegFrameHeader {
    /**
     * MPEG编码器版本
     */
    public int version;

    /**
     * 帧的MIME类型
     */
    public String mimeType;

    /**
     * 当前帧大小
     */
    public int frameSize;

    /**
     * 当前帧比特率
     */
    public int bitrate;

    /**
     * 声道数量
     */
    public int channelCount;

    /**
     * 采样率
     */
    public int sampleRate;

    /**
     * 帧时长内的样本数
     */
    public int samplesPerFrame;

    /**
     * 解析帧头并填充各字段。
     *
     * @param header The first four bytes (the sync word) of the frame.
     * @return True if the frame is valid. False otherwise.
     */
    public final boolean parseHeader(int header) {
        // Every early return below happens before any field is written, so a rejected header
        // leaves the earlier values in place.
        if (!MpegAudioUtil.isValidFrameHeader(header)) {
            return false;
        }

        // Bits 19 and 20 hold the version. Value 3 selects the version-1 bitrate tables, 2 is
        // MPEG-2 and 0 is MPEG-2.5.
        int version = (header >>> 19) & 3;

        if (version == 1) {
            // 版本ID为1属于保留版本
            return false;
        }

        int layer = (header >>> 17) & 3;

        if (layer == 0) {
            // 有效的Layer值为LAYER_I(3),LAYER_II(2),LAYER_III(1)
            return false;
        }

        // Rejecting index 0 and 15 keeps bitrateIndex - 1 within 0 to 13 for the table lookups
        // below.
        int bitrateIndex = (header >>> 12) & 15;

        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            // 不允许免费或坏的比特率
            return false;
        }

        int samplingRateIndex = (header >>> 10) & 3;
        if (samplingRateIndex == 3) {
            return false;
        }

        this.version = version;
        // Layer value 3 maps to entry 0, 2 to entry 1, and 1 to entry 2.
        mimeType = MpegAudioUtil.getMimeTypes()[3 - layer];

        int sampleRate = MpegAudioUtil.getSamplingRates()[samplingRateIndex];
        // For example, a table rate of 44100 becomes 22050 for version 2 and 11025 for version 0.
        if (version == 2) {
            // MPEG-2
            sampleRate /= 2;
        } else if (version == 0) {
            // MPEG-2.5
            sampleRate /= 4;
        }
        this.sampleRate = sampleRate;

        int paddingBit = (header >>> 9) & 1;

        samplesPerFrame = MpegAudioUtil.getSamplesPerFrame(version, layer);

        if (layer == 3) {
            // Layer I
            int bitrateBps = version == 3 ? MpegAudioUtil.getBitratesV1L1()[bitrateIndex - 1] : MpegAudioUtil.getBitratesV2L1()[bitrateIndex - 1];
            bitrate = bitrateBps;
            // This uses integer division. For example, 128000 at 44100 gives 1,536,000 / 44100 =
            // 34, and with no padding (34 + 0) × 4 = 136 bytes.
            frameSize = (bitrateBps * 12 / sampleRate + paddingBit) * 4;
        } else {
            // Layer II and III
            int bitrateBps;
            if (version == 3) {
                bitrateBps = layer == 2
                        ? MpegAudioUtil.getBitratesV1L2()[bitrateIndex - 1]
                        : MpegAudioUtil.getBitratesV1L3()[bitrateIndex - 1];
                // For example, 128000 at 44100 gives 18,432,000 / 44100 = 417, and 418 with the
                // padding bit set.
                frameSize = bitrateBps * 144 / sampleRate + paddingBit;
            } else {
                bitrateBps = MpegAudioUtil.getBitratesV2L2L3()[bitrateIndex - 1];
                // The lower versions share one bitrate table, and layer value 1 uses a factor of
                // 72 instead of 144.
                int bitrateFactor = layer == 1 ? 72 : 144;
                frameSize = bitrateFactor * bitrateBps / sampleRate + paddingBit;
            }
            bitrate = bitrateBps;
        }

        // Channel mode bits equal to 3 mean a single channel, and every other mode counts as two.
        channelCount = ((header >> 6) & 3) == 3 ? 1 : 2;
        return true;
    }

    public MpegFrameHeader() {
    }

    public MpegFrameHeader(MpegFrameHeader other) {
        this.version = other.version;
        this.mimeType = other.mimeType;
        this.frameSize = other.frameSize;
        this.bitrate = other.bitrate;
        this.channelCount = other.channelCount;
        this.sampleRate = other.sampleRate;
        this.samplesPerFrame = other.samplesPerFrame;
    }
}
