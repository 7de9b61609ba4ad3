/*
 * Sets the review status once, when the adapter is built; MannerArticleAdapter lets it change
 * later.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

/**
 * 资料图片上传网格，result为资料的审核状态
 */
public class CompaionImgAddAdapter extends ArticleAdapter {

    public CompaionImgAddAdapter(Context context, onAddPicClickListener onAddPicClickListener, String result) {
        super(context, onAddPicClickListener);
        this.mResult = result;
    }
}
