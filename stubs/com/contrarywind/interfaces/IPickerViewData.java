/*
 * Stand-in for Android-PickerView's IPickerViewData (not served by any registry here): the text a
 * picker wheel shows for an option.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
