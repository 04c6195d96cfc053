/*
 * Forwards each click on the compress button to CustomCompressActivity.triggerCompress with the
 * activity given at construction. The listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.obnonor.videocompress.CustomCompressActivity;

/**
 * The compress button of the custom compression tab.
 */
public final class CompressButtonClickListener implements View.OnClickListener {
    private final CustomCompressActivity fragment;

    public CompressButtonClickListener(CustomCompressActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CustomCompressActivity.triggerCompress(fragment);
    }
}
