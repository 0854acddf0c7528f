/*
 * Builds an Android SpannableString from styled text in three passes: style ranges, then
 * annotation ranges, then URL ranges, each set as spans over its start and end. applyStyles turns
 * one style's attributes into color, size, font, decoration, horizontal scale, shadow and
 * background spans. URL spans come from a UrlSpanCache supplied by the caller, so the same tag
 * reuses one URLSpan.
 */
package app.richtext;

import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import color.Decoration;

import font.Font;
import font.FontPosture;
import font.FontUtilsKt;
import font.Typefaces;

import java.util.List;

import spans.AnnotationSpans;
import spans.SpanStyling;

import text.SpanAnnotation;
import text.SpanAttributes;
import text.StyledText;
import text.UrlTag;

import unit.ScreenDensity;

public abstract class SpannableBuilder {
    /**
     * Lays one style over the range from start to end. Color and font size are set through
     * SpanStyling, and the remaining attributes add spans only when they are present.
     */
    private static final void applyStyles(SpannableString spannable, SpanAttributes style, int start, int end, ScreenDensity inlineContent, Typefaces.Resolver fontFamilyResolver) {
        SpanStyling.setColor(spannable, style.getColor(), start, end);
        SpanStyling.setFontSize(spannable, style.getFontSize(), inlineContent, start, end);

        // A StyleSpan is added when a font or a posture is set; the one not set takes its
        // default.
        if (style.getFont() == null && style.getFontStyle() == null) {
            style.getFontStyle();
        } else {
            Font customFont = style.getFont();

            if (customFont == null) {
                // Reached when only a posture is set, so the default font stands in.
                customFont = Font.Companion.getDefault();
            }

            // With a font set and no posture, the default posture is combined with that font into
            // the style flags.
            int fontStyle = style.getFontStyle() != null ? style.getFontStyle() : FontPosture.Companion.getDefault();
            spannable.setSpan(new StyleSpan(FontUtilsKt.computeFontFlags(customFont, fontStyle)), start, end, 33);
        }

        style.getFontSynthesis();

        if (style.getDecoration() != null) {
            Decoration decoration = style.getDecoration();
            // Underline and line-through are checked separately, so a decoration that holds both
            // adds both spans.
            Decoration.Kinds kinds = Decoration.Companion;

            if (decoration.contains(kinds.getUnderline())) {
                spannable.setSpan(new UnderlineSpan(), start, end, 33);
            }

            if (style.getDecoration().contains(kinds.getLineThrough())) {
                spannable.setSpan(new StrikethroughSpan(), start, end, 33);
            }
        }

        if (style.getTransform() != null) {
            // A transform adds only its horizontal scale, through getScaleX.
            spannable.setSpan(new ScaleXSpan(style.getTransform().getScaleX()), start, end, 33);
        }

        SpanStyling.setShadow(spannable, style.getShadow(), start, end);

        SpanStyling.setBackground(spannable, style.getBackground(), start, end);
    }

    /**
     * Creates the spannable from the plain text. Style ranges are applied first, then annotation
     * spans over the full text length, then URL spans. A null style list skips only the first
     * pass.
     */
    public static final SpannableString buildSpannable(StyledText text, ScreenDensity inlineContent, Typefaces.Resolver fontFamilyResolver, UrlSpanCache urlSpanCache) {
        SpannableString spannable = new SpannableString(text.getText());

        List spanStylesResult = text.getSpanStyles();
        if (spanStylesResult != null) {
            int index = 0;

            for (int size = spanStylesResult.size(); index < size; ++index) {
                StyledText.Range it = (StyledText.Range) spanStylesResult.get(index);

                SpanAttributes plusStyle = (SpanAttributes) it.getItem();

                int start = it.getStart();
                int end = it.getEnd();

                // A copy of the range's style, not the style itself, is what goes to applyStyles.
                SpanAttributes defaultStyle = SpanAttributes.copy(plusStyle, 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65503, null);
                applyStyles(spannable, defaultStyle, start, end, inlineContent, fontFamilyResolver);
            }
        }

        List spanLinkOrSpan = text.getAnnotations(0, text.length());
        int spanEndIndex = spanLinkOrSpan.size();

        for (int index = 0; index < spanEndIndex; ++index) {
            StyledText.Range annotation = (StyledText.Range) spanLinkOrSpan.get(index);
            SpanAnnotation span = (SpanAnnotation) annotation.getItem();
            int start = annotation.getStart();
            int end = annotation.getEnd();
            spannable.setSpan(AnnotationSpans.toSpan(span), start, end, 33);
        }

        List urlAnnotations = text.getUrlTags(0, text.length());
        int urlAnnotationsSize = urlAnnotations.size();

        for (int index = 0; index < urlAnnotationsSize; ++index) {
            StyledText.Range it = (StyledText.Range) urlAnnotations.get(index);
            UrlTag url = (UrlTag) it.getItem();
            int start = it.getStart();
            int end = it.getEnd();
            // Equal UrlTag keys get the same URLSpan instance back from the cache.
            spannable.setSpan(urlSpanCache.getUrlSpan(url), start, end, 33);
        }

        return spannable;
    }
}
