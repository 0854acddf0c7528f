package com.tellaria.android.application.contact;

import com.airbnb.epoxy.Typed2EpoxyController;

import di.Factory;
import di.Preconditions;

public abstract class ContactControllerProvider implements Factory<Typed2EpoxyController> {
    public static Typed2EpoxyController create() {
        // A new controller per call; checkNotNull rejects a null one.
        return Preconditions.checkNotNull(ContactModule.provideContactController());
    }
}
