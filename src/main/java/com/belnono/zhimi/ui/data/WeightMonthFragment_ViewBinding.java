/*
 * Connects a WeightMonthFragment to the views inside a given root view. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the fragment. It then
 * routes taps on the edit icon to the fragment's onClick through a debouncing listener. unbind
 * reverses this, clearing every field and the click listener so the fragment stops holding the
 * views, and it may run only once per binding.
 */
package com.belnono.zhimi.ui.data;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.BpLineChartView;
import com.belnono.zhimi.widget.view.HorizontalProgressView;
import com.belnono.zhimi.widget.view.TimeClickView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WeightMonthFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null here is how a repeated unbind call is detected.
	 */
	private WeightMonthFragment target;
	/**
	 * Kept only so unbind can detach the click listener from the edit icon later.
	 */
	private View ivEditView;

	@UiThread
	public WeightMonthFragment_ViewBinding(final WeightMonthFragment target, View source) {
		this.target = target;
		// Each lookup throws an exception naming the field if the id is missing from the layout or
		// the view has a different type, so the layout must contain every one of these ids.
		target.timeClickView = Utils.findRequiredViewAsType(source, R.id.timeClickView, "field 'timeClickView'", TimeClickView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
		target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", BpLineChartView.class);
		target.tv_start_weight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'tv_start_weight'", TextView.class);
		target.tv_weight_state = Utils.findRequiredViewAsType(source, R.id.tv_weight_state, "field 'tv_weight_state'", TextView.class);
		target.tv_weight_diff = Utils.findRequiredViewAsType(source, R.id.tv_weight_diff, "field 'tv_weight_diff'", TextView.class);
		target.tv_weight_target = Utils.findRequiredViewAsType(source, R.id.tv_weight_target, "field 'tv_weight_target'", TextView.class);
		target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
		target.tv_weight_record = Utils.findRequiredViewAsType(source, R.id.tv_weight_record, "field 'tv_weight_record'", TextView.class);
		target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
		target.tv_unit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tv_unit2'", TextView.class);
		target.tv_unit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tv_unit3'", TextView.class);
		target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
		ivEditView = view;
		// Taps on the edit icon are passed through the debouncing listener before reaching the
		// fragment's onClick, which receives the clicked view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WeightMonthFragment target = this.target;
		// A second unbind call fails here at once rather than touching fields that are already
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.timeClickView = null;
		target.tv_time = null;
		target.tv_weight_value = null;
		target.lineChartView = null;
		target.tv_start_weight = null;
		target.tv_weight_state = null;
		target.tv_weight_diff = null;
		target.tv_weight_target = null;
		target.progressView = null;
		target.tv_weight_record = null;
		target.tv_unit = null;
		target.tv_unit2 = null;
		target.tv_unit3 = null;
		target.swipeRecyclerView = null;
		// Detaching the listener removes the anonymous class's reference to the fragment, so the
		// view no longer keeps it reachable.
		ivEditView.setOnClickListener(null);
		ivEditView = null;
	}
}
