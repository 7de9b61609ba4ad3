/*
 * Single-choice list of review points, each row labelled with its name; the base class handles
 * selection and clicks.
 */
package com.calsalia.companion.adapter;

import android.content.Context;

import com.calsalia.wealth.entity.Review;

import java.util.List;

/**
 * 审核点：单选列表
 */
public class ReviewPointAdapter extends SingleChoiceAdapter<Review> {

    public ReviewPointAdapter(List<Review> data, Context context) {
        super(data, context);
    }

    @Override
    protected String nameOf(Review item) {
        return item.getName();
    }
}
