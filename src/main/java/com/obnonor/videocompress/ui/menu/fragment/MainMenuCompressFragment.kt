package com.obnonor.videocompress.ui.menu.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.obnonor.videocompress.R
import com.obnonor.videocompress.ui.activity.MainActivity

import java.io.File

import kotlinx.coroutines.launch

import timber.log.Timber

import unnamed.AdLoader
import unnamed.BackgroundChecker
import unnamed.BackgroundPolicy
import unnamed.BackgroundTaskWorker
import unnamed.DialogUtils
import unnamed.FfmpegOutputParser
import unnamed.JobHandler
import unnamed.MainMenuAdapter
import unnamed.MainMenuCompressBinding
import unnamed.MainViewModel
import unnamed.MediaProbe
import unnamed.MediaShareHelper
import unnamed.MenuAction
import unnamed.MenuViewModel
import unnamed.ModelHelper
import unnamed.NavigationHelper
import unnamed.PageState
import unnamed.TaskParams
import unnamed.VideoFileHelper

/**
 * Provides the logic on how to handle selection for menu item.
 */
class MainMenuCompressFragment: Fragment() {

    var binding: MainMenuCompressBinding? = null
    lateinit var mainViewModel: MainViewModel
    lateinit var viewModel: MenuViewModel

    /**
     * Returns a view binding to the correct layout.
     */
    fun requireBinding(): MainMenuCompressBinding = binding!!

    /**
     * Sets up the menu adapter and observes for changes inside view model.
     * Once that is done we make the request to update video info.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter has to be attached before observeViewModel, because the observer casts the
        // recycler view's adapter to MainMenuAdapter.
        setupMenuAdapter()
        // The observer is registered before the info load, so the video published by saveVideoInfo
        // rebuilds the menu.
        observeViewModel()
        loadVideoThumbnail()
    }

    /**
     * Makes request to load video info once the fragment is at least created.
     */
    fun loadVideoThumbnail() {
        val videoPojo = viewModel.getVideo().value
        if(videoPojo != null) {
            lifecycleScope.launch {
                // The load only starts while the fragment's lifecycle is at least CREATED.
                if(lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val videoPath = videoPojo.path
                    // Without a path nothing is loaded, and the progress indicator is not hidden
                    // here.
                    if (videoPath != null) {
                        MediaProbe().probeFile(requireContext(), videoPath) { mediaInfo ->
                            saveVideoInfo(videoPojo, mediaInfo, videoPath)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the main view model as running in background when background processing is enabled and running.
     */
    override fun onResume() {
        // The background state is only set when background processing is both enabled and
        // currently running.
        if (BackgroundPolicy.isSupported() && BackgroundChecker.canRunInBackground(requireContext())) {
            mainViewModel.state.postValue(MainViewModel.State.RunningInBackground)
        }
        super.onResume()
    }

    /**
     * This function is used in order to confirm delete action with dialog
     */
    fun confirmDelete(videoPojo: PageState) {
        DialogUtils.showConfirmation(requireContext(), R.string.confirmation, R.string.are_you_sure_you_want_to_delete_this_file, { _ -> deleteVideoFile(videoPojo) }, null)
    }

    /**
     * Updates video pojo so it does contain thumbnail and video info.
     * @param videoPojo object send to view model so it will contain all information needed to update view.
     * @param mediaInfo needed to populate video metadata
     * @param videoPath - video path used to load metadata when it is missing.
     */
    fun saveVideoInfo(videoPojo: PageState, mediaInfo: String?, videoPath: String?) {
        // With a null info string, the size, bitrate, rotation, frame rate and codec fields are
        // left as they were.
        if (mediaInfo != null) {
            val resolution = FfmpegOutputParser.parseResolution(mediaInfo)
            videoPojo.width = resolution.width
            videoPojo.bitrate = FfmpegOutputParser.parseBitrate(mediaInfo)
            videoPojo.rotation = FfmpegOutputParser.parseRotation(mediaInfo)
            videoPojo.height = resolution.height
            videoPojo.frameRate = FfmpegOutputParser.parseFrameRate(mediaInfo)
            videoPojo.codec = FfmpegOutputParser.parseCodec(mediaInfo)
        }

        val metadata = videoPojo.metadata
        // Metadata is loaded again when it is missing entirely or when it has no thumbnail.
        if(metadata == null || videoPojo.metadata?.thumbnail == null) {
            MediaProbe().extractVideoInfo(requireContext(), videoPath, videoPojo)
        }

        // The updated video is published so the menu observer rebuilds the available actions.
        viewModel.getVideo().postValue(videoPojo)
        mainViewModel.loading.postValue(false)
    }

    /**
     * Deletes the video file and navigates up.
     */
    fun deleteVideoFile(videoPojo: PageState) {
        val videoFilePath = videoPojo.path
        // The path must be non-null here. The view only navigates up when the file was actually
        // deleted.
        if (File(videoFilePath!!).delete()) {
            // The media scan after a delete only runs below Android Q.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                VideoFileHelper.scanFile(requireContext(), videoPojo) { path, uri ->
                    Timber.d("scan after delete done successfully!")
                }
            }
            navigateUp()
        }
    }

    /**
     * Basic navigateUp method.
     */
    fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Navigates to playlist which shows the given videos.
     */
    fun navigateToPlaylist(list: List<PageState>) {
        NavigationHelper.navigate(findNavController(), R.id.action_menu_go_to_playlist, bundleOf("playList" to list))
    }

    /**
     * Shows the banner and then starts MP3 extraction when the video has audio.
     */
    fun requestMp3Extraction() {
        // The video must already be set; this is reached only from onMenuItemSelected after its
        // null check.
        val videoPojo = viewModel.getVideo().value!!
        // Without audio nothing happens, not even the ad.
        if (videoPojo.hasAudio()) {
            AdLoader.load(requireActivity(), mainViewModel.loading, { result ->
                if (result != null) {
                    extractMp3(videoPojo)
                }
            }, "LOAD_BANNER_MP3")
        }
    }

    /**
     * Makes video navigation so user can perform action on video.
     * @param videoPojo video which user wants to use in action.
     * @param navigationActionId action id which is performed by user.
     */
    fun navigateWithVideo(navigationActionId: Int, videoPojo: PageState) {
        NavigationHelper.navigate(findNavController(), navigationActionId, bundleOf("videoPojo" to videoPojo))
    }

    /**
     * Method will process that MP3 conversion was asked.
     * @param videoPojo - video to process in service to extract MP3
     */
    private fun extractMp3(videoPojo: PageState) {
        val videoPath: String = videoPojo.path!!
        val outputPath = ModelHelper.getOutputPath(requireContext())
        val duration = videoPojo.duration
        val taskType = TaskParams.TaskType.ExtractMP3

        // The MP3 mime type and a new file name are set on the object returned by clone, not on
        // videoPojo.
        val pojo = videoPojo.clone().apply {
            mimeType = "audio/mp3"
            fileName = ModelHelper.generateFileName()
        }

        // The duration of the source video is passed along with the output type ExtractMP3.
        val taskParams = TaskParams(video = pojo, inputPath = videoPath,
            type = taskType, duration = duration, mimeType = "audio/mp3", outputFolder = outputPath)

        // opens the playlist with the extracted audio once processing is finished
        val redirectToActivity = object : JobHandler(requireContext(), MainActivity::class.java) {

            override fun onSuccess(parameters: TaskParams) {
                super.onSuccess(parameters)
                // The finished result is opened in the playlist as a one-item list.
                navigateToPlaylist(arrayListOf(parameters.video))
            }
        }

        // The task reports its state through mainViewModel and uses redirectToActivity when
        // processing finishes.
        BackgroundTaskWorker(requireContext(), getString(R.string.app_name), R.drawable.ic_notification, mainViewModel, redirectToActivity, taskParams).start()
    }

    /**
     * Method is used in order to initialise view models.
     */
    fun initViewModels() {
        // The menu view model is scoped to this fragment, while the main view model is shared
        // across the activity.
        viewModel = ViewModelProvider(this).get(MenuViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        //put the video from arguments to our view model, without that view model does not have video pojo.
        val videoPojo = MediaShareHelper.INSTANCE.getVideoFromBundle(requireArguments())
        viewModel.getVideo().setValue(videoPojo)
    }

    /**
     * This method will handle share action from user.
     */
    fun startShare() {
        val videoPojo = viewModel.getVideo().value!!
        AdLoader.load(requireActivity(), mainViewModel.loading, { result ->
            if (result != null) {
                val context = requireContext()
                // Both the path and the mime type must be non-null, or this throws.
                val intent = MediaShareHelper.INSTANCE.createShareIntent(context, videoPojo.path!!, videoPojo.id, videoPojo.mimeType!!, getString(R.string.share_your_video))
                startActivity(intent)
            }
        }, "LOAD_BANNER_SHARE")
    }

    /**
     * Dispatches the action selected by user.
     * @param itemSelectedFromMenu user menu action.
     */
    fun onMenuItemSelected(itemSelectedFromMenu: MenuAction) {
        val videoPojo = viewModel.getVideo().value
        if(videoPojo != null) {
            // Every action needs loaded metadata; without it the user only gets a toast and
            // nothing else happens.
            if (videoPojo.metadata != null) {
                // The progress indicator is shown or hidden according to the chosen action before
                // it is dispatched.
                mainViewModel.loading.postValue(itemSelectedFromMenu.showsProgress())
                when (itemSelectedFromMenu) {
                    MenuAction.Crop -> {
                        navigateWithVideo(R.id.action_menu_go_to_crop, videoPojo)
                    }
                    MenuAction.Cut -> {
                        navigateWithVideo(R.id.action_menu_go_to_cut, videoPojo)
                    }
                    MenuAction.Play -> {
                        navigateToPlaylist(arrayListOf(videoPojo))
                    }
                    MenuAction.Mp3 -> {
                        requestMp3Extraction()
                    }
                    MenuAction.Rotate -> {
                        navigateWithVideo(R.id.action_menu_go_to_rotation, videoPojo)
                    }
                    MenuAction.FastForward -> {
                        navigateWithVideo(R.id.action_menu_go_to_fast_forward, videoPojo)
                    }
                    MenuAction.Share -> {
                        startShare()
                    }
                    MenuAction.Delete-> {
                        confirmDelete(videoPojo)
                    }
                    MenuAction.Compress-> {
                        navigateWithVideo(R.id.action_menu_go_to_compression, videoPojo)
                    }
                }
            } else {
                Toast.makeText(requireContext(), "Error loading file....", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * This function will bind menu adapter to recycler view.
     */
    private fun setupMenuAdapter() {
        val listAdapter = MainMenuAdapter() { action ->
            onMenuItemSelected(action)
            // The adapter's callback expects a Unit result.
            Unit
        }
        requireBinding().menuRecyclerView.adapter = listAdapter
    }

    /**
     * This method is used in order to bind view model to layout file.
     */
    fun bindViewModel() {
        requireBinding().apply {
            setViewModel(this@MainMenuCompressFragment.viewModel)
            setLifecycleOwner(viewLifecycleOwner)
            // The progress indicator stays visible until saveVideoInfo hides it once the video
            // info is handled.
            mainViewModel.loading.postValue(true)
        }
    }

    /**
     * This function inflates the view, initialise view models.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding has to be created before initViewModels and bindViewModel run, because
        // bindViewModel reads it through requireBinding.
        binding = MainMenuCompressBinding.inflate(inflater, container, false)
        // The view models have to be set before bindViewModel, which reads both lateinit fields.
        initViewModels()
        bindViewModel()
        return requireBinding().root
    }

    /**
     * Releases the view binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super.onDestroyView(). From here on requireBinding throws until onCreateView
        // inflates a new binding.
        binding = null
    }

    /**
     * Observes the video and updates the menu items available for it.
     */
    private fun observeViewModel() {
        viewModel.getVideo().observe(viewLifecycleOwner) { videoPojo ->
            if (videoPojo != null) {
                // The list keeps the order of MenuAction.entries, minus the skipped items.
                val menuItems = mutableListOf<MenuAction>()
                //we do not want to extract MP3 from files that do not contain any sound
                for(item in MenuAction.entries) {
                    when(item) {
                        MenuAction.Mp3->{
                            // Inside the for loop, continue skips the add below, so Mp3 is left
                            // out for videos without audio.
                            if(!videoPojo.hasAudio()) continue
                        }
                        MenuAction.Delete-> {
                            // Delete is never offered on Android Q and above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                continue
                        }
                        else -> {}
                    }
                    menuItems.add(item)
                }

                // This cast relies on setupMenuAdapter having already run in onViewCreated.
                val listAdapter = requireBinding().menuRecyclerView.adapter as MainMenuAdapter
                listAdapter.setItems(menuItems)
            }
        }
    }
}
