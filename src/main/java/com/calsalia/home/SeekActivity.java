/*
 * Lets the user choose a search keyword or a city and hands the choice back. A hot-keyword request
 * fills a tag flow layout and then attaches the history list. Typing fires an AMap cloud search
 * whose results replace the history panel. The search key, a tag or a result title runs save then
 * back; a history row runs back only. save keeps up to five distinct keywords in mHistoryKeywords
 * and persists them under "name", while back either opens HousingDetailsActivity or returns the
 * keyword, and a city picked in PickCityActivity is returned with an empty keyword instead.
 */
package com.calsalia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.calsalia.MyApplication;
import com.calsalia.R;
import com.calsalia.Utils.ListDataSave;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.entity.SeekEntity;
import com.calsalia.home.house.HousingDetailsActivity;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.FlowLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeekActivity extends AppCompatActivity implements CloudSearch.OnCloudSearchListener {
    /**
     * Request code for PickCityActivity; onActivityResult matches it to forward the picked city.
     */
    public static final int SELECT_CITY = 1;
    @BindView(R.id.recycler_seek)
    RecyclerView recyclerSeek;
    @BindView(R.id.seek_edit)
    ClearAbleEditText seekEdit;
    @BindView(R.id.rightText_textView)
    TextView rightTextTextView;
    @BindView(R.id.recycler_searching)
    RecyclerView recyclerSearching;
    @BindView(R.id.layout_seek)
    LinearLayout layoutSeek;
    @BindView(R.id.layout_searching)
    LinearLayout layoutSearching;
    @BindView(R.id.bourn_ll)
    LinearLayout bournLl;
    /**
     * Store named "input"; the history list lives under its key "name" and is read once in
     * initView.
     */
    private ListDataSave listDataSave;
    private CommonAdapter<String> mAdapter;
    private List<SeekEntity> list;
    private LayoutInflater mInflater;
    private FlowLayout mFlowLayout;
    /**
     * Search history in insertion order, oldest first; the history adapter wraps this same list,
     * so edits from save and the delete buttons show after notifyDataSetChanged.
     */
    private List<String> mHistoryKeywords = new ArrayList<>();
    /**
     * "1" routes the chosen keyword to HousingDetailsActivity; any other value, including null
     * when the extra is absent, returns it to the caller as a result.
     */
    private String flag = "";
    /**
     * Null until the first cloud search reply; each reply builds a new adapter over nCloudData.
     */
    CommonAdapter<CloudItem> cloudItemCommonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        listDataSave = new ListDataSave(this, "input");
        // Forwarded unchanged to PickCityActivity when the destination row is tapped.
        flag = getIntent().getStringExtra("flag");
        bournLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(SeekActivity.this, PickCityActivity.class);
                mIntent.putExtra("flag", flag);
                startActivityForResult(mIntent, SELECT_CITY);
            }
        });
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        // The hot search reply is delivered later on the main thread, so the history loaded on the
        // next line is already in mHistoryKeywords when initData builds the adapter over it.
        hotSearch();
        mHistoryKeywords.addAll(listDataSave.getDataList("name"));

        rightTextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    save(seekEdit.getText().toString());
                    back(seekEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        seekEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box empties the result list and shows the history panel again.
                if (TextUtils.isEmpty(seekEdit.getText().toString())) {
                    if (nCloudData != null) {
                        nCloudData.clear();
                    }
                    if (cloudItemCommonAdapter != null) {
                        cloudItemCommonAdapter.notifyDataSetChanged();
                    }
                    layoutSeek.setVisibility(View.VISIBLE);
                    layoutSearching.setVisibility(View.GONE);
                } else {
                    // A new CloudSearch is made on every text change, so each keystroke fires its
                    // own async query and onCloudSearched redraws with whichever reply arrives while
                    // the box still has text.
                    mCloudSearch = new CloudSearch(SeekActivity.this);
                    mCloudSearch.setOnCloudSearchListener(SeekActivity.this);
                    // The bound uses a fixed region name rather than a location, and the query
                    // searches table MyApplication.GAODE_TABLE_ID with the current text as
                    // keyword.
                    CloudSearch.SearchBound bound = new CloudSearch.SearchBound("全国");
                    CloudSearch.Query mQuery = null;
                    try {
                        mQuery = new CloudSearch.Query(MyApplication.GAODE_TABLE_ID, seekEdit.getText().toString(),
                                bound);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    mCloudSearch.searchCloudAsyn(mQuery);
                }
            }
        });
    }

    /**
     * Held so onDestroy can stop a reply still in flight.
     */
    private Subscription hotSearchSubscription;

    /**
     * Runs the request on the io scheduler and delivers on the main thread; onNext stores the data
     * and calls initData, while onError only shows a toast, so initData is not called then.
     */
    public void hotSearch() {
        hotSearchSubscription = ServiceFactory.getMainIns().hotSearch().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<SeekEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SeekActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<SeekEntity>> seekEntityHttpResult) {
                        list = seekEntityHttpResult.getData();
                        initData();
                    }
                });
    }

    /**
     * Adds one tag TextView per hot entry to mFlowLayout, then attaches the history adapter; when
     * the reply carried no data list nothing is built.
     */
    private void initData() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv, mFlowLayout, false);
                tv.setText(list.get(i).getSearch());
                // Captured as a final local so the click listener uses this tag's text.
                final String str = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save(str);
                        back(str);
                    }
                });
                mFlowLayout.addView(tv);
            }
            mAdapter = new CommonAdapter<String>(this, R.layout.item_search_history, mHistoryKeywords) {

                @Override
                protected void convert(ViewHolder holder, String s, final int position) {

                    holder.setText(R.id.contentTextView, s);
                    ImageView seek_delete = holder.getView(R.id.seek_delete);
                    seek_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the last entry deletes the stored key rather than writing
                            // an empty list; otherwise the shortened list is written back.
                            if (mHistoryKeywords.size() == 1) {
                                mHistoryKeywords.remove(position);
                                listDataSave.delete("name");
                            } else {
                                mHistoryKeywords.remove(position);
                                listDataSave.setDataList("name", mHistoryKeywords);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            // newest history entry is appended last, so show the list reversed
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setReverseLayout(true);
            recyclerSeek.setLayoutManager(layout);
            recyclerSeek.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returns the tapped entry without calling save, so the history order stays as
                    // it is.
                    back(mHistoryKeywords.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Drops any entry equal to str, then the oldest if five or more remain, appends str and
     * persists the list. Example: ["a","b","c","d","e"] saving "c" gives ["a","b","d","e","c"];
     * saving "f" then removes "a" and gives ["b","d","e","c","f"].
     */
    public void save(String str) {
        for (int j = 0; j < mHistoryKeywords.size(); j++) {
            if (mHistoryKeywords.get(j).equals(str)) {
                mHistoryKeywords.remove(str);
            }
        }
        if (mHistoryKeywords.size() >= 5) {
            mHistoryKeywords.remove(0);
        }
        mHistoryKeywords.add(str);
        listDataSave.setDataList("name", mHistoryKeywords);
        // mAdapter stays null until the hot search reply has run initData.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * With flag "1" the keyword goes to HousingDetailsActivity under "seek" with type "seek";
     * otherwise it is set as the RESULT_OK extra "seek". Both paths finish this screen.
     */
    public void back(String seek) {
        if ("1".equals(flag)) {
            Intent mIntent = new Intent(SeekActivity.this, HousingDetailsActivity.class);
            mIntent.putExtra("type", "seek");
            mIntent.putExtra("seek", seek);
            startActivity(mIntent);
            finish();
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("seek", seek);
            setResult(RESULT_OK, mIntent);
            finish();
        }
        finish();
    }

    CloudSearch mCloudSearch;

    @Override
    public void onCloudSearched(CloudResult cloudResult, int rCode) {
        // A reply arriving after the box was cleared is dropped, so the history panel shown by
        // afterTextChanged stays up.
        if (cloudResult == null || TextUtils.isEmpty(seekEdit.getText().toString())) {
            return;
        }
        if (nCloudData != null) {
            nCloudData.clear();
        }
        nCloudData = cloudResult.getClouds();

        // An empty result keeps the history panel; any hits swap in the result panel.
        if (nCloudData.size() <= 0) {
            layoutSeek.setVisibility(View.VISIBLE);
            layoutSearching.setVisibility(View.GONE);
        } else {
            layoutSeek.setVisibility(View.GONE);
            layoutSearching.setVisibility(View.VISIBLE);
        }
        recyclerSearching.setLayoutManager(new LinearLayoutManager(this));
        cloudItemCommonAdapter = new CommonAdapter<CloudItem>(
                this, R.layout.item_seek_searching, nCloudData) {

            @Override
            protected void convert(ViewHolder holder, CloudItem cloudItem, int position) {
                // Highlights the typed text in the title when the title contains it, else in the
                // snippet; the second text view gets one label for a snippet match and another for
                // a title match or no match.
                String text = seekEdit.getText().toString();
                String title = cloudItem.getTitle();
                String snippet = cloudItem.getSnippet();
                TextView tv_title = holder.getView(R.id.item_seek_searching_title);
                if (title.contains(seekEdit.getText().toString())) {
                    tv_title.setText(setKeyWordColor(title, text));
                    holder.setText(R.id.item_seek_searching_snippet, "  房屋");
                } else if (snippet.contains(seekEdit.getText().toString())){
                    tv_title.setText(setKeyWordColor(snippet, text));
                    holder.setText(R.id.item_seek_searching_snippet, "  地标");
                } else {
                    tv_title.setText(title);
                    holder.setText(R.id.item_seek_searching_snippet, "  房屋");
                }
                // The click saves and returns the text shown, which is the snippet when the
                // snippet matched.
                final TextView tv = holder.getView(R.id.item_seek_searching_title);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save(tv.getText().toString());
                        back(tv.getText().toString());
                    }
                });

            }

        };
        recyclerSearching.setAdapter(cloudItemCommonAdapter);


    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late hot search reply from reaching a destroyed activity.
        if (hotSearchSubscription != null && !hotSearchSubscription.isUnsubscribed()) {
            hotSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    List<CloudItem> nCloudData;

    /**
     * Colors every literal occurrence of keyWord in s with R.color.theme; Pattern.quote keeps
     * regex characters typed by the user literal. Example: s "abcab" with keyWord "ab" gets spans
     * 0–2 and 3–5.
     */
    private SpannableString setKeyWordColor(String s, String keyWord) {
        SpannableString spannableString = new SpannableString(s);
        Pattern p = Pattern.compile(Pattern.quote(keyWord));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString
                    .setSpan(
                            new ForegroundColorSpan(getResources()
                                    .getColor(R.color.theme)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city forwards name, longitude, latitude and an empty "seek" to the caller and
        // closes; a cancel, or null data, leaves this screen open.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_CITY:
                    String cityName, cityLongi, cityLati;

                    if (data != null) {
                        cityName = data.getStringExtra("cityname");
                        cityLongi = data.getStringExtra("citylongi");
                        cityLati = data.getStringExtra("citylati");

                        Intent intent = new Intent();
                        intent.putExtra("cityname", cityName);
                        intent.putExtra("citylongi", cityLongi);
                        intent.putExtra("citylati", cityLati);
                        intent.putExtra("seek", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;

            }
        }
    }

}
