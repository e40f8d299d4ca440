/*
 * Builds a string piece by piece and highlights every piece not marked plain with a background
 * color. append records each highlighted piece with its start offset. build copies the accumulated
 * text into a SpannableStringBuilder and applies one BackgroundColorSpan per recorded piece.
 */
package com.renmetra.ielts.writing;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {
    private StringBuilder stringBuilder;
    private List<SpanSection> spanSections;
    private Context context;

    public SpanBuilder(Context context) {
        this.context = context;
        stringBuilder = new StringBuilder();
        spanSections = new ArrayList<>();
    }

    public SpanBuilder append(String text, boolean isPlainText) {
        if (!isPlainText) {
            // The offset is the length before appending. For example, after "ab", appending "cd"
            // highlighted records start 2, giving a span over 2..4.
            spanSections.add(new SpanSection(text, stringBuilder.length()));
        }

        stringBuilder.append(text);
        return this;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder.toString());
        for (SpanSection span : spanSections) {
            span.apply(spannableStringBuilder);
        }

        return spannableStringBuilder;
    }

    /**
     * Plain accumulated text, with no highlighting.
     */
    public String toString() {
        return stringBuilder.toString();
    }

    private class SpanSection {
        private final String text;
        private final int startIndex;

        public SpanSection(String text, int startIndex) {
            this.text = text;
            this.startIndex = startIndex;
        }

        public void apply(SpannableStringBuilder builder) {
            if (builder == null) {
                return;
            }

            BackgroundColorSpan bcs = new BackgroundColorSpan(ContextCompat.getColor(context, R.color.colorSpan));
            // INCLUSIVE_EXCLUSIVE: text later inserted at the span start is highlighted, while
            // text inserted at its end is not.
            builder.setSpan(
                    bcs,
                    startIndex,
                    startIndex + text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
