/*
 * Drives an on-screen numeric keyboard found in a parent layout and sends its key presses into one
 * EditText at a time. The constructor loads the keyboard layout, attaches it to the KeyboardView
 * and registers the listener. setEditText chooses the target field and hides the system soft input
 * for it. Each key press then inserts a character at the cursor, deletes the character before the
 * cursor, or hides the keyboard view.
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

public class SetWeightKeyboardView {

    private Activity mContext;
    private View parentView;
    private KeyboardView mNumberView;
    private Keyboard mNumberKeyboard;

    /**
     * Target of all key presses. It stays null until setEditText is called, and onKey ignores
     * every key while it is null.
     */
    private EditText mEditText;

    public void setEditText(EditText mEditText){
        this.mEditText = mEditText;
        KeyboardUtil.hideSoftInput(this.mEditText);
    }

    public SetWeightKeyboardView(Activity mContext, View parentView){
        this.mContext = mContext;
        this.parentView = parentView;

        mNumberKeyboard = new Keyboard(this.mContext, R.xml.keyboard_number);
        mNumberView = this.parentView.findViewById(R.id.ckv_set_weight_keyboard);
        mNumberView.setKeyboard(mNumberKeyboard);
        mNumberView.setEnabled(true);
        mNumberView.setPreviewEnabled(false);
        // listener is assigned by a field initializer, and those run before the constructor body,
        // so it is already non-null here.
        mNumberView.setOnKeyboardActionListener(listener);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            Log.d("primaryCode","onPress--"+primaryCode);
        }

        @Override
        public void onRelease(int primaryCode) {
            Log.d("primaryCode","onRelease--"+primaryCode);
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Log.d("primaryCode","onKey--"+primaryCode);
            try {
                if(mEditText == null){
                    return;
                }
                Editable editable = mEditText.getText();
                // Both the insert and the delete below act at the selection start, so with a range
                // selected nothing is replaced; text is only added or removed at its left edge.
                int start = mEditText.getSelectionStart();
                // The cancel key hides the keyboard view and leaves the text unchanged.
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hideKeyboard();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == -35) {
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else {
                    // Any other key code is inserted as the character with that code value. For
                    // example, code 53 inserts "5".
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            } catch (Exception e) {
                // Exceptions from the edit are printed and swallowed, so a failed key press never
                // leaves this callback.
                e.printStackTrace();

            }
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

    /**
     * Hides the view by setting it to GONE. The visibility is changed only when it is currently
     * VISIBLE, and nothing in this class shows it again.
     */
    public void hideKeyboard() {
        try {
            if(mNumberView.getVisibility() == View.VISIBLE){
                mNumberView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
