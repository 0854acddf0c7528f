/*
 * Checked exception for an image download whose server response was unsuccessful; it logs its
 * message when constructed.
 */
package app.offline;

import logging.Logger;

class OfflineDownloadException extends Exception {
    OfflineDownloadException(String message) {
        super(message);
        Logger.logError(new Throwable(message));
    }
}
