package unnamed;

import android.content.Context;
import android.net.Uri;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

/**
 * The ffmpeg arguments of one task type. Input and output may be content uris; they are turned
 * into what ffmpeg can open.
 */
public abstract class FfmpegCommand {
    private final Context context;
    private final TaskParams parameters;

    public FfmpegCommand(Context context, TaskParams parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public abstract String[] buildArgs() throws IllegalAccessException;

    public Context getContext() {
        return context;
    }

    public TaskParams getParameters() {
        return parameters;
    }

    public String getInputPath() {
        String path = parameters.getInputPath();
        if (path.startsWith("content://")) {
            return FFmpegKitConfig.getSafParameterForRead(context, Uri.parse(path));
        }
        return path;
    }

    /** Also kept as the task's result file, which a failed or cancelled task deletes. */
    public String getOutputPath() {
        String path = parameters.getOutputLocation();
        if (path != null && path.startsWith("content://")) {
            path = FFmpegKitConfig.getSafParameterForWrite(context, Uri.parse(path));
        }
        parameters.setResultFilePath(path);
        return path;
    }
}
