/*
 * Runs one ffmpeg media job for a set of task parameters and reports its course to an optional
 * view model, to notifications and to a job handler. start marks the view model as running in the
 * foreground, builds an FfmpegEngine bound to this worker and processes the parameters unless a
 * run is already active. The overridden callbacks onCommand, onFinished, onSuccess and onFailure
 * then react to output and to the end of the job. Each callback, and run, branches on
 * getRunningState, so background, cancelled and other states each take their own path. hasFailed
 * is set by onFailure and read by onCommand.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class BackgroundTaskWorker
extends MediaProcessingTask {
    /**
     * Never cleared in this class, so once onFailure runs, every later output line is ignored.
     */
    public boolean hasFailed;
    /**
     * Fixed for the worker's life and passed to the helpers that need the job's files, duration or
     * notifications.
     */
    public final TaskParams parameters;

    public BackgroundTaskWorker(Context context, String appName, int jobType, MainViewModel viewModel, JobHandler handler, TaskParams parameters) {
        super(context, appName, jobType, viewModel, handler);
        // These checks run only after the superclass constructor has received the arguments.
        // viewModel is not checked, and each use of getViewModel below tests it for null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(handler, "handler");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        this.parameters = parameters;
    }

    /**
     * Whether the body succeeds, throws an Exception (swallowed) or throws any other Throwable
     * (rethrown), the loading flag is set to false and the handler is told of the failure.
     */
    public final void runAndReport() {
        // All three exits post false with postValue, which LiveData allows from any thread, and
        // then call the handler's onFailure.
        MutableLiveData<Boolean> loading;
        try {
            // If cancelJob or the notification cancel throws, the later steps are skipped, but the
            // failure report still follows.
            this.cancelJob();
            this.getNotificationManager().cancel(1400678);
            this.deleteResultFile(this.parameters);
        }
        catch (Exception exception) {
            MainViewModel viewModel = this.getViewModel();
            if (viewModel != null && (loading = viewModel.getLoading()) != null) {
                loading.postValue(Boolean.FALSE);
            }
            this.getHandler().onFailure();
            return;
        }
        catch (Throwable throwable) {
            MainViewModel viewModel = this.getViewModel();
            if (viewModel != null && (loading = viewModel.getLoading()) != null) {
                loading.postValue(Boolean.FALSE);
            }
            this.getHandler().onFailure();
            // Errors and other non-Exception throwables leave after the report; run catches and
            // logs such a throwable, while onCommand lets it through to its caller.
            throw throwable;
        }
        MainViewModel viewModel = this.getViewModel();
        if (viewModel != null && (loading = viewModel.getLoading()) != null) {
            loading.postValue(Boolean.FALSE);
        }
        this.getHandler().onFailure();
    }

    /**
     * Builds a finished-looking notification: a full determinate bar (100 of 100), not ongoing,
     * silent, with no timestamp, and the handler's title as both content title and expanded text.
     * It then calls updateNotification.
     */
    public final void showFailureNotification() {
        NotificationCompat.Builder builder = this.createNotificationBuilder(false);
        builder.setProgress(100, 100, false);
        builder.setSmallIcon(this.getHandler().getSmallIcon());
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(this.getHandler().getNotificationTitle()));
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        builder.setSilent(true);
        builder.setShowWhen(false);
        builder.setContentTitle(this.getHandler().getNotificationTitle());
        this.updateNotification();
    }

    /**
     * Marks the task as running in the foreground before FfmpegEngine is consulted. Called on the
     * main thread.
     */
    public final void start() {
        MainViewModel viewModel = this.getViewModel();
        if (viewModel != null) {
            MutableLiveData<MainViewModel.State> state = viewModel.getState();
            if (state != null) {
                state.setValue(MainViewModel.State.RunningInForeground);
            }
        }
        this.setFfmpegEngine(new FfmpegEngine(this));
        // If another run has not ended yet, only the running flag is raised; otherwise the
        // parameters are processed.
        if (FfmpegEngine.isRunning()) {
            MainViewModel runningViewModel = this.getViewModel();
            if (runningViewModel != null) {
                MutableLiveData<Boolean> commandRunning = runningViewModel.getCommandRunning();
                if (commandRunning != null) {
                    commandRunning.setValue(Boolean.TRUE);
                }
            }
        } else {
            this.processParameters(this.parameters);
        }
    }

    @Override
    public void run() {
        try {
            if (!this.getWakeLock().isHeld()) {
                // The isHeld check avoids stacking a second acquire when run is called again. The
                // 10800000 ms timeout, three hours, bounds how long the device stays awake if no
                // release happens.
                this.getWakeLock().acquire(10800000L);
            }
            MainViewModel.State runningState = this.getRunningState();
            // Background runs refresh the cancelable notification with the formatted progress, a
            // cancelled run is torn down through runAndReport, and every other state calls
            // resetState.
            switch (runningState) {
                case RunningInBackground: {
                    String status = this.getHandler().formatStatus(this.getProgress());
                    this.showCancelableNotification(this.parameters, status);
                    break;
                }
                case Cancelled: {
                    this.runAndReport();
                    break;
                }
                default: {
                    this.resetState(this.parameters);
                    break;
                }
            }
        }
        catch (Throwable throwable) {
            Timber.e(throwable);
            // Any throwable, including one rethrown by runAndReport, is logged and cancels the
            // job, so run itself does not throw.
            this.cancelJob();
        }
    }

    @Override
    public void onSuccess() {
        this.releaseWakeLock();
        // On API 29 and later the finished video is handed to VideoFileHelper for publishing;
        // older versions only set the video's path to the output location.
        if (Build.VERSION.SDK_INT >= 29) {
            VideoFileHelper.INSTANCE.publishMediaEntry(this.getAppContext(), this.parameters.getVideo());
        } else {
            PageState outputFile = this.parameters.getVideo();
            outputFile.setPath(this.parameters.getOutputLocation());
        }
    }

    @Override
    public void onCommand(String line) {
        try {
            // Progress lines are parsed only until onFailure sets hasFailed; later lines are
            // ignored.
            if (!this.hasFailed) {
                int progress = this.getProgress();
                long duration = this.getDuration(this.parameters);
                // Progress comes from the line, the current progress and the job's duration, and
                // the size label from the line and the old label. Both are stored before the
                // switch, so the status shown below uses the new values.
                this.setProgress(FfmpegOutputParser.parseProgress(line, progress, duration));
                this.setSizeLabel(FfmpegOutputParser.parseFileSize(line, this.getSizeLabel()));
                MainViewModel.State runningState = this.getRunningState();
                switch (runningState) {
                    case RunningInBackground: {
                        String status = this.getHandler().formatStatus(this.getProgress());
                        this.notifyProgressText(this.parameters, status);
                        break;
                    }
                    case Cancelled: {
                        this.runAndReport();
                        break;
                    }
                    default: {
                        String status = this.getHandler().formatStatus(this.getProgress());
                        // If the handler returns null, this throws NullPointerException, which the
                        // catch below turns into a logged cancel.
                        Intrinsics.checkNotNull(status);
                        this.postStatus(status);
                        break;
                    }
                }
            }
        }
        catch (Exception exception) {
            Timber.e(exception);
            this.cancelJob();
        }
    }

    @Override
    public void onFinished() {
        // The lock is released before any notification or state update, so it is freed even if a
        // later step throws.
        this.releaseWakeLock();
        MainViewModel.State runningState = this.getRunningState();
        switch (runningState) {
            case RunningInBackground: {
                this.showSuccessNotification(this.parameters);
                break;
            }
            case Cancelled: {
                this.runAndReport();
                break;
            }
            default: {
                this.markNotRunning();
                break;
            }
        }
        // Runs after every branch, unless runAndReport rethrows. ffmpeg reports on its own
        // threads, and the handler opens the playlist, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> this.getHandler().onSuccess(this.parameters));
    }

    @Override
    public void onFailure() {
        this.hasFailed = true;
        // The partial output is deleted first.
        this.handleFailure(this.parameters);
        MainViewModel.State runningState = this.getRunningState();
        switch (runningState) {
            case RunningInBackground: {
                // Unlike the default branch, the background path does not call the handler's
                // onFailure.
                this.showFailureNotification();
                break;
            }
            case Cancelled: {
                this.runAndReport();
                break;
            }
            // When neither in the background nor cancelled, the job is marked not running and
            // the handler is told of the failure.
            default: {
                this.markNotRunning();
                this.getHandler().onFailure();
                break;
            }
        }
    }
}
