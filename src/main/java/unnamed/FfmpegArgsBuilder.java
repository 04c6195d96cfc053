package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final
class FfmpegArgsBuilder
    extends FfmpegCommand
{
  public
  FfmpegArgsBuilder(final Context context, final FfmpegParameters ffmpegParameters)
  {
    NullChecks.checkParameterNotNull(context, "context");
    NullChecks.checkParameterNotNull(ffmpegParameters, "ffmpegParameters");
    super(context, ffmpegParameters);
  }


  /**
   * Arguments are positional, so order matters: options before "-i" apply to the input, options
   * after it to the output, and the output path must come last.
   */
  @Override
  public
  String[]
  buildArgs()
      throws IllegalAccessException
  {
    final List<String> args = new ArrayList<>();

    args.add("-hide_banner");
    args.add("-y");

    // With a seek time, "-ss" before "-i" seeks the input quickly and a second "-ss" after it sets
    // the start; otherwise the start time alone is used as the input seek.
    if (getParameters().isTrimEnabled()) {
      if (getParameters().getSeekTime() != null) {
        args.add("-ss");
        final String seekTime = getParameters().getSeekTime();
        NullChecks.checkNotNull(seekTime);
        args.add(seekTime);
      } else {
        args.add("-ss");
        final String startTime = getParameters().getStartTime();
        NullChecks.checkNotNull(startTime);
        args.add(startTime);
      }
    }

    args.add("-i");
    args.add(getInputPath());

    if (getParameters().isTrimEnabled()) {
      if (getParameters().getSeekTime() != null) {
        // second seek after the input
        args.add("-ss");
        final String startTime = getParameters().getStartTime();
        NullChecks.checkNotNull(startTime);
        args.add(startTime);
      }
      // "-to" is always added when trimming, whichever seek path was taken.
      args.add("-to");
      final String endTime = getParameters().getEndTime();
      NullChecks.checkNotNull(endTime);
      args.add(endTime);
    }

    args.add("-strict");
    args.add("experimental");

    if (getParameters().isCropEnabled()) {
      args.add("-filter:v");
      final Long cropX = getParameters().getCropX();
      final Long cropY = getParameters().getCropY();
      final Integer cropW = getParameters().getCropWidth();
      final Integer cropH = getParameters().getCropHeight();

      final VideoResolution resolution = getParameters().getResolution();
      NullChecks.checkNotNull(resolution);
      final long height = resolution.getHeight();

      // For example, crop 10,20 size 640x360 at height 480 gives
      // "crop=10:20:640:360,scale=-1:480"; width -1 keeps the aspect ratio.
      args.add(
          "crop=" + cropX + ":" + cropY + ":" + cropW + ":" + cropH + ",scale=-1:" + height);
    } else {
      args.add("-vf");

      final VideoResolution resolution = getParameters().getResolution();
      NullChecks.checkNotNull(resolution);
      final long height = resolution.getHeight();

      args.add(
          "scale=-1:" + height);
    }

    if (getParameters().isGrayscale()) {
      args.add("-flags");
      args.add("gray");
    }

    args.add("-vcodec");
    args.add("mpeg4");

    args.add("-b:v");
    args.add(getParameters().getVideoBitrate() + "k");

    args.add("-sn");

    // Removing audio takes precedence over compressing it.
    if (getParameters().isAudioRemoved()) {
      args.add("-an");
    } else if (getParameters().isAudioCompressed()) {
      args.add("-b:a");
      args.add("48k");

      args.add("-acodec");
      args.add("aac");

      args.add("-strict");
      args.add("-2");

      args.add("-ar");
      args.add("22050");
    }

    // This "-acodec" is added even after "-an" or the aac branch; a later codec option replaces
    // the earlier one.
    args.add("-acodec");
    if (getParameters().getAudioSettings().requiresAacEncoding()) {
      args.add("aac");
    } else {
      args.add("copy");
    }

    args.add(getOutputPath());

    return args.toArray(new String[0]);
  }
}
