/*
 * Lists weight records grouped by time: each outer row shows a time and hosts its own nested
 * RecyclerView, driven by a RecordSubRvAdapter over that group's entries. Button taps in an entry
 * come back through the nested adapter's child-click listener. That listener toggles the entry's
 * option buttons, opens a confirm dialog for delete, or opens a BottomAddWeightDialog for edit.
 * Confirmed actions go to the IRecordDataOptRecall given to setRecordDataOptRecall; the adapter
 * deletes and saves nothing itself.
 */
package com.soldalix.bodyweightnote.view.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.bean.RecordListBean;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;
import com.soldalix.bodyweightnote.view.custom.ConfirmDialog;
import com.soldalix.bodyweightnote.view.custom.keyboard.BottomAddWeightDialog;

import java.util.ArrayList;
import java.util.List;

public class RecordRvAdapter extends BaseQuickAdapter<RecordListBean.DataBean.ListBeanX, BaseViewHolder> {
    /**
     * Reassigned by each convert call, so after binding these refer only to the last bound row.
     */
    private RecyclerView subContentRv;
    private RecordSubRvAdapter mRecordSubRvAdapter;
    ConfirmDialog mConfirmDialog;
    BottomAddWeightDialog mBottomAddWeightDialog;
    /**
     * Read at click time, so it may be set after binding; when it is null, confirmed actions are
     * dropped but the dialogs still close.
     */
    IRecordDataOptRecall mRecordDataOptRecall;
    List<RecordListBean.DataBean.ListBeanX.ListBean> subItemData;

    public RecordRvAdapter(List<RecordListBean.DataBean.ListBeanX> data) {
        super(R.layout.item_record_weight_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.DataBean.ListBeanX item) {
        helper.setText(R.id.tv_item_record_weight_time, item.getTime());
        subContentRv = helper.getView(R.id.rv_item_record_weight_content);
        subItemData = new ArrayList<>();
        CommonUtils.listAddAllAvoidNPE(subItemData, item.getList());
        mRecordSubRvAdapter = new RecordSubRvAdapter(subItemData);
        // Keep this row's list and adapter; the fields are overwritten when later rows are bound
        List<RecordListBean.DataBean.ListBeanX.ListBean> rowItemData = subItemData;
        RecordSubRvAdapter rowSubRvAdapter = mRecordSubRvAdapter;

        // The layout manager and adapter are set on every bind because a recycled row's
        // RecyclerView still holds the previous group's adapter.
        subContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        subContentRv.setAdapter(mRecordSubRvAdapter);

        mRecordSubRvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_item_weight_optBtn:
                    // Lets at most one entry show its buttons: the tapped entry flips and all
                    // others close. With entry 1 open, tapping 1 closes every entry; tapping 2
                    // opens 2 and closes 1.
                    for (int i = 0; i < rowItemData.size(); i++) {
                        if (i == position) {
                            rowItemData.get(i).setOptModel(!rowItemData.get(i).isOptModel());
                        } else {
                            rowItemData.get(i).setOptModel(false);
                        }
                    }
                    rowSubRvAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_item_weight_deleteBtn:
                    mConfirmDialog = new ConfirmDialog(mContext, "确定删除这条记录吗？");
                    mConfirmDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall() {
                        @Override
                        public void okBtnClickListener() {
                            if (mRecordDataOptRecall != null) {
                                // The position captured from the click is looked up again when OK
                                // is pressed, in this row's own list.
                                mRecordDataOptRecall.deleteData(rowItemData.get(position).getId());
                            }
                            mConfirmDialog.dismiss();
                        }

                        @Override
                        public void cancelBtnClickListener() {
                        }
                    });
                    mConfirmDialog.show();
                    break;
                case R.id.tv_item_weight_modifyBtn:
                    RecordListBean.DataBean.ListBeanX.ListBean bean = rowItemData.get(position);
                    // The sign of the stored weight becomes the checkbox flag and its magnitude
                    // becomes the text, so a weight of -1.5 opens with the flag true and "1.5".
                    mBottomAddWeightDialog = new BottomAddWeightDialog(mContext, bean.getTime(), bean.getWeight() < 0, String.valueOf(Math.abs(bean.getWeight())), "斤");
                    mBottomAddWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall() {
                        @Override
                        public void okBtnClickListener() {
                            // Passes the edited flag and text on as they are, with the id of the
                            // entry taken when the dialog opened.
                            boolean weightStatus = mBottomAddWeightDialog.getWeightStatusCb().isChecked();
                            String weightContent = mBottomAddWeightDialog.getWeightContent();
                            if (mRecordDataOptRecall != null) {
                                mRecordDataOptRecall.modifyData(bean.getId(), weightStatus, weightContent);
                            }
                            mBottomAddWeightDialog.dismiss();
                        }

                        @Override
                        public void cancelBtnClickListener() {
                        }
                    });
                    mBottomAddWeightDialog.show();
                    break;
            }
        });

    }

    public void setRecordDataOptRecall(IRecordDataOptRecall recordDataOptRecall) {
        mRecordDataOptRecall = recordDataOptRecall;
    }
}
