/*
 * Lets the review status change after the adapter is built.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

/**
 * 合伙申请的房屋图片网格，按申请的审核状态决定能否添加、删除
 */
public class MannerArticleAdapter extends ArticleAdapter {

    public MannerArticleAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }

    /**
     * Does not refresh the grid; call a notify method afterwards for the change to show.
     */
    public void setResult(String result) {
        this.mResult = result;
    }
}
