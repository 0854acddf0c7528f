/*
 * Rewrites HTML strings: swapping the link scheme, adding the light or dark style and a bundled
 * font, locking zoom, inserting a script, and turning off the Didomi notice in one embedded
 * iframe. Each helper returns its input unchanged when the marker text it looks for is absent.
 */
package app.ui;

import android.content.Context;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.settings.AppSettings;

public abstract class HtmlUtils {

    public static String getBaseWebUrl(Context context) {
        return context.getString(R.string.base_web_url);
    }

    public static String replaceAppScheme (Context context, String html) {
        // Every occurrence of the fixed scheme prefix is replaced with the scheme from resources.
        html = html.replace("mediahub://", context.getString(R.string.scheme) + "://");
        return html;
    }

    public static String injectModeStyle (String html, AppStructure structure, AppSettings settings) {
        String modeStyle;

        if (settings.isDarkMode()) {
            modeStyle = structure.config.staticConfiguration.darkmodestyle;
        }
        else {
            modeStyle = structure.config.staticConfiguration.lightmodestyle;
        }

        if (modeStyle == null) {
            return html;
        }
        // Inserts only where the exact "</style></head>" sequence appears, so a page with
        // whitespace or other tags between them gets no style; a null style from the configuration
        // leaves the HTML untouched.
        html = html.replace("</style></head>", "</style><style>" + modeStyle + "</style></head>");
        return html;
    }

    public static String disableUserZoom(String html) {
        // Appends user-scalable=no only to a viewport that already contains shrink-to-fit=no.
        html = html.replace("shrink-to-fit=no", "shrink-to-fit=no, user-scalable=no");
        return html;
    }

    public static String injectInterFont(String html) {
        String style = "@font-face {font-family: 'inter_medium';" +
                "src: url('file:///android_asset/fonts/inter_medium.ttf');" +
                "}";
        style += "body {font-family: 'inter_medium';}";
        html = html.replace("</style></head>", "</style><style>" + style + "</style></head>");
        // Also sets the font on a bare <body> tag; a body tag with attributes is not matched.
        html = html.replace("<body>", "<body style=\"font-family: inter_medium\">");
        return html;
    }

    // Inserts the script right after the first <meta> tag, or before </head> when there is none.
    public static String injectScript (String html, String script) {
        script = "<script>" + script + "</script>";
        if (html.contains("<meta")) {
            int metaIdx = html.indexOf("<meta");
            // Example: in "<head><meta charset=\"utf-8\"><title>" the script goes just after the
            // meta tag's ">".
            int indexOfMetaEnd = html.indexOf(">", metaIdx);
            StringBuilder sb = new StringBuilder(html);
            sb.insert(indexOfMetaEnd + 1, script);
            html = sb.toString();
        }
        else {
            html = html.replace("</head>", "" + script + "</head>");
        }

        return html;

    }

    // Only the first iframe's src is inspected.
    public static String disableDidomiInIframes(String html) {

        int iframeStart = html.indexOf("<iframe");
        if (iframeStart < 0) {
            return html;
        }
        int srcToken = html.indexOf("src=\"", iframeStart);
        if (srcToken < 0) {
            return html;
        }
        // Skips the five characters of src=".
        int urlStart = srcToken + 5;
        int urlEnd = html.indexOf("\"", urlStart);
        if (urlEnd < 0) {
            return html;
        }
        String iframeUrl = html.substring(urlStart, urlEnd);
        if (!iframeUrl.contains("mediahub.example")) {
            return html;
        }
        String separator = iframeUrl.contains("?") ? "&" : "?";
        String alteredIframeUrl = iframeUrl + separator + "didomiConfig.notice.enable=false";
        // String.replace changes every occurrence of that URL in the page, not only the iframe's;
        // a URL that already has "?a=1" gets "&didomiConfig.notice.enable=false" appended.
        return html.replace(iframeUrl, alteredIframeUrl);
    }
}
