/*
 * Checks text fields attached to Material TextInputLayouts, and compares two numeric strings. Each
 * field check does one of two things: on bad input it shows the given error on the layout and
 * hides the soft keyboard, otherwise it turns the layout's error off. The keyboard is hidden
 * through the Context passed to the constructor.
 */
package com.velnolio.tour_plan_aa.client.utils;

import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class ValidationHelper
{
    /**
     * Used only to look up the input method service when hiding the keyboard.
     */
    private Context context;

    public  ValidationHelper(Context context)
    {
        this.context = context;
    }

    public Boolean isEditTextFilled(EditText editText, TextInputLayout textInputLayout, String errorMessage)
    {
        String text = editText.getText().toString().trim();

        // Trimmed input that is empty, "0" or "00" counts as unfilled, so "  0 " fails while "000"
        // or "0.0" pass; on failure, focus moves to the layout after the keyboard is hidden.
        if (text.isEmpty() || text.equals("0") || text.equals("00"))
        {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            textInputLayout.requestFocus();
            return false;
        }
        else
        {
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    public Boolean isEditTextEmail(EditText editText, TextInputLayout textInputLayout, String errorMessage)
    {
        String email = editText.getText().toString().trim();
        // The email check runs Android's built-in address pattern on the trimmed text, and unlike
        // isEditTextFilled it leaves focus where it is.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
        {
            textInputLayout.setError(errorMessage);
            hideKeyboardFrom(editText);
            return false;
        }
        else
        {
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    private void hideKeyboardFrom(View view)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(imm).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean valueCheck(String gift, String totalPoint)
    {
        try
        {
            // True when totalPoint is below gift, with an empty gift read as 0: gift "50" and
            // totalPoint "30" give true, while gift "" and totalPoint "10" compare 10 < 0 and give
            // false.
            return Double.parseDouble(totalPoint) < Double.parseDouble(gift.isEmpty() ? "0" : gift);
        }
        catch (Exception exception)
        {
            // Any parse failure is logged and reported as true, including a null gift, whose
            // isEmpty call throws inside the try, and non-numeric text.
            Log.e("TAG", "valueCheck: ", exception);
            return true;
        }
    }
}
