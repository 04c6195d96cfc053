package unnamed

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
import androidx.recyclerview.widget.RecyclerView
import com.obnonor.videocompress.R
import com.obnonor.videocompress.ui.activity.MainActivity
import kotlinx.coroutines.launch

/**
 * The high and low quality tabs of the compression screen (argument "highQuality"): a list of
 * output resolutions, from the video's own down to 240 lines, each with its bit rate and
 * estimated size. A tap compresses to that option.
 */
class QualityCompressionFragment : Fragment() {

    /** One output resolution with its video bit rate (kbit/s) and estimated size (bytes). */
    data class CompressionOption(val resolution: VideoSize, val videoBitrate: Long, val estimatedSize: Long)

    private var binding: CompressionListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CompressionListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flags = ViewModelProvider(requireParentFragment()).get(FlagViewModel::class.java)
        // A missing "highQuality" argument reads as false, the low quality tab.
        val highQuality = requireArguments().getBoolean("highQuality")
        // With no page state yet, the list gets no adapter and stays empty.
        val pageState = flags.pageState.value ?: return
        // A tap always compresses audio too.
        binding!!.recyclerView.adapter = OptionAdapter(options(pageState, highQuality)) { option ->
            startCompression(flags, option.resolution, option.videoBitrate, true)
        }
    }

    /**
     * The video's resolution (its crop, if any) and the usual heights below it, keeping the
     * aspect ratio with even sizes. The bit rate follows the pixel area of the whole frame's rate:
     * a half of it for high quality, a quarter for low quality.
     */
    private fun options(pageState: PageState, highQuality: Boolean): List<CompressionOption> {
        val frame = VideoSize("${pageState.width}x${pageState.height}", pageState.width, pageState.height)
        val source = pageState.resolution ?: frame
        // Without a probed bit rate, the file's average rate (bytes * 8 / ms = kbit/s).
        val frameBitrate = if (pageState.bitrate > 0) pageState.bitrate else pageState.size * 8 / maxOf(1L, pageState.duration)
        // The source height comes first, then only the standard heights below it. For example,
        // 1080 gives 1080, 720, 480, 360, 240.
        val heights = (listOf(source.height) + listOf(1080L, 720L, 480L, 360L, 240L).filter { it < source.height }).distinct()
        // A zero source height leaves only 0 in the list, which this filter drops, so the list is
        // empty.
        return heights.filter { it > 0 }.map { height ->
            val width = source.width * height / source.height / 2 * 2
            val size = VideoSize("${width}x$height", width, height)
            // High quality halves the scaled rate and low quality quarters it. For example, 2,000
            // kbit/s at the same area gives 1,000 or 500.
            val bitrate = FfmpegOutputParser.scaleByArea(frame, size, frameBitrate) / (if (highQuality) 2 else 4)
            CompressionOption(size, bitrate, FfmpegOutputParser.estimateSizeBytes(bitrate, pageState.duration, pageState.hasAudio()))
        }
    }

    private class OptionAdapter(
        private val options: List<CompressionOption>,
        private val onClick: (CompressionOption) -> Unit
    ) : RecyclerView.Adapter<OptionAdapter.Holder>() {

        class Holder(val binding: CompressionListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CompressionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val option = options[position]
            holder.binding.resolution.text = option.resolution.resolution
            holder.binding.size.text = ModelHelper.formatSize(option.estimatedSize)
            holder.binding.root.setOnClickListener { onClick(option) }
        }
    }
}

/**
 * Starts the compression of the compression screen's video to [resolution] at [videoBitrate]
 * kbit/s, with the switches of its options header and the cut range or crop rectangle it was
 * opened with. The result opens in the playlist, only while this screen is resumed.
 */
fun Fragment.startCompression(flags: FlagViewModel, resolution: VideoSize, videoBitrate: Long, compressAudio: Boolean) {
    // Throws if the screen has no video; callers run this only once a page state exists.
    val pageState = flags.pageState.value!!
    val mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    // The output item is a clone, so the new resolution and file name are set on the copy.
    val parameters = TaskParams(
        pageState.clone().apply {
            this.resolution = resolution
            fileName = ModelHelper.generateFileName()
        },
        pageState.path!!,
        type = TaskParams.TaskType.Compress,
        duration = pageState.duration,
        outputFolder = ModelHelper.getOutputPath(requireContext()),
        size = pageState.size,
        mimeType = pageState.mimeType,
        mediaId = pageState.id,
        compressedSize = resolution,
        videoBitrate = videoBitrate,
        compressAudio = compressAudio,
        removeAudio = flags.removeAudio.value == true,
        grayscale = flags.grayscale.value == true,
        cutMode = flags.cutMode,
        seekOffset = flags.cutSeek,
        startPoint = flags.cutStart,
        videoEndPoint = flags.cutEnd,
        cutDuration = if (flags.cutMode) flags.cutDuration else null,
        cropMode = flags.cropMode,
        cropWidth = flags.cropWidth,
        cropHeight = flags.cropHeight,
        cropX = flags.cropX,
        cropY = flags.cropY
    )
    // The work runs in the background worker; this function returns at once.
    BackgroundTaskWorker(
        requireContext(),
        getString(R.string.app_name),
        R.drawable.ic_notification,
        mainViewModel,
        object : JobHandler(requireContext(), MainActivity::class.java) {
            override fun onSuccess(parameters: TaskParams) {
                // lifecycleScope runs on the main thread and is cancelled once the fragment is
                // destroyed.
                lifecycleScope.launch {
                    // If the screen is not resumed at success, neither the base handling nor the
                    // navigation to the playlist runs.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        super.onSuccess(parameters)
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_compression_go_to_playlist,
                            bundleOf("playList" to arrayListOf(parameters.video))
                        )
                    }
                }
            }
        },
        parameters
    ).start()
}
