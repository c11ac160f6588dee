/*
 * Binds OtherViewItemBean entries into rows of icon, title and content text, and hides the content
 * view when its text is empty.
 */
package com.soldalix.bodyweightnote.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.bean.OtherViewItemBean;
import com.soldalix.bodyweightnote.utils.CommonUtils;

import java.util.List;

public class OtherItemRvAdapter extends BaseQuickAdapter<OtherViewItemBean, BaseViewHolder> {
    public OtherItemRvAdapter(List<OtherViewItemBean> data) {
        super(R.layout.item_self_other_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherViewItemBean item) {
        helper.setImageResource(R.id.iv_self_rv_item_icon, item.getImgResId());
        helper.setText(R.id.tv_self_rv_item_title, item.getTitle());
        helper.setText(R.id.tv_self_rv_item_content, item.getContent());
        // Visibility is set on every bind, not only when the text is empty, so a recycled row that
        // hid its content shows it again for an item that has some.
        helper.setVisible(R.id.tv_self_rv_item_content, !CommonUtils.isEmptyString(item.getContent()));
    }
}
