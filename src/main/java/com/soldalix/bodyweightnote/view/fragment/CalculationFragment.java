/*
 * Computes BMI and a height-based standard weight from two typed values when the start button is
 * tapped, then shows the rounded BMI, a band label and the standard weight. ButterKnife binds the
 * view fields, and initView sets placeholder texts and the button's click handler. Every
 * validation message goes through showNetworkError, which closes the progress dialog and shows a
 * toast. A presenter is created for the fragment, but the calculation runs entirely in the click
 * handler without calling it.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseFragment;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.LogUtil;
import com.soldalix.bodyweightnote.utils.UiUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CalculationFragment extends BaseFragment<IViewCallback,BodyWeightNotePresentImpl> implements IViewCallback{

    @BindView(R.id.iv_back_btn)
    ImageView backBtnIv;

    @BindView(R.id.actv_title_content)
    AppCompatTextView titleTv;

    @BindView(R.id.tv_calculation_bmiContent)
    TextView bmiValueTv;

    @BindView(R.id.tv_calculation_bodyStatus)
    TextView bodyStatusTv;

    @BindView(R.id.tv_calculation_weightHeightStandard)
    TextView standardWeightTv;

    @BindView(R.id.et_calculation_heightContent)
    EditText inputHeightEt;

    @BindView(R.id.et_calculation_weightContent)
    EditText inputWeightEt;

    @BindView(R.id.tv_calculation_startCalculationBtn)
    TextView startCalculationTv;

    /**
     * Instances are created through newInstance; the framework uses this constructor to recreate it.
     */
    public CalculationFragment(){}

    /**
     * The fragment is returned with an empty arguments bundle; nothing here reads arguments back.
     */
    public static CalculationFragment newInstance(){
        CalculationFragment mainCalculationFragment = new CalculationFragment();
        Bundle bundle = new Bundle();
        mainCalculationFragment.setArguments(bundle);
        return mainCalculationFragment;
    }

    @Override
    public BodyWeightNotePresentImpl setPresenter() {
        // The presenter receives this fragment as its view callback, so its results arrive in
        // statusChange and showNetworkError.
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    public void initView(View mRootView) {
        LogUtil.i("initView()");

        // If the fragment is not attached to an activity, no placeholder or click listener is set,
        // and the button then does nothing.
        if(getActivity() == null){
            return;
        }

        backBtnIv.setVisibility(View.INVISIBLE);
        titleTv.setText(UiUtils.getString(R.string.Calculation_Label_Title));

        // Placeholder state before the first calculation: BMI "0" and the status template filled
        // with an empty label.
        bmiValueTv.setText("0");
        bodyStatusTv.setText(String.format(UiUtils.getString(R.string.Calculation_Label_BodyStatusContent),""));
        standardWeightTv.setText("身高标准体重:");

        startCalculationTv.setOnClickListener(v->{
            // Height is checked before weight, and each failed check shows its own message and
            // stops the calculation.
            if(CommonUtils.isEmptyString(inputHeightEt.getText().toString())){
                showNetworkError("请输入身高数据！");
                return;
            }
            if(CommonUtils.isEmptyString(inputWeightEt.getText().toString())){
                showNetworkError("请输入体重数据！");
                return;
            }

            double mWeight;
            double mHeight;
            try {
                mWeight = Double.parseDouble(inputWeightEt.getText().toString());
                mHeight = Double.parseDouble(inputHeightEt.getText().toString());
            } catch (NumberFormatException e) {
                // A lone decimal point passes the field's input type but is no number.
                showNetworkError("请输入正确的数字！");
                return;
            }

            // Thresholds are inclusive, so exactly 40 weight and 100 height pass. Height is
            // treated as centimetres, since it is divided by 100 below.
            if(mWeight < 40){
                showNetworkError("请输入您的真实体重！");
                return;
            }
            if(mHeight < 100){
                showNetworkError("请输入您的真实身高！");
                return;
            }

            // Converts centimetres to metres, e.g. 170 becomes 1.7 and its square 2.89.
            double mHeightM = mHeight / 100;
            // Both values are rounded to one decimal and parsed back, so the bands below compare
            // the value that is shown. Example: 65 at 170 cm gives 65 / 2.89 = 22.49, shown as
            // 22.5, and standard weight (170 - 80) * 0.7 = 63.0. The point is always '.', whatever
            // the locale, so parseDouble can read it back.
            DecimalFormat mDf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            // BMI
            double mBMI = Double.parseDouble(mDf.format(mWeight / (mHeightM * mHeightM)));
            // 身高标准体重
            double mStandardWeight = Double.parseDouble(mDf.format((mHeight - 80) * 0.7));

            String mBodyStatusStr = "";

            // mBMI carries one decimal, so no value can fall in the gaps between 23.9 and 24.0 or
            // between 27.9 and 28.0. Every rounded value therefore lands in exactly one of the
            // four bands; for example, 22.5 picks the second label.
            if(mBMI < 18.5){
                mBodyStatusStr = UiUtils.getString(R.string.Calculation_Label_BodyStatus1);
            }else if(mBMI >= 18.5 && mBMI <= 23.9){
                mBodyStatusStr = UiUtils.getString(R.string.Calculation_Label_BodyStatus2);
            }else if(mBMI >= 24.0 && mBMI <= 27.9){
                mBodyStatusStr = UiUtils.getString(R.string.Calculation_Label_BodyStatus3);
            }else if(mBMI >= 28.0){
                mBodyStatusStr = UiUtils.getString(R.string.Calculation_Label_BodyStatus4);
            }

            // String.valueOf prints the rounded double, e.g. "22.5". It does not reuse the
            // formatter's text.
            bmiValueTv.setText(String.valueOf(mBMI));
            bodyStatusTv.setText(String.format(UiUtils.getString(R.string.Calculation_Label_BodyStatusContent),mBodyStatusStr));
            // The standard weight is passed to the format as a double, so the resource string
            // decides how many decimals are shown.
            standardWeightTv.setText(String.format(UiUtils.getString(R.string.Calculation_Label_HeightStandardWight),mStandardWeight));

        });

    }


    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_calculation;
    }

    @Override
    public void statusChange(int code, String funcName, Object data) {
        // No presenter request is made from this screen, so a status change only closes the
        // progress dialog.
        showCenterProgressDialog(false);
    }


    @Override
    public void showNetworkError(String tip) {
        showCenterProgressDialog(false);
        showToast(tip);
    }

    @Override
    public boolean isActive() {
        // The fragment counts as active only while it is both attached and resumed.
        return isAdded() && isResumed();
    }

}
