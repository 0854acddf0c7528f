package endpoint;

/**
 * Gives the base address that the REST client is built with.
 */
public interface BaseUrlSource {
    String getBaseUrl();
}
