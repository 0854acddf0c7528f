/*
 * Empty implementation of ContactComponent; only code in this package can construct it.
 */
package com.tellaria.android.application.contact;

public class ContactComponentImpl implements ContactComponent {
    ContactComponentImpl() {}
}
