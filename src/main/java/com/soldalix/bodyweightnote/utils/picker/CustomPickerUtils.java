/*
 * Builds single-wheel option pickers that use the app's layout with its own cancel and confirm
 * buttons. It forwards button clicks and the chosen option's name to one callback object.
 */
package com.soldalix.bodyweightnote.utils.picker;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.soldalix.bodyweightnote.R;

import java.util.ArrayList;

/**
 * Builds option pickers with the app's own title bar (cancel and confirm).
 */
public class CustomPickerUtils {
    /**
     * Created eagerly; it holds no state, so one instance serves every caller.
     */
    private static final CustomPickerUtils INSTANCE = new CustomPickerUtils();

    public interface IMyPickerCallBack {
        void selectContentCallBack(String content);

        /**
         * Only signals the click; making the picker return its selection or closing it is left to
         * the implementer.
         */
        void confirmClickCallBack();

        void cancelClickCallBack();
    }

    public static CustomPickerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The chosen option's name reaches selectContentCallBack when the picker returns its data.
     */
    public OptionsPickerView createCustomOptionPicker(Context context, ArrayList<CardBean> items, IMyPickerCallBack callBack) {
        OptionsPickerView<CardBean> pickerView = new OptionsPickerBuilder(context,
                (options1, options2, options3, v) -> callBack.selectContentCallBack(items.get(options1).getCardName()))
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    // These listeners only call the callback; they do not dismiss the picker or
                    // make it return data on their own.
                    v.findViewById(R.id.tv_picker_confirmBtn).setOnClickListener(view -> callBack.confirmClickCallBack());
                    v.findViewById(R.id.tv_picker_cancelBtn).setOnClickListener(view -> callBack.cancelClickCallBack());
                })
                .build();
        // Only the first wheel is filled, so options2 and options3 are not used.
        pickerView.setPicker(items);
        return pickerView;
    }
}
