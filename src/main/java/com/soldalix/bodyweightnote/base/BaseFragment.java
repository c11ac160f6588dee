/*
 * Base for tabs that are paired with a BasePresenter and tied to the fragment's view lifecycle
 * rather than the fragment's own. onCreateView inflates, binds, attaches the presenter and
 * registers on the event bus. onDestroyView undoes each of these steps. Because of this, a
 * presenter is made again each time the view is recreated. It also shares helpers for toasts, the
 * progress dialog and activity launching.
 */
package com.soldalix.bodyweightnote.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.utils.eventbus.GlobalEventBus;
import com.soldalix.bodyweightnote.view.custom.CenterProgressDialog;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Inflates the layout, binds the views, attaches this tab to its presenter and, when it has
 * {@link Subscribe} methods, to the GlobalEventBus, then calls initView.
 */
public abstract class BaseFragment<V extends IViewCallback, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private CenterProgressDialog mProgressDialog;

    protected abstract int setLayoutId();

    protected abstract void initView(View rootView);

    protected abstract P setPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(setLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        mPresenter = setPresenter();
        mPresenter.attachView((V) this);
        // EventBus's register throws when the class has no public @Subscribe method, so tabs
        // without one skip registration.
        if (hasSubscriber()) {
            GlobalEventBus.getBus().register(this);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Fragments that never registered fail this check and so skip unregister.
        if (GlobalEventBus.getBus().isRegistered(this)) {
            GlobalEventBus.getBus().unregister(this);
        }
        showCenterProgressDialog(false);
        mPresenter.detachView();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    private boolean hasSubscriber() {
        // getMethods() covers public methods, including inherited ones, which are the ones
        // EventBus can deliver to.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showCenterProgressDialog(boolean show) {
        if (show) {
            if (mProgressDialog == null) {
                // requireActivity() throws if the fragment is not attached to an activity at this
                // point.
                mProgressDialog = new CenterProgressDialog(requireActivity());
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back to this fragment's onActivityResult with the given requestCode.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }
}
