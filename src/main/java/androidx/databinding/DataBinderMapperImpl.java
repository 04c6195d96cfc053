package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler writes for each app: it merges
 * the app's mapper, which brings in its dependencies (the video library and the adapters library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Named, not instantiated: com.obnonor.videocompress.DataBinderMapperImpl is loaded on first
        // use, and until it is in the build (it lists the bindings of every screen) a lookup
        // simply finds no binding.
        addMapper("com.obnonor.videocompress");
    }
}
