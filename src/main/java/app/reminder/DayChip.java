/*
 * A Material chip showing the given text that the user can tap to check or uncheck, built in code
 * without XML attributes.
 */
package app.reminder;

import android.content.Context;

import com.google.android.material.chip.Chip;

public final class DayChip extends Chip {
    public DayChip(String text, Context context) {
        super(context, null);

        setText(text);
        setClickable(true);
        setCheckable(true);
    }
}
