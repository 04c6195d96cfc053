// Stand-in for ExoMedia's VideoView (com.devbrackets.android:exomedia 5.0.0 is served, but
// not its androidx.media3 1.1.0 dependencies, so it cannot run here), backed by the platform
// android.widget.VideoView; only the members the app calls.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/** A video view whose playback speed can be changed once the media is prepared. */
public class VideoView extends android.widget.VideoView {
    private MediaPlayer player;
    private OnPreparedListener preparedListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = mp;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion());
    }

    public void setMedia(Uri uri) {
        player = null;
        setVideoURI(uri);
    }

    /** Applies the speed to the prepared player; false while nothing is prepared. */
    public boolean setPlaybackSpeed(float speed) {
        if (player == null) {
            return false;
        }
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Stops the playback and goes back to the start; start() plays again. */
    public void stop() {
        pause();
        seekTo(0);
    }

    public void release() {
        stopPlayback();
        player = null;
    }
}
