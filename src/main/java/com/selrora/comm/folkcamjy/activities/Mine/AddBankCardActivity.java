/*
 * Screen where the user types a bank card number. A TextWatcher regroups the digits into
 * space-separated blocks of four while typing. The next button moves on to WriteBankCardActivity.
 * initView and initListener use the @Bind fields, so shouldBindViews returns true and the views
 * must be bound before those hooks run. The watcher's three callbacks share state:
 * beforeTextChanged records the old length and space count, onTextChanged fills the buffer and
 * decides whether to format, and afterTextChanged rewrites the text and cursor.
 */
package com.selrora.comm.folkcamjy.activities.Mine;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

public class AddBankCardActivity extends BaseActivity {

    @Bind(R.id.txt_titlebar_title) TextView mTxtTitleBarTitle;
    @Bind(R.id.titlebar_imgBtn_back) ImageButton mBack;
    @Bind(R.id.edit_card) EditText cardEdit;
    @Bind(R.id.btn_next) Button nextBtn;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    public boolean shouldBindViews() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText("添加银行卡");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        cardEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
            case R.id.btn_next:
                String cardNum = cardEdit.getText().toString().trim();
                // Opening the next screen and finishing this one means pressing back there does
                // not come back here.
                openActivity(this,WriteBankCardActivity.class);
                finish();
                break;
        }
    }

    /**
     * Formats the card number into groups of four digits separated by spaces.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // prevLength is set in beforeTextChanged and currLength in onTextChanged. Comparing them
        // shows whether the edit changed the length at all.
        int prevLength = 0;
        int currLength = 0;
        // needFormat also stops the watcher from re-entering itself. The setText in
        // afterTextChanged fires the callbacks again while needFormat is still true. The nested
        // onTextChanged therefore takes its else branch and resets the flag, so the nested
        // afterTextChanged does nothing.
        boolean needFormat = false;
        int cursorPos = 0;
        private char[] chars;

        // buffer holds the text after the edit, which beforeTextChanged empties and onTextChanged
        // refills. afterTextChanged then strips and regroups it.
        private StringBuffer buffer = new StringBuffer();
        // spaceCount is the number of spaces before the edit. It is compared with the spaces
        // inserted afterwards to move the cursor.
        int spaceCount = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currLength = s.length();
            buffer.append(s.toString());
            // Formatting is requested only when the length changed and is at least 4. For example,
            // typing a fourth digit after "123" gives 4 != 3, so needFormat becomes true.
            if (currLength != prevLength
                    && currLength > (4 - 1)
                    && !needFormat) {
                needFormat = true;
            } else {
                needFormat = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            prevLength = s.length();
            // The buffer is emptied before each change, so onTextChanged's append leaves it
            // holding only the new text.
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            spaceCount = 0;
            for (int index = 0; index < s.length(); index++) {
                if (s.charAt(index) == ' ') {
                    spaceCount++;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (needFormat) {
                cursorPos = cardEdit.getSelectionEnd();
                int index = 0;
                // The index advances only when no character was deleted, so runs of consecutive
                // spaces are all removed.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int spaceCount1 = 0;
                // Positions 4, 9, 14 and 19 already count the spaces inserted before them, which
                // gives 4-digit groups. For example, "123456789" becomes "1234 56789", then a
                // space goes in at 9 to give "1234 5678 9". "1234" gets no space, because index 4
                // is not below its length of 4.
                while (index < buffer.length()) {
                    if (index == 4 || index == 4 * 2 + 1 || index == 4 * 3
                            + 2 || index == 4 * 4 + 3) {
                        buffer.insert(index, ' ');
                        spaceCount1++;
                    }
                    index++;
                }

                // The cursor moves right only by the number of newly added spaces. For example,
                // typing "12345" (no spaces before, one after) moves the cursor from 5 to 6. When
                // the new text has fewer spaces, the cursor is left where it was.
                if (spaceCount1 > spaceCount) {
                    cursorPos += spaceCount1 - spaceCount;
                }
                chars = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), chars, 0);
                String str = buffer.toString();
                // The cursor position is clamped into 0..length so that setSelection gets a valid
                // offset.
                if (cursorPos > str.length()) {
                    cursorPos = str.length();
                } else if (cursorPos < 0) {
                    cursorPos = 0;
                }

                // setText replaces the whole text and re-runs the watcher, which needFormat keeps
                // from formatting twice.
                cardEdit.setText(str);
                Editable etable = cardEdit.getText();
                Selection.setSelection(etable, cursorPos);
                needFormat = false;
            }
        }
    };

}
