/** Stand-in for the Adobe mobile SDK's extension base class (not served by the registry). */
package com.adobe.marketing.mobile;

public abstract class Extension {
}
