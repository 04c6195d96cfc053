package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * The play list: lists the videos or audio files given under "playList" and plays the one chosen,
 * the first one when the screen opens.
 */
class PreviewFragment : Fragment() {

    /**
     * Set between onCreateView and onDestroyView only; outside that window it is null.
     */
    var binding: PreviewBinding? = null

    /**
     * Throws if called while no view exists, for example from a callback after onDestroyView.
     */
    fun requireBinding(): PreviewBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PreviewBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "playList" argument the list is empty and nothing plays.
        val playList: List<PageState> = MediaShareHelper.INSTANCE.getPlaylistFromBundle(arguments) ?: emptyList()
        val adapter = PlayListAdapter { video -> play(video) }
        requireBinding().playList.recyclerView.adapter = adapter
        adapter.setItems(playList)
        // Plays the first entry as the screen opens; an empty list plays nothing.
        playList.firstOrNull()?.let { play(it) }
    }

    /**
     * Plays the given video or audio file in the player.
     */
    fun play(video: PageState) {
        requireBinding().videoView.apply {
            // A task's output is known by its media store uri from API 29 on, as other screens read it.
            setVideoPath(video.uriString ?: video.path)
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are gone, while the fragment itself may live on.
        binding = null
    }
}
