/*
 * Shows the rebate breakdown for one record. onCreate binds the views, then initView reads the
 * "id" and "time" extras and sets up a horizontal list, then getRebateById fetches the entries for
 * that id on an IO thread and delivers them on the main thread. The fetched entries replace the
 * contents of the shared list behind mAdapter, and each entry with status "1" also fills the
 * header avatar, name and amount. initView must run before getRebateById, because the request uses
 * id and the callback notifies mAdapter.
 */
package com.calsalia.wealth;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.wealth.entity.RebateDetailsEntivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RebateDetailsActivity extends BaseActivity {


    @BindView(R.id.rebate_headpic)
    CircleImageView rebateHeadpic;
    @BindView(R.id.rebate_pric)
    TextView rebatePric;
    @BindView(R.id.rebate_date)
    TextView rebateDate;
    @BindView(R.id.rd_recyclerview)
    RecyclerView rdRecyclerview;
    @BindView(R.id.name)
    TextView rDname;
    /**
     * Renders every element of list; it is created once in initView and only notified afterwards,
     * never rebuilt.
     */
    private CommonAdapter<RebateDetailsEntivity> mAdapter;
    /**
     * Handed to the adapter by reference, so onNext clears and refills this same instance instead
     * of assigning a new list; a new list would leave the adapter showing stale data.
     */
    private List<RebateDetailsEntivity> list = new ArrayList<>();
    /**
     * Overwritten in initView from the intent extras; getStringExtra returns null when an extra is
     * absent, so the empty defaults do not survive a missing extra.
     */
    private String id = "", time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebatedetails);
        ButterKnife.bind(this);
        // Must precede getRebateById, since it sets id for the request and creates mAdapter, which
        // the response callback notifies.
        initView();
        getRebateById();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Entries scroll sideways in one row instead of stacking vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rdRecyclerview.setLayoutManager(linearLayoutManager);

        mAdapter = new CommonAdapter<RebateDetailsEntivity>(this, R.layout.item_rebate_details, list) {
            @Override
            protected void convert(ViewHolder holder, final RebateDetailsEntivity s, int position) {
                TextView text = holder.getView(R.id.one_text);
                TextView one_name = holder.getView(R.id.one_name);
                CircleImageView one_headpic = holder.getView(R.id.one_headpic);
                // Status picks one colour for both the text and the avatar border: "0" city, "1"
                // province, "2" theme, "3" level, "4" three; any other value sets neither, so a
                // recycled row keeps the colours it last had.
                switch (s.getStatus()) {
                    case "0":
                        text.setTextColor(getResources().getColor(R.color.city));
                        one_headpic.setBorderColorResource(R.color.city);
                        break;
                    case "1":
                        text.setTextColor(getResources().getColor(R.color.province));
                        one_headpic.setBorderColorResource(R.color.province);
                        break;
                    case "2":
                        text.setTextColor(getResources().getColor(R.color.theme));
                        one_headpic.setBorderColorResource(R.color.theme);
                        break;
                    case "3":
                        text.setTextColor(getResources().getColor(R.color.level));
                        one_headpic.setBorderColorResource(R.color.level);
                        break;
                    case "4":
                        text.setTextColor(getResources().getColor(R.color.three));
                        one_headpic.setBorderColorResource(R.color.three);
                        break;

                }
                // Joins the names with "/": each name gets a leading "/", then substring(1) drops
                // the first one, e.g. ["A","B"] gives "/A/B" and then "A/B"; the code expects at
                // least one name.
                String name = "";
                for (int i = 0; i < s.getName().size(); i++) {
                    name += "/" + s.getName().get(i);
                }
                name = name.substring(1);
                one_name.setText(name);
                holder.setText(R.id.one_pric, s.getFee() + "¥");
                // The error drawable replaces the avatar when loading the headpic URL fails.
                Glide.with(mContext).load(s.getHeadpic()).error(R.drawable.image_order_list).into(one_headpic);
            }
        };

        rdRecyclerview.setAdapter(mAdapter);
    }

    public void getRebateById() {
        // Every callback path below hides this dialog again.
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns().getRebateById(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<List<RebateDetailsEntivity>>>() {
            @Override
            public void onCompleted() {
                hideWaitingDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideWaitingDialog();
                Toast.makeText(RebateDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult<List<RebateDetailsEntivity>> listHttpResult) {
                // Hidden here as well, so the dialog is gone as soon as data arrives, before
                // onCompleted runs.
                hideWaitingDialog();
                list.clear();
                list.addAll(listHttpResult.getData());
                mAdapter.notifyDataSetChanged();
                // The header date comes from the "time" extra, not from the response.
                rebateDate.setText(time);
                // Each entry whose status is "1" overwrites the header, so the last such entry
                // wins; with no match, the header keeps its layout defaults.
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).getStatus())) {
                        Glide.with((Activity) mContext).load(list.get(i).getHeadpic()).error(R.drawable.image_order_list).into(rebateHeadpic);
                        String name = "";
                        for (int j = 0; j < list.get(i).getName().size(); j++) {
                            name += "/" + list.get(i).getName().get(j);
                        }
                        name = name.substring(1);
                        rDname.setText(name);
                        rebatePric.setText(list.get(i).getFee() + "￥");
                        // Only status "1" reaches this switch, so the border always takes the
                        // province colour here.
                        switch (list.get(i).getStatus()) {
                            case "0":
                                rebateHeadpic.setBorderColorResource(R.color.city);
                                break;
                            case "1":
                                rebateHeadpic.setBorderColorResource(R.color.province);
                                break;
                            case "2":
                                rebateHeadpic.setBorderColorResource(R.color.theme);
                                break;
                            case "3":
                                rebateHeadpic.setBorderColorResource(R.color.level);
                                break;
                            case "4":
                                rebateHeadpic.setBorderColorResource(R.color.three);

                                break;
                        }
                    }

                }

            }
        });
    }

}
