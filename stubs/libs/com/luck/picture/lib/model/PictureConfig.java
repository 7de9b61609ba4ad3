/*
 * Small working replacement for PictureSelector 1.x PictureConfig. openPhoto opens the system image
 * picker (ACTION_GET_CONTENT, several at once when more than one may be chosen) from a retained
 * headless fragment added to the activity; the picked images are copied into the app's cache,
 * compressed there as the options ask, and handed back through onSelectSuccess(List): the images
 * passed in setSelectMedia first, then the new ones, keeping the newest maxSelectNum.
 * externalPicturePreview shows one chosen image full screen.
 */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureConfig {
    private static final String TAG = "PictureSelectorFragment";
    private static final PictureConfig sInstance = new PictureConfig();
    private FunctionOptions mOptions = new FunctionOptions.Builder().create();

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return sInstance;
    }

    public PictureConfig init(FunctionOptions options) {
        mOptions = options;
        return this;
    }

    /**
     * PictureSelector's own openPhoto opens the library's in-app album screen. This stub instead
     * hands the choice to whichever app answers ACTION_GET_CONTENT, which sets no limit on how
     * many images are picked, so picks beyond maxSelectNum are only trimmed afterwards.
     */
    public void openPhoto(Activity activity, OnSelectResultCallback resultCallback) {
        FragmentManager manager = activity.getFragmentManager();
        Fragment old = manager.findFragmentByTag(TAG);
        if (old != null) {
            manager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        PickFragment fragment = new PickFragment();
        fragment.mOptions = mOptions;
        fragment.mCallback = resultCallback;
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Only the image at position is shown, in a full-screen dialog that a tap closes.
     * PictureSelector's external preview instead opens its own activity that pages through the
     * whole list.
     */
    public void externalPicturePreview(Activity activity, int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(path).into(imageView);
        dialog.show();
    }

    /** 无界面的 Fragment：打开系统相册，收到结果后整理成 LocalMedia 交给回调，然后移除自己 */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5e1;
        FunctionOptions mOptions;
        OnSelectResultCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (mCallback == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mOptions.maxSelectNum > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<LocalMedia> result = new ArrayList<>();
            if (mOptions.selectMedia != null) {
                result.addAll(mOptions.selectMedia);
            }
            for (int i = 0; i < uris.size(); i++) {
                try {
                    result.add(toMedia(uris.get(i), i));
                } catch (IOException e) {
                    // 读不出的图片跳过
                }
            }
            while (result.size() > mOptions.maxSelectNum) {
                result.remove(0);
            }
            mCallback.onSelectSuccess(result);
        }

        private LocalMedia toMedia(Uri uri, int index) throws IOException {
            LocalMedia media = new LocalMedia();
            File dir = new File(getActivity().getCacheDir(), "picture_selector");
            dir.mkdirs();
            String name = System.currentTimeMillis() + "_" + index;
            if ("file".equals(uri.getScheme())) {
                media.setPath(uri.getPath());
            } else {
                File copy = new File(dir, name + ".jpg");
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    if (in == null) {
                        throw new IOException("no data: " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                media.setPath(copy.getPath());
            }
            if (mOptions.compress) {
                File compressed = compress(media.getPath(), new File(dir, name + "_c.jpg"));
                if (compressed != null) {
                    media.setCompressPath(compressed.getPath());
                    media.setCompressed(true);
                }
            }
            return media;
        }

        /** 像素压缩：长边缩到 1280 以内；质量压缩：逐步降低 JPEG 质量直到不超过 maxB 字节 */
        private File compress(String path, File target) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            while (mOptions.pixelCompress && longSide / decode.inSampleSize > 1280) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (mOptions.qualityCompress && bytes.size() > mOptions.maxB && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            bitmap.recycle();
            try (OutputStream out = new FileOutputStream(target)) {
                bytes.writeTo(out);
            }
            return target;
        }
    }
}
