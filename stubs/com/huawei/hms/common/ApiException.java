/** Stand-in for the Huawei mobile services' API error (not served by the registry). */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
