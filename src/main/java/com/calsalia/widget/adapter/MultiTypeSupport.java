/*
 * Lets a multi-layout adapter choose a layout id per item and position.
 */
package com.calsalia.widget.adapter;

/**
 * 多布局绑定接口
 */
public interface MultiTypeSupport<T> {
    int getLayoutId(T item , int position);
}
