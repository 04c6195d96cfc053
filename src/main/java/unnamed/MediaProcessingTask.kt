package unnamed

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.obnonor.videolibrary.application.MyApp
import unnamed.TaskParams.TaskType
import unnamed.ViewModelState.RunMode
import java.io.File

abstract class MediaProcessingTask(
    val appContext: Context,
    private val appName: String,
    private val smallIcon: Int,
    val viewModel: ViewModelState?,
    val handler: HandlerState
) : ProcessingJob {

    val wakeLock: PowerManager.WakeLock
    val notificationManager: LU

    private var notificationBuilder: IU.e? = null
    private var jobId: Long = 0
    var progress: Int = 0
    var sizeLabel: String = "0KB"
    lateinit var ffmpegEngine: FfmpegEngine

    init {
        val pm = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$appName LockTag")
        notificationManager = LU.d(appContext)
    }

    /**
     * Lock is released before cancelling so a cancel error cannot leave it held.
     */
    fun cancelJob() {
        releaseWakeLock()
        try {
            FfmpegEngine.cancel(jobId)
        } catch (e: Exception) {
        }
    }

    fun processParameters(parameters: TaskParams): Long {
        try {
            // From API 29 on, output goes under the app-specific external directory named by
            // outputState; directory must be non-null or this throws and the task fails.
            if (Build.VERSION.SDK_INT >= 29) {
                val outputDir =
                    appContext.getExternalFilesDir(parameters.outputState.directory!!)
                if (outputDir != null) {
                    // A failed mkdir is only logged; processing still continues with that path.
                    if (!outputDir.exists() && !outputDir.mkdir()) {
                        AppLogger.logFormat("Failed to create directory: %s", outputDir.absolutePath)
                    }
                    val absolutePath = outputDir.absolutePath
                    if (absolutePath != null) {
                        parameters.outputDirectory = absolutePath
                    }
                }
            }

            // Built before branching so the output location is resolved and the command exists
            // even when MP3 extraction later finds no audio.
            val cmd = createProcessor(parameters)
            if (parameters.type == TaskType.ExtractMP3) {
                val extractor = Mp3Extractor()
                extractor.extract(
                    appContext,
                    parameters.inputPath
                ) { audioPath ->
                    if (audioPath != null) {
                        // Without an audio stream the engine is never started and the task
                        // finishes as complete rather than as a failure.
                        if (MediaUtils.hasAudioStream(audioPath)) {
                            runEngine(cmd, parameters)
                        } else {
                            AppLogger.log("File has no audio streams")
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
            AppLogger.logErrorFormat(e, "Params: %s", parameters)
            handleFailure(parameters)
        }
        // Always returns -1; the engine job id is kept in jobId by runEngine, not returned here.
        return -1
    }

    fun showProgressNotification() {
        val builder = createNotificationBuilder(false)
        builder.apply {
            r(100, 100, false)
            i(handler.getTitle())
            t(IU.c().h(handler.getTitle()))
            o(false)
            v(false)
            e(true)
        }
        updateNotification()
    }

    fun updateNotification() {
        // Does nothing until a builder has been created; all calls share the id 1400678, so each
        // update replaces the same notification.
        notificationBuilder?.let { notificationManager.f(1400678, it.b()) }
    }

    fun resetState() {
        viewModel?.apply {
            running.k(true)
            title.k(handler.getStatusTitle())
            progress.k(0)
        }
    }

    fun notifyProgressText(
        parameters: TaskParams,
        text: String?
    ) {
        // The first text update lazily creates the cancelable notification, which also moves the
        // view model into background mode.
        if (notificationBuilder == null) {
            showCancelableNotification(parameters, text)
        }
        notificationBuilder?.let {
            // Indeterminate task types keep their indeterminate bar; only others get the progress
            // value out of 100.
            if (!parameters.type.isIndeterminate) {
                it.r(100, progress, false)
            }
            it.i(text)
            it.t(IU.c().h(text))
            updateNotification()
        }
    }

    fun postStatus(text: String) {
        viewModel?.apply {
            progress.k(this@MediaProcessingTask.progress)
            title.k(text)
        }
    }

    /**
     * On API 29+ the video is inserted through VideoFileHelper and its uri string is used, falling
     * back to the raw path; below 29 any existing file at the path is deleted first so the output
     * replaces it.
     */
    fun resolveOutputPath(state: PageState, path: String): String = if (Build.VERSION.SDK_INT >= 29) {
        VideoFileHelper.insertVideo(appContext, state, path)
        state.uri?.toString() ?: path
    } else {
        val file = File(path)
        if (file.exists() && !file.delete()) {
            AppLogger.logFormat("Failed to delete file: %s", file.absolutePath)
        }
        file.absolutePath
    }

    fun createProcessor(parameters: TaskParams): FfmpegCommand {
        val useMp3 = parameters.type == TaskType.ExtractMP3
        parameters.outputLocation =
            resolveOutputPath(
                parameters.outputState,
                ModelHelper.buildOutputPath(
                    parameters.outputName,
                    parameters.inputPath,
                    parameters.outputSuffix,
                    useMp3
                )
            )
        return when (parameters.type) {
            TaskType.Compress -> FfmpegArgsBuilder(appContext, parameters)
            TaskType.Crop -> CropCommand(appContext, parameters)
            TaskType.Mosaic -> MosaicCommand(appContext, parameters)
            TaskType.Rotate -> RotateCommand(appContext, parameters)
            TaskType.Cut -> CutCommand(appContext, parameters)
            TaskType.ExtractMP3 -> ExtractMp3Command(appContext, parameters)
            TaskType.Info -> InfoCommand(appContext, parameters)
            TaskType.FastForward -> FastForwardCommand(
                appContext,
                parameters
            )
        }
    }

    fun showCancelableNotification(parameters: TaskParams, text: String?) {
        createNotificationBuilder(parameters.type.isIndeterminate).apply {
            i(text)
            t(IU.c().h(text))
            a(
                DrawableResources.baseline_clear_black_24,
                appContext.getString(StringResources.cancel),
                handler.cancelIntent(jobId)
            )
            u(handler.getStatusTitle())
        }
        viewModel?.apply {
            running.k(false)
            mode.k(RunMode.RunningInBackground)
        }
        updateNotification()
    }

    /**
     * Deletes only when resultFilePath names an existing file; on API 29+ removal goes through
     * outputState instead of the File.
     */
    fun deleteInputFile(parameters: TaskParams) {
        val path = parameters.resultFilePath
        val file = path?.let {
            File(path).takeIf { it.exists() }
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    VideoFileHelper.deleteVideo(appContext, parameters.outputState)
                } catch (e: Exception) {
                    AppLogger.logError(e)
                }
            } else if (!file.delete()) {
                AppLogger.logFormat("Failed to delete file: %s", path)
            }
        }
    }

    fun runEngine(cmd: FfmpegCommand, parameters: TaskParams) {
        jobId = ffmpegEngine.run(cmd.buildArgs(), parameters.type.tag)
    }

    /**
     * With no view model the task counts as running in the foreground.
     */
    fun getRunningState(): RunMode = viewModel?.mode?.e() ?: RunMode.RunningInForeground

    /**
     * A fixed duration wins; otherwise a positive speed scales the duration, and zero or negative
     * speed leaves it unchanged.
     */
    fun getDuration(parameters: TaskParams): Long = if (parameters.hasFixedDuration) {
        parameters.fixedDuration!!
    } else if (parameters.speed > 0f) {
        MediaUtils.scaledDuration(parameters.duration, parameters.speed)
    } else {
        parameters.duration
    }

    fun completeTask() {
        cancelNotificationAndLock()
        finishProcessing()
    }

    /**
     * Any error while cancelling the notification or the job is swallowed so failure handling
     * always reaches its end.
     */
    fun handleFailure(parameters: TaskParams) {
        deleteInputFile(parameters)
        try {
            notificationManager.b(1400678)
            cancelJob()
        } catch (e: Exception) {
        }
    }

    fun markNotRunning() {
        viewModel?.running?.k(false)
    }

    fun createNotificationBuilder(withProgress: Boolean): IU.e {
        val builder = IU.e(appContext, MyApp.instance.channelId)
        builder.e(true)
        builder.s(smallIcon)
        builder.q(1)
        builder.f("msg")
        // With withProgress the bar is indeterminate with max 0; otherwise it is a full bar, 100
        // of 100.
        builder.r(0, if (withProgress) 0 else 100, withProgress)
        builder.j(appName)
        builder.p(true)
        builder.o(true)
        builder.w(0L)
        // Each new builder replaces the stored one, so later updates apply to the most recent
        // notification.
        notificationBuilder = builder
        return builder
    }

    /**
     * Guarded because releasing an unheld wake lock throws.
     */
    fun releaseWakeLock() {
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    companion object
}
