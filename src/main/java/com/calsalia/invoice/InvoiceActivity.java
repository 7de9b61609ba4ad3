/*
 * Shows the user's orders in a paged, pull-to-refresh list, fetching each page from the
 * invoice-list service on an IO thread and applying the result on the main thread. onRefresh
 * resets to page 1 and replaces the rows, while onLoadMore advances the page and appends to them.
 * A failed load-more steps the page back. Each row's button opens AddInvoiceActivity or
 * DetailsInvoiceActivity depending on whether the entity id is "0". The latest instance is kept in
 * a static field, which is cleared on destroy.
 */
package com.calsalia.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.invoice.entity.InvoiceEntity;
import com.calsalia.view.GlideCircleTransform;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.invoice_recycler)
    XRecyclerView invoiceRecycler;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter sees updates
     * once notifyDataSetChanged runs.
     */
    private List<InvoiceEntity> invoiceEntityList = new ArrayList<>();
    private CommonAdapter<InvoiceEntity> mAdapter;
    /**
     * Page numbers start at 1; after a refresh and two load-mores this holds 3.
     */
    private int pIndex = 1;
    private int pSize = 10;
    /**
     * Only cleared in onDestroy while it still points to this instance, so a newer instance's
     * reference is kept.
     */
    static InvoiceActivity invoiceActivity;
    @BindView(R.id.layout_notavailable)
    LinearLayout layoutNotavailable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initView();
        invoiceActivity=this;
    }


    private void initView() {
        invoiceRecycler.setLayoutManager(new LinearLayoutManager(this));
        invoiceRecycler.setLoadingListener(this);
        mAdapter = new CommonAdapter<InvoiceEntity>(this, R.layout.item_invoice, invoiceEntityList) {
            @Override
            protected void convert(ViewHolder holder, final InvoiceEntity invoiceEntity, int position) {
                ImageView iv = holder.getView(R.id.item_im_invoice);
                Glide.with(mContext).load(invoiceEntity.getImg()).error(R.drawable.image_order_list).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).into(iv);
                holder.setText(R.id.item_tv_title, invoiceEntity.getTitle());
                holder.setText(R.id.item_tv_price, "￥" + invoiceEntity.getAmount());
                holder.setText(R.id.item_tv_paytime, invoiceEntity.getPaytime());
                TextView tvInvoice = holder.getView(R.id.tv_invoice);
                // An id of "0" marks an order with no invoice yet: the button is selected and
                // shows the issue label; any other id shows the already-issued label, unselected.
                if ("0".equals(invoiceEntity.getId())) {
                    tvInvoice.setText("开发票");
                    tvInvoice.setSelected(true);//选中
                } else {
                    tvInvoice.setText("已开发票");
                    tvInvoice.setSelected(false);//未选中
                }
                // The listener is set again on every bind, so a recycled row always acts on its
                // current entity and never on an earlier one.
                tvInvoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "0" passes the id, trade number and amount to AddInvoiceActivity;
                        // otherwise only the id goes to DetailsInvoiceActivity.
                        if ("0".equals(invoiceEntity.getId())) {//跳转到添加发票界面
                            Intent mIntent = new Intent(InvoiceActivity.this, AddInvoiceActivity.class);
                            mIntent.putExtra("id",invoiceEntity.getId());
                            mIntent.putExtra("htradeno",invoiceEntity.getHtradeno());
                            mIntent.putExtra("amount",invoiceEntity.getAmount());
                            startActivity(mIntent);
                        } else {//跳转到详细发票信息界面
                            Intent mIntent = new Intent(InvoiceActivity.this, DetailsInvoiceActivity.class);
                            mIntent.putExtra("id",invoiceEntity.getId());
                            startActivity(mIntent);
                        }
                    }
                });
            }
        };
        invoiceRecycler.setAdapter(mAdapter);
        // The first page is requested only after the adapter is attached, so the results render
        // into it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pIndex = 1;
        getInvoiceList(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If the request fails, onError steps it back so
        // the next attempt asks for the same page.
        pIndex++;
        getInvoiceList(true);
    }

    public void getInvoiceList(final boolean isMore) {
        // Page and size are sent as strings; a first load-more sends "2" and "10".
        ServiceFactory.getMainIns().getInvoiceList(pIndex + "", pSize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<InvoiceEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only load-more rolls the page back; a failed refresh leaves it at 1.
                        if (isMore) {
                            pIndex--;
                        }
                        Toast.makeText(InvoiceActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        // Called on failure as well, so the pull or footer loading indicator stops
                        // spinning.
                        invoiceRecycler.refreshComplete();

                    }

                    @Override
                    public void onNext(HttpResult<List<InvoiceEntity>> listHttpResult) {
                        // A refresh drops the old rows before adding the new page. For load-more,
                        // a page shorter than 10 ends paging: a page of 7 disables further
                        // loading, but a final page of exactly 10 leaves it enabled.
                        if (!isMore) {
                            invoiceEntityList.clear();
                        } else if (listHttpResult.getData().size() < 10) {
                            invoiceRecycler.noMoreLoading();
                        }
                        invoiceRecycler.refreshComplete();
                        invoiceEntityList.addAll(listHttpResult.getData());

                        // The empty-state layout is shown when the list still has no rows after
                        // the new page is added.
                        if (invoiceEntityList.size() < 1) {
                            layoutNotavailable.setVisibility(View.VISIBLE);//无订单显示
                        }
                        invoiceRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (invoiceActivity == this) {
            invoiceActivity = null;
        }
    }
}
