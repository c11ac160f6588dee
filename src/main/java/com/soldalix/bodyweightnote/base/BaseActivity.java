/*
 * Base for screens that are paired with a BasePresenter. onCreate sets up the layout, the view
 * binding and the presenter, and onDestroy undoes them in reverse order after closing any progress
 * dialog. A subclass supplies the layout id, its presenter and its view setup. It also shares
 * helpers for toasts, one lazily made progress dialog and launching other activities.
 */
package com.soldalix.bodyweightnote.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.view.custom.CenterProgressDialog;

/**
 * Sets the layout, binds the views, attaches this screen to its presenter, then calls initView.
 */
public abstract class BaseActivity<V extends IViewCallback, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private CenterProgressDialog mProgressDialog;

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected abstract P setPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = setPresenter();
        // The cast is unchecked, so it relies on the subclass implementing the view interface that
        // the presenter calls back.
        mPresenter.attachView((V) this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that is still showing before the window it belongs to goes
        // away.
        showCenterProgressDialog(false);
        // After this the presenter's getView() returns null, so answers that arrive late are not
        // handed to a destroyed screen.
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showCenterProgressDialog(boolean show) {
        if (show) {
            // The dialog is made on first use and then reused for every later show and dismiss.
            if (mProgressDialog == null) {
                mProgressDialog = new CenterProgressDialog(this);
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The started activity's result returns to onActivityResult with this requestCode; the
     * bundle's entries are copied into the intent as extras.
     */
    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }
}
