/*
 * Lists the user's saved related people, lets the user tick some of them, add or edit one in
 * AddUserRelevantActivity, or delete one, and returns the chosen ids with an insurance flag.
 * initView reads the extras, wires all listeners and loads the list from the server. Each load
 * refills relevantEntityList, which is the same list object handed to the adapter, so notifying
 * the adapter redraws it. The first load also pre-ticks the rows whose ids arrived in the usernum
 * extra. The toolbar's right button checks how many rows are ticked and returns them to the
 * caller.
 */
package com.calsalia.wealth.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.wealth.order.adapter.AddUserListAdapter;
import com.calsalia.wealth.order.entity.ListUserRelevantEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListUserRelevantActivity extends BaseActivity {
    /**
     * Request code used for both the add and the edit launch of AddUserRelevantActivity.
     */
    private static final int ADDUSER = 1;
    @BindView(R.id.adduser_ll)
    LinearLayout adduserLl;
    @BindView(R.id.adduser_list_rv)
    RecyclerView adduserListRv;
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    @BindView(R.id.insurance_iv)
    ImageView insuranceIv;

    private AddUserListAdapter addUserListAdapter;
    /**
     * Upper limit on ticked rows, taken from the "livenum" extra.
     */
    private int livenum = 0;
    private List<ListUserRelevantEntity> relevantEntityList = new ArrayList<>();
    private String usernum = "";
    private String insurance = "0";
    /**
     * Ids to pre-tick on the first load. The list is emptied after that load, so reloads after
     * add, edit or delete do not tick them again.
     */
    private String[] array_bed = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listuserrelevant);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * String.split drops trailing empty pieces, so "7,9," gives ["7","9"]. An empty string gives
     * one empty element, and a null argument throws.
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = str.split(","); //拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }

    private void initView() {
        usernum = getIntent().getStringExtra("usernum");
        insurance = getIntent().getStringExtra("insurance");
        // parseInt throws NumberFormatException when the "livenum" extra is missing or not a whole
        // number, and the screen then fails during creation.
        livenum = Integer.parseInt(getIntent().getStringExtra("livenum"));
        // Any value other than "1", including a missing extra, starts with the icon unselected.
        if ("1".equals(insurance)) {
            insuranceIv.setSelected(true);
        } else {
            insuranceIv.setSelected(false);
        }
        if (!TextUtils.isEmpty(usernum)) {
            array_bed = convertStrToArray(usernum);
        }

        // Toggling keeps the insurance string ("0" or "1") in step with the icon's selected state.
        insuranceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (insuranceIv.isSelected()) {
                    insuranceIv.setSelected(false);
                    insurance = "0";
                } else {
                    insuranceIv.setSelected(true);
                    insurance = "1";
                }
            }
        });

        toolbar.setRightClickListener(new IcelandToolbar.RightClickListener() {
            @Override
            public void onRightClick() {
                // The keys of upAll() are used as row positions in relevantEntityList, in the
                // order keyAt returns them.
                List<Integer> item = new ArrayList<>(addUserListAdapter.upAll().size());
                for (int i = 0; i < addUserListAdapter.upAll().size(); i++) {
                    item.add(addUserListAdapter.upAll().keyAt(i));
                }
                String bedType = "";
                // Example: with livenum 2 and three rows ticked, the second branch shows "最多添加2人"
                // and the screen stays open. Zero rows shows a prompt instead.
                if (item.size() == 0) {
                    Toast.makeText(mContext, "请选择入住人", Toast.LENGTH_LONG).show();
                } else if (livenum < item.size()) {
                    Toast.makeText(mContext, "最多添加" + livenum + "人", Toast.LENGTH_LONG).show();
                } else {
                    // Ids are joined with a trailing comma: rows with ids "7" and "9" give "7,9,".
                    // This is the same shape that convertStrToArray reads back.
                    for (int i = 0; i < item.size(); i++) {
                        bedType += relevantEntityList.get(item.get(i)).getId() + ",";
                    }
                    Intent mIntent = new Intent();
                    mIntent.putExtra("id", bedType);
                    mIntent.putExtra("insurance", insurance);
                    // Returns the id string and the insurance flag to the calling activity, then
                    // closes.
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        });
        adduserListRv.setLayoutManager(new LinearLayoutManager(this));
        addUserListAdapter = new AddUserListAdapter(mContext, relevantEntityList);
        adduserListRv.setAdapter(addUserListAdapter);

        addUserListAdapter.setOnItemClickListener(new AddUserListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // A row tap calls switchSelectedState for that row and then redraws the whole
                // list.
                addUserListAdapter.switchSelectedState(position);
                addUserListAdapter.notifyDataSetChanged();
            }
        });
        addUserListAdapter.setOnItemClickChengListener(new AddUserListAdapter.OnItemClickChengListener() {
            @Override
            public void OnItemClickChengListener(int position) {
                // Delete runs only after the user confirms in the popup. The tapped position is
                // looked up when the confirm callback runs.
                ConfirmPopup popup = new ConfirmPopup(mContext, "确定删除入住人?");
                popup.setConfirmListener(() -> {
                    delUserRelevant(relevantEntityList.get(position).getId(), position);
                });
                popup.showAtLocation(adduserLl, Gravity.CENTER, 0, 0);
            }
        });
        addUserListAdapter.setOnItemClickAmendListener(new AddUserListAdapter.OnItemClickAmendListener() {
            @Override
            public void OnItemClickAmendListener(int position) {
                // Edit mode passes the entity itself plus its id. The add path below passes an
                // empty id instead, and both forward the caller's "safe" extra.
                Intent intent = new Intent(mContext, AddUserRelevantActivity.class);
                intent.putExtra("relevant", relevantEntityList.get(position));
                intent.putExtra("id", relevantEntityList.get(position).getId());
                intent.putExtra("safe", getIntent().getStringExtra("safe"));
                startActivityForResult(intent, ADDUSER);
            }
        });
        // Called after the adapter is created, because the response handler notifies
        // addUserListAdapter.
        gerListUserRelevant();
        adduserLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddUserRelevantActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("safe", getIntent().getStringExtra("safe"));
                startActivityForResult(intent, ADDUSER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because of the ||, a return from ADDUSER reloads even when that screen was cancelled,
        // and any OK result reloads as well.
        if (resultCode == RESULT_OK || requestCode == ADDUSER) {
            gerListUserRelevant();
        }
    }

    //    历史入住人员关系
    public void gerListUserRelevant() {
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so they can touch views and the shared list.
        ServiceFactory.getMainIns().listUserRelevant()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<ListUserRelevantEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show the exception message. The list keeps whatever it
                        // held before.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<ListUserRelevantEntity>> listHttpResult) {
                        // Clearing and refilling the same list object keeps the adapter's
                        // reference valid. Replacing the list would leave the adapter showing
                        // stale data.
                        relevantEntityList.clear();
                        relevantEntityList.addAll(listHttpResult.getData());
                        addUserListAdapter.notifyDataSetChanged();
                        // Each pair of a row and a pre-ticked id with equal values calls
                        // switchSelectedState on that row. For example, if usernum is "7,9," and
                        // the rows have ids 3, 7, 9, then rows 1 and 2 are switched.
                        for (int j = 0; j < relevantEntityList.size(); j++) {
                            for (int i = 0; i < array_bed.length; i++) {
                                if (relevantEntityList.get(j).getId().equals(array_bed[i])) {
                                    addUserListAdapter.switchSelectedState(j);
                                }
                            }
                        }
                        array_bed = new String[]{};
                    }
                });
    }

    //    删除入住人员
    public void delUserRelevant(String id, int position) {
        // The entity is captured before the request and removed by reference on success. The row
        // that was confirmed is removed even if the list is reloaded while the request runs.
        final ListUserRelevantEntity item = relevantEntityList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ServiceFactory.getMainIns().delUserRelevant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<String> listHttpResult) {
                        // The server's data string is shown to the user as the result message.
                        Toast.makeText(mContext, listHttpResult.getData(), Toast.LENGTH_SHORT).show();
                        addUserListAdapter.deleteAll();
                        relevantEntityList.remove(item);
                        addUserListAdapter.notifyDataSetChanged();
                    }
                });
    }
}
