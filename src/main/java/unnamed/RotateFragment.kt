package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch

abstract class RotateFragment : BaseFragment() {
    private var _binding: FragmentRotateBinding? = null
    private lateinit var viewModel: RotateViewModel
    private lateinit var mainViewModel: MainViewModel

    val binding: FragmentRotateBinding
        get() = _binding!!

    abstract fun getTitle(): String

    abstract fun getServiceClass(): Class<*>

    abstract fun getTitleResId(): Int

    abstract fun getTaskId(): Int

    abstract fun getOutputPath(): String

    abstract fun getDestinationId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(
            RotateViewModel::class.java
        )

        val binding = FragmentRotateBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RotateFragment.viewModel
        }
        this._binding = binding

        this.mainViewModel = ViewModelProvider(requireActivity()).get(
            MainViewModel::class.java
        )
        // Loading is switched on here and switched off in onViewCreated once the video and
        // previews are bound.
        mainViewModel.loading.k(true)
        return binding.root
    }

    override fun J0() {
        super.J0()
        // The binding is cleared when the view goes away; any access through binding after this
        // throws, because the getter force-unwraps it.
        _binding = null
    }

    override fun S0() {
        // The RunningInBackground state is posted only when processing is unavailable and the app
        // is not visible; otherwise the state is left unchanged.
        if (AppStatus.isAppProcessingUnavailable) {
            if (AppVisibility.isInBackground(requireContext())) {
                mainViewModel.state.k(MainViewModel.State.RunningInBackground)
            }
        }
        super.S0()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindVideo()
        bindPreviews()
        mainViewModel.loading.k(false)
    }

    fun bindPreviews() {
        // Without a video in arguments no previews are built and no click handlers are set.
        val video = viewModel.video.value ?: return

        previewRotation(
            binding.clockwiseVerticalFlip,
            ProcessParameters.Rotation.ClockwiseVerticalFlip,
            video,
            -90f,
            1
        )

        previewRotation(
            binding.clockwise,
            ProcessParameters.Rotation.Clockwise,
            video,
            90f
        )

        previewRotation(
            binding.counterClockwise,
            ProcessParameters.Rotation.CounterClockwise,
            video,
            -90f
        )

        previewRotation(
            binding.counterClockwiseVerticalFlip,
            ProcessParameters.Rotation.CounterClockwiseVerticalFlip,
            video,
            90f,
            1
        )
    }

    fun previewRotation(
        view: AppCompatImageView,
        rotation: ProcessParameters.Rotation,
        rotateBefore: VideoPojo,
        backgroundRotation: Float,
        orientation: Int = 0
    ) {
        val cornerRadius = resources.getDimensionPixelSize(
            R.dimen.cardview_cornerRadius
        )

        mD.a(this)
            .l()
            .Q0(rotateBefore.path)
            .f0(true)
            .g(vq.b)
            .d1(
                RotateTransformation(backgroundRotation, orientation),
                nb(),
                C60(
                    if (cornerRadius > 0) cornerRadius
                    else 0
                )
            )
            .z0(view)

        view.setOnClickListener {
            loadBanner(rotateBefore, rotation)
        }
    }

    fun loadBanner(rotateBefore: VideoPojo, rotation: ProcessParameters.Rotation) {
        AdLoader.load(
            requireActivity(),
            mainViewModel.loading,
            createCallback(rotateBefore, rotation),
            "LOAD_BANNER_ROTATE"
        )
    }

    fun createCallback(rotateBefore: VideoPojo, rotation: ProcessParameters.Rotation): AdCallbacks.OnComplete {
        return AdCallbacks.OnComplete { video ->
            if (video != null) {
                createRotateTask(
                    buildParameters(rotateBefore, rotation)
                ).start()
            }
        }
    }

    private fun bindVideo() {
        val video = getVideo()
        binding.viewModel?.video?.m(video)
    }

    @Suppress("DEPRECATION")
    fun getVideo(): VideoPojo? {
        val bundle = requireArguments()
        // From API 33 the typed getParcelable overload is used; older releases use the untyped,
        // deprecated one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "videoPojo",
                VideoPojo::class.java
            )
        } else {
            bundle.getParcelable(
                "videoPojo"
            )
        }
    }

    inner class RotateRequestListener(context: Context, cls: Class<*>) :
        ProcessListener(context, cls) {
        override fun onSuccess(parameters: ProcessParameters) {
            this@RotateFragment.lifecycleScope.launch {
                // The task may finish after the user has left this screen; navigating is done only
                // while the fragment is at least RESUMED, so a stopped fragment drops the result
                // instead of moving the navigation graph.
                if (this@RotateFragment.lifecycle.currentState
                        .isAtLeast(
                        Lifecycle.State.RESUMED
                    )
                ) {
                    // The base success handling runs only inside the same RESUMED check, so it is
                    // skipped along with navigation when the fragment is not in front.
                    super.onSuccess(parameters)

                    val resultUri = arrayListOf(
                        parameters.video
                    )

                    this@RotateFragment.findNavController().navigateTo(
                        getDestinationId(),
                        bundleOf(
                            "playList" to resultUri
                        )
                    )
                }
            }
        }
    }

    fun createRotateTask(bw: ProcessParameters): ProcessTask {
        return ProcessTask(
            requireContext(),
            getString(getTitleResId()),
            getTaskId(),
            mainViewModel,
            RotateRequestListener(
                requireContext(), getServiceClass()
            ),
            bw
        )
    }

    fun buildParameters(
        rotateBefore: VideoPojo,
        rotation: ProcessParameters.Rotation
    ): ProcessParameters {
        // The source path must be present; a video without a path throws here before any task is
        // created.
        val path = rotateBefore.path!!
        val title = getTitle()
        val startFrom = rotateBefore.startFrom
        // The processed video is a copy of the source carrying the output path
        val video = rotateBefore.clone()
        video.outputPath = getOutputPath()
        return ProcessParameters(
            video, path,
            operation = ProcessParameters.Operation.Rotate,
            rotation = rotation,
            startFrom = startFrom,
            title = title
        )
    }
}
