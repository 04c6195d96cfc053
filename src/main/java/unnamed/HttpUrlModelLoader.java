/*
 * Model loader for RemoteUrl models that can route each URL through a shared lookup cache, so
 * equal URLs resolve to one stored instance. It then pairs that URL with a UrlStreamFetcher that
 * uses a timeout taken from the load options.
 */
package unnamed;

public class HttpUrlModelLoader implements ModelSourceLoader {
    /**
     * Option read by buildUrlLoadData; when callers don't set it, its default of 2500 is used as
     * the fetcher's timeout.
     */
    public static final LoadOption TIMEOUT = LoadOption.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelLookupCache modelCache;

    @Override
    public boolean handles(Object model) {
        // Any RemoteUrl is accepted because handlesUrl always returns true; a model of another
        // type throws ClassCastException.
        return handlesUrl((RemoteUrl) model);
    }

    public static class Factory implements LoaderFactory {
        /**
         * A single cache per factory, shared by every loader the factory creates.
         */
        public final ModelLookupCache modelCache = new ModelLookupCache(500L);

        @Override
        public ModelSourceLoader createLoader(LoaderRegistry registry) {
            return new HttpUrlModelLoader(this.modelCache);
        }
    }

    public HttpUrlModelLoader(ModelLookupCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelSourceLoader.LoadEntry buildLoadData(Object model, int width, int height, LoadOptions options) {
        return buildUrlLoadData((RemoteUrl) model, width, height, options);
    }

    public ModelSourceLoader.LoadEntry buildUrlLoadData(RemoteUrl url, int width, int height, LoadOptions options) {
        RemoteUrl resolvedUrl;
        ModelLookupCache cache = this.modelCache;
        // With no cache, the incoming URL is used as is.
        if (cache != null) {
            // Width and height are fixed at 0, so entries are keyed by URL alone regardless of the
            // requested size.
            RemoteUrl cachedUrl = (RemoteUrl) cache.lookup(url, 0, 0);
            if (cachedUrl == null) {
                // The first time a URL is seen it is stored as its own value, and later lookups of
                // an equal URL return this instance.
                this.modelCache.store(url, 0, 0, url);
                resolvedUrl = url;
            } else {
                resolvedUrl = cachedUrl;
            }
        } else {
            resolvedUrl = url;
        }
        return new ModelSourceLoader.LoadEntry(resolvedUrl, new UrlStreamFetcher(resolvedUrl, ((Integer) options.valueOf(TIMEOUT)).intValue()));
    }

    public boolean handlesUrl(RemoteUrl url) {
        return true;
    }
}
