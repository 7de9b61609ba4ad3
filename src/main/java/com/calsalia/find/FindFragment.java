/*
 * Shows a paged list of articles fetched from the server, with pull-to-refresh and load-more.
 * initView builds the adapter over articleBeanList, starts the first load and wires the
 * XRecyclerView listeners. Each listener adjusts the page counter and calls getHomePageInfo, which
 * replaces or extends the shared list and redraws. Every request is added to mSubscriptions, so
 * onDestroyView can drop answers that arrive after the views are gone. Tapping an item opens
 * ArticleEvaluateWebActivity with that article's title, URL and id.
 */
package com.calsalia.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.find.adapter.FindAdapter;
import com.calsalia.find.entity.FindEntity;
import com.calsalia.home.ArticleEvaluateWebActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.xrecyclerview.XRecyclerView;
import com.calsalia.widget.adapter.MultiTypeSupport;
import com.calsalia.widget.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FindFragment extends Fragment{

	/**
	 * Backing list shared by reference with FindAdapter, so changes here show after
	 * notifyDataSetChanged.
	 */
	private List<FindEntity> articleBeanList = new ArrayList<>();

	@BindView(R.id.attraction_rv) XRecyclerView attractionRv;
	private FindAdapter adapter;
	/**
	 * One-based page index sent to the server; it moves before each request and is rolled back
	 * when a load-more request fails.
	 */
	private int page =1;
	/** Requests whose answers touch the views; onDestroyView drops the answers still on their way. */
	private final CompositeSubscription mSubscriptions = new CompositeSubscription();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_find,container,false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mSubscriptions.clear();
	}

	private void initView() {
				// Picks the row layout by position: positions 0, 3, 6, … use the culture layout
				// and the rest use the food layout; FindAdapter.convert branches on the same
				// position % 3 test.
				multiTypeSupport = new MultiTypeSupport() {
					@Override
					public int getLayoutId(Object item, int position) {
						return position % 3 == 0 ? R.layout.item_city_culture :R.layout.item_city_food;
					}

		};
		attractionRv.setNestedScrollingEnabled(false);
		attractionRv.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new FindAdapter(getActivity(), articleBeanList,multiTypeSupport);
		attractionRv.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(int position) {
								Intent intent = new Intent(getActivity(), ArticleEvaluateWebActivity.class);
								// The click position is one ahead of the list index, so position 1
								// reads articleBeanList entry 0.
								intent.putExtra("title", articleBeanList.get(position-1).getTitle());
								intent.putExtra("Url", articleBeanList.get(position-1).getH5url());
								intent.putExtra("id", articleBeanList.get(position-1).getId());
								startActivity(intent);
							}
						}
		);
		// First load runs as a refresh, so it clears the list before filling it.
		getHomePageInfo(false);
		attractionRv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page =1;
				getHomePageInfo(false);
			}

			@Override
			public void onLoadMore() {
				// Increments before the request; on page 2 a failure sets the counter back to 2,
				// so the next load-more asks for page 3 again.
				page = page + 1;
				getHomePageInfo(true);
			}
		});
	}

	MultiTypeSupport multiTypeSupport;

							/*获取首页信息*/
					private void getHomePageInfo(final boolean isMore) {
						Map<String, Object> map = new HashMap<>();
						map.put("page", page);
						// Page size of 10, which onNext compares against to detect the last page.
						map.put("psize", "10");//每页显示
						mSubscriptions.add(ServiceFactory.getMainIns().getTravelArticle(map)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Subscriber<HttpResult<List<FindEntity>>>() {
									@Override
									public void onCompleted() {

									}

									@Override
									public void onError(Throwable e) {
										// Only a failed load-more is rolled back; a failed refresh
										// leaves page at 1.
										if (isMore)
											page = page - 1;
										Log.e("hideWaitingDialog" , "" + e.getMessage());
										Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
										attractionRv.refreshComplete();
									}

									@Override
									public void onNext(HttpResult<List<FindEntity>> result) {
										List<FindEntity> data = result.getData();
										// A refresh replaces the list, while a load-more appends
										// to it.
										if (!isMore)
											articleBeanList.clear();
										// A page shorter than 10 items (for example 7) is taken as
										// the last one, so no further load-more is offered.
										if (data.size() < 10)
											attractionRv.noMoreLoading();
										attractionRv.refreshComplete();
										articleBeanList.addAll(data);
										adapter.notifyDataSetChanged();
									}
								}));

					}

}
