/*
 * Contract for a draggable refresh header: four state constants, growing with drag deltas,
 * reporting visible height, and a release step returning a boolean.
 */
package com.calsalia.view.xrecyclerview;

/**
 * Description:可拖拽的头部
 * <p>
 */

interface BaseRefreshHeader {

    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /**
     * 下拉移动
     */
    void onMove(float delta);

    /**
     * 释放
     */
    boolean releaseAction();

    /**
     * 获取头部的高度
     */
    int getVisiableHeight();

    /**
     * 下拉结束
     */
    void refreshComplate();
}
