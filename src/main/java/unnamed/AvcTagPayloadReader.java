package unnamed;

/**
 * Reads AVC video tags and rewrites length-prefixed NAL units into start-code form for the output.
 */
public final class AvcTagPayloadReader extends PayloadReader {

  // 用于读取 NALU 长度的辅助缓冲区。
  public final ByteArrayReader nalLengthBuffer;
  // 保存 NAL 单元起始码的缓冲区。
  public final ByteArrayReader startCodeBuffer = new ByteArrayReader(NalUnits.START_CODE);

  public int nalUnitLengthFieldLength;
  public int frameType; // 帧类型
  public boolean hasOutputFormat; // 是否已经为媒体格式赋值
  public boolean hasKeyframe;

  public AvcTagPayloadReader(SampleOutput track) {
    super(track);
    nalLengthBuffer = new ByteArrayReader(4);
  }

  // frameType 为 5 时不解析负载
  @Override
  public final boolean parseHeader(ByteArrayReader data) throws UnsupportedFormatException {
    // The upper nibble is the frame type and the lower nibble is the codec id. Only codec id 7 is
    // accepted, and frame type 5 returns false so no payload is parsed.
    int header = data.readUnsignedByte();
    // 取 header 的前4位
    int frameType = (header >> 4) & 0x0F;
    // 取 header 的后4位
    int videoCodec = (header & 0x0F);

    // 只支持 videoCodec 为 7 的视频
    if (videoCodec != 7) {
      throw new UnsupportedFormatException("Video format not supported: " + videoCodec);
    } else {
      this.frameType = frameType;
      return frameType != 5;
    }
  }

  @Override
  // 解析真实的媒体帧数据
  public final boolean parsePayload(ByteArrayReader data, long presentationTimeUs) throws MediaParseException {
    int packetType = data.readUnsignedByte();
    // Composition offset in milliseconds, converted to microseconds when the sample is committed.
    long compositionTimeMs = data.readTimeOffset();

    // Only the first sequence header is used. Later ones, and NAL packets that arrive before any
    // format, fall to the last branch and return false.
    if (packetType == 0 && !hasOutputFormat) {
      // packetType 为 0 代表 AVC sequence header
      // 需要保存其中的 NALU 长度字段大小，后续的 NALU 重组要用到
      ByteArrayReader videoSequence = new ByteArrayReader(new byte[data.bytesLeft()]);
      // 读出 AVCDecoderConfigurationRecord
      data.readBytes(videoSequence.getData(), 0, data.bytesLeft());
      AvcConfig avcConfig = AvcConfig.parse(videoSequence);
      // 给 NALU unit length size 赋值
      nalUnitLengthFieldLength = avcConfig.nalUnitLengthFieldLength;
      // 赋值后续媒体视频格式
      FormatBuilder formatBuilder = new FormatBuilder();
      formatBuilder.setSampleMimeType("video/avc");
      formatBuilder.setInitializationData(avcConfig.initializationData);
      formatBuilder.setWidth(avcConfig.width);
      formatBuilder.setHeight(avcConfig.height);
      formatBuilder.setPixelWidthHeightRatio(avcConfig.pixelWidthHeightRatio);
      formatBuilder.setCodecs(avcConfig.codecs);
      output.setFormat(formatBuilder.build());
      hasOutputFormat = true;
      return false;
    } else if (packetType == 1 && hasOutputFormat) {
      // packetType 为 1 代表 NALU unit 形态
      // 从 ByteArray 的 position 到 limit 就是 NALU unit 的内容

      int bytesWritten = 0; // 已经写入的数据
      int sampleSize = 0;

      // frameType 为 1 表示关键帧
      boolean isKeyframe = this.frameType == 1;
      // 还没有输出过关键帧时，跳过非关键帧
      if (!hasKeyframe && !isKeyframe) {
        return false;
      }

      // 长度缓冲区的前 3 字节清零，使较短的长度字段按右对齐读取
      byte[] nalLengthData = nalLengthBuffer.getData();
      nalLengthData[0] = 0;
      nalLengthData[1] = 0;
      nalLengthData[2] = 0;
      // Length bytes are written right-aligned into the 4-byte buffer. Example: a 2-byte length
      // field lands at indices 2 and 3, so readUnsignedInt yields the 16-bit length.
      int lengthOffset = 4 - nalUnitLengthFieldLength;

      // 如果一个视频包中包含多个 NALU 数据，循环最后读取完所有的 NALU 数据
      while (data.bytesLeft() > 0) {
        // 读取到 NAL_lengthArray（NALU unit length 长度）
        data.readBytes(nalLengthBuffer.getData(), lengthOffset, nalUnitLengthFieldLength);
        nalLengthBuffer.setPosition(0);

        // NAL_lengthArray（NALU  unit length 长度）到 int 类型
        sampleSize = nalLengthBuffer.readUnsignedInt();

        // 写入 nal_unit 起始码
        startCodeBuffer.setPosition(0);
        // Rewound each time so the same four start-code bytes come before every NAL unit.
        output.appendSampleData(startCodeBuffer, 4);
        // 增加写入已经写入的数据
        bytesWritten += 4;

        // 读取 NALU Unit 内容
        output.appendSampleData(data, sampleSize);
        bytesWritten += sampleSize;
      }
      // bytesWritten counts 4 plus the body for each NAL unit, e.g. units of 100 and 20 bytes give
      // 128.
      output.commitSample(
          presentationTimeUs + compositionTimeMs * 1000L, isKeyframe ? 1 : 0, bytesWritten, 0, null);
      // Non-keyframes are dropped until this is set, so the first committed sample is always a
      // keyframe.
      hasKeyframe = true;
      return true;
    } else {
      return false;
    }
  }
}
