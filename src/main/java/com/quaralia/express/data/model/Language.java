/*
 * Describes one language edition as received from the language query. Its top-level fields are
 * private with getters and setters, while the translation strings and share settings are nested
 * objects with public fields. Gson SerializedName annotations map dotted JSON keys onto valid Java
 * field names.
 */
package com.quaralia.express.data.model;

import com.google.gson.annotations.SerializedName;
import com.quaralia.core.model.page.header.ShareData;

public class Language {

    private long langId;

    private String title;

    private String code;

    private int isRTL;

    private String appStore;

    private String imgSrc;

    /**
     * There is no setter for this field, so it is only filled during deserialization and is read
     * through getTranlation.
     */
    private Translation trads;

    /**
     * Like trads, this field has a getter but no setter.
     */
    private Shares share;

    /**
     * Holds one ShareData for each of the JSON keys fb, em and tw.
     */
    public class Shares {
        public ShareData fb;
        public ShareData em;
        public ShareData tw;
    }

    /**
     * Holds the interface strings for this language. Fields without an annotation match a JSON key
     * of the same name, such as "news" or "loading". Annotated fields take the dotted key instead,
     * so the JSON key "about.content" fills aboutContent.
     */
    public class Translation {

        @SerializedName("about.content")
        public String aboutContent;

        public String appversion;
        public String news;
        public String wires;
        @SerializedName("menu.recommend")
        public String recommend;

        /**
         * The key and the field names differ here: "font.sizeSmall" fills fontSizeLittle, while
         * the medium and big sizes keep matching names.
         */
        @SerializedName("font.sizeSmall")
        public String fontSizeLittle;
        @SerializedName("font.sizeMedium")
        public String fontSizeMedium;
        @SerializedName("font.sizeBig")
        public String fontSizeBig;

        @SerializedName("privacypolicy.url")
        public String policyUrl;

        public String plus;

        public String errornet;

        public String lastupdate;

        public String shareLike;

        public String shareTell;

        public String shareAction;

        public String edchoice;

        public String appOffline;

        public String loading;

        /**
         * The JSON key "titleLanguage" is stored in chooseEdition, so look up this string by its
         * key rather than by the field name.
         */
        @SerializedName("titleLanguage")
        public String chooseEdition;

        @SerializedName("helpSmartWatch.generic")
        public String helpSmartwatchGeneric;

        @SerializedName("helpSmartWatch.buttonOpenSettings")
        public String buttonOpenSettings;

        @SerializedName("helpSmartWatch.introTitle")
        public String helpWearableTitle;

        @SerializedName("helpSmartWatch.introContent")
        public String helpWearableContent;

        @SerializedName("helpSmartWatch.gearsTitle")
        public String helpgearsTitle;

        @SerializedName("helpSmartWatch.gearsContent")
        public String helpgearsContent;

        /**
         * This field name starts with a capital letter; the key still has to match
         * "notifSmartWatch.PushServiceTitle" exactly.
         */
        @SerializedName("notifSmartWatch.PushServiceTitle")
        public String PushServiceTitle;

        @SerializedName("notifSmartWatch.latestServiceTitle")
        public String latestServiceTitle;

        @SerializedName("notifSmartWatch.openOnDevice")
        public String openOnDevice;

        public String shareTitle;
        public String refreshUp;
        public String refreshDown;

        @SerializedName("menu.quaralia")
        public String quaralia;
        /**
         * The value = form used from here on is the same as the single-argument form used above.
         */
        @SerializedName(value = "menu.settings")
        public String settings;

        @SerializedName(value = "menu.about")
        public String about;

        @SerializedName(value = "push.title")
        public String pushtitle;

        @SerializedName(value = "push.content")
        public String pushcontent;

        @SerializedName(value = "push.buttonlabel")
        public String pushbuttonlabel;

        @SerializedName(value = "push.enablelabel")
        public String pushenablechoicelabel;

        @SerializedName(value = "push.disablelabel")
        public String pushdisablechoicelabel;

        @SerializedName(value = "button.cancel")
        public String cancel;

        @SerializedName(value = "menu.helpSmartwatch")
        public String helpSmartwatch;

        /**
         * These keys name one watch model ("sonysw2"), but the fields use the generic
         * helpSmartwatch names.
         */
        @SerializedName(value = "helpSmartWatch.sonysw2Title")
        public String helpSmartwatchTitle;
        @SerializedName(value = "helpSmartWatch.sonysw2Content")
        public String helpSmartwatchContent;
        @SerializedName(value = "rateme.description")
        public String rateMePopupText;
        @SerializedName(value = "rateme.ok")
        public String rateMePopupButtonOk;
        /**
         * The "rateme.never" key fills the field named Cancel, and "rateme.later" fills the one
         * named Later.
         */
        @SerializedName(value = "rateme.never")
        public String rateMePopupButtonCancel;
        @SerializedName(value = "rateme.later")
        public String rateMePopupButtonLater;

        @SerializedName(value = "share.article")
        public String shareArticle;

        @SerializedName(value = "share.header")
        public String shareHeader;
        @SerializedName(value = "menu.fontSizeTitle")
        public String fontSizeTitle;

        /**
         * "privacypolicy.title" goes into policy, while "privacypolicy.url" above goes into
         * policyUrl.
         */
        @SerializedName(value = "privacypolicy.title")
        public String policy;

        @SerializedName(value = "newsalert")
        public String newsAlert;
    }

    public long getLangId() {
        return langId;
    }

    public void setLangId(long langId) {
        this.langId = langId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsRTL() {
        return isRTL;
    }

    public void setIsRTL(int isRTL) {
        this.isRTL = isRTL;
    }

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    /**
     * Returns the deserialized trads object as it is; nothing in this class fills it if the JSON
     * had no matching key.
     */
    public Translation getTranlation() {
        return trads;
    }

    public Shares getShare() {
        return share;
    }
}
