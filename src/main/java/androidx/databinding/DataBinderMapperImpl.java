package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which the data-binding compiler writes for each app: it merges
 * the app's mapper, which brings in its dependencies (the video library and the adapters library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in androidx.databinding can create it.
     */
    DataBinderMapperImpl() {
        // The app's mapper is the only one added; the dependency mappers come in through it.
        addMapper(new com.obnonor.videocompress.DataBinderMapperImpl());
    }
}
