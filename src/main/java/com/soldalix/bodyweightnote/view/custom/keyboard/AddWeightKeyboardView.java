/*
 * Connects an on-screen number keyboard, found by id in a given parent view, to one EditText at a
 * time. Key presses become edits at the field's cursor: a cancel code hides the keyboard, delete
 * codes remove the character before the cursor, and any other code is inserted as a character.
 * setEditText must be called before keys do anything, and it also stops the system keyboard from
 * opening for that field.
 */
package com.soldalix.bodyweightnote.view.custom.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.soldalix.bodyweightnote.R;

public class AddWeightKeyboardView {
    private EditText mEditText;
    private Activity mContext;
    private View      parentView;
    private Keyboard  mNumberKeyboard;
    private KeyboardView mNumberView;

    public void setEditText(EditText editText) {
        this.mEditText = editText;
        KeyboardUtil.hideSoftInput(mEditText);
    }

    public AddWeightKeyboardView(Activity context, View parentView){
        this.mContext = context;
        this.parentView = parentView;
        mNumberKeyboard = new Keyboard(mContext, R.xml.keyboard_number);
        mNumberView = parentView.findViewById(R.id.ckv_add_weight_keyboard);
        mNumberView.setKeyboard(mNumberKeyboard);
        mNumberView.setEnabled(true);
        // Key previews are off, so a press shows no popup above the key.
        mNumberView.setPreviewEnabled(false);
        mNumberView.setOnKeyboardActionListener(listener);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {


        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Log.d("primaryCode", "onKey--" + primaryCode);
            try {
                // Key presses that arrive before setEditText has been called are dropped.
                if(mEditText == null){
                    return;
                }
                Editable editable = mEditText.getText();
                int start = mEditText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hideKeyboard();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE
                        || primaryCode == -35) {
                    if (editable != null && editable.length() > 0) {
                        // A cursor at 0 deletes nothing. For "65.5" with the cursor at 3,
                        // delete(2, 3) removes the dot and leaves "655".
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else {
                    // The key code is treated as a character code, so 56 inserts "8". An invalid
                    // cursor makes insert throw, and the catch below logs it.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPress(int primaryCode) {
            Log.d("primaryCode", "onPress--" + primaryCode);


        }

        @Override
        public void onRelease(int primaryCode) {
            Log.d("primaryCode", "onRelease--" + primaryCode);


        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public void hideKeyboard() {
        try {
            // Only the keyboard's visibility changes; the bound EditText and its text are left as
            // they are.
            if (mNumberView.getVisibility() == View.VISIBLE) {
                mNumberView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
