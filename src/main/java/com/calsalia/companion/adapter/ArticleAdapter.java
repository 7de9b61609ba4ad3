/*
 * Image grid whose editability depends on the review-status string in mResult.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

import com.calsalia.wealth.order.adapter.GridImageAdapter;

/**
 * 房屋图片网格：同评论选图的网格，另外审核状态为1(审核中)、2(已通过)、4(已驳回)时只能查看，没有添加键和删除键
 */
public class ArticleAdapter extends GridImageAdapter {
    /**
     * 审核状态，空表示未提交
     */
    protected String mResult;

    public ArticleAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }

    @Override
    protected boolean isEditable() {
        // Null or any other code counts as editable: "3" returns true, while "1" returns false.
        return !"1".equals(mResult) && !"2".equals(mResult) && !"4".equals(mResult);
    }
}
