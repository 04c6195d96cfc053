/*
 * Lets the user pick the output resolution and bitrate for one video and shows the estimated
 * result before compressing. onCreateView reads the video's path, duration, size, bitrate, audio
 * flag and resolution from the page state in the parent fragment's FlagViewModel, then wires two
 * seek bars and a compress button to listeners. The listeners change the two percents through the
 * static setters, then call getEstimatedSize, which recomputes the output values and refreshes the
 * text views. The compress button goes through triggerCompress, which passes the last computed
 * resolution and bitrate on.
 */
package com.obnonor.videocompress;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;

import unnamed.CompressButtonClickListener;
import unnamed.BitRateSeekBarListener;
import unnamed.ScaleSeekBarListener;
import unnamed.FlagViewModel;
import unnamed.PageState;
import unnamed.QualityCompressionFragmentKt;
import unnamed.VideoSize;
import unnamed.DateLabelFormatter;
import unnamed.FfmpegOutputParser;
import unnamed.ModelHelper;

/**
 * View Fragment to show compress settings: the custom tab of the compression screen
 */
public class CustomCompressActivity extends Fragment {



    private long duration;
    /**
     * Both percents start at 100, so the first estimate keeps the input resolution and the
     * area-scaled bitrate unchanged.
     */
    private int scalePercent = 100;
    private long bitRate;
    private long size;
    private long bitRatePercent = 100;
    private TextView resolutionText;
    private TextView sizeText;
    private TextView bitRateText;
    private VideoSize resolution;
    /**
     * outputResolution and outputBitRate hold the last estimate and are only rewritten by
     * updateEstimatedSize.
     */
    private VideoSize outputResolution;
    private String videoFilePath;
    private long outputBitRate;
    private boolean hasAudio;
    private FlagViewModel flags;

    public CustomCompressActivity(){
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        //Get the video from the compression screen (its duration after a cut, its size after a crop)
        flags = new ViewModelProvider(requireParentFragment()).get(FlagViewModel.class);
        // The parent must have set a page state before this view is created, because its fields
        // are read straight away.
        PageState pageState = flags.getPageState().getValue();
        videoFilePath = pageState.getPath();
        duration = pageState.getDuration();
        size = pageState.getSize();
        bitRate = pageState.getBitrate();
        hasAudio = pageState.hasAudio();
        outputBitRate = bitRate;
        // Without a stored resolution, one is built from width and height, so 1280 and 720 give
        // the label "1280x720".
        resolution = pageState.getResolution() != null ? pageState.getResolution()
                : new VideoSize(pageState.getWidth() + "x" + pageState.getHeight(), pageState.getWidth(), pageState.getHeight());

        //Inflate view
        View view = inflater.inflate(R.layout.compression_custom, container, false);

        //Update textviews
        TextView tv = (TextView) view.findViewById(R.id.resolutionStaticText);
        tv.setText(resolution.getResolution());
        tv = (TextView) view.findViewById(R.id.sizeStaticText);
        tv.setText(ModelHelper.formatSize(size));
        tv = (TextView) view.findViewById(R.id.durationStaticText);
        tv.setText(DateLabelFormatter.formatDuration(duration));
        tv = (TextView) view.findViewById(R.id.durationEstimateText);
        tv.setText(DateLabelFormatter.formatDuration(duration));

        //Start compression on click
        view.findViewById(R.id.buttonVibrateFolder).setOnClickListener(new CompressButtonClickListener(this));

        resolutionText = (TextView) view.findViewById(R.id.resolutionText);
        sizeText = (TextView) view.findViewById(R.id.sizeText);
        bitRateText = (TextView) view.findViewById(R.id.bitRateText);
        // This shows the input bitrate only briefly, because the updateEstimatedSize call below
        // overwrites the text with the output bitrate.
        bitRateText.setText(bitRate + " kBits/Secs");

        //Show video thumbnail
        ImageView imageView = (ImageView) view.findViewById(R.id.inputImage);
        Glide.with(this).load(videoFilePath).into(imageView);
        imageView = (ImageView) view.findViewById(R.id.outputImage);
        Glide.with(this).load(videoFilePath).into(imageView);

        TextView bitRatePercentText = (TextView) view.findViewById(R.id.bitRatePercentText);
        bitRatePercentText.setText(bitRatePercent + "%");
        SeekBar bitRatePercentBar = (SeekBar) view.findViewById(R.id.bitRatePercentProgressBar);
        bitRatePercentBar.setProgress(100);
        bitRatePercentBar.setMax(90);
        bitRatePercentBar.setOnSeekBarChangeListener(new BitRateSeekBarListener(this, bitRatePercentText));

        final TextView scalePercentText = (TextView) view.findViewById(R.id.scalePercentText);
        scalePercentText.setText("100%");
        SeekBar scalePercentBar = (SeekBar) view.findViewById(R.id
                .scalePercentProgressBar);
        scalePercentBar.setProgress(100);
        // The call needs resolutionText, sizeText and bitRateText, which are assigned above, so it
        // cannot run any earlier.
        updateEstimatedSize();
        scalePercentBar.setMax(90);
        scalePercentBar.setOnSeekBarChangeListener(new ScaleSeekBarListener(this,scalePercentText));

        return view;
    }


    /**
     * Scales the input resolution by scalePercent, scales the bitrate for the new area, then
     * applies bitRatePercent; for example, an area-scaled bitrate of 2000 with a percent of 50
     * gives 2000 * 0.5 = 1000. Dividing by 100f keeps the fraction, since integer division would
     * give 0 for any percent below 100. The size estimate uses the new bitrate, the duration and
     * the audio flag, and it is both shown and returned.
     */
    private long updateEstimatedSize() {
        outputResolution = FfmpegOutputParser.scaleDimensions(resolution, scalePercent);
        resolutionText.setText(outputResolution.getResolution());
        outputBitRate = (long) (FfmpegOutputParser.scaleByArea(resolution, outputResolution, bitRate) * (bitRatePercent / 100f) );
        bitRateText.setText(outputBitRate + " kBits/Secs");
        long estimatedSize = FfmpegOutputParser.estimateSizeBytes(outputBitRate, duration, hasAudio);
        sizeText.setText(ModelHelper.formatSize(estimatedSize));
        return estimatedSize;
    }



    private void startCompress() {


        // getActivity() is only non-null while the fragment is attached, so this runs from a click
        // on a visible view.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        boolean purchased = preferences.getBoolean("PURCHASED_NO_ADS", false);
        boolean optimizeAudio = preferences.getBoolean("OPTIMIZE_AUDIO", true);
        // outputBitRate and outputResolution come from the last updateEstimatedSize call. Changing
        // a percent without calling it sends stale values to the task. The video, its cut or crop,
        // the switches and the output folder come from the compression screen.
        QualityCompressionFragmentKt.startCompression(this, flags, outputResolution, outputBitRate, optimizeAudio);



    }

    /**
     * Only stores the percent and does not refresh the estimate; the caller must call
     * getEstimatedSize afterwards.
     */
    public static int setScalePercent(CustomCompressActivity fragment, int value) {
        fragment.scalePercent = value;
        return fragment.scalePercent;
    }

    public static long setBitRatePercent(CustomCompressActivity fragment, long value) {
        fragment.bitRatePercent = value;
        return fragment.bitRatePercent;
    }

    /**
     * Gives the click listener access to the private startCompress.
     */
    public static void triggerCompress(CustomCompressActivity fragment) {
        fragment.startCompress();
    }

    public static long getBitRatePercent(CustomCompressActivity fragment) {
        return fragment.bitRatePercent;
    }

    /**
     * Despite its name, this recomputes the estimate, updating the text views and the output
     * values that startCompress sends.
     */
    public static long getEstimatedSize(CustomCompressActivity fragment) {
        return fragment.updateEstimatedSize();
    }

    public static int getScalePercent(CustomCompressActivity fragment) {
        return fragment.scalePercent;
    }
}
