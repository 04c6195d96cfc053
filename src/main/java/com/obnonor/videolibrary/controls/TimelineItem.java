/*
 * A compound view that previews a video and lets the user pick a segment of it in two linked ways:
 * a RangeSelector whose positions run from 0 to 100 percent of the duration, and two HH:MM:SS text
 * fields. setMedia loads the file into the VideoView and resets the range to the full length.
 * Moving the slider rewrites the matching field and seeks the preview. Editing a field and
 * pressing Done, or leaving the field, validates the time and then either moves the slider or
 * resets the field. All conversions depend on durationMillis; while it is zero, every position
 * maps to 0 ms and typed times are not applied.
 */
package com.obnonor.videolibrary.controls;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import unnamed.AppUtils;
import unnamed.PathUtils;
import unnamed.R;
import unnamed.TimeUtils;

public class TimelineItem extends RelativeLayout implements RangeSelector.EventsListener {

    private String mediaPath = null;
    private Uri mediaUri;

    private VideoView videoView;
    private RangeSelector rangeSelector;

    private TextView titleView;
    private TextView lengthView;

    private EditText beginTimeInput;
    private EditText endTimeInput;

    /**
     * Set only by setMedia from whole seconds, and 0 while no media is loaded.
     */
    private long durationMillis;
    private long positionMillis;

    /**
     * Set to true in initView and never changed afterwards, so setMedia always toggles the
     * selector's visibility.
     */
    private boolean rangeSelectorEnabled;

    /**
     * Kept for inflating the layout and for the storage-path and file-provider lookups in
     * setMedia.
     */
    private Context context;

    public TimelineItem(Context context) {
        super(context);
        this.context = context;
        initView(null, 0);
    }

    public TimelineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    public TimelineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs, defStyle);
    }

    /**
     * Position percent is converted to milliseconds; for example, a 120 s clip with its start at
     * 25 gives 120000 × 25 / 100 = 30000 ms.
     */
    public long getSegmentFrom() {
        return positionToMillis(rangeSelector.getStartPosition());
    }

    public long getSegmentTo() {
        return positionToMillis(rangeSelector.getEndPosition());
    }

    /**
     * Integer division truncates, so 30500 ms becomes 30 s.
     */
    public long getSegmentFromAsSeconds() {
        return positionToMillis(rangeSelector.getStartPosition()) / 1000;
    }

    public long getSegmentToAsSeconds() {
        return positionToMillis(rangeSelector.getEndPosition()) / 1000;
    }

    public void setMedia(String mediaPath, long durationSeconds) {

        // A null path hides the selector, title, length and preview, but leaves the two time
        // fields visible.
        int visibility = mediaPath == null ? View.INVISIBLE : View.VISIBLE;
        if (rangeSelectorEnabled) {
            rangeSelector.setVisibility(visibility);
        }
        titleView.setVisibility(visibility);
        lengthView.setVisibility(visibility);
        videoView.setVisibility(visibility);
        if (mediaPath == null) {
            this.mediaPath = null;
            this.durationMillis = 0L;
            this.positionMillis = 0L;
            postInvalidate();
        } else {
            this.mediaPath = mediaPath;
            this.durationMillis = durationSeconds * 1000;
            // This midpoint is replaced by the 10 percent mark once the player is prepared.
            positionMillis = durationMillis / 2;

            String mediaCachePath = AppUtils.getStoragePath(context.getApplicationContext());
            // files inside the app's own storage are shared through the FileProvider
            boolean isInAppStorage = mediaPath.startsWith(mediaCachePath) || mediaPath.contains(mediaCachePath);
            if (isInAppStorage) {
                String authority = AppUtils.getFileProviderAuthority(context.getApplicationContext());
                mediaUri = FileProvider.getUriForFile(context, authority, new File(mediaPath));
                videoView.setVideoURI(mediaUri);
            } else {
                // Files outside the app's storage get a plain file Uri.
                mediaUri = Uri.fromFile(new File(mediaPath));
                videoView.setVideoURI(mediaUri);
            }

            titleView.setText(PathUtils.getFileName(this.mediaPath));
            lengthView.setText(TimeUtils.formatDuration(durationMillis / 1000));
            endTimeInput.setText(TimeUtils.formatTime(durationMillis / 1000));        // set initial end position to max

            // The range is reset to the whole clip, from 0 to 100 percent.
            rangeSelector.setStartPosition(0);
            rangeSelector.setEndPosition(100);

            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    // Once the player is ready, it starts and pauses at once, then seeks to 10
                    // percent of the clip (12000 ms for 120 s), so the preview holds still on that
                    // frame.
                    positionMillis = positionToMillis(10);
                    videoView.start();
                    videoView.pause();
                    videoView.seekTo((int)positionMillis);
                }
            });
        }
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.timeline, this, true);

        videoView = (VideoView) findViewById(R.id.thumbinail);

        rangeSelector = (RangeSelector) findViewById(R.id.segment);
        rangeSelector.setEventsListener(this);

        titleView = (TextView) findViewById(R.id.title);
        lengthView = (TextView) findViewById(R.id.length);

        // Builds the text the field would hold after the edit by splicing the new characters into
        // the old text. It rejects the edit (returns "") if that text is longer than 8 characters
        // or breaks the HH:MM:SS pattern, and returns null to accept it. Deletions, where source
        // is empty, are always accepted. For example, typing "5" after "2" is rejected because the
        // hour is capped at 23, and "12:6" is rejected because minute tens go only up to 5.
        InputFilter[] filters = { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() == 0) {
                    return null;
                }
                String result = "";
                result += dest.toString().substring(0, dstart);
                result += source.toString().substring(start, end);
                result += dest.toString().substring(dend, dest.length());

                if (result.length() > 8) { // HH:MM:SS
                    return "";
                }

                boolean allowEntry = true;
                if (result.length() > 0) {
                    char c = result.charAt(0);
                    allowEntry &= (c >= '0' && c <= '2'
                            && !Character.isLetter(c));
                }
                if (result.length() > 1) {
                    char c = result.charAt(1);
                    // A leading 2 limits the second hour digit to 0–3; a leading 0 or 1 allows
                    // 0–9.
                    if (result.charAt(0) >= '2')
                        allowEntry &= (c >= '0' && c <= '3'
                                && !Character.isLetter(c));
                    else
                        allowEntry &= (c >= '0' && c <= '9'
                                && !Character.isLetter(c));
                }
                if (result.length() > 2) {
                    char c = result.charAt(2);
                    allowEntry &= c == ':' && !Character.isLetter(c);
                }
                if (result.length() > 3) {
                    char c = result.charAt(3);
                    allowEntry &= c >= '0' && c <= '5'
                            && !Character.isLetter(c);
                }
                if (result.length() > 4) {
                    char c = result.charAt(4);
                    allowEntry &= c >= '0' && c <= '9'
                            && !Character.isLetter(c);
                }
                if (result.length() > 5) {
                    char c = result.charAt(5);
                    allowEntry &= c == ':' && !Character.isLetter(c);
                }
                if (result.length() > 6) {
                    char c = result.charAt(6);
                    allowEntry &= c >= '0' && c <= '5'
                            && !Character.isLetter(c);
                }
                if (result.length() > 7) {
                    char c = result.charAt(7);
                    allowEntry &= c >= '0' && c <= '9'
                            && !Character.isLetter(c);
                }

                return  allowEntry ? null : "";
            }
        }};

        // Must be set before the setMedia(null, 0) call at the end of this method, which reads it.
        rangeSelectorEnabled = true;

        beginTimeInput = (EditText) findViewById(R.id.timeBegin);
        endTimeInput = (EditText) findViewById(R.id.timeEnd);

        beginTimeInput.setText(TimeUtils.formatTime(0L));
        // durationMillis is still 0 here, so the end field starts at formatTime(0).
        endTimeInput.setText(TimeUtils.formatTime(durationMillis / 1000));

        beginTimeInput.setFilters(filters);
        beginTimeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return validateStartTime();
                }
                return false;
            }
        });
        beginTimeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateStartTime();
                }
            }
        });

        endTimeInput.setFilters(filters);
        endTimeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return validateEndTime();
                }
                return false;
            }
        });
        endTimeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateEndTime();
                }
            }
        });

        // Hides the media views until real media is supplied.
        setMedia(null, 0);
    }

    /**
     * Only a complete 8-character entry is checked; shorter text is left as typed and the method
     * returns true. With media loaded, an end past the duration, or at or before the start, resets
     * the field to the full length and the slider to 100, and returns true. Otherwise the slider
     * moves and the method returns false. Because onEditorAction passes this result on, true marks
     * the Done action as handled and false leaves the default action to the keyboard.
     */
    private boolean validateEndTime() {
        boolean result = true;
        Editable txt = endTimeInput.getText();
        if (txt == null || txt.toString() == null) {
            result = true;
        }
        else if (txt.toString().length() >= 8) {
            if (durationMillis > 0) {
                int endTs = TimeUtils.parseTime(txt.toString());
                int startTs = TimeUtils.parseTime(beginTimeInput.getText().toString());
                if (endTs * 1000 > durationMillis || endTs * 1000 <= startTs * 1000) {
                    endTimeInput.setText(TimeUtils.formatTime(durationMillis / 1000));
                    try {
                        endTimeInput.setSelection(8);
                    } catch (IndexOutOfBoundsException ex) {}     // ignore
                    rangeSelector.setEndPosition(100);
                    result = true;
                } else {
                    // For example, an end of 00:01:30 on a 120 s clip is 90 s, giving position
                    // 90000 / 120000 × 100 = 75.
                    rangeSelector.setEndPosition((int) secondsToPosition(endTs));
                    result = false;
                }
            } else {
                // With no media loaded, a complete entry is neither applied nor reset.
                result = false;
            }
        }

        return result;
    }

    /**
     * Mirrors validateEndTime for the start field: a start past the duration, or at or after the
     * end, resets the field to 00:00:00 and the slider to 0.
     */
    private boolean validateStartTime() {
        boolean result = true;
        Editable inputTs = beginTimeInput.getText();
        if (inputTs == null || inputTs.toString() == null) {
            result = true;
        }
        else if (inputTs.toString().length() >= 8) {
            if (durationMillis > 0) {
                int newTs = TimeUtils.parseTime(inputTs.toString());
                int endTs = TimeUtils.parseTime(endTimeInput.getText().toString());
                if (newTs * 1000 > durationMillis || newTs * 1000 >= endTs * 1000) {
                    beginTimeInput.setText("00:00:00");
                    try {
                        beginTimeInput.setSelection(8);
                    } catch (IndexOutOfBoundsException ex) {}     // ignore
                    rangeSelector.setStartPosition(0);
                    result = true;
                } else {
                    rangeSelector.setStartPosition((int) secondsToPosition(newTs));
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public void onStartPositionChanged(int startPosition) {
        // Dragging a slider handle rewrites the matching field, truncated to whole seconds, and
        // moves the preview to that point.
        beginTimeInput.setText(TimeUtils.formatTime(positionToMillis(startPosition) / 1000));
        seekToPosition(startPosition);
    }

    @Override
    public void onEndPositionChanged(int endPosition) {
        endTimeInput.setText(TimeUtils.formatTime(positionToMillis(endPosition) / 1000));
        seekToPosition(endPosition);
    }

    private void seekToPosition(int position) {
        // mediaUri stays null until setMedia first receives a path. setMedia(null) does not clear
        // it, so the preview can still seek after media is removed.
        if (mediaUri != null) {
            positionMillis = positionToMillis(position);
            videoView.seekTo((int)positionMillis);
        }
    }

    private long positionToMillis(int position) {
        // Computed in float and truncated; for example, 120000 ms at position 37 gives 44400 ms.
        return Float.valueOf((Float.valueOf((float) durationMillis) * position) / 100f).longValue();
    }

    private long secondsToPosition(long seconds) {
        // Converts seconds to a percent and truncates it; for example, 45 s of a 120 s clip gives
        // 37.5, stored as 37. Callers reach this only when durationMillis is above 0, so the
        // division never uses a zero duration.
        return Float.valueOf((Float.valueOf(seconds * 1000) / Float.valueOf(durationMillis)) * 100).longValue();
    }
}
