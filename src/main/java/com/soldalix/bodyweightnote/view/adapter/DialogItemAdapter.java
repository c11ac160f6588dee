/*
 * Shows plain text labels in a bottom selection dialog, one row per string, and gives the delete
 * and cancel-collection labels a different text colour from the rest.
 */
package com.soldalix.bodyweightnote.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.UiUtils;

import java.util.List;

public class DialogItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DialogItemAdapter(List<String> data) {
        super(R.layout.item_takepicture_album_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The colour is set in both branches because row views are recycled; without the else
        // branch, a row that once showed a highlighted label would keep that colour for the next
        // label bound to it.
        if (
                TextUtils.equals(item, UiUtils.getString(R.string.Common_Label_Delete))
                        || TextUtils.equals(item, UiUtils.getString(R.string.MapView_Label_CancelCollection))) {
            helper.setTextColor(R.id.tv_bottom_dialog_item, UiUtils.getColor(R.color.Examine_Status_NoPass));
        } else {
            helper.setTextColor(R.id.tv_bottom_dialog_item, UiUtils.getColor(R.color.black_text_404040));
        }
        helper.setText(R.id.tv_bottom_dialog_item, item);
    }

}
