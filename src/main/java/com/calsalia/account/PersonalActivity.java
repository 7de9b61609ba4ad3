/*
 * Edits the signed-in member's profile: on creation it loads the member's details into the form,
 * then each change to avatar, nickname, sex or birthday is sent to the server as a multipart
 * update. Avatar images come from the picture selector callback, or from a camera or gallery
 * result that UCrop crops first; the chosen file is queued in listPart as a headpic part. Text
 * fields collect in mFiledMap, which updateMemberInfo turns into parts alongside the queued files.
 * Nickname and referrer are edited in separate screens started for a result and read back in
 * onActivityResult. Camera access goes through MPermissions with REQUEST_CODE_CAMERA.
 */
package com.calsalia.account;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.Utils.CommonUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.account.entity.UserInfo;
import com.calsalia.account.view.CustomDatePicker;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.widget.EditItemActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.UCrop;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult routes returned data by matching
     * PERSONAL_NAME and PERSONAL_REFERRER, along with REQUEST_CAMERA, REQUEST_GALLERY and
     * UCrop.REQUEST_CROP.
     */
    private static final int PERSONAL_NAME = 1;
    private static final int PERSONAL_HEARD = 803;
    private static final int PERSONAL_POSITIVER = 804;
    private static final int PERSONAL_NEGATIVE = 805;
    private static final int PERSONAL_REFERRER = 806;
    @BindView(R.id.personal_toolbar)
    IcelandToolbar personalToolbar;
    @BindView(R.id.personal_header_circle)
    CircleImageView personalHeaderCircle;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.sex_male_radioButton)
    RadioButton sexMaleRadioButton;
    @BindView(R.id.sex_female_radioButton)
    RadioButton sexFemaleRadioButton;
    @BindView(R.id.personal_sex_group)
    RadioGroup personalSexGroup;
    @BindView(R.id.personal_birthday)
    TextView personalBirthday;
    @BindView(R.id.personal_recommend_textView)
    TextView personalPhone;
    @BindView(R.id.referrer_layout)
    LinearLayout referrerLayout;
    /**
     * Keys of the text fields that updateMemberInfo sends as multipart form fields.
     */
    private static final String NICKNAME = "nickname";
    private static final String BIRTHDAY = "birthday";
    private static final String PERSONAL_SEX = "sex";
    private static final String TYPE = "type";
    private File mHeadImage;
    private File mCardFrontImage;
    private File mCardBackImage;
    private BottomSheetDialog sheetDialog;
    private static final int REQUEST_CAMERA = 801;
    private static final int REQUEST_GALLERY = 802;
    private int mNowPosition = -1;
    /**
     * Must stay 5, because the permission proxy switches on that literal value.
     */
    private final int REQUEST_CODE_CAMERA = 5;
    /**
     * Fixed once per activity instance, so the camera writes to the same URI that the
     * REQUEST_CAMERA result later crops.
     */
    private Uri mTakeUri = CommonUtils.getOutputMediaFileUri();
    /**
     * Birthday picker date with a 1-based month; the defaults match the picker's start of year
     * 2000, month index 1, day 1, so confirming without scrolling gives "2000-2-1".
     */
    private int mYear = 2000;
    private int mMonth = 2;
    private int mDay = 1;
    /**
     * File parts waiting for the next update; updateMemberInfo drains this list on each call.
     */
    private List<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Text fields to send; entries are overwritten but never removed, so each update resends every
     * field changed earlier. After editing the nickname and then the birthday, the second request
     * carries both.
     */
    private Map<String, String> mFiledMap = new HashMap<>();
    /**
     * Passed to the picture selector as the current selection and replaced by the list its
     * callback returns.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Locale.setDefault is static, so this sets the process-wide default locale to the
        // configuration's locale.
        locale.setDefault(locale);
        // The load is asynchronous and its reply is delivered on the main thread after onCreate
        // returns, so the listeners set in initView are already registered when bindData runs.
        getMemberInfo();
        initView();
    }

    private void initView() {
        personalHeaderCircle.setOnClickListener(this);
        personalBirthday.setOnClickListener(this);
        referrerLayout.setOnClickListener(this);
        personalName.setOnClickListener(this);
        // Sex is sent as "1" for male and "2" for female as soon as the selection changes. This
        // also fires when bindData's check() changes the selection to the loaded value, so a load
        // reply can trigger an update.
        personalSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.sex_male_radioButton) {
                    sexMaleRadioButton.isChecked();
                    mFiledMap.put(PERSONAL_SEX, "1");
                    updateMemberInfo();
                } else if (checkedId == R.id.sex_female_radioButton) {
                    sexFemaleRadioButton.isChecked();
                    mFiledMap.put(PERSONAL_SEX, "2");
                    updateMemberInfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker allows one selection with compression on; its results arrive in
            // resultCallback, not in onActivityResult.
            case R.id.personal_header_circle:
                //选择头像
                FunctionOptions options = new FunctionOptions
                        .Builder()
                        .setCompress(true)
                        .setEnablePixelCompress(true)
                        .setEnableQualityCompress(true)
                        .setMaxSelectNum(1)
                        .setCompressFlag(1)
                        .setMaxB(100 * 1024)
                        .setSelectMedia(selectMedia)
                        .create();
                PictureConfig.getInstance().init(options).openPhoto(PersonalActivity.this, resultCallback);
                break;
            case R.id.personal_name:
                //更改昵称
                Intent intentName = new Intent(PersonalActivity.this, EditItemActivity.class);
                // The current text is passed under "data", including the placeholder when no
                // nickname is set, and the edited value comes back under the same key with
                // PERSONAL_NAME.
                intentName.putExtra("data", personalName.getText().toString());
                startActivityForResult(intentName, PERSONAL_NAME);
                break;
            case R.id.personal_birthday:
                //选择生日日期
                final BottomSheetDialog dialog = new BottomSheetDialog(PersonalActivity.this);
                View view = LayoutInflater.from(PersonalActivity.this).inflate(R.layout.date_picker, null);
                CustomDatePicker datePicker = (CustomDatePicker) view.findViewById(R.id.datePicker);
                datePicker.setDividerColor(ContextCompat.getColor(PersonalActivity.this, R.color.colorPrimary));
                datePicker.setPickerMargin(40);
                TextView confirm = (TextView) view.findViewById(R.id.confirm);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder date = new StringBuilder();
                        // Month and day are not zero-padded: 5 March 1990 becomes "1990-3-5".
                        date.append(mYear).append("-").append(mMonth).append("-").append(mDay);
                        personalBirthday.setText(date);
                        mFiledMap.put(BIRTHDAY, date.toString());
                        updateMemberInfo();
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Picker months are 0-based, hence monthOfYear + 1 below; the 1 passed to init
                // means February.
                datePicker.init(2000, 1, 1, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear + 1;
                        mDay = dayOfMonth;
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                break;
            case R.id.referrer_layout:
                // The referrer screen returns the saved phone under "data" with PERSONAL_REFERRER.
                Intent intent = new Intent(PersonalActivity.this, ReferrerActivity.class);
                startActivityForResult(intent, PERSONAL_REFERRER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, crop results included.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera wrote its image to mTakeUri, so that URI is cropped rather than
                    // anything in the returned intent.
                    startCropActivity(mTakeUri);
                    break;
                case REQUEST_GALLERY:
                    // A gallery result carries the chosen image as the intent's data URI.
                    Uri uri = data.getData();
                    startCropActivity(uri);
                    break;
                case PERSONAL_NAME:
                    String nickName = data.getStringExtra("data");
                    personalName.setText(nickName);
                    // Stored in the map, so this update and every later one carry the nickname.
                    mFiledMap.put(NICKNAME, nickName);
                    updateMemberInfo();
                    break;
                case PERSONAL_REFERRER:
                    String phone = data.getStringExtra("data");
                    // Only displayed here; ReferrerActivity already submitted the phone through
                    // its own request.
                    personalPhone.setText(phone);
                    break;
                case UCrop.REQUEST_CROP:
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = UCrop.getOutput(data);
                        // The crop output is turned into a file path and queued as a headpic part,
                        // then sent together with any stored text fields.
                        File file = new File(getRealPathFromURI(resultUri));
                        listPart.add(createMultiPart("headpic", file));
                        updateMemberInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @PermissionGrant(REQUEST_CODE_CAMERA)
    public void requestCameraSuccess() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture writes its image to mTakeUri, and the result returns as REQUEST_CAMERA.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakeUri);
        startActivityForResult(takeIntent, REQUEST_CAMERA);
        sheetDialog.dismiss();
    }

    @PermissionDenied(REQUEST_CODE_CAMERA)
    public void requestCameraFailed() {
        sheetDialog.dismiss();
        ConfirmPopup popup = new ConfirmPopup(this, "拍照需要您授予相机权限");
        popup.setConfirmListener(new ConfirmPopup.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming asks for the camera permission again, so the outcome returns through
                // the proxy to requestCameraSuccess or requestCameraFailed.
                MPermissions.requestPermissions(PersonalActivity.this, REQUEST_CODE_CAMERA, Manifest.permission.CAMERA);
            }
        });
        popup.showAtLocation(personalHeaderCircle, Gravity.CENTER, 0, 0);

    }

    /**
     * 调用裁剪的服务
     */
    private void startCropActivity(@NonNull Uri uri) {
        // The destination is always cacheDir/portrait.jpg, so each crop overwrites the previous
        // one. The output is square, at most 300 by 300 pixels, and returns to onActivityResult
        // under UCrop.REQUEST_CROP.
        String destinationFileName = "portrait";
        destinationFileName += ".jpg";

        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(PersonalActivity.this);
    }

    /**
     * Resolves a URI to a file path by reading the MediaStore DATA column from the first row. When
     * the resolver returns no cursor, the URI's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    /**
     * Receives picker results. For each image the compressed file is used when the image was
     * compressed, otherwise the original path.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            if (selectMedia != null) {
                // Each item gets its own part and its own update call; with the one-image limit
                // set in onClick, that is a single request.
                for (int i = 0; i < resultList.size(); i++) {
                    LocalMedia media = resultList.get(i);
                    if (media.isCompressed()) {
                        File file = new File(resultList.get(i).getCompressPath());
                        listPart.add(createMultiPart("headpic", file));
                        updateMemberInfo();
                    } else {
                        File file = new File(resultList.get(i).getPath());
                        listPart.add(createMultiPart("headpic", file));
                        updateMemberInfo();

                    }
                }
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            // The single-item callback only records the selection and sends nothing.
            selectMedia.add(media);
        }
    };

    /**
     * Fills the form from the loaded member. An empty nickname, birthday or referrer phone shows
     * placeholder text instead, and the avatar falls back to a bundled drawable when loading
     * fails.
     */
    private void bindData(MemberInfo userInfo) {
        Glide.with(this).load(userInfo.getHeadpic())
                .error(R.drawable.image_my_head_portrait)
                .into(personalHeaderCircle);
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            personalName.setText(userInfo.getNickname());
        } else {
            personalName.setText("姓名");
        }
        // Sex values other than "1" and "2" leave the radio group unchanged.
        if (userInfo.getSex().equals("1")) {
            personalSexGroup.check(R.id.sex_male_radioButton);
        } else if (userInfo.getSex().equals("2")) {
            personalSexGroup.check(R.id.sex_female_radioButton);
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            personalBirthday.setText(userInfo.getBirthday());
        } else {
            personalBirthday.setText("出生日期");
        }
        if (!TextUtils.isEmpty(userInfo.getPphone())) {
            personalPhone.setText(userInfo.getPphone());
        } else {
            personalPhone.setText("推荐人手机号");
        }
    }

    private MultipartBody.Part createMultiPart(String key, Object object) {
        MultipartBody.Part part;
        if (object instanceof String) {
            String value = (String) object;
            part = MultipartBody.Part.createFormData(key, value);
        } else {
            File file = (File) object;
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        }
        return part;
    }

    /**
     * Always adds type "1". Every field in mFiledMap is appended as a part before posting
     * listPart, which is then emptied for the next edit. A successful reply stores the headpic and
     * nickname in SharedHelper, also after the screen has closed, and refreshes the avatar.
     */
    private void updateMemberInfo() {
        mFiledMap.put(TYPE, "1");
        for (Map.Entry<String, String> entry : mFiledMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        // The copy is what gets sent, so clearing listPart right after cannot empty the request in
        // flight.
        List<MultipartBody.Part> parts = new ArrayList<>(listPart);
        listPart.clear();
        ServiceFactory.getMainIns().updateMemberInfo(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are shown as a toast. The queued parts were already cleared, so a
                // failed image is not sent again.
                Toast.makeText(PersonalActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                //更新SharedHelper中的数据
                new SharedHelper().putSharedUserHead(userInfoHttpResult.getData().getHeadpic());
                new SharedHelper().putSharedUserName(userInfoHttpResult.getData().getNickname());
                // Glide refuses a screen that has been closed, so the avatar is only shown here
                // while the screen stays open.
                if (!isFinishing()) {
                    Glide.with(PersonalActivity.this).load(userInfoHttpResult.getData().getHeadpic())
                            .into(personalHeaderCircle);
                }
            }
        });
    }

    /**
     * The form's load, dropped in onDestroy with nothing left to fill.
     */
    private Subscription memberInfoSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (memberInfoSubscription != null) {
            memberInfoSubscription.unsubscribe();
        }
    }

    private void getMemberInfo() {
        memberInfoSubscription = ServiceFactory.getMainIns().getMemberInfos().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<MemberInfo>>() {
            @Override
            public void onCompleted() {

            }

            // Load errors are ignored, and the form keeps its layout defaults.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                bindData(userInfoHttpResult.getData());
            }
        });
    }
}
