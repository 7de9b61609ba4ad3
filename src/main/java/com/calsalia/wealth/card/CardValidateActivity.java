/*
 * Collects a member's name, ID number and front and back card photos, and sends them to the server
 * as one multipart request. On create it fetches the stored member info, fills the fields, shows
 * the stored card images, downloads them as fallback upload parts, and locks or unlocks the form
 * by verification status. Tapping a card image sets `flag` to that side before opening a picker.
 * The picker callback, or the camera/gallery-to-crop path in onActivityResult, reads `flag` to
 * choose which preview and which part ("cardfront" or "cardback") to fill. Text watchers copy the
 * fields into mFiledMap, and confirm validates, then merges the map and the parts into the upload,
 * finishing with RESULT_OK on success.
 */
package com.calsalia.wealth.card;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.account.entity.UserInfo;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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

public class CardValidateActivity extends BaseActivity {
    @BindView(R.id.card_name)
    ClearAbleEditText cardName;
    @BindView(R.id.card_number)
    ClearAbleEditText cardNumber;
    @BindView(R.id.card_positive)
    ImageView cardPositive;
    @BindView(R.id.card_instead)
    ImageView cardInstead;
    @BindView(R.id.card_confirm_btn)
    TextView cardConfirmBtn;
    @BindView(R.id.positive_tv)
    TextView positiveTv;
    @BindView(R.id.instead_tv)
    TextView insteadTv;

    @BindView(R.id.card_linear)
    LinearLayout cardLinear;

    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;

    /**
     * Text form fields keyed by server field name ("realname", "idcardno", and "type" added at
     * submit); entries are only added or replaced, never removed, so a submit sends the last
     * non-empty text of each field.
     */
    private Map<String, String> mFiledMap = new HashMap<>();
    /**
     * One image part per side, keyed "cardfront" or "cardback". A photo pick replaces the side's
     * part; a stored-image download fills it only while the user has picked none.
     */
    private Map<String, MultipartBody.Part> listPart = new HashMap<>();
    /**
     * Request codes told apart in onActivityResult; both camera and gallery results lead on to the
     * crop screen.
     */
    private final static int REQUEST_CAMERA = 801;
    private final static int REQUEST_GALLERY = 802;
    /**
     * Passed to the camera as EXTRA_OUTPUT and kept here because onActivityResult reads the
     * captured image from this URI rather than from the result intent.
     */
    private Uri mCaptureFileUri;
    /**
     * Side the current pick is for: 0 before any tap, then CARD_POSITIVE or CARD_INSTEAD; set on
     * tap and read later by the result callbacks, so a tap on the other image before a result
     * arrives redirects that result.
     */
    private int flag = 0;
    private int maxSelectNum = 1;
    private int selectType = 1;
    private List<File> mCarFiles = new ArrayList<>();
    private File positiveFile;

    /**
     * These values also name the crop output file in startCropActivity.
     */
    private final static int CARD_POSITIVE = 1;
    private final static int CARD_INSTEAD = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_validate);
        ButterKnife.bind(this);
        // The request is asynchronous and its response is delivered on the main thread after
        // onCreate returns, so the watchers set up in initView already exist when bindData calls
        // setText, and the prefilled values reach mFiledMap.
        getMemberInfo();
        initView();
    }

    private void initView() {
        cardLinear.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        // throttleFirst drops taps within 2 seconds of the last accepted one, so a double tap
        // neither submits twice nor opens two pickers.
        RxView.clicks(cardConfirmBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (isChecked()) {
                updateData();
            }
        });
        RxView.clicks(cardPositive).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            flag = CARD_POSITIVE;
            // maxSelectNum is 1, so the picker returns a single image, with compression enabled.
            FunctionOptions options = new FunctionOptions.Builder()
                    .setCompress(true)
                    .setEnablePixelCompress(true)
                    .setEnableQualityCompress(true)
                    .setMaxSelectNum(maxSelectNum)
                    .setCompressFlag(1)
                    .setMaxB(102400)
                    .create();
            PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
        });
        RxView.clicks(cardInstead).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            flag = CARD_INSTEAD;
            FunctionOptions options = new FunctionOptions.Builder()
                    .setCompress(true)
                    .setEnablePixelCompress(true)
                    .setEnableQualityCompress(true)
                    .setMaxSelectNum(maxSelectNum)
                    .setCompressFlag(1)
                    .setMaxB(102400)
                    .create();
            PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
        });
        RxTextView.afterTextChangeEvents(cardName).subscribe(textViewAfterTextChangeEvent -> {
            // Empty text is skipped, so clearing a field keeps its previous value in mFiledMap;
            // isChecked blocks submit while either field is empty, so that value is not sent.
            if (textViewAfterTextChangeEvent.editable().length() > 0) {
                mFiledMap.put("realname", textViewAfterTextChangeEvent.editable().toString());
            }
        });
        RxTextView.afterTextChangeEvents(cardNumber).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() > 0) {
                mFiledMap.put("idcardno", textViewAfterTextChangeEvent.editable().toString());
            }
        });
    }

    /**
     * Prefers the compressed path when the picker compressed the image, else the original path.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            String realPath = "";
            // realPath ends as the last item's path; with one selection allowed that is the only
            // item.
            for (int i = 0; i < resultList.size(); i++) {
                LocalMedia media = resultList.get(i);
                if (media.isCompressed()) {
                    realPath = media.getCompressPath();
                } else {
                    realPath = media.getPath();
                }
            }
            // Any flag other than CARD_POSITIVE fills the back side, including 0.
            if (flag == CARD_POSITIVE) {
                Glide.with(CardValidateActivity.this)
                        .load(realPath)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cardPositive);
                listPart.put("cardfront", createMultiPart("cardfront", new File(realPath)));
            } else {
                Glide.with(CardValidateActivity.this)
                        .load(realPath)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cardInstead);
                listPart.put("cardback", createMultiPart("cardback", new File(realPath)));
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }
    };

    /**
     * Checks run in order: empty name, empty number, then Utils.CardNum on the number; only the
     * first failure is toasted, and true is returned only when all pass.
     */
    private boolean isChecked() {
        boolean isCheck = false;
        if (TextUtils.isEmpty(cardName.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(cardNumber.getText().toString())) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
        } else {
            if (!Utils.CardNum(cardNumber.getText().toString())) {
                Toast.makeText(this, "请输入有效的身份证号", Toast.LENGTH_LONG).show();
            } else {
                isCheck = true;
            }
        }
        return isCheck;
    }


    /**
     * Each sheet option dismisses the sheet before acting; the camera option creates and stores
     * the output URI before launching so the result can be found later.
     */
    private void pickPhoto() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.sheet_get_photo, null);
        dialog.setContentView(dialog_view);
        dialog.show();
        TextView camera = (TextView) dialog_view.findViewById(R.id.risk);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The camera writes its picture to mCaptureFileUri, which the REQUEST_CAMERA
                // branch of onActivityResult reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mCaptureFileUri = Utils.getOutputMediaFileUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });

        TextView gallery = (TextView) dialog_view.findViewById(R.id.agreement);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });

        TextView cancel = (TextView) dialog_view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * With no cursor the URI's own path is returned; otherwise the DATA column of the first row is
     * read and the cursor closed.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave `flag` and any earlier part as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                case REQUEST_GALLERY:
                    // The gallery returns its image in the intent data; the camera's is at the URI
                    // stored before launch.
                    final Uri uri = (requestCode == REQUEST_CAMERA) ? mCaptureFileUri : data.getData();
                    startCropActivity(uri);
                    break;
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    String realPath = getRealPathFromURI(resultUri);
                    // Both checks are independent; with `flag` 0 the crop result fills neither
                    // side. A filled side hides its placeholder text and replaces its upload part.
                    if (flag == CARD_POSITIVE) {
                        positiveTv.setVisibility(View.GONE);
                        Glide.with(this)
                                .load(realPath)
                                .centerCrop()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(cardPositive);
                        File file=new File(realPath);
                        listPart.put("cardfront", createMultiPart("cardfront", file));
                    }
                    if (flag == CARD_INSTEAD) {
                        insteadTv.setVisibility(View.GONE);
                        Glide.with(this)
                                .load(realPath)
                                .centerCrop()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(cardInstead);
                        File file=new File(realPath);
                        listPart.put("cardback", createMultiPart("cardback", file));
                    }
                    break;
            }
        }
    }

    /**
     * Example: `flag` 1 gives cache/image_1.jpg, so each side crops to its own file and cropping
     * the same side again overwrites it. The crop is square and at most 800×800 pixels.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = "image_";
        destinationFileName += flag + ".jpg";

        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(800, 800)
                .start(this);
    }


    //(创建表单参数：字符串或图片文件)
    private MultipartBody.Part createMultiPart(String key, Object value) {
        MultipartBody.Part body = null;
        if (value instanceof String) {
            body = MultipartBody.Part.createFormData(key, (String) value);
        } else {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), (File) value);
            body = MultipartBody.Part.createFormData(key, ((File) value).getName(), requestFile);
        }
        return body;
    }

    private void bindData(MemberInfo userInfo) {
        // setText here fires the watchers from initView, so the stored name and number enter
        // mFiledMap without the user typing.
        cardName.setText(userInfo.getRealname());
        cardNumber.setText(userInfo.getIdcardno());
        // future.get() blocks until the download finishes, so it runs on a separate thread rather
        // than the main one. The two downloads may finish in either order; each puts its part on
        // the main thread, where picks put theirs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // downloadOnly returns a Future of the cached file; if the load fails, get throws,
                // the exception is printed, and that side has no part until the user picks one.
                Future<File> future = Glide
                        .with(CardValidateActivity.this)
                        .load(userInfo.getCardfront())
                        .downloadOnly(500, 500);
                try {
                    File cacheFile = future.get();
                    runOnUiThread(() -> {
                        // Checked on the main thread, where picks also write, so a photo picked
                        // while the download ran is kept.
                        if (!listPart.containsKey("cardfront")) {
                            listPart.put("cardfront", createMultiPart("cardfront", cacheFile));
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Future<File> future = Glide
                        .with(CardValidateActivity.this)
                        .load(userInfo.getCardback())
                        .downloadOnly(500, 500);
                try {
                    File cacheFile = future.get();
                    runOnUiThread(() -> {
                        if (!listPart.containsKey("cardback")) {
                            listPart.put("cardback", createMultiPart("cardback", cacheFile));
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }).start();

        // These load the same URLs for display, falling back to a side-specific drawable on error.
        Glide.with(this)
                .load(userInfo.getCardfront())
                .error(R.drawable.image_my_cleaning_id_positive)
                .into(cardPositive);
        Glide.with(this)
                .load(userInfo.getCardback())
                .error(R.drawable.image_my_cleaning_id_opposite)
                .into(cardInstead);

        // Status 1 or 2 locks the form, 3 unlocks it, and any other number leaves the views as
        // they are; a non-numeric status makes parseInt throw NumberFormatException.
        int status = Integer.parseInt(userInfo.getVerstatus());
        switch (status) {
            case 1:
                setViewEnable(false);
                break;
            case 2:
                setViewEnable(false);
                break;
            case 3:
                setViewEnable(true);
                break;
        }
    }

    //view状态设置  true为可编辑状态  false为不可编辑状态
    private void setViewEnable(boolean flag) {
        // The parameter shadows the field `flag`, which this method never touches. Disabled image
        // views do not deliver clicks, so a locked form cannot open the picker.
        if (flag) {
            cardConfirmBtn.setVisibility(View.VISIBLE);

            cardName.setEnabled(true);
            cardNumber.setEnabled(true);

            cardInstead.setEnabled(true);
            cardPositive.setEnabled(true);
        } else {
            cardConfirmBtn.setVisibility(View.GONE);

            cardName.setEnabled(false);
            cardNumber.setEnabled(false);

            cardInstead.setEnabled(false);
            cardPositive.setEnabled(false);

            cardName.setCursorVisible(false);
        }
    }


    private void getMemberInfo() {
        // The waiting dialog is hidden on every terminal event; on error only the message is
        // toasted and the form stays unfilled.
        showWaitingDialog("加载中...");
        ServiceFactory.getMainIns()
                .getMemberInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<MemberInfo>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(CardValidateActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                        hideWaitingDialog();
                        bindData(userInfoHttpResult.getData());
                    }
                });
    }

    private void updateData() {
        // Adds the fixed "type" field, then appends every text field as a part after the image
        // parts, in a new list, so that a retry does not send the text fields twice.
        mFiledMap.put("type", "2");
        List<MultipartBody.Part> parts = new ArrayList<>(listPart.values());
        for (Map.Entry<String, String> entry : mFiledMap.entrySet()) {
            parts.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        showWaitingDialog("加载中...");
        // A side with neither a pick nor a finished download has no part, and the request is sent
        // without it.
        ServiceFactory.getMainIns().updateMemberInfo(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CardValidateActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        hideWaitingDialog();
                    }

                    @Override
                    public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                        hideWaitingDialog();
                        // Success reports RESULT_OK to the caller and closes; on failure the
                        // screen stays, so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
