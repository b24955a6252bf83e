/*
 * Binds a LinearLayout root, a WebView and a nested ToolbarBinding. The root is webContainer,
 * while the toolbar view is reached through webToolbarBinding.getRoot().
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class WebViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout webContainer;

    @NonNull
    public final WebView webView;

    /**
     * This field holds a binding rather than a view, and its toolbar is reachable as
     * webToolbarBinding.toolbar.
     */
    @NonNull
    public final ToolbarBinding webToolbarBinding;

    public WebViewBinding(@NonNull final LinearLayout webContainer,
            @NonNull final WebView webView,
            @NonNull final ToolbarBinding webToolbarBinding) {
        this.webContainer = webContainer;
        this.webView = webView;
        this.webToolbarBinding = webToolbarBinding;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return webContainer;
    }
}
