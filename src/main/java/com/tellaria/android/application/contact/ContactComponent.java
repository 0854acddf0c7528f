/*
 * Empty interface naming the contact screen's component type, implemented by ContactComponentImpl.
 */
package com.tellaria.android.application.contact;

public interface ContactComponent {

}
