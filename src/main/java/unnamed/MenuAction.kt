package unnamed

import androidx.annotation.DrawableRes

import com.obnonor.videocompress.R

/**
 * The actions of the video menu, in the order they are shown.
 */
enum class MenuAction(@DrawableRes val icon: Int) {
    /**
     * Renaming a constant changes its on-screen label, since the menu item shows name().
     */
    Crop(R.drawable.btn_crop),
    Cut(R.drawable.btn_cut_compress),
    Play(R.drawable.btn_play),
    Mp3(R.drawable.btn_mp3),
    Rotate(R.drawable.btn_rotate),
    FastForward(R.drawable.fast_forward),
    Share(R.drawable.btn_share),
    Delete(R.drawable.btn_delete),
    Compress(R.drawable.btn_compress);

    /**
     * True for the actions that open a screen which loads the video and hides the progress itself.
     */
    fun showsProgress(): Boolean = this == Crop || this == Cut || this == Rotate || this == FastForward
}
