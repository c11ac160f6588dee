/*
 * Connects RecordFragment's view fields to the views with matching ids under the given root, and
 * routes clicks from five of those views to the fragment's single onClick method, which receives
 * the clicked view. The constructor does every lookup and listener setup at once. unbind reverses
 * this a single time by clearing the fields and the listeners. A second call to unbind throws.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldalix.bodyweightnote.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;
    /**
     * Views that got a click listener, kept so unbind can detach them. In binding order they are
     * the start weight value, the target weight value, the start weight label, the target weight
     * label and the add button.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    public RecordFragment_ViewBinding(RecordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from source or the view is not a
        // TextView. The quoted text names the field in that failure.
        target.recordDayTv = Utils.findRequiredViewAsType(source, R.id.tv_record_day_content, "field 'recordDayTv'", TextView.class);
        target.curWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_record_weight_content, "field 'curWeightTv'", TextView.class);
        target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_record_weightUnit, "field 'weightUnitTv'", TextView.class);
        // The view is looked up once and then cast, because it serves both as a stored field and
        // as a click source.
        view = Utils.findRequiredView(source, R.id.tv_record_initWeightContent, "field 'initWeightTv' and method 'onClick'");
        target.initWeightTv = Utils.castView(view, R.id.tv_record_initWeightContent, "field 'initWeightTv'", TextView.class);
        view2 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick, so a
        // double tap triggers the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.targetDistanceTv = Utils.findRequiredViewAsType(source, R.id.tv_record_targetDistContent, "field 'targetDistanceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_record_targetWeightContent, "field 'targetWeightTv' and method 'onClick'");
        target.targetWeightTv = Utils.castView(view, R.id.tv_record_targetWeightContent, "field 'targetWeightTv'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.weightContentRv = Utils.findRequiredViewAsType(source, R.id.rv_record_content, "field 'weightContentRv'", RecyclerView.class);
        // Label views are only click targets, so the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.tv_record_initWeightLabel, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_record_targetWeightLabel, "method 'onClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_addBtn, "method 'onClick'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // A missing target means unbind already ran, and running it again would call methods on
        // views that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the views, so a repeated call hits the guard above.
        this.target = null;

        target.recordDayTv = null;
        target.curWeightTv = null;
        target.weightUnitTv = null;
        target.initWeightTv = null;
        target.targetDistanceTv = null;
        target.targetWeightTv = null;
        target.weightContentRv = null;
        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
    }
}
