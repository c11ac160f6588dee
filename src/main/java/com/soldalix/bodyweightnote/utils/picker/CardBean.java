/*
 * A picker option that pairs an id with the text shown on the wheel.
 */
package com.soldalix.bodyweightnote.utils.picker;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One option of a picker wheel.
 */
public class CardBean implements IPickerViewData {
    private final int id;
    /**
     * Used both as the wheel's label and as the value passed back when the option is chosen.
     */
    private final String cardName;

    public CardBean(int id, String cardName) {
        this.id = id;
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    @Override
    public String getPickerViewText() {
        return cardName;
    }
}
