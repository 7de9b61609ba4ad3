/*
 * Lets the user pick one bank card from a list passed in by the caller. The screen title comes
 * from the "title" extra, and the cards come from the "data" extra, which must be an ArrayList of
 * Bankcard. Tapping a row returns that card under "data" with RESULT_OK and closes the screen. The
 * back icon closes the screen without setting a result.
 */
package com.calsalia.wealth.back;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.wealth.back.adapter.DepositBankAdapter;
import com.calsalia.wealth.back.entity.Bankcard;

import java.util.ArrayList;

public class DepositBankActivity extends BaseActivity {

    private DepositBankAdapter mAdapter;
    private RecyclerView mRecyclerView;
    @BindView(R.id.back_imageView)
    ImageView backImageView;
    @BindView(R.id.title_textView)
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item);
        ButterKnife.bind(this);
        findView();
        init();
    }

    private void findView() {
        titleTextView.setText(getIntent().getStringExtra("title"));
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The RecyclerView has no @BindView, so it is looked up by hand; init relies on this
        // having run first.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void init() {
        final ArrayList<Bankcard> data = (ArrayList<Bankcard>) getIntent().getSerializableExtra("data");
        mAdapter = new DepositBankAdapter(data);
        mAdapter.setOnItemClickListener(new DepositBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter is built over this same list, so the tapped position indexes it
                // directly.
                Bankcard bankcard = data.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", bankcard);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }
}
