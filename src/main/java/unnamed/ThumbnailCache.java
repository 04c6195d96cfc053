package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Album previews of the old album list, by bucket name; at most 64 kept. */
public final class ThumbnailCache {
    private static final ThumbnailCache INSTANCE = new ThumbnailCache();
    /**
     * Without an overridden sizeOf, the 64 counts entries, not bytes. The 65th put evicts the
     * least recently used preview.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);

    private ThumbnailCache() {
    }

    public static ThumbnailCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
