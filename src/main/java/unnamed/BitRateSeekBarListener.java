package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.obnonor.videocompress.CustomCompressActivity;

/**
 * The bit rate seek bar of the custom compression tab: progress 0 to 90 is 10% to 100%;
 * each change shows the percent and renews the estimates.
 */
public final class BitRateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final CustomCompressActivity fragment;
    private final TextView percentText;

    public BitRateSeekBarListener(CustomCompressActivity fragment, TextView percentText) {
        this.fragment = fragment;
        this.percentText = percentText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset keeps the rate at 10% or more, e.g. progress 40 gives 50%.
        CustomCompressActivity.setBitRatePercent(fragment, progress + 10);
        percentText.setText(CustomCompressActivity.getBitRatePercent(fragment) + "%");
        // Runs on every change, whether from the user or from code, since fromUser is not checked.
        CustomCompressActivity.getEstimatedSize(fragment);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
