/*
 * Shows the video passed in the fragment arguments in a cropper view. It then either hands the
 * chosen crop rectangle to the compression screen or runs the crop itself as a background task.
 * The arguments become a PageState held in the fragment-scoped CropViewModel, which also keeps a
 * compress-mode flag set by whichever button was pressed. Both buttons call the cropper's save
 * action, which reports back through onCropFinished, where that flag picks the route. The direct
 * path waits for the ad loader's callback before starting the worker, and on success navigates to
 * a playlist holding the new video.
 */
package com.obnonor.videocompress.ui.crop.fragment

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
import kotlinx.coroutines.launch
import unnamed.AdLoader
import unnamed.BackgroundChecker
import unnamed.BackgroundPolicy
import unnamed.BackgroundTaskWorker
import unnamed.CropViewModel
import unnamed.FragmentCropBinding
import unnamed.JobHandler
import unnamed.MainViewModel
import unnamed.MediaShareHelper
import unnamed.ModelHelper
import unnamed.NavigationHelper
import unnamed.PageState
import unnamed.TaskParams
import unnamed.VideoCropListener
import unnamed.VideoSize

class CropFragment : Fragment(), VideoCropListener {

    /**
     * Scoped to this fragment; it holds the selected video and the compress-mode flag that
     * onCropFinished reads once the cropper reports.
     */
    private lateinit var viewModel: CropViewModel
    /**
     * Obtained from the activity, so the loading and state values posted here are shared with the
     * activity and its other fragments.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Set only between onCreateView and onDestroyView; every binding!! below assumes the view
     * still exists.
     */
    private var binding: FragmentCropBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCropBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(CropViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding!!.setViewModel(viewModel)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // Loading is switched on here and back off at the end of onViewCreated, after the cropper
        // has been given its video.
        mainViewModel.loading.postValue(true)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        // RunningInBackground is posted only when both checks pass; otherwise the shared state is
        // left unchanged.
        if (BackgroundPolicy.isSupported()) {
            if (BackgroundChecker.canRunInBackground(requireContext())) {
                mainViewModel.state.postValue(MainViewModel.State.RunningInBackground)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must carry a video, since a null result throws here.
        val pageState = MediaShareHelper.INSTANCE.getVideoFromBundle(requireArguments())!!
        setSelectedVideo(pageState)
        setupCropper(pageState)
        mainViewModel.loading.postValue(false)
    }

    private fun setSelectedVideo(pageState: PageState) {
        viewModel.selectedVideo().setValue(pageState)
    }

    private fun setupCropper(pageState: PageState) {
        // The uri string wins over the file path when both are set, and mimeType must be non-null.
        val videoUri = MediaShareHelper.INSTANCE.getShareUri(
            requireContext(),
            pageState.uriString ?: pageState.path!!,
            pageState.id,
            pageState.mimeType!!
        )

        with(binding!!.videoCropper) {
            setVideoURI(videoUri)
            setOnCropVideoListener(this@CropFragment)
            // Limits the crop aspect ratio to the range 0.3 to 3.
            setMinMaxRatios(0.3f, 3f)
            setDestinationPath(ModelHelper.getOutputPath(requireContext()))
        }

        // The flag is set before onSaveClicked so that onCropFinished, reached later through the
        // listener, knows which button started the save.
        binding!!.compressButton.setOnClickListener {
            viewModel.setCompressMode(true)
            binding!!.videoCropper.onSaveClicked()
        }

        binding!!.saveButton.setOnClickListener {
            viewModel.setCompressMode(false)
            binding!!.videoCropper.onSaveClicked()
        }
    }

    /**
     * Called by the cropper with the crop size and its offset; compress mode defers the work to
     * the compression screen, otherwise the crop runs here.
     */
    override fun onCropFinished(width: Long, height: Long, x: Int, y: Int) {
        if (viewModel.isCompressMode()) {
            navigateToCompression(width, height, x, y)
        } else {
            showAdThenCrop(width, height, x, y)
        }
    }

    private fun showAdThenCrop(width: Long, height: Long, x: Int, y: Int) {
        val pageState: PageState = viewModel.selectedVideo().value!!
        // The label joins the two numbers, so a 720 by 480 crop is labelled "720x480".
        val croppedSize = VideoSize("${width}x$height", width, height)

        // The source argument prefers the file path over the uri string, the reverse of the order
        // used for the cropper's uri; the task gets both the cropped size and the rectangle.
        val taskParams =
            TaskParams(
                pageState.run {
                    // The cloned PageState, given the cropped resolution and a newly generated
                    // file name, describes the output video.
                    clone().apply {
                        resolution = croppedSize
                        fileName = ModelHelper.generateFileName()
                    }
                },
                pageState.path ?: pageState.uriString!!,
                compressedSize = croppedSize,
                type = TaskParams.TaskType.Crop,
                duration = pageState.duration,
                outputFolder = ModelHelper.getOutputPath(requireContext()),
                size = pageState.size,
                cropMode = true,
                cropWidth = width,
                cropHeight = height,
                cropX = x,
                cropY = y
            )
        // The context taken now, as the ad can report after the fragment has left.
        val context = requireContext()
        // The crop task starts only when a non-null ad is delivered; with null, nothing is
        // started.
        val bannerCallback = AdLoader.Callback { ad ->
            if (ad != null) {
                startCropTask(context, taskParams)
            }
        }
        // The shared loading LiveData is passed in along with a tag for this placement.
        AdLoader.load(requireActivity(), mainViewModel.loading, bannerCallback, "LOAD_BANNER_CROP")
    }

    private fun startCropTask(context: Context, taskParams: TaskParams) {
        // The worker receives the app name and notification icon for its notification, the shared
        // view model, and a JobHandler tied to MainActivity.
        BackgroundTaskWorker(
            context,
            context.getString(R.string.app_name),
            R.drawable.ic_notification,
            mainViewModel,
            object : JobHandler(context, MainActivity::class.java) {
                override fun onSuccess(parameters: TaskParams) {
                    // The check below also skips super.onSuccess, so when the fragment is not
                    // resumed neither the handler's own success handling nor the navigation
                    // happens.
                    lifecycleScope.launch {
                        // Ensure that UI interactions only happen when lifecycle is at least RESUMED state.
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            super.onSuccess(parameters)
                            // The playlist holds just the one new video under the "playList" key.
                            val playList = arrayListOf(parameters.video)
                            NavigationHelper.navigate(
                                findNavController(),
                                R.id.action_crop_go_to_playlist,
                                bundleOf("playList" to playList)
                            )
                        }
                    }
                }
            },
            taskParams
        ).start()
    }

    private fun navigateToCompression(width: Long, height: Long, x: Int, y: Int) {
        // The unchanged selected video is sent with CropMode true and the crop size and offset, so
        // the compression screen can apply the crop itself.
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_crop_go_to_compression,
            bundleOf(
                "videoPojo" to viewModel.selectedVideo().value,
                "CropMode" to true,
                "CropWidth" to width,
                "CropHeight" to height,
                "CropX" to x,
                "CropY" to y
            )
        )
    }

}
