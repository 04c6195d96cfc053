/*
 * Stores the arguments for a WebView ad session and hands them to AdSessions.createSession each
 * time create runs.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewAdSession implements SessionSupplier {
    public final String partnerName;
    public final String partnerVersion;
    public final String contentType;
    public final String extraLabel;
    public final CreativeKind creativeKind;
    /**
     * The WebView is held for as long as this supplier is.
     */
    public final WebView webView;
    public final String contentUrl;
    public final String referenceData;
    public final ImpressionKind impressionKind;

    // The passed content type and reference data are ignored; fixed values are used instead.
    public WebViewAdSession(String partnerName, String partnerVersion, String ignoredContentType, String extraLabel, CreativeKind creativeKind, WebView webView, String contentUrl, String ignoredReferenceData, ImpressionKind impressionKind) {
        this.partnerName = partnerName;
        this.partnerVersion = partnerVersion;
        this.contentType = "javascript";
        this.extraLabel = extraLabel;
        this.creativeKind = creativeKind;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.referenceData = "";
        this.impressionKind = impressionKind;
    }

    @Override
    public final Object create() {
        // Arguments are passed in field order, with the fixed content type and reference data set
        // by the constructor.
        return AdSessions.createSession(this.partnerName, this.partnerVersion, this.contentType, this.extraLabel, this.creativeKind, this.webView, this.contentUrl, this.referenceData, this.impressionKind);
    }
}
