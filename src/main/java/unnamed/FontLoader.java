/*
 * Resolves typefaces for font requests, caching them in a 16-entry LruCache keyed by request
 * identifiers and style. fetchFontSync does the work: cache lookup, provider query, status mapping
 * through resultCodeFrom, and typeface creation, yielding a FontResult whose code 0 means success.
 * requestFontAsync runs that work on an executor and merges concurrent requests for one key, so a
 * single fetch serves every waiting callback. requestFontWithTimeout runs it on the caller's
 * thread or on fontExecutor with a wait limit. Both entry points answer at once from the cache
 * when it holds the key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class FontLoader {

    public static final LruCache typefaceCache = new LruCache(16);

    public static final ExecutorService fontExecutor = ExecutorFactory.createExecutor("fonts-androidx", 10, 10000);

    public static final Object pendingLock = new Object();

    // Callbacks waiting for a request with the same cache key, guarded by pendingLock.
    public static final PendingRequestMap pendingRequests = new PendingRequestMap();

    /**
     * Holds either a typeface with code 0 or a null typeface with a nonzero status; isSuccess
     * checks only the code.
     */
    public static final class FontResult {

        public final Typeface typeface;

        public final int resultCode;

        public FontResult(final Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public FontResult(final int status) {
            this.typeface = null;
            this.resultCode = status;
        }

        public final boolean isSuccess() {
            return this.resultCode == 0;
        }
    }

    /**
     * Joins each request's identifier with the style, separated by semicolons. Example:
     * identifiers a and b with style 2 give a-2;b-2. An empty list gives an empty key.
     */
    public static String buildCacheKey(final List request, final int style) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < request.size(); i++) {
            final FontRequest fontRequest = (FontRequest) request.get(i);
            stringBuilder.append(fontRequest.getIdentifier());
            stringBuilder.append("-");
            stringBuilder.append(style);
            if (i < request.size() - 1) {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Status 1 gives -2, and any other nonzero status gives -3. With status 0, a missing or empty
     * entry array gives 1. Otherwise the first entry with a nonzero code decides, with negative
     * codes becoming -3 and positive ones passed through. If all entries are 0 the result is 0.
     * Example: entry codes 0, 3, -5 give 3.
     */
    public static int resultCodeFrom(final FontProviderResult.FontFamilyResult fontFamilyResult) {
        final int statusCode = fontFamilyResult.getStatusCode();
        int resultCode = -3;
        if (statusCode != 0) {
            if (fontFamilyResult.getStatusCode() != 1) {
                resultCode = -3;
            } else {
                resultCode = -2;
            }
        } else {
            final FontProviderResult.FontEntry[] fonts = fontFamilyResult.getEntries();
            if (fonts != null && fonts.length != 0) {
                for (final FontProviderResult.FontEntry font : fonts) {
                    final int fontResultCode = font.getResultCode();
                    if (fontResultCode != 0) {
                        if (fontResultCode < 0) {
                            resultCode = -3;
                        } else {
                            resultCode = fontResultCode;
                        }

                        return resultCode;
                    }
                }
                resultCode = 0;
            } else {
                resultCode = 1;
            }
        }

        return resultCode;
    }

    public static FontResult fetchFontSync(final String cacheKey, final Context context, final List request, final int style) {
        int resultCode = 0;
        TraceCompat.beginSection("getFontSync");
        try {
            // The cache is checked again, since the key may have been filled between the caller's
            // own check and this fetch.
            Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
            if (typeface != null) {
                return new FontResult(typeface);
            }
            FontProviderResult.FontFamilyResult fontFamilyResult;
            try {
                fontFamilyResult = FontProvider.query(context, request, null);
            } catch (PackageManager.NameNotFoundException ignored) {
                return new FontResult(-1);
            }
            resultCode = resultCodeFrom(fontFamilyResult);
            if (resultCode != 0) {
                return new FontResult(resultCode);
            }
            // On API 29 and above, provider font info is used when present; otherwise the typeface
            // is built from the entry list.
            if (fontFamilyResult.hasFontInfo() && Build.VERSION.SDK_INT >= 29) {
                typeface = TypefaceCreator.createFromFontInfo(context, null, fontFamilyResult.getFontInfo(), style);
            } else {
                typeface = TypefaceCreator.createFromFontFamilies(context, null, fontFamilyResult.getEntries(), style);
            }

            if (typeface != null) {
                // Only successful typefaces are cached, so a failure is fetched again on the next
                // request; a query that yields no typeface is reported as -3.
                typefaceCache.put(cacheKey, typeface);
                return new FontResult(typeface);
            }

            resultCode = -3;
            return new FontResult(resultCode);
        } finally {
            TraceCompat.endSection();
        }
    }

    /**
     * Returns a cached typeface at once after also passing it to the callback. Otherwise it
     * returns null, and the callback fires later from the completion path.
     */
    public static Typeface requestFontAsync(final Context context, final List request, final int style, final Executor executor, final FontRequestCallback fontRequestCallback) {
        final String cacheKey = buildCacheKey(request, style);
        final Typeface cached = (Typeface) typefaceCache.get(cacheKey);
        if (cached != null) {
            fontRequestCallback.onTypefaceResult(new FontResult(cached));
            return cached;
        }
        final ResultCallback cb = new ResultCallback() {

            public final void onResult(final FontResult result) {
                // A null fetch result becomes code -3, so the callback always receives a
                // FontResult.
                FontResult r = result == null ? new FontResult(-3) : result;
                fontRequestCallback.onTypefaceResult(r);
            }

            @Override
            public final void accept(final Object o) {
                onResult((FontResult) o);
            }
        };
        // The first caller for a key creates its waiting list and starts the fetch. Later callers
        // only append their callback and return null.
        synchronized (pendingLock) {
            PendingRequestMap map = pendingRequests;
            ArrayList pending = (ArrayList) map.get(cacheKey);
            if (pending != null) {
                pending.add(cb);
                return null;
            }
            pending = new ArrayList();
            pending.add(cb);
            map.put(cacheKey, pending);
        }

        // Any Throwable from the fetch becomes code -3 instead of escaping to the executor.
        final Callable fetchTask = new Callable() {

            @Override
            public final FontResult call() {
                try {
                    return fetchFontSync(cacheKey, context, request, style);
                } catch (Throwable t) {
                    return new FontResult(-3);
                }
            }
        };

        // Removes the key's waiting list under the lock, then delivers the one result to each
        // callback in arrival order outside the lock. A request for the key arriving after removal
        // starts a new fetch.
        final ResultCallback completion = new ResultCallback() {

            public final void onResult(final FontResult result) {
                ArrayList callbacks;
                synchronized (pendingLock) {
                    PendingRequestMap map = pendingRequests;
                    callbacks = (ArrayList) map.get(cacheKey);
                    if (callbacks == null) {
                        return;
                    }
                    map.remove(cacheKey);
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    ((ResultCallback) callbacks.get(i)).accept(result);
                }
            }

            @Override
            public final void accept(final Object o) {
                onResult((FontResult) o);
            }
        };
        // A null executor falls back to the shared font pool.
        Executor exec = executor == null ? fontExecutor : executor;
        ExecutorFactory.execute(exec, fetchTask, completion);
        return null;
    }

    /**
     * A timeout of -1 fetches on the calling thread. Any other value runs the fetch on
     * fontExecutor through ExecutorFactory.executeWithTimeout with that value.
     */
    public static Typeface requestFontWithTimeout(final Context context, final FontRequest request, final FontRequestCallback fontRequestCallback, final int style, final int timeout) {
        final List requestList = FontRequestMapper.toRequestList(request);
        final String cacheKey = buildCacheKey(requestList, style);
        final Typeface cached = (Typeface) typefaceCache.get(cacheKey);
        if (cached != null) {
            fontRequestCallback.onTypefaceResult(new FontResult(cached));
            return cached;
        }

        if (timeout == -1) {
            final FontResult result = fetchFontSync(cacheKey, context, FontSignatureMapper.getSignatures(request), style);
            fontRequestCallback.onTypefaceResult(result);
            return result.typeface;
        } else {
            Callable fetchTask = new Callable() {

                @Override
                public final FontResult call() {
                    return fetchFontSync(cacheKey, context, FontCertificateMapper.getCertificates(request), style);
                }
            };

            try {
                final FontResult result = (FontResult) ExecutorFactory.executeWithTimeout(fontExecutor, fetchTask, timeout);
                fontRequestCallback.onTypefaceResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                fontRequestCallback.onTypefaceResult(new FontResult(-3));
                return null;
            }
        }
    }
}
