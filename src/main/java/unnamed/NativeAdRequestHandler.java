/*
 * Loads native ads through a mediation adapter. requestAd forwards the request's ad unit, server
 * parameters, extras and format settings to the adapter. buildAd then picks one of the adapter's
 * three mappers by a fixed priority and the request's allowed formats, and builds a component
 * around that mapping. Finally it wires the component's loader into the binding's listener and
 * registers the adapter for its events on the given executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class NativeAdRequestHandler implements AdapterLoader {
    public final NativeAdComponentFactory adLoader;
    public final Context context;
    public final Executor executor;

    public NativeAdRequestHandler(Context context, NativeAdComponentFactory adLoader, Executor executor) {
        this.context = context;
        this.adLoader = adLoader;
        this.executor = executor;
    }

    /**
     * Format numbers are matched as strings, so format 6 matches only if allowedFormats contains
     * "6".
     */
    public static final boolean isMapperAllowed(ServerTransaction transaction, int format) {
        return transaction.request.params.allowedFormats.contains(Integer.toString(format));
    }

    /**
     * Server parameters are passed as their toString form, and extras are formatted as a JSON
     * string.
     */
    @Override
    public final void requestAd(ServerTransaction transaction, AdConfig config, AdapterBinding binding) throws RemoteCallException {
        ((MediationAdapter) binding.adapter).loadNativeAd(this.context, transaction.request.params.adUnitId, config.serverParams.toString(), JsonStrings.format(config.extras), (AdapterCallback) binding.listener, transaction.request.params.nativeOptions, transaction.request.params.allowedFormats);
    }

    @Override
    public final Object buildAd(ServerTransaction transaction, AdConfig config, AdapterBinding binding) throws AdapterException, RemoteCallException {
        NativeAdMapping mapping;
        AppInstallAdMapper appInstallMapper = ((MediationAdapter) binding.adapter).getAppInstallMapper();
        ContentAdMapper contentMapper = ((MediationAdapter) binding.adapter).getContentMapper();
        UnifiedAdMapper unifiedMapper = ((MediationAdapter) binding.adapter).getUnifiedMapper();
        // The first match wins: unified mapper with format 6, app-install with 6, app-install with
        // 2, content with 6, then content with 1; if none match, an AdapterException with code 1
        // is thrown.
        if (unifiedMapper != null && isMapperAllowed(transaction, 6)) {
            mapping = NativeAdMapping.ofUnified(unifiedMapper);
        } else if (appInstallMapper != null && isMapperAllowed(transaction, 6)) {
            mapping = NativeAdMapping.ofAppInstallUnified(appInstallMapper);
        } else if (appInstallMapper != null && isMapperAllowed(transaction, 2)) {
            mapping = NativeAdMapping.ofAppInstall(appInstallMapper);
        } else if (contentMapper != null && isMapperAllowed(transaction, 6)) {
            mapping = NativeAdMapping.ofContentUnified(contentMapper);
        } else {
            if (contentMapper == null || !isMapperAllowed(transaction, 1)) {
                throw new AdapterException(1, "No native ad mappers");
            }
            mapping = NativeAdMapping.ofContent(contentMapper);
        }
        // The chosen mapping's own format type must also be allowed; a null mapping or a
        // disallowed type is rejected with code 1.
        if (mapping == null || !transaction.request.params.allowedFormats.contains(Integer.toString(mapping.getFormatType()))) {
            throw new AdapterException(1, "No corresponding native ad listener");
        }
        // All three mappers are handed to the component, including the ones not chosen.
        NativeAdComponent component = this.adLoader.newComponent(new AdRequestContext(transaction, config, binding.adapterName), new NativeAdModule(mapping), new MapperHolder(contentMapper, appInstallMapper, unifiedMapper));
        ((ListenerWrapper) binding.listener).attach(component.getLoader());
        // Adapter events are delivered on this handler's executor.
        component.getEventSource().addListener(new AdapterEventListener((MediationAdapter) binding.adapter), this.executor);
        return component.getAd();
    }
}
