/*
 * Lets the user choose a time range of a video and reports it as seek, start and end strings.
 * setVideoURI reads the duration with MediaMetadataRetriever. initRange runs from onVideoPrepared
 * only when that read gave 0, and it runs again on every onValueChanged. Thumb moves update
 * startPosition and endPosition, which stay at least minDuration apart, and show them as clock
 * text. A tap on the video frame toggles playback, and playbackCheck stops it at the range end by
 * posting itself again every 100 ms while the video plays.
 */
package com.video.trimmer.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obnonor.videocompress.R;

import java.util.Locale;

import timber.log.Timber;
import unnamed.RangeSeekBarListener;
import unnamed.UiThreadExecutor;
import unnamed.VideoTrimListener;
import unnamed.VideoTrimmerListener;

/**
 * Plays a video above its frame strip, on which two thumbs choose the range to keep. Save reports
 * the range to the {@link VideoTrimListener} instead of cutting the file itself.
 */
public final class VideoTrimmer extends FrameLayout implements RangeSeekBarListener {
    private final VideoView videoView;
    private final TimeLineView timeLineView;
    private final RangeSeekBarView rangeSeekBarView;
    private final TextView videoInformation;

    private VideoTrimListener trimListener;
    private VideoTrimmerListener videoListener;
    private String destinationPath;
    /** All positions are in milliseconds, the duration limits in seconds. */
    private long duration;
    private long startPosition;
    private long endPosition;
    private int maxDuration;
    private int minDuration;

    /** While playing, stops the video at the end of the range. */
    private final Runnable playbackCheck = new Runnable() {
        @Override
        public void run() {
            // Once the video is not playing the check stops posting itself; togglePlayback starts
            // it again on the next play.
            if (videoView.isPlaying()) {
                if (videoView.getCurrentPosition() >= endPosition) {
                    videoView.pause();
                    videoView.seekTo((int) startPosition);
                } else {
                    UiThreadExecutor.INSTANCE.executeDelayed("", this, 100L);
                }
            }
        }
    };

    public VideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_trimmer, this, true);
        videoView = findViewById(R.id.video_view);
        timeLineView = findViewById(R.id.time_line_view);
        rangeSeekBarView = findViewById(R.id.range_seek_bar_view);
        videoInformation = findViewById(R.id.video_information);
        rangeSeekBarView.addListener(this);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        // At the video's natural end the position returns to the range start.
        videoView.setOnCompletionListener(mp -> videoView.seekTo((int) startPosition));
        findViewById(R.id.video_frame).setOnClickListener(v -> togglePlayback());
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        trimListener = listener;
    }

    public void setOnVideoListener(VideoTrimmerListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        // Read before the player gets the URI, so onVideoPrepared can tell whether to take the
        // duration from the player.
        duration = readDuration(uri);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        timeLineView.setVideo(uri);
    }

    public void setVideoInformationVisibility(boolean visible) {
        videoInformation.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The longest range, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    /** The shortest range, in seconds. */
    public void setMinDuration(int seconds) {
        minDuration = seconds;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /**
     * Reports the range. The seek is the range start in whole seconds (a fast input seek), and
     * start and end are counted from it; with a range from the beginning there is no seek.
     */
    public void onSaveClicked() {
        videoView.pause();
        // An empty or inverted range is reported as an error and no trim starts.
        if (endPosition <= startPosition) {
            trimListener.onError("Nothing to trim: the video has no readable duration");
            return;
        }
        trimListener.onTrimStarted();
        // Integer division truncates to whole seconds: a start of 12345 ms gives seek 12000, start
        // 0.345, and an end of 20000 ms gives 8.000.
        long seek = startPosition / 1000 * 1000;
        // A range from 0 passes null as the seek; the last argument is the range length in
        // milliseconds.
        trimListener.onTrimFinished(startPosition > 0 ? toTime(seek) : null, toTime(startPosition - seek),
                toTime(endPosition - seek), endPosition - startPosition);
    }

    private static String toTime(long millis) {
        // Seconds and zero-padded milliseconds, with Locale.US keeping a dot: 8345 ms gives 8.345.
        return String.format(Locale.US, "%d.%03d", millis / 1000, millis % 1000);
    }

    /** The duration in milliseconds, or 0 when it cannot be read; the player then gives it. */
    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            Timber.e(e, "Reading the video duration failed");
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        if (duration <= 0) {
            duration = mediaPlayer.getDuration();
            initRange();
        }
        videoView.seekTo((int) startPosition);
        if (videoListener != null) {
            videoListener.onVideoPrepared();
        }
    }

    private void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            // Play at or past the range end first rewinds to the range start.
            if (videoView.getCurrentPosition() >= endPosition) {
                videoView.seekTo((int) startPosition);
            }
            videoView.start();
            UiThreadExecutor.INSTANCE.executeDelayed("", playbackCheck, 100L);
        }
    }

    /** The whole video, or its first maxDuration seconds; the thumbs then keep at most that span. */
    private void initRange() {
        startPosition = 0;
        endPosition = duration;
        // A 90 s video with a 60 s limit ends the range at 60000 ms and puts the right thumb at
        // 66.7 percent.
        if (maxDuration > 0 && duration > maxDuration * 1000L) {
            endPosition = maxDuration * 1000L;
            rangeSeekBarView.setThumbValue(0, 0f);
            rangeSeekBarView.setThumbValue(1, endPosition * 100f / duration);
        }
        rangeSeekBarView.updateThumbs();
        showVideoInformation();
    }

    private void showVideoInformation() {
        videoInformation.setText(String.format(Locale.US, "%s - %s (%s)", toClock(startPosition), toClock(endPosition),
                toClock(endPosition - startPosition)));
    }

    private static String toClock(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3725 s shows as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onValueChanged(RangeSeekBarView view, int index, float value) {
        initRange();
    }

    @Override
    public void onDragStart(RangeSeekBarView view, int index, float value) {
        videoView.pause();
    }

    /** Follows a thumb; a range shorter than minDuration is held at that length. */
    @Override
    public void onValueMoved(RangeSeekBarView view, int index, float value) {
        if (duration <= 0) {
            return;
        }
        // Thumb values are percentages: 25 on an 80000 ms video gives 20000 ms, clamped to the
        // video.
        long position = Math.max(0, Math.min(duration, (long) (duration * value / 100)));
        // Capped at the duration, so a video shorter than minDuration keeps the whole video as its
        // range.
        long minimum = Math.min(duration, minDuration * 1000L);
        if (index == 0) {
            startPosition = position;
            if (endPosition - startPosition < minimum) {
                // With the end at 30000 and a minimum of 5000, a start of 28000 is pushed back to
                // 25000 and the thumb moves to match.
                startPosition = Math.max(0, endPosition - minimum);
                view.setThumbValue(0, startPosition * 100f / duration);
            }
        } else {
            endPosition = position;
            if (endPosition - startPosition < minimum) {
                // The end is pushed forward the same way, at most to the duration.
                endPosition = Math.min(duration, startPosition + minimum);
                view.setThumbValue(1, endPosition * 100f / duration);
            }
        }
        showVideoInformation();
    }

    @Override
    public void onDragEnd(RangeSeekBarView view, int index, float value) {
        videoView.seekTo((int) startPosition);
    }
}
