/*
 * Passes the String that an asynchronous call yields to the pinger, together with the report type
 * fixed at construction. A failure goes to the core exception reporter and no ping is sent.
 */
package unnamed;

public final class AttributionReportCallback implements ResultCallback {
    public final int reportType;
    public final UrlPinger reportingManager;

    public AttributionReportCallback(UrlPinger reportingManager, int reportType) {
        this.reportingManager = reportingManager;
        this.reportType = reportType;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        AdServices.core().reportException(throwable, "BufferingUrlPinger.attributionReportingManager");
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is cast directly, so the asynchronous call must yield a String or this cast
        // throws.
        String url = (String) result;
        this.reportingManager.ping(url, this.reportType);
    }

}
