/*
 * Shows the device's video buckets as a list of albums and reports a tapped album to the host
 * activity, which must implement OnSelectGalleryAlbumListener. Each time the fragment resumes, it
 * checks the storage permission on Android 6.0 and later. queryAlbums then reads MediaStore in
 * three passes: first one video ID per bucket, then those representative rows with their
 * thumbnails, then a count and total size per bucket. showAlbums binds the result to the ListView
 * and keeps it in the albums field, so a click position maps to the same Album. The shared
 * ThumbnailCache is emptied in onStart, so thumbnails are rebuilt after each start.
 */
package com.obnonor.videolibrary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.obnonor.videolibrary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import unnamed.Album;
import unnamed.AlbumListAdapter;
import unnamed.DialogUtils;
import unnamed.MediaUtils;
import unnamed.ModelHelper;
import unnamed.ThumbnailCache;

public class AlbumGalleryFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Callback the host activity must implement; onAttach casts the activity to it and fails at
     * attach time if it does not.
     */
    public interface OnSelectGalleryAlbumListener {
        void onAlbumSelected(Album album);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.album_gallery, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Emptying the shared cache here means queryAlbums, which fills it keyed by bucket name,
        // loads fresh thumbnails after each start instead of reusing bitmaps from an earlier
        // visit.
        ThumbnailCache.getInstance().clear();
    }

    @Override
    public void onResume() {
        // From Android 6.0 storage access is granted at run time, so the list is only shown once
        // the permission is held, and otherwise the answer comes back with code 0 in
        // onRequestPermissionsResult. Older versions grant it at install time, so the list is
        // shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ensurePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                showAlbums(getView());
            }
        } else {
            showAlbums(getView());
        }

        super.onResume();
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request under requestCode and returns false, leaving the caller to wait for
     * onRequestPermissionsResult.
     */
    private boolean ensurePermission(String permission, int requestCode) {
        boolean grantPermission = false;

        if (ActivityCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{permission},
                    requestCode);
        } else {
            grantPermission = true;
        }

        return grantPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Code 0 is the storage request made in onResume: exactly one granted result shows the
        // albums, and anything else, including an empty result array, shows a warning instead.
        if (requestCode == 0) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showAlbums(getView());
            } else {
                DialogUtils.showInfo(getActivity(), R.string.warning, R.string.failure_revoke_permissions);
            }
        } else if (requestCode == 1) {
            // For code 1 a null or empty result also counts as a denial, and a grant does nothing
            // beyond skipping the warning.
            if (grantResults == null || grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showInfo(getActivity(), R.string.warning, R.string.failure_revoke_permissions);
            }
        }
    }
    /**
     * Host activity set in onAttach; the click handler checks it for null before forwarding a
     * selection.
     */
    private OnSelectGalleryAlbumListener albumListener;
    /**
     * The list last bound to the ListView; the click handler indexes it by position, so it must be
     * replaced together with the adapter, as showAlbums does.
     */
    private ArrayList<Album> albums;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            albumListener = (OnSelectGalleryAlbumListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnSelectGalleryAlbumListener");
        }
    }

    /**
     * Requeries and rebinds on every call, so each resume or granted permission rebuilds the whole
     * list with a new adapter.
     */
    private void showAlbums(View rootView) {
        albums = queryAlbums();

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(new AlbumListAdapter(getActivity(), albums));
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (albumListener != null) {
                    albumListener.onAlbumSelected(albums.get(position));
                }
            }
        });
    }

    /**
     * Builds one Album per bucket and returns them sorted by display name, each name ending in its
     * video count. When no videos are found it shows a warning and returns an empty list.
     */
    private ArrayList<Album> queryAlbums() {
        String absolutePathOfImage = null;
        ArrayList<Album> fileList = new ArrayList<>();
        Album albumItem;

        // which video properties are we querying
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };

        // content:// style URI for the "primary" external storage volume
        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        final String orderBy = null;
        // Comma-separated IDs, one video per bucket, built by the first pass; it stays null when
        // the query returns no rows, which selects the warning branch below.
        String videoIdFilter = null;

        // Make the query.
        Cursor cur = getActivity().getContentResolver().query(videosUri,
                projection, // Which columns to return
                null,       // Which rows to return (all rows)
                null,       // Selection arguments (none)
                orderBy);        // Ordering

        //make sure we don't get duplication of albums: keep one video id per album
        HashMap<String, String> hasDups = new HashMap<String, String>();

        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                String bucketName = cur.getString(cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                // In this pass the variable holds the video's _ID, not a path.
                absolutePathOfImage = cur.getString(cur.getColumnIndex(MediaStore.Video.Media._ID));

                // Only the first video seen in each bucket is kept; continue inside a do-while
                // still runs moveToNext, so the loop advances. For buckets A, A, B with IDs 5, 7,
                // 9 the filter becomes "5,9".
                if (hasDups.containsKey(bucketName)) {
                    // We already have this album, skip it
                    continue;
                }

                hasDups.put(bucketName, absolutePathOfImage);
                if (videoIdFilter == null) {
                    videoIdFilter = absolutePathOfImage;
                } else {
                    videoIdFilter += "," + absolutePathOfImage;
                }
            }
            while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }

        if (videoIdFilter == null) {
            DialogUtils.showInfo(getActivity(), R.string.warning, R.string.no_videos_were_found);
        } else {
            // With representative IDs 5 and 9 this gives "_id IN (5,9)", so the second pass
            // returns exactly one row per bucket.
            String whereClause = MediaStore.Video.Media._ID + " IN (" + videoIdFilter + ")";
            cur = getActivity().getContentResolver().query(videosUri, projection, whereClause, null, null);

            // Read once per query; when true, a bucket named like the app's output folder is left
            // out of the list.
            boolean hideAppAlbum = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean("HIDE_VIDEO_COMPRESSOR_ALBUM", false);
            String appOutputFolder = ModelHelper.getOutputPath(getActivity().getApplicationContext());
            Log.d("ALBUM_GALLERY", "hideAppAlbum=" + hideAppAlbum);

            if (cur != null && cur.getCount() > 0) {
                int columnIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int columnBucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                // A freshly returned cursor sits before the first row, so moveToNext reaches every
                // row including the first.
                while (cur.moveToNext()) {
                    // Here the variable holds the bucket display name, which becomes both the
                    // album's bucket key and the thumbnail cache key.
                    absolutePathOfImage = cur.getString(columnBucketNameIndex);

                    // Rows with no bucket name are skipped and never become albums.
                    if (absolutePathOfImage == null) {
                        continue;
                    }

                    Log.d("ALBUM_GALLERY", "absolutePathOfImage=" + absolutePathOfImage);

                    // Skips the app's own output bucket when the preference is set: the bucket named
                    // like the output folder itself.
                    if (hideAppAlbum && (appOutputFolder.equals(absolutePathOfImage)
                            || appOutputFolder.endsWith("/" + absolutePathOfImage))) {
                        // For an output folder "/storage/emulated/0/Movies/Out" the bucket "Out"
                        // passes the endsWith test and is skipped.
                        continue;
                    }

                    albumItem = new Album();
                    albumItem.setName(MediaUtils.getAlbumDisplayName(getActivity().getApplicationContext(), absolutePathOfImage));
                    albumItem.setBucketName(absolutePathOfImage);
                    // The thumbnail falls back in order: cache, album thumbnail, micro-kind
                    // thumbnail of this row's representative video, then the nopreview drawable.
                    // Any non-null result is cached under the bucket name, so later queries before
                    // the next onStart skip the loading.
                    Bitmap bmp = ThumbnailCache.getInstance().get(absolutePathOfImage);
                    if (bmp ==null){
                        bmp = MediaUtils.getAlbumThumbnail(getActivity().getApplicationContext(), absolutePathOfImage);
                        if (bmp==null){
                            bmp = MediaUtils.getVideoThumbnail(getActivity().getApplicationContext().getContentResolver(), absolutePathOfImage, cur.getLong(columnIndex), MediaStore.Images.Thumbnails.MICRO_KIND);
                        }
                        if (bmp!=null){
                            ThumbnailCache.getInstance().put(absolutePathOfImage, bmp);
                        }else{
                            bmp = MediaUtils.loadBitmap(getActivity().getApplicationContext(), R.drawable.nopreview);
                            if (bmp!=null){
                                ThumbnailCache.getInstance().put(absolutePathOfImage, bmp);
                            }
                        }
                    }
                    albumItem.setThumbnail(bmp);

                    fileList.add(albumItem);
                }
            }

            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception exClose) {
            }
        }

        if (fileList != null) {

            // Sorted by the plain display name before the count suffix is added below, so counts
            // do not change the order.
            Collections.sort(fileList, new Comparator<Object>() {
                public int compare(Object file1, Object file2) {
                    return compareAlbums((Album) file1, (Album) file2);
                }

                public int compareAlbums(Album file1, Album file2) {

                    // Returns 0, treating the pair as equal, when either album or the first
                    // album's name is null.
                    return (file2 != null && file1 != null && file1.getName() != null) ? file1.getName().compareTo(file2.getName()) : 0;

                }
            });

            // Count the videos and their total size for each album.
            for (Album selectedAlbum : fileList) {

                // Third pass: one query per album over every video in its bucket, so the count
                // covers all its videos rather than only the representative row.
                long totalFileSize = 0;
                int videoCount = 0;
                String[] projection2 = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE
                };

                // The videos of the album's bucket, the name the list is made of.
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection2,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? ",
                        new String[]{selectedAlbum.getBucketName()},
                        null);

                // A null or empty cursor leaves both totals at 0, giving a name such as "Camera
                // (0)".
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        totalFileSize += cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        ++videoCount;
                    } while (cursor.moveToNext());
                }

                // Three videos of 10, 20 and 30 bytes give the suffix " (3)" and a size text
                // formatted from 60.
                selectedAlbum.setName(selectedAlbum.getName() + " (" + videoCount + ")");
                selectedAlbum.setSizeText(ModelHelper.formatSize(totalFileSize));
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception exClose) {
                }

            }

        }

        // Never null; empty when no videos were found or every bucket was filtered out.
        return fileList;
    }
}
