package com.obnonor.videocompress;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.CompressCallback;
import unnamed.CompressButtonClickListener;
import unnamed.BitRateSeekBarListener;
import unnamed.ScaleSeekBarListener;
import unnamed.VideoProcessTask;
import unnamed.CompressOptions;
import unnamed.OperationType;
import unnamed.FolderUtils;
import unnamed.ThumbnailCache;
import unnamed.DurationFormatter;
import unnamed.CompressEstimator;
import unnamed.SizeFormatter;

/**
 * View Fragment to show compress settings
 */
public class CustomCompressActivity extends Fragment {



    private long duration;
    private int scalePercent = 100;
    private long bitRate;
    private long size;
    private long bitRatePercent = 100;
    private TextView resolutionText;
    private TextView sizeText;
    private TextView bitRateText;
    private String resolution;
    private String outputResolution;
    private String videoFilePath;
    private int videoId;
    private long outputBitRate;
    private String mimeType;
    private boolean shareIntent;
    private String typeIntent;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public CustomCompressActivity(){
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        //Get extras from intent
        videoFilePath = getActivity().getIntent().getStringExtra("videoFilePath");
        // Missing numeric extras default to 0, so duration, size and bitRate may all be zero here.
        videoId = getActivity().getIntent().getIntExtra("videoId",0);
        duration = getActivity().getIntent().getLongExtra("duration", 0);
        size =  getActivity().getIntent().getLongExtra("size", 0);
        mimeType = getActivity().getIntent().getStringExtra("mimeType");
        bitRate = getActivity().getIntent().getLongExtra("bitRate", 0);
        // Starts as the input rate so the field holds a value before the first estimate replaces
        // it.
        outputBitRate = bitRate;
        resolution = getActivity().getIntent().getStringExtra("resolution");
        shareIntent = getActivity().getIntent().getBooleanExtra("shareIntent", false);
        typeIntent = getActivity().getIntent().getStringExtra("typeIntent");

        //Inflate view
        View view = inflater.inflate(R.layout.expanded_fragment_main, container, false);

        //Update textviews
        TextView tv = (TextView) view.findViewById(R.id.resolutionStaticText);
        tv.setText(resolution);
        tv = (TextView) view.findViewById(R.id.sizeStaticText);
        tv.setText(SizeFormatter.format(size));
        tv = (TextView) view.findViewById(R.id.durationStaticText);
        tv.setText(DurationFormatter.format(duration));
        tv = (TextView) view.findViewById(R.id.durationEstimateText);
        tv.setText(DurationFormatter.format(duration));

        //Start compression on click
        view.findViewById(R.id.buttonVibrateFolder).setOnClickListener(new CompressButtonClickListener(this));

        resolutionText = (TextView) view.findViewById(R.id.resolutionText);
        sizeText = (TextView) view.findViewById(R.id.sizeText);
        bitRateText = (TextView) view.findViewById(R.id.bitRateText);
        bitRateText.setText(bitRate + " kBits/Secs");

        //Show video thumbnail
        Bitmap bmThumbnail = ThumbnailCache.getInstance().getThumbnail(videoFilePath);
        ImageView imageView = (ImageView) view.findViewById(R.id.inputImage);
        imageView.setImageDrawable(new BitmapDrawable(getActivity().getApplicationContext().getResources(), bmThumbnail));
        imageView = (ImageView) view.findViewById(R.id.outputImage);
        imageView.setImageDrawable(new BitmapDrawable(getActivity().getApplicationContext().getResources(), bmThumbnail));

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
        // Must run after resolutionText, sizeText and bitRateText are assigned above, because it
        // writes to all three.
        updateEstimatedSize();
        scalePercentBar.setMax(90);
        scalePercentBar.setOnSeekBarChangeListener(new ScaleSeekBarListener(this,scalePercentText));

        return view;
    }


    /**
     * Derives the output resolution from scalePercent, then the output bit rate from the
     * bitRatePercent share of the estimated rate, then the output size. It stores the resolution
     * and bit rate in fields and returns the size.
     */
    private long updateEstimatedSize() {
        outputResolution = CompressEstimator.scaleResolution(resolution, scalePercent);
        resolutionText.setText(outputResolution);
        // Divides by 100f so the percent becomes a fraction instead of truncating to zero in
        // integer math. For example, an estimate of 2000 kBits/Secs at 50% gives 2000 * 0.5 =
        // 1000.
        outputBitRate = (long) (CompressEstimator.estimateBitRate(resolution, outputResolution, bitRate) * (bitRatePercent / 100f) );
        bitRateText.setText(outputBitRate + " kBits/Secs");
        long size = CompressEstimator.estimateSize(resolution, outputResolution, outputBitRate, duration);
        sizeText.setText(SizeFormatter.format(size));
        return size;
    }



    private void startCompress() {


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        boolean purchased = preferences.getBoolean("PURCHASED_NO_ADS", false);
        // Audio optimization is on unless the preference was explicitly stored as false.
        boolean optimizeAudio = preferences.getBoolean("OPTIMIZE_AUDIO", true);
        String outputFolderPath = FolderUtils.getOutputFolderPath(getActivity().getApplicationContext());
        CompressOptions compressData = new CompressOptions();
        compressData.scalePercent = scalePercent;
        // outputBitRate and outputResolution come from the last updateEstimatedSize call. Changing
        // a percent without calling it sends stale values to the task.
        compressData.bitRate = outputBitRate;
        compressData.resolution = outputResolution;
        compressData.outputFolder = outputFolderPath;
        compressData.videoFilePath = videoFilePath;
        compressData.duration = duration;
        // This is the input file size from the intent, not the estimate. updateEstimatedSize
        // returns the estimate in a local variable and never stores it.
        compressData.size = size;
        compressData.mimeType = mimeType;
        compressData.optimizeAudio = optimizeAudio;
        compressData.videoId = videoId;
        compressData.type = OperationType.Compress;

        // The task runs with the options and callback given to execute. The callback receives the
        // share flag and type taken from the intent.
        VideoProcessTask v = new VideoProcessTask(getString(R.string.compressing), R.drawable.ic_unarchive_white_24dp, getActivity());
        CompressCallback callback = new CompressCallback(getActivity(), shareIntent, typeIntent);
        v.execute(compressData, callback);



    }

    /**
     * These static accessors let the listener classes read and change this fragment's private
     * fields and trigger its private methods.
     */
    public static int setScalePercent(CustomCompressActivity object, int value) {
        object.scalePercent = value;
        return object.scalePercent;
    }

    public static long setBitRatePercent(CustomCompressActivity object, long value) {
        object.bitRatePercent = value;
        return object.bitRatePercent;
    }

    public static void triggerCompress(CustomCompressActivity object) {
        object.startCompress();
    }

    public static long getBitRatePercent(CustomCompressActivity object) {
        return object.bitRatePercent;
    }

    /**
     * This recomputes the output resolution and bit rate and rewrites three text views, so it is
     * more than a getter. Call it after setScalePercent or setBitRatePercent so the labels and the
     * values used by startCompress match the new settings.
     */
    public static long getEstimatedSize(CustomCompressActivity object) {
        return object.updateEstimatedSize();
    }

    public static int getScalePercent(CustomCompressActivity object) {
        return object.scalePercent;
    }
}
