/*
 * Collects a home-renovation partner form and posts it to the server as one multipart request. A
 * city picker and a house picker write id and code strings into fields. A list loaded by
 * getCompanionTwo supplies the package choice, stored as RADIO_INDEX. Up to three pictures reach
 * mCarFiles through resultCallback, and a shop id comes back from ReviewPointActivity in
 * onActivityResult. The submit button reads all of this shared state in addPartnerHome and closes
 * the screen once the server answers. Views must be bound before initView wires any of the
 * listeners.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.FullyGridLayoutManager;
import com.calsalia.WebActivity;
import com.calsalia.companion.adapter.ArticleAdapter;
import com.calsalia.companion.adapter.CompanionTwoAdapter;
import com.calsalia.companion.entity.CompanionTwoEntity;
import com.calsalia.companion.entity.PartnerHomeEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.CityPickerLayout;
import com.calsalia.widget.HousePickerLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MannerTwoActivity extends BaseActivity {

    /**
     * ButterKnife fills these views inside ButterKnife.bind in onCreate, so each one is null
     * before that call.
     */
    @BindView(R.id.manner_TwoCity)
    TextView mannerTwoCity;
    @BindView(R.id.manner_Twodetails)
    TextView mannerTwoDetails;

    @BindView(R.id.manner_Tworecycler)
    RecyclerView recyclerView;
    @BindView(R.id.manner_Twoadrss)
    ClearAbleEditText mannerTwoadrss;
    @BindView(R.id.manner_Twophone)
    ClearAbleEditText mannerTwophone;
    @BindView(R.id.companion_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.manner_two_btn)
    Button mannerTwoBtn;
    @BindView(R.id.fitment_tv)
    TextView fitment_tv;
    @BindView(R.id.manner_two_review_point)
    TextView mannerTwoReviewPoint;

    private CompanionTwoAdapter adapter;
    private ArticleAdapter mAdapter;
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * The same limit goes to the picker options and to mAdapter.setSelectMax, so both the gallery
     * and the grid stop at three pictures.
     */
    private int maxSelectNum = 3;       //筛选头像个数，3张
    /**
     * Only the grid's item click reads this field; value 1 opens the full-screen preview, and any
     * other value does nothing.
     */
    private int selectType = 1;
    /**
     * These files are what gets uploaded as image[] parts. They are rebuilt from each multi-pick
     * result and kept index-aligned with selectMedia, which the delete branch relies on.
     */
    private List<File> mCarFiles = new ArrayList<>();

    /**
     * The value -1 means no package row has been tapped. The submit button checks it so that
     * addPartnerHome never calls companion_list.get(-1).
     */
    private int RADIO_INDEX = -1;
    private List<CompanionTwoEntity.RenovationTypeBean> companion_list = new ArrayList<>();
    /**
     * The list is cleared at the start of every submit, so pressing submit again does not resend
     * old parts.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * The map is reused between submits; every key is written again each time, so no stale value
     * from an earlier submit survives.
     */
    private Map<String, String> mMap = new ArrayMap<>();

    //图片选择监听
    private ArticleAdapter.onAddPicClickListener onAddPicClickListener = new ArticleAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    //打开选择
                    FunctionOptions options = new FunctionOptions.Builder()
                            .setCompress(true)// 是否压缩  true or false
                            .setEnablePixelCompress(false)// 是否开启像素压缩
                            .setEnableQualityCompress(false)// 是否开启质量压缩
                            .setMaxSelectNum(maxSelectNum)// 可选择图片的数量
                            .setSelectMedia(selectMedia)// 当前已选中的图片 可用作回显
                            .create();
                    PictureConfig.getInstance().init(options).openPhoto(MannerTwoActivity.this, resultCallback);
                    break;
                case 1:
                    //删除图片
                    selectMedia.remove(position);
                    if (position < mCarFiles.size()) {
                        mCarFiles.remove(position);
                    }
                    mAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    /**
     * These start empty and are sent as they are if the user never opens the matching picker.
     * chooseHouse sets num, unit and renovation; chooseDistrict sets the three ids;
     * onActivityResult sets the shop id.
     */
    private String num = "";
    private String unit = "";
    private String renovation = "";
    private String provinceid = "";
    private String cityid = "";
    private String areaid = "";
    private String mannerThreeFitment_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manner_two);
        // Binding has to come before initView, because initView attaches adapters and click
        // streams to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    //返回键
    public void onBack(View view) {
        finish();
    }

    /**
     * 对选择到的相册做返回处理
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The list is cleared and rebuilt so it mirrors the latest selection. The compressed
            // path is used when isCompressed is true; for example, three pictures with two
            // compressed give two compressed-path files and one original-path file.
            mCarFiles.clear();
            selectMedia = resultList;
            if (selectMedia != null) {
                File carFile = null;
                for (int i = 0; i < resultList.size(); i++) {
                    LocalMedia localMedia = resultList.get(i);
                    if (localMedia.isCompressed()) {
                        carFile = new File(resultList.get(i).getCompressPath());
                        mCarFiles.add(carFile);
                    } else {
                        carFile = new File(resultList.get(i).getPath());
                        mCarFiles.add(carFile);
                    }
                }
                mAdapter.setList(selectMedia);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // Only selectMedia grows here, so the grid shows the new picture while mCarFiles, the
            // upload source, stays as it is.
            selectMedia.add(media);
            mAdapter.setList(selectMedia);
            mAdapter.notifyDataSetChanged();
        }
    };

    private void initView() {
        // The adapter holds companion_list itself, so getCompanionTwo only needs to fill that list
        // and call notifyDataSetChanged.
        adapter = new CompanionTwoAdapter(companion_list, this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        adapter.setmOnItemOnLickListener(new CompanionTwoAdapter.OnItemOnclickListener() {
            @Override
            public void OnItemOnCLickListener(int position) {
                // Remembering the row is what allows the submit button through. setSelected
                // together with a full refresh redraws the highlight on the new row and clears it
                // from the old one.
                RADIO_INDEX = position;
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
        getCompanionTwo();
        //套餐详情
        RxView.clicks(fitment_tv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "装修套餐详情");
                    intent.putExtra("Url", "http://host.example/iceland/Public/h5/renovation_type.html");
                    startActivity(intent);
                });
        RxView.clicks(mannerTwoBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (RADIO_INDEX == -1) {
                        Toast.makeText(this, "请选择装修套餐", Toast.LENGTH_SHORT).show();
                    } else {
                        addPartnerHome();
                    }
                });
        RxView.clicks(mannerTwoReviewPoint)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(this, ReviewPointActivity.class);
                    // Request code 1 is sent, but onActivityResult applies any returned data
                    // without checking the code.
                    startActivityForResult(intent, 1);
                });
        RxView.clicks(mannerTwoCity)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> chooseDistrict());
        RxView.clicks(mannerTwoDetails)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> chooseHouse());

        // This is a three-column grid for the chosen pictures plus the add tile supplied by
        // ArticleAdapter.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ArticleAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectMedia);
        mAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                switch (selectType) {
                    case 1:
                        PictureConfig.getInstance().externalPicturePreview(MannerTwoActivity.this, position, selectMedia);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getCompanionTwo() {
        // The request runs on the io scheduler and its results come back on the main thread. Each
        // result's renovation types are appended to the list the adapter is already showing.
        ServiceFactory.getMainIns()
                .getCompanionTwo("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<CompanionTwoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list stays empty, so there are no rows to tap and
                        // RADIO_INDEX stays -1, which keeps the submit button showing its prompt.
                        Toast.makeText(MannerTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<CompanionTwoEntity> listHttpResult) {
                        companion_list.addAll(listHttpResult.getData().getRenovation_type());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //地址选择
    private void chooseDistrict() {
        // A new sheet and picker are built on every tap. Cancelling leaves the earlier ids and
        // label unchanged.
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provinceid = pickerLayoutAddress.getProvinceId();
                cityid = pickerLayoutAddress.getCityId();
                areaid = pickerLayoutAddress.getDistrictId();
                // The label joins the three names with hyphens, for example "P-C-D", while the ids
                // are what is submitted.
                mannerTwoCity.setText(pickerLayoutAddress.getProvince() + "-" + pickerLayoutAddress.getCity() + "-" + pickerLayoutAddress.getDistrict());
                dialogAddress.dismiss();
            }
        });
        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddress.dismiss();
            }
        });
        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    //房屋选择
    private void chooseHouse() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_house, null);
        final HousePickerLayout housePickerLayout = viewAddress.findViewById(R.id.house_picker);
        TextView confirmAddress = viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house picker reuses the province, city and district getters for its three
                // columns: count, unit and finish. The count is sent as shown. The unit is "1"
                // only for 间 and "2" otherwise. The finish becomes "1" for 毛坯, "2" for 简装, and "3"
                // for anything else.
                num = housePickerLayout.getProvince();
                if ("间".equals(housePickerLayout.getCity())) {
                    unit = "1";
                } else {
                    unit = "2";
                }
                if ("毛坯".equals(housePickerLayout.getDistrict())) {
                    renovation = "1";
                } else if ("简装".equals(housePickerLayout.getDistrict())) {
                    renovation = "2";
                } else {
                    renovation = "3";
                }
                mannerTwoDetails.setText(housePickerLayout.getProvince() + "-" + housePickerLayout.getCity() + "-" + housePickerLayout.getDistrict());
                dialogAddress.dismiss();
            }
        });
        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddress.dismiss();
            }
        });
        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    //提交
    private void addPartnerHome() {
        listPart.clear();
        mMap.put("type", "2");
        mMap.put("city", mannerTwoCity.getText().toString());
        mMap.put("provinceid", provinceid);
        mMap.put("cityid", cityid);
        mMap.put("areaid", areaid);
        mMap.put("address", mannerTwoadrss.getText().toString());
        mMap.put("rephone", mannerTwophone.getText().toString());
        mMap.put("num", num);
        mMap.put("unit", unit);
        mMap.put("renovation", renovation);
        // The caller has already ruled out -1, so this reads the id of the tapped package row.
        mMap.put("renovation_type", companion_list.get(RADIO_INDEX).getId());
        mMap.put("shopid", mannerThreeFitment_id);
        // Each map entry becomes a plain text form field, and the picture files follow as extra
        // image[] parts.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        for (File file : mCarFiles) {
            listPart.add(createMultiPart("image[]", file));
        }
        // The waiting dialog is hidden again on every path: completion, error and result.
        showWaitingDialog(getResources().getString(R.string.please_wait));
        ServiceFactory.getMainIns().
                addPartnerHome(listPart).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<HttpResult<PartnerHomeEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MannerTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        hideWaitingDialog();
                    }

                    @Override
                    public void onNext(HttpResult<PartnerHomeEntity> partnerHomeEntityHttpResult) {
                        // The server's message is shown and the screen closes after any delivered
                        // result, because the response's status is not inspected here.
                        hideWaitingDialog();
                        Toast.makeText(MannerTwoActivity.this, partnerHomeEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    //多个文件上传表单封装
    private MultipartBody.Part createMultiPart(String key, Object object) {
        MultipartBody.Part part = null;
        if (object instanceof String) {
            String s = (String) object;
            part = MultipartBody.Part.createFormData(key, s);
        } else {
            File file = (File) object;
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        }
        return part;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data comes back, the shop id stays as it was (empty at first) and the label is
        // left alone.
        if (data != null) {
            mannerThreeFitment_id = data.getExtras().getString("immediate_family_id");
            mannerTwoReviewPoint.setText(data.getExtras().getString("immediate_family_name"));
        }

    }
}
