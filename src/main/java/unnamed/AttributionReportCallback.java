package unnamed;

/**
 * On success pings the returned URL with the stored report type; failures are only reported.
 */
public final class AttributionReportCallback implements ResultCallback {
    public final int reportType;
    public final UrlPinger reportingManager;

    public AttributionReportCallback(UrlPinger reportingManager, int reportType) {
        this.reportingManager = reportingManager;
        this.reportType = reportType;
    }

    @Override
    public final void onFailure(Throwable th) {
        AdServices.core().reportException(th, "BufferingUrlPinger.attributionReportingManager");
    }

    @Override
    public final void onSuccess(Object x) {
        String url = (String) x;
        this.reportingManager.ping(url, this.reportType);
    }

}
