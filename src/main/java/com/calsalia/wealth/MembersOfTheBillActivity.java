/*
 * Shows the member's bill history a page at a time in an XRecyclerView that has a header. pIndex
 * and pSize choose the page. A pull to refresh goes back to page 1 and replaces the list, while
 * load-more moves to the next page and appends to it. Each row shows a plus or minus amount,
 * chosen by the entry's change field. An empty-state image and text appear when a load leaves the
 * list empty.
 */
package com.calsalia.wealth;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.wealth.entity.MembersOfTheBillEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembersOfTheBillActivity extends BaseActivity {

    @BindView(R.id.bill_recycler)
    XRecyclerView billRecycler;
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;
    @BindView(R.id.rebate_textview)
    TextView rebateTextview;

    /**
     * Pages are numbered from 1; both values are sent to the server as strings.
     */
    private int pIndex = 1;
    private int pSize = 10;

    private List<MembersOfTheBillEntity> list = new ArrayList<>();
    CommonAdapter<MembersOfTheBillEntity> mAdapter;
    private int times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_ofthebill);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        billRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pIndex = 1;
                getBill(false);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onError lowers it again for load-more, so
                // the next attempt asks for the same page.
                pIndex++;
                getBill(true);
            }
        });

        mAdapter = new CommonAdapter<MembersOfTheBillEntity>(this, R.layout.item_members_ofthebill, list) {
            @Override
            protected void convert(ViewHolder holder, MembersOfTheBillEntity membersOfTheBillEntity, int position) {
                holder.setText(R.id.bill_name, membersOfTheBillEntity.getReason());
                holder.setText(R.id.bill_time, membersOfTheBillEntity.getCreatetime());
                TextView bill_cost = holder.getView(R.id.bill_cost);
                // A change of "1" shows a credit in the theme color, and any other value shows a
                // debit. For example, a cost of 20 gives "+\t¥20" or "-\t¥20".
                if (membersOfTheBillEntity.getChange().equals("1")) {
                    holder.setText(R.id.bill_cost, "+\t¥" + membersOfTheBillEntity.getCost());
                    bill_cost.setTextColor(getResources().getColor(R.color.theme));
                } else {
                    holder.setText(R.id.bill_cost, "-\t¥" + membersOfTheBillEntity.getCost());
                    bill_cost.setTextColor(getResources().getColor(R.color.textPrimary));
                }

            }
        };
        billRecycler.setLayoutManager(new LinearLayoutManager(this));
        View header = getLayoutInflater().inflate(R.layout.layout_members, null);
        billRecycler.addHeaderView(header);
        // The list is cleared and the first page is requested with is_more false, so the response
        // replaces the list and does not append to it.
        billRecycler.setAdapter(mAdapter);

        list.clear();
        getBill(false);
    }

    public void getBill(final boolean is_more) {
        ServiceFactory.getMainIns().
                getBill(pIndex + "", pSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<MembersOfTheBillEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (is_more) {
                            pIndex--;
                        }
                        Toast.makeText(MembersOfTheBillActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        billRecycler.refreshComplete();
                    }

                    @Override
                    public void onNext(HttpResult<List<MembersOfTheBillEntity>> listHttpResult) {

                        // A refresh empties the list only once the response arrives, so an error
                        // keeps the old rows on screen.
                        if (!is_more) {
                            list.clear();
                        } else {
                            // The fixed 10 matches pSize: a page shorter than that ends load-more.
                            // For example, page 3 with 4 entries calls noMoreLoading. The check
                            // runs only for load-more, not for a refresh.
                            if (listHttpResult.getData().size() < 10) {
                                billRecycler.noMoreLoading();
                            }

                        }

                        // Called on both success and error so the refresh or load indicator always
                        // stops.
                        billRecycler.refreshComplete();
                        list.addAll(listHttpResult.getData());
                        // Checks the whole list after appending, so an empty later page does not
                        // show the empty state while earlier rows remain.
                        if (list.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                            rebateTextview.setVisibility(View.VISIBLE);
                        } else {
                            imageNoPage.setVisibility(View.GONE);
                            rebateTextview.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
