/*
 * Reads page content items by taking each JSON object whole, looking up its "type" string and
 * passing the same map to the Moshi adapter of the matching model class. A non-object, a missing
 * key or an unknown type gives null. Writing picks the model adapter by the value's runtime class.
 * The Moshi instance from the factory is kept and asked for the needed adapter on every call.
 */
package com.quaralia.core.network.adapter;

import androidx.annotation.NonNull;

import com.quaralia.core.model.page.content.Article;
import com.quaralia.core.model.page.content.ArticleBody;
import com.quaralia.core.model.page.content.ArticleHeader;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.model.page.content.Chip;
import com.quaralia.core.model.page.content.ContentSeparator;
import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.DfpVideo;
import com.quaralia.core.model.page.content.Html;
import com.quaralia.core.model.page.content.Outbrain;
import com.quaralia.core.model.page.content.PageContentItem;
import com.quaralia.core.model.page.content.PlaylistItem;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.SmartBanner;
import com.quaralia.core.model.page.content.SubMenu;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Parses a JSON that contains "type" keys and parses them to the corresponding object model from
 * {@link PageContentItem}.
 */
public final class TypedContentAdapter extends JsonAdapter<PageContentItem> {

	/**
	 * Matches only when the requested type is exactly PageContentItem. A request for a concrete
	 * class such as Card falls through to other factories, which lets the switch below ask for
	 * those classes without looping back here.
	 */
	public static final Factory FACTORY = (type, annotations, moshi) -> {
		if (type != PageContentItem.class) {
			return null;
		}
		return new TypedContentAdapter(moshi);
	};
	private final Moshi parser;

	private TypedContentAdapter(Moshi parser) {
		this.parser = parser;
	}

	@Override
	public PageContentItem fromJson(@NonNull JsonReader reader) throws IOException {

		// read the whole value so it can be dispatched on its "type" key
		Object maybeMap = reader.readJsonValue();
		// The value has already been consumed, so an array or a string still leaves the reader at
		// the next token and yields null.
		if (!(maybeMap instanceof Map)) {
			return null;
		}
		Map element = (Map) maybeMap;
		if (!element.containsKey("type")) {
			return null;
		}

		// The "type" value must be a string. The whole map, including its "type" key, is handed to
		// the chosen model adapter.
		switch ((String) element.get("type")) {
			// Two pairs of names share a model: "videocarouselitem" and "videoplaylistitem" both
			// give PlaylistItem, and "videoarticle" and "card" both give Card.
			case "videocarouselitem":
				return parser.adapter(PlaylistItem.class).fromJsonValue(element);
			case "videoarticle":
				return parser.adapter(Card.class).fromJsonValue(element);
			case "article":
				return parser.adapter(Article.class).fromJsonValue(element);
			case "separator":
				return parser.adapter(ContentSeparator.class).fromJsonValue(element);
			case "article-header":
				return parser.adapter(ArticleHeader.class).fromJsonValue(element);
			case "dfp-mpu":
				return parser.adapter(DfpMpu.class).fromJsonValue(element);
			case "dfp-video":
				return parser.adapter(DfpVideo.class).fromJsonValue(element);
			case "liveitem":
				return parser.adapter(RemoteButton.class).fromJsonValue(element);
			case "videoplaylistitem":
				return parser.adapter(PlaylistItem.class).fromJsonValue(element);
			case "webview":
				return parser.adapter(Html.class).fromJsonValue(element);
			case "menuitem":
				return parser.adapter(SubMenu.class).fromJsonValue(element);
			case "chips":
				return parser.adapter(Chip.class).fromJsonValue(element);
			case "card":
				return parser.adapter(Card.class).fromJsonValue(element);
			case "article-body":
				return parser.adapter(ArticleBody.class).fromJsonValue(element);
			case "outbrain-widget":
				return parser.adapter(Outbrain.class).fromJsonValue(element);
			// Unknown types yield null rather than an error.
			default:
				return null;
		}
	}

	@Override
	public void toJson(@NonNull JsonWriter writer, PageContentItem value) throws IOException {
		// Branches are tested from top to bottom, and only the first instanceof match writes. Most
		// model classes are written by their own adapter unchanged.
		if (value instanceof Card) {
			parser.adapter(Card.class).toJson(writer, (Card) value);
		} else if (value instanceof DfpMpu) {
			parser.adapter(DfpMpu.class).toJson(writer, (DfpMpu) value);
		} else if (value instanceof DfpVideo) {
			parser.adapter(DfpVideo.class).toJson(writer, (DfpVideo) value);
		} else if (value instanceof Article) {
			parser.adapter(Article.class).toJson(writer, (Article) value);
		} else if (value instanceof ArticleHeader) {
			parser.adapter(ArticleHeader.class).toJson(writer, (ArticleHeader) value);
		} else if (value instanceof ArticleBody) {
			parser.adapter(ArticleBody.class).toJson(writer, (ArticleBody) value);
		} else if (value instanceof Chip) {
			parser.adapter(Chip.class).toJson(writer, (Chip) value);
		} else if (value instanceof Html) {
			parser.adapter(Html.class).toJson(writer, (Html) value);
		} else if (value instanceof SmartBanner) {
			parser.adapter(SmartBanner.class).toJson(writer, (SmartBanner) value);
		} else if (value instanceof PlaylistItem) {
			parser.adapter(PlaylistItem.class).toJson(writer, (PlaylistItem) value);
		} else if (value instanceof RemoteButton) {
			// RemoteButton is first turned into a JSON value tree, then written again with "type"
			// set to "liveitem", so that fromJson maps it back to RemoteButton.
			writeTyped(writer, "liveitem", parser.adapter(RemoteButton.class).toJsonValue((RemoteButton) value));
		} else if (value instanceof SubMenu) {
			parser.adapter(SubMenu.class).toJson(writer, (SubMenu) value);
		} else if (value instanceof ContentSeparator) {
			writeTyped(writer, "separator", parser.adapter(ContentSeparator.class).toJsonValue((ContentSeparator) value));
		} else if (value instanceof Outbrain) {
			parser.adapter(Outbrain.class).toJson(writer, (Outbrain) value);
		}
	}

	/**
	 * RemoteButton and ContentSeparator have no "type" field, so the key that fromJson dispatches
	 * on is added to what their adapters write.
	 */
	@SuppressWarnings("unchecked")
	private void writeTyped(JsonWriter writer, String type, Object jsonValue) throws IOException {
		// Copying into a LinkedHashMap keeps the adapter's key order and gives a map that can be
		// changed; "type" is added after the existing keys.
		Map<String, Object> map = new LinkedHashMap<>((Map<String, Object>) jsonValue);
		map.put("type", type);
		// The Object adapter writes the map back out as a JSON object.
		parser.adapter(Object.class).toJson(writer, map);
	}

}
