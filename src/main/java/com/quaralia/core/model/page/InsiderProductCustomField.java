/*
 * Holds an immutable record of 26 values: twenty strings, three string arrays, two ints and one
 * long, with Moshi @Json names for its JSON keys. It is marked for Parceler and is also
 * Java-Serializable. All values enter through the package-private constructor, whose parameter
 * order is the order in which InsiderProductCustomField$$Parcelable reads them, and every field is
 * final afterwards. equals, hashCode and toString each cover all 26 fields and treat the arrays by
 * content, so instances with equal contents compare equal and hash alike.
 */
package com.quaralia.core.model.page;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Arrays;

import org.parceler.Parcel;

@Parcel
public class InsiderProductCustomField implements Serializable {
	public final String id;
	@Json(name = "page_type") public final String pageType;
	public final String lng;
	public final String vertical;
	public final String theme;
	public final String prog;
	@Json(name = "content_type") public final String contentType;

	@Json(name = "video_content_type") public final String videoContentType;
	/**
	 * Null and empty arrays are distinct values here: equals tells them apart, and the Parcelable
	 * wrapper keeps the difference with a -1 length.
	 */
	@Json(name = "technical_tags") public final String[] technicalTags;
	@Json(name = "event_id") public final String eventId;
	@Json(name = "event_name") public final String eventName;

	@Json(name = "editorial_tags") public final String[] editorialTags;
	@Json(name = "editorial_tags_en") public final String[] editorialTagsEn;

	@Json(name = "number_words") public final int numberWords;
	@Json(name = "article_headline_original") public final String articleHeadlineOriginal;
	@Json(name = "article_headline_translated") public final String articleHeadlineTranslated;
	@Json(name = "article_publication_date") public final long articlePublicationDate;
	@Json(name = "article_type") public final String articleType;
	@Json(name = "article_city") public final String articleCity;
	@Json(name = "article_country") public final String articleCountry;
	public final String url;

	@Json(name = "video_url") public final String videoUrl;
	@Json(name = "video_hn") public final String videoHn;
	@Json(name = "video_name") public final String videoName;
	@Json(name = "video_player_name") public final String videoPlayerName;
	@Json(name = "video_duration") public final int videoDuration;

	/**
	 * InsiderProductCustomField$$Parcelable.read calls this constructor positionally, so the
	 * parameter order must match its read order exactly. Arrays are assigned as passed, so the
	 * instance shares them with whoever supplied them.
	 */
	InsiderProductCustomField(String id, String pageType, String lng, String vertical, String theme, String prog,
			String contentType, String videoContentType, String[] technicalTags, String eventId, String eventName,
			String[] editorialTags, String[] editorialTagsEn, int numberWords, String articleHeadlineOriginal,
			String articleHeadlineTranslated, long articlePublicationDate, String articleType, String articleCity,
			String articleCountry, String url, String videoUrl, String videoHn, String videoName,
			String videoPlayerName, int videoDuration) {
		this.id = id;
		this.pageType = pageType;
		this.lng = lng;
		this.vertical = vertical;
		this.theme = theme;
		this.prog = prog;
		this.contentType = contentType;
		this.videoContentType = videoContentType;
		this.technicalTags = technicalTags;
		this.eventId = eventId;
		this.eventName = eventName;
		this.editorialTags = editorialTags;
		this.editorialTagsEn = editorialTagsEn;
		this.numberWords = numberWords;
		this.articleHeadlineOriginal = articleHeadlineOriginal;
		this.articleHeadlineTranslated = articleHeadlineTranslated;
		this.articlePublicationDate = articlePublicationDate;
		this.articleType = articleType;
		this.articleCity = articleCity;
		this.articleCountry = articleCountry;
		this.url = url;
		this.videoUrl = videoUrl;
		this.videoHn = videoHn;
		this.videoName = videoName;
		this.videoPlayerName = videoPlayerName;
		this.videoDuration = videoDuration;
	}

	/**
	 * Returns a new Builder on each call. Builder's own constructor is package-private, so this is
	 * the way code outside the package obtains one.
	 */
	public static InsiderProductCustomField.Builder builder() {
		return new Builder();
	}

	/**
	 * A subclass can override canEqual to refuse equality with plain instances. Because equals
	 * asks the other object, both directions of the comparison then agree.
	 */
	protected boolean canEqual(Object o) {
		return o instanceof InsiderProductCustomField;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof InsiderProductCustomField)) {
			return false;
		}
		InsiderProductCustomField other = (InsiderProductCustomField) o;
		// Asking other rather than this keeps equals symmetric when other is a subclass that
		// narrows canEqual.
		if (!other.canEqual(this)) {
			return false;
		}
		// The three primitives are compared before the object fields, and the first differing
		// field returns false without checking the rest.
		if (numberWords != other.numberWords) {
			return false;
		}
		if (articlePublicationDate != other.articlePublicationDate) {
			return false;
		}
		if (videoDuration != other.videoDuration) {
			return false;
		}
		// Each string check treats two nulls as equal and null against non-null as unequal, then
		// falls back to String.equals.
		if (id == null ? other.id != null : !id.equals(other.id)) {
			return false;
		}
		if (pageType == null ? other.pageType != null : !pageType.equals(other.pageType)) {
			return false;
		}
		if (lng == null ? other.lng != null : !lng.equals(other.lng)) {
			return false;
		}
		if (vertical == null ? other.vertical != null : !vertical.equals(other.vertical)) {
			return false;
		}
		if (theme == null ? other.theme != null : !theme.equals(other.theme)) {
			return false;
		}
		if (prog == null ? other.prog != null : !prog.equals(other.prog)) {
			return false;
		}
		if (contentType == null ? other.contentType != null : !contentType.equals(other.contentType)) {
			return false;
		}
		if (videoContentType == null ? other.videoContentType != null
				: !videoContentType.equals(other.videoContentType)) {
			return false;
		}
		// deepEquals compares elements, so two distinct arrays holding the same strings in the
		// same order match, and so do two null arrays.
		if (!Arrays.deepEquals(technicalTags, other.technicalTags)) {
			return false;
		}
		if (eventId == null ? other.eventId != null : !eventId.equals(other.eventId)) {
			return false;
		}
		if (eventName == null ? other.eventName != null : !eventName.equals(other.eventName)) {
			return false;
		}
		if (!Arrays.deepEquals(editorialTags, other.editorialTags)) {
			return false;
		}
		if (!Arrays.deepEquals(editorialTagsEn, other.editorialTagsEn)) {
			return false;
		}
		if (articleHeadlineOriginal == null ? other.articleHeadlineOriginal != null
				: !articleHeadlineOriginal.equals(other.articleHeadlineOriginal)) {
			return false;
		}
		if (articleHeadlineTranslated == null ? other.articleHeadlineTranslated != null
				: !articleHeadlineTranslated.equals(other.articleHeadlineTranslated)) {
			return false;
		}
		if (articleType == null ? other.articleType != null : !articleType.equals(other.articleType)) {
			return false;
		}
		if (articleCity == null ? other.articleCity != null : !articleCity.equals(other.articleCity)) {
			return false;
		}
		if (articleCountry == null ? other.articleCountry != null : !articleCountry.equals(other.articleCountry)) {
			return false;
		}
		if (url == null ? other.url != null : !url.equals(other.url)) {
			return false;
		}
		if (videoUrl == null ? other.videoUrl != null : !videoUrl.equals(other.videoUrl)) {
			return false;
		}
		if (videoHn == null ? other.videoHn != null : !videoHn.equals(other.videoHn)) {
			return false;
		}
		if (videoName == null ? other.videoName != null : !videoName.equals(other.videoName)) {
			return false;
		}
		if (videoPlayerName == null ? other.videoPlayerName != null
				: !videoPlayerName.equals(other.videoPlayerName)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and, for each field in the same order equals checks them, multiplies by 59
		// before adding that field's hash, with 43 added for a null string. For example,
		// numberWords 5 gives 1 * 59 + 5 = 64 after the first step. Int overflow wraps around
		// silently, which is acceptable for a hash.
		final int prime = 59;
		int result = 1;
		result = result * prime + numberWords;
		// The long is folded by XOR-ing its upper 32 bits into its lower ones before the cast. For
		// 4294967297 (2^32 + 1), the shift gives 1, the XOR gives 4294967296, and the cast keeps
		// the low 32 bits, which are 0.
		result = result * prime + (int) (articlePublicationDate ^ articlePublicationDate >>> 32);
		result = result * prime + videoDuration;
		result = result * prime + (id == null ? 43 : id.hashCode());
		result = result * prime + (pageType == null ? 43 : pageType.hashCode());
		result = result * prime + (lng == null ? 43 : lng.hashCode());
		result = result * prime + (vertical == null ? 43 : vertical.hashCode());
		result = result * prime + (theme == null ? 43 : theme.hashCode());
		result = result * prime + (prog == null ? 43 : prog.hashCode());
		result = result * prime + (contentType == null ? 43 : contentType.hashCode());
		result = result * prime + (videoContentType == null ? 43 : videoContentType.hashCode());
		// Arrays.deepHashCode is content-based to match deepEquals. It yields 0 for a null array,
		// unlike the 43 used for null strings.
		result = result * prime + Arrays.deepHashCode(technicalTags);
		result = result * prime + (eventId == null ? 43 : eventId.hashCode());
		result = result * prime + (eventName == null ? 43 : eventName.hashCode());
		result = result * prime + Arrays.deepHashCode(editorialTags);
		result = result * prime + Arrays.deepHashCode(editorialTagsEn);
		result = result * prime + (articleHeadlineOriginal == null ? 43 : articleHeadlineOriginal.hashCode());
		result = result * prime + (articleHeadlineTranslated == null ? 43 : articleHeadlineTranslated.hashCode());
		result = result * prime + (articleType == null ? 43 : articleType.hashCode());
		result = result * prime + (articleCity == null ? 43 : articleCity.hashCode());
		result = result * prime + (articleCountry == null ? 43 : articleCountry.hashCode());
		result = result * prime + (url == null ? 43 : url.hashCode());
		result = result * prime + (videoUrl == null ? 43 : videoUrl.hashCode());
		result = result * prime + (videoHn == null ? 43 : videoHn.hashCode());
		result = result * prime + (videoName == null ? 43 : videoName.hashCode());
		result = result * prime + (videoPlayerName == null ? 43 : videoPlayerName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Arrays go through deepToString so that their elements appear rather than an identity
		// hash, and null strings and arrays print as null.
		return "InsiderProductCustomField(id=" + id + ", pageType=" + pageType + ", lng=" + lng + ", vertical="
				+ vertical + ", theme=" + theme + ", prog=" + prog + ", contentType=" + contentType
				+ ", videoContentType=" + videoContentType + ", technicalTags=" + Arrays.deepToString(technicalTags)
				+ ", eventId=" + eventId + ", eventName=" + eventName + ", editorialTags="
				+ Arrays.deepToString(editorialTags) + ", editorialTagsEn=" + Arrays.deepToString(editorialTagsEn)
				+ ", numberWords=" + numberWords + ", articleHeadlineOriginal=" + articleHeadlineOriginal
				+ ", articleHeadlineTranslated=" + articleHeadlineTranslated + ", articlePublicationDate="
				+ articlePublicationDate + ", articleType=" + articleType + ", articleCity=" + articleCity
				+ ", articleCountry=" + articleCountry + ", url=" + url + ", videoUrl=" + videoUrl + ", videoHn="
				+ videoHn + ", videoName=" + videoName + ", videoPlayerName=" + videoPlayerName + ", videoDuration="
				+ videoDuration + ")";
	}

	/**
	 * Mirrors each value of InsiderProductCustomField as a private field. The fields start at Java
	 * defaults: null for objects, 0 for ints and 0L for the long.
	 */
	public static class Builder {
		private String articleCity;
		private String articleCountry;
		private String articleHeadlineOriginal;
		private String articleHeadlineTranslated;
		private long articlePublicationDate;
		private String articleType;
		private String contentType;
		private String[] editorialTags;
		private String[] editorialTagsEn;
		private String eventId;
		private String eventName;
		private String id;
		private String lng;
		private int numberWords;
		private String pageType;
		private String prog;
		private String[] technicalTags;
		private String theme;
		private String url;
		private String vertical;
		private String videoContentType;
		private int videoDuration;
		private String videoHn;
		private String videoName;
		private String videoPlayerName;
		private String videoUrl;

		@Override
		public String toString() {
			// Lists values in the record's constructor order, not the alphabetical order the
			// fields are declared in above, and arrays again print through deepToString.
			return "InsiderProductCustomField.InsiderProductCustomFieldBuilder(id=" + id + ", pageType=" + pageType
					+ ", lng=" + lng + ", vertical=" + vertical + ", theme=" + theme + ", prog=" + prog
					+ ", contentType=" + contentType + ", videoContentType=" + videoContentType + ", technicalTags="
					+ Arrays.deepToString(technicalTags) + ", eventId=" + eventId + ", eventName=" + eventName
					+ ", editorialTags=" + Arrays.deepToString(editorialTags) + ", editorialTagsEn="
					+ Arrays.deepToString(editorialTagsEn) + ", numberWords=" + numberWords
					+ ", articleHeadlineOriginal=" + articleHeadlineOriginal + ", articleHeadlineTranslated="
					+ articleHeadlineTranslated + ", articlePublicationDate=" + articlePublicationDate
					+ ", articleType=" + articleType + ", articleCity=" + articleCity + ", articleCountry="
					+ articleCountry + ", url=" + url + ", videoUrl=" + videoUrl + ", videoHn=" + videoHn
					+ ", videoName=" + videoName + ", videoPlayerName=" + videoPlayerName + ", videoDuration="
					+ videoDuration + ")";
		}

		Builder() {}
	}
}
