/*
 * ButterKnife binding for ChooseCityActivity: the constructor looks up the selected-city text, the
 * search view and the result list in the inflated layout and assigns them to the activity's
 * fields. unbind nulls those fields and its own target, and a second unbind throws. The grid views
 * are not bound here; the activity finds them itself in initPopArea.
 */
package com.calsalia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.R;
import com.calsalia.view.MasonSearchView;

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
	protected T target;

	@UiThread
	public ChooseCityActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another type, so a layout
		// mismatch fails at binding time.
		target.selectedCityTextView = Utils.findRequiredViewAsType(source, R.id.selectedCity_textView, "field 'selectedCityTextView'", TextView.class);
		target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MasonSearchView.class);
		target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchResult_recyclerView, "field 'searchResultRecyclerView'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A cleared binding cannot be unbound again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.selectedCityTextView = null;
		target.searchView = null;
		target.searchResultRecyclerView = null;

		// Clearing target releases the activity and marks the binding as used.
		this.target = null;
	}
}
