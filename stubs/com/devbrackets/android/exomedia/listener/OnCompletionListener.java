// Stand-in for ExoMedia's listener (com.devbrackets.android:exomedia 5.0.0 is served,
// but not its androidx.media3 1.1.0 dependencies, so it cannot run here).
package com.devbrackets.android.exomedia.listener;

/** Told when the video view reaches the end of its media. */
public interface OnCompletionListener {
    void onCompletion();
}
