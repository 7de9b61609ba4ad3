/*
 * Small working replacement for PictureSelector 1.x FunctionOptions: what PictureConfig.openPhoto
 * picks (how many, which are already chosen) and how it compresses (pixel size, JPEG quality down
 * to maxB bytes).
 */
package com.luck.picture.lib.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class FunctionOptions {
    boolean compress;
    boolean pixelCompress;
    boolean qualityCompress;
    int maxSelectNum = 9;
    int compressFlag = 1;
    int maxB = 102400;
    List<LocalMedia> selectMedia;

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public Builder setEnablePixelCompress(boolean enable) {
            options.pixelCompress = enable;
            return this;
        }

        public Builder setEnableQualityCompress(boolean enable) {
            options.qualityCompress = enable;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        /** 1 = 系统自带压缩（这里只有这一种） */
        public Builder setCompressFlag(int compressFlag) {
            options.compressFlag = compressFlag;
            return this;
        }

        public Builder setMaxB(int maxB) {
            options.maxB = maxB;
            return this;
        }

        public Builder setSelectMedia(List<LocalMedia> selectMedia) {
            options.selectMedia = selectMedia;
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
