/*
 * Holds a list of AppLanguage in one public final field, which may be null. Lombok adds equals,
 * hashCode, toString and a builder.
 */
package com.quaralia.core.model;

import com.quaralia.core.model.language.AppLanguage;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
public class AppLanguages {
    public final List<AppLanguage> languages;

    @Builder
    public AppLanguages(List<AppLanguage> languages) {
        this.languages = languages;
    }
}
