package unnamed;

import android.content.Context;

/** Turns the video by a quarter, with a vertical flip for the two flip rotations. */
public final class RotateCommand extends FfmpegCommand {
    public RotateCommand(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        // The transpose value is the Rotation ordinal (0 to 3). Video is re-encoded as mpeg4 at
        // quality 3; audio is copied as is. -y overwrites an existing output.
        return new String[]{"-hide_banner", "-y", "-i", getInputPath(), "-strict", "experimental",
                "-vf", "transpose=" + getParameters().getRotation().ordinal(),
                "-vcodec", "mpeg4", "-q:v", "3", "-acodec", "copy", getOutputPath()};
    }
}
