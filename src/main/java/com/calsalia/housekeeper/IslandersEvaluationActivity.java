/*
 * Lists paged comments for either a home (USER) or a cleaner (KEEPER), chosen by the "title"
 * extra, together with the rating summary returned with them. initView puts the status and the id
 * filter into mMap. getComment then adds the page index and size and requests one page. Each reply
 * rewrites the summary views and appends comments to mData, the list shared with the adapter. A
 * scroll listener advances pIndex at the end of a full list, and onError rolls it back so that the
 * same page is retried.
 */
package com.calsalia.housekeeper;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.housekeeper.adapter.IslandersEvaluationAdapter;
import com.calsalia.housekeeper.entity.Islander;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IslandersEvaluationActivity extends BaseActivity {
    /**
     * Request keys; HOME_ID also serves as the intent extra key read in initView.
     */
    private static final String MC_ID = "mcid";
    private static final String P_INDEX = "pindex";
    private static final String P_SIZE = "psize";
    private static final String STATUS = "status";
    private static final String HOME_ID = "homeid";
    @BindView(R.id.image_no_page)
    ImageView imageNoPage;

    public enum Type {USER, KEEPER}

    private IslandersEvaluationAdapter mAdapter;
    @BindView(R.id.islander_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.islanders_toolbar)
    IcelandToolbar mToolbar;
    private Type mType;
    /**
     * The page number starts at 1. pIndex * pSize is the item count expected when every page so
     * far came back full.
     */
    private int pIndex = 1;
    private int pSize = 10;
    /**
     * Reused for every request: the status and id are set once, and the page entries are
     * overwritten on each call.
     */
    private ArrayMap<String, String> mMap = new ArrayMap<>();
    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<Islander.CommentBean> mData = new ArrayList<>();
    private String number;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.rb_satisfaction)
    RatingBar rbSatisfaction;
    @BindView(R.id.tv_surround)
    TextView tvSurround;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.tv_traffic)
    TextView tvTraffic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_islanders_evaluation);
        ButterKnife.bind(this);
        initView();
        getComment();
    }

    private void initView() {
        number = getIntent().getStringExtra("number");
        mToolbar.setBackClickListener(new IcelandToolbar.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // If the extra is absent, mType is null, neither branch runs, and requests carry only the
        // page parameters.
        mType = (Type) getIntent().getSerializableExtra("title");
        if (mType == Type.USER) {
            // number is concatenated as is, so a missing extra shows as "null" in the title.
            mToolbar.setTitleText("用户评价 (" + number + ")");
            mMap.put(STATUS, "0");
            mMap.put(HOME_ID, getIntent().getStringExtra(HOME_ID));
        } else if (mType == Type.KEEPER) {
            mToolbar.setTitleText("岛主评价(" + number + ")");
            mMap.put(STATUS, "1");
            mMap.put(MC_ID, getIntent().getStringExtra(MC_ID));
        }
        mAdapter = new IslandersEvaluationAdapter(this, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 20 px gap below each row.
        mRecycler.addItemDecoration(new OrderListItemDecoration(20));
        mRecycler.setAdapter(mAdapter);

        // load the next page once the last item is visible
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePos = manager.findLastVisibleItemPosition();
                // With 10 items loaded, reaching position 9 requests page 2: only once, while every
                // page so far came back full.
                if (mData.size() - 1 == lastVisiblePos && mData.size() == pIndex * pSize) {
                    // pIndex rises before the request is sent. While page 2 is loading, size 10 no
                    // longer equals 2 * 10, so further scrolling sends no duplicate request.
                    pIndex++;
                    getComment();
                }
            }
        });
    }

    private void getComment() {
        // Both values are sent as strings, for example "2" and "10" for the second page.
        mMap.put(P_INDEX, "" + pIndex);
        mMap.put(P_SIZE, "" + pSize);
        ServiceFactory.getMainIns().getComment(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Islander>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If page 2 fails, pIndex returns to 1, so 10 == 1 * 10 holds again and
                        // the next scroll retries page 2. Page 1 is never decremented.
                        if (pIndex > 1) {
                            pIndex--;
                        }
                        Toast.makeText(IslandersEvaluationActivity.this, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<Islander> listHttpResult) {
                        // The summary is re-rendered from every page reply, not only from the
                        // first.
                        Islander.InfoBean info = listHttpResult.getData().getInfo();

                        // A score of 4 displays as 4.0; the rating bar is made display-only before
                        // its star value is set.
                        tvSatisfaction.setText(info.getSatisfaction()+".0");
                        rbSatisfaction.setClickable(false);
                        rbSatisfaction.setStar(Float.valueOf(info.getSatisfaction()));
                        tvSurround.setText("环境\t"+info.getSurround()+".0");
                        tvService.setText("服务\t"+info.getService()+".0");
                        tvHealth.setText("卫生\t"+info.getHealth()+".0");
                        tvTraffic.setText("交通\t"+info.getTraffic()+".0");

                        // Pages are appended in arrival order and never deduplicated.
                        mData.addAll(listHttpResult.getData().getComment());
                        // The empty image shows only when no comment has arrived across all pages
                        // loaded so far.
                        if (mData.size() < 1) {
                            imageNoPage.setVisibility(View.VISIBLE);
                        } else {
                            imageNoPage.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Gives each row a fixed bottom offset.
     */
    class OrderListItemDecoration extends RecyclerView.ItemDecoration {
        int space = 0;

        public OrderListItemDecoration(int itemSpace) {
            space = itemSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is set; the other sides keep the zero offsets RecyclerView
            // passes in.
            outRect.bottom = space;
        }
    }
}
