/*
 * Lets the user write a comment on an article and submit it. The button handler trims and checks
 * the text. addComment then sends it, with the article id from the launching intent's "id" extra,
 * on an IO thread and handles the reply on the main thread. Any reply closes the screen with
 * RESULT_OK.
 */
package com.calsalia.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.HttpUtil;
import com.calsalia.http.ServiceFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文章留言：提交成功后返回 RESULT_OK，文章页重新加载
 */
public class CommentActivity extends BaseActivity {

    private EditText commentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        TextView commentBtn = (TextView) findViewById(R.id.comment_btn);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty; it is rejected
                // with a toast and no request is sent.
                String content = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入留言内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                addComment(content);
            }
        });
    }

    private void addComment(String content) {
        showWaitingDialog("提交中...");
        // Network work is subscribed on the IO scheduler and results are observed on the main
        // thread, so the toast, setResult and finish below run on the UI thread.
        ServiceFactory.getMainIns().addComment(getIntent().getStringExtra("id"), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open so the user can try again;
                        // HttpUtil.showError turns the throwable into the toast text.
                        hideWaitingDialog();
                        Toast.makeText(mContext, HttpUtil.showError(e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        hideWaitingDialog();
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // This line is reached for any parsed reply, whatever its report value. A
                        // server "fail" therefore still closes the screen with RESULT_OK, after
                        // showing msg.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
