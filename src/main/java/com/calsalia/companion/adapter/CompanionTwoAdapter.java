/*
 * Single-choice list of renovation packages. Each row is labelled with the package name, while
 * SingleChoiceAdapter keeps the selection and forwards clicks.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

import com.calsalia.companion.entity.CompanionTwoEntity;

import java.util.List;

/**
 * 装修套餐：单选列表
 */
public class CompanionTwoAdapter extends SingleChoiceAdapter<CompanionTwoEntity.RenovationTypeBean> {

    public CompanionTwoAdapter(List<CompanionTwoEntity.RenovationTypeBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected String nameOf(CompanionTwoEntity.RenovationTypeBean item) {
        return item.getName();
    }
}
