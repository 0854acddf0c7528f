package app.providers;

import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function20;

import kotlin.jvm.functions.Function2;

/**
 * Combines {@link Function2} with the other function interfaces in one type.
 */
public interface ProviderBindings
		extends Function2,
		Function3,
		Function4,
		Function5,
		Function6,
		Function7,
		Function8,
		Function9,
		Function10,
		Function11,
		Function12,
		Function13,
		Function14,
		Function15,
		Function16,
		Function17,
		Function18,
		Function19,
		Function20 {}
