/*
 * Reads and writes whole files, either as UTF-8 text or as raw bytes. IOExceptions are logged
 * through Logger instead of thrown: reads fall back to a default value and writes return false.
 */
package app.text.template;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class FileUtils {

    public static String readFileToString(File file) {
        return FileUtils.readFileOrDefault(file, null);
    }

    /**
     * Returns defaultValue when the file does not exist or reading fails. Otherwise it makes a
     * single read into a buffer sized from file.length() and decodes it as UTF-8.
     */
    public static String readFileOrDefault(File file, String defaultValue) {
        String result = defaultValue;
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                byte[] fileBytes = new byte[(int) file.length()];
                fin.read(fileBytes);
                result = new String(fileBytes, "UTF-8");
                // Returning inside try still runs the finally block, so the stream is closed on
                // success too.
                return result;
            } catch (IOException e) {
                Logger.log(e);
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        Logger.log(e);
                    }
                }
            }
        }
        return defaultValue;
    }

    public static boolean writeStringToFile(File file, String input) {
        try {
            // Encodes the text as UTF-8 and reuses writeBytesToFile; an encoding failure is logged
            // and reported as false.
            return writeBytesToFile(file, input.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
            return false;
        }
    }

    public static boolean writeBytesToFile(File file, byte[] fileContent) {
        FileOutputStream fop = null;

        boolean result = true;
        try {
            // if file doesn't exist, then create it
            fop = new FileOutputStream(file);

            fop.write(fileContent);

        } catch (IOException e) {
            Logger.log(e);
            result = false;
        } finally {
            // A failure while closing is logged but does not turn a successful write into false.
            try {
                if (fop != null) {
                    fop.close();
                }
            } catch (IOException e) {
                Logger.log(e);
            }
        }
        return result;
    }
}
