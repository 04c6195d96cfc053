/*
 * Shows the video passed in the fragment arguments in a trimmer view. It then either hands the
 * chosen time range to the compression screen or runs the cut itself as a background task. The
 * arguments become a PageState held in a fragment-scoped CropViewModel, which also keeps a
 * compress-mode flag set by whichever button was pressed. Both buttons call the trimmer's save
 * action, which reports back through onTrimFinished, where that flag picks the route. The direct
 * path waits for the ad loader's callback before starting the worker, and on success navigates to
 * a playlist holding the new video. Trim errors are only logged.
 */
package com.obnonor.videocompress.ui.cut.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obnonor.videocompress.R
import com.obnonor.videocompress.ui.activity.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AdLoader
import unnamed.BackgroundChecker
import unnamed.BackgroundPolicy
import unnamed.BackgroundTaskWorker
import unnamed.CropViewModel
import unnamed.DateLabelFormatter
import unnamed.FragmentCutBinding
import unnamed.JobHandler
import unnamed.MainViewModel
import unnamed.MediaShareHelper
import unnamed.ModelHelper
import unnamed.NavigationHelper
import unnamed.PageState
import unnamed.TaskParams
import unnamed.VideoTrimListener
import unnamed.VideoTrimmerListener

class CutFragment : Fragment(), VideoTrimListener, VideoTrimmerListener {

    /**
     * Scoped to this fragment; it keeps the selected video and the compress-mode flag read by
     * onTrimFinished.
     */
    private lateinit var viewModel: CropViewModel
    /**
     * Obtained from the activity, so loading and state updates posted here are shared beyond this
     * screen.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls below rely on
     * that.
     */
    private var binding: FragmentCutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCutBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(CropViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding!!.setViewModel(viewModel)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // Turned off again at the end of onViewCreated, once the trimmer is configured.
        mainViewModel.loading.postValue(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        if (BackgroundPolicy.isSupported()) {
            // Both checks must pass before RunningInBackground is posted; otherwise the shared
            // state stays as it was.
            if (BackgroundChecker.canRunInBackground(requireContext())) {
                mainViewModel.state.postValue(MainViewModel.State.RunningInBackground)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments hold no video.
        val pageState: PageState = MediaShareHelper.INSTANCE.getVideoFromBundle(requireArguments())!!
        Timber.i("Cutting video: %s", pageState.path)
        Timber.i("Cutting video duration: %s", pageState.duration)
        Timber.i("Cutting video duration: %s", pageState.durationLabel)
        setSelectedVideo(pageState)
        setupTrimmer(pageState)
        mainViewModel.loading.postValue(false)
    }

    private fun setSelectedVideo(pageState: PageState) {
        viewModel.selectedVideo().setValue(pageState)
    }

    private fun setupTrimmer(pageState: PageState) {
        binding!!.videoTrimmer.apply {
            setOnTrimVideoListener(this@CutFragment)
            setOnVideoListener(this@CutFragment)
            // The uri string is preferred over the file path, and a null mimeType throws.
            setVideoURI(
                MediaShareHelper.INSTANCE.getShareUri(
                    requireContext(),
                    pageState.uriString ?: pageState.path!!,
                    pageState.id,
                    pageState.mimeType!!
                )
            )
            setVideoInformationVisibility(true)
            // The duration is in milliseconds and the conversion truncates, so 95,800 ms gives a
            // maximum of 95 and anything under 1,000 ms gives 0.
            setMaxDuration(TimeUnit.MILLISECONDS.toSeconds(pageState.duration).toInt())
            setMinDuration(2)
            setDestinationPath(ModelHelper.getOutputPath(requireContext()))
        }
        // The flag is stored before onSaveClicked so the later onTrimFinished callback knows which
        // button started the save.
        binding!!.compressButton.setOnClickListener {
            viewModel.setCompressMode(true)
            binding!!.videoTrimmer.onSaveClicked()
        }
        binding!!.saveButton.setOnClickListener {
            viewModel.setCompressMode(false)
            binding!!.videoTrimmer.onSaveClicked()
        }
    }

    /**
     * The trimmer reports an optional seek offset, the start and end points as strings, and the
     * cut duration; compress mode sends these on, otherwise the cut runs here.
     */
    override fun onTrimFinished(seek: String?, startPosition: String, endPosition: String, duration: Long) {
        if (viewModel.isCompressMode()) {
            navigateToCompression(seek, startPosition, endPosition, duration)
        } else {
            showAdThenCut(seek, startPosition, endPosition, duration)
        }
    }

    /**
     * Errors are only logged, and loading and navigation are left untouched.
     */
    override fun onError(message: String) {
        Timber.e("Error trimming video: %s", message)
    }

    override fun onTrimStarted() {}

    /**
     * The start and end are nullable here even though onTrimFinished always passes non-null
     * strings.
     */
    private fun showAdThenCut(seek: String?, startPosition: String?, endPosition: String?, duration: Long) {
        val pageState: PageState = viewModel.selectedVideo().value!!
        // The same cut duration fills the clone's duration, the task's duration and cutDuration;
        // the source prefers the file path over the uri string, the reverse of the trimmer's
        // order.
        val taskParams =
            TaskParams(
                pageState.run {
                    // The cloned PageState gets the cut duration, a label formatted from it and a
                    // new file name, describing the output video.
                    clone().apply {
                        this.duration = duration
                        durationLabel = DateLabelFormatter.formatDuration(duration)
                        fileName = ModelHelper.generateFileName()
                    }
                },
                pageState.path ?: pageState.uriString!!,
                size = pageState.size,
                outputFolder = ModelHelper.getOutputPath(requireContext()),
                type = TaskParams.TaskType.Cut,
                cutMode = true,
                startPoint = startPosition,
                duration = duration,
                seekOffset = seek,
                videoEndPoint = endPosition,
                cutDuration = duration
            )
        // The context taken now, as the ad can report after the fragment has left.
        val context = requireContext()
        // The cut task starts only when a non-null ad arrives; with null, nothing runs.
        val bannerCallback = AdLoader.Callback { ad ->
            if (ad != null) {
                startCutTask(context, taskParams)
            }
        }
        // The shared loading LiveData goes to the loader with this placement's tag.
        AdLoader.load(requireActivity(), mainViewModel.loading, bannerCallback, "LOAD_BANNER_CUT")
    }

    private fun startCutTask(context: Context, taskParams: TaskParams) {
        // The worker gets the notification title and icon, the shared view model, and a JobHandler
        // tied to MainActivity.
        BackgroundTaskWorker(
            context,
            context.getString(R.string.app_name),
            R.drawable.ic_notification,
            mainViewModel,
            object : JobHandler(context, MainActivity::class.java) {
                override fun onSuccess(parameters: TaskParams) {
                    // When the fragment is not resumed, super.onSuccess is skipped along with the
                    // navigation, not only the navigation.
                    lifecycleScope.launch {
                        // Ensure that UI interactions only happen when lifecycle is at least RESUMED state.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            super.onSuccess(parameters)
                            // The playlist contains just the new video, under the "playList" key.
                            val playList = mutableListOf(parameters.video)
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_cut_go_to_playlist,
                                bundleOf("playList" to playList)
                            )
                        }
                    }
                }
            },
            taskParams
        ).start()
    }

    private fun navigateToCompression(seek: String?, startPosition: String?, endPosition: String?, duration: Long) {
        // The unchanged selected video goes with CutMode true and the seek, start, end and
        // duration values, so the compression screen performs the cut.
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_cut_go_to_compression,
            bundleOf(
                "videoPojo" to viewModel.selectedVideo().value,
                "CutMode" to true,
                "CutSeek" to seek,
                "CutStart" to startPosition,
                "CutEnd" to endPosition,
                "CutDuration" to duration
            )
        )
    }

}
