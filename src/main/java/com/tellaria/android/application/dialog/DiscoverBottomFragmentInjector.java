package com.tellaria.android.application.dialog;

import com.quaralia.core.model.structure.AppStructure;

/**
 * Static setter used by injection to assign the structure onto a DiscoverBottomFragment field.
 */
public abstract class DiscoverBottomFragmentInjector {

    public static void injectStructure(DiscoverBottomFragment instance, AppStructure structure) {
        instance.structure = structure;
    }
}
