/*
 * Provides a clickable span that runs a Runnable on tap and draws in the paint's link color
 * without underline, plus helpers that show a start text followed by an ending that is the only
 * clickable part.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class StyledSpan extends ClickableSpan {
    final Runnable click;

    public StyledSpan(Runnable click) {
        this.click = click;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View view) {
        click.run();
    }

    public static void initTextViewWithClicableEnding(AppCompatTextView textView, String start, String end, ClickableSpan clickHandler) {
        SpannableString ss = new SpannableString(start + end);
        // The span runs from the end of start to the end of the joined text, so only the ending
        // reacts; for example, a 5-character start and a 4-character end give a span of 5..9, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        ss.setSpan(clickHandler, start.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        // Without LinkMovementMethod, taps never reach the span's onClick; the transparent
        // highlight hides the background otherwise drawn on the tapped span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same as the String overload, but both parts are read as string resources through the text
     * view's context.
     */
    public static void initTextViewWithClicableEnding(AppCompatTextView textView, int startId, int endId, ClickableSpan clickHandler) {
        Resources res = textView.getContext().getResources();
        String start = res.getString(startId);
        String end = res.getString(endId);
        SpannableString ss = new SpannableString(start + end);
        ss.setSpan(clickHandler, start.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
