/*
 * Factory that builds a new ContactComponentImpl on every create call, through its package-private
 * constructor.
 */
package com.tellaria.android.application.contact;

import dagger.internal.Factory;

public abstract class ContactComponentFactory implements Factory<ContactComponentImpl> {
    public static ContactComponentImpl create() {
        return new ContactComponentImpl();
    }
}
