/*
 * Builds the ffmpeg argument array for one transcoding task from the parameters held by the base
 * command. The order of the arguments is fixed: global flags, an optional seek, the input,
 * optional cut bounds, a video filter, grayscale, the mpeg4 codec with a bitrate, dropping of
 * subtitles, audio options, and the output path last. Seek options placed before "-i" apply to the
 * input, and those placed after it apply to the output.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final
class FfmpegArgsBuilder
    extends FfmpegCommand
{
  public
  FfmpegArgsBuilder(final Context context, final TaskParams ffmpegParameters)
  {
    super(context, ffmpegParameters);
    // The null checks run only after the superclass constructor has already received both
    // arguments.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(ffmpegParameters, "ffmpegParameters");
  }


  @Override
  public
  String[]
  buildArgs()
      throws IllegalAccessException
  {
    final List<String> args = new ArrayList<>();

    args.add("-hide_banner");
    args.add("-y");

    // When a seek offset is set, it takes the place of the start point before "-i".
    if (getParameters().getCutMode()) {
      if (getParameters().getSeekOffset() != null) {
        args.add("-ss");
        final String seekTime = getParameters().getSeekOffset();
        Intrinsics.checkNotNull(seekTime);
        args.add(seekTime);
      } else {
        args.add("-ss");
        final String startTime = getParameters().getStartPoint();
        Intrinsics.checkNotNull(startTime);
        args.add(startTime);
      }
    }

    args.add("-i");
    args.add(getInputPath());

    // With an offset, the start point is added again after the input, so the cut uses two seeks.
    // Without an offset, the start point appears only once, before "-i". In both cases "-to" marks
    // the end of the cut.
    if (getParameters().getCutMode()) {
      if (getParameters().getSeekOffset() != null) {
        // second seek after the input
        args.add("-ss");
        final String startTime = getParameters().getStartPoint();
        Intrinsics.checkNotNull(startTime);
        args.add(startTime);
      }
      args.add("-to");
      final String endTime = getParameters().getVideoEndPoint();
      Intrinsics.checkNotNull(endTime);
      args.add(endTime);
    }

    args.add("-strict");
    args.add("experimental");

    if (getParameters().getCropMode()) {
      args.add("-filter:v");
      final int cropX = getParameters().getCropX();
      final int cropY = getParameters().getCropY();
      final long cropW = getParameters().getCropWidth();
      final long cropH = getParameters().getCropHeight();

      // Only the target height is used, so the crop result is scaled to that height.
      final VideoSize resolution = getParameters().getCompressedSize();
      Intrinsics.checkNotNull(resolution);
      final long height = resolution.getHeight();

      // For example, crop 10,20 size 640x360 at height 480 gives
      // "crop=640:360:10:20,scale=-1:480"; width -1 keeps the aspect ratio.
      args.add(
          "crop=" + cropW + ":" + cropH + ":" + cropX + ":" + cropY + ",scale=-1:" + height);
    } else {
      args.add("-vf");

      final VideoSize resolution = getParameters().getCompressedSize();
      Intrinsics.checkNotNull(resolution);
      final long height = resolution.getHeight();

      args.add(
          "scale=-1:" + height);
    }

    if (getParameters().getGrayscale()) {
      args.add("-flags");
      args.add("gray");
    }

    args.add("-vcodec");
    args.add("mpeg4");

    args.add("-b:v");
    // The bitrate is given in kilobits, so a value of 800 becomes "800k".
    args.add(getParameters().getVideoBitrate() + "k");

    args.add("-sn");

    // Removing audio takes precedence, so compressAudio is ignored when removeAudio is set.
    if (getParameters().getRemoveAudio()) {
      args.add("-an");
    } else if (getParameters().getCompressAudio()) {
      args.add("-b:a");
      args.add("48k");

      args.add("-acodec");
      args.add("aac");

      args.add("-strict");
      args.add("-2");

      args.add("-ar");
      args.add("22050");
    }

    args.add("-acodec");
    // The audio codec is chosen only by the video's amr flag. It is either re-encoded to aac or
    // copied.
    if (getParameters().getVideo().getAmrCodec()) {
      args.add("aac");
    } else {
      args.add("copy");
    }

    // ffmpeg reads the last positional argument as the output file.
    args.add(getOutputPath());

    return args.toArray(new String[0]);
  }
}
