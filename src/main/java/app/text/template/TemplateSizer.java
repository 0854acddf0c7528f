/*
 * Provides two helpers that work independently of each other. One builds an MD5-based file name
 * that keeps the original extension. The other fills {{w}}/{{h}} template placeholders with fixed
 * pixel sizes chosen by ThumbnailSize.
 */
package app.text.template;

import android.content.Context;

import logging.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TemplateSizer {

    private Context context;
    private boolean enabled;


    public TemplateSizer(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public String md5FileName(String str) {
        // The extension includes the last dot; if the string has no dot, lastIndexOf returns -1
        // and substring throws StringIndexOutOfBoundsException.
        String extension = str.substring(str.lastIndexOf("."));
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes without an argument uses the platform default charset, so the hash depends
            // on it for non-ASCII input.
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF treats the byte as unsigned, and the loop left-pads to two
                // digits; e.g. -1 gives "ff" and 10 gives "0a", so the name is 32 hex characters
                // plus the extension.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString() + extension;
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e);
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    public String fillDefaultSize(String template) {
        return fillSize(template, ThumbnailSize.LANDSCAPE);
    }

    /**
     * Sizes are checked by identity in order; LANDSCAPE, a null size, and any size not listed all
     * fall through to 400x225.
     */
    public String fillSize(String template, ThumbnailSize size) {
        if (size == ThumbnailSize.PORTRAIT) {
            return template.replace("{{w}}", "225").replace("{{h}}", "400");
        }
        if (size == ThumbnailSize.LANDING) {
            return template.replace("{{w}}", "" + 500).replace("{{h}}", "" + 500);
        }
        if (size == ThumbnailSize.BIG) {
            return template.replace("{{w}}", "375").replace("{{h}}", "253");
        }
        if (size == ThumbnailSize.ZOOM) {
            return template.replace("{{w}}", "800").replace("{{h}}", "450");
        }
        return template.replace("{{w}}", "400").replace("{{h}}", "225");
    }
}
