/*
 * Shows one partner application, fetched by the "rentno" intent extra, and lets the applicant
 * resubmit it when its status is "3". The detail response fills the text fields, the region and
 * house codes, and the image grid. It then starts a thread that downloads each server image into a
 * file so it can be sent again. The city, house and review-point pickers overwrite the values held
 * in fields, and the image picker callback replaces selectMedia and records picked files in
 * mCarFiles. addPartnerHome turns these fields and the shown images into multipart parts and posts
 * them.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.FullyGridLayoutManager;
import com.calsalia.companion.adapter.MannerArticleAdapter;
import com.calsalia.companion.entity.MannerAuditEntity;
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
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MannerAuditActivity extends BaseActivity {
    @BindView(R.id.cd_fitment)
    CardView cdFitment;
    @BindView(R.id.audit_liner)
    LinearLayout auditLiner;
    @BindView(R.id.manner_audit_name)
    TextView mannerAuditName;
    @BindView(R.id.manner_audit_phone)
    TextView mannerAuditPhone;
    @BindView(R.id.manner_audit_no)
    TextView mannerAuditNo;
    @BindView(R.id.manner_audit_address)
    ClearAbleEditText mannerAuditAddress;
    @BindView(R.id.manner_audit_city)
    TextView mannerAuditCity;
    @BindView(R.id.manner_audit_house)
    TextView mannerAuditHouse;
    @BindView(R.id.manner_audit_review_point)
    TextView mannerAuditReviewPoint;
    @BindView(R.id.manner_type)
    TextView mannerType;
    @BindView(R.id.manner_one_tv)
    TextView mannerOneTv;
    @BindView(R.id.fitment_tv)
    TextView fitmentTv;
    private List<String> imagesList = new ArrayList<>();
    @BindView(R.id.article_recycler)
    RecyclerView articleRecycler;
    private MannerArticleAdapter adapter;
    @BindView(R.id.result_img)
    ImageView resultImg;
    @BindView(R.id.result_title)
    TextView resultTitle;
    @BindView(R.id.result_context)
    TextView resultContext;
    @BindView(R.id.result_layout)
    CardView resultLayout;

    @BindView(R.id.manner_one_btn)
    Button mannerOneBtn;
    /**
     * selectMedia is what the grid displays, while mCarFiles holds the file of each shown path (a
     * server image once downloaded, a picked image at once). The files of the shown images are
     * sent as "image[]" parts, in grid order.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();                              // 提交图片
    /**
     * Caps how many images the picker lets the user hold, and is also handed to the adapter
     * through setSelectMax so the add tile stops appearing at three.
     */
    private int maxSelectNum = 3;
    /**
     * Grid taps open a preview only when this is 1, which is the value it starts with.
     */
    private int selectType = 1;
    /**
     * Keyed by the same path string as LocalMedia.getPath(), so grid entries and their files can
     * be matched at submit time and when a tile is deleted.
     */
    private Map<String, File> mCarFiles = new ArrayMap<>();
    /**
     * Emptied at the start of each submission and rebuilt from mMap and the shown images, so a
     * retry never sends parts left over from the previous attempt.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Every submission puts the same fixed set of keys, so each call overwrites the values from
     * the last one rather than adding to them.
     */
    private Map<String, String> mMap = new ArrayMap<>();
    /**
     * The house count as text, taken from the detail response and replaced only when the house
     * picker is confirmed.
     */
    private String num = "";
    /**
     * chooseHouse stores "1" only for the exact text "间" and "2" for any other choice.
     */
    private String unit = "";            // 1 间  2 套
    private String renovation = "";      // 1 毛坯 2 简装 3 精装

    /**
     * These three ids start from the detail response and are replaced only when the city picker is
     * confirmed; they are sent as separate form fields next to the display text.
     */
    private String provinceid = "";// Province
    private String cityid = "";// City
    private String areaid = "";// area

    /**
     * Sent as "shopid"; set from the detail response and again by onActivityResult when the
     * review-point screen returns.
     */
    private String mannerThreeFitment_id = "";// 近亲属id
    /**
     * Null until the detail request succeeds. The button and both pickers check it, so taps that
     * come earlier do nothing.
     */
    private MannerAuditEntity data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manner_audit);
        // Binding must happen before initView, because initView reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The adapter reports both kinds of tile tap through this one listener, with type telling them
     * apart.
     */
    private MannerArticleAdapter.onAddPicClickListener onAddPicClickListener = new MannerArticleAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            //type=0,点击了添加图片按钮
            //type=1,点击了删除图片的按钮
            switch (type) {
                case 0:
                    // Passing the current selectMedia lets the picker open with the shown images
                    // already chosen, so its result list holds earlier picks together with new
                    // ones.
                    FunctionOptions options = new FunctionOptions.Builder()
                            .setCompress(true)         // 是否压缩
                            .setEnablePixelCompress(true) //是否像素压缩
                            .setEnableQualityCompress(true) //是否启质量压缩
                            .setMaxSelectNum(maxSelectNum)// 可选择图片的数量
                            .setSelectMedia(selectMedia)// 是否传入已选图片
                            .create();
                    // The chosen images come back through resultCallback, which replaces the
                    // grid's list.
                    PictureConfig.getInstance().init(options).openPhoto(MannerAuditActivity.this, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    LocalMedia removed = selectMedia.remove(position);
                    // Dropping the file under the removed path keeps the next submission from
                    // sending an image that is no longer shown.
                    mCarFiles.remove(removed.getPath());
                    // Only the removed tile is animated out, instead of the whole grid being
                    // redrawn.
                    adapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private void initView() {
        // A three-column vertical grid, which fits the three-image limit on one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        articleRecycler.setLayoutManager(manager);

        adapter = new MannerArticleAdapter(this, onAddPicClickListener);
        // The adapter gets the list object that selectMedia points to now. Because the picker
        // callback later points selectMedia at a new list, every place that does so calls setList
        // again.
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        articleRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MannerArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                List<LocalMedia> selectList = null;
                switch (selectType) {
                    case 1:
                        selectList = selectMedia;
                        // 图片预览
                        PictureConfig.getInstance().externalPicturePreview(MannerAuditActivity.this, position, selectList);
                        break;
                }
            }
        });
        // throttleFirst lets one tap through and drops further taps for two seconds, so a quick
        // double tap cannot open the screen twice. The result comes back in onActivityResult.
        RxView.clicks(mannerAuditReviewPoint).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // 选择近亲属 跳转到审核点页面
            Intent intent = new Intent(MannerAuditActivity.this, ReviewPointActivity.class);
            startActivityForResult(intent, 1);

        });

        // The region and house pickers open only for status "3", the only status in which a
        // resubmission is sent.
        RxView.clicks(mannerAuditCity).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // 城市选择弹窗
            if(data != null && "3".equals(data.getStatus())){
                chooseDistrict();
            }
        });

        RxView.clicks(mannerAuditHouse).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // 房子相关弹窗
            if(data != null && "3".equals(data.getStatus())){
                chooseHouse();
            }
        });

        RxView.clicks(mannerOneBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {

            // Status "3" resubmits. Status "1" does nothing because the button is shown as
            // disabled. Any other status closes this screen and the one held in
            // RecordActivity.recordActivity. Before the detail has loaded, a tap does nothing.
            if (data == null) {
                return;
            }
            if("3".equals(data.getStatus())){
                // 审核未通过 重新提交
                addPartnerHome();
            }else if(!"1".equals(data.getStatus())){
                // 状态不为资料审核中，就直接退出界面
                finish();
                if (RecordActivity.recordActivity != null) {
                    RecordActivity.recordActivity.finish();
                }
            }
        });

        // The detail is requested after every listener is attached; until it arrives, data is null
        // and the guarded taps are ignored.
        getApplicationRecordDetail();
    }

    /**
     * 添加合作方
     */
    private void addPartnerHome() {
        // 重新提交时不带上次请求的表单内容
        listPart.clear();
        // The id sent back comes from the "id" extra, while the detail was fetched with the
        // "rentno" extra. The "rephone" and "renovation_type" fields below are always sent empty.
        mMap.put("id", getIntent().getStringExtra("id"));
        mMap.put("phone", mannerAuditPhone.getText().toString());
        // The partner type is copied from the loaded detail and cannot be changed on this screen.
        mMap.put("type", data.getPartner_type());
        // This is the display text, for example "province-city-district" as built by
        // chooseDistrict or as returned by the detail.
        mMap.put("city", mannerAuditCity.getText().toString());
        mMap.put("provinceid", provinceid);
        mMap.put("cityid", cityid);
        mMap.put("areaid", areaid);
        mMap.put("address", mannerAuditAddress.getText().toString());
        mMap.put("rephone", "");
        mMap.put("num", num);
        mMap.put("unit", unit);
        mMap.put("renovation", renovation);
        mMap.put("renovation_type", "");
        mMap.put("shopid", mannerThreeFitment_id);
        // Each map entry becomes a plain form-data part; createMultiPart takes its String branch
        // for these.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }

        // Walking selectMedia rather than mCarFiles means only images still shown are sent, and in
        // grid order. A deleted image has no shown path, so it cannot be included.
        for (LocalMedia media : selectMedia) {
            File file = mCarFiles.get(media.getPath());
            if (file == null) {
                // a server image whose download failed or has not finished
                continue;
            }
            // A File value sends createMultiPart down its file branch, which names the part after
            // the file.
            listPart.add(createMultiPart("image[]", file));
            Log.e("aaa",file.getPath().toString());
        }
        // The dialog is hidden in every callback path, so it closes whether the request succeeds
        // or fails.
        showWaitingDialog(getResources().getString(R.string.please_wait));
        ServiceFactory.getMainIns().addPartnerHome(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<PartnerHomeEntity>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(MannerAuditActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<PartnerHomeEntity> partnerHomeEntityHttpResult) {
                        hideWaitingDialog();
                        // The screen shows the server's message and closes on any response that
                        // arrives, whatever that message says. Only a transport or parsing error
                        // keeps the user here.
                        Toast.makeText(MannerAuditActivity.this, partnerHomeEntityHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 城市选择
     */
    private void chooseDistrict() {

        // A new sheet is built on each tap, so no picker state is carried between openings.
        BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        CityPickerLayout pickerLayoutAddress = (CityPickerLayout) viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are copied only on confirm; cancelling leaves the earlier ids and text
                // in place.
                provinceid = pickerLayoutAddress.getProvinceId();
                cityid = pickerLayoutAddress.getCityId();
                areaid = pickerLayoutAddress.getDistrictId();
                // The shown text joins the three names with "-", the same form the "city" field
                // then sends.
                mannerAuditCity.setText(pickerLayoutAddress.getProvince() + "-" + pickerLayoutAddress.getCity() + "-" + pickerLayoutAddress.getDistrict());
                dialogAddress.dismiss();
            }
        });
        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddress.dismiss();
            }
        });

        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    /**
     * 房间数量，类型，等级
     */
    private void chooseHouse() {

        // Built the same way as the region sheet, but it fills num, unit and renovation instead of
        // the region ids.
        BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_house, null);
        HousePickerLayout housePickerLayout = (HousePickerLayout) viewAddress.findViewById(R.id.house_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's three columns are read through getProvince, getCity and
                // getDistrict. For example, choosing 3, 间 and 简装 gives num "3", unit "1",
                // renovation "2" and the text "3-间-简装".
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
                    // Any text other than 毛坯 or 简装 is stored as "3".
                    renovation = "3";
                }
                mannerAuditHouse.setText(housePickerLayout.getProvince() + "-" + housePickerLayout.getCity() + "-" + housePickerLayout.getDistrict());
                dialogAddress.dismiss();
            }
        });
        cancelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddress.dismiss();
            }
        });
        dialogAddress.setContentView(viewAddress);
        dialogAddress.show();
    }

    public void getApplicationRecordDetail() {
        // The detail is looked up by the "rentno" extra. On error only a toast is shown, so data
        // stays null and the button keeps doing nothing.
        ServiceFactory.getMainIns().getApplicationRecordDetail(getIntent().getStringExtra("rentno"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MannerAuditEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MannerAuditActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<MannerAuditEntity> listHttpResult) {
                        // Clearing first means a repeated load replaces the grid instead of
                        // appending a second copy of the server images.
                        selectMedia.clear();
                        List<String> images = listHttpResult.getData().getImages();
                        for (int i = 0; i < images.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            // Each tile's path is the server URL, which is also the key the
                            // download thread later uses in mCarFiles.
                            localMedia.setPath(images.get(i));
                            selectMedia.add(localMedia);
                        }

                        // 下载已上传的图片，重新提交时一并上传
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // images is captured by the thread, so it walks the same list that
                                // filled the grid even if later picks replace selectMedia.
                                for (int i = 0; i < images.size(); i++) {
                                    // Future.get() blocks until the download finishes, so this
                                    // loop runs on its own thread. A failed download is skipped,
                                    // so its image has no file. Each file is put on the main
                                    // thread, where picks and deletes change the map too.
                                    String url = images.get(i);
                                    // Glide downloads the image into its cache and hands back a
                                    // Future of the cached file; 500 by 500 is the requested size.
                                    Future<File> fileFutureTarget = Glide.with(MannerAuditActivity.this).load(images.get(i)).downloadOnly(500, 500);
                                    Log.e("ass",images.get(i));
                                    try {
                                        File file = fileFutureTarget.get();
                                        // mCarFiles is an ArrayMap, which is not thread-safe, so
                                        // the put is posted to the main thread. There it cannot
                                        // interleave with picker results or deletes.
                                        runOnUiThread(() -> mCarFiles.put(url, file));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                        // The list was cleared and refilled in place, but setList is called again
                        // in case the picker had pointed selectMedia at another list.
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                        // data is set only after the grid is filled. Until this line, the button
                        // and picker taps still see null.
                        data = listHttpResult.getData();
                        mannerThreeFitment_id = data.getShopid();
                        provinceid = data.getProvinceid();
                        areaid = data.getAreaid();
                        cityid = data.getCityid();
                        mannerAuditName.setText(data.getRealname());
                        mannerAuditPhone.setText(data.getPhone());
                        mannerAuditNo.setText(data.getIdentity());
                        mannerAuditCity.setText(data.getCity());
                        mannerAuditAddress.setText(data.getAddress());
                        mannerAuditReviewPoint.setText(data.getShop_name());
                        mannerThreeFitment_id = data.getShopid();

                        // A resubmission sends the stored house unless the house picker changes
                        // it. The locals below only build the display text.
                        num = data.getNum();
                        // The fields are named through MannerAuditActivity.this because the locals
                        // on the next lines share their names and would otherwise hide them.
                        MannerAuditActivity.this.unit = data.getUnit();
                        MannerAuditActivity.this.renovation = data.getRenovation();
                        // Only "1" maps to 间 and only "1" and "2" map to 毛坯 and 简装; anything else
                        // reads as 套 or 精装. For example, num "2", unit "1" and renovation "2" show
                        // "2-间-简装".
                        String unit = "1".equals(data.getUnit())?"间":"套";
                        String renovation = "1".equals(data.getRenovation())?"毛坯":"2".equals(data.getRenovation())?"简装":"精装";

                        mannerAuditHouse.setText(data.getNum() + "-" + unit + "-" + renovation);

                        String partnerType;
                        // Any partner type other than "1" or "2" is shown as the third option.
                        if ("1".equals(data.getPartner_type())) {
                            partnerType = "您已选择方式一";
                        } else if("2".equals(data.getPartner_type())){
                            partnerType = "您已选择方式二";
                            // The fitment card with the renovation name is made visible only for
                            // type "2"; other types leave it as the layout sets it.
                            cdFitment.setVisibility(View.VISIBLE);
                            fitmentTv.setText(data.getRenovation_name());
                        }else{
                            partnerType = "您已选择方式三";
                        }
                        mannerType.setText(partnerType);
                        mannerOneTv.setText(data.getPartner());
                        // The status chooses the result banner, the button text and which inputs
                        // stay editable. What a button tap does is decided in initView from the
                        // same status.
                        if("1".equals(data.getStatus())){
                            // 资料审核中
                            resultLayout.setVisibility(View.GONE);
                            mannerOneBtn.setText("资料审核中...");
                            mannerOneBtn.setBackgroundResource(R.color.button_text_disable);
                            // The address cannot be focused by touch here, and a disabled
                            // review-point view fires no clicks, so both stay fixed while under
                            // review.
                            mannerAuditAddress.setFocusableInTouchMode(false);
                            mannerAuditReviewPoint.setEnabled(false);

                        }else if("2".equals(data.getStatus())){
                            // 审核通过
                            resultLayout.setVisibility(View.VISIBLE);
                            resultImg.setImageResource(R.drawable.image_pass);
                            resultTitle.setText("审核通过");
                            resultTitle.setTextColor(getResources().getColor(R.color.color_48c4fe));
                            mannerOneBtn.setText("加入我们");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            resultContext.setText(data.getAudit_desp());
                            mannerAuditAddress.setFocusableInTouchMode(false);
                            mannerAuditReviewPoint.setEnabled(false);
                        }else if("3".equals(data.getStatus())){
                            // 审核不通过
                            resultLayout.setVisibility(View.VISIBLE);
                            resultImg.setImageResource(R.drawable.image_not_pass);
                            resultTitle.setText("审核不通过");
                            resultTitle.setTextColor(getResources().getColor(R.color.color_ff8b3b));
                            mannerOneBtn.setText("重新提交");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            resultContext.setText("不通过原因：" + data.getAudit_desp());

                        }else{
                            // 审核驳回
                            resultLayout.setVisibility(View.VISIBLE);
                            resultImg.setImageResource(R.drawable.image_reject);
                            resultTitle.setText("审核驳回，请重新填写信息进行审核");
                            resultTitle.setTextColor(getResources().getColor(R.color.color_ff0000));
                            mannerOneBtn.setText("重新申请");
                            mannerOneBtn.setBackgroundResource(R.drawable.button_bg);
                            resultContext.setText("驳回原因：" + data.getAudit_desp());
                            mannerAuditAddress.setFocusableInTouchMode(false);
                            mannerAuditReviewPoint.setEnabled(false);
                        }
                    }
                });
    }

    /**
     * 选择图片成功后的处理
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list replaces selectMedia outright. Because the picker was opened with
            // the current selection, earlier server images and picks come back in it.
            selectMedia = resultList;

            if (selectMedia != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    // 网络图片（以 h 开头）不加入本地文件列表
                    if(!resultList.get(i).getPath().subSequence(0,1).equals("h")){
                        File file = new File(resultList.get(i).getPath());
                        // The picker hands back earlier picks too; their path keeps its one file.
                        mCarFiles.put(resultList.get(i).getPath(), file);
                    }
                }
                // The adapter still holds the old list object, so the new one must be handed over
                // before the refresh.
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // This single-image result is appended to the current list instead of replacing it.
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }


    };

    /**
     * 包装表单字段和图片
     */
    private MultipartBody.Part createMultiPart(String key, Object value) {
        MultipartBody.Part part = null;
        // A String value becomes a plain text field. Any other value must be a File, since it is
        // cast without a check.
        if (value instanceof String) {
            String s = (String) value;
            part = MultipartBody.Part.createFormData(key, s);
        } else {
            File file = (File) value;
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        }
        return part;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any returning screen that sends an Intent sets the review
        // point. The review-point screen is the only one started for a result here.
        if (data != null) {
            // The returned "immediate_family_id" becomes the "shopid" sent on the next submission.
            mannerThreeFitment_id = data.getExtras().getString("immediate_family_id");
            mannerAuditReviewPoint.setText(data.getExtras().getString("immediate_family_name"));
        }
    }
}
