/*
 * Shows mosaic size options for a video passed in the fragment arguments and turns a tapped option
 * into a background mosaic task that runs after an ad loads. onCreateView inflates the binding and
 * raises the shared loading flag. onViewCreated stores the video, installs the adapter, observes
 * the option list and lowers the flag. A tap flows through processWithBanner to AdLoader, then to
 * BackgroundTaskWorker with parameters from createMosaicParameters, and on success to
 * openPlaylist.
 */
package com.obnonor.videocompress.ui.mosaic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.obnonor.videocompress.R
import com.obnonor.videocompress.ui.activity.MainActivity

import kotlinx.coroutines.launch

import unnamed.AdLoader
import unnamed.BackgroundTaskWorker
import unnamed.FragmentMosaicBinding
import unnamed.JobHandler
import unnamed.MainViewModel
import unnamed.MediaShareHelper
import unnamed.ModelHelper
import unnamed.MosaicAdapter
import unnamed.MosaicOption
import unnamed.MosaicViewModel
import unnamed.NavigationHelper
import unnamed.PageState
import unnamed.TaskParams

class MosaicFragment : Fragment() {

    // Shared with the hosting activity
    private val loadingViewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })

    val videoViewModel: MosaicViewModel by viewModels()

    private var binding: FragmentMosaicBinding? = null

    /**
     * Throws outside the window from onCreateView to onDestroyView, since binding is null there.
     */
    fun getBinding(): FragmentMosaicBinding {
        return binding!!
    }

    private fun setupOptionList() {
        // Each row tap hands its option to processWithBanner.
        getBinding().recyclerView.adapter = MosaicAdapter { processWithBanner(it) }
    }

    private fun observeMosaicList() {
        // The cast needs setupOptionList to have run first, which onViewCreated ensures by calling
        // it just before.
        videoViewModel.mosaicOptions.observe(viewLifecycleOwner) {
            (getBinding().recyclerView.adapter as MosaicAdapter).submitList(it)
        }
    }

    private fun loadVideoFromArguments() {
        val video = MediaShareHelper.INSTANCE.getVideoFromBundle(requireArguments())
        // processWithBanner reads this value and does nothing while it is null.
        videoViewModel.video.setValue(video)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMosaicBinding.inflate(inflater, container, false)
        getBinding().setViewModel(videoViewModel)
        getBinding().lifecycleOwner = viewLifecycleOwner
        // Raised here and lowered at the end of onViewCreated, so the flag covers the gap between
        // the two callbacks.
        loadingViewModel.loading.postValue(true)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadVideoFromArguments()
        setupOptionList()
        observeMosaicList()
        loadingViewModel.loading.postValue(false)
    }

    fun createMosaicParameters(video: PageState, mosaicOption: MosaicOption): TaskParams {
        // Throws if the video has no path.
        val inputPath = video.path!!
        val outputFolder = ModelHelper.getPicturesDirectory()
        val duration = video.duration
        val type = TaskParams.TaskType.Mosaic
        // The result is written as a PNG image
        val outputVideo = video.clone()
        outputVideo.mimeType = "image/png"
        outputVideo.fileName = ModelHelper.generateFileName()
        val mosaicWidth = mosaicOption.width
        val mosaicHeight = mosaicOption.height
        // The duration comes from the input video, and the mosaic size comes from the chosen
        // option.
        return TaskParams(
            video = outputVideo,
            inputPath = inputPath,
            type = type,
            duration = duration,
            outputFolder = outputFolder,
            mosaicWidth = mosaicWidth,
            mosaicHeight = mosaicHeight
        )
    }

    fun openPlaylist(parameters: TaskParams) {
        lifecycleScope.launch {
            // The state is checked once. If the task finishes while the fragment is not resumed,
            // navigation is skipped, not deferred.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // The playlist holds only the task's output entry.
                val playList = arrayListOf(parameters.video)
                NavigationHelper.navigate(
                    findNavController(),
                    R.id.action_mosaic_go_to_playlist,
                    bundleOf("playList" to playList)
                )
            }
        }
    }

    fun processWithBanner(option: MosaicOption) {
        val videoModel = videoViewModel.video.value
        // With no video loaded, a tap is ignored.
        if (videoModel != null) {
            val context = requireContext()
            // Success leads to the playlist screen; other outcomes are left to JobHandler.
            val gotoPlaylist = object : JobHandler(context, MainActivity::class.java) {
                override fun onSuccess(parameters: TaskParams) {
                    openPlaylist(parameters)
                }
            }
            // A null ad starts no task, so the tap then yields no mosaic.
            val onLoadBanner = AdLoader.Callback { ad ->
                ad?.let {
                    // The context taken at the tap, as the ad can report after the fragment has left.
                    BackgroundTaskWorker(
                        context,
                        context.getString(R.string.app_name),
                        R.drawable.ic_notification,
                        loadingViewModel,
                        gotoPlaylist,
                        createMosaicParameters(videoModel, option)
                    ).start()
                }
            }
            // The shared loading value and a placement tag go to AdLoader along with the activity.
            AdLoader.load(
                requireActivity(),
                loadingViewModel.loading,
                onLoadBanner,
                "LOAD_BANNER_MOSAIC"
            )
        }
    }
}
