/*
 * Static helpers that either stop an EditText from opening the system keyboard on focus, or ask
 * the input method manager to show the system keyboard.
 */
package com.soldalix.bodyweightnote.view.custom.keyboard;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class KeyboardUtil {
    public static void hideSoftInput(EditText edittext) {
        String methodName = null;
        int currentVersion = Build.VERSION.SDK_INT;
        // The method is found by name through reflection, and the name is chosen by SDK level;
        // below ICE_CREAM_SANDWICH no name is set, so TYPE_NULL is used instead.
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            edittext.setInputType(EditorInfo.TYPE_NULL);
        } else {
            Method setShowSoftInputOnFocus;
            try {
                // 获取焦点时不弹出系统Keyboard
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edittext, false);
            } catch (Exception e) {
                // When reflection fails, input type TYPE_NULL is the fallback, which also keeps
                // the system keyboard from opening.
                edittext.setInputType(EditorInfo.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }


    public static void showSoftInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 is a plain show request, with neither the implicit nor the forced flag set.
        imm.showSoftInput(et, 0);
    }
}
