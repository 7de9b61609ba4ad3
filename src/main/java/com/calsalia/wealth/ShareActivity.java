/*
 * Shows the user's share QR code and avatar, and shares a web link to one of four targets.
 * onCreate starts getShareInfo, whose result is stored in shareInfo and whose QR URL is loaded
 * into the image, while onResume refreshes the avatar and name from SharedHelper. A click on a
 * target row is stored in mClickedView; the storage permission is then checked, explained or
 * requested, and onGranted builds the link from shareInfo and sends it to the platform matching
 * that row. The share SDK reports through umShareListener, and onActivityResult forwards results
 * to UMShareAPI.
 */
package com.calsalia.wealth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.wealth.entity.Share;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.share_code_imageView)
    ImageView shareCodeImageView;
    @BindView(R.id.share_weChat_linear)
    LinearLayout shareWeChatLinear;
    @BindView(R.id.share_weChat_space_linear)
    LinearLayout shareWeChatSpaceLinear;
    @BindView(R.id.share_qq_linear)
    LinearLayout shareQqLinear;
    @BindView(R.id.share_qq_zone_linear)
    LinearLayout shareQqZoneLinear;
    @BindView(R.id.share_linear)
    LinearLayout shareLinear;
    @BindView(R.id.share_headpic)
    CircleImageView shareHeadpic;
    @BindView(R.id.share_username)
    TextView shareUsername;
    /**
     * Request code used for both storage permission requests in onClick.
     */
    private final int REQUEST_CODE_STORAGE = 1;

    /**
     * Null until getShareInfo delivers; onGranted refuses to share while it is still null.
     */
    private Share shareInfo;
    /**
     * Kept so onDestroy can cancel the request if the screen closes first.
     */
    private Subscription shareSubscription;
    /**
     * Stored before the permission check because onGranted may run later, from
     * onRequestPermissionsResult, and needs the row to choose the platform.
     */
    private View mClickedView;

    /**
     * 分享的监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "分享成功啦", Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The first toast names the platform; the next one adds the SDK's error message.
            Toast.makeText(ShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_LONG).show();
            //友盟有一些默认的错误信息提示 方便调试
            Toast.makeText(ShareActivity.this, platform + t.getMessage(), Toast.LENGTH_LONG).show();
            if (t != null) {
                Log.d("throw","throw:"+t.getMessage());
            }

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(ShareActivity.this, " 分享取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        shareLinear.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // Runs once per creation; a click before the response arrives finds shareInfo null and
        // shows the failure toast.
        getShareData();

    }

    private void getShareData() {
        shareSubscription = ServiceFactory.getMainIns()
                .getShareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<Share>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HttpResult<Share> shareHttpResult) {
                        // Kept for onGranted, which builds the shared link, title and thumbnail
                        // from it.
                        shareInfo = shareHttpResult.getData();
                        Glide.with((Activity) mContext)
                                .load(shareHttpResult.getData().getQrurl())
                                .into(shareCodeImageView);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or profile change made elsewhere shows
        // here; when logged out, only the default image is loaded and the name text is left as it
        // was.
        SharedHelper sharedHelper = new SharedHelper();
        //设置头像和用户名

        if (sharedHelper.getSharedIsLogin()) {
            Glide.with(this)
                    .load(sharedHelper.getSharedUserHead())
                    .error(R.drawable.image_head)
                    .into(shareHeadpic);
            shareUsername.setText(sharedHelper.getSharedUserName());
        } else {
            Glide.with(this)
                    .load(R.drawable.image_head)
                    .into(shareHeadpic);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onNext from loading into views of a destroyed activity.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.share_weChat_linear, R.id.share_weChat_space_linear, R.id.share_qq_linear, R.id.share_qq_zone_linear})
    public void onClick(View view) {
        mClickedView = view;
        // Three cases: already granted shares at once; a prior denial shows a popup that requests
        // only after confirmation; otherwise the system request is made directly.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // 已经申请过权限，做想做的事
            onGranted();
        }else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ConfirmPopup confirmPopup = new ConfirmPopup(mContext, "分享需要存储权限");
            confirmPopup.setConfirmListener(() -> {
                //申请存储权限
                ActivityCompat.requestPermissions(ShareActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_STORAGE);
            });
            // Anchored to the QR image only to obtain a window; Gravity.CENTER places it in the
            // middle of the screen.
            confirmPopup.showAtLocation(shareCodeImageView, Gravity.CENTER, 0, 0);
        }else {//申请权限，第一次申请不提示
            ActivityCompat.requestPermissions(ShareActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void onGranted() {

        // Covers a share attempt before getShareInfo succeeded, or after it failed.
        if (shareInfo == null) {
            Toast.makeText(ShareActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
            return;
        }
        // The title serves as the description as well; the thumbnail comes from the icon URL.
        UMWeb web = new UMWeb(shareInfo.getLink());
        web.setTitle(shareInfo.getTitle());                             //标题
        web.setDescription(shareInfo.getTitle());                       //描述
        web.setThumb(new UMImage(ShareActivity.this,shareInfo.getIcon()));

        // Maps each row id to its SHARE_MEDIA target (WEIXIN, WEIXIN_CIRCLE, QQ, QZONE); every
        // case uses the same web content and listener.
        switch (mClickedView.getId()) {
            case R.id.share_weChat_linear:
                new ShareAction(ShareActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
                break;
            case R.id.share_weChat_space_linear:
                new ShareAction(ShareActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
                break;
            case R.id.share_qq_linear:
                new ShareAction(ShareActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).share();
                break;
            case R.id.share_qq_zone_linear:
                new ShareAction(ShareActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).share();
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, matching the single permission requested; a denial or an
        // empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        }
    }

}
