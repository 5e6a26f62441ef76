/*
 * Makes the tail of a text view's text clickable and runs a supplied action when that part is
 * tapped.
 */
package app.listeners;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class LinkSpan extends ClickableSpan {

    public final Runnable action;

    public LinkSpan(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        action.run();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Keeps the link color but drops the underline that ClickableSpan would otherwise draw.
        textPaint.setColor(textPaint.linkColor);
        textPaint.setUnderlineText(false);
    }

    public static void setLinkText(AppCompatTextView view, final String mainText, String linkText, LinkSpan linkSpan) {
        // The span covers only linkText: for "Read " and "more" it runs from 5 to 9.
        final String text = mainText + linkText;
        final SpannableString spanText2 = new SpannableString(text);

        // Highlight link
        spanText2.setSpan(
                linkSpan,
                mainText.length(),
                spanText2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        view.setText(spanText2);
        // Without LinkMovementMethod taps would not reach the span; the transparent highlight
        // hides the color otherwise shown on press.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

}
