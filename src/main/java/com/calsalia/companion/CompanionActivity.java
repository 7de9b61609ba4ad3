/*
 * Shows a CompanionFragment as the activity's whole content, without a layout of its own.
 */
package com.calsalia.companion;

import android.os.Bundle;

import com.calsalia.BaseActivity;

/**
 * 合伙人：CompanionFragment 作为整个页面，显示即为可见的 tab
 */
public class CompanionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompanionFragment tab = new CompanionFragment();
        // commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
    }
}
