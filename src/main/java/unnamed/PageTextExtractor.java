/*
 * Runnable that asks a WebView to evaluate a script returning the page body's innerText. The
 * result goes to a PageTextValueCallback that is built once in the constructor from the same
 * listener, view and hidden-text setting.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class PageTextExtractor implements Runnable {

    public final PageTextListener callback;
    public final WebView webView;
    public final boolean includeHidden;
    public final PageTextScanner owner;
    public final ValueCallback js;

    public PageTextExtractor(PageTextScanner owner,
            PageTextListener callback,
            WebView webView,
            boolean includeHidden) {
        this.callback = callback;
        this.webView = webView;
        this.includeHidden = includeHidden;
        this.owner = owner;
        this.js = new PageTextValueCallback(this, callback, webView, includeHidden);
    }

    @Override
    public final void run() {
        WebView webView = this.webView;
        // With JavaScript disabled nothing is evaluated, so the callback never fires and the
        // listener gets no result.
        if (webView.getSettings().getJavaScriptEnabled()) {
            try {
                // WebView calls such as evaluateJavascript must run on the view's own thread, so
                // this runnable has to be posted there.
                webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", this.js);
            } catch (Throwable th) {
                // If evaluation throws, the callback gets an empty string so the listener still
                // receives a value.
                this.js.onReceiveValue("");
            }
        }
    }

}
