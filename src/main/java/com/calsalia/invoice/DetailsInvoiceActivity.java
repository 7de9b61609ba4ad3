/*
 * Shows one existing invoice request in read-only form. onCreate inflates the layout, binds the
 * fields and calls initView, which reads the invoice id from the launching Intent, wires the more
 * link and starts getInvoiceDetail. That request runs on an IO thread and fills the views on the
 * main thread from the returned DetailsInvoiceEntity; the entity is also kept so the more link can
 * pass its remark, relation and bank to DetailsMoreInvoiceActivity. The stored subscription lets
 * onDestroy cancel a request still in flight.
 */
package com.calsalia.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.invoice.entity.DetailsInvoiceEntity;
import com.calsalia.view.IcelandToolbar;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsInvoiceActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    @BindView(R.id.btn_electronic_invoice)
    TextView btnElectronicInvoice;
    @BindView(R.id.btn_paper_invoice)
    TextView btnPaperInvoice;
    @BindView(R.id.tv_invoice_firm)
    TextView tvInvoiceFirm;
    @BindView(R.id.tv_invoice_personage)
    TextView tvInvoicePersonage;
    @BindView(R.id.tv_invtitle)
    TextView tvInvtitle;
    @BindView(R.id.tv_invnumber)
    TextView tvInvnumber;
    @BindView(R.id.tv_invcontent)
    TextView tvInvcontent;
    @BindView(R.id.tv_invcost)
    TextView tvInvcost;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.layout_xq)
    LinearLayout layoutXq;
    @BindView(R.id.tv_invoice_email)
    TextView tvInvoiceEmail;
    @BindView(R.id.layout_electron)
    LinearLayout layoutElectron;
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;
    @BindView(R.id.tv_invoice_area)
    TextView tvInvoiceArea;
    @BindView(R.id.tv_invoice_detarea)
    TextView tvInvoiceDetarea;
    @BindView(R.id.layout_paper)
    LinearLayout layoutPaper;
    @BindView(R.id.btn_invoice)
    TextView btnInvoice;
    @BindView(R.id.layout_tj)
    LinearLayout layoutTj;
    /**
     * These two layouts only have their selected state changed, to mark which invoice kind the
     * loaded request uses.
     */
    @BindView(R.id.layout_electronic_invoice)
    LinearLayout layoutElectronicInvoice;
    @BindView(R.id.layout_paper_invoice)
    LinearLayout layoutPaperInvoice;
    @BindView(R.id.tv_invoice_explain)
    TextView tvInvoiceExplain;

    /**
     * Invoice id from the launching Intent's "id" extra; null when the caller supplied none.
     */
    private String id;
    /**
     * Last loaded details; null until onNext gets non-null data, and the more link does nothing
     * while it is null.
     */
    private DetailsInvoiceEntity detailsInvoiceEntity;
    /**
     * Handle of the detail request, kept so onDestroy can cancel it.
     */
    private Subscription subscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up every @BindView id in
        // the inflated layout and throws if one is missing.
        setContentView(R.layout.activity_details_invoice);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext and onError from writing to views or showing a Toast for a
        // destroyed activity; it is null if getInvoiceDetail was never reached.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // details are not loaded yet
                if (detailsInvoiceEntity == null) {
                    return;
                }
                Intent mIntent = new Intent(DetailsInvoiceActivity.this, DetailsMoreInvoiceActivity.class);
                mIntent.putExtra("remark", detailsInvoiceEntity.getRemark());
                mIntent.putExtra("relation", detailsInvoiceEntity.getRelation());
                mIntent.putExtra("bank", detailsInvoiceEntity.getBank());
                startActivity(mIntent);
            }
        });

        // Started after the listener is set, so a tap on more before the response arrives just
        // returns.
        getInvoiceDetail();
    }


    /**
     * Each call overwrites subscription, so onDestroy cancels only the latest request.
     */
    public void getInvoiceDetail() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // which onNext needs because it writes to views.
        subscription = ServiceFactory.getMainIns()
                .getInvoiceDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<DetailsInvoiceEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show the exception message; there is no retry and the views
                        // keep their layout defaults.
                        Toast.makeText(DetailsInvoiceActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult<DetailsInvoiceEntity> invoiceEntityHttpResult) {
                        // Assigned before the null check, so a null payload also leaves
                        // detailsInvoiceEntity null and the more link inactive.
                        detailsInvoiceEntity = invoiceEntityHttpResult.getData();
                        if (detailsInvoiceEntity == null) {
                            return;
                        }
                        // The constant-first equals is null-safe: "0" shows the request-submitted
                        // label, while any other value, null included, shows the invoice-issued
                        // label.
                        if ("0".equals(detailsInvoiceEntity.getStatus()))
                            btnInvoice.setText("申请已提交");
                        else btnInvoice.setText("已出发票");
                        // Type "0" takes the electronic branch, marking that tab and showing only
                        // the email; any other value, null included, takes the paper branch with
                        // name, phone, area and detailed address.
                        if ("0".equals(detailsInvoiceEntity.getType())) {
                            btnElectronicInvoice.setSelected(true);
                            layoutElectronicInvoice.setSelected(true);
                            layoutElectron.setVisibility(View.VISIBLE);
                            tvInvoiceEmail.setText(detailsInvoiceEntity.getEmail());
                        } else {
                            btnPaperInvoice.setSelected(true);
                            layoutPaperInvoice.setSelected(true);
                            layoutPaper.setVisibility(View.VISIBLE);
                            tvInvoiceName.setText(detailsInvoiceEntity.getName());
                            tvInvoicePhone.setText(detailsInvoiceEntity.getTel());
                            tvInvoiceArea.setText(detailsInvoiceEntity.getArea());
                            tvInvoiceDetarea.setText(detailsInvoiceEntity.getDetarea());
                        }
                        // Invoice title type "0" marks the company option; anything else, null
                        // included, marks the personal one.
                        if ("0".equals(detailsInvoiceEntity.getInvtype()))
                            tvInvoiceFirm.setSelected(true);
                        else tvInvoicePersonage.setSelected(true);
                        tvInvtitle.setText(detailsInvoiceEntity.getInvtitle());
                        tvInvnumber.setText(detailsInvoiceEntity.getInvnumber());
                        tvInvcontent.setText(detailsInvoiceEntity.getInvcontent());
                        // The cost is shown exactly as the entity returns it, with no formatting
                        // here.
                        tvInvcost.setText(detailsInvoiceEntity.getInvcost());

                    }
                });
    }

    /**
     * Reached through the binding class's listener on tv_invoice_explain; each tap builds and
     * shows a new dialog.
     */
    @OnClick(R.id.tv_invoice_explain)
    public void onViewClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A custom TextView stands in for the plain title so it can use the theme colour and a
        // larger size; setPadding takes pixels, not dp.
        TextView tv = new TextView(this);
        tv.setText("开票说明");
        tv.setTextSize(20);
        tv.setPadding(30, 40, 10, 0);
        tv.setTextColor(getResources().getColor(R.color.theme));
        builder.setCustomTitle(tv); //自定义标题
        // Five fixed numbered notes: electronic invoices' standing and printing, coupons not being
        // invoiceable, a tax id being needed for company titles, accuracy being the user's
        // responsibility, and email delivery within 30 minutes.
        builder.setMessage("1、根据国家税务总局公告2015年第84号的规定，增值税电子普通发票的法律效力、基本用途、基本使用规定等与税务机关监制的增值税普通发票相同。如需纸质报销，可将电子档进行打印。\n" +
                "2、本平台中包含的折扣券、优惠券金额不支持开具发票。\n" +
                "3、若以企业名义索取增值税普通发票时，应提供纳税人识别号或统一社会信用代码。（本条所称企业包括：公司、非公司制企业法人、企业分支机构、个人独资企业、合伙企业和其他企业）。\n" +
                "4、请对确保您所填写的发票信息真实无误，否则相关损失由您自行承担。\n" +
                "5、电子发票详单将在您提交订单后30分钟内发送到您的电子邮箱。");
        builder.show();
    }
}
