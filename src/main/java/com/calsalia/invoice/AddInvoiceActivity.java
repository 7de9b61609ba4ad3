/*
 * Collects one invoice request for a trade, validates it and posts it through the service layer.
 * The trade number and amount come from the launching intent. The remark, relation and bank come
 * back from MoreInvoiceActivity through onActivityResult, and the area text comes from a
 * bottom-sheet city picker. The tap handlers record the invoice type and title type. On submit,
 * initData reads the form, checks it in a fixed order and picks one of two parameter maps by type.
 * addInvoice then sends that map off the main thread and, on success, closes this screen and the
 * instance held in InvoiceActivity.invoiceActivity when one is set.
 */
package com.calsalia.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.widget.CityPickerLayout;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddInvoiceActivity extends AppCompatActivity {
    @BindView(R.id.et_more)
    TextView etMore;
    @BindView(R.id.btn_invoice)
    TextView btnInvoice;
    @BindView(R.id.et_invcost)
    TextView etInvcost;
    @BindView(R.id.et_invtitle)
    ClearAbleEditText etInvtitle;
    @BindView(R.id.et_invnumber)
    ClearAbleEditText etInvnumber;
    @BindView(R.id.et_invcontent)
    ClearAbleEditText etInvcontent;
    @BindView(R.id.et_invoice_name)
    ClearAbleEditText etInvoiceName;
    @BindView(R.id.et_invoice_phone)
    ClearAbleEditText etInvoicePhone;
    @BindView(R.id.et_invoice_area)
    TextView etInvoiceArea;
    @BindView(R.id.et_invoice_detarea)
    ClearAbleEditText etInvoiceDetarea;
    @BindView(R.id.layout_paper)
    LinearLayout layoutPaper;
    private String htradeno = "";
    /**
     * Stays empty until a type button is tapped; initData sends anything other than "0", this
     * empty default included, down the paper branch.
     */
    private String type = "";//发票类型 0：电子发票 1：纸质发票

    @BindView(R.id.btn_electronic_invoice)
    TextView btnElectronicInvoice;
    @BindView(R.id.btn_paper_invoice)
    TextView btnPaperInvoice;
    @BindView(R.id.layout_electronic_invoice)
    LinearLayout layoutElectronicInvoice;
    @BindView(R.id.layout_paper_invoice)
    LinearLayout layoutPaperInvoice;
    @BindView(R.id.layout_electron)
    LinearLayout layoutElectron;
    @BindView(R.id.tv_invoice_firm)
    TextView tvInvoiceFirm;
    @BindView(R.id.tv_invoice_personage)
    TextView tvInvoicePersonage;
    @BindView(R.id.layout_xq)
    LinearLayout layoutXq;
    @BindView(R.id.layout_tj)
    LinearLayout layoutTj;
    @BindView(R.id.tv_explain_invoice)
    TextView tvExplainInvoice;
    @BindView(R.id.et_invoice_email)
    ClearAbleEditText etInvoiceEmail;
    @BindView(R.id.tv_invoice_explain)
    TextView tvInvoiceExplain;
    /**
     * "-1" is the sentinel that initData checks first, so a submit before either title-type button
     * is tapped is rejected.
     */
    private String invtype = "-1";//抬头类型 0：企业 1：个人
    private String invtitle = "";//发票抬头
    private String invnumber = "";//纳税人识别号
    private String invcontent = "";//发票内容
    /**
     * invcost is filled from the "amount" extra and sent unchanged; remark, relation and bank
     * start empty and change only in onActivityResult.
     */
    private String invcost = "";
    private String remark = "";
    private String relation = "";
    private String bank = "";
    private String email = "";
    private String name = "";
    private String tel = "";
    private String area = "";
    private String detarea = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinvoice);
        // Binding must happen before initView, which subscribes to click streams on the bound
        // views and would otherwise get null references.
        ButterKnife.bind(this);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        htradeno = intent.getStringExtra("htradeno");
        // getStringExtra returns null for a missing extra, so without "amount" the label reads
        // "null/元" and invcost is sent as null.
        invcost = intent.getStringExtra("amount");
        etInvcost.setText(invcost+"/元");
        // throttleFirst(2, SECONDS) passes the first click and drops the rest for two seconds, so
        // a quick double tap opens one form or submits one request.
        RxView.clicks(etMore).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent mIntent = new Intent(this, MoreInvoiceActivity.class);
                    // Request code 0 is not checked in onActivityResult, which accepts any
                    // returned intent.
                    startActivityForResult(mIntent, 0);
                });
        RxView.clicks(btnInvoice).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    initData();
                });
        RxView.clicks(etInvoiceArea).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    chooseDistrict();
                });
    }

    /**
     * Each type button sets its own button and layout as selected and the other as not, then sets
     * which sections are visible. The electronic choice hides every input section and shows a
     * toast, but it still records type "0", so a later submit takes the electronic branch and asks
     * for an email.
     */
    @OnClick({R.id.btn_electronic_invoice, R.id.btn_paper_invoice, R.id.tv_invoice_firm, R.id.tv_invoice_personage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_electronic_invoice:
                btnElectronicInvoice.setSelected(true);
                btnPaperInvoice.setSelected(false);
                layoutElectronicInvoice.setSelected(true);
                layoutPaperInvoice.setSelected(false);
                tvExplainInvoice.setVisibility(View.GONE);
                layoutElectron.setVisibility(View.GONE);
                layoutXq.setVisibility(View.GONE);
                layoutTj.setVisibility(View.GONE);
                layoutPaper.setVisibility(View.GONE);
                Toast.makeText(AddInvoiceActivity.this, "暂不支持电子发票，请选择其他方式", Toast.LENGTH_SHORT).show();
                type = "0";
                break;
            case R.id.btn_paper_invoice:
                btnElectronicInvoice.setSelected(false);
                btnPaperInvoice.setSelected(true);
                layoutElectronicInvoice.setSelected(false);
                layoutPaperInvoice.setSelected(true);
                layoutPaper.setVisibility(View.VISIBLE);
                layoutElectron.setVisibility(View.GONE);
                layoutXq.setVisibility(View.VISIBLE);
                layoutTj.setVisibility(View.VISIBLE);
                tvExplainInvoice.setVisibility(View.GONE);
                type = "1";
                break;
            // The title-type buttons only swap the selected state and set invtype; they leave the
            // visible sections as they are.
            case R.id.tv_invoice_firm:
                tvInvoiceFirm.setSelected(true);
                tvInvoicePersonage.setSelected(false);
                invtype = "0";
                break;
            case R.id.tv_invoice_personage:
                tvInvoiceFirm.setSelected(false);
                tvInvoicePersonage.setSelected(true);
                invtype = "1";
                break;
        }
    }

    /**
     * Re-reads every input on each submit, so the latest text is always used. Checks run in order,
     * and only the first failure shows a toast, after which nothing is sent. For example, with
     * invtype "0", a title entered and an empty tax number, the user sees the tax-number prompt
     * and the content is never checked.
     */
    public void initData() {
        invtitle = etInvtitle.getText().toString();
        invnumber = etInvnumber.getText().toString();
        invcontent = etInvcontent.getText().toString();
        name = etInvoiceName.getText().toString();
        tel = etInvoicePhone.getText().toString();
        area = etInvoiceArea.getText().toString();
        detarea = etInvoiceDetarea.getText().toString();
        email=etInvoiceEmail.getText().toString();

        if ("-1".equals(invtype)) {
            Toast.makeText(AddInvoiceActivity.this, "选择抬头类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(invtitle)) {
            Toast.makeText(AddInvoiceActivity.this, "输入发票抬头", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(invnumber)) {
            Toast.makeText(AddInvoiceActivity.this, "输入纳税人识别号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(invcontent)) {
            Toast.makeText(AddInvoiceActivity.this, "输入发票内容", Toast.LENGTH_SHORT).show();
        } else {
            // Both maps are built on every valid submit, but only one is sent. The electronic map
            // carries email and no delivery fields; the paper map carries name, tel, area and
            // detarea and no email.
            ArrayMap<String, Object> mapAddInvoiceElectronic = new ArrayMap<>();
            mapAddInvoiceElectronic.put("htradeno", htradeno);
            mapAddInvoiceElectronic.put("type", type);
            mapAddInvoiceElectronic.put("invtype", invtype);
            mapAddInvoiceElectronic.put("invtitle", invtitle);
            mapAddInvoiceElectronic.put("invnumber", invnumber);
            mapAddInvoiceElectronic.put("invcontent", invcontent);
            mapAddInvoiceElectronic.put("invcost", invcost);
            mapAddInvoiceElectronic.put("remark", remark);
            mapAddInvoiceElectronic.put("relation", relation);
            mapAddInvoiceElectronic.put("bank", bank);
            mapAddInvoiceElectronic.put("email", email);

            ArrayMap<String, Object> mapAddInvoicePaper = new ArrayMap<>();
            mapAddInvoicePaper.put("htradeno", htradeno);
            mapAddInvoicePaper.put("type", type);
            mapAddInvoicePaper.put("invtype", invtype);
            mapAddInvoicePaper.put("invtitle", invtitle);
            mapAddInvoicePaper.put("invnumber", invnumber);
            mapAddInvoicePaper.put("invcontent", invcontent);
            mapAddInvoicePaper.put("invcost", invcost);
            mapAddInvoicePaper.put("remark", remark);
            mapAddInvoicePaper.put("relation", relation);
            mapAddInvoicePaper.put("bank", bank);
            mapAddInvoicePaper.put("name", name);
            mapAddInvoicePaper.put("tel", tel);
            mapAddInvoicePaper.put("area", area);
            mapAddInvoicePaper.put("detarea", detarea);

            //判断申请哪个发票
            if ("0".equals(type)){
                if (TextUtils.isEmpty(email)){
                    Toast.makeText(AddInvoiceActivity.this, "输入电子邮箱", Toast.LENGTH_SHORT).show();
                }else {
                    addInvoice(mapAddInvoiceElectronic);
                }

            }else {
                // For paper, the phone is first checked for presence and then for format with
                // Utils.isPhoneNumber. The area is the text written by chooseDistrict, so it stays
                // empty until the picker is confirmed.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(AddInvoiceActivity.this, "输入姓名", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(tel)) {
                Toast.makeText(AddInvoiceActivity.this, "输入联系电话", Toast.LENGTH_SHORT).show();
            } else  if (!Utils.isPhoneNumber(tel)){
                Toast.makeText(AddInvoiceActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            } else  if (TextUtils.isEmpty(area)){
                Toast.makeText(AddInvoiceActivity.this, "输入选择所在地区", Toast.LENGTH_SHORT).show();
            }else  if (TextUtils.isEmpty(detarea)){
                Toast.makeText(AddInvoiceActivity.this, "输入详细地址", Toast.LENGTH_SHORT).show();
            }else {
                addInvoice(mapAddInvoicePaper);
            }

            }

        }
    }


    /**
     * The request runs on the io scheduler, and the callbacks are delivered on the main thread so
     * the toasts and finish calls can touch the UI.
     */
    public void addInvoice(ArrayMap<String,Object> mapAddInvoice) {
        ServiceFactory.getMainIns().addInvoice(mapAddInvoice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the exception message is shown and the screen stays open, so
                        // the user can submit again.
                        Toast.makeText(AddInvoiceActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override

                    public void onNext(HttpResult invoiceEntityHttpResult) {
                        // Concatenating with "" turns the result data into text, so a null payload
                        // is shown as "null".
                        Toast.makeText(AddInvoiceActivity.this, invoiceEntityHttpResult.getData() + "", Toast.LENGTH_LONG).show();
                        // Finishes this screen and, when InvoiceActivity.invoiceActivity is set,
                        // that screen too, so the user leaves both after a successful request.
                        finish();
                        if (InvoiceActivity.invoiceActivity != null) {
                            InvoiceActivity.invoiceActivity.finish();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent overwrites all three fields, each becoming null if its extra
        // is absent, and the label is changed to show that the extra form was filled.
        if(data!=null){
            remark=data.getStringExtra("remark");
            relation=data.getStringExtra("relation");
            bank=data.getStringExtra("bank");
            etMore.setText("已填写");
    }

    }
    /**
     * Builds a new bottom sheet on each call. Confirm joins the picker's province, city and
     * district with "-" (P, C, D become "P-C-D") into etInvoiceArea, which initData reads as area;
     * cancel just dismisses the sheet.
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
                etInvoiceArea.setText(pickerLayoutAddress.getProvince()+"-"+pickerLayoutAddress.getCity()+"-"+pickerLayoutAddress.getDistrict());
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

    @OnClick(R.id.tv_invoice_explain)
    public void onViewClicked() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        TextView tv = new TextView(this);
        tv.setText("开票说明");    //内容
        tv.setTextSize(22);//字体大小
        tv.setPadding(30, 40, 10, 0);//位置
        tv.setTextColor(getResources().getColor(R.color.theme));//颜色
        builder.setCustomTitle(tv);
        builder.setTitle("开票说明");
        builder.setMessage("1、根据国家税务总局公告2015年第84号的规定，增值税电子普通发票的法律效力、基本用途、基本使用规定等与税务机关监制的增值税普通发票相同。如需纸质报销，可将电子档进行打印。\n" +
                "2、本平台中包含的折扣券、优惠券金额不支持开具发票。\n" +
                "3、若以企业名义索取增值税普通发票时，应提供纳税人识别号或统一社会信用代码。（本条所称企业包括：公司、非公司制企业法人、企业分支机构、个人独资企业、合伙企业和其他企业）。\n" +
                "4、请对确保您所填写的发票信息真实无误，否则相关损失由您自行承担。\n" +
                "5、电子发票详单将在您提交订单后30分钟内发送到您的电子邮箱。");
        builder.show();
    }
}
