/*
 * Shows the image categories for a rental record, lets the user open an upload screen for each
 * one, and submits the whole set for review. onStart requests the categories and a review status
 * for the rentno taken from the intent. The reply refills the grid and restyles the button and
 * result card. The grid's item clicks and the button both read that shared status to decide what
 * to do. Submitting or choosing to rewrite closes the other open steps of the application flow
 * through their static instance fields, then closes this screen.
 */
package com.calsalia.companion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.R;
import com.calsalia.companion.entity.CompaionImgEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompaionImgActivity extends AppCompatActivity {

    @BindView(R.id.compaion_img_recycler)
    RecyclerView compaionImgRecycler;
    @BindView(R.id.compaion_img_btn)
    Button compaionImgBtn;
    @BindView(R.id.compaion_img_result_img)
    ImageView compaionImgResultImg;
    @BindView(R.id.compaion_img_result_title)
    TextView compaionImgResultTitle;
    @BindView(R.id.compaion_img_result_context)
    TextView compaionImgResultContext;
    @BindView(R.id.compaion_img_liner)
    LinearLayout compaionImgLiner;
    @BindView(R.id.compaion_img_result_layout)
    CardView compaionImgResultLayout;

    /**
     * Backing data for the grid adapter. Each reply replaces its contents in place, so the adapter
     * keeps the same list reference.
     */
    private List<CompaionImgEntity.ImageTypeBean> list = new ArrayList<>();
    private CommonAdapter<CompaionImgEntity.ImageTypeBean> mAdapter;
    private String rentno = "";
    /**
     * Review status from the last reply. Judging by the texts set in onNext, 0 is not yet
     * submitted, 1 under review, 2 approved, 3 not approved and 4 rejected. It stays empty until
     * the first reply arrives, so no case in either click switch matches and clicks do nothing
     * before then.
     */
    private String status = "";
    /**
     * Passed in by the caller. The value "3" selects MannerThreeActivity when the flow is closed,
     * and any other value selects MannerOneActivity.
     */
    private String id = "";
    /**
     * Held so onStop can cancel a pending category request and keep its callback from touching the
     * views of a stopped screen.
     */
    private Subscription otherInfoSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compaion_img);
        ButterKnife.bind(this);
        initView();
    }

    public void onBack(View view) {
        finish();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        rentno = getIntent().getStringExtra("rentno");
        mAdapter = new CommonAdapter<CompaionImgEntity.ImageTypeBean>(this, R.layout.item_compaion_img, list) {
            @Override
            protected void convert(ViewHolder holder, CompaionImgEntity.ImageTypeBean s, int position) {
                RelativeLayout layout = holder.getView(R.id.compaion_img_layout);
                ImageView icon_img = holder.getView(R.id.icon_img);
                holder.setText(R.id.img_name,s.getName());
                holder.setText(R.id.explain,s.getExplain());
                // A hasimage of "0" marks a category with no upload yet, which gets the dotted
                // border and the add icon. Any other value gets the other border and icon.
                if("0".equals(s.getHasimage())){
                    layout.setBackground(getResources().getDrawable(R.drawable.dotted_line));
                    icon_img.setImageResource(R.drawable.icon_add_to);
                }else{
                    layout.setBackground(getResources().getDrawable(R.drawable.dotted_linno));
                    icon_img.setImageResource(R.drawable.ic_redio);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uploading is allowed only in status 0 or 3. Both open
                        // CompaionImgAddActivity with the category id, the rentno and the status
                        // passed as result, while statuses 1, 2 and 4 ignore the tap.
                        switch (status) {
                            case "0":
                                Intent intent = new Intent(CompaionImgActivity.this, CompaionImgAddActivity.class);
                                intent.putExtra("id", s.getId());
                                intent.putExtra("rentno", rentno);
                                intent.putExtra("result", status);
                                startActivity(intent);
                                break;
                            case "3":
                                Intent intent2 = new Intent(CompaionImgActivity.this, CompaionImgAddActivity.class);
                                intent2.putExtra("id", s.getId());
                                intent2.putExtra("rentno", rentno);
                                intent2.putExtra("result", status);
                                startActivity(intent2);
                                break;
                            case "1":
                                break;
                            case "2":
                                break;
                            case "4":
                                break;
                        }
                    }
                });
            }
        };
        compaionImgRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        compaionImgRecycler.setAdapter(mAdapter);
        // throttleFirst handles the first tap and drops further taps for two seconds. Taps at 0 s,
        // 1 s and 2.5 s therefore run the handler twice, which keeps a quick double tap from
        // sending two audit requests.
        RxView.clicks(compaionImgBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            switch (status) {
                case "0":
                    // A toast asking for all images blocks submission while any category still has
                    // hasimage "0". With an empty list the loop passes and audit is called.
                    for (int i = 0; i < list.size(); i++) {
                        if ("0".equals(list.get(i).getHasimage())) {
                            Toast.makeText(this,"请上传所有图片后再提交申请",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    audit();
                    break;
                case "1":
                    break;
                case "2":
                    // Approved: the earlier screens of the flow are closed through their static
                    // instances, each checked for null because it may already be gone.
                    // AllianceAuthenticationActivity is then started fresh with status 3, rewrite
                    // 1 and an empty rentno, and this screen finishes.
                    if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                        AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                    }
                    if (PersonalInformationActivity.personalinformationactivity != null) {
                        PersonalInformationActivity.personalinformationactivity.finish();
                    }
                    if (OtherInformationActivity.otherinformationactivity != null) {
                        OtherInformationActivity.otherinformationactivity.finish();
                    }
                    if(id.equals("3")){
                        if (MannerThreeActivity.mannerthreeactivity != null) {
                            MannerThreeActivity.mannerthreeactivity.finish();
                        }
                    }else{
                        if (MannerOneActivity.manneroneActivity != null) {
                            MannerOneActivity.manneroneActivity.finish();
                        }
                    }
                    Intent intent = new Intent(this,AllianceAuthenticationActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("rentno","");
                    intent.putExtra("status","3");
                    intent.putExtra("rewrite","1");
                    startActivity(intent);
                    finish();
                    break;
                case "3":
                    for (int i = 0; i < list.size(); i++) {
                        if ("0".equals(list.get(i).getHasimage())) {
                            Toast.makeText(this,"请上传所有图片后再提交申请",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    audit();
                    break;
                case "4":
                    break;
            }
        });
    }


    /**
     * Requesting in onStart rather than onCreate reloads the list each time the screen comes back
     * into view, such as after returning from the upload screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getOtherInfo();
    }

    @Override
    protected void onStop() {
        if (otherInfoSubscription != null) {
            otherInfoSubscription.unsubscribe();
        }
        super.onStop();
    }

    public void getOtherInfo() {
        // Requests categories with the fixed argument "6" and the rentno. The work runs on the io
        // scheduler, and results arrive on the main thread, where views may be changed.
        otherInfoSubscription = ServiceFactory.getMainIns().getMannerImg("6", rentno)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<CompaionImgEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows the error message; the list and status keep their previous
                // values.
                Toast.makeText(CompaionImgActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HttpResult<CompaionImgEntity> listHttpResult) {
                // Status and list are replaced together on the main thread, which is where both
                // click handlers read them.
                status = listHttpResult.getData().getStatus();
                list.clear();
                list.addAll(listHttpResult.getData().getImage_type());
                mAdapter.notifyDataSetChanged();
                // Each status sets the button's text and background. Statuses 0 and 1 hide the
                // result card, while 2, 3 and 4 fill in its title, colour and image but leave its
                // visibility unchanged.
                switch (status) {
                    case "0":
                        compaionImgBtn.setText("提交申请");
                        compaionImgBtn.setBackgroundResource(R.drawable.button_bg);
                        compaionImgResultLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        compaionImgResultLayout.setVisibility(View.GONE);
                        compaionImgBtn.setText("资料审核中...");
                        compaionImgBtn.setBackgroundResource(R.color.button_text_disable);
                        compaionImgRecycler.setFocusableInTouchMode(false);
                        break;
                    case "2":
                        compaionImgBtn.setText("加入我们");
                        compaionImgBtn.setBackgroundResource(R.drawable.button_bg);
                        compaionImgResultTitle.setText("审核通过");
                        compaionImgResultTitle.setTextColor(getResources().getColor(R.color.color_48c4fe));
                        compaionImgResultImg.setImageResource(R.drawable.image_pass);
                        break;
                    case "3":
                        compaionImgBtn.setText("重新提交");
                        compaionImgBtn.setBackgroundResource(R.drawable.button_bg);
                        compaionImgResultTitle.setText("审核不通过");
                        compaionImgResultTitle.setTextColor(getResources().getColor(R.color.color_ff8b3b));
                        compaionImgResultImg.setImageResource(R.drawable.image_not_pass);
                        break;
                    case "4":
                        compaionImgBtn.setText("已驳回");
                        compaionImgBtn.setBackgroundResource(R.color.button_text_disable);
                        compaionImgResultTitle.setText("审核驳回");
                        compaionImgResultTitle.setTextColor(getResources().getColor(R.color.color_ff0000));
                        compaionImgResultImg.setImageResource(R.drawable.image_reject);
                        break;
                }
                // The comment text is set for every status, including those whose card is hidden.
                compaionImgResultContext.setText(listHttpResult.getData().getComment());
            }
        });
    }

    /**
     * Asks the server to review the rentno's uploads. On a reply it shows the reply's message and
     * closes the whole flow, this screen last.
     */
    public void audit() {
        ServiceFactory.getMainIns().audit(rentno)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CompaionImgActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(HttpResult httpResult) {
                Toast.makeText(CompaionImgActivity.this, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                // onNext closes the flow without checking any field of the reply, so any value
                // delivered here counts as a successful submission.
                if(id.equals("3")){
                    if (MannerThreeActivity.mannerthreeactivity != null) {
                        MannerThreeActivity.mannerthreeactivity.finish();
                    }
                }else{
                    if (MannerOneActivity.manneroneActivity != null) {
                        MannerOneActivity.manneroneActivity.finish();
                    }
                }
                if (AllianceAuthenticationActivity.allianceauthenticationactivity != null) {
                    AllianceAuthenticationActivity.allianceauthenticationactivity.finish();
                }
                if (PersonalInformationActivity.personalinformationactivity != null) {
                    PersonalInformationActivity.personalinformationactivity.finish();
                }
                if (OtherInformationActivity.otherinformationactivity != null) {
                    OtherInformationActivity.otherinformationactivity.finish();
                }
                finish();
            }
        });
    }
}
