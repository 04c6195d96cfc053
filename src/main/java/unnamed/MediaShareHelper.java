/*
 * Singleton holder of media sharing helpers. resolveUri turns a path into a Uri by checking, in
 * order: app-storage files, which go through FileProvider; strings that are already content URIs;
 * and MediaStore or plain file URIs. createShareIntent wraps that Uri in a SEND chooser and grants
 * read access only for app files. The playlist and video readers pick the typed parcelable getters
 * on API 33 and above and the untyped ones below. shareAppInvite sends a plain text store link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaShareHelper {
    public static final MediaShareHelper INSTANCE = new MediaShareHelper();

    /**
     * With no media ID the path becomes a file URI; otherwise the ID is appended to the MediaStore
     * audio collection when mimeType is exactly "audio/mp3", and to the video collection for every
     * other type.
     */
    public final Uri buildMediaStoreUri(String filePath, Long mediaId, String mimeType) {
        if (mediaId == null) {
            Uri uriFromFile = Uri.fromFile(new File(filePath));
            Intrinsics.checkNotNullExpressionValue(uriFromFile, "fromFile(...)");
            return uriFromFile;
        }
        Uri uri = Uri.parse((Intrinsics.areEqual(mimeType, "audio/mp3") ? String.valueOf(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) : String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) + "/" + mediaId);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        return uri;
    }

    public final void grantUriPermissions(Context context, Intent shareIntent, Uri uri) {
        // Only activities accepting the default category are granted access.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Intrinsics.checkNotNullExpressionValue(activities, "queryIntentActivities(...)");
        // Every package that can handle the SEND intent gets read access to the Uri.
        for (ResolveInfo resolveInfo : activities) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public final boolean isAppFile(String filePath) {
        String storagePath = MyApp.Companion.getMyAppInfo().getBasePath();
        // A path counts as an app file if the app's base path appears anywhere in it, not only at
        // the start.
        return StringsKt.startsWith(filePath, storagePath, false) || StringsKt.contains(filePath, storagePath, false);
    }

    public final Uri resolveUri(Context context, String filePath, Long mediaId, String mimeType) {
        if (isAppFile(filePath)) {
            // The application ID serves as the FileProvider authority; FileProvider throws
            // IllegalArgumentException for files outside its configured paths.
            Uri providerUri = FileProvider.getUriForFile(context, MyApp.Companion.getMyAppInfo().getApplicationId(), new File(filePath));
            Intrinsics.checkNotNull(providerUri);
            return providerUri;
        }
        // Content URI strings are parsed as they are rather than rebuilt.
        if (StringsKt.startsWith(filePath, "content://", false)) {
            Uri uri = Uri.parse(filePath);
            Intrinsics.checkNotNull(uri);
            return uri;
        }
        return buildMediaStoreUri(filePath, mediaId, mimeType);
    }

    public final Intent createShareIntent(Context context, String fileName, Long mediaId, String mimeType, String chooserTitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Uri shareUri = resolveUri(context, fileName, mediaId, mimeType);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", shareUri);
        intent.setType(mimeType);
        // Only FileProvider URIs get the read flag and explicit grants; content and MediaStore
        // URIs are shared without them.
        if (isAppFile(fileName)) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Grants are computed for the plain SEND intent before it is wrapped in the chooser.
            grantUriPermissions(context, intent, shareUri);
        }
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        Intrinsics.checkNotNullExpressionValue(chooserIntent, "createChooser(...)");
        return chooserIntent;
    }

    public final ArrayList<PageState> getPlaylistFromBundle(Bundle bundle) {
        // On API 33 and above the typed getter is used; a null bundle yields null on every API
        // level.
        if (Build.VERSION.SDK_INT >= 33) {
            if (bundle != null) {
                return bundle.getParcelableArrayList("playList", PageState.class);
            }
            return null;
        }
        if (bundle != null) {
            return bundle.getParcelableArrayList("playList");
        }
        return null;
    }

    public final ArrayList<PageState> getPlaylistFromIntent(Intent intent) {
        // Mirrors the bundle reader for intents, using the same "playList" key.
        if (Build.VERSION.SDK_INT >= 33) {
            if (intent != null) {
                return intent.getParcelableArrayListExtra("playList", PageState.class);
            }
            return null;
        }
        if (intent != null) {
            return intent.getParcelableArrayListExtra("playList");
        }
        return null;
    }

    /**
     * Returns the same Uri that createShareIntent would share, but builds no intent and grants no
     * access.
     */
    public final Uri getShareUri(Context context, String fileName, Long mediaId, String mimeType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        return resolveUri(context, fileName, mediaId, mimeType);
    }

    public final PageState getVideoFromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle must be non-null; the video is read under the "videoPojo" key.
        return Build.VERSION.SDK_INT >= 33 ? bundle.getParcelable("videoPojo", PageState.class) : (PageState) bundle.getParcelable("videoPojo");
    }

    public final void shareAppInvite(Context context, String appName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appName, "appName");
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        // The store link is built from this app's own package name.
        intent.putExtra("android.intent.extra.TEXT", "Install " + appName + " from play store: https://play.google.com/store/apps/details?id=" + packageName);
        intent.setType("text/plain");
        // The SEND intent is started directly, with no chooser.
        context.startActivity(intent);
    }
}
