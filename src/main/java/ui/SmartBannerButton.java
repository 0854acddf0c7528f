package ui;

/**
 * The button of a smart banner a tap came from; a banner cell sets it as the button's tag.
 */
public enum SmartBannerButton {
    LIKE,
    DISLIKE,
    SEND_FEEDBACK
}
