/*
 * Builds FFmpeg arguments that change a video's speed. A setpts filter divides video timestamps by
 * a normalized speed, and unless audio is removed, the audio passes through a chain of atempo
 * filters built from the raw speed. The filter graph labels its outputs [v] and [a], which
 * buildArgs then maps, adding -an when audio is dropped and -flags gray for grayscale.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TempoFfmpegCommand extends FfmpegCommand {
    public TempoFfmpegCommand(Context context, TaskParams ffmpegParameters) {
        super(context, ffmpegParameters);
    }

    public static final CharSequence formatAtempoFilter(float value) {
        // For 2.0 this gives atempo=2.0, using Java's float-to-string form.
        return "atempo=" + value;
    }

    /**
     * For speed 2 with audio this gives "[0:v]setpts=PTS/2.0[v];[0:a]atempo=2.0[a]". The labels
     * [v] and [a] are the ones buildArgs maps.
     */
    public final String buildFilterComplex(float tempoFactor, List<Float> atempoFilters, boolean includeAudioFilter) {
        StringBuilder sb = new StringBuilder();
        sb.append("[0:v]setpts=PTS/").append(tempoFactor).append("[v]");
        return sb + (includeAudioFilter ? ";[0:a]" + CollectionsKt.joinToString(atempoFilters, ",", "", "", -1, "...", value -> formatAtempoFilter(value.floatValue())) + "[a]" : "");
    }

    public final List<Float> buildAtempoChain(float factor) {
        float step;
        if (factor <= 1.0f) {
            // At or below 1 the chain is a single filter: 1 becomes 1.5 and any other factor
            // becomes factor / 2 + 1, so 0.5 gives 1.25.
            return CollectionsKt.listOf(factor == 1.0f ? 1.5f : factor / 2 + 1);
        }
        ArrayList<Float> steps = new ArrayList<>();
        float position = 0.0f;
        while (true) {
            if (position >= factor) {
                return steps;
            }
            float remaining = factor - position;
            // Above 1, steps of 2.0 are taken while at least 2 remains, then max(remaining / 2,
            // 1). Each step is at least 1, so the loop ends. For 5 the steps are 2, 2 and then 1,
            // giving [2.0, 2.0, 1.0].
            if (remaining >= 2.0f) {
                step = 2.0f;
            } else {
                step = RangesKt.coerceAtLeast(remaining / 2, 1.0f);
            }
            steps.add(Float.valueOf(step));
            if (position + step >= factor) {
                return steps;
            }
            position += step;
        }
    }

    @Override
    public String[] buildArgs() throws IllegalAccessException {
        List<String> args = CollectionsKt.mutableListOf(new String[]{"-hide_banner", "-y", "-i", getInputPath(), "-strict", "experimental", "-vcodec", "mpeg4"});
        // Video uses the normalized speed and audio the unnormalized speed.
        String filterComplex = buildFilterComplex(FfmpegOutputParser.normalizeFactor(getParameters().getSpeed()), buildAtempoChain(getParameters().getSpeed()), !getParameters().getRemoveAudio());
        args.add("-filter_complex");
        args.add(filterComplex);
        args.add("-map");
        args.add("[v]");
        if (!getParameters().getRemoveAudio()) {
            args.add("-map");
            args.add("[a]");
        }
        if (getParameters().getGrayscale()) {
            args.add("-flags");
            args.add("gray");
        }
        if (getParameters().getRemoveAudio()) {
            args.add("-an");
        }
        // FFmpeg treats -threads 0 as an automatic thread count, and the output path must come
        // last.
        args.add("-threads");
        args.add("0");
        args.add(getOutputPath());
        return args.toArray(new String[0]);
    }
}
