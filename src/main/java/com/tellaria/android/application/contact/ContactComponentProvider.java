/*
 * Provider that casts the given object to ContactComponentImpl, exposes it as ContactComponent
 * through the module, and rejects null. An object of any other type fails the cast with a
 * ClassCastException.
 */
package com.tellaria.android.application.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactComponentProvider implements Factory<ContactComponent> {
    public static ContactComponent create(Object componentImpl) {
        return Preconditions.checkNotNull(ContactModule.bindContactComponent((ContactComponentImpl) componentImpl));
    }
}
