/*
 * Shows a paged list of application records fetched from the main service and opens a detail
 * screen when a row is tapped. onCreate binds the views, sets up the XRecyclerView and an adapter
 * over the shared list, then requests page one. Pull-to-refresh resets pIndex to 1 and replaces
 * the list. Load-more increments pIndex first and appends, and rolls the index back if the request
 * fails. Network work runs on the IO scheduler, and results are delivered on the main thread,
 * where the list and the adapter are updated.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.companion.entity.RecordEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.record_recycler)
    XRecyclerView recordRecycler;
    /**
     * The adapter wraps the same list instance, so the rows refresh by changing list and then
     * calling notifyDataSetChanged.
     */
    CommonAdapter<RecordEntity> mAdapter;
    private List<RecordEntity> list = new ArrayList<>();
    /**
     * pIndex is the 1-based page number sent to the server and pSize is the page size; both are
     * sent as strings.
     */
    private int pIndex = 1, pSize = 10;
    /**
     * Static handle to the running instance; initView sets it and onDestroy clears it only if it
     * still points at this instance.
     */
    static AppCompatActivity recordActivity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        initView();
        getApplicationRecord(false);
    }

    private void initView() {
        recordActivity=RecordActivity.this;
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordRecycler.setLoadingListener(this);
        // Each row uses item_audit; convert fills in the name, time, partner name and cooperation
        // label, and picks the status icon.
        mAdapter = new CommonAdapter<RecordEntity>(this, R.layout.item_audit, list) {
            @Override
            protected void convert(ViewHolder holder, RecordEntity s, final int position) {
                holder.setText(R.id.audit_name, s.getName());
                // Status is compared as a string; the codes "0" through "4" each select a
                // different icon, and any other value sets no image in this call.
                switch (s.getStatus()) {
                    case "0"://待完善
                        holder.setImageResource(R.id.audit_img, R.drawable.image_fill);
                        break;
                    case "1"://待审核
                        holder.setImageResource(R.id.audit_img, R.drawable.image_wait_list);
                        break;
                    case "2"://已通过
                        holder.setImageResource(R.id.audit_img, R.drawable.image_pass_list);
                        break;
                    case "3"://未通过
                        holder.setImageResource(R.id.audit_img, R.drawable.image_not_pass_list);
                        break;
                    case "4"://已拒绝
                        holder.setImageResource(R.id.audit_img, R.drawable.image_reject_list);
                        break;
                }
                holder.setText(R.id.audit_time, "(" + s.getTime() + ")");
                holder.setText(R.id.audit_type, s.getPartner_name());
                holder.setText(R.id.audit_way, "合伙方式：" + s.getCooperate_name());
                // The row background is set to white on every bind.
                holder.setBackgroundColor(R.id.audit_liner, ContextCompat.getColor(mContext, R.color.white));

                LinearLayout audit_liner = (LinearLayout) holder.getView(R.id.audit_liner);
                audit_liner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap passes the partner type under the key "id", along with rentno and
                        // status, and starts the detail screen with request code 1.
                        Intent mIntent = new Intent(RecordActivity.this, AllianceAuthenticationActivity.class);
                        mIntent.putExtra("id", s.getPartner_type());
                        mIntent.putExtra("rentno", s.getRentno());
                        mIntent.putExtra("status", s.getStatus());
                        startActivityForResult(mIntent, 1);
                    }
                });
            }
        };
        recordRecycler.setAdapter(mAdapter);
    }

    /**
     * isMore separates appending a further page (true) from loading or reloading the first page
     * (false); it decides both whether the list is cleared and whether pIndex is undone on error.
     */
    public void getApplicationRecord(final boolean isMore) {
        ServiceFactory.getMainIns().getApplicationRecord(pIndex+"",pSize+"")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<RecordEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isMore) {
                            // Undo the increment made in onLoadMore so the next load-more retries
                            // the same page; for example, a failed request for page 3 leaves
                            // pIndex at 2.
                            pIndex--;
                        }
                        Toast.makeText(RecordActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                        // Ends the refresh or load-more indicator even on failure, so the list
                        // does not stay in a loading state.
                        recordRecycler.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<RecordEntity>> listHttpResult) {
                        // A first-page load discards the previous rows before the new ones are
                        // appended.
                        if (!isMore) {
                            list.clear();
                        }
                        // A page with fewer than 10 items is treated as the last one; for example,
                        // 7 results on page 2 stop further load-more calls.
                        if (listHttpResult.getData().size()<10) {
                            recordRecycler.noMoreLoading();//没有更多的数据
                        }
                        recordRecycler.refreshComplete();
                        list.addAll(listHttpResult.getData());
                        // The empty-list toast appears only when no rows exist at all after
                        // appending.
                        if (list.size()<1){
                            Toast.makeText(RecordActivity.this, "暂无申请记录", Toast.LENGTH_LONG).show();
                        }
                        recordRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reset to the first page before reloading, so the next load-more starts from page 2.
        pIndex = 1;
        getApplicationRecord(false);
    }

    @Override
    public void onLoadMore() {
        // Advance before requesting; onError reverts this step if the page fails.
        pIndex++;
        getApplicationRecord(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordActivity == this) {
            recordActivity = null;
        }
    }
}
