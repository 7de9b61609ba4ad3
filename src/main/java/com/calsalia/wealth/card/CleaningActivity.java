/*
 * Collects a cleaner applicant's name, phone, ID number, two ID-card photos, a region and a review
 * location, checks them, and posts them as one multipart request. onCreate binds views first,
 * because initView reads them. initView then prefills and locks fields from SharedHelper when the
 * stored version is "2", wires two photo pickers that share resultCallback through flag, and
 * starts getCleanerInfo. That response, chooseDistrict and onActivityResult all write the region
 * and shop ids, so whichever runs last wins. isChecked gates updateCleaner, which turns the fields
 * and the paths held in cardfront and cardback into request parts.
 */
package com.calsalia.wealth.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.Utils.Utils;
import com.calsalia.WebActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.CallPopup;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.wealth.entity.Cleaning;
import com.calsalia.wealth.entity.Review;
import com.calsalia.widget.CityPickerLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener only for the four views registered in viewChangeListener; the other
 * views get anonymous listeners in initView.
 */
public class CleaningActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cleaning_address_tv)
    TextView cleaningAddressTv;
    @BindView(R.id.cleaning_address_linear)
    LinearLayout cleaningAddressLinear;
    @BindView(R.id.cleaning_confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.cleaning_name)
    ClearAbleEditText mName;
    @BindView(R.id.cleaning_phone)
    ClearAbleEditText mPhone;
    @BindView(R.id.cleaning_check_address)
    TextView cleaningCheckAddress;
    @BindView(R.id.cleaning_check_linear)
    LinearLayout cleaningCheckLinear;
    @BindView(R.id.clean_linear)
    LinearLayout cleanLinear;
    @BindView(R.id.cleaning_explain)
    TextView cleaningExplain;
    @BindView(R.id.cleaning_explain_im)
    ImageView cleaningExplainIm;
    @BindView(R.id.cleaning_idCardno)
    ClearAbleEditText cleaningIdCardno;
    @BindView(R.id.card_positive)
    ImageView cardPositive;
    @BindView(R.id.card_instead)
    ImageView cardInstead;
    /**
     * Stays null until getCleanerInfo's onNext runs, so the tvCleaning click does nothing before
     * the server answers.
     */
    Cleaning data_Cleaning;
    @BindView(R.id.tv_cleaning)
    TextView tvCleaning;
    /**
     * Filled only by chooseDistrict's confirm button and used only to build the address label.
     */
    private String provinceName, districtName, cityName;
    /**
     * Sent by updateCleaner as provinceid, cityid, areaid and shopid; written by the
     * getCleanerInfo response, chooseDistrict and onActivityResult.
     */
    private String provinceId, districtId, cityId, reviewId;
    private Review mReview;
    /**
     * Reused across submissions and cleared at the start of updateCleaner.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Local file path of the front photo; an empty string means no photo, which isChecked rejects.
     */
    private String cardfront = "";
    private String cardback = "";
    /**
     * Limits the picker to a single image, so the callback's list holds one entry.
     */
    private int maxSelectNum = 1;
    /**
     * Tells resultCallback which image the picked photo is for: 1 means front, any other value
     * means back; set just before the picker opens.
     */
    private int flag = 0;

    /**
     * Request code for ReviewActivity, matched in onActivityResult.
     */
    private static final int REVIEW = 101;
    private static final int CARD_POSITIVE = 1;
    private static final int CARD_INSTEAD = 2;
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The loop keeps only the last item's path. With one selectable image this is the
            // chosen photo; an empty list leaves "" stored, and isChecked later reports the
            // missing photo.
            String path = "";
            for (int i = 0; i < resultList.size(); i++) {
                LocalMedia localmedia = resultList.get(i);
                // Takes the compressed file when the picker produced one, since both pickers
                // request compression.
                if (localmedia.isCompressed()) {
                    path = localmedia.getCompressPath();
                } else {
                    path = localmedia.getPath();
                }

            }

            // For example, after tapping cardPositive flag is 1, so the photo shows in
            // cardPositive and its path goes to cardfront; after cardInstead flag is 2 and the
            // else branch fills cardback.
            if (flag == 1) {
                // Skipping both Glide caches makes it decode the picked file anew instead of
                // reusing a cached bitmap for that path.
                Glide.with(CleaningActivity.this).load(path)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cardPositive);

                // This path is what updateCleaner uploads.
                cardfront = path;
            } else {
                Glide.with(CleaningActivity.this).load(path)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cardInstead);

                cardback = path;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning);
        // Must run before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        viewChangeListener();
        initExplain();

    }

    private void initView() {
        tvCleaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data_Cleaning == null) return;
                Intent intent = new Intent(CleaningActivity.this,WebActivity.class);
                intent.putExtra("title","了解保洁");
                intent.putExtra("Url",data_Cleaning.getCleanerh5());
                startActivity(intent);
            }
        });
        final SharedHelper sharedHelper = new SharedHelper();
        // When the stored version is "2", the form is filled from the saved profile, and the name,
        // ID number and photos are locked afterwards.
        if ("2".equals(sharedHelper.getSharedVersion())) {
            mName.setText(sharedHelper.getSharedRealname());
            cleaningIdCardno.setText(sharedHelper.getSharedIdcardno());
            mPhone.setText(sharedHelper.getSharedUserTel());

            // On a failed load the placeholder drawable is shown instead.
            Glide.with(mContext)
                    .load(sharedHelper.getSharedCardfront())
                    .error(R.drawable.image_order_list)
                    .into(cardPositive);

            Glide.with(mContext)
                    .load(sharedHelper.getSharedCardback())
                    .error(R.drawable.image_order_list)
                    .into(cardInstead);


            // Future.get blocks until Glide finishes downloading, so it runs on a worker thread.
            // The cached file's path becomes cardfront so the upload can send a real File. On
            // failure the trace is printed and cardfront stays empty, so isChecked blocks
            // submission.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future<File> futureTarget = Glide.with(CleaningActivity.this)
                            .load(sharedHelper.getSharedCardfront())
                            .downloadOnly(500, 500);
                    try {
                        File imageFile = futureTarget.get();
                        cardfront = imageFile.getPath();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future<File> futureTarget = Glide.with(CleaningActivity.this)
                            .load(sharedHelper.getSharedCardback())
                            .downloadOnly(500, 500);
                    try {
                        File imageFile = futureTarget.get();
                        cardback = imageFile.getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Non-focusable edit texts cannot be typed into, and disabled image views do not
            // deliver clicks, so the picker listeners set below never fire in this mode.
            mName.setFocusable(false);
            cleaningIdCardno.setFocusable(false);
            cardPositive.setEnabled(false);
            cardInstead.setEnabled(false);
        }

        cardPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before opening the picker because resultCallback reads flag to choose a
                // target.
                flag = 1;
                FunctionOptions options = new FunctionOptions.Builder()
                        .setCompress(true)//是否压缩
                        .setEnablePixelCompress(true)//是否压缩像素
                        .setEnableQualityCompress(true)//是否压缩质量
                        .setMaxSelectNum(maxSelectNum)
                        .setCompressFlag(1)
                        .setMaxB(100 * 1024)//压缩后的大小
                        .create();

                PictureConfig.getInstance().init(options).openPhoto(CleaningActivity.this, resultCallback);
            }
        });

        cardInstead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = 2;
                FunctionOptions options = new FunctionOptions.Builder()
                        .setCompress(true)//是否压缩
                        .setEnablePixelCompress(true)//是否压缩像素
                        .setEnableQualityCompress(true)//是否压缩质量
                        .setMaxSelectNum(maxSelectNum)
                        .setCompressFlag(1)
                        .setMaxB(100 * 1024)//压缩后的大小
                        .create();

                PictureConfig.getInstance().init(options).openPhoto(CleaningActivity.this, resultCallback);
            }
        });
        // Runs after any prefill; its response overwrites the region and shop ids.
        getCleanerInfo();
    }

    private void viewChangeListener() {
        cleanLinear.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        cleaningAddressLinear.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        cleaningCheckLinear.setOnClickListener(this);
        cleaningExplainIm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleaning_address_linear:
                //  选择添加地址
                chooseDistrict();

                break;
            case R.id.cleaning_check_linear:
                Intent intent1 = new Intent(mContext, ReviewActivity.class);
                startActivityForResult(intent1, REVIEW);
                break;
            case R.id.cleaning_explain_im:
                // Flips the selected state that initExplain set to true.
                if (cleaningExplainIm.isSelected()) {
                    cleaningExplainIm.setSelected(false);
                } else {
                    cleaningExplainIm.setSelected(true);
                }
                break;
            case R.id.cleaning_confirm_btn:
                // isChecked shows a toast for the first failing field; updateCleaner re-reads
                // every view itself.
                if (isChecked()) {
                    String phone = mPhone.getText().toString();
                    String name = mName.getText().toString();
                    updateCleaner();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the previous review choice untouched.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REVIEW:
                    // ReviewActivity is expected to return a Serializable Review under the key
                    // "data"; its name is shown and its id becomes shopid.
                    mReview = (Review) data.getSerializableExtra("data");
                    cleaningCheckAddress.setText(mReview.getName());
                    reviewId = mReview.getId();
                    break;

            }
        }
    }

    /**
     * The picker values are copied only when confirm is tapped; cancel dismisses and keeps the
     * previous selection.
     */
    private void chooseDistrict() {
        final BottomSheetDialog dialogAddress = new BottomSheetDialog(this);
        View viewAddress = LayoutInflater.from(this).inflate(R.layout.sheet_pick_city, null);
        final CityPickerLayout pickerLayoutAddress = (CityPickerLayout) viewAddress.findViewById(R.id.city_picker);
        TextView confirmAddress = (TextView) viewAddress.findViewById(R.id.confirm);
        TextView cancelAddress = (TextView) viewAddress.findViewById(R.id.cancel);
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityName = pickerLayoutAddress.getCity();
                provinceName = pickerLayoutAddress.getProvince();
                districtName = pickerLayoutAddress.getDistrict();
                provinceId = pickerLayoutAddress.getProvinceId();
                cityId = pickerLayoutAddress.getCityId();
                districtId = pickerLayoutAddress.getDistrictId();

                // Builds a label such as "A-B-C" from province, city and district. Replacing the
                // placeholder text is what lets isChecked accept the address.
                cleaningAddressTv.setText(provinceName + "-" + cityName + "-" + districtName);
                Log.e("cleaning", provinceId + cityId + districtId);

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

    /**
     * The checks run in order and stop at the first failure, each with its own toast. The two
     * address checks compare the label with its placeholder text, so a label set by
     * chooseDistrict, onActivityResult or getCleanerInfo passes.
     */
    private boolean isChecked() {
        if (TextUtils.isEmpty(mName.getText().toString())) {
            ToastUtils.showToast("真实姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(mPhone.getText().toString())) {
            ToastUtils.showToast("手机号不能为空");
            return false;
        } else if (!Utils.isPhoneNumber(mPhone.getText().toString())) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        } else if (cleaningAddressTv.getText().toString().equals("请选择房屋地址")) {
            ToastUtils.showToast("请选择房屋地址");
            return false;
        } else if (cleaningCheckAddress.getText().toString().equals("请选择审核地点")) {
            ToastUtils.showToast("请选择审核地点");
            return false;
        } else if (TextUtils.isEmpty(cleaningIdCardno.getText().toString())) {
            ToastUtils.showToast("请输入身份证号");
            return false;
        } else if (TextUtils.isEmpty(cardfront)) {
            ToastUtils.showToast("请输入身份正面照");
            return false;
        } else if (TextUtils.isEmpty(cardback)) {
            ToastUtils.showToast("请输入身份证反面照");
            return false;
        }
        return true;
    }

    private void updateCleaner() {
        showWaitingDialog("正在提交...");
        // Each entry becomes a plain text part through createMultiPart's String branch.
        Map<String, String> mMap = new ArrayMap<>();
        mMap.put("phone", mPhone.getText().toString());
        mMap.put("idcardno", cleaningIdCardno.getText().toString());
        mMap.put("realname", mName.getText().toString());
        mMap.put("provinceid", provinceId);
        mMap.put("cityid", cityId);
        mMap.put("areaid", districtId);
        mMap.put("shopid", reviewId);
        // Cleared so a retry after a failed submit does not resend the earlier attempt's parts.
        listPart.clear();

        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }

        listPart.add(createMultiPart("cardfront", new File(cardfront)));
        listPart.add(createMultiPart("cardback", new File(cardback)));

        // The network call runs on the IO scheduler, and the callbacks run on the main thread,
        // where they touch views.
        ServiceFactory.getMainIns().updateCleaner(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog closes and the activity stays open, so the user can
                        // submit again.
                        Toast.makeText(CleaningActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        hideWaitingDialog();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // On success the activity finishes.
                        Toast.makeText(CleaningActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        hideWaitingDialog();
                        finish();
                    }
                });
    }

    //保洁协议
    private void initExplain() {
        cleaningExplainIm.setSelected(true);
        String string = "　　我同意《保洁协议》及保洁服务的相关规则，违背将会得到相应的处分。提交后审核时间1~3天如有疑问请联系客服";
        // The first span covers indices 5 to 10: after two full-width spaces and three characters
        // it spans the bracketed agreement title. The second span covers the last four characters,
        // the customer-service phrase.
        SpannableString spannableString = new SpannableString(string);

        //可点击的文字
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the same "title" and "Url" extras as the tvCleaning link.
                Intent intent = new Intent(CleaningActivity.this, WebActivity.class);
                intent.putExtra("Url", "http://cleaning-app.example/Public/h5/clean_contract.html");//保洁协议地址
                intent.putExtra("title", "保洁协议");
                startActivity(intent);

            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //可点击的文字
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Shows the call popup centred over cleaningExplain.
                PopupWindow window = new CallPopup(CleaningActivity.this, "联系客服", "000-0000-0000");//客服号
                window.showAtLocation(cleaningExplain, Gravity.CENTER, 0, 0);
            }
        }, string.length() - 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        cleaningExplain.setMovementMethod(LinkMovementMethod.getInstance());
        cleaningExplain.setText(spannableString);
    }

    private MultipartBody.Part createMultiPart(String paramName, Object file) {
        MultipartBody.Part body;

        if (file instanceof String) {
            String data = (String) file;
            body = MultipartBody.Part.createFormData(paramName, data);
        } else {
            File data = (File) file;
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), data);
            body = MultipartBody.Part.createFormData(paramName, data.getName(), requestFile);
        }

        return body;
    }

    /**
     * Kept so onDestroy can cancel the info request.
     */
    private Subscription cleanerSubscription;

    private void getCleanerInfo() {
        cleanerSubscription = ServiceFactory.getMainIns().getCleanerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Cleaning>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<Cleaning> data) {
                        // Overwrites the ids with the server's values whenever the response
                        // arrives.
                        data_Cleaning = data.getData();
                        provinceId = data_Cleaning.getProvinceid();
                        cityId = data_Cleaning.getCityid();
                        districtId = data_Cleaning.getAreaid();
                        reviewId = data_Cleaning.getShopid();
                        // The address label is replaced only when a province is present; otherwise
                        // the placeholder stays and isChecked requires choosing a region.
                        if (!TextUtils.isEmpty(data_Cleaning.getProvince())) {
                            cleaningAddressTv.setText(data_Cleaning.getProvince() + "-" + data_Cleaning.getCity() + "-" + data_Cleaning.getArea());

                        }
                        // The shop name is shown only when a shop id exists, which lets the
                        // review-location check pass.
                        if (!TextUtils.isEmpty(data_Cleaning.getShopid())) {
                            cleaningCheckAddress.setText(data_Cleaning.getShopname());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops onNext from touching views after the activity
        // is gone.
        if (cleanerSubscription != null) {
            cleanerSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
