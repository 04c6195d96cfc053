/*
 * Builds the ffmpeg arguments of a cut: a seek before the input, an optional second seek after it,
 * an end point, MPEG-4 video at quality 3, and copied audio.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the part of the video between the cut points; the points are used as FfmpegArgsBuilder uses them. */
public final class CutCommand extends FfmpegCommand {
    public CutCommand(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        TaskParams p = getParameters();
        List<String> args = new ArrayList<>();
        args.add("-hide_banner");
        args.add("-y");
        args.add("-ss");
        // Without a seek offset, the start point is the seek before the input; with one, the
        // offset seeks the input and the start point follows after -i.
        args.add(p.getSeekOffset() != null ? p.getSeekOffset() : p.getStartPoint());
        args.add("-i");
        args.add(getInputPath());
        // Example: offset "00:00:10" and start "00:00:02" give "-ss 00:00:10 -i in -ss 00:00:02";
        // with no offset the result is "-ss 00:00:02 -i in".
        if (p.getSeekOffset() != null) {
            args.add("-ss");
            args.add(p.getStartPoint());
        }
        args.add("-to");
        args.add(p.getVideoEndPoint());
        args.add("-strict");
        args.add("experimental");
        args.add("-vcodec");
        args.add("mpeg4");
        args.add("-q:v");
        args.add("3");
        args.add("-acodec");
        args.add("copy");
        // getOutputPath also stores this path as the task's result file.
        args.add(getOutputPath());
        return args.toArray(new String[0]);
    }
}
