/*
 * Lets an item supply a tracking label and extra key-value data.
 */
package app.ui;

import java.util.Map;

public interface Trackable {
    String getLabel();

    Map getExtras();
}
