/*
 * Lists the keys for localized interface strings and ties each constant to the JSON name that
 * Moshi reads and writes for it. When decoding, Moshi compares a JSON string against the @Json
 * names and returns the matching constant. When encoding, it writes that same name back out. The
 * constant names themselves play no part in this matching. The one exception is UNKNOWN: it has no
 * @Json, so Moshi knows it by its own name. UNKNOWN also carries the project's DefaultEnum marker.
 * The enum has no fields or methods, so whatever that marker triggers happens outside this type.
 */
package app.i18n;

import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

/**
 * Constant order sets each ordinal, so inserting or moving a constant renumbers every constant
 * after it. That matters to any code that stores or compares ordinals rather than names.
 */
public enum UiStringKey {

    @DefaultEnum
    UNKNOWN,
    /**
     * Matching is exact and case-sensitive. For example, "live_button" decodes to LIVE_BUTTON,
     * while "Live_Button" or "live-button" match no constant.
     */
    @Json(name = "live_button")
    LIVE_BUTTON,
    @Json(name = "live_onair")
    LIVE_ONAIR,
    /**
     * The capital M in "drawer_offlineMode" is part of the key. Lowercasing it would stop the
     * payload entry from binding here.
     */
    @Json(name = "drawer_offlineMode")
    DRAWER_OFFLINEMODE,

    // Share
    @Json(name = "share_title")
    SHARE_TITLE,

    // aboutApp
    @Json(name = "aboutapp_title")
    ABOUTAPP_TITLE,
    @Json(name = "aboutapp_appsupport")
    ABOUTAPP_APPSUPPORT,
    @Json(name = "aboutapp_appsupportcontent")
    ABOUTAPP_APPSUPPORT_CONTENT,
    @Json(name = "aboutapp_tellus")
    ABOUTAPP_TELLUS,
    @Json(name = "aboutapp_privacypolicy")
    ABOUTAPP_PRIVACYPOLICY,
    @Json(name = "aboutapp_aboutafricanews")
    ABOUTAPP_ABOUTAFRICANEWS,

    // shareapp
    @Json(name = "shareapp_title")
    SHAREAPP_TITLE,
    @Json(name = "shareapp_email")
    SHAREAPP_EMAIL,
    @Json(name = "shareapp_emailObject")
    SHAREAPP_EMAILOBJECT,

    // sharearticle
    @Json(name = "sharearticle_header")
    SHAREARTICLE_HEADER,
    /**
     * The two sharearticle keys differ only by their suffix, and each needs its own constant.
     */
    @Json(name = "sharearticle_headerarobase")
    SHAREARTICLE_HEADERAROBASE,

    // tellus
    @Json(name = "tellus_title")
    TELLUS_TITLE,
    @Json(name = "tellus_description")
    TELLUS_DESCRIPTION,
    @Json(name = "tellus_content")
    TELLUS_CONTENT,

    // Buttons
    @Json(name = "buttons_retry")
    BUTTONS_RETRY,
    @Json(name = "buttons_cancel")
    BUTTONS_CANCEL,
    @Json(name = "buttons_confirm")
    BUTTONS_CONFIRM,

    // Offline
    @Json(name = "offline_switching")
    OFFLINE_SWITCHING,
    @Json(name = "offline_ready")
    OFFLINE_READY,
    @Json(name = "offline_readyTitle")
    OFFLINE_READY_TITLE,
    @Json(name = "offline_readyDescription")
    OFFLINE_READY_DESCRIPTION,
    @Json(name = "offline_viewTitle")
    OFFLINE_VIEWTITLE,
    @Json(name = "offline_viewDescription")
    OFFLINE_VIEWDESCRIPTION,
    @Json(name = "offline_popupTitle")
    OFFLINE_POPUPTITLE,
    @Json(name = "offline_popupDescription")
    OFFLINE_POPUPDESCRIPTION,
    @Json(name = "offline_linkPopupTitle")
    OFFLINE_LINK_POPUPTITLE,
    @Json(name = "offline_linkPopupDescription")
    OFFLINE_LINK_POPUPDESCRIPTION,
    /**
     * The constant name carries a UNIVERSAL_ prefix that the JSON key lacks. Parsing depends only
     * on "offline_disablePopupTitle", so renaming the constant changes Java references but not
     * which payload entry lands here.
     */
    @Json(name = "offline_disablePopupTitle")
    UNIVERSAL_OFFLINE_POPUP_DISABLE_TITLE,
    @Json(name = "offline_disablePopupDescription")
    UNIVERSAL_OFFLINE_POPUP_DISABLE_DESCRIPTION,
    /**
     * This key and "offline_buttonDiscoverMode" further down differ by one letter. Because
     * matching is exact, they bind to two separate constants.
     */
    @Json(name = "offline_buttonDiscoverMore")
    OFFLINE_BUTTONDISCOVERMORE,
    @Json(name = "offline_contentUnavailable")
    OFFLINE_CONTENT_UNAVAILABLE,
    /**
     * The JSON key says "switchingError" while the constant says SWITCH_ERROR. Code must refer to
     * the constant, and payloads to the key.
     */
    @Json(name = "offline_switchingError")
    OFFLINE_SWITCH_ERROR,

    // Smart banner
    @Json(name = "smartbanner_rate_enjoyapp")
    SMARTBANNER_RATE_ENJOYAPP,
    @Json(name = "smartbanner_rate_appstore")
    SMARTBANNER_RATE_APPSTORE,
    @Json(name = "smartbanner_rate_share")
    SMARTBANNER_RATE_SHARE,
    @Json(name = "smartbanner_rate_yes")
    SMARTBANNER_RATE_YES,
    @Json(name = "smartbanner_rate_now")
    SMARTBANNER_RATE_NOW,
    @Json(name = "smartbanner_rate_never")
    SMARTBANNER_RATE_NEVER,
    /**
     * The JSON key has a "rate" segment that the constant name lacks, so SMARTBANNER_LATER is
     * filled from "smartbanner_rate_later".
     */
    @Json(name = "smartbanner_rate_later")
    SMARTBANNER_LATER,
    @Json(name = "smartbanner_friends")
    SMARTBANNER_FRIENDS,
    /**
     * SMARTBANNER_FEEDBACK reads "smartbanner_rate_feedback". SMARTBANNER_FEEDBACK_TITLE and
     * SMARTBANNER_FEEDBACK_BUTTON read keys without "rate", so the same-looking constants have
     * differently shaped keys.
     */
    @Json(name = "smartbanner_rate_feedback")
    SMARTBANNER_FEEDBACK,
    @Json(name = "smartbanner_feedback_title")
    SMARTBANNER_FEEDBACK_TITLE,
    @Json(name = "smartbanner_feedback_button")
    SMARTBANNER_FEEDBACK_BUTTON,

    /**
     * This constant sits outside any group comment. Its key is distinct from
     * "offline_buttonDiscoverMore" above.
     */
    @Json(name = "offline_buttonDiscoverMode")
    OFFLINE_DISCOVER_MODE_BUTTON,


    @Json(name = "offline_switchOnline")
    SWITCH_ONLINE,

    @Json(name = "buttons_close")
    BUTTON_CLOSE,

    // Geo blocking
    @Json(name = "geoblocking_title")
    GEOBLOCKING_TITLE,
    @Json(name = "geoblocking_description")
    GEOBLOCKING_DESCRIPTION,
    /**
     * The live TV constants mix key prefixes. This one reads "live_alternativeLive", while
     * LIVETV_ALTERNATIVE_VOD reads "livetv_alternative_vod". Each key has to be kept exactly as
     * written.
     */
    @Json(name = "live_alternativeLive")
    LIVETV_ALTERNATIVE_LIVE,
    @Json(name = "livetv_alternative_vod")
    LIVETV_ALTERNATIVE_VOD,
    /**
     * LIVETV_ERROR_DIGITAL_EDITION is bound to "live_errorDisabled". The constant name does not
     * describe the key it reads.
     */
    @Json(name = "live_errorDisabled")
    LIVETV_ERROR_DIGITAL_EDITION,
    @Json(name = "live_errorGeoblocked")
    LIVETV_ERROR_GEOBLOCKING,
    @Json(name = "live_hint")
    LIVE_HINT,

    // Did you know
    @Json(name = "didyouknow_darkModeTitle")
    DISCOVER_DARK_MODE_TITLE,
    @Json(name = "didyouknow_darkModeDesc")
    DISCOVER_DARK_MODE_DESC,
    @Json(name = "didyouknow_darkModeBtnClose")
    DISCOVER_DARK_MODE_BTN_CLOSE,
    @Json(name = "didyouknow_darkModeBtnTurnon")
    DISCOVER_DARK_MODE_BTN_ACTION,
    @Json(name = "didyouknow_dataSavingTitle")
    DISCOVER_DATA_SAVING_MODE_TITLE,
    @Json(name = "didyouknow_dataSavingDesc")
    DISCOVER_DATA_SAVING_MODE_DESC,
    @Json(name = "didyouknow_dataSavingBtnClose")
    DISCOVER_DATA_SAVING_MODE_BTN_CLOSE,
    @Json(name = "didyouknow_dataSavingBtnTurnon")
    DISCOVER_DATA_SAVING_MODE_BTN_ACTION,
    @Json(name = "didyouknow_offlineModeTitle")
    DISCOVER_OFFLINE_MODE_MODE_TITLE,
    @Json(name = "didyouknow_offlineModeDesc")
    DISCOVER_OFFLINE_MODE_MODE_DESC,
    @Json(name = "didyouknow_offlineModeBtnDiscover")
    DISCOVER_OFFLINE_MODE_MODE_BTN_DISCOVER,

    // Ads
    @Json(name = "ads_recommended")
    ADS_RECOMMENDED,
    @Json(name = "ads_sponsored")
    ADS_SPONSORED,

    // notification
    @Json(name = "notification_title")
    NOTIFICATION_TITLE,

    // readitlater
    @Json(name = "settings_savedArticlesTitle")
    READITLATER_TITLE,
    @Json(name = "settings_savedNoBookmark")
    READITLATER_EMPTY,
    @Json(name = "readitlater_action")
    READITLATER_ACTION,
    @Json(name = "savedArticles_deleteAll")
    READITLATER_DELETE_ALL,
    @Json(name = "savedArticles_delete")
    READITLATER_DELETE,
    @Json(name = "savedArticles_edit")
    READITLATER_EDIT,
    @Json(name = "savedArticles_cancel")
    READITLATER_CANCEL,

    // article
    @Json(name = "article_updateDate")
    ARTICLE_UPDATEDDATE,
    @Json(name = "article_readArticle")
    ARTICLE_READARTICLE,

    @Json(name = "onboarding_swipearticle")
    ONBOARDING_SWIPEARTICLE,

    // search
    @Json(name = "menu_search")
    MENU_SEARCH,
    @Json(name = "search_hint")
    SEARCH_HINT,

    @Json(name = "programvideolanding_startWatching")
    PROGRAM_LANDING_START_WATCHING,

    // Settings
    @Json(name = "settings_offlineModeTitle")
    SETTINGS_OFFLINEMODETITLE,
    @Json(name = "settings_offlineModeDescription")
    SETTINGS_OFFLINEMODEDESCRIPTION,
    @Json(name = "settings_dataSavingTitle")
    SETTINGS_DATASAVINGTITLE,
    @Json(name = "settings_dataSavingDescription")
    SETTINGS_DATASAVINGDESCRIPTION,
    /**
     * This key starts with a lowercase "datasaving_" prefix, unlike the "settings_dataSaving..."
     * keys around it.
     */
    @Json(name = "datasaving_enabled")
    SETTINGS_DATASAVINGENABLED,
    @Json(name = "settings_dataSavingMoreInfo")
    SETTINGS_DATASAVINGMOREINFOLINK,
    @Json(name = "settings_moreInfoLink")
    SETTINGS_MOREINFOLINK,
    @Json(name = "settings_offlineModeMoreInfo")
    SETTINGS_OFFLINEMOREINFOLINK,
    @Json(name = "settings_pushTitle")
    SETTINGS_PUSHTITLE,
    @Json(name = "settings_pushDescription")
    SETTINGS_PUSHDESCRIPTION,
    @Json(name = "settings_privacyPolicyTitle")
    SETTINGS_PRIVACYPOLICY,
    @Json(name = "settings_notificationsTitle")
    SETTINGS_NOTIFICATION,
    @Json(name = "settings_languagesTitle")
    SETTINGS_LANGUAGESTITLE,
    @Json(name = "settings_textSizeTitle")
    SETTINGS_TEXT_SIZE_TITLE,

    // My app
    @Json(name = "menu_myapp_notifications")
    MENU_MY_APP_NOTIFICATIONS,
    //--- theme
    @Json(name = "settings_darkModeTitle")
    MENU_MY_APP_THEME,
    @Json(name = "settings_darkModeDescription")
    MENU_MY_APP_THEME_INTRO,
    @Json(name = "settings_darkModeThemeDark")
    MENU_MY_APP_THEME_DARK,
    @Json(name = "settings_darkModeThemeLight")
    MENU_MY_APP_THEME_LIGHT,
    @Json(name = "settings_darkModeThemeAuto")
    MENU_MY_APP_THEME_AUTO,
    //--- text size
    @Json(name = "settings_textSizeNormal")
    MENU_MY_APP_TEXT_SIZE_NORMAL,
    @Json(name = "settings_textSizeSmall")
    MENU_MY_APP_TEXT_SIZE_SMALL,
    @Json(name = "settings_textSizeLarge")
    MENU_MY_APP_TEXT_SIZE_LARGE,
    @Json(name = "settings_textSizeExtraLarge")
    MENU_MY_APP_TEXT_SIZE_EXTRA_LARGE,
    //--- auto play
    @Json(name = "settings_autoplayTitle")
    MENU_MY_APP_AUTOPLAY,
    @Json(name = "settings_autoplayAlways")
    MENU_MY_APP_AUTOPLAY_ALWAYS,
    @Json(name = "settings_autoplayNever")
    MENU_MY_APP_AUTOPLAY_NEVER,
    @Json(name = "settings_autoplayWifi")
    MENU_MY_APP_AUTOPLAY_WIFI,
    //--- newsletters
    @Json(name = "settings_newsletterTitle")
    MENU_MY_APP_NEWSLETTERS,
    @Json(name = "settings_newsletterUrl")
    MENU_MY_APP_NEWSLETTERS_URL,
    //--- others
    @Json(name = "search_empty")
    SEARCH_EMPTY,
    @Json(name = "settings_searchNoResult")
    SEARCH_TERM_EMPTY,

    /**
     * "toast_bookmarkSaved" here and "toast_bookmark_saved" below are different keys. A payload
     * that carries only one of them fills only its own constant.
     */
    @Json(name = "toast_bookmarkSaved")
    POPUP_BOOKMARK_SAVED,
    @Json(name = "toast_bookmarkDeleted")
    POPUP_BOOKMARK_DELETED,

    @Json(name = "toast_see")
    TOAST_SEE,
    @Json(name = "toast_cancel")
    TOAST_CANCEL,
    @Json(name = "toast_bookmark_saved")
    TOAST_BOOKMARKSAVED,
    @Json(name = "toast_bookmark_deleted")
    TOAST_BOOKMARKDELETED,
    @Json(name = "banner_offline")
    BANNER_OFFLINE,
    @Json(name = "banner_dataSaving")
    BANNER_DATASAVING,
    @Json(name = "banner_autoplay")
    BANNER_AUTOPLAY,
    @Json(name = "banner_disable")
    BANNER_DISABLE,

    // Video player
    @Json(name = "video_nowPlaying")
    VIDEO_NOWPLAYING,

    // PRIVACY POLICY / ON BOARDING
    @Json(name = "onboarding_welcomeTitle")
    ONBOARDING_WELCOME_TITLE,
    @Json(name = "onboarding_welcomeDescription1")
    ONBOARDING_WELCOME_DESCRIPTION_1,
    @Json(name = "onboarding_welcomeDescription2")
    ONBOARDING_WELCOME_DESCRIPTION_2,
    @Json(name = "onboarding_receivePushTitle")
    ONBOARDING_RECEIVE_PUSH_TITLE,
    @Json(name = "onboarding_receivePushDescription")
    ONBOARDING_RECEIVE_PUSH_DESCRIPTION,
    @Json(name = "onboarding_receivePushButton")
    ONBOARDING_RECEIVE_PUSH_BUTTON,
    @Json(name = "onboarding_receivePushLink")
    ONBOARDING_RECEIVE_PUSH_LINK,
    @Json(name = "onboarding_acceptCookiesTitle")
    ONBOARDING_ACCEPT_COOKIES_TITLE,
    @Json(name = "onboarding_acceptCookiesDescription1")
    ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_1,
    @Json(name = "onboarding_acceptCookiesDescription2")
    ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_2,
    @Json(name = "onboarding_continueButton")
    ONBOARDING_CONTINUE_BUTTON,
    @Json(name = "onboarding_acceptCookiesButton")
    ONBOARDING_ACCEPT_COOKIES_BUTTON,
    @Json(name = "onboarding_acceptCookiesLink")
    ONBOARDING_ACCEPT_COOKIES_LINK,
    /**
     * These keys must match the payload character for character, including their spelling and
     * capitals.
     */
    @Json(name = "pushnotif_donotDesactivateCookiesTitle")
    PUSH_NOTIF_COOKIES_DEACTIVATED_TITLE,
    @Json(name = "pushnotif_donotDesactivateCookiesDescription1")
    PUSH_NOTIF_COOKIES_DEACTIVATED_DESCRIPTION_1,
    @Json(name = "pushnotif_donotDesactivateCookiesDescription2")
    PUSH_NOTIF_COOKIES_DEACTIVATED_DESCRIPTION_2,


    /**
     * Each of the two cookie prompts, "donotDesactivateCookies" and "needAcceptCookies", has a
     * title key and two numbered description keys.
     */
    @Json(name = "pushnotif_needAcceptCookiesTitle")
    PUSH_NOTIF_ACCEPT_COOKIES_TITLE,
    @Json(name = "pushnotif_needAcceptCookiesDescription1")
    PUSH_NOTIF_ACCEPT_COOKIES_DESCRIPTION_1,
    @Json(name = "pushnotif_needAcceptCookiesDescription2")
    PUSH_NOTIF_ACCEPT_COOKIES_DESCRIPTION_2,

    /**
     * This is the last constant, so it has no trailing comma. Appending a constant after it needs
     * a comma added here first.
     */
    @Json(name = "article_viewLegalText")
    ARTICLE_LEGAL_TEXT
}
