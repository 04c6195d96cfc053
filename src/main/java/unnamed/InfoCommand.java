package unnamed;

import android.content.Context;

/** Prints the video's description and writes its metadata as text. */
public final class InfoCommand extends FfmpegCommand {
    public InfoCommand(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        // -y overwrites an existing output; ffmetadata is FFmpeg's plain-text metadata format.
        return new String[]{"-hide_banner", "-y", "-i", getInputPath(), "-f", "ffmetadata", getOutputPath()};
    }
}
