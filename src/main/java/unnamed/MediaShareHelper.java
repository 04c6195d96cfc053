package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.obnonor.videolibrary.application.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaShareHelper {
    public static final MediaShareHelper INSTANCE = new MediaShareHelper();

    /**
     * Without a media id, this falls back to a file uri. With one, only "audio/mp3" maps to the
     * audio collection; every other type maps to video, e.g. id 42 is appended as "/42".
     */
    public final Uri buildMediaStoreUri(String filePath, Long mediaId, String mimeType) {
        if (mediaId == null) {
            Uri uriFromFile = Uri.fromFile(new File(filePath));
            NullChecks.checkExpression(uriFromFile, "fromFile(...)");
            return uriFromFile;
        }
        Uri uri = Uri.parse((NullChecks.areEqual(mimeType, "audio/mp3") ? String.valueOf(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) : String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) + "/" + mediaId);
        NullChecks.checkExpression(uri, "parse(...)");
        return uri;
    }

    public final void grantUriPermissions(Context context, Intent shareIntent, Uri uri) {
        // 65536 is the default-only match flag, so only activities accepting the default category
        // are granted access.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent, 65536);
        NullChecks.checkExpression(activities, "queryIntentActivities(...)");
        for (ResolveInfo resolveInfo : activities) {
            // Flag 1 grants read access to the uri.
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, 1);
        }
    }

    public final boolean isAppFile(String filePath) {
        String storagePath = MyApp.Companion.getInstance().getStoragePath();
        // A path containing the storage path anywhere counts as an app file, not only one that
        // starts with it.
        return StringStarts.startsWith(filePath, storagePath, false, 2, null) || StringContains.contains(filePath, storagePath, false, 2, null);
    }

    /**
     * Order matters: app files go through the FileProvider with the application id as authority,
     * content strings are parsed as they are, and everything else uses media store or file uris.
     */
    public final Uri resolveUri(Context context, String filePath, Long mediaId, String mimeType) {
        if (isAppFile(filePath)) {
            Uri providerUri = FileProvider.getUriForFile(context, MyApp.Companion.getInstance().getApplicationId(), new File(filePath));
            NullChecks.checkNotNull(providerUri);
            return providerUri;
        }
        if (StringStarts.startsWith(filePath, "content://", false, 2, null)) {
            Uri uri = Uri.parse(filePath);
            NullChecks.checkNotNull(uri);
            return uri;
        }
        return buildMediaStoreUri(filePath, mediaId, mimeType);
    }

    public final Intent createShareIntent(Context context, String fileName, Long mediaId, String mimeType, String chooserTitle) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(fileName, "fileName");
        NullChecks.checkParameter(mimeType, "mimeType");
        Uri shareUri = resolveUri(context, fileName, mediaId, mimeType);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", shareUri);
        intent.setType(mimeType);
        // The read flag and explicit grants apply only to FileProvider uris.
        if (isAppFile(fileName)) {
            intent.addFlags(1);
            grantUriPermissions(context, intent, shareUri);
        }
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        NullChecks.checkExpression(chooserIntent, "createChooser(...)");
        return chooserIntent;
    }

    public final ArrayList getPlaylistFromBundle(Bundle bundle) {
        // From API 33 the typed getter is used; older versions use the untyped one. A null bundle
        // gives null.
        if (Build.VERSION.SDK_INT >= 33) {
            if (bundle != null) {
                return bundle.getParcelableArrayList("playList", VideoInfoSink.class);
            }
            return null;
        }
        if (bundle != null) {
            return bundle.getParcelableArrayList("playList");
        }
        return null;
    }

    public final ArrayList getPlaylistFromIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (intent != null) {
                return intent.getParcelableArrayListExtra("playList", VideoInfoSink.class);
            }
            return null;
        }
        if (intent != null) {
            return intent.getParcelableArrayListExtra("playList");
        }
        return null;
    }

    public final Uri getShareUri(Context context, String fileName, Long mediaId, String mimeType) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(fileName, "fileName");
        NullChecks.checkParameter(mimeType, "mimeType");
        return resolveUri(context, fileName, mediaId, mimeType);
    }

    public final VideoInfoSink getVideoFromBundle(Bundle bundle) {
        NullChecks.checkParameter(bundle, "bundle");
        // The bundle must be non-null here, unlike the playlist getters.
        return Build.VERSION.SDK_INT >= 33 ? (VideoInfoSink) bundle.getParcelable("videoPojo", VideoInfoSink.class) : (VideoInfoSink) bundle.getParcelable("videoPojo");
    }

    public final void shareAppInvite(Context context, String appName) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(appName, "appName");
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", "Install " + appName + " from play store: https://play.google.com/store/apps/details?id=" + packageName);
        intent.setType("text/plain");
        context.startActivity(intent);
    }
}
