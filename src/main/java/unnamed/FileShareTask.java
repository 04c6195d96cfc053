/*
 * Injection factory that builds a new FileShare on each get from the shared background executor
 * and three injected sources.
 */
package unnamed;

public final class FileShareTask implements InjectFactory {
    public final InjectSource settingsSource;
    public final InjectSource paramsSource;
    public final InjectSource nameSource;

    public FileShareTask(InjectSource unusedSource, InjectSource settingsSource, InjectSource paramsSource, InjectSource nameSource) {
        this.settingsSource = settingsSource;
        this.paramsSource = paramsSource;
        this.nameSource = nameSource;
    }

    @Override
    public final FileShare get() {
        // paramsSource is cast to RequestParamsModule and called directly instead of through get,
        // so any other source type throws ClassCastException.
        return new FileShare(SharedExecutors.background(), (SignalSettings) this.settingsSource.get(), ((RequestParamsModule) this.paramsSource).provideParams(), (String) this.nameSource.get());
    }
}
