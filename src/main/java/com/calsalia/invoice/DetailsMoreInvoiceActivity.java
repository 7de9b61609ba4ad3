/*
 * Shows the extra invoice details (remark, contact and bank text) that arrive as string extras on
 * the launching Intent, in read-only text views. Tapping the example text opens a full-width
 * dialog built from the sample invoice layout. The views are looked up from the layout once in
 * onCreate, and the click reaches onViewClicked through the generated binding.
 */
package com.calsalia.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalia.R;
import com.calsalia.view.IcelandToolbar;

public class DetailsMoreInvoiceActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;
    @BindView(R.id.et_invoice_remark)
    TextView etInvoiceRemark;
    @BindView(R.id.et_invoice_relation)
    TextView etInvoiceRelation;
    @BindView(R.id.et_invoice_bank)
    TextView etInvoiceBank;
    @BindView(R.id.layout_electron)
    LinearLayout layoutElectron;
    @BindView(R.id.tv_example)
    TextView tvExample;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_more_invoice);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates; the setText calls below depend on these fields being filled.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the caller did not put that key.
        etInvoiceRemark.setText(intent.getStringExtra("remark"));
        etInvoiceRelation.setText(intent.getStringExtra("relation"));
        etInvoiceBank.setText(intent.getStringExtra("bank"));
    }
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FullScreen);
        dialog.setContentView(R.layout.dialog_invoice);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Overriding the window attributes makes the dialog span the full screen width, while its
        // height still wraps the content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
    /**
     * The binding wraps this in a debouncing listener, so rapid repeat taps do not stack several
     * dialogs.
     */
    @OnClick(R.id.tv_example)
    public void onViewClicked() {
        showDialog();
    }
}
