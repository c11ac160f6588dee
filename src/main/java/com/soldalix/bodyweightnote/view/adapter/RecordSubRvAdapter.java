/*
 * Binds one weight-change entry: an up or down icon, a label built from the weight, its time, and
 * an option-button group shown only while the entry's opt-mode flag is set.
 */
package com.soldalix.bodyweightnote.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.bean.RecordListBean;

import java.util.List;

public class RecordSubRvAdapter extends BaseQuickAdapter<RecordListBean.DataBean.ListBeanX.ListBean, BaseViewHolder> {


    public RecordSubRvAdapter(List<RecordListBean.DataBean.ListBeanX.ListBean> data) {
        super(R.layout.item_record_weight_content_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.DataBean.ListBeanX.ListBean item) {
        ImageView icon = helper.getView(R.id.iv_item_weight_icon);
        double weight = item.getWeight();
        String weightStr = String.valueOf(weight);
        String title = "";
        // Positive weights get the up icon and the 增重 prefix. Zero and below get the down icon,
        // and the minus sign from String.valueOf is replaced by 减轻. So -1.5 gives 减轻1.5斤, 2.0
        // gives 增重2.0斤 and 0.0 gives 减轻0.0斤.
        if (weight > 0) {
            icon.setImageResource(R.drawable.ic_record_weight_up);
            title = weightStr.contains("+") ? weightStr.replace("+", "增重") : "增重" + weightStr;
            title = title + "斤";
        } else {
            icon.setImageResource(R.drawable.ic_record_weight_down);
            title = weightStr.contains("-") ? weightStr.replace("-", "减轻") : "减轻" + weightStr;
            title = title + "斤";
        }
        helper.setText(R.id.tv_item_weight_title, title);
        helper.setText(R.id.tv_item_weight_time, item.getTime());
        Group optGroup = helper.getView(R.id.view_item_weight_optGroup);
        if (item.isOptModel()) {
            optGroup.setVisibility(View.VISIBLE);
        } else {
            optGroup.setVisibility(View.GONE);
        }
        // Registers the three buttons so that their taps reach the child-click listener that
        // RecordRvAdapter sets.
        helper.addOnClickListener(R.id.iv_item_weight_optBtn);
        helper.addOnClickListener(R.id.tv_item_weight_deleteBtn);
        helper.addOnClickListener(R.id.tv_item_weight_modifyBtn);
    }
}
