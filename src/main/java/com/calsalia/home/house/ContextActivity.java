/*
 * Shows a single block of text: the string extra "context" from the launching intent is placed
 * into the bound TextView after the layout is inflated and bound.
 */
package com.calsalia.home.house;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;

public class ContextActivity extends BaseActivity {

    @BindView(R.id.context_textview)
    TextView mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context);
        ButterKnife.bind(this);

        String context = getIntent().getStringExtra("context");
        mContext.setText(context);
    }
}
