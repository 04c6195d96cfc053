/*
 * Lets the user pick a playback speed for a shared video, previews it at that speed and starts a
 * fast-forward export. The seek bar writes its progress into the view model's speed, and an
 * observer turns that value into a percentage label and a restart of the preview. The export
 * button loads an ad first, and only a non-null ad result builds the task parameters and starts a
 * background worker. The worker reports its outcome back to this fragment through a listener.
 */
package com.obnonor.videocompress.ui.fastforward.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.obnonor.videocompress.R
import com.obnonor.videocompress.ui.activity.MainActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import unnamed.AdLoader
import unnamed.AdResult
import unnamed.BackgroundChecker
import unnamed.BackgroundPolicy
import unnamed.BackgroundTaskWorker
import unnamed.FastForwardViewModel
import unnamed.FragmentFastForwardBinding
import unnamed.MainViewModel
import unnamed.MediaShareHelper
import unnamed.ModelHelper
import unnamed.PageState
import unnamed.TaskParams

class FastForwardFragment : Fragment(), OnPreparedListener, OnCompletionListener {

    private var _binding: FragmentFastForwardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because the backing field is null.
     */
    val binding: FragmentFastForwardBinding
        get() = _binding!!
    private lateinit var video: PageState
    private lateinit var mainViewModel: MainViewModel
    private lateinit var viewModel: FastForwardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFastForwardBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(FastForwardViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // The loading flag is raised here and cleared at the end of onViewCreated, once the views
        // are wired.
        mainViewModel.loading.postValue(true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback before the player is released, and only if it is playing, so a paused or
        // unprepared view is not paused again.
        binding.videoView.takeIf { it.isPlaying }?.pause()
        binding.videoView.release()
        _binding = null
    }

    override fun onResume() {
        // An export still running while the app is in the background is reported to the main screen
        if (BackgroundPolicy.isSupported() && BackgroundChecker.canRunInBackground(requireContext())) {
            mainViewModel.state.postValue(MainViewModel.State.RunningInBackground)
        }
        super.onResume()
    }

    override fun onCompletion() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment cannot work without a video in its arguments, so a missing one throws here.
        video = MediaShareHelper.INSTANCE.getVideoFromBundle(requireArguments())!!

        setupSeekBar()
        observeViewModel()
        setupVideoView()

        mainViewModel.loading.postValue(false)
    }

    private fun observeViewModel() {
        // Each new seek bar value restarts the preview. For example, progress 15 gives a playback
        // speed of 1.5 and the label "50.0%", and progress 10 gives 1.0 and "0.0%".
        viewModel.speed.observe(viewLifecycleOwner) {
            // Seek bar progress is ten times the playback speed
            val selectedSpeed = it / 10F
            val speed = selectedSpeed - 1
            binding.speedSeekBar.indicator.contentView.findViewById<TextView>(R.id.isb_custom_progress).text =
                String.format("%s%%", (speed * 100).toString())
            // Playback is stopped before the speed is changed and then started again.
            if (binding.videoView.isPlaying) binding.videoView.stop()
            binding.videoView.setPlaybackSpeed(selectedSpeed)
            binding.videoView.start()
        }
    }

    fun setupVideoView() {
        binding.videoView.apply {
            setOnPreparedListener(this@FastForwardFragment)
            setOnCompletionListener(this@FastForwardFragment)
            setMedia(MediaShareHelper.INSTANCE.getShareUri(requireActivity(), video.path!!, video.id, video.mimeType!!))
            // Consumes every touch, so taps on the preview do not reach the player's own controls.
            setOnTouchListener { _, _ -> return@setOnTouchListener true }
        }
    }

    private fun setupSeekBar() {
        binding.speedSeekBar.apply {
            setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    // Fires on every step of a drag, so the preview restarts repeatedly while the
                    // user slides.
                    viewModel.speed.setValue(seekParams.progressFloat)
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }
            })

            // Only every other tick gets a speed label
            val tickTexts: MutableList<String> = arrayListOf()
            // This yields 17 ticks (0, 25, … 400). Multiples of 50 get a label, so i = 50 shows
            // "0.5x", while i = 25 shows an empty string.
            for (i in 0..400 step 25) {
                if (i % 10 == 0) {
                    tickTexts.add(String.format("%s%s", (i / 100f).toString(), "x"))
                } else {
                    tickTexts.add("")
                }
            }
            customTickTexts(tickTexts.toTypedArray())
        }

        binding.exportButton.setOnClickListener {
            // A progress of exactly 10 means normal speed, so no export is started.
            if (viewModel.speed.value != 10F) {
                startExport()
            }
        }
    }

    /**
     * Playback begins as soon as the media is ready, so the preview autoplays. Because
     * onCompletion is empty, playback stops at the end of the video.
     */
    override fun onPrepared() {
        binding.videoView.start()
    }

    fun startExport() {
        // Pausing the preview frees the screen while the ad and export run.
        binding.videoView.pause()
        // The context taken now, as the ad can report after the fragment has left.
        val context = requireContext()
        AdLoader.load(
            requireActivity(),
            mainViewModel.loading,
            object : AdLoader.Callback {
                override fun onResult(result: AdResult?) {
                    // A null ad result drops the export entirely; nothing is started.
                    result?.let {
                        // The same offset is shown in the label. For example, progress 25 gives
                        // (25 − 10) / 10 = 1.5 as the task speed.
                        val speed = ((viewModel.speed.value!!) - 10) / 10F
                        val parameters = TaskParams(
                            type = TaskParams.TaskType.FastForward,
                            codec = ModelHelper.getCodec(context),
                            inputPath = video.path!!,
                            duration = video.duration,
                            size = video.size,
                            mimeType = video.mimeType,
                            mediaId = video.id,
                            video = video
                                .clone()
                                .apply { outputPath = ModelHelper.createOutputPath() },
                            removeAudio = viewModel.removeAudio.value ?: false,
                            grayscale = viewModel.mute.value ?: false,
                            speed = speed,
                            compress = false
                        )
                        // The listener holds this fragment so that it can reload the preview on
                        // failure or navigate on success.
                        val exportListener = FastForwardFragmentExportListener(
                            this@FastForwardFragment,
                            context,
                            MainActivity::class.java
                        )

                        BackgroundTaskWorker(
                            context,
                            context.getString(R.string.app_name),
                            R.drawable.ic_notification,
                            mainViewModel,
                            exportListener,
                            parameters
                        )
                            .start()
                    }
                }
            }, "LOAD_BANNER_FASTFORWARD"
        )
    }
}
