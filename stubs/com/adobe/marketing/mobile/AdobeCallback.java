/** Stand-in for the Adobe mobile SDK's one-value callback (not served by the registry). */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
