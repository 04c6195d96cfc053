/*
 * Base for media tasks that turn TaskParams into an ffmpeg run and report on it. processParameters
 * resolves the output folder, which from API 29 becomes an app-specific external directory.
 * createProcessor then fixes the output location and picks a command for the task type, and
 * runEngine starts ffmpegEngine and stores the returned jobId. Progress reaches the user through
 * one shared notification, notificationBuilder posted under id 1400678, and through the optional
 * view model's LiveData. ffmpegEngine must be assigned before an engine run. Failures delete the
 * result file and cancel the notification and the job.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obnonor.videolibrary.application.MyApp
import timber.log.Timber
import unnamed.MainViewModel.State
import unnamed.TaskParams.TaskType
import java.io.File

abstract class MediaProcessingTask(
    val appContext: Context,
    private val appName: String,
    private val smallIcon: Int,
    val viewModel: MainViewModel?,
    val handler: JobHandler
) : ProcessingJob {

    /**
     * A partial wake lock tagged with the app name; it is released only through releaseWakeLock.
     */
    val wakeLock: PowerManager.WakeLock
    val notificationManager: NotificationManagerCompat

    /**
     * This holds the last builder made by createNotificationBuilder. While it is null,
     * updateNotification posts nothing and notifyProgressText first builds the cancelable
     * notification.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * The id returned by ffmpegEngine.run. It stays 0 until runEngine has run, and it is what
     * cancelJob and the notification's cancel action target.
     */
    private var jobId: Long = 0
    /**
     * A percentage drawn against a maximum of 100 in the notification bar and copied to the view
     * model by postStatus.
     */
    var progress: Int = 0
    var sizeLabel: String = "0KB"
    /**
     * If this is read before it is assigned, Kotlin throws UninitializedPropertyAccessException;
     * inside processParameters's try that ends in handleFailure.
     */
    lateinit var ffmpegEngine: FfmpegEngine

    init {
        val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$appName LockTag")
        notificationManager = NotificationManagerCompat.from(appContext)
    }

    /**
     * The wake lock is released before cancelling. Any exception from FfmpegEngine.cancel is
     * swallowed so callers such as handleFailure continue.
     */
    fun cancelJob() {
        releaseWakeLock()
        try {
            FfmpegEngine.cancel(jobId)
        } catch (e: Exception) {
        }
    }

    /**
     * Always returns -1, so the running job's id has to be read from jobId. Any exception from
     * path setup, command building or an engine start made inside the try goes to handleFailure.
     */
    fun processParameters(parameters: TaskParams): Long {
        try {
            // Rotation and fast forward name the folder on the output item (video.outputPath).
            if (parameters.outputFolder == null) parameters.outputFolder = parameters.video.outputPath
            // From API 29 on, the output folder is where the media store entry goes, and the output
            // name is numbered in the app-specific external directory of that name; the folder
            // must be non-null or this throws and the task fails.
            if (Build.VERSION.SDK_INT >= 29) {
                // The media store relative path keeps the plain folder name, because outputFolder
                // is replaced by an absolute directory below.
                parameters.video.relativePath = parameters.outputFolder
                val outputDir =
                    appContext.getExternalFilesDir(parameters.outputFolder!!)
                if (outputDir != null) {
                    // A failed mkdir is only logged, and the directory's path is used regardless.
                    if (!outputDir.exists() && !outputDir.mkdir()) {
                        Timber.d("Failed to create directory: %s", outputDir.absolutePath)
                    }
                    val absolutePath = outputDir.absolutePath
                    if (absolutePath != null) {
                        parameters.outputFolder = absolutePath
                    }
                }
            }

            // This step runs after the folder is resolved, so the output path is built under the
            // absolute directory and outputLocation is stored before any engine run.
            val cmd = createProcessor(parameters)
            // For MP3 extraction the input is probed first, and the engine starts only when the
            // probe info shows an audio stream. Null info or no audio stream ends the task through
            // completeTask.
            if (parameters.type == TaskType.ExtractMP3) {
                val probe = MediaProbe()
                probe.probeFile(
                    appContext,
                    parameters.inputPath
                ) { info ->
                    if (info != null) {
                        if (FfmpegOutputParser.hasAudioStream(info)) {
                            runEngine(cmd, parameters)
                        } else {
                            Timber.d("File has no audio streams")
                            completeTask()
                        }
                    } else {
                        completeTask()
                    }
                }
            } else {
                runEngine(cmd, parameters)
            }
        } catch (e: Exception) {
            Timber.e(e, "Params: %s", parameters)
            handleFailure(parameters)
        }
        return -1
    }

    /**
     * Replaces the shared builder with a full, non-ongoing bar whose tap opens the handler's
     * playlist intent, then posts it under the shared id.
     */
    fun showSuccessNotification(parameters: TaskParams) {
        val builder = createNotificationBuilder(false)
        builder.apply {
            setProgress(100, 100, false)
            setContentText(handler.getTitle())
            setStyle(NotificationCompat.BigTextStyle().bigText(handler.getTitle()))
            setOngoing(false)
            setUsesChronometer(false)
            setAutoCancel(true)
            setContentIntent(handler.playlistIntent(parameters))
        }
        updateNotification()
    }

    /**
     * Every post uses id 1400678, so each post replaces the one before and cancel(1400678) removes
     * it.
     */
    fun updateNotification() {
        notificationBuilder?.let { notificationManager.notify(1400678, it.build()) }
    }

    /**
     * Puts the view model into loading with progress 0 and the handler's status title. postValue
     * allows this to run off the main thread.
     */
    fun resetState(parameters: TaskParams) {
        viewModel?.apply {
            loading.postValue(true)
            message.postValue(handler.getStatusTitle(parameters))
            progress.postValue(0)
        }
    }

    /**
     * The first call creates the cancelable notification. Later calls change only the text and,
     * for determinate types, the bar; for example, progress 42 is shown as 42 of 100.
     */
    fun notifyProgressText(
        parameters: TaskParams,
        text: String?
    ) {
        if (notificationBuilder == null) {
            showCancelableNotification(parameters, text)
        }
        notificationBuilder?.let {
            if (!parameters.type.isIndeterminate) {
                it.setProgress(100, progress, false)
            }
            it.setContentText(text)
            it.setStyle(NotificationCompat.BigTextStyle().bigText(text))
            updateNotification()
        }
    }

    fun postStatus(text: String) {
        viewModel?.apply {
            // The label is needed because, inside apply, progress would name the view model's own
            // field instead of this task's value.
            progress.postValue(this@MediaProcessingTask.progress)
            message.postValue(text)
        }
    }

    /**
     * On API 29+ the video is inserted through VideoFileHelper, under the path's file name, and its
     * uri string is used, falling back to the raw path; below 29 any existing file at the path is
     * deleted first so the output replaces it.
     */
    fun resolveOutputPath(video: PageState, path: String): String = if (Build.VERSION.SDK_INT >= 29) {
        video.title = File(path).name
        VideoFileHelper.INSTANCE.insertMediaEntry(appContext, video, path)
        video.uri?.toString() ?: path
    } else {
        val file = File(path)
        if (file.exists() && !file.delete()) {
            Timber.d("Failed to delete file: %s", file.absolutePath)
        }
        file.absolutePath
    }

    /**
     * outputFolder must be set by now, or the !! throws. startFrom is truncated to Int for the
     * name. For Mosaic, a path ending in out.mp4 becomes out.png, and a path not ending in .mp4
     * keeps its ending and gains .png.
     */
    fun createProcessor(parameters: TaskParams): FfmpegCommand {
        val useMp3 = parameters.type == TaskType.ExtractMP3
        val path = ModelHelper.buildOutputPath(
            parameters.outputFolder!!,
            parameters.inputPath,
            parameters.startFrom.toInt(),
            useMp3
        )
        // The mosaic is a picture.
        parameters.outputLocation =
            resolveOutputPath(
                parameters.video,
                if (parameters.type == TaskType.Mosaic) path.removeSuffix(".mp4") + ".png" else path
            )
        // This when is an expression with no else branch, so it must cover every TaskType.
        return when (parameters.type) {
            TaskType.Compress -> FfmpegArgsBuilder(appContext, parameters)
            TaskType.Crop -> CropCommand(appContext, parameters)
            TaskType.Mosaic -> MosaicCommand(appContext, parameters)
            TaskType.Rotate -> RotateCommand(appContext, parameters)
            TaskType.Cut -> CutCommand(appContext, parameters)
            TaskType.ExtractMP3 -> ExtractMp3Command(appContext, parameters)
            TaskType.Info -> InfoCommand(appContext, parameters)
            TaskType.FastForward -> TempoFfmpegCommand(
                appContext,
                parameters
            )
        }
    }

    /**
     * Indeterminate types get a spinning bar and the rest an empty 0-of-100 bar. The cancel action
     * carries the jobId current at build time. It also lowers loading and marks the view model as
     * running in the background.
     */
    fun showCancelableNotification(parameters: TaskParams, text: String?) {
        createNotificationBuilder(parameters.type.isIndeterminate).apply {
            setContentText(text)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            addAction(
                DrawableResources.baseline_clear_black_24,
                appContext.getString(StringResources.cancel),
                handler.cancelIntent(jobId)
            )
            setSubText(handler.getStatusTitle(parameters))
        }
        viewModel?.apply {
            loading.postValue(false)
            state.postValue(State.RunningInBackground)
        }
        updateNotification()
    }

    /**
     * Deletes only when resultFilePath names an existing file; on API 29+ removal goes through
     * the media store entry of the output instead of the File.
     */
    fun deleteResultFile(parameters: TaskParams) {
        val path = parameters.resultFilePath
        val file = path?.let {
            File(path).takeIf { it.exists() }
        }
        if (file != null) {
            // On API 29 and up, errors from the media store delete are logged and swallowed.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    VideoFileHelper.INSTANCE.deleteMediaEntry(appContext, parameters.video)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else if (!file.delete()) {
                Timber.d("Failed to delete file: %s", path)
            }
        }
    }

    /**
     * Each call overwrites jobId, so cancelJob reaches only the latest run.
     */
    fun runEngine(cmd: FfmpegCommand, parameters: TaskParams) {
        jobId = ffmpegEngine.run(cmd.buildArgs(), parameters.type.tag)
    }

    /**
     * Falls back to RunningInForeground when there is no view model or its state holds no value
     * yet.
     */
    fun getRunningState(): State = viewModel?.state?.value ?: State.RunningInForeground

    /**
     * An explicit cutDuration wins. Otherwise a positive speed scales duration through
     * FfmpegOutputParser, and a zero or negative speed leaves duration unchanged.
     */
    fun getDuration(parameters: TaskParams): Long = if (parameters.cutDuration != null) {
        parameters.cutDuration!!
    } else if (parameters.speed > 0f) {
        FfmpegOutputParser.scaleDurationBy(parameters.duration, parameters.speed)
    } else {
        parameters.duration
    }

    /**
     * The notification and the wake lock are cleared first, then the failure is reported.
     */
    fun completeTask() {
        cancelNotificationAndLock()
        finishProcessing()
    }

    fun cancelNotificationAndLock() {
        notificationManager.cancel(1400678)
        releaseWakeLock()
    }

    /**
     * Ends a task that ran nothing: the loading state is lowered and the handler is told that no
     * result came.
     */
    fun finishProcessing() {
        markNotRunning()
        handler.onFailure()
    }

    /**
     * Unlike completeTask, this neither lowers loading nor calls handler.onFailure. Exceptions
     * from cancelling are swallowed.
     */
    fun handleFailure(parameters: TaskParams) {
        deleteResultFile(parameters)
        try {
            notificationManager.cancel(1400678)
            cancelJob()
        } catch (e: Exception) {
        }
    }

    fun markNotRunning() {
        viewModel?.loading?.postValue(false)
    }

    /**
     * withProgress true gives setProgress(0, 0, true), an indeterminate bar, and false gives (100,
     * 100, false), a full bar. The builder is stored as notificationBuilder, so later updates
     * change this same one.
     */
    fun createNotificationBuilder(withProgress: Boolean): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(appContext, MyApp.myAppInfo.channelId)
        builder.setAutoCancel(true)
        builder.setSmallIcon(smallIcon)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setProgress(if (withProgress) 0 else 100, if (withProgress) 0 else 100, withProgress)
        builder.setContentTitle(appName)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)
        builder.setWhen(0L)
        notificationBuilder = builder
        return builder
    }

    /**
     * The isHeld check avoids the exception WakeLock.release throws when the lock is not held, so
     * repeated release paths are fine.
     */
    fun releaseWakeLock() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    companion object
}
