/*
 * Edits one text value passed in through the launching intent's "data" extra and sends it to the
 * server as the user's real name. initComponent sizes and limits the input from the "type",
 * "minLine" and "length" extras. It enables mToolbarSave only while the input is non-empty and
 * differs from the starting value. setupView sets the toolbar's right-click action, which returns
 * the text to the caller and puts it into mFiledMap with type "1". updatePersonal then turns each
 * map entry into a multipart form part and posts them through ServiceFactory; on a reply, the
 * returned real name is saved through SharedHelper.
 */
package com.calsalia.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.DensityUtils;
import com.calsalia.Utils.SharedHelper;
import com.calsalia.Utils.ToastUtils;
import com.calsalia.account.entity.UserInfo;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.ClearAbleEditText;
import com.calsalia.view.IcelandToolbar;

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

/**
 * 描述：修改信息页面(目前只修改姓名)
 */
public class EditItemActivity extends BaseActivity {
    /**
     * These fields are set by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.input_editText)
    ClearAbleEditText mEditText;
    @BindView(R.id.back_imageView)
    ImageView mBackImageView;
    @BindView(R.id.rightText_textView)
    TextView mToolbarSave;
    @BindView(R.id.title_textView)
    TextView mTitleTextView;
    @BindView(R.id.toolbar)
    IcelandToolbar mIcelandToolbar;

    /**
     * Serves both as the intent extra key read in initComponent and as a form field name sent in
     * updatePersonal.
     */
    private static final String TYPE = "type";
    private static final String PERSONAL_REAL_NAME = "realname";
    /**
     * Starting text from the "data" extra; the watcher compares the input against it to decide
     * whether save is enabled.
     */
    String mPreviousString;
    private Map<String, String> mFiledMap = new HashMap<>();
    /**
     * Parts built from mFiledMap are appended here and sent as the request body.
     */
    private List<MultipartBody.Part> listPart = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);

        // Binding has to come before initComponent and setupView, because both use the bound
        // views.
        ButterKnife.bind(this);
        initComponent();
        setupView();
    }

    private void setupView() {
        String content = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            mEditText.setSelection(mEditText.getText().length());
        }
        mIcelandToolbar.setRightClickListener(new IcelandToolbar.RightClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("data", mEditText.getText().toString());
                // The result is set before the request is sent, so the caller gets the edited text
                // with RESULT_OK whatever the server replies.
                setResult(RESULT_OK, intent);
                mFiledMap.put(PERSONAL_REAL_NAME, mEditText.getText().toString());
                mFiledMap.put(TYPE, "1");
                updatePersonal();
                // finish runs right after the request starts, without waiting for its reply.
                finish();
            }
        });
    }

    private void initComponent() {
        this.mPreviousString = getIntent().getStringExtra("data");
        // A missing extra gives -1, which matches no case, so the input type set by the layout
        // stays.
        adjustInputType(getIntent().getIntExtra(TYPE, -1));

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mEditText.getLayoutParams();
        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Example: minLine 3 with a 40 px line height gives 120 px, plus 20 dp converted to
        // pixels.
        this.mEditText.setMinHeight(this.mEditText.getLineHeight() * getIntent().getIntExtra("minLine", 1) + DensityUtils.dp2px(this, 20.0F));
        mEditText.setLayoutParams(linearParams);
        this.mEditText.setSingleLine(false);
        this.mEditText.setGravity(Gravity.TOP);
        // Without a "length" extra, the text is capped at 16 characters.
        this.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getIntent().getIntExtra("length", 16))});

        this.mEditText.setText(this.mPreviousString);
        this.mEditText.setSelection(this.mEditText.getText().length());
        // Attached after the setText above, so that call does not run the watcher.
        this.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null starting value never equals the text, so in that case any non-empty text
                // enables save.
                if (s.length() > 0 && !s.toString().equals(EditItemActivity.this.mPreviousString)) {
                    EditItemActivity.this.mToolbarSave.setEnabled(true);
                    EditItemActivity.this.mToolbarSave.setTextColor(ContextCompat.getColor(EditItemActivity.this, R.color.textPrimary));
                } else {
                    EditItemActivity.this.mToolbarSave.setEnabled(false);
                    EditItemActivity.this.mToolbarSave.setTextColor(ContextCompat.getColor(EditItemActivity.this, R.color.textHint));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void adjustInputType(int inputType) {

        switch (inputType) {
            case 0:
                this.mEditText.setInputType(3);
                break;
            case 1:
                this.mEditText.setInputType(2);
                break;
        }
    }

    private MultipartBody.Part createMultiPart(String key, Object value) {
        MultipartBody.Part part = null;
        if (value instanceof String) {
            String str = (String) value;
            part = MultipartBody.Part.createFormData(key, str);
        } else {
            File file = (File) value;
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            part = MultipartBody.Part.createFormData(key, file.getName(), fileRequestBody);
        }
        return part;
    }

    private void updatePersonal() {
        // Part order follows HashMap iteration order, which is not fixed.
        for (Map.Entry<String, String> entry : mFiledMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so the toast
        // and the SharedHelper write happen on the UI thread.
        ServiceFactory.getMainIns().updateMemberInfo(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                        new SharedHelper().putSharedUserName(userInfoHttpResult.getData().getRealname());
                        finish();
                    }
                });
    }
}
