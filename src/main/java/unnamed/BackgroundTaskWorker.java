package unnamed;

import android.content.Context;
import android.os.Build;

public final class BackgroundTaskWorker
extends MediaProcessingTask {
    public boolean hasStarted;
    public final JobParameters parameters;

    /**
     * viewModel may be null; every later use checks getViewModel() for null.
     */
    public BackgroundTaskWorker(Context context, String appName, int jobType, ServiceContext viewModel, JobHandler handler, JobParameters parameters) {
        super(context, appName, jobType, viewModel, handler);
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(appName, "appName");
        Preconditions.checkNotNullParameter(handler, "handler");
        Preconditions.checkNotNullParameter(parameters, "parameters");
        this.parameters = parameters;
    }

    /**
     * Whether the body succeeds, throws an Exception (swallowed) or throws any other Throwable
     * (rethrown), the finished flag is set to false and the handler is finished.
     */
    public final void runAndReport() {
        FlagLiveData flagLiveData;
        try {
            this.cancelJob();
            this.getNotificationManager().logEvent(1400678);
            this.deleteInputFile(this.parameters);
        }
        catch (Exception exception) {
            ServiceContext serviceContext = this.getViewModel();
            if (serviceContext != null && (flagLiveData = serviceContext.getFinishedFlag()) != null) {
                flagLiveData.setValue(Boolean.FALSE);
            }
            this.getHandler().finish();
            return;
        }
        catch (Throwable throwable) {
            ServiceContext serviceContext = this.getViewModel();
            if (serviceContext != null && (flagLiveData = serviceContext.getFinishedFlag()) != null) {
                flagLiveData.setValue(Boolean.FALSE);
            }
            this.getHandler().finish();
            throw throwable;
        }
        ServiceContext serviceContext = this.getViewModel();
        if (serviceContext != null && (flagLiveData = serviceContext.getFinishedFlag()) != null) {
            flagLiveData.setValue(Boolean.FALSE);
        }
        this.getHandler().finish();
    }

    public final void showForegroundNotification() {
        NotificationBuilder.Builder builder = this.createNotificationBuilder(this.parameters.getConfig().isForeground());
        // Max and current are both 100, so the determinate progress bar shows full.
        builder.setProgress(100, 100, false);
        builder.setSmallIcon(this.getHandler().getSmallIcon());
        builder.setStyle(new NotificationBuilder.TextStyle().setText(this.getHandler().getSmallIcon()));
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setSilent(true);
        builder.setShowWhen(false);
        builder.setContentTitle(this.getHandler().getNotificationTitle(this.parameters));
        this.updateNotification();
    }

    /**
     * Marks the context as running in the foreground before ForegroundChecker is consulted.
     */
    public final void startWork() {
        ServiceContext serviceContext = this.getViewModel();
        if (serviceContext != null) {
            ForegroundNotifier foregroundNotifier = serviceContext.getForegroundNotifier();
            if (foregroundNotifier != null) {
                foregroundNotifier.setState(ServiceContext.RunningState.RunningInForeground);
            }
        }
        this.setFfmpegEngine(new ForegroundChecker(this));
        // If already in the foreground, only the running flag is raised; otherwise the parameters
        // are processed.
        if (ForegroundChecker.Companion.isInForeground()) {
            ServiceContext runningContext = this.getViewModel();
            if (runningContext != null) {
                FlagLiveData runningFlag = runningContext.getRunningFlag();
                if (runningFlag != null) {
                    runningFlag.setValue(Boolean.TRUE);
                }
            }
        } else {
            this.processParameters(this.parameters);
        }
    }

    @Override
    public void run() {
        try {
            // Acquire only when not already held, so repeated runs do not stack acquisitions. The
            // timeout of 10800000 ms is 3 hours.
            if (!this.getWakeLock().isHeld()) {
                this.getWakeLock().acquire(10800000L);
            }
            ServiceContext.RunningState runningState = this.getRunningState();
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
                    this.resetState();
                    break;
                }
            }
        }
        catch (Throwable throwable) {
            AppLogger.instance.logError(throwable);
            this.cancelJob();
        }
    }

    @Override
    public void onCancelled() {
        this.releaseWakeLock();
        // From API 29 the output is published through VideoFileHelper; older versions only update
        // the output file's path.
        if (Build.VERSION.SDK_INT >= 29) {
            VideoFileHelper.INSTANCE.publishVideo(this.getAppContext(), this.parameters.getOutput());
        } else {
            OutputFile outputFile = this.parameters.getOutput();
            outputFile.updatePath(this.parameters.getPath());
        }
    }

    @Override
    public void onCommand(String line) {
        try {
            // Progress lines are parsed only until onStarted sets hasStarted; later lines are
            // ignored.
            if (!this.hasStarted) {
                int progress = this.getProgress();
                int duration = this.getDuration(this.parameters);
                // The new progress is derived from the line, the previous progress and the job's
                // duration.
                this.setProgress(FfmpegOutputParser.parseProgress(line, progress, duration));
                this.setSizeLabel(FfmpegOutputParser.parseFileSize(line, this.getSizeLabel()));
                ServiceContext.RunningState runningState = this.getRunningState();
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
                        Preconditions.checkNotNull(status);
                        this.postStatus(status);
                        break;
                    }
                }
            }
        }
        catch (Exception exception) {
            AppLogger.instance.logError(exception);
            this.cancelJob();
        }
    }

    @Override
    public void onFinished() {
        // The wake lock is released before the state handling below.
        this.releaseWakeLock();
        ServiceContext.RunningState runningState = this.getRunningState();
        switch (runningState) {
            case RunningInBackground: {
                this.showProgressNotification();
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
        // Runs after every branch, unless runAndReport rethrows.
        this.getHandler().complete(this.parameters);
    }

    @Override
    public void onStarted() {
        this.hasStarted = true;
        ServiceContext.RunningState runningState = this.getRunningState();
        switch (runningState) {
            case RunningInBackground: {
                this.showForegroundNotification();
                break;
            }
            case Cancelled: {
                this.runAndReport();
                break;
            }
            // When neither in the background nor cancelled, the job is marked not running and
            // rescheduled with the same parameters.
            default: {
                this.markNotRunning();
                this.getHandler().reschedule(this.parameters);
                break;
            }
        }
    }
}
