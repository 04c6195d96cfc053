package com.obnonor.videocompress.ui.cut.fragment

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
import unnamed.AdLoader
import unnamed.AdsManager
import unnamed.AppLogger
import unnamed.BackgroundChecker
import unnamed.BackgroundPolicy
import unnamed.CutCompletionHandler
import unnamed.CutViewModel
import unnamed.DateLabelFormatter
import unnamed.FragmentCutBinding
import unnamed.MainViewModel
import unnamed.ModelHelper
import unnamed.PageState
import unnamed.TaskParameters
import unnamed.TaskRunner
import unnamed.VideoTrimListener
import unnamed.VideoTrimmerListener
import unnamed.VideoUtils
import unnamed.safeNavigate

/**
 * Cut screen. Same flow as cropping, but for a time range: the range goes either to compression or
 * to a cut task that starts after an ad.
 */
class CutFragment : Fragment(), VideoTrimListener, VideoTrimmerListener {

    private lateinit var viewModel: CutViewModel
    private lateinit var mainViewModel: MainViewModel

    private var binding: FragmentCutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCutBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(CutViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding!!.setViewModel(viewModel)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // Raised here and lowered at the end of onViewCreated.
        mainViewModel.loading().k(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The status is set before super.onResume(), matching the crop screen.
     */
    override fun onResume() {
        if (BackgroundPolicy.isSupported()) {
            if (BackgroundChecker.canRunInBackground(requireContext())) {
                mainViewModel.appStatus().k(MainViewModel.AppStatus.RunningInBackground)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the arguments carry no video.
        val pageState: PageState = VideoUtils.getVideoArgument(requireArguments())!!
        AppLogger.info("Cutting video: %s", pageState.path)
        AppLogger.info("Cutting video duration: %s", pageState.duration)
        AppLogger.info("Cutting video duration: %s", pageState.durationText)
        setSelectedVideo(pageState)
        setupTrimmer(pageState)
        mainViewModel.loading().k(false)
    }

    private fun setSelectedVideo(pageState: PageState) {
        viewModel.selectedVideo().m(pageState)
    }

    private fun setupTrimmer(pageState: PageState) {
        binding!!.videoTrimmer.apply {
            A(this@CutFragment)
            B(this@CutFragment)
            M(
                VideoUtils.buildVideoUri(
                    requireContext(),
                    pageState.uriString ?: pageState.path!!,
                    pageState.size,
                    pageState.mimeType!!
                )
            )
            L(true)
            // The duration is in milliseconds and is truncated to whole seconds, for example
            // 12,900 ms becomes 12.
            y(TimeUnit.MILLISECONDS.toSeconds(pageState.duration).toInt())
            z(2)
            x(ModelHelper.getOutputPath(requireContext()))
        }
        // Both buttons start the same trim. The stored mode decides in onTrimFinished whether
        // compression follows or a cut task runs.
        binding!!.compressButton.setOnClickListener {
            viewModel.setCompressMode(true)
            binding!!.videoTrimmer.w()
        }
        binding!!.saveButton.setOnClickListener {
            viewModel.setCompressMode(false)
            binding!!.videoTrimmer.w()
        }
    }

    override fun onTrimFinished(seek: String?, startPosition: String, endPosition: String, duration: Long) {
        if (viewModel.isCompressMode()) {
            navigateToCompression(seek, startPosition, endPosition, duration)
        } else {
            showAdThenCut(seek, startPosition, endPosition, duration)
        }
    }

    /**
     * Trim errors are only logged. Nothing is shown to the user and the loading state is not
     * changed.
     */
    override fun onError(message: String) {
        AppLogger.error("Error trimming video: %s", message)
    }

    override fun onTrimStarted() {}

    private fun showAdThenCut(seek: String?, startPosition: String?, endPosition: String?, duration: Long) {
        val pageState: PageState = viewModel.selectedVideo().e()!!
        val notificationData =
            TaskParameters(
                pageState.run {
                    // The clone takes the trimmed duration, its formatted text and a new file
                    // name. The selected video stays unchanged.
                    clone().apply {
                        this.duration = duration
                        durationText = DateLabelFormatter.formatDuration(duration)
                        fileName = ModelHelper.generateFileName()
                    }
                },
                pageState.path!!,
                originalSize = pageState.size,
                compressionModel = ModelHelper.getOutputPath(requireContext()),
                type = TaskParameters.Type.Cut,
                cutMode = true,
                startPoint = startPosition,
                duration = duration,
                seekOffset = seek,
                videoEndPoint = endPosition,
                cutEnd = duration
            )
        val bannerCallback = AdLoader.Callback { ad ->
            if (ad != null) {
                // The cut task starts only when a non-null ad arrives.
                showNotification(notificationData)
            }
        }
        AdsManager.showAd(requireActivity(), mainViewModel.loading(), bannerCallback, "LOAD_BANNER_CUT")
    }

    private fun showNotification(notificationData: TaskParameters) {
        TaskRunner(
            requireContext(),
            getString(R.string.app_name),
            R.drawable.ic_notification,
            mainViewModel,
            object : CutCompletionHandler(requireContext(), MainActivity::class.java) {
                override fun onTaskComplete(parameters: TaskParameters) {
                    // The result is applied only while the screen is resumed. A completion that
                    // arrives after the user has left is dropped, so no navigation runs from a
                    // screen that is not visible.
                    lifecycleScope.launch {
                        // Ensure that UI interactions only happen when lifecycle is at least RESUMED state.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            super.onTaskComplete(parameters)
                            val playList = mutableListOf(parameters.video)
                            findNavController().safeNavigate(
                                R.id.action_cut_go_to_playlist,
                                bundleOf("playList" to playList)
                            )
                        }
                    }
                }
            },
            notificationData
        ).start()
    }

    /**
     * The compression screen must read these same keys to apply the cut range.
     */
    private fun navigateToCompression(seek: String?, startPosition: String?, endPosition: String?, duration: Long) {
        findNavController().safeNavigate(
            R.id.action_cut_go_to_compression,
            bundleOf(
                "videoPojo" to viewModel.selectedVideo().e(),
                "CutMode" to true,
                "CutSeek" to seek,
                "CutStart" to startPosition,
                "CutEnd" to endPosition,
                "CutDuration" to duration
            )
        )
    }

}
