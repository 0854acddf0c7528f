/** Stand-in for the old comScore analytics SDK's transmission mode (not served by any registry). */
package com.comscore.utils;

public enum TransmissionMode {
    DEFAULT
}
