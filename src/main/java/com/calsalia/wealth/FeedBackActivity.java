/*
 * Collects a feedback text and a phone number and submits them. Clicks on confirm are throttled,
 * then checked by isChecked, which shows a toast for the first field that fails. If all checks
 * pass, updateSuggestion sends the request and closes the screen when a response arrives. The hint
 * text has a hotline number colored by setKeyWordColor. Tapping the hint either asks for the
 * CALL_PHONE permission or, once it is granted, opens a call popup.
 */
package com.calsalia.wealth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.Utils;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.popwindow.CallPopup;
import com.calsalia.view.ClearAbleEditText;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    @BindView(R.id.feedback_phone)
    ClearAbleEditText feedbackPhone;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // throttleFirst lets only the first click in each two-second window through, so fast
        // repeated taps send a single request.
        RxView.clicks(confirmBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (isChecked()) {
                        String phone = feedbackPhone.getText().toString();
                        String content = feedbackContent.getText().toString();
                        updateSuggestion(phone, content);
                    }
                });

        // The number inside this hint must match the keyword passed below character for character,
        // or nothing is colored.
        String point = "请留下您的联系方式，以便于我们能够方便的了解问题以及给您反馈的问题结果，紧急问题可拨打0000-00000000,获得及时帮助。";

        tvFeedback.setText(setKeyWordColor(point, "0000-00000000"));

        tvFeedback.setOnClickListener(v -> {
            // When the permission is missing, this tap only asks for it with request code 1 and
            // shows no popup. The user has to tap again after granting it.
            if (ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.CALL_PHONE};

                ActivityCompat.requestPermissions(FeedBackActivity.this, perms, 1);

            } else {

                PopupWindow popupWindow = new CallPopup(FeedBackActivity.this, "联系客服", "0000-0000-0000");

                popupWindow.showAtLocation(tvFeedback, Gravity.CENTER, 0, 0);

            }
        });
    }

    /**
     * Checks run in order: content not empty, phone not empty, then phone format through
     * Utils.isPhoneNumber. Only the first failure shows a toast, and true is returned only when
     * all three pass.
     */
    private boolean isChecked() {
        boolean isChecked = false;
        if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
            Toast.makeText(mContext, "请填写反馈意见", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(feedbackPhone.getText().toString())) {
            Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_LONG).show();
        } else if (!Utils.isPhoneNumber(feedbackPhone.getText().toString())) {
            Toast.makeText(mContext, "手机格式不正确", Toast.LENGTH_LONG).show();
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * 添加意见
     */
    private void updateSuggestion(String connection, String comments) {
        // The third argument is always an empty string here.
        ServiceFactory.getMainIns().updateSuggestion(connection, comments, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // String.valueOf turns null data into the text "null" instead of throwing;
                        // the activity then finishes.
                        Toast.makeText(mContext, String.valueOf(httpResult.getData()), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * The keyword is compiled as a regular expression, so characters with regex meaning would not
     * match literally. In "0000-00000000" the hyphen is literal outside a character class. Every
     * match gets the theme color.
     */
    private SpannableString setKeyWordColor(String content, String keyword) {
        SpannableString spanText = new SpannableString(content);
        Pattern pattern = Pattern.compile(keyword);
        Matcher m = pattern.matcher(spanText);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }
}
