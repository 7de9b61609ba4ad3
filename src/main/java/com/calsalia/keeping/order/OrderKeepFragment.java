/*
 * Hosts two order tabs, in-progress and completed, inside a child container and swaps between them
 * when the matching radio button is tapped. onCreateView inflates the layout, binds the views with
 * ButterKnife and then runs initView. initView builds the FragmentManagerHelper over the child
 * fragment manager and picks up any tab fragments that manager still holds. The two tab fields are
 * shared by initView and onViewClicked, so each tab is created at most once per view and reused on
 * later switches.
 */
package com.calsalia.keeping.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.R;
import com.calsalia.Utils.FragmentManagerHelper;
import com.calsalia.keeping.order.fragment.CompletedFramgnt;
import com.calsalia.keeping.order.fragment.UnderwayFramgment;

public class OrderKeepFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null until that call has run.
     */
    @BindView(R.id.order_keep_underway_rb)
    RadioButton orderKeepUnderwayRb;
    @BindView(R.id.order_keep_completed_rb)
    RadioButton orderKeepCompletedRb;
    @BindView(R.id.main_tab_fl)
    FrameLayout mainTabFl;
    /**
     * Rebuilt in initView on every view creation, tied to the child fragment manager and the
     * main_tab_fl container id.
     */
    FragmentManagerHelper fragmentManagerHelper;
    private UnderwayFramgment underwayFramgment;
    private CompletedFramgnt completedFramgnt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_keep, container, false);
        // Binding has to come before initView so the bound views exist before any tab logic runs.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        fragmentManagerHelper = new FragmentManagerHelper(getChildFragmentManager(), R.id.main_tab_fl);
        // Cleared before the scan so references from an earlier view do not survive if the child
        // manager no longer holds those fragments.
        underwayFramgment = null;
        completedFramgnt = null;
        // Reuses tab fragments the child manager has kept instead of creating duplicates; the null
        // check covers a manager that returns no list.
        List<Fragment> existing = getChildFragmentManager().getFragments();
        if (existing != null) {
            for (Fragment fragment : existing) {
                if (fragment instanceof UnderwayFramgment) {
                    underwayFramgment = (UnderwayFramgment) fragment;
                } else if (fragment instanceof CompletedFramgnt) {
                    completedFramgnt = (CompletedFramgnt) fragment;
                }
            }
        }
        // The in-progress tab is added at view creation, unless tab fragments already exist in
        // the child fragment manager, so it is the one shown first.
        if (underwayFramgment == null && completedFramgnt == null) {
            underwayFramgment = new UnderwayFramgment();
            fragmentManagerHelper.add(underwayFramgment);
        }
    }

    @OnClick({R.id.order_keep_underway_rb, R.id.order_keep_completed_rb, R.id.main_tab_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_keep_underway_rb:
                // Created on the first tap if initView found none, then the same instance is
                // passed to every later switch.
                if (underwayFramgment == null) {
                    underwayFramgment = new UnderwayFramgment();
                }
                fragmentManagerHelper.switchFragment(underwayFramgment);
                break;
            case R.id.order_keep_completed_rb:
                if (completedFramgnt == null) {
                    completedFramgnt = new CompletedFramgnt();
                }
                fragmentManagerHelper.switchFragment(completedFramgnt);
                break;
        }
    }
}
