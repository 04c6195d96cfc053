// Stand-in for ExoMedia's listener (com.devbrackets.android:exomedia, not served by any registry here).
package com.devbrackets.android.exomedia.listener;

/** Told when the video view's media is ready to play. */
public interface OnPreparedListener {
    void onPrepared();
}
