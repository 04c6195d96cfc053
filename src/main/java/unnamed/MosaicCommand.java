package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * One PNG image of mosaicWidth x mosaicHeight frames taken evenly over the video, each scaled so
 * the image keeps the video's size.
 */
public final class MosaicCommand extends FfmpegCommand {
    public MosaicCommand(Context context, TaskParams parameters) {
        super(context, parameters);
    }

    @Override
    public String[] buildArgs() {
        TaskParams p = getParameters();
        int columns = p.getMosaicWidth();
        int rows = p.getMosaicHeight();
        // The duration in milliseconds is clamped to at least 1 before becoming seconds, so a zero
        // duration cannot divide by zero.
        double seconds = Math.max(p.getDuration(), 1L) / 1000.0;
        // The rate that spreads columns*rows frames over the video: 3x3 over 90 s gives 9 / 90 =
        // 0.1000. Locale.US keeps a dot as the decimal separator.
        String fps = String.format(Locale.US, "%.4f", columns * rows / seconds);
        return new String[]{"-hide_banner", "-y", "-i", getInputPath(),
                "-vf", "fps=" + fps + ",scale=iw/" + columns + ":ih/" + rows + ",tile=" + columns + "x" + rows,
                "-frames:v", "1", "-vcodec", "png", "-f", "image2", "-update", "1", getOutputPath()};
    }
}
