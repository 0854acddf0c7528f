/*
 * Fills a scaled size into an image URL template by delegating to ScaledTemplateFiller, holding no
 * other state.
 */
package app.playback;

import app.text.template.ScaledTemplateFiller;

public class ImageUrlResolver
{
    ScaledTemplateFiller resolver;

    public ImageUrlResolver(ScaledTemplateFiller resolver)
    {
        this.resolver = resolver;
    }

    public String resolveUrl(String urlTemplate)
    {
        return resolver.fillScaledSize(urlTemplate);
    }
}
