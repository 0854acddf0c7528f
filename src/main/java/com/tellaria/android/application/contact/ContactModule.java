/*
 * Module methods: one creates a new ContactController on every call, and the other exposes the
 * given ContactComponentImpl as ContactComponent.
 */
package com.tellaria.android.application.contact;

import com.airbnb.epoxy.Typed2EpoxyController;

public abstract class ContactModule {

    static Typed2EpoxyController provideContactController() {
        return new ContactController();
    }

    static ContactComponent bindContactComponent(ContactComponentImpl contactComponentImpl) {
        return contactComponentImpl;
    }
}
