/*
 * Wraps Moshi's usual enum adapter for enums that mark one constant with DefaultEnum, and returns
 * that constant whenever the usual adapter rejects the JSON value. The factory finds the marked
 * constant by reflection. Writing goes straight to the wrapped adapter.
 */
package com.quaralia.core.network.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Set;

/** Provides a default value when an enum cannot be parsed */
public class DefaultEnumAdapter extends JsonAdapter<Enum<?>> {

	private static final String TAG = DefaultEnumAdapter.class.getSimpleName();
	public static final Factory FACTORY = new Factory() {
		@Override
		public JsonAdapter<?> create(@NonNull Type type, @NonNull Set<? extends Annotation> annotations, @NonNull Moshi moshi) {
			Class<?> rawType = Types.getRawType(type);
			if (!rawType.isEnum()) {
				// only consider enum types
				return null;
			}
			// Constants are checked in declaration order, so the first marked constant becomes the
			// default. Each constant is looked up as a public field under its name. If no constant
			// is marked, the method returns null and Moshi tries other factories.
			Object[] enumConstants = rawType.getEnumConstants();
			for (Object enumValue : enumConstants) {
				try {
					// if at least one enum value is annotated with the default annotation
					// hand over to the default provider, but catch exceptions to supply
					// the default value
					Field enumField = rawType.getField(((Enum<?>) enumValue).name());
					if (enumField.getAnnotation(DefaultEnum.class) != null) {
						// Passing this factory makes Moshi skip it, so the delegate is the adapter
						// that would have been used without it.
						JsonAdapter<?> provided = moshi.nextAdapter(this, type, annotations);
						return new DefaultEnumAdapter(provided, (Enum<?>) enumValue);
					}
				} catch (NoSuchFieldException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
			return null;
		}
	};
	private final JsonAdapter provided;
	private final Enum defaultValue;

	private DefaultEnumAdapter(JsonAdapter provided, Enum defaultValue) {
		this.provided = provided;
		this.defaultValue = defaultValue;
	}

	@Override
	public Enum<?> fromJson(@NonNull JsonReader reader) throws IOException {

		// The value is read whole first, so the reader has moved past it even when parsing fails.
		Object value = reader.readJsonValue();
		try {
			return (Enum) provided.fromJsonValue(value);
		} catch (JsonDataException parseError) {
			return defaultValue;
		}
	}

	@Override
	public void toJson(@NonNull JsonWriter writer, Enum<?> value) throws IOException {
		provided.toJson(writer, value);
	}

}
