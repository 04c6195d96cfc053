/*
 * Builds ffmpeg arguments that drop the video stream and encode the audio with libmp3lame at 192
 * kbit/s into an MP3 file at the output path, which getOutputPath also records as the result file.
 */
package unnamed;

import android.content.Context;

/** Writes the audio stream as MP3. */
public final class ExtractMp3Command extends FfmpegCommand {
    public ExtractMp3Command(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        return new String[]{"-hide_banner", "-y", "-i", getInputPath(), "-vn",
                "-acodec", "libmp3lame", "-b:a", "192k", "-f", "mp3", getOutputPath()};
    }
}
