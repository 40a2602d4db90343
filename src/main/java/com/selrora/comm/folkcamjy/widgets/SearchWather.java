package com.selrora.comm.folkcamjy.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Keeps an input (a password) to letters and digits: every other character typed is removed at
 * once.
 */
public class SearchWather implements TextWatcher {
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^a-zA-Z0-9]");
    private final EditText editText;

    public SearchWather(EditText editText) {
        this.editText = editText;
    }

    public static String stringFilter(String str) {
        return NOT_ALLOWED.matcher(str).replaceAll("").trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = editText.getText().toString();
        String filtered = stringFilter(text);
        // setText calls this again; the equals check ends there.
        if (!text.equals(filtered)) {
            editText.setText(filtered);
            editText.setSelection(filtered.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
