/*
 * Immutable menu entry that can sit in a page's content list; Lombok supplies the builder,
 * constructor, equals, hashCode and toString, and the Parceler wrapper packs its public fields.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel @Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class SubMenu implements PageContentItem {

    public final String id;
    public final String type;
    public final String title;
    public final TypedUrl link;
    public final String mailObject;
    public final String mailMessage;
    public final String mail;

}
