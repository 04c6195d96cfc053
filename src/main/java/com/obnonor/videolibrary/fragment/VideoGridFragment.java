/*
 * Shows the videos of the album the host activity has selected as a grid, with three sort choices
 * offered by radio buttons. Every sort change, and a result of 99 for request 20, runs loadVideos
 * and then populateGrid. The first rebuilds the items list from MediaStore; the second binds a new
 * GridLayoutManager and VideoGridAdapter to it. The host must implement
 * OnSelectGalleryVideoListener: it supplies the bucket name for the query and is handed to the
 * adapter. In date order the list mixes day header rows with video rows, and headers fill a whole
 * grid row.
 */
package com.obnonor.videolibrary.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonor.videolibrary.R;

import java.util.ArrayList;

import unnamed.DateLabelFormatter;
import unnamed.OnSelectGalleryVideoListener;
import unnamed.PageState;
import unnamed.VideoGridAdapter;

public class VideoGridFragment extends Fragment {

    /**
     * Chooses the ORDER BY clause in loadVideos and, for date, whether day headers are inserted.
     */
    enum SortOrder {date, size, name}

    /**
     * Set in onAttach, which runs before onCreateView, so the first loadVideos can already ask it
     * for the selected album name.
     */
    private OnSelectGalleryVideoListener listener;

    // the data
    private ArrayList<PageState> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_gallery_staggered_grid, container, false);

        RadioButton sortByDate = (RadioButton) rootView.findViewById(R.id.sortByDate);
        RadioButton sortBySize = (RadioButton) rootView.findViewById(R.id.sortBySize);
        RadioButton sortByName = (RadioButton) rootView.findViewById(R.id.sortByName);

        // Each listener acts only when its button becomes checked, so the button being unchecked
        // at the same time triggers no second reload.
        sortByDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    setSortOrder(SortOrder.date);
                }
            }
        });

        sortBySize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    setSortOrder(SortOrder.size);
                }
            }
        });

        sortByName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    setSortOrder(SortOrder.name);
                }
            }
        });

        // The first load is always by date, and loadVideos must run before populateGrid, which
        // reads items. setSortOrder is not used here because getView() is still null until
        // onCreateView returns.
        loadVideos(SortOrder.date);
        populateGrid(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 20 with result 99 reloads the grid in date order; other codes and results change
        // nothing.
        switch (requestCode){
            case 20:
                if (resultCode == 99) {
                    setSortOrder(SortOrder.date);
                }
                break;
        }
    }

    /**
     * Needs the fragment's view to exist, since the grid is found again through getView().
     */
    public void setSortOrder(SortOrder sortOrder){
        loadVideos(sortOrder);
        populateGrid(getView());
    }

    private void loadVideos(SortOrder sortOrder){
        String absoluteVideoPath = null;
        long videoId = 0;
        long videoSize = 0;
        long duration = 0;
        long videoTimeStamp = 0;
        String videoTitle = null;

        // which video properties are we querying
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN
        };

        // Date taken, newest first, is the fallback; size sorts largest first, and name sorts by
        // file path ascending, not by title.
        String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC"; // TakenDate
        switch (sortOrder){
            case date:
                orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC"; // TakenDate
                break;
            case size:
                orderBy = MediaStore.Video.Media.SIZE + " DESC"; // default is ascending
                break;
            case name:
                orderBy = MediaStore.Video.Media.DATA;
                break;
            default:
                orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC"; // TakenDate
                break;
        }

        // content:// style URI for the "primary" external storage volume
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? ",
                new String[]{listener.getSelectedAlbumName()},
                orderBy);

        // Each load replaces the list, so the adapter and span lookup must be rebuilt afterwards,
        // as populateGrid does.
        items = new ArrayList<PageState>();
        PageState data;
        String lastSectionTag = null;

        if (cursor != null && cursor.moveToFirst()) {

            do {

                // Retrieve information
                absoluteVideoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows with no file path are dropped.
                if (absoluteVideoPath != null) {
                    videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String videoMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    videoTimeStamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));

                    data = new PageState();
                    data.setPath(absoluteVideoPath);
                    data.setId(videoId);
                    data.setTitle(videoTitle);
                    data.setMimeType(videoMimeType);
                    data.setDuration(duration);
                    data.setSize(videoSize);
                    data.setDate(videoTimeStamp);
                    data.setViewType(PageState.TYPE_ITEM);
                    data.setSortedByName(SortOrder.name.equals(sortOrder));

                    // Only videos with a positive duration are listed, and only they can open a
                    // day section, so a day without such a video gets no header.
                    if (data.getDuration() > 0) {

                        String sectionTag = null;
                        if (SortOrder.date.equals(sortOrder)){
                            // Rows arrive newest first, so videos from the same day are adjacent;
                            // for days D1, D1, D2 the list becomes header D1, video, video, header
                            // D2, video.
                            sectionTag = DateLabelFormatter.formatDayHeader(data.getDate());
                            // start a new date section when the date changes
                            if (lastSectionTag == null || !lastSectionTag.equals(sectionTag)) {
                                PageState sectionItem = new PageState();
                                sectionItem.setViewType(PageState.TYPE_HEADER);
                                sectionItem.setTitle(sectionTag);
                                items.add(sectionItem);
                                lastSectionTag = sectionTag;
                            }
                        }

                        items.add(data);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void populateGrid(View rootView){
        Log.d("GALLERY", "NumberOfVideos=" + items.size());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);

        // allow the RecyclerView object to support a context menu
        registerForContextMenu(recyclerView);

        // The column count is 4 on tablets and 3 otherwise, read from a boolean resource.
        final boolean isTablet = getActivity().getApplicationContext().getResources().getBoolean(R.bool.tabletDevice);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), isTablet? 4 : 3);
        // section headers span the whole row
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header spans all 3 or 4 columns so it sits on its own row, while each video
                // takes one cell. The lookup reads the items field at call time, so it follows
                // whichever list was loaded last.
                return items.get(position).getViewType() == PageState.TYPE_HEADER ? (isTablet? 4 : 3) : 1;
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter, in this case a custom adapter
        RecyclerView.Adapter mAdapter = new VideoGridAdapter(getActivity(),
                items, listener);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            listener = (OnSelectGalleryVideoListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnSelectGalleryVideoListener");
        }
    }
}
