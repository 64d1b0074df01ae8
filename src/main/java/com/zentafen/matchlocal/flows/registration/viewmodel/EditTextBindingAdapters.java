/*
 * Data-binding adapters for EditText. One tints the field's compound drawables from a colour
 * resource id; the other replaces the text and puts the cursor at the end.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import androidx.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.widget.EditText;

import com.zentafen.android.matchmobile.R;

public class EditTextBindingAdapters
{
    @BindingAdapter("bind:drawableTint")
    public static void setDrawableTint(EditText view, int value)
    {
        // Entry 0 (left) gets the bound colour and entry 2 (right) gets toTintColor's result.
        // mutate() keeps the tint from reaching other users of the same drawable.
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable rightCompatDrawable = DrawableCompat.wrap(drawables[0]);
        Drawable leftCompatDrawable = DrawableCompat.wrap(drawables[2]);
        DrawableCompat.setTint(rightCompatDrawable.mutate(), ContextCompat.getColor(view.getContext(), value));
        DrawableCompat.setTint(leftCompatDrawable.mutate(), ContextCompat.getColor(view.getContext(), toTintColor(value)));
    }

    @BindingAdapter("bind:binding")
    public static void setBinding(final EditText editText, final CharSequence value)
    {
        editText.setText("");
        editText.setText(value);

        // setText leaves the cursor at the start, so this moves it after the last character.
        editText.setSelection(editText.getText().length());
    }

    private static int toTintColor(final int value)
    {
        // Only the success green passes through. Any other colour, such as the notification red,
        // becomes transparent, which hides the right-hand drawable.
        switch (value)
        {
            case R.color.style_guide_success_green:
                return value;
        }
        return R.color.transparent;
    }
}
