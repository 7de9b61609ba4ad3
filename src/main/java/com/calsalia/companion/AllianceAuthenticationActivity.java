/*
 * Collects a partner's name, phone number, ID-card number and front and back ID photos, checks
 * them, and forwards them as intent extras to a next screen chosen by the id extra. On start,
 * initView reads the id, rentno, status and rewrite extras and getOne asks the server for any
 * existing record; if one exists, the fields are prefilled, both photos are downloaded on
 * background threads to local files, and the form may be locked. Photos come either from the
 * PictureConfig picker, whose callback reads flag to know which side was picked, or from a camera
 * or gallery pick followed by a UCrop crop handled in onActivityResult. flag must therefore be set
 * before any picker or crop starts. cardfront and cardback hold the local photo paths that
 * isChecked and the forwarding code read.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.account.entity.UserInfo;
import com.calsalia.companion.entity.GetOneEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.jakewharton.rxbinding.widget.RxTextView;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述： 加盟合作加盟认证页面
 */

public class AllianceAuthenticationActivity extends BaseActivity {

    @BindView(R.id.card_name)
    ClearAbleEditText cardName;
    @BindView(R.id.card_number)
    ClearAbleEditText cardNumber;
    @BindView(R.id.card_positive)
    ImageView cardPositive;
    @BindView(R.id.card_instead)
    ImageView cardInstead;
    @BindView(R.id.alianceauthentication_btn)
    Button alianceauthenticationBtn;
    @BindView(R.id.relative_update)
    RelativeLayout relativeUpdate;
    @BindView(R.id.card_iphone)
    ClearAbleEditText cardIphone;

    /**
     * Distinct request codes let onActivityResult tell a camera capture from a gallery pick;
     * UCrop's own REQUEST_CROP is the third case handled there.
     */
    private static final int REQUEST_CAMERA = 0x321;
    private static final int REQUEST_GALLERY = 0x322;

    /**
     * Values stored in flag to mark which ID side the next picked or cropped image belongs to;
     * flag 0 means no side has been chosen yet.
     */
    private static final int CARD_POSITIVE = 1;
    private static final int CARD_INSTEAD = 2;

    private File positiveFile;
    /**
     * Camera output target, kept between launching the camera and onActivityResult, because the
     * crop step reads it there.
     */
    private Uri mCaptureFileUri;

    /**
     * Text form fields keyed by their upload names. Entries are only added or overwritten, never
     * removed, so clearing a field keeps its last non-empty value here.
     */
    private Map<String, String> mFiledMap = new HashMap<>();

    /**
     * Upload parts that accumulate across crops and across calls to updateData; each crop appends
     * another image part.
     */
    private List<MultipartBody.Part> listPart = new ArrayList<>();

    /**
     * Set by onViewClicked before the picker opens and read when the result returns, and also used
     * to name the crop output file.
     */
    private int flag = 0;
    int status = -1;
    private String id = "";
    private String rentno = "";
    /**
     * These defaults are replaced in initView by the intent extras, which are null when an extra
     * is absent.
     */
    private String statuss = "3";
    private String rewrite = "0";

    /**
     * Local file paths of the two ID photos; an empty string means none yet, which isChecked
     * rejects.
     */
    private String cardfront = "";
    private String cardback = "";
    /**
     * Set from the server record in getOne: 0 when there is no partner record or the request
     * fails, otherwise the record's status where it is 0, 1, 2 or 4.
     */
    private  int STATUS =0;
    /**
     * Points at the live instance so other screens can reach it; set in initView and cleared in
     * onDestroy.
     */
    public static BaseActivity allianceauthenticationactivity;
    GetOneEntity.PartnerhomeBean partnerhome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allianceauthentication);

        // Keeps the soft keyboard hidden when the screen opens, even though it starts with
        // editable text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding must come before initView, which subscribes to and fills the bound views.
        ButterKnife.bind(this);
        initView();
    }

    public void onBack(View view) {
        finish();
    }
    private void initView() {

        allianceauthenticationactivity=this;
        id = getIntent().getStringExtra("id");
        rentno = getIntent().getStringExtra("rentno");
        statuss = getIntent().getStringExtra("status");
        rewrite = getIntent().getStringExtra("rewrite");

        // Mirrors each non-empty edit of the name into mFiledMap under realname, which updateData
        // later sends.
        RxTextView.afterTextChangeEvents(cardName).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() > 0) {
                mFiledMap.put("realname", textViewAfterTextChangeEvent.editable().toString());
            }
        });
        RxTextView.afterTextChangeEvents(cardNumber).subscribe(textViewAfterTextChangeEvent -> {
            if (textViewAfterTextChangeEvent.editable().length() > 0) {
                mFiledMap.put("idcardno", textViewAfterTextChangeEvent.editable().toString());
            }
        });
        // Called last so the request runs with the id, rentno and rewrite values just read from
        // the intent.
        getOne();
    }

    /**
     * Checks run in a fixed order and only the first failure shows a toast. For example, an empty
     * phone reports only the phone prompt even if every other field is blank, and the phone format
     * is checked only after both photos are present.
     */
    private boolean isChecked() {
        boolean checked = false;
        if (TextUtils.isEmpty(cardIphone.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(cardName.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(cardNumber.getText().toString())) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
        } else if (!Utils.CardNum(cardNumber.getText().toString())) {
            Toast.makeText(this, "请输入有效的身份证号", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(cardfront)) {
            Toast.makeText(this, "请选择身份证正面照", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(cardback)) {
            Toast.makeText(this, "请选择身份证反面照", Toast.LENGTH_LONG).show();
        } else if (!Utils.isPhoneNumber(cardIphone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
        } else {
            checked = true;
        }
        return checked;
    }

    @OnClick({R.id.card_positive, R.id.card_instead, R.id.alianceauthentication_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_positive:
                // flag is set before the picker opens because resultCallback reads it to decide
                // which ImageView and path field receive the image.
                flag = CARD_POSITIVE;
                //选择照片
                FunctionOptions options1 = new FunctionOptions.Builder()
                        .setCompress(true)
                        .setEnablePixelCompress(true)//色素压缩
                        .setEnableQualityCompress(true)//是否开启质量压缩
                        .setMaxSelectNum(1)
                        .setCompressFlag(1)
                        .setMaxB(100 * 1024)// 兼容仅设置单 压缩的配置
                        .create();
                // Single selection, compressed towards a limit of 100 * 1024 = 102400 bytes; the
                // result arrives in resultCallback's list method.
                PictureConfig.getInstance().init(options1).openPhoto(this, resultCallback);

                break;
            case R.id.card_instead:
                flag = CARD_INSTEAD;
                FunctionOptions options2 = new FunctionOptions.Builder()
                        .setCompress(true)
                        .setEnablePixelCompress(true)//色素压缩
                        .setEnableQualityCompress(true)//是否开启质量压缩
                        .setMaxSelectNum(1)
                        .setCompressFlag(1)
                        .setMaxB(100 * 1024)// 兼容仅设置单 压缩的配置
                        .create();
                PictureConfig.getInstance().init(options2).openPhoto(this, resultCallback);
                break;
            case R.id.alianceauthentication_btn:
                // Nothing is sent to the server here; on success the typed values and the two
                // local photo paths are handed to the next screen.
                if (isChecked()) {
                    // id picks the next screen. "1" and "2" open MannerOneActivity with status
                    // and rewrite; "3" opens MannerThreeActivity with rewrite. Any other id does
                    // nothing.
                    // Photos travel as local file paths, not uploads.
                    if ("1".equals(id)) {
                        Intent intent = new Intent(this, MannerOneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("rentno", rentno);
                        intent.putExtra("status", statuss);
                        intent.putExtra("rewrite", rewrite);
                        intent.putExtra("cardName", cardName.getText().toString());
                        intent.putExtra("cardIphone", cardIphone.getText().toString());
                        intent.putExtra("cardNumber", cardNumber.getText().toString());
                        intent.putExtra("cardfront", cardfront);
                        intent.putExtra("cardback", cardback);
                        startActivity(intent);
                    }else if ("2".equals(id)){
                        Intent intent = new Intent(this, MannerOneActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("rentno", rentno);
                        intent.putExtra("status", statuss);
                        intent.putExtra("rewrite", rewrite);
                        intent.putExtra("cardName", cardName.getText().toString());
                        intent.putExtra("cardIphone", cardIphone.getText().toString());
                        intent.putExtra("cardNumber", cardNumber.getText().toString());
                        intent.putExtra("cardfront", cardfront);
                        intent.putExtra("cardback", cardback);
                        startActivity(intent);
                    }else if ("3".equals(id)){
                        Intent intent = new Intent(this, MannerThreeActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("rentno", rentno);
                        intent.putExtra("cardName", cardName.getText().toString());
                        intent.putExtra("cardIphone", cardIphone.getText().toString());
                        intent.putExtra("cardNumber", cardNumber.getText().toString());
                        intent.putExtra("cardfront", cardfront);
                        intent.putExtra("cardback", cardback);
                        intent.putExtra("cardName", cardName.getText().toString());
                        intent.putExtra("cardIphone", cardIphone.getText().toString());
                        intent.putExtra("cardNumber", cardNumber.getText().toString());
                        intent.putExtra("cardfront", cardfront);
                        intent.putExtra("cardback", cardback);
                        intent.putExtra("rewrite", rewrite);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Receives the picker's result. Only the list callback acts; the single-item callback is left
     * empty.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia resultMedia) {
            //不做处理
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            String fileName = "";
            // With setMaxSelectNum(1) there is one entry, but if more arrive the last one wins,
            // and its compressed path is preferred when compression ran.
            for (int i = 0; i < resultList.size(); i++) {
                LocalMedia localMedia = resultList.get(i);
                if (localMedia.isCompressed())
                    fileName = localMedia.getCompressPath();
                else
                    fileName = localMedia.getPath();
            }
            // Any flag other than 1 falls into the back-photo branch. An empty result list leaves
            // fileName as "", so the chosen side's path becomes empty and isChecked will reject
            // it.
            if (flag == 1) {
                // Skipping both Glide caches makes a new image at a path that was loaded before
                // show up instead of a cached copy.
                Glide.with(AllianceAuthenticationActivity.this).load(fileName).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(cardPositive);

                cardfront = fileName;
            } else {
                Glide.with(AllianceAuthenticationActivity.this).load(fileName).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(cardInstead);
                cardback = fileName;
            }
        }
    };

    /**
     * Offers camera, gallery or cancel in a bottom sheet; both image choices end in
     * onActivityResult, which then starts the crop.
     */
    private void pickPhoto() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.sheet_get_photo, null);
        dialog.setContentView(view);
        dialog.show();

        TextView risk = view.findViewById(R.id.risk);
        risk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The URI is stored in a field because the camera writes to it and
                // onActivityResult must pass the same URI to the cropper.
                mCaptureFileUri = Utils.getOutputMediaFileUri();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        });

        TextView agreement = view.findViewById(R.id.agreement);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent chooseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooseIntent.setType("image/*");
                startActivityForResult(chooseIntent, REQUEST_GALLERY);
            }
        });

        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 从相册或者其他图片获取地址的方法
     *
     * @param contentUri Uri
     * @return 真实地址
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPath = cursor.getString(idx);
            cursor.close();
            return realPath;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so flag and the current photos stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // Camera results are read from mCaptureFileUri, because the image was written
                    // to that URI.
                    startCropActivity(mCaptureFileUri);
                    break;
                case REQUEST_GALLERY:
                    Uri selectedImageUri = data.getData();
                    startCropActivity(selectedImageUri);
                    break;
                // The cropped file is written to the cache path chosen in startCropActivity; it is
                // shown, saved as the side's path and queued as an upload part named cardfront or
                // cardback.
                case UCrop.REQUEST_CROP:
                    Uri uri = UCrop.getOutput(data);
                    String fileName = getRealPathFromURI(uri);

                    // Two separate ifs rather than else: when flag is 0, neither side is updated
                    // and the cropped image is dropped.
                    if (flag == CARD_POSITIVE) {
                        cardfront = fileName;
                        Glide.with(this).load(fileName).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(cardPositive);

                        File file = new File(fileName);
                        listPart.add(createMultiPart("cardfront", file));
                    }
                    if (flag == CARD_INSTEAD) {
                        cardback = fileName;
                        Glide.with(this).load(fileName).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(cardInstead);

                        File file = new File(fileName);
                        listPart.add(createMultiPart("cardback", file));
                    }
                    break;
            }
        }
    }

    /**
     * Output goes to image_<flag>.jpg in the cache directory, e.g. flag 2 gives image_2.jpg, so
     * front and back never overwrite each other while a repeat crop of one side replaces its
     * earlier file. The crop is square and at most 800 by 800 pixels.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = "image_";
        destinationFileName += String.valueOf(flag) + ".jpg";
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName))).withAspectRatio(1, 1).withMaxResultSize(800, 800).start(this);
    }

    private MultipartBody.Part createMultiPart(String key, Object object) {
        if (object instanceof String) {
            String value = (String) object;
            return MultipartBody.Part.createFormData(key, value);
        } else {
            File file = (File) object;
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        }
    }

    /**
     * Fills the form from a member record and sets editability from verstatus. parseInt throws
     * NumberFormatException on a non-numeric value; 1 and 2 disable the inputs, 3 enables them,
     * and other numbers leave them unchanged.
     */
    private void bindData(MemberInfo memberInfo) {
        cardName.setText(memberInfo.getRealname());
        cardNumber.setText(memberInfo.getIdcardno());
        cardIphone.setText(memberInfo.getPhone());
        Glide.with(this).load(memberInfo.getCardfront()).error(R.drawable.image_add).into(cardPositive);
        Glide.with(this).load(memberInfo.getCardback()).error(R.drawable.image_add).into(cardInstead);
        status = Integer.parseInt(memberInfo.getVerstatus());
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

    /**
     * The phone field is not part of this toggle and stays editable either way.
     */
    private void setViewEnable(boolean enable) {
        if (enable) {
            cardName.setEnabled(true);
            cardNumber.setEnabled(true);
            cardInstead.setEnabled(true);
            cardPositive.setEnabled(true);
        } else {
            cardName.setEnabled(false);
            cardNumber.setEnabled(false);
            cardInstead.setEnabled(false);
            cardPositive.setEnabled(false);
        }
    }

    private void getMemberInfo() {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // bindData can touch views; errors are shown as a toast with the exception message.
        ServiceFactory.getMainIns().getMemberInfos().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<MemberInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AllianceAuthenticationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                bindData(userInfoHttpResult.getData());
            }
        });
    }

    /**
     * Adds type=2 to the text fields, turns every map entry into a form part and appends them
     * after any image parts already queued in listPart, then uploads the whole list in one
     * request.
     */
    private void updateData() {
        mFiledMap.put("type", "2");
        for (Map.Entry<String, String> entry : mFiledMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }

        ServiceFactory.getMainIns().updateMemberInfo(listPart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<UserInfo>>() {
            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) {
                Toast.makeText(AllianceAuthenticationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                // On success the next screen is chosen by id as 1, 2 or 3, and only id is passed
                // on; any other id leaves the user here.
                if ("1".equals(id)) {
                    Intent intent = new Intent(AllianceAuthenticationActivity.this, MannerOneActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else if ("2".equals(id)) {
                    Intent intent = new Intent(AllianceAuthenticationActivity.this, MannerTwoActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else if ("3".equals(id)) {
                    Intent intent = new Intent(AllianceAuthenticationActivity.this, MannerThreeActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    //网络请求
    public void getOne() {
        // The second argument is always "1"; the other three come from the intent extras read in
        // initView.
        ServiceFactory.getMainIns().getOne(id,"1",rentno,rewrite).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<GetOneEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is treated like having no partner record, so the form
                        // stays empty and editable.
                        STATUS = 0;
                    }

                    @Override
                    public void onNext(HttpResult<GetOneEntity> getOneEntity) {
                        // partnerhome is read before the partner check, and its fields are only
                        // used in the else branch.
                        partnerhome = getOneEntity.getData().getPartnerhome();

                        final List<String> images = getOneEntity.getData().getPath();
                        // Partner "0" means no existing record, so nothing is prefilled.
                        if ("0".equals(getOneEntity.getData().getPartner())){
                            STATUS =0;
                        }else {

                            cardName.setText(partnerhome.getRealname());
                            cardIphone.setText(partnerhome.getPhone());
                            cardNumber.setText(partnerhome.getIdcardno());
                            // Assumes the path list holds at least two entries: index 0 is the
                            // front photo and index 1 the back.
                            Glide.with(AllianceAuthenticationActivity.this).load(images.get(0)).into(cardPositive);
                            Glide.with(AllianceAuthenticationActivity.this).load(images.get(1)).into(cardInstead);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }).start();

                            // Glide's downloadOnly future blocks on get, so the download runs on
                            // its own thread; the cached file's path then fills cardfront, letting
                            // isChecked pass and the path be forwarded without picking the photo
                            // again.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Future<File> fileFuture = Glide.with(AllianceAuthenticationActivity.this).load(images.get(0)).downloadOnly(500, 500);
                                    try {
                                        File goodsimages = fileFuture.get();
                                        cardfront = goodsimages.getPath();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            // Same as the front-photo thread, but for images.get(1) and cardback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Future<File> filebFuture = Glide.with(AllianceAuthenticationActivity.this).load(images.get(1)).downloadOnly(500, 500);
                                    try {
                                        File goodsimages = filebFuture.get();
                                        cardback = goodsimages.getPath();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            // Statuses "1", "2" and "4" lock the form through lockForm. "3" leaves
                            // STATUS as it was, and an unlisted value also changes nothing.
                            switch (partnerhome.getStatus()){
                                case "0":STATUS=0;break;
                                case "1":STATUS=1;lockForm();break;
                                case "2":STATUS = 2;lockForm();break;
                                case "3":break;
                                case "4":STATUS = 4;lockForm();break;
                            }

                        }

                    }
                });
    }


    /**
     * Uses setFocusable(false) on the text fields, so they keep an enabled look but cannot be
     * edited. The phone field is locked here too, and the disabled photo views no longer receive
     * clicks, so no picker can open.
     */
    public void lockForm(){
        cardName.setFocusable(false);
        cardIphone.setFocusable(false);
        cardNumber.setFocusable(false);
        cardPositive.setEnabled(false);
        cardInstead.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when it still points to this instance, so destroying an
        // older instance does not wipe the reference held by a newer one.
        if (allianceauthenticationactivity == this) {
            allianceauthenticationactivity = null;
        }
    }
}
