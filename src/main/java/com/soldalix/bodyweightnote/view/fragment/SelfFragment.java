/*
 * Shows the user's profile screen: avatar, nickname, recorded-day count, weight change and three
 * lists of setting rows. initView builds the rows using the stored weight unit, wires the row
 * clicks and a unit picker, then asks the presenter for the profile ("my"). Results come back
 * through statusChange, which fills the header and reformats the start and target weight rows for
 * the chosen unit. A start or target weight edit runs from a bottom dialog to a "user/edit"
 * request, then updates the saved login data, posts a bus message and fetches the profile again.
 * setWeightType and setWeightContent carry the pending edit from the dialog to the callback.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseFragment;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.bean.MyBean;
import com.soldalix.bodyweightnote.bean.OtherViewItemBean;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.LogUtil;
import com.soldalix.bodyweightnote.utils.SharedPreferencesUtil;
import com.soldalix.bodyweightnote.utils.UiUtils;
import com.soldalix.bodyweightnote.utils.eventbus.EventMessage;
import com.soldalix.bodyweightnote.utils.eventbus.GlobalEventBus;
import com.soldalix.bodyweightnote.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.bodyweightnote.utils.picker.CardBean;
import com.soldalix.bodyweightnote.utils.picker.CustomPickerUtils;
import com.soldalix.bodyweightnote.view.activity.AboutActivity;
import com.soldalix.bodyweightnote.view.activity.ContactServiceActivity;
import com.soldalix.bodyweightnote.view.activity.ShareActivity;
import com.soldalix.bodyweightnote.view.activity.SuggestionActivity;
import com.soldalix.bodyweightnote.view.activity.UserInfoActivity;
import com.soldalix.bodyweightnote.view.adapter.OtherItemRvAdapter;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;
import com.soldalix.bodyweightnote.view.custom.keyboard.BottomSetWeightDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息界面
 */
public class SelfFragment extends BaseFragment<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback{

    /**
     * These fields are assigned from the ids in the annotations when the layout is bound, and
     * initView and the update methods use them.
     */
    @BindView(R.id.iv_fragment_self_useHead)
    ImageView userHeaderIv;//头像

    @BindView(R.id.tv_fragment_self_useName)
    TextView userNameTv;//用户名字

    @BindView(R.id.tv_fragment_self_recodeContent)
    TextView recordDayTv;//已经记录天数

    @BindView(R.id.tv_fragment_self_weightChangeContent)
    TextView weightChangeTv;//体重变化

    /**
     * The three row lists each have their own adapter and backing list below. Click handlers read
     * the backing list by the clicked position.
     */
    @BindView(R.id.rv_fragment_self_itemContent1)
    RecyclerView otherItemRv1;

    @BindView(R.id.rv_fragment_self_itemContent2)
    RecyclerView otherItemRv2;

    @BindView(R.id.rv_fragment_self_itemContent3)
    RecyclerView otherItemRv3;

    /**
     * updateItemView edits the items of mOtherItemData1 in place and then notifies
     * mOtherItemRvAdapter1, so that adapter must display those same item objects.
     */
    private OtherItemRvAdapter mOtherItemRvAdapter1;
    private OtherItemRvAdapter mOtherItemRvAdapter2;
    private OtherItemRvAdapter mOtherItemRvAdapter3;

    /**
     * These start as empty lists and are replaced in initView by the lists that are handed to the
     * adapters.
     */
    private List<OtherViewItemBean> mOtherItemData1 = new ArrayList<>();
    private List<OtherViewItemBean> mOtherItemData2 = new ArrayList<>();
    private List<OtherViewItemBean> mOtherItemData3 = new ArrayList<>();

    /**
     * Options for the weight unit picker, rebuilt in initCustomPickerView.
     */
    private ArrayList<CardBean> cardItems = new ArrayList<>();
    private OptionsPickerView customWeightUnitPickerView;

    /**
     * The unit text appended to every weight shown. initView reads it from preference key
     * saveWeightUnit, and the picker rewrites it. updateItemView compares it with the
     * Record_Label_WeightUnit string to decide whether stored weights need converting.
     */
    private String saveWeightUnitStr;

    /**
     * The profile from the last successful "my" reply. It stays null until then, and
     * updateItemView does nothing while it is null.
     */
    private MyBean.DataBean.UserInfoBean curUserInfo;

    /**
     * Instances are made through newInstance(); the framework uses this constructor to recreate it.
     */
    public SelfFragment() {}

    /**
     * 获取SelfFragment实例
     */
    public static SelfFragment newInstance() {
        // An empty arguments bundle is attached, so getArguments() returns a non-null bundle for
        // this instance.
        SelfFragment fragment = new SelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BodyWeightNotePresentImpl setPresenter() {
        // The presenter is given this fragment as its view callback, so its results arrive in
        // statusChange and showNetworkError.
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_self;
    }

    @Override
    public void initView(View view) {
        LogUtil.i("initView()");
        // Without a host activity, initView builds no rows, sets no listeners or picker and sends
        // no request.
        if (getActivity() == null) {
            return;
        }
        //获取保存的体重单位
        saveWeightUnitStr = SharedPreferencesUtil.getString(getContext(), "saveWeightUnit", "斤");

        // The unit is read just above, before the rows are built, because getItem1Data copies
        // saveWeightUnitStr into the row content.
        mOtherItemData1 = getItem1Data();
        mOtherItemRvAdapter1 = new OtherItemRvAdapter(mOtherItemData1);
        mOtherItemData2 = getItem2Data();
        mOtherItemRvAdapter2 = new OtherItemRvAdapter(mOtherItemData2);
        mOtherItemData3 = getItem3Data();
        mOtherItemRvAdapter3 = new OtherItemRvAdapter(mOtherItemData3);
        otherItemRv1.setLayoutManager(new LinearLayoutManager(getContext()));
        otherItemRv2.setLayoutManager(new LinearLayoutManager(getContext()));
        otherItemRv3.setLayoutManager(new LinearLayoutManager(getContext()));
        otherItemRv1.setAdapter(mOtherItemRvAdapter1);
        otherItemRv2.setAdapter(mOtherItemRvAdapter2);
        otherItemRv3.setAdapter(mOtherItemRvAdapter3);

        // Listeners are attached only after all three adapters exist, since initListener calls
        // setOnItemClickListener on each adapter.
        initListener();

        initCustomPickerView();

        //获取个人信息并初始化界面
        sendGetSelfInfoCmd();

    }

    private void initCustomPickerView() {

        // The list is cleared first, so calling this again does not duplicate the two options.
        cardItems.clear();
        // Option 0 is the same string updateItemView compares against to show stored weights
        // unchanged. Choosing option 1 makes weights go through getKgUnitWeight.
        cardItems.add(new CardBean(0, UiUtils.getString(R.string.Record_Label_WeightUnit)));
        cardItems.add(new CardBean(1, "千克"));

        customWeightUnitPickerView = CustomPickerUtils.getInstance().createCustomOptionPicker(getContext(), cardItems, new CustomPickerUtils.IMyPickerCallBack() {
            @Override
            public void selectContentCallBack(String content) {
                // The unit row is found by its title, not its position. On a match the chosen text
                // is saved to preferences and to the row, the start and target rows are
                // reformatted from curUserInfo, and message type 115 is posted on the global bus.
                for (int i = 0; i < mOtherItemData1.size(); i++) {
                    if (mOtherItemData1.get(i).getTitle().equals(UiUtils.getString(R.string.Self_Label_WeightUnit))) {
                        SharedPreferencesUtil.putString(getContext(), "saveWeightUnit", content);
                        saveWeightUnitStr = content;
                        mOtherItemData1.get(i).setContent(content);
                        updateItemView(curUserInfo);
                        //发送体重单位变更消息
                        GlobalEventBus.getBus().post(new EventMessage(115));
                    }
                }
            }

            @Override
            public void confirmClickCallBack() {
                // The current selection is handed back through returnData while the picker is
                // still open, and only then is the picker closed.
                customWeightUnitPickerView.returnData();
                customWeightUnitPickerView.dismiss();
            }

            @Override
            public void cancelClickCallBack() {
                customWeightUnitPickerView.dismiss();
            }
        });
    }

    /**
     * Row order is unit, start weight, then target weight. The start and target rows begin as
     * "0.0" followed by the unit until a profile arrives. Clicks on these rows are dispatched by
     * title, so the activity class set here is not read by the click handler.
     */
    private List<OtherViewItemBean> getItem1Data() {
        ArrayList<OtherViewItemBean> data = new ArrayList<>();
        OtherViewItemBean weightUnitbean = new OtherViewItemBean();
        weightUnitbean.setImgResId(R.drawable.ic_self_weight_unit);
        weightUnitbean.setTitle(UiUtils.getString(R.string.Self_Label_WeightUnit));//重量单位
        weightUnitbean.setContent(saveWeightUnitStr);
        weightUnitbean.setActivityClass(AboutActivity.class);
        CommonUtils.listAddAvoidNull(data, weightUnitbean);

        OtherViewItemBean startbean = new OtherViewItemBean();
        startbean.setImgResId(R.drawable.ic_self_start_weight);
        startbean.setTitle(UiUtils.getString(R.string.Record_Label_StartWeight));//开始体重
        startbean.setContent("0.0"+saveWeightUnitStr);
        startbean.setActivityClass(AboutActivity.class);
        CommonUtils.listAddAvoidNull(data, startbean);

        OtherViewItemBean targetbean = new OtherViewItemBean();
        targetbean.setImgResId(R.drawable.ic_self_target_weight);
        targetbean.setTitle(UiUtils.getString(R.string.Record_Label_TargetWeight));//目标体重
        targetbean.setContent("0.0"+saveWeightUnitStr);
        targetbean.setActivityClass(AboutActivity.class);
        CommonUtils.listAddAvoidNull(data, targetbean);
        return data;
    }

    /**
     * Each of these rows opens the activity class set on it. Their content text stays empty.
     */
    private List<OtherViewItemBean> getItem2Data() {
        ArrayList<OtherViewItemBean> data = new ArrayList<>();
        OtherViewItemBean suggestionBean = new OtherViewItemBean();
        suggestionBean.setImgResId(R.drawable.ic_self_suggestion);
        suggestionBean.setTitle(UiUtils.getString(R.string.Self_Label_Suggestion));//意见反馈
        suggestionBean.setContent("");
        suggestionBean.setActivityClass(SuggestionActivity.class);
        CommonUtils.listAddAvoidNull(data, suggestionBean);
        OtherViewItemBean aboutbean = new OtherViewItemBean();
        aboutbean.setImgResId(R.drawable.ic_self_about);
        aboutbean.setTitle(UiUtils.getString(R.string.Self_Label_About));//关于
        aboutbean.setContent("");
        aboutbean.setActivityClass(AboutActivity.class);
        CommonUtils.listAddAvoidNull(data, aboutbean);
        OtherViewItemBean inviteFriendbean = new OtherViewItemBean();
        inviteFriendbean.setImgResId(R.drawable.ic_self_invite_friend);
        inviteFriendbean.setTitle(UiUtils.getString(R.string.Self_Label_InviteFriend));//邀请好友
        inviteFriendbean.setContent("");
        inviteFriendbean.setActivityClass(ShareActivity.class);
        CommonUtils.listAddAvoidNull(data, inviteFriendbean);
        return data;
    }

    /**
     * This list has a single row, which opens its own activity when clicked.
     */
    private List<OtherViewItemBean> getItem3Data() {
        ArrayList<OtherViewItemBean> data = new ArrayList<>();
        OtherViewItemBean contactServiceBean = new OtherViewItemBean();
        contactServiceBean.setImgResId(R.drawable.ic_self_contact_service);
        contactServiceBean.setTitle(UiUtils.getString(R.string.Self_Label_ContactService));//联系客服
        contactServiceBean.setContent("");
        contactServiceBean.setActivityClass(ContactServiceActivity.class);
        CommonUtils.listAddAvoidNull(data, contactServiceBean);
        return data;
    }

    private void initListener() {

        // The clicked row is matched against the three label strings, which getItem1Data also used
        // as titles, so both places must use the same resources.
        mOtherItemRvAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String weightUnitLabel = UiUtils.getString(R.string.Self_Label_WeightUnit);
                String startWeightLabel = UiUtils.getString(R.string.Record_Label_StartWeight);
                String targetWeightLabel = UiUtils.getString(R.string.Record_Label_TargetWeight);
                String itemTitle = mOtherItemData1.get(position).getTitle();
                if (itemTitle.equals(weightUnitLabel)) {
                    //弹出选择体重单位界面
                    customWeightUnitPickerView.show();
                } else if (itemTitle.equals(startWeightLabel)) {
                    //弹出设置初始体重界面
                    mBottomSetWeightDialog = new BottomSetWeightDialog(getContext(), "设置初始体重", "斤");
                    // Each click creates a new dialog and stores it in mBottomSetWeightDialog, and
                    // the ok handler reads the entered text back from that field.
                    mBottomSetWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall() {
                        @Override
                        public void okBtnClickListener() {
                            String weightStr = mBottomSetWeightDialog.getWeightContent();
                            // The type is set before the input is checked, so it is 1 even when
                            // the input is rejected and no request is sent.
                            setWeightType = 1;
                            if (CommonUtils.isEmptyString(weightStr)) {
                                showToast(UiUtils.getString(R.string.Record_Msg_AddTip));
                                return;
                            }
                            // Parsing and then formatting normalises the text. For example, input
                            // "65" becomes 65.0 and is sent as "65.0".
                            double weightValue = Double.parseDouble(weightStr);
                            if (weightValue <= 0) {
                                showToast(UiUtils.getString(R.string.Record_Msg_AddTip));
                                return;
                            }
                            String result = String.valueOf(weightValue);
                            if (!result.contains(".")) {
                                result += ".0";
                            }
                            // The value is kept so statusChange can write it into the saved login
                            // data once the server accepts it.
                            setWeightContent = result;
                            mBottomSetWeightDialog.dismiss();
                            showCenterProgressDialog(true);
                            // "init_weight" tells userEdit which profile value to change. The
                            // reply arrives in statusChange under the name "user/edit".
                            mPresenter.userEdit("init_weight", result);
                        }

                        @Override
                        public void cancelBtnClickListener() {

                        }
                    });
                    mBottomSetWeightDialog.show();

                } else if (itemTitle.equals(targetWeightLabel)) {
                    //弹出设置目标体重界面
                    mBottomSetWeightDialog = new BottomSetWeightDialog(getContext(), "设置目标体重", "斤");
                    mBottomSetWeightDialog.setBtnClickListenerRecall(new IBtnClickListenerRecall() {
                        @Override
                        public void okBtnClickListener() {
                            String weightStr = mBottomSetWeightDialog.getWeightContent();
                            // The type is 2 here, so a successful reply writes the value into
                            // target_weight instead.
                            setWeightType = 2;
                            if (CommonUtils.isEmptyString(weightStr)) {
                                showToast(UiUtils.getString(R.string.Record_Msg_AddTip1));
                                return;
                            }
                            double weightValue = Double.parseDouble(weightStr);
                            if (weightValue <= 0) {
                                showToast(UiUtils.getString(R.string.Record_Msg_AddTip1));
                                return;
                            }
                            String result = String.valueOf(weightValue);
                            if (!result.contains(".")) {
                                result += ".0";
                            }
                            setWeightContent = result;
                            mBottomSetWeightDialog.dismiss();
                            showCenterProgressDialog(true);
                            // Same flow as the start weight, with the field name "target_weight".
                            mPresenter.userEdit("target_weight", result);
                        }

                        @Override
                        public void cancelBtnClickListener() {

                        }
                    });
                    mBottomSetWeightDialog.show();
                }
            }

        });
        mOtherItemRvAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's own activity class decides the screen to open, so reordering the rows
                // in getItem2Data needs no change here.
                Class activityClass = mOtherItemData2.get(position).getActivityClass();
                openActivity(activityClass);
            }

        });

        mOtherItemRvAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Class activityClass = mOtherItemData3.get(position).getActivityClass();
                openActivity(activityClass);
            }

        });
    }

    private void sendGetSelfInfoCmd() {
        // The progress dialog shown here is closed either at the start of statusChange or in
        // showNetworkError.
        showCenterProgressDialog(true);
        mPresenter.my();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The profile is fetched again each time the fragment becomes visible, so values changed
        // on other screens appear.
        if (!hidden) {
            sendGetSelfInfoCmd();
        }
    }

    @Override
    public void statusChange(int code, String name, Object data) {
        // The progress dialog is hidden on every result, whichever request it belongs to.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("my", name)) {
            if (code == 200) {
                //获取个人信息回调后更新界面
                MyBean body = (MyBean) data;
                // A 200 reply carries a MyBean. Any other code carries a BaseCallbackData, whose
                // message is shown as a toast.
                updateView(body.getData().getUserInfo());
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) data;
                showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("user/edit", name)) {
            if (code == 200) {
                //修改用户信息成功,修改登录信息数据，重新更新界面
                if (setWeightType == -1) {
                    // -1 means no weight edit was started from this screen, so there is no local
                    // data to update.
                    return;
                }
                // If no login data is saved, the edit succeeds on the server but no bus message is
                // posted and no refetch is made.
                LoginCallbackData.DataBean saveLoginData = CommonUtils.getSaveLoginData(getContext());
                if (saveLoginData != null) {
                    // Any type other than 1 is treated as a target weight edit.
                    if (setWeightType == 1) {
                        saveLoginData.getUser_info().setInit_weight(setWeightContent);
                    } else {
                        saveLoginData.getUser_info().setTarget_weight(setWeightContent);
                    }
                    //更新数据库
                    CommonUtils.saveLoginDataToDb(getContext(), saveLoginData);
                    //发送体重设置变更消息
                    GlobalEventBus.getBus().post(new EventMessage(116));
                    //重新获取用户信息 更新界面
                    sendGetSelfInfoCmd();
                }

            } else {
                // On failure the server's message from BaseCallbackData is shown.
                showCenterProgressDialog(false);
                BaseCallbackData callbackData = (BaseCallbackData) data;
                showToast(callbackData.getMsg());
            }
        }
    }

    private void updateView(MyBean.DataBean.UserInfoBean userInfo) {
        //更新用户信息界面
        curUserInfo = userInfo;
        // The default head image is passed in case the avatar URL cannot be loaded.
        ImageLoadUtils.loadCircleImageWithUrl(getContext(), userInfo.getAvatar(), R.drawable.ic_head_photo_default, userHeaderIv);
        userNameTv.setText(userInfo.getNickname());
        recordDayTv.setText(String.valueOf(userInfo.getCount()));//已记录天数
        String weightNow = "";
        // A positive change gets a "+" prefix, so 2.5 shows as "+2.5". Zero and negative values
        // use their own text, so -1.5 shows as "-1.5".
        if (userInfo.getNow() > 0) {
            weightNow = "+" + userInfo.getNow();
        } else {
            weightNow = String.valueOf(userInfo.getNow());
        }
        weightChangeTv.setText(weightNow);//体重变化

        //更新重量单位界面,需要根据体重单位更新
        updateItemView(userInfo);

    }

    /**
     * 更新重量单位界面,需要根据体重单位更新
     */
    private void updateItemView(MyBean.DataBean.UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        String startWeightLabel = UiUtils.getString(R.string.Record_Label_StartWeight);
        String targetWeightLabel = UiUtils.getString(R.string.Record_Label_TargetWeight);
        // Rows are matched by title, so the unit row and any other rows are left untouched.
        for (int i = 0; i < mOtherItemData1.size(); i++) {
            String itemTitle = mOtherItemData1.get(i).getTitle();
            if (itemTitle.equals(startWeightLabel)) {
                // An empty stored weight shows "0.0" followed by the unit.
                if (CommonUtils.isEmptyString(userInfo.getInit_weight())) {
                    mOtherItemData1.get(i).setContent("0.0"+ saveWeightUnitStr);
                } else {
                    // When the chosen unit equals the Record_Label_WeightUnit string, the stored
                    // text is shown as it is. Otherwise it passes through getKgUnitWeight first.
                    // Either way, the unit text is appended.
                    String itemInitWeight = saveWeightUnitStr.equals(UiUtils.getString(R.string.Record_Label_WeightUnit)) ? userInfo.getInit_weight() + saveWeightUnitStr : CommonUtils.getKgUnitWeight(userInfo.getInit_weight()) + saveWeightUnitStr;
                    mOtherItemData1.get(i).setContent(itemInitWeight);
                }

            } else if (itemTitle.equals(targetWeightLabel)) {
                if (CommonUtils.isEmptyString(userInfo.getTarget_weight())) {
                    mOtherItemData1.get(i).setContent("0.0"+ saveWeightUnitStr);
                } else {
                    String itemTargetWeight = saveWeightUnitStr.equals(UiUtils.getString(R.string.Record_Label_WeightUnit)) ? userInfo.getTarget_weight() + saveWeightUnitStr : CommonUtils.getKgUnitWeight(userInfo.getTarget_weight()) + saveWeightUnitStr;
                    mOtherItemData1.get(i).setContent(itemTargetWeight);
                }
            }
        }
        // The whole list is redrawn, because the loop may have changed more than one row.
        mOtherItemRvAdapter1.notifyDataSetChanged();
    }

    /**
     * 网络请求错误的回调方法
     *
     * @param msg message to show
     */
    @Override
    public void showNetworkError(String msg) {
        // This closes the progress dialog opened by sendGetSelfInfoCmd or the weight dialog, then
        // shows the error text.
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports the fragment as usable only while it is attached and resumed.
        return isAdded() && isResumed();
    }

    /**
     * The dialog currently open for a weight edit, replaced on each row click.
     */
    BottomSetWeightDialog mBottomSetWeightDialog;

    /**
     * -1 means no edit is pending. The value is set in the dialog's ok handler and read in
     * statusChange.
     */
    int setWeightType = -1;//1 初始体重 2目标体重
    /**
     * The normalised weight text last sent to the server, such as "65.0".
     */
    String setWeightContent = "";

    /**
     * 接收EventBus发送的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage event) {
        // The annotation runs this on the main thread, so views can be changed directly. Other
        // message types are ignored.
        if (event.getMsgType() == 114) {
            //收到编辑用户信息的消息,更新头像昵称
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        LogUtil.i("updateUserInfo()");
        // Avatar and nickname are read from the saved login data, not from a new request. An empty
        // avatar shows the default image.
        LoginCallbackData.DataBean saveLoginData = CommonUtils.getSaveLoginData(getContext());
        if (saveLoginData != null) {
            if (CommonUtils.isEmptyString(saveLoginData.getUser_info().getAvatar())) {
                userHeaderIv.setImageResource(R.drawable.ic_head_photo_default);
            } else {
                ImageLoadUtils.loadCircleImageWithUrl(getContext(), saveLoginData.getUser_info().getAvatar(), R.drawable.ic_head_photo_default, userHeaderIv);
            }
            userNameTv.setText(saveLoginData.getUser_info().getNickname());
        }
    }

    /**
     * Tapping the avatar or the name opens the user info screen with request code 204, which
     * onActivityResult checks.
     */
    @OnClick({R.id.iv_fragment_self_useHead, R.id.tv_fragment_self_useName})
    public void openUserInfoActivity() {
        openActivityForResult(UserInfoActivity.class, 204);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 204 with RESULT_OK finishes the host activity. super is called for every
        // result.
        if ((requestCode == 204)
                && resultCode == Activity.RESULT_OK) {
            // 从用户信息界面返回RESULT_OK时，关闭当前Activity
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
