/*
 * Connects SelfFragment's fields to the views of its layout and routes their clicks. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it on
 * the target. The avatar image and the name text both get a debouncing click listener that calls
 * openUserInfoActivity. unbind reverses this: it nulls every field and removes both click
 * listeners, and it can run only once per binding.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalix.bodyweightnote.R;

/**
 * Binds SelfFragment's views; the avatar and the name both open the user info screen.
 */
public class SelfFragment_ViewBinding implements Unbinder {
    private SelfFragment target;
    /**
     * The two clickable views are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View view2;
    private View view3;

    public SelfFragment_ViewBinding(SelfFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception that names this field and method if the id is
        // missing from the layout, so the layout and the fragment must stay in step.
        view = Utils.findRequiredView(source, R.id.iv_fragment_self_useHead, "field 'userHeaderIv' and method 'openUserInfoActivity'");
        target.userHeaderIv = Utils.castView(view, R.id.iv_fragment_self_useHead, "field 'userHeaderIv'", ImageView.class);
        view2 = view;
        // The debouncing listener ignores a click that arrives before the previous one has
        // settled, so a quick double tap opens the user info screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openUserInfoActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fragment_self_useName, "field 'userNameTv' and method 'openUserInfoActivity'");
        target.userNameTv = Utils.castView(view, R.id.tv_fragment_self_useName, "field 'userNameTv'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.openUserInfoActivity();
            }
        });
        // These five fields are bound without listeners.
        target.recordDayTv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_self_recodeContent, "field 'recordDayTv'", TextView.class);
        target.weightChangeTv = Utils.findRequiredViewAsType(source, R.id.tv_fragment_self_weightChangeContent, "field 'weightChangeTv'", TextView.class);
        target.otherItemRv1 = Utils.findRequiredViewAsType(source, R.id.rv_fragment_self_itemContent1, "field 'otherItemRv1'", RecyclerView.class);
        target.otherItemRv2 = Utils.findRequiredViewAsType(source, R.id.rv_fragment_self_itemContent2, "field 'otherItemRv2'", RecyclerView.class);
        target.otherItemRv3 = Utils.findRequiredViewAsType(source, R.id.rv_fragment_self_itemContent3, "field 'otherItemRv3'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelfFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userHeaderIv = null;
        target.userNameTv = null;
        target.recordDayTv = null;
        target.weightChangeTv = null;
        target.otherItemRv1 = null;
        target.otherItemRv2 = null;
        target.otherItemRv3 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
