package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonor.videocompress.CustomCompressActivity;

/**
 * The scale seek bar of the custom compression tab: progress 0 to 90 is 10% to 100%;
 * each change shows the percent and renews the estimates.
 */
public final class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CustomCompressActivity fragment;
    private final TextView percentText;

    public ScaleSeekBarListener(CustomCompressActivity fragment, TextView percentText) {
        this.fragment = fragment;
        this.percentText = percentText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +10 maps progress 0..90 onto 10..100%, so the scale never reaches zero.
        CustomCompressActivity.setScalePercent(fragment, progress + 10);
        percentText.setText(CustomCompressActivity.getScalePercent(fragment) + "%");
        // Runs for every change, whether from the user or from code, since fromUser is ignored.
        CustomCompressActivity.getEstimatedSize(fragment);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
