/*
 * Single-choice list of partnership types. Each row shows the item's name, and the base class
 * handles selection and clicks.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

import com.calsalia.companion.entity.CompanionEntity;

import java.util.List;

/**
 * 合伙类型：单选列表
 */
public class CompanionAdapter extends SingleChoiceAdapter<CompanionEntity.PartnertypeBean> {

    public CompanionAdapter(List<CompanionEntity.PartnertypeBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected String nameOf(CompanionEntity.PartnertypeBean item) {
        return item.getName();
    }
}
