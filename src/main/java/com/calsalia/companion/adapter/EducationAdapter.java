/*
 * Labels each option row with its name; selection state and click callbacks come from
 * SingleChoiceAdapter.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

import com.calsalia.companion.entity.EducationEntity;

import java.util.List;

/**
 * 学历、企业性质、亲属关系、合作方式等选项：单选列表
 */
public class EducationAdapter extends SingleChoiceAdapter<EducationEntity> {

    public EducationAdapter(List<EducationEntity> data, Context context) {
        super(data, context);
    }

    @Override
    protected String nameOf(EducationEntity item) {
        return item.getName();
    }
}
