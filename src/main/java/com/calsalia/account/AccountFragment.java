/*
 * Drives the account tab: after the views are bound and listeners wired in onCreateView, onResume
 * reads the login state from SharedHelper each time the tab becomes visible. When logged in, it
 * shows the name and avatar, blurs the avatar on a worker thread and hands the result to mHandler,
 * then fetches member info whose onNext calls bindData. bindData fills the status labels, copies
 * several fields into SharedHelper and keeps userId and isservice, which onClick reads for the
 * customer-service entry. onClick opens pages by view id, sending logged-out users to
 * LoginActivity, and onActivityResult refreshes the login flag when that activity returns.
 */
package com.calsalia.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calsalia.R;
import com.calsalia.Utils.BlurBitmapUtil;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.Utils;
import com.calsalia.WebActivity;
import com.calsalia.account.entity.MemberInfo;
import com.calsalia.companion.MainWebActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.MessageActivity;
import com.calsalia.housekeeper.ElephantineActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.invoice.InvoiceActivity;
import com.calsalia.popwindow.ConfirmPopup;
import com.calsalia.wealth.CollectionActivity;
import com.calsalia.wealth.FeedBackActivity;
import com.calsalia.wealth.ShareActivity;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.setting.SettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click listener, so one onClick method branches by view id for every item
 * registered in initView.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {



    /**
     * These fields are assigned directly by AccountFragment_ViewBinding when ButterKnife.bind
     * runs, which is why they are not private.
     */
    @BindView(R.id.account_headpic)
    CircleImageView accountHeadpic;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.image_status)
    ImageView imageStatus;
    @BindView(R.id.account_status)
    TextView accountStatus;
    @BindView(R.id.account_sort)
    LinearLayout accountSort;
    @BindView(R.id.account_order)
    LinearLayout accountOrder;
    @BindView(R.id.account_like)
    LinearLayout accountLike;
    @BindView(R.id.account_card)
    LinearLayout accountCard;
    @BindView(R.id.account_bank)
    LinearLayout accountBank;
    @BindView(R.id.account_clean)
    LinearLayout accountClean;
    @BindView(R.id.account_companion)
    LinearLayout accountCompanion;
    @BindView(R.id.account_phone)
    LinearLayout accountPhone;
    @BindView(R.id.account_feedback)
    LinearLayout accountFeedback;
    @BindView(R.id.account_extension)
    LinearLayout accountExtension;

    @BindView(R.id.card_status)
    TextView cardStatusTv;

    @BindView(R.id.clean_status)
    TextView cleanStatusTv;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.bank_status_tv)
    TextView bankStatusTv;
    @BindView(R.id.point_tv)
    TextView pointTv;
    @BindView(R.id.about_layout)
    LinearLayout aboutLayout;
    @BindView(R.id.alliance_linear)
    LinearLayout allianceLinear;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.bg_head_iv)
    ImageView bgHeadIv;

    /**
     * Last member info passed to bindData; it stays null until the first successful fetch, so the
     * alliance entry does nothing before then.
     */
    MemberInfo memberInfo;
    /**
     * Cached login flag, refreshed in onResume and after a successful login result; onClick uses
     * it to choose between opening a page and sending the user to login.
     */
    private boolean isLogin;
    /**
     * Request code for LoginActivity, matched again in onActivityResult.
     */
    private final static int LOGIN = 101;
    /**
     * Verification status parsed from member info; 0 to 3 select a label in bindData, and any
     * other value leaves the label as it was.
     */
    private int cardStatus;
    /**
     * Clean status parsed from member info, mapped to labels the same way as cardStatus.
     */
    private int cleanStatus;

    /**
     * Chat target for the private customer-service chat; empty until bindData runs.
     */
    private String userId = "";

    /**
     * Customer-service mode from member info; its empty starting value falls into the login branch
     * of onClick.
     */
    private String isservice = "";

    /**
     * The handler is created with the fragment on the main thread, so handleMessage runs there;
     * the worker thread in onResume sends the blurred bitmap with what 1, because views may be
     * changed only on the main thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                bgHeadIv.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };
    /**
     * Binding must come before initView, which uses the bound fields and would otherwise find them
     * null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Registers the fragment for every clickable item so onClick can branch on ids; the message
     * icon uses its own lambda and opens MessageActivity with no login check.
     */
    private void initView() {
        accountHeadpic.setOnClickListener(this);
        accountSort.setOnClickListener(this);
        accountOrder.setOnClickListener(this);
        accountLike.setOnClickListener(this);
        accountCard.setOnClickListener(this);
        accountBank.setOnClickListener(this);
        accountClean.setOnClickListener(this);
        accountCompanion.setOnClickListener(this);
        accountPhone.setOnClickListener(this);
        accountFeedback.setOnClickListener(this);
        accountExtension.setOnClickListener(this);
        settingImage.setOnClickListener(this);
        accountStatus.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        accountName.setOnClickListener(this);
        accountStatus.setOnClickListener(this);
        allianceLinear.setOnClickListener(this);

        imgMessage.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(),MessageActivity.class));
        });


    }

    /**
     * Runs each time the fragment comes back to the foreground, so a login or profile change made
     * in another screen shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin = new SharedHelper().getSharedIsLogin();
        if (isLogin) {
            accountName.setText(new SharedHelper().getSharedUserName());
            // With no stored avatar, the bundled background image is blurred with radius 17 right
            // on the main thread.
            if (TextUtils.isEmpty(new SharedHelper().getSharedUserHead())){
                Bitmap bitmap = BlurBitmapUtil.blurBitmap(getActivity(),
                        BitmapFactory.decodeResource(getResources(),R.drawable.image_about_background),17f);
                bgHeadIv.setImageBitmap(bitmap);
            }else {
                // The activity is captured first, and the avatar bitmap is built and blurred on a
                // worker thread; only the finished bitmap is passed to mHandler to be set on the
                // view.
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BlurBitmapUtil.blurBitmap(activity,
                                BlurBitmapUtil.returnBitmap(new SharedHelper().getSharedUserHead()),17f);
                        Message message = new Message();
                        message.obj=bitmap;
                        message.what=1;
                        mHandler.sendMessage(message);
                    }
                }).start();
            }
            // The sharp avatar loads apart from the blurred background; if the load fails, the
            // default head image is shown.
            Glide.with(this).load(new SharedHelper().getSharedUserHead()).error(R.drawable.image_my_head_portrait).into(accountHeadpic);
            // Member info is fetched again on every resume while logged in.
            getMemberInfo();
        } else {
            // Logged out: only the background and name change, so member labels keep whatever they
            // showed before.
            Bitmap bitmap = BlurBitmapUtil.blurBitmap(getActivity(),
                    BitmapFactory.decodeResource(getResources(),R.drawable.image_about_background),17f);
            bgHeadIv.setImageBitmap(bitmap);
            accountName.setText("请登录");
        }
    }

    /**
     * Branch order matters: the customer-service, about and clean entries come first and need no
     * login; every other id falls to the isLogin check, and a logged-out tap opens LoginActivity
     * for a result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.account_phone){
            // The customer-service entry continues only once CALL_PHONE is granted; otherwise it
            // asks with request code 291 and the user must tap again.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                // "0" opens a private chat with userId, "1" opens a list of private, push-service
                // and system conversations, and any other value, including the empty default, goes
                // to login.
                if ("0".equals(isservice)) {
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(getActivity(), userId, "客服咨询");
                }else if ("1".equals(isservice)) {
                    if (RongIM.getInstance() != null) {
                        Map<String, Boolean> supportedConversation = new HashMap<>();
                        supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                        supportedConversation.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
                        supportedConversation.put(Conversation.ConversationType.SYSTEM.getName(), true);
                        RongIM.getInstance().startConversationList(getActivity(), supportedConversation);
                    }
                } else {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivityForResult(intent,LOGIN);
                }
            } else {
                // After an earlier denial, a popup explains the need and requests the permission
                // only once the user confirms; otherwise the system dialog is shown at once.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    ConfirmPopup confirmPopup = new ConfirmPopup(getContext(), "联系客服需要您授予电话权限");
                    confirmPopup.showAtLocation(accountPhone, Gravity.CENTER, 0, 0);
                    confirmPopup.setConfirmListener(() -> {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 291);
                    });
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 291);
                }

            }

        }else if (v.getId()==R.id.about_layout){
            // WebActivity reads the page address and title from the "Url" and "title" extras.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("Url", "http://app.example/iceland/Public/h5/aboutus.html");
            intent.putExtra("title", "一首歌一座城");
            startActivity(intent);
        }else if (v.getId()==R.id.account_clean){
            startActivity(new Intent(getActivity(),ElephantineActivity.class));

        }else if (isLogin){
            switch ( v.getId()){
                case R.id.setting_image:
                    startActivity(new Intent(getActivity(),SettingActivity.class));
                    break;
                case R.id.account_headpic:
                    startActivity(new Intent(getActivity(),PersonalActivity.class));
                    break;
                case R.id.account_name:
                    Intent nameIntent = new Intent(getActivity(),PersonalActivity.class);
                    startActivity(nameIntent);
                    break;
                // The status text and the companion item open the same authorization page, with
                // the stored user id added to the end of the path.
                case R.id.account_status:
                    Intent statusIntent = new Intent(getActivity(),WebActivity.class);
                    statusIntent.putExtra("title","芝麻认证");
                    statusIntent.putExtra("Url", "http://app.example/iceland/WebAPIs/Zmop/ZmopJumpAuth/mid/" + new SharedHelper().getSharedUserId());
                    startActivity(statusIntent);
                    break;
                case R.id.account_like:
                    Intent likeIntent = new Intent(getActivity(),CollectionActivity.class);
                    startActivity(likeIntent);
                    break;
                case R.id.account_sort:
                    startActivity(new Intent(getActivity(),IntegrationActivity.class));
                    break;
                case R.id.account_order:
                    startActivity(new Intent(getActivity(), InvoiceActivity.class));
                    break;
                case R.id.account_card:
                    startActivity(new Intent(getActivity(),CardValidateActivity.class));
                    break;
                case R.id.account_bank:
                    startActivity(new Intent(getActivity(),AccountOrderActivity.class));
                    break;
                case R.id.account_companion:
                    Intent statusIntent2 = new Intent(getActivity(),WebActivity.class);
                    statusIntent2.putExtra("title","芝麻认证");
                    statusIntent2.putExtra("Url", "http://app.example/iceland/WebAPIs/Zmop/ZmopJumpAuth/mid/" + new SharedHelper().getSharedUserId());
                    startActivity(statusIntent2);
                    break;
                case R.id.account_extension:
                    Intent shareIntent = new Intent(getActivity(),ShareActivity.class);
                    startActivity(shareIntent);
                    break;
                case R.id.alliance_linear:
                    // Skipped while memberInfo is null, because the join address comes from the
                    // member info response.
                    if (memberInfo == null) {
                        break;
                    }
                    Intent alliance = new Intent(getActivity(),MainWebActivity.class);
                    alliance.putExtra("Url",memberInfo.getJoinusUrl());
                    startActivity(alliance);
                    break;
                case R.id.account_feedback:
                    Intent intent = new Intent(getActivity(),FeedBackActivity.class);
                    startActivity(intent);
                    break;
            }
        }else{
            // The result is handled in onActivityResult under LOGIN.
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            startActivityForResult(intent,LOGIN);
        }
    }
    /**
     * Only RESULT_OK with LOGIN refreshes isLogin; the header itself is refreshed by onResume,
     * which runs again when the fragment returns to the foreground.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case LOGIN:
                    //登录成功之后更新登录状态
                    isLogin = new SharedHelper().getSharedIsLogin();
                    break;
            }
        }
    }




    /**
     * Called on the main thread from getMemberInfo's onNext with a non-null MemberInfo; it updates
     * labels, saves fields to SharedHelper and stores the chat fields onClick reads.
     */
    private void bindData(MemberInfo data) {
        memberInfo = data;
        // Integer.valueOf throws NumberFormatException for a non-numeric status, which ends
        // bindData before any label is updated.
        cardStatus = Integer.valueOf(data.getVerstatus());
        cleanStatus=Integer.valueOf(data.getCleanstatus());
        // The parsed value is saved back as text, so a status of "02" is stored as "2".
        new SharedHelper().putSharedClean(String.valueOf(cleanStatus));
        // The bank label changes only for "1" or "0"; any other value leaves the previous text.
        if (data.getBankcard().equals("1")) {
            bankStatusTv.setText("已绑定");
        } else if (data.getBankcard().equals("0")) {
            bankStatusTv.setText("未绑定");
        }
        if (!TextUtils.isEmpty(data.getPoint())){
            pointTv.setText(data.getPoint());
        }

        accountStatus.setText(data.getZm_trust_str());
        // Any leftamount other than zero, such as "12.5" or "-3", selects the status image; "0" or
        // "0.00" clears it.
        if (Float.parseFloat(data.getLeftamount())!=0){
            imageStatus.setSelected(true);
        }else {
            imageStatus.setSelected(false);
        }
        new SharedHelper().putSharedVersion(String.valueOf(cardStatus));

        // For example, verstatus "2" gives cardStatus 2 and the third label.
        switch (cardStatus) {
            case 0:
                cardStatusTv.setText("未认证");
                break;
            case 1:
                cardStatusTv.setText("待认证");
                break;
            case 2:
                cardStatusTv.setText("已认证");
                break;
            case 3:
                cardStatusTv.setText("未通过");
                break;
        }
        switch (cleanStatus) {
            case 0:
                cleanStatusTv.setText("未审核");
                break;
            case 1:
                cleanStatusTv.setText("审核中");
                break;
            case 2:
                cleanStatusTv.setText("已审核");
                break;
            case 3:
                cleanStatusTv.setText("未通过");
                break;
        }
        SharedHelper sharedHelper=new SharedHelper();
        sharedHelper.putSharedRealname(data.getRealname());
        sharedHelper.putSharedIdcardno(data.getIdcardno());
        sharedHelper.putSharedCardfront(data.getCardfront());
        sharedHelper.putSharedCardback(data.getCardback());
        sharedHelper.putSharedZmTrust(data.getZm_trust());

        // These two values decide which customer-service branch onClick takes.
        userId = data.getUserid();
        isservice = data.getIsservice();
    }

    /**
     * With no network, only a toast is shown and the old labels stay. Otherwise the request runs
     * on the io scheduler and results come back on the main thread, so onNext may change views.
     */
    private void getMemberInfo() {
        if (!Utils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            ServiceFactory.getMainIns().getMemberInfos()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<MemberInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // HttpUtil.showError turns the error into display text; bindData is
                            // not called, so the labels keep their previous values.
                            Toast.makeText(getActivity(), HttpUtil.showError(e),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(HttpResult<MemberInfo> userInfoHttpResult) {
                            bindData(userInfoHttpResult.getData());
                        }
                    });
        }
    }
}
