/*
 * Collects a review for one stay: four star ratings, a text of up to 500 characters and up to four
 * pictures. Submitting sends everything as one multipart request, then requests share content and
 * opens a share dialog. The picture grid and the upload list are kept in step by the picker
 * callback and the delete action. The rating strings start empty and are filled by the rating
 * bars, and the submit button checks them first. Calls run in a fixed order: getComment, then
 * getShare once a result arrives, then showShare, which reads the share entity that getShare has
 * just stored.
 */
package com.calsalia.wealth.order;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.FullyGridLayoutManager;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.popwindow.SharePopupWindow;
import com.calsalia.view.IcelandToolbar;
import com.calsalia.view.RatingBar;
import com.calsalia.wealth.order.adapter.GridImageAdapter;
import com.calsalia.wealth.order.entity.Comment;
import com.calsalia.wealth.order.entity.ShareEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentOnActivity extends BaseActivity {
    /**
     * Pictures shown in the grid. The picker result replaces this list as a whole, and it is
     * handed back to the picker as the starting selection.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapter;//选中的图片Adapter
    /**
     * Caps both the grid adapter and the picker, so at most four pictures can be attached.
     */
    private int maxSelectNum = 4;//最大图片数
    /**
     * Only value 1 is handled when a grid item is tapped.
     */
    private int selectType = 1;//选择的图片类型
    private String home_no = "";
    private String h_trade_no = "";
    /**
     * Multipart parts for one submit. The list is cleared and rebuilt each time getComment runs.
     */
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Form fields for the submit. The same keys are written on every submit, so a retry overwrites
     * the values instead of adding entries.
     */
    private Map<String, String> mMap = new ArrayMap<>();
    /**
     * Files to upload, one per picture in selectMedia and in the same order. The compressed path
     * is used when the picker produced one.
     */
    private List<File> mCarFiles = new ArrayList<>();
    /**
     * Each rating stays empty until its bar reports a change. The submit button refuses to send
     * while any of the four is empty.
     */
    private String ENVIRONMENT = "";
    private String SERVE = "";
    private String SANITATION = "";
    private String TRAFFIC = "";
    private SharePopupWindow popupWindow;
    private Dialog shareDialog;
    Map<String, RequestBody> files = new HashMap<>();

    private static final String STATUS = "status";
    /**
     * HOME_NO and H_TRADE_NO are used both as intent extra keys and as form field names in the
     * request.
     */
    private static final String HOME_NO = "homeid";
    private static final String H_TRADE_NO = "htradeno";
    private static final String C_MID = "cmid";
    private static final String C_TRADE_NO = "ctradeno";
    private static final String CONTENT = "content";
    private static final String SATISFACTION = "satisfaction";
    @BindView(R.id.commenton_linear)
    LinearLayout commentonLinear;
    @BindView(R.id.evaluate_toolbar)
    IcelandToolbar personalToolbar;
    @BindView(R.id.evaluate_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.evaluate_edt_context)
    EditText evaluate_context;
    @BindView(R.id.evaluate_tv_number)
    TextView evaluate_tv_number;//用评论内容的字数统计
    @BindView(R.id.evaluate_btn)
    TextView evaluate_btn;//提交评论
    @BindView(R.id.rb_environment)//环境
            RatingBar rbEnvironment;
    @BindView(R.id.tv_environment)//环境
            TextView tvEnvironment;
    @BindView(R.id.rb_serve)//服务
            RatingBar rbServe;
    @BindView(R.id.tv_serve)//服务
            TextView tvServe;
    @BindView(R.id.rb_sanitation)//卫生
            RatingBar rbSanitation;
    @BindView(R.id.tv_sanitation)//卫生
            TextView tvSanitation;
    @BindView(R.id.rb_traffic)//交通
            RatingBar rbTraffic;
    @BindView(R.id.tv_traffic)//交通
            TextView tvTraffic;
    @BindView(R.id.linout)
    LinearLayout linout;
    /**
     * Set by getShare before showShare is called, because showShare reads the link, title, content
     * and icon from it.
     */
    ShareEntity mShareEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commenton);
        ButterKnife.bind(this);
        // initView runs before the permission request, so the screen is built whatever the user
        // answers.
        initView();
        //动态申请SD读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, perms, 1);
        }
        // The toolbar back button and the hardware back key both ask for confirmation, and the
        // screen finishes only when the user confirms.
        personalToolbar.setBackClickListener(() -> {
            ConfirmPopup popup = new ConfirmPopup(CommentOnActivity.this, "确定退出评论?");
            popup.setConfirmListener(() -> CommentOnActivity.this.finish());
            popup.showAtLocation(personalToolbar, Gravity.CENTER, 0, 0);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键，重写后回退键就无效了
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmPopup popup = new ConfirmPopup(CommentOnActivity.this, "确定退出评论?");
            popup.setConfirmListener(() -> CommentOnActivity.this.finish());
            popup.showAtLocation(personalToolbar, Gravity.CENTER, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        // The order number and trade number come from the launching intent and are later sent with
        // the comment. The order number also keys the share request.
        home_no = getIntent().getStringExtra(HOME_NO);
        h_trade_no = getIntent().getStringExtra(H_TRADE_NO);
        commentonLinear.setBackgroundColor(getResources().getColor(R.color.white));
        // Four columns, so a full selection of four pictures fills one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter reports add and delete taps through onAddPicClickListener, which is declared
        // further down and is already set when initView runs from onCreate.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // A tap on a picture opens the picker library's full-screen preview at that
                // position.
                switch (selectType) {//模仿微信预览大图
                    case 1:
                        PictureConfig.getInstance().externalPicturePreview(CommentOnActivity.this, position, selectMedia);
                        break;
                }
            }
        });
        rbEnvironment.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The float is truncated, not rounded. A rating of 3.5 is stored as "3" and shown
                // as "3.0".
                ENVIRONMENT = (int) ratingCount + "";
                tvEnvironment.setText(ENVIRONMENT + ".0");
            }
        });
        rbServe.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                SERVE = (int) ratingCount + "";
                tvServe.setText(SERVE + ".0");
            }
        });
        rbSanitation.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                SANITATION = (int) ratingCount + "";
                tvSanitation.setText(SANITATION + ".0");
            }
        });
        rbTraffic.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                TRAFFIC = (int) ratingCount + "";
                tvTraffic.setText(TRAFFIC + ".0");
            }
        });
        evaluate_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the whole text after each edit. Below 500 characters the counter shows,
                // for example, "42/500". At 500 or more, only a toast is shown and the counter
                // keeps its last value.
                int textnumber = evaluate_context.getText().toString().length();
                if (textnumber < 500) {
                    evaluate_tv_number.setText(textnumber + "/500");
                } else {
                    Toast.makeText(CommentOnActivity.this, "超出最大字数范围!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        evaluate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: the text must be non-empty, then all four ratings must be
                // set. Only when both pass is the request sent.
                if (TextUtils.isEmpty(evaluate_context.getText().toString())) {
                    Toast.makeText(CommentOnActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(ENVIRONMENT) || TextUtils.isEmpty(SERVE) ||
                        TextUtils.isEmpty(SANITATION) || TextUtils.isEmpty(TRAFFIC)) {
                    Toast.makeText(CommentOnActivity.this, "请选择满意度!", Toast.LENGTH_SHORT).show();
                } else {
                    getComment();
                }
            }
        });
    }

    /**
     * 图片回调方法
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            //清空上次选择的文件，防止重复添加
            mCarFiles.clear();
            // The result list replaces selectMedia, and mCarFiles is rebuilt from it in the same
            // order, so index i in one matches index i in the other.
            selectMedia = resultList;
            // On a null result the file list stays empty and the grid is not refreshed.
            if (selectMedia != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    LocalMedia media = resultList.get(i);
                    // Compression is enabled in the picker options, so the compressed copy is
                    // preferred and the original path is the fallback.
                    if (media.isCompressed()) {
                        File file = new File(resultList.get(i).getCompressPath());
                        mCarFiles.add(file);
                    } else {
                        File file = new File(resultList.get(i).getPath());
                        mCarFiles.add(file);
                    }
                }
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    };
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0=添加图片；1=删除图片
            switch (type) {//是否压缩，多选，压缩最大尺寸，压缩大小，压缩格式
                case 0:
                    // Passing the current selection lets the picker show which pictures are
                    // already chosen. The same cap of four applies there.
                    FunctionOptions options = new FunctionOptions.Builder()
                            .setCompress(true)
                            .setEnablePixelCompress(true)
                            .setEnableQualityCompress(true)
                            .setMaxSelectNum(maxSelectNum)
                            .setCompressFlag(1)
                            .setMaxB(102400)
                            .setSelectMedia(selectMedia)
                            .create();
                    PictureConfig.getInstance().init(options).openPhoto(CommentOnActivity.this, resultCallback);

                    break;
                case 1:
                    LocalMedia removed = selectMedia.remove(position);
                    // The File is rebuilt from the same path choice used in the picker callback,
                    // and File equality compares paths, so the matching upload entry is removed.
                    mCarFiles.remove(new File(removed.isCompressed() ? removed.getCompressPath() : removed.getPath()));
                    // Only the removed slot is notified, so the rest of the grid shifts up without
                    // a full refresh.
                    adapter.notifyItemRemoved(position);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据Uri得到绝对路径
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

    private void getComment() {
        // Clearing first keeps parts from an earlier failed submit from being sent twice.
        listPart.clear();
        mMap.put(CONTENT, evaluate_context.getText().toString().trim());
        mMap.put("surround", ENVIRONMENT);
        mMap.put("service", SERVE);
        mMap.put("health", SANITATION);
        mMap.put("traffic", TRAFFIC);
        // The status, cmid and ctradeno fields are always sent as "0" from this screen.
        mMap.put(STATUS, "0");
        mMap.put(HOME_NO, home_no);
        mMap.put(H_TRADE_NO, h_trade_no);
        mMap.put("cmid", "0");
        mMap.put("ctradeno", "0");
        // Each text field becomes one plain form part. Then every file is added under the same
        // field name "image[]", in mCarFiles order.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        for (File file : mCarFiles) {
            listPart.add(createMultiPart("image[]", file));
        }
        // The waiting dialog is shown before the request and hidden in each of the three
        // callbacks, whichever arrives.
        showWaitingDialog(getResources().getString(R.string.please_wait));
        // The request runs on the IO scheduler and its callbacks run on the main thread, so toasts
        // and dialogs are created on the UI thread.
        ServiceFactory.getMainIns().addComment(listPart).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Comment>>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        Toast.makeText(CommentOnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<Comment> listHttpResult) {
                        hideWaitingDialog();
                        // Shows the server's message and moves on to sharing whenever a result
                        // arrives. The result's content is not checked.
                        Toast.makeText(CommentOnActivity.this, "" + listHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
                        getShare();
                    }
                });
    }

    //评论成功进入分享
    private void getShare() {
        // Share content is requested for the same order number sent with the comment. On error a
        // toast appears and the screen stays open.
        ServiceFactory.getMainIns().getShare(home_no).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<ShareEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CommentOnActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<ShareEntity> listHttpResult) {
                        mShareEntity = listHttpResult.getData();
                        showShare();
                    }
                });
    }

    /**
     * 显示分享菜单
     */
    public void showShare() {
        // A new dialog is built on every call and kept in shareDialog, so the share listener can
        // dismiss it.
        Dialog dialog = new Dialog(this, R.style.Dialog_FullScreen);
        shareDialog = dialog;
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        LinearLayout layout_share_weChat_space = (LinearLayout) view.findViewById(R.id.layout_share_weChat_space);
        LinearLayout layout_share_weChat = (LinearLayout) view.findViewById(R.id.layout_share_weChat);
        LinearLayout layout_share_qq_zone = (LinearLayout) view.findViewById(R.id.layout_share_qq_zone);
        LinearLayout layout_share_qq = (LinearLayout) view.findViewById(R.id.layout_share_qq);
        ImageView imageShareOrderClose = (ImageView) view.findViewById(R.id.image_share_order_close);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, so the back key does not close the dialog.
        // Closing goes through the close icon or a share result.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog spans the screen width and is only as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        imageShareOrderClose.setOnClickListener(v -> {
            finish();
            // Both this screen and the static orderLiveActivity instance are finished. A
            // successful share does the same, a failed share finishes only this screen, and a
            // cancelled share finishes neither.
            if (OrderLiveActivity.orderLiveActivity != null) {
                OrderLiveActivity.orderLiveActivity.finish();
            }
            dialog.dismiss();
        });
        // One web link object is built from the share entity and reused by all four buttons, which
        // differ only in the target platform.
        String url = mShareEntity.getLink();
        UMWeb web = new UMWeb(url);
        web.setTitle(mShareEntity.getTitle());
        web.setDescription(mShareEntity.getContent());
        web.setThumb(new UMImage(this, mShareEntity.getIcon()));
        layout_share_weChat_space.setOnClickListener(v -> {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener).share();
        });
        layout_share_weChat.setOnClickListener(v -> {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener).share();
        });
        layout_share_qq_zone.setOnClickListener(v -> {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener).share();
        });
        layout_share_qq.setOnClickListener(v -> {
            new ShareAction(this).withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener).share();
        });

    }

    private MultipartBody.Part createMultiPart(String key, Object value) {
        MultipartBody.Part part;
        if (value instanceof String) {
            String partvalue = (String) value;
            part = MultipartBody.Part.createFormData(key, partvalue);
        } else {
            File partvalue = (File) value;
            RequestBody mRequestBody = RequestBody.create(MediaType.parse("image/*"), partvalue);
            part = MultipartBody.Part.createFormData(key, partvalue.getName(), mRequestBody);
        }
        return part;
    }

    /**
     * Receives the result of whichever of the four platforms was tapped in the share dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            // Besides the toast, a successful share closes both this screen and
            // orderLiveActivity.
            Toast.makeText(CommentOnActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
            shareDialog.dismiss();
            finish();
            if (OrderLiveActivity.orderLiveActivity != null) {
                OrderLiveActivity.orderLiveActivity.finish();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CommentOnActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            shareDialog.dismiss();
            finish();
            if (throwable != null) {
                // The error detail is logged only when the library supplies a throwable.
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Only a toast is shown. The share dialog stays open, so another platform can still be
            // chosen.
            Toast.makeText(CommentOnActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
