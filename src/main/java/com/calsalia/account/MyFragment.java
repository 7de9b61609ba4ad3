/*
 * Drives the account page. On every resume it reads the cached login flag, name and head image,
 * sets a blurred background, loads the head with Glide and, when logged in, requests minfo, whose
 * result bindData writes to the counters, the verification badge and SharedHelper. A worker thread
 * blurs the remote head image and hands the bitmap to mHandler as message 1. The sign button posts
 * message 2, which plays the rise-and-fade animation built in onResume. Taps go to LoginActivity
 * while logged out; otherwise each view id opens its own screen, and some branches rely on
 * minfoEntity from the last response.
 */
package com.calsalia.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calsalia.LazyLoadFragment;
import com.calsalia.R;
import com.calsalia.Utils.BlurBitmapUtil;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.WebActivity;
import com.calsalia.companion.MainWebActivity;
import com.calsalia.entity.HttpResult;
import com.calsalia.home.MessageActivity;
import com.calsalia.housekeeper.ElephantineActivity;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;
import com.calsalia.invoice.InvoiceActivity;
import com.calsalia.wealth.CollectionActivity;
import com.calsalia.wealth.ShareActivity;
import com.calsalia.wealth.card.CardValidateActivity;
import com.calsalia.wealth.setting.SettingActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFragment extends LazyLoadFragment {
    @BindView(R.id.head_civ)
    CircleImageView headCiv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.collect_tv)
    TextView collectTv;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.wallet_tv)
    TextView walletTv;
    @BindView(R.id.footprint_tv)
    TextView footprintTv;
    @BindView(R.id.sign_success_tv)
    TextView signSuccessTv;
    @BindView(R.id.my_default_iv)
    ImageView myDefaultIv;
    @BindView(R.id.verstatus_tv)
    TextView verstatusTv;
    /**
     * Rebuilt on every onResume from signSuccessTv's position at that moment; message 2 plays
     * whichever set was built most recently.
     */
    private AnimationSet set;
    /**
     * Read only in onResume, so minfo and onViewClicked use the state from the last resume; a
     * login completed elsewhere takes effect when this fragment resumes again.
     */
    private boolean isLogin;

    //创建Handler对象
    Handler mHandler = new Handler() {
        // The no-argument Handler uses the looper of the thread that constructs the fragment, so
        // bitmaps sent from the worker thread are applied on that thread and not on the worker.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The blur thread can finish after onDestroyView has unbound the views.
            if (myDefaultIv == null) {
                return;
            }
            if (msg.what == 1) {
                myDefaultIv.setImageBitmap((Bitmap) msg.obj);
            } else if (msg.what == 2) {
                signSuccessTv.startAnimation(set);
                // Hiding the label straight after starting the animation still lets its parent
                // draw it while the animation runs, because ViewGroup draws any child that has an
                // animation; once the animation ends, the label stays hidden.
                signSuccessTv.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Null until the first successful minfo response; afterwards it holds the latest response, and
     * the service and join taps depend on it.
     */
    MinfoEntity minfoEntity;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initEventAndData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        isLogin = new SharedHelper().getSharedIsLogin();
        if (isLogin) {
            nameTv.setText(new SharedHelper().getSharedUserName());
            // With no cached head address, a bundled drawable is blurred synchronously and set on
            // headCiv. The Glide call below also targets headCiv, so its result or its error
            // drawable replaces this bitmap.
            if (TextUtils.isEmpty(new SharedHelper().getSharedUserHead())) {
                Bitmap bitmap = BlurBitmapUtil.blurBitmap(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.image_my_default_background), 17);
                headCiv.setImageBitmap(bitmap);
            } else {
                // The remote head image is fetched and blurred on a plain thread; the result
                // reaches myDefaultIv only through message 1 on mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BlurBitmapUtil.blurBitmap(getActivity(), BlurBitmapUtil.returnBitmap(new SharedHelper().getSharedUserHead()), 17);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 1;
                        mHandler.sendMessage(msg);

                    }
                }).start();
            }
            // Glide.with(this) ties the request to this fragment's lifecycle;
            // image_my_head_portrait is shown if the load fails.
            Glide.with(this).load(new SharedHelper().getSharedUserHead()).error(R.drawable.image_my_head_portrait).into(headCiv);
            minfo();
        } else {
            // Logged out, a different bundled background is blurred into myDefaultIv, and no minfo
            // request is made.
            Bitmap bitmap = BlurBitmapUtil.blurBitmap(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.image_about_background), 17);
            myDefaultIv.setImageBitmap(bitmap);
            nameTv.setText("请登录");
        }

        // 获取 signSuccessTv 的初始左边位置
        int left = signSuccessTv.getLeft();
        // 获取 signSuccessTv 的初始顶部位置
        int top = signSuccessTv.getTop();
        // 设置要移动的距离的
        TranslateAnimation translateAnimation = new TranslateAnimation(left, left, top, top
                - 100);
        // 设置动画时间
        translateAnimation.setDuration(2000);
        // The fade uses the same 2000 ms as the move, so both finish together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(2000);
        // 让动画保留到结束时候的状态
        alphaAnimation.setFillAfter(true);
        // 创建一个集合对象
        set = new AnimationSet(false);
        // 把移动动画添加的集合中
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);

    }

    /**
     * 绑定数据
     */
    private void bindData(MinfoEntity userInfoEntity) {
        // Expects non-null data, since every following line dereferences it. Storing the entity
        // here gives the click handlers access to the latest profile.
        minfoEntity = userInfoEntity;
        collectTv.setText(userInfoEntity.getCollect_num() + "");
        couponTv.setText(userInfoEntity.getCoupon_num()+"张");
        walletTv.setText("¥" + userInfoEntity.getLeftamount());
        footprintTv.setText(userInfoEntity.getPage_view() + "");
        SharedHelper sharedHelper=new SharedHelper();
        // These identity fields are written to SharedHelper as received on every response,
        // replacing whatever was stored before.
        sharedHelper.putSharedRealname(userInfoEntity.getRealname());
        sharedHelper.putSharedIdcardno(userInfoEntity.getIdcardno());
        sharedHelper.putSharedCardfront(userInfoEntity.getCardfront());
        sharedHelper.putSharedCardback(userInfoEntity.getCardback());
        sharedHelper.putSharedZmTrust(userInfoEntity.getZm_trust()+"");
        verStatus = userInfoEntity.getVerstatus();
        zmTrust = userInfoEntity.getZm_trust();
        new SharedHelper().putSharedVersion(String.valueOf(verStatus));
        // Either condition is enough: verstatus 2 with zm_trust 0 shows verified, verstatus 1 with
        // zm_trust 1 shows verified, and verstatus 1 with zm_trust 0 shows unverified.
        if (verStatus == 2 || zmTrust==1) {
            verstatusTv.setText("已认证");
            verstatusTv.setSelected(true);
        } else {
            verstatusTv.setText("未认证");
            verstatusTv.setSelected(false);
        }
    }

    private int verStatus;//用户认证状态，2为认证成功
    private int zmTrust;//1为已芝麻认证

    /**
     * 获取用户信息
     */
    public void minfo() {
        if (isLogin) {
            mSubscriptions.add(ServiceFactory.getMainIns().minfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HttpResult<MinfoEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only shows a toast; the views and minfoEntity keep
                            // their previous values, and no retry happens until the next resume.
                            Toast.makeText(getActivity(), HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(HttpResult<MinfoEntity> userInfoHttpResult) {
                            bindData(userInfoHttpResult.getData());
                        }
                    }));
        }
    }

    @OnClick({R.id.head_civ, R.id.sign_tv, R.id.collect_llayout, R.id.coupon_llayout,
            R.id.wallet_llayout, R.id.footprint_llayout, R.id.integral_llayout,
            R.id.invoice_llayout, R.id.cleaning_llayout, R.id.attestation_llayout,
            R.id.service_llayout, R.id.join_iv, R.id.story_llayout,
            R.id.about_us_llayout, R.id.generalize_llayout, R.id.zm_llayout, R.id.set_iv,R.id.message_iv})
    public void onViewClicked(View view) {
        // While the cached flag says logged out, every listed view opens LoginActivity instead of
        // its own target.
        if (!isLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // Shared by the wallet, footprint, join and about branches, which set the class
        // themselves; the other branches build their own Intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.message_iv:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.set_iv:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.head_civ:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.sign_tv:
                // Shows the label before posting message 2; the animation then starts when the
                // handler processes the message.
                signSuccessTv.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessage(msg);
                break;
            case R.id.collect_llayout:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.coupon_llayout:
                startActivity(new Intent(getActivity(), AccountOrderActivity.class));
                break;
            case R.id.wallet_llayout:
                intent.setClass(getActivity(), WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.footprint_llayout:
                intent.setClass(getActivity(), HouseBrowseActivity.class);
                startActivity(intent);
                break;
            case R.id.integral_llayout:
                startActivity(new Intent(getActivity(), IntegrationActivity.class));
                break;
            case R.id.invoice_llayout:
                startActivity(new Intent(getActivity(), InvoiceActivity.class));
                break;
            case R.id.cleaning_llayout:
                startActivity(new Intent(getActivity(), ElephantineActivity.class));
                break;
            case R.id.attestation_llayout:
                startActivity(new Intent(getActivity(), CardValidateActivity.class));
                break;
            case R.id.zm_llayout:
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("title", "芝麻认证");
                // The signed-in user id from SharedHelper is appended to the page address, so the
                // page depends on that id being stored.
                intent2.putExtra("Url", "http://host.example/iceland/WebAPIs/Zmop/ZmopJumpAuth/mid/" + new SharedHelper().getSharedUserId());
                startActivity(intent2);
                break;
            case R.id.service_llayout:
                // The chat actions run only when CALL_PHONE is granted and minfo has answered.
                // A denial does nothing.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                // requestEach emits one Permission per requested name, so this
                                // callback runs once for CALL_PHONE.
                                if (permission.granted && minfoEntity != null) {
                                    if (minfoEntity.getIs_service() == 0) {
                                        if (RongIM.getInstance() != null) {
                                            RongIM.getInstance().startPrivateChat(getActivity(), minfoEntity.getUserid()+"", "客服咨询");
                                        }
                                    } else if (minfoEntity.getIs_service() == 1) {
                                        if (RongIM.getInstance() != null) {
                                            HashMap<String, Boolean> map = new HashMap<>();
                                            map.put(Conversation.ConversationType.PRIVATE.getName(), false);
                                            map.put(Conversation.ConversationType.PUSH_SERVICE.getName(), true);
                                            map.put(Conversation.ConversationType.SYSTEM.getName(), true);
                                            RongIM.getInstance().startConversationList(getActivity(), map);
                                        }
                                    } else {
                                        // Any is_service value other than 0 or 1 ends here, on the
                                        // login screen.
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                }
                            }
                        });
                break;
            case R.id.join_iv:
                intent.setClass(getActivity(), MainWebActivity.class);
                // This uses joinusUrl from the last minfo response; until it has arrived, the tap
                // does nothing.
                if (minfoEntity == null) {
                    break;
                }
                intent.putExtra("Url", minfoEntity.getJoinusUrl());
                startActivity(intent);
                break;
            case R.id.story_llayout:
                Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.about_us_llayout:
                intent.setClass(getActivity(), WebAboutusActivity.class);
                intent.putExtra("Url", "http://host.example/h5-wechat/h5-weixin/aboutus.html");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                break;
            case R.id.generalize_llayout:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super has created the view fills the @BindView fields; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why mHandler checks myDefaultIv before
        // touching views.
        unbinder.unbind();
    }
}
