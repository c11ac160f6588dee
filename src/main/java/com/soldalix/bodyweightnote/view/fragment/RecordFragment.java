/*
 * Shows the user's weight records with the initial weight, target weight, current weight, distance
 * to target and a record count. The user can add, edit and delete records or change the initial
 * and target weight through bottom dialogs. Each action shows a progress dialog and calls a
 * presenter method. Replies arrive in statusChange, keyed by interface name, and every successful
 * write requests "record/list" again, so the list and header are rebuilt from that reply. Initial
 * and target weights come from saved login data and are written back to it after a successful
 * "user/edit". EventBus messages either redraw the current weight in a new unit or mark the data
 * stale for the next onHiddenChanged.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseFragment;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.bean.RecordListBean;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.LogUtil;
import com.soldalix.bodyweightnote.utils.SharedPreferencesUtil;
import com.soldalix.bodyweightnote.utils.UiUtils;
import com.soldalix.bodyweightnote.utils.eventbus.EventMessage;
import com.soldalix.bodyweightnote.view.adapter.IRecordDataOptRecall;
import com.soldalix.bodyweightnote.view.adapter.RecordRvAdapter;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;
import com.soldalix.bodyweightnote.view.custom.keyboard.BottomAddWeightDialog;
import com.soldalix.bodyweightnote.view.custom.keyboard.BottomSetWeightDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback{

    @BindView(R.id.tv_record_initWeightContent)
    TextView initWeightTv;
    @BindView(R.id.tv_record_targetWeightContent)
    TextView targetWeightTv;
    @BindView(R.id.tv_record_targetDistContent)
    TextView targetDistanceTv;
    @BindView(R.id.tv_record_weight_content)
    TextView curWeightTv;
    @BindView(R.id.tv_record_weightUnit)
    TextView weightUnitTv;
    @BindView(R.id.tv_record_day_content)
    TextView recordDayTv;
    @BindView(R.id.rv_record_content)
    RecyclerView weightContentRv;


    private RecordRvAdapter mRecordRvAdapter;
    /**
     * This list is shared with the adapter and refilled in place, so the adapter keeps the same
     * reference and only needs notifyDataSetChanged.
     */
    private List<RecordListBean.DataBean.ListBeanX> weightData = new ArrayList<>();
    private BottomSetWeightDialog mBottomSetWeightDialog;
    private BottomAddWeightDialog mBottomAddWeightDialog;

    /**
     * Records which weight the last dialog set: -1 none yet, 1 initial, 2 target. The "user/edit"
     * reply reads it to decide which saved field to update.
     */
    private int setWeightType = -1;
    /**
     * The normalized value sent with the last "user/edit", e.g. "60.0". It is written into the
     * saved login data on success.
     */
    private String setWeightContent = "";

    /**
     * The saved target weight as text. setTargetDistance parses it against the current weight.
     */
    private String targetWeight = "";
    /**
     * Read in setWeightUnit. setCurWeightContent calls equals on it, so setWeightUnit must run
     * first, as initView does.
     */
    private String saveWeightUnitStr;
    /**
     * The last list data received. Unit-change events redraw the current weight from it.
     */
    private RecordListBean.DataBean mDataBean;

    // 是否需要重新加载数据
    private boolean isNeedUpdate;

    public RecordFragment() {
    }

    public static RecordFragment newInstance() {
        RecordFragment mainRecordFragment = new RecordFragment();
        Bundle bundle = new Bundle();
        mainRecordFragment.setArguments(bundle);
        return mainRecordFragment;
    }

    @Override
    public BodyWeightNotePresentImpl setPresenter() {
        return new BodyWeightNotePresentImpl(getActivity());
    }

    @Override
    public void initView(View mRootView) {
        LogUtil.i("initView()");

        if(getActivity() == null){
            return;
        }

        // The unit is loaded before any weight is shown, and the list request comes last, once the
        // adapter exists for its reply.
        setWeightUnit();
        setInitAndTargetWeight(CommonUtils.getSaveLoginData(getContext()));

        mRecordRvAdapter = new RecordRvAdapter(weightData);
        weightContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        weightContentRv.setAdapter(mRecordRvAdapter);
        // Deleting goes straight to the presenter with the record id. Modifying reuses the same
        // validation and sign prefix as adding, but passes the record's id instead of 0.
        mRecordRvAdapter.setRecordDataOptRecall(new IRecordDataOptRecall() {
            @Override
            public void deleteData(int id) {
                showCenterProgressDialog(true);
                mPresenter.recordDelete(id);
            }

            @Override
            public void modifyData(int id,boolean weightStatusIsMinus,String weightContent) {
                sendRecordWeightCmd(id,weightStatusIsMinus,weightContent);
            }
        });

        sendGetListDataCmd();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on both hide and show, but a reload only happens after event 116
        // set the flag. The flag is then cleared, so one event causes one reload.
        if(isNeedUpdate){
            setInitAndTargetWeight(CommonUtils.getSaveLoginData(getActivity()));
            sendGetListDataCmd();
            isNeedUpdate = false;
        }
    }

    private void setWeightUnit(){
        // When no unit has been saved, the stored default string is used and shown.
        saveWeightUnitStr = SharedPreferencesUtil.getString(getContext(),"saveWeightUnit","斤");
        weightUnitTv.setText(saveWeightUnitStr);
    }

    private void setInitAndTargetWeight(LoginCallbackData.DataBean bean){
        // A missing login record or user info leaves both labels and targetWeight unchanged.
        if(bean == null){
            return;
        }
        if(bean.getUser_info() == null){
            return;
        }
        LoginCallbackData.DataBean.UserInfoBean mUserInfoBean = bean.getUser_info();

        initWeightTv.setText(mUserInfoBean.getInit_weight());

        targetWeight = mUserInfoBean.getTarget_weight();
        targetWeightTv.setText(mUserInfoBean.getTarget_weight());
    }

    private void sendGetListDataCmd(){
        showCenterProgressDialog(true);
        mPresenter.recordList();
    }

    @OnClick({R.id.iv_record_addBtn, R.id.tv_record_initWeightLabel, R.id.tv_record_initWeightContent, R.id.tv_record_targetWeightLabel, R.id.tv_record_targetWeightContent})
    public void onClick(View view) {
        switch (view.getId()){
            // 添加记录
            case R.id.iv_record_addBtn:
                // New records are sent with id 0, whereas edits from the adapter pass the record's
                // own id.
                mBottomAddWeightDialog = new BottomAddWeightDialog(getContext(),"斤");
                mBottomAddWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall() {
                    @Override
                    public void okBtnClickListener() {
                        // Both values are read before dismiss, and validation happens later in
                        // sendRecordWeightCmd.
                        boolean weightStatusIsMinus = mBottomAddWeightDialog.getWeightStatusCb().isChecked();
                        String userInputWeight = mBottomAddWeightDialog.getWeightContent();
                        mBottomAddWeightDialog.dismiss();
                        sendRecordWeightCmd(0,weightStatusIsMinus,userInputWeight);
                    }

                    @Override
                    public void cancelBtnClickListener() {

                    }
                });
                mBottomAddWeightDialog.show();
                break;

            // 设置目标体重
            case R.id.tv_record_targetWeightLabel:
            case R.id.tv_record_targetWeightContent:
                mBottomSetWeightDialog = new BottomSetWeightDialog(getContext(),"设置目标体重","斤");
                mBottomSetWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall(){

                    @Override
                    public void okBtnClickListener() {

                        String userInputWeightStr = mBottomSetWeightDialog.getWeightContent();
                        // Type 2 routes the later "user/edit" reply to the target weight. It is
                        // set before validation, so it stays 2 even when the input is rejected.
                        setWeightType = 2;
                        if(CommonUtils.isEmptyString(userInputWeightStr)){
                            showToast(UiUtils.getString(R.string.Record_Msg_AddTip1));
                            return;
                        }

                        double userInputWeightDoubleValue = Double.parseDouble(userInputWeightStr);

                        if(userInputWeightDoubleValue <= 0){
                            showToast(UiUtils.getString(R.string.Record_Msg_AddTip1));
                            return;
                        }

                        // Example: input "60" parses to 60.0 and becomes "60.0". ".0" is appended
                        // only when the text has no point.
                        String weightResultStr = String.valueOf(userInputWeightDoubleValue);
                        if(weightResultStr.indexOf(".") == -1){
                            weightResultStr = weightResultStr + ".0";
                        }

                        setWeightContent = weightResultStr;
                        mBottomSetWeightDialog.dismiss();
                        showCenterProgressDialog(true);
                        mPresenter.userEdit("target_weight",setWeightContent);

                    }

                    @Override
                    public void cancelBtnClickListener() {

                    }
                });
                mBottomSetWeightDialog.show();
                break;

            // 设置初始体重
            case R.id.tv_record_initWeightLabel:
            case R.id.tv_record_initWeightContent:
                // Same flow as the target dialog, built through the builder form. Only the title,
                // the messages and the field name "init_weight" differ.
                mBottomSetWeightDialog = new BottomSetWeightDialog(getContext()).setTitle("设置初始体重").setWeightUnit("斤").build();
                mBottomSetWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall(){

                    @Override
                    public void okBtnClickListener() {

                        String userInputWeightStr = mBottomSetWeightDialog.getWeightContent();
                        // Type 1 routes the later "user/edit" reply to the initial weight and also
                        // updates the current-weight text.
                        setWeightType = 1;

                        if(CommonUtils.isEmptyString(userInputWeightStr)){
                            showToast(UiUtils.getString(R.string.Record_Msg_AddTip));
                            return;
                        }

                        double userInputWeightDoubleValue = Double.parseDouble(userInputWeightStr);

                        if(userInputWeightDoubleValue <= 0){
                            showToast(UiUtils.getString(R.string.Record_Msg_AddTip));
                            return;
                        }

                        String weightResultStr = String.valueOf(userInputWeightDoubleValue);
                        if(weightResultStr.indexOf(".") == -1){
                            weightResultStr = weightResultStr + ".0";
                        }

                        setWeightContent = weightResultStr;
                        mBottomSetWeightDialog.dismiss();
                        showCenterProgressDialog(true);
                        mPresenter.userEdit("init_weight",setWeightContent);
                    }

                    @Override
                    public void cancelBtnClickListener() {

                    }
                });
                mBottomSetWeightDialog.show();
                break;
        }
    }

    /**
     * Validates and normalizes a record weight, then prefixes its sign. Examples: "3" unchecked
     * becomes "+3.0", and "2.5" with the minus box checked becomes "-2.5". Empty text and values
     * at or below zero stop with a toast before any request.
     */
    private void sendRecordWeightCmd(int mTargetId,boolean weightStatusIsMinus,String userInputWeight){
        if (CommonUtils.isEmptyString(userInputWeight)) {
            showToast(UiUtils.getString(R.string.Record_Msg_AddTip2));
            return;
        }

        double userInputWeightDoubleValue = Double.parseDouble(userInputWeight);
        if (userInputWeightDoubleValue <= 0) {
            showToast(UiUtils.getString(R.string.Record_Msg_AddTip2));
            return;
        }

        String weightResultStr = String.valueOf(userInputWeightDoubleValue);
        if (weightResultStr.indexOf(".") == -1) {
            weightResultStr = weightResultStr + ".0";
        }

        if (weightStatusIsMinus) {
            weightResultStr = "-" + weightResultStr;
        } else {
            weightResultStr = "+" + weightResultStr;
        }

        showCenterProgressDialog(true);
        mPresenter.recordRecord(mTargetId,weightResultStr);
    }

    @Override
    public void statusChange(int code, String funcName, Object data) {
        
        // The progress dialog is closed for every list reply. On a non-200 code the payload is
        // cast to BaseCallbackData to read its message.
        if(CommonUtils.interfaceNameIsSame("record/list",funcName)){
            showCenterProgressDialog(false);

            if(code != 200){
                // 错误提示,因为有两种数据返回，所以要强转
                showToast(((BaseCallbackData) data).getMsg());
                return;
            }

            // The list is emptied and the adapter notified before the reply is inspected, so a
            // reply without data leaves an empty list rather than stale rows.
            weightData.clear();
            mRecordRvAdapter.notifyDataSetChanged();
            RecordListBean recordListBean = (RecordListBean) data;
            if(recordListBean == null){
                return;
            }
            if(recordListBean.getData() == null){
                return;
            }

            // The list is filled first, then the header is updated, and only then is the adapter
            // notified once.
            CommonUtils.listAddAllAvoidNPE(weightData,recordListBean.getData().getList());

            setCurWeightAndTargetDistance(recordListBean.getData());

            mRecordRvAdapter.notifyDataSetChanged();

        }else if(CommonUtils.interfaceNameIsSame("user/edit",funcName)){
            if(code != 200){
                // 错误提示,因为有两种数据返回，所以要强转
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
                return;
            }
            // A successful edit with no pending type has nothing to persist locally.
            if(setWeightType == -1){
                return;
            }

            // 修改设置体重成功，然后刷新界面，需要更新本地保存的数据
            LoginCallbackData.DataBean saveLoginData = CommonUtils.getSaveLoginData(getContext());
            if(saveLoginData == null){
                return;
            }
            // Setting the initial weight also puts the new value into the current-weight text
            // right away. The list reload that follows replaces it with the server's current
            // weight.
            if(setWeightType == 1){
                // 设置 -> 初始体重
                setCurWeightContent(setWeightContent);
                saveLoginData.getUser_info().setInit_weight(setWeightContent);
            }else{
                // 设置 -> 目标体重
                saveLoginData.getUser_info().setTarget_weight(setWeightContent);
            }

            // The data is saved, then the labels and targetWeight are redrawn from the same
            // object. The list reload that follows recomputes the distance against the new target.
            CommonUtils.saveLoginDataToDb(getContext(),saveLoginData);
            setInitAndTargetWeight(saveLoginData);
            // 重新获取记录列表
            sendGetListDataCmd();

        }else if(CommonUtils.interfaceNameIsSame("record/record",funcName)){
            if(code != 200){
                // 错误提示,因为有两种数据返回，所以要强转
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
                return;
            }

            // On success the progress dialog stays open, because the list request shows it again
            // and the list reply closes it.
            sendGetListDataCmd();

        }else if(CommonUtils.interfaceNameIsSame("record/delete",funcName)){
            if(code != 200){
                showCenterProgressDialog(false);
                // 错误提示,因为有两种数据返回，所以要强转
                showToast(((BaseCallbackData) data).getMsg());
                return;
            }

            sendGetListDataCmd();

        }
    }

    /**
     * Keeps the data for later unit changes, then shows the current weight, the record count
     * formatted into the record-time text, and the distance to target.
     */
    private void setCurWeightAndTargetDistance(RecordListBean.DataBean mDataBean){

        if(mDataBean == null){
            return;
        }

        this.mDataBean = mDataBean;

        setCurWeightContent(String.valueOf(mDataBean.getNow()));

        String recordDayFormatStr = String.format(UiUtils.getString(R.string.Record_Label_RecordTime), mDataBean.getCount());
        recordDayTv.setText(recordDayFormatStr);

        setTargetDistance(mDataBean);
    }

    private void setCurWeightContent(String weightContent){
        // The weight is converted only when the saved unit differs from the
        // Record_Label_WeightUnit string. The initial, target and distance values are shown as
        // received.
        if (!saveWeightUnitStr.equals(UiUtils.getString(R.string.Record_Label_WeightUnit))) {
            // 斤的转换
            weightContent = CommonUtils.getKgUnitWeight(weightContent);
        }

        curWeightTv.setText(weightContent);
    }

    private void setTargetDistance(RecordListBean.DataBean mDataBean){
        // With no target weight the distance label is left blank instead of showing a number.
        if(CommonUtils.isEmptyString(targetWeight)){
            // 因为targetWeight是空值所以要设置目标距离是空
            targetDistanceTv.setText("");
        }else{
            double targetWeightDoubleValue = 0;
            try {
                targetWeightDoubleValue = Double.parseDouble(targetWeight);
            }catch (NumberFormatException e){
                targetDistanceTv.setText("0");
                e.printStackTrace();
            }

            // Example: now 62.5 and target 60.0 give 2.5, shown with one decimal in the default
            // locale's format. A current weight at or below the target shows "0".
            double targetDistance = mDataBean.getNow() - targetWeightDoubleValue;
            if(mDataBean.getNow() <= targetWeightDoubleValue){
                targetDistanceTv.setText("0");
            }else {
                DecimalFormat mDf = new DecimalFormat("0.0");
                String targetDistanceStr = mDf.format(targetDistance);
                targetDistanceTv.setText(targetDistanceStr);
            }
        }
    }

    @Override
    public void showNetworkError(String tip) {
        showCenterProgressDialog(false);
        showToast(tip);
    }

    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_record;
    }

    /**
     * The handler runs on the main thread. Code 115 redraws the weight in the new unit, and code
     * 116 only marks the data stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage mMessage){
        switch (mMessage.getMsgType()){
            // 体重单位变更
            case 115:
                // Before the first list reply there is nothing to redraw, so the event is dropped
                // and the unit label is not re-read either.
                if(mDataBean == null){
                    return;
                }

                setWeightUnit();
                setCurWeightContent(String.valueOf(mDataBean.getNow()));
                break;

            // 需要刷新全部数据
            case 116:
                // No request is sent here; the reload waits for the next onHiddenChanged.
                isNeedUpdate = true;
                break;

            default:
                break;
        }
    }

}
