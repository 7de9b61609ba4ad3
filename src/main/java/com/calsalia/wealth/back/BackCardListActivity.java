/*
 * Shows the user's bank cards in a list and lets them pick one or add a new one. onCreate binds
 * views, then initView wires the clicks and builds the adapter over the mBackCard list.
 * backCardList then fetches the cards from the server and appends them to that same list. Picking
 * a card returns it to the caller under the "data" extra. A card created in AddBackCardActivity
 * comes back through onActivityResult and is appended to the list.
 */
package com.calsalia.wealth.back;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.util.Attributes;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.back.adapter.BackCardListAdapter;
import com.calsalia.wealth.back.entity.Bankcard;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackCardListActivity extends BaseActivity {
    /**
     * Request code for AddBackCardActivity; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int BACK_CARD_ADD = 101;

    private BackCardListAdapter mAdapter;
    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.add_backCard_imageView)
    ImageView addBackCard;
    @BindView(R.id.back_recyclerView)
    RecyclerView backRecyclerView;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    private BANK mBank;
    private String type;
    /**
     * Shared by reference with the adapter, so appending here and then calling
     * notifyDataSetChanged is how new cards reach the screen.
     */
    private List<Bankcard> mBackCard = new ArrayList<>();

    public enum BANK {
        ADD, SELECT
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_card);
        ButterKnife.bind(this);
        initView();
        backCardList();
    }

    private void initView() {
        mBank = (BANK) getIntent().getSerializableExtra("type");
        // throttleFirst passes the first click and drops further ones for 2 seconds, so a quick
        // double tap acts only once.
        RxView.clicks(toolbarBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(addBackCard).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, AddBackCardActivity.class);
            intent.putExtra("type", BANK.ADD);
            startActivityForResult(intent, BACK_CARD_ADD);
        });
        backRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        backRecyclerView.setLayoutManager(linearLayoutManager);

        //init adapter
        mAdapter = new BackCardListAdapter(this, mBackCard, mBank);
        backRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BackCardListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With cards loaded, position indexes mBackCard directly and that card goes back
                // to the caller. With the list empty there is no card to return, so the tap opens
                // the add screen instead.
                if (mBackCard.size() > 0) {
                    Bankcard bankcard = mBackCard.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", bankcard);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(BackCardListActivity.this, AddBackCardActivity.class);
                    intent.putExtra("type", BANK.ADD);
                    startActivityForResult(intent, BACK_CARD_ADD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the list only changes when the add screen reports
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case BACK_CARD_ADD:
                Bankcard bankCard = (Bankcard) data.getSerializableExtra("data");
                mBackCard.add(bankCard);
                // Once a card exists the adapter's header is turned off, as backCardList also does
                // after a non-empty fetch.
                mAdapter.setHeaderEnable(false);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests all bank cards on an io thread and handles the reply on the main thread, because
     * onNext touches the adapter.
     */
    private void backCardList() {
        ServiceFactory.getMainIns().getAllBankCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<Bankcard>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<List<Bankcard>> bankcardHttpResult) {
                        // Server cards are appended, not substituted, so a card added before the
                        // reply arrives stays in the list.
                        mBackCard.addAll(bankcardHttpResult.getData());
                        mAdapter.notifyDataSetChanged();
                        // Single mode lets only one row's swipe layout be open at a time.
                        mAdapter.setMode(Attributes.Mode.Single);
                        // The header stays on only when the list is still empty, for example when
                        // the server returns zero cards and nothing was added.
                        if (mBackCard.size() > 0) {
                            mAdapter.setHeaderEnable(false);
                        }
                    }
                });
    }
}
