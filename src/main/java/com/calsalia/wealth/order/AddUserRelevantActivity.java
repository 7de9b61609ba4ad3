/*
 * A form for adding or editing a person record, sent to the server as a map. onCreate reads the
 * "id" and "safe" extras. A non-empty id means edit mode: the form is prefilled from the
 * serializable "relevant" extra, including the SEX and TYPE codes. The choice views update SEX (1
 * or 2) and TYPE (1 to 3) and keep one view selected in each group. Submitting checks the fields
 * in a fixed order, then addUserRelevant posts the map. On success it shows the server's data
 * string as a toast and closes the screen.
 */
package com.calsalia.wealth.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.wealth.order.entity.ListUserRelevantEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddUserRelevantActivity extends BaseActivity {
    @BindView(R.id.safe_tv)
    TextView safeTv;
    @BindView(R.id.user_name_et)
    ClearAbleEditText userNameEt;
    @BindView(R.id.user_man_tv)
    TextView userManTv;
    @BindView(R.id.user_woman_tv)
    TextView userWomanTv;
    @BindView(R.id.user_phone_et)
    ClearAbleEditText userPhoneEt;
    @BindView(R.id.user_card_et)
    ClearAbleEditText userCardEt;
    @BindView(R.id.user_adult_tv)
    TextView userAdultTv;
    @BindView(R.id.user_children_tv)
    TextView userChildrenTv;
    @BindView(R.id.user_infant_tv)
    TextView userInfantTv;
    @BindView(R.id.user_btn_et)
    TextView userBtnEt;
    /**
     * 0 means not chosen yet; 1 comes from the man view and 2 from the woman view. The value is
     * sent to the server as an int.
     */
    private int SEX = 0;
    /**
     * 0 means not chosen yet; 1 comes from the adult view, 2 from the children view and 3 from the
     * infant view.
     */
    private int TYPE = 0;
    /**
     * The "" initial value is overwritten in onCreate by getStringExtra, which may return null.
     * TextUtils.isEmpty treats null and "" the same, and both mean add mode.
     */
    private String id = "";
    private String safe = "";
    ListUserRelevantEntity listUserRelevantEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduserrelevant);
        ButterKnife.bind(this);
         id = getIntent().getStringExtra("id");
         safe = getIntent().getStringExtra("safe");
        safeTv.setText(safe);
        if (!TextUtils.isEmpty(id)) {
              // In edit mode this assumes a "relevant" extra of type ListUserRelevantEntity is
              // present; without it, the calls that follow fail.
              listUserRelevantEntity = (ListUserRelevantEntity) getIntent().getExtras().getSerializable("relevant");
            userNameEt.setText(listUserRelevantEntity.getName());
            userPhoneEt.setText(listUserRelevantEntity.getPhone());
            userCardEt.setText(listUserRelevantEntity.getIdentification());
            // Any sex string other than this literal, including null, becomes SEX 2 with the woman
            // view selected, so an edited record never starts with sex unset.
            if ("男".equals(listUserRelevantEntity.getSex())) {
                SEX = 1;
                userManTv.setSelected(true);
            } else {
                SEX = 2;
                userWomanTv.setSelected(true);
            }

            // "1" maps to 1 and "2" maps to 2. Anything else, including null, falls through to 3
            // with the infant view selected.
            if ("1".equals(listUserRelevantEntity.getType())) {
                TYPE = 1;
                userAdultTv.setSelected(true);
            } else if ("2".equals(listUserRelevantEntity.getType())) {
                TYPE = 2;
                userChildrenTv.setSelected(true);
            } else {
                TYPE = 3;
                userInfantTv.setSelected(true);
            }
        }
        userBtnEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so only one toast
                // appears. For example, an empty name together with a bad phone number shows only
                // the name message.
                if (TextUtils.isEmpty(userNameEt.getText().toString())) {
                    Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (SEX == 0) {
                    Toast.makeText(mContext, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (TYPE == 0) {
                    Toast.makeText(mContext, "请选择身份", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isPhoneNumber(userPhoneEt.getText().toString())) {
                    Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (!Utils.CardNum(userCardEt.getText().toString())) {
                    Toast.makeText(mContext, "请输入正确身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    addUserRelevant();
                }
            }
        });

    }

    /**
     * Each case sets the code and also deselects the other views in its group, so at most one sex
     * view and one type view are selected at a time.
     */
    @OnClick({R.id.user_man_tv, R.id.user_woman_tv, R.id.user_adult_tv, R.id.user_children_tv, R.id.user_infant_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_man_tv:
                SEX = 1;
                userManTv.setSelected(true);
                userWomanTv.setSelected(false);
                break;
            case R.id.user_woman_tv:
                SEX = 2;

                userManTv.setSelected(false);
                userWomanTv.setSelected(true);
                break;
            case R.id.user_adult_tv:
                TYPE = 1;
                userAdultTv.setSelected(true);
                userChildrenTv.setSelected(false);
                userInfantTv.setSelected(false);
                break;
            case R.id.user_children_tv:
                TYPE = 2;
                userAdultTv.setSelected(false);
                userChildrenTv.setSelected(true);
                userInfantTv.setSelected(false);
                break;
            case R.id.user_infant_tv:
                TYPE = 3;
                userAdultTv.setSelected(false);
                userChildrenTv.setSelected(false);
                userInfantTv.setSelected(true);
                break;
        }
    }

    public void addUserRelevant() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", userNameEt.getText().toString());
        map.put("sex", SEX);
        map.put("phone", userPhoneEt.getText().toString());
        map.put("identification", userCardEt.getText().toString());
        map.put("type", TYPE);
        // id is sent in both modes; in add mode it holds whatever the extra gave, which may be
        // empty or null.
        map.put("id", id);
        // The request runs on an IO thread and the callbacks run on the main thread, so they can
        // show toasts and finish the activity.
        ServiceFactory.getMainIns().addUserRelevant(map).subscribeOn(Schedulers.io())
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
                        Toast.makeText(mContext, listHttpResult.getData(), Toast.LENGTH_SHORT).show();
                        // Closes without calling setResult, so the caller gets no result data from
                        // this screen.
                        finish();
                    }
                });

    }
}
