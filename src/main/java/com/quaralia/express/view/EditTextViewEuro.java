/*
 * A TextViewEuro subtype whose only constructor is protected and passes null upward.
 */
package com.quaralia.express.view;

public class EditTextViewEuro extends TextViewEuro {
    protected EditTextViewEuro() {
        super(null);
    }
}
