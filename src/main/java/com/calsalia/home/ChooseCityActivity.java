/*
 * Lets the user pick a city, either from a letter-grouped grid or by searching by name or pinyin.
 * fetchData loads the city list asynchronously, splits it into one section per letter A to Z and
 * then builds the grid through initPopArea. Search reads mAllCities and fills mSearchResultList,
 * and the city grid and the result list replace each other on screen. A picked search result goes
 * back to the caller as an activity result. A tapped grid city opens HouseActivity with its
 * coordinates and closes this screen.
 */
package com.calsalia.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.CommonUtils;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.citypicker.GridCityAdapter;
import com.calsalia.home.citypicker.SideLetterBar;
import com.calsalia.home.citypicker.SimpleAdapter;
import com.calsalia.home.entity.Cities;
import com.calsalia.home.house.HouseActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.MasonSearchView;
import com.calsalia.widget.ColorItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCityActivity extends BaseActivity{

	/**
	 * After a successful fetch, one list per entry of words, in the same order, each holding the
	 * cities filed under that letter.
	 */
	private List<List<Cities>> mAllCitiesData = new ArrayList<>();
	private List<Cities> mSectionData = new ArrayList<>();
	/**
	 * Null until the fetch succeeds, so searches before then return an empty list.
	 */
	private List<Cities> mAllCities;
	private List<Cities> mResortAllCities;

	/**
	 * Order of these letters fixes the section order in the grid.
	 */
	String[] words = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	@BindView(R.id.selectedCity_textView)
	TextView selectedCityTextView;
	@BindView(R.id.searchView)
	MasonSearchView searchView;
	@BindView(R.id.searchResult_recyclerView)
	RecyclerView searchResultRecyclerView;
	/**
	 * Shared by reference with SimpleAdapter; it is cleared and refilled in place, then the
	 * adapter is notified.
	 */
	private List<Cities> mSearchResultList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		ButterKnife.bind(this);
		// fetchData only starts the request; the grid is built later in onNext, and initView does
		// not wait for it.
		fetchData();
		initView();
	}

	private void initView() {
		//初始化搜索列表
		searchResultRecyclerView.setAdapter(new SimpleAdapter(mContext, mSearchResultList));
		searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


		//点击搜索结果列表item响应
		((SimpleAdapter) searchResultRecyclerView.getAdapter()).setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent =new Intent();
				// Sends back the name, longitude and latitude under CityName, CityLongi and
				// CityLati.
				intent.putExtra("CityName",mSearchResultList.get(position).getName());
				intent.putExtra("CityLongi",mSearchResultList.get(position).getLongi());
				intent.putExtra("CityLati",mSearchResultList.get(position).getLati());
				setResult(RESULT_OK,intent);
				// Hides the soft keyboard before the activity finishes.
				CommonUtils.forceHideSoftInput(mContext,searchView);
			finish();
			}
		});


		//分割线
		searchResultRecyclerView.addItemDecoration(new ColorItemDecoration(mContext));

		//输入监听
		searchView.setTextWatcher(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				//删除了还原所有城市列表
				if (s.length() == 0) {
					findViewById(R.id.city).setVisibility(View.VISIBLE);
					searchResultRecyclerView.setVisibility(View.GONE);
				} else {
					//过滤需要显示的城市
					mSearchResultList.clear();
					mSearchResultList.addAll(searchCity(s.toString()));

					findViewById(R.id.city).setVisibility(View.GONE);
					searchResultRecyclerView.setVisibility(View.VISIBLE);
					searchResultRecyclerView.getAdapter().notifyDataSetChanged();
				}
			}
		});


		//搜索
		searchView.setOnSearchListener(new MasonSearchView.OnSearchListener() {
			@Override
			public void onSearch(String keyWord) {
				//过滤需要显示的城市
				mSearchResultList.clear();
				mSearchResultList.addAll(searchCity(keyWord));

				findViewById(R.id.city).setVisibility(View.GONE);
				searchResultRecyclerView.setVisibility(View.VISIBLE);
				searchResultRecyclerView.getAdapter().notifyDataSetChanged();
			}
		});
		// String concatenation shows "null" when the CityName extra is absent.
		selectedCityTextView.setText("当前选择城市："+getIntent().getStringExtra("CityName"));
	}

	/**
	 * A city matches if its name contains the keyword (case-sensitive) or its pinyin contains it
	 * ignoring case; for example "BEI" matches a pinyin of "Beijing". An empty keyword matches
	 * every city, since contains("") is true.
	 */
	private List<Cities> searchCity(String keyWord) {
		List<Cities> stringList = new ArrayList<>();
		if (mAllCities == null) {
			return stringList;
		}
		for (Cities mCityItem : mAllCities
				) {
			boolean nameValidate = mCityItem.getName().contains(keyWord);
			boolean pinyinValidate = mCityItem.getPinyin().toLowerCase().contains(keyWord.toLowerCase());
			if (nameValidate || pinyinValidate) {
				stringList.add(mCityItem);
			}
		}

		return stringList;
	}

	private void fetchData() {
		ServiceFactory.getMainIns().getCitysList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<HttpResult<List<Cities>>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(HttpResult<List<Cities>> result) {
						//按字母分组
						mAllCities = result.getData();
						for (String word : words) {
							List<Cities> section = new ArrayList<>();
							for (Cities city : mAllCities) {
								if (word.equals(city.getEmission())) {
									section.add(city);
								}
							}
							mAllCitiesData.add(section);
						}
						// The grid is only built once the sections are ready.
						initPopArea(mAllCitiesData);
					}
				});
	}

	/**
	 * Adds the same space on all four sides of each cell, so two neighbouring cells end up twice
	 * that space apart.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
				state) {
			outRect.top = space;
			outRect.right = space;
			outRect.bottom = space;
			outRect.left = space;
		}
	}


	private void initPopArea(final List<List<Cities>> data) {
		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.city_grid_space);
		View contentView = findViewById(R.id.city);
		final SideLetterBar mLetterBar = (SideLetterBar) contentView.findViewById(R.id.side_letter_bar);
		final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.city_listView);
		final TextView overlay = (TextView) contentView.findViewById(R.id.overlay_TextView);
		mLetterBar.setOverlay(overlay);
		recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
		// Three cities per row.
		final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		recyclerView.setLayoutManager(manager);
		final GridCityAdapter adapter = new GridCityAdapter(mContext, data, null);
		adapter.setOnItemClickListener(new GridCityAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int section, int relativePosition, ArrayMap<Integer, Boolean> checkMap) {
				Intent intent =new Intent(ChooseCityActivity.this,HouseActivity.class);
				String city=((CheckBox) view).getText().toString();
				// The 全国 entry sends empty center and city strings, not coordinates.
				if ("全国".equals(city)){
					intent.putExtra("center","");
					intent.putExtra("city","");
				}else {
					// center is "longitude,latitude", for example "116.4,39.9", taken from the
					// city at that section and offset.
					intent.putExtra("center", data.get(section).get(relativePosition).getLongi()+","+data.get(section).get(relativePosition).getLati());
					intent.putExtra("city",((CheckBox) view).getText().toString());
				}
				startActivity(intent);
				// Finishing here means back from HouseActivity does not return to this picker.
				finish();
			}
		});
		adapter.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String letter) {
				if (adapter != null) {
					// scrollToPositionWithOffset with offset 0 puts the letter's first item at the
					// top of the list.
					int pos = adapter.getLetterPosition(letter);
					if (recyclerView != null) {
						manager.scrollToPositionWithOffset(pos, 0);
					}
				}
			}
		});

	}

}
