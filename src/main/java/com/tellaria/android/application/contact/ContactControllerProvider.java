/*
 * Provider that returns a new ContactController from the module, typed as the raw
 * Typed2EpoxyController, and rejects a null result.
 */
package com.tellaria.android.application.contact;

import com.airbnb.epoxy.Typed2EpoxyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactControllerProvider implements Factory<Typed2EpoxyController> {
    public static Typed2EpoxyController create() {
        return Preconditions.checkNotNull(ContactModule.provideContactController());
    }
}
