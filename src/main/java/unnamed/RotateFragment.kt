/*
 * Shows four rotated previews of one source video and, when one is tapped, starts a background
 * rotate job and then navigates to a subclass-chosen destination once it succeeds. onCreateView
 * inflates the binding, gets a fragment-scoped and an activity-scoped view model, and turns the
 * shared loading flag on; onViewCreated stores the "videoPojo" argument in the view model, draws
 * the previews and turns loading off. A tap goes through AdLoader, whose callback builds
 * TaskParams and starts a BackgroundTaskWorker. That worker reports back through
 * RotateRequestListener. Subclasses supply the title, icon, activity class, output path and
 * destination id.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obnonor.videolibrary.R
import kotlinx.coroutines.launch

abstract class RotateFragment : Fragment() {
    private var _binding: FragmentRotateBinding? = null
    private lateinit var viewModel: RotateViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding: FragmentRotateBinding
        get() = _binding!!

    abstract fun getTitle(): String

    abstract fun getActivityClass(): Class<*>

    abstract fun getTitleResId(): Int

    abstract fun getSmallIconResId(): Int

    abstract fun getOutputPath(): String

    abstract fun getDestinationId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, while mainViewModel below is scoped to the activity, so loading
        // and state are shared with the activity's other screens.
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
        // Paired with the false posted at the end of onViewCreated.
        mainViewModel.loading.postValue(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // RunningInBackground is posted only when both checks pass, and before super.onResume
        // runs.
        if (BackgroundPolicy.isSupported()) {
            if (BackgroundChecker.canRunInBackground(requireContext())) {
                mainViewModel.state.postValue(MainViewModel.State.RunningInBackground)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before bindPreviews, which reads viewModel.video and returns early, drawing
        // nothing, when it is still null.
        bindVideo()
        bindPreviews()
        mainViewModel.loading.postValue(false)
    }

    fun bindPreviews() {
        val video = viewModel.video.value ?: return

        // Flip variants pass orientation 1 to RotateTransformation; plain rotations keep the
        // default 0. For example, ClockwiseVerticalFlip previews at -90 degrees with orientation
        // 1, while Clockwise uses 90 degrees.
        previewRotation(
            binding.clockwiseVerticalFlip,
            TaskParams.Rotation.ClockwiseVerticalFlip,
            video,
            -90f,
            1
        )

        previewRotation(
            binding.clockwise,
            TaskParams.Rotation.Clockwise,
            video,
            90f
        )

        previewRotation(
            binding.counterClockwise,
            TaskParams.Rotation.CounterClockwise,
            video,
            -90f
        )

        previewRotation(
            binding.counterClockwiseVerticalFlip,
            TaskParams.Rotation.CounterClockwiseVerticalFlip,
            video,
            90f,
            1
        )
    }

    fun previewRotation(
        view: AppCompatImageView,
        rotation: TaskParams.Rotation,
        rotateBefore: PageState,
        degrees: Float,
        orientation: Int = 0
    ) {
        // A negative dimension is clamped to 0 before it reaches RoundedCorners.
        val cornerRadius = resources.getDimensionPixelSize(
            R.dimen.cardview_cornerRadius
        )

        // Memory and disk caching are turned off, so each preview is decoded from the source path
        // again; the rotation is applied before center-cropping.
        Glide.with(this)
            .asBitmap()
            .load(rotateBefore.path)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .transform(
                RotateTransformation(degrees, orientation),
                CenterCrop(),
                RoundedCorners(
                    if (cornerRadius > 0) cornerRadius
                    else 0
                )
            )
            .into(view)

        view.setOnClickListener {
            loadBanner(rotateBefore, rotation)
        }
    }

    fun loadBanner(rotateBefore: PageState, rotation: TaskParams.Rotation) {
        AdLoader.load(
            requireActivity(),
            mainViewModel.loading,
            createCallback(rotateBefore, rotation),
            "LOAD_BANNER_ROTATE"
        )
    }

    fun createCallback(rotateBefore: PageState, rotation: TaskParams.Rotation): AdLoader.Callback {
        // The rotate task starts only for a non-null result; a null result drops the tap silently.
        return AdLoader.Callback { result ->
            if (result != null) {
                createRotateTask(
                    buildParameters(rotateBefore, rotation)
                ).start()
            }
        }
    }

    /**
     * The view model reached through the binding is the same instance assigned in onCreateView.
     */
    private fun bindVideo() {
        val video = getVideo()
        binding.viewModel?.video?.setValue(video)
    }

    @Suppress("DEPRECATION")
    fun getVideo(): PageState? {
        val bundle = requireArguments()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "videoPojo",
                PageState::class.java
            )
        } else {
            bundle.getParcelable(
                "videoPojo"
            )
        }
    }

    inner class RotateRequestListener(context: Context, cls: Class<*>) :
        JobHandler(context, cls) {
        override fun onSuccess(parameters: TaskParams) {
            // If the fragment is not resumed when the job finishes, the result is dropped: neither
            // the base onSuccess nor navigation runs.
            this@RotateFragment.lifecycleScope.launch {
                if (this@RotateFragment.lifecycle.currentState
                        .isAtLeast(
                        Lifecycle.State.RESUMED
                    )
                ) {
                    super.onSuccess(parameters)

                    // The list holds one entry, the cloned video that carries the output path from
                    // buildParameters.
                    val playList = arrayListOf(
                        parameters.video
                    )

                    NavigationHelper.navigate(
                        this@RotateFragment.findNavController(),
                        getDestinationId(),
                        bundleOf(
                            "playList" to playList
                        )
                    )
                }
            }
        }
    }

    /**
     * Each tap builds a new worker with its own listener, which holds a reference to this
     * fragment.
     */
    fun createRotateTask(parameters: TaskParams): BackgroundTaskWorker {
        return BackgroundTaskWorker(
            requireContext(),
            getString(getTitleResId()),
            getSmallIconResId(),
            mainViewModel,
            RotateRequestListener(
                requireContext(), getActivityClass()
            ),
            parameters
        )
    }

    fun buildParameters(
        rotateBefore: PageState,
        rotation: TaskParams.Rotation
    ): TaskParams {
        // The source path must be non-null; otherwise this throws before any task is created.
        val path = rotateBefore.path!!
        val title = getTitle()
        val startFrom = rotateBefore.startFrom
        // The processed video is a copy of the source carrying the output path
        val video = rotateBefore.clone()
        video.outputPath = getOutputPath()
        return TaskParams(
            video, path,
            type = TaskParams.TaskType.Rotate,
            rotation = rotation,
            duration = rotateBefore.duration,
            startFrom = startFrom,
            title = title
        )
    }
}
