/*
 * Builds ffmpeg arguments that crop the video with a crop filter, re-encode it as MPEG-4 at
 * quality 3, and copy the audio unchanged.
 */
package unnamed;

import android.content.Context;

/** Crops the video to the rectangle of the parameters (size, then offset). */
public final class CropCommand extends FfmpegCommand {
    public CropCommand(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        TaskParams p = getParameters();
        // Example: crop width 640, height 360, x 100 and y 50 give "crop=640:360:100:50".
        // getOutputPath also records the result path on the parameters.
        return new String[]{"-hide_banner", "-y", "-i", getInputPath(), "-strict", "experimental",
                "-filter:v", "crop=" + p.getCropWidth() + ":" + p.getCropHeight() + ":" + p.getCropX() + ":" + p.getCropY(),
                "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", getOutputPath()};
    }
}
