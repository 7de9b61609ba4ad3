/*
 * Shows a four-column grid of images for the rent number and type passed in the intent, lets the
 * user add photos through the picture library, delete them and upload them. On start,
 * getThirdImage appends the server's images to selectMedia, the list the adapter displays, and
 * keeps the server records in images so a delete can find their ids. The add, delete and picker
 * callbacks edit selectMedia in place and then notify the adapter. A toolbar tap gathers the local
 * files from selectMedia into mCarFiles, and addPartnerHome sends them with rentno and type as one
 * multipart request, closing the screen on success.
 */
package com.calsalia.companion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalia.BaseActivity;
import com.calsalia.R;
import com.calsalia.Utils.FullyGridLayoutManager;
import com.calsalia.companion.adapter.CompaionImgAddAdapter;
import com.calsalia.companion.entity.GetThirdImageEntity;
import com.calsalia.entity.HttpResult;
import com.calsalia.http.ServiceFactory;
import com.calsalia.view.IcelandToolbar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompaionImgAddActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; both views stay null until then.
     */
    @BindView(R.id.compaion_img_add_recycler)
    RecyclerView compaionImgAddRecycler;
    @BindView(R.id.toolbar)
    IcelandToolbar toolbar;

    /**
     * The adapter keeps a reference to this list, so after the field is reassigned it has to be
     * passed to setList again.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private CompaionImgAddAdapter adapter;
    /**
     * Used twice: as the adapter's limit and as the picker's maximum selection.
     */
    private int maxSelectNum = 20;
    /**
     * Nothing here changes this value, so item clicks only reach the preview case.
     */
    private int selectType = 1;
    /**
     * Rebuilt from selectMedia on each toolbar tap, just before addPartnerHome reads it.
     */
    private List<File> mCarFiles = new ArrayList<>();
    private ArrayList<MultipartBody.Part> listPart = new ArrayList<>();
    /**
     * Reused across uploads; it only ever gets the same two keys, so put overwrites the old
     * values.
     */
    private Map<String, String> mMap = new ArrayMap<>();
    private String type = "";
    private String rentno = "";
    /**
     * Server records matching the server entries in selectMedia; the delete branch looks up ids
     * here and removes matches.
     */
    private List<GetThirdImageEntity> images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compaion_img_add);
        // Must run before initView, which dereferences toolbar and compaionImgAddRecycler.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The "id" extra is stored as type and is sent as the type field both when loading and
        // when uploading.
        type = getIntent().getStringExtra("id");
        rentno = getIntent().getStringExtra("rentno");
        mCarFiles.clear();
        toolbar.setRightClickListener(() -> {
            mCarFiles.clear();
            // 只上传本地图片，以 "h" 开头的是已上传的网络图片
            for (int i = 0; i < selectMedia.size(); i++) {
                LocalMedia media = selectMedia.get(i);
                // The picker sets the compress flag, so for those items the compressed file is
                // uploaded. Server items built in getThirdImage never set it and are checked by
                // their plain path.
                if (media.isCompressed()) {
                    if (!selectMedia.get(i).getCompressPath().subSequence(0, 1).equals("h")) {
                        File file = new File(selectMedia.get(i).getCompressPath());
                        mCarFiles.add(file);
                    }

                } else {
                    if (!selectMedia.get(i).getPath().subSequence(0, 1).equals("h")) {
                        File file = new File(selectMedia.get(i).getPath());
                        mCarFiles.add(file);
                    }
                }
            }
            // Example: two server images and nothing picked leave mCarFiles empty, so only this
            // toast appears and no request is made.
            if (mCarFiles.size() == 0) {
                Toast.makeText(this, "没有可上传的图片", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "正在上传", Toast.LENGTH_SHORT).show();
                addPartnerHome();
            }
        });
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        compaionImgAddRecycler.setLayoutManager(manager);
        // The "result" extra is handed to the adapter unchanged.
        adapter = new CompaionImgAddAdapter(this, onAddPicClickListener, getIntent().getStringExtra("result"));
        adapter.setList(selectMedia);
        adapter.setSelectMax(maxSelectNum);
        compaionImgAddRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CompaionImgAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                switch (selectType) {
                    case 1:
                        // 预览图片
                        PictureConfig.getInstance().externalPicturePreview(CompaionImgAddActivity.this, position, selectMedia);
                        break;
                }
            }
        });
        // Called last, after the adapter is attached, so onNext can notify it.
        getThirdImage();
    }

    /**
     * Runs the request on an IO thread and delivers it on the main thread. Each returned record
     * becomes a LocalMedia holding only its image path, appended after any entries already in
     * selectMedia.
     */
    public void getThirdImage() {
        ServiceFactory.getMainIns()
                .getThirdImage(rentno, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<List<GetThirdImageEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CompaionImgAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult<List<GetThirdImageEntity>> listHttpResult) {
                        // Delete looks up the server image in images by its path, so the order of
                        // selectMedia does not need to match images.
                        images = listHttpResult.getData();
                        for (int i = 0; i < images.size(); i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(images.get(i).getImage());
                            selectMedia.add(localMedia);
                        }
                        adapter.setList(selectMedia);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Deletes one server image by id and shows the returned data as a toast. Its only caller is
     * the delete branch, after the record has already been removed from images.
     */
    public void delThirdImage(String id) {
        ServiceFactory.getMainIns()
                .delThirdImage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CompaionImgAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Toast.makeText(CompaionImgAddActivity.this, httpResult.getData() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Type 0 comes from the add tile and opens the picker. Type 1 deletes the item at position.
     */
    private CompaionImgAddAdapter.onAddPicClickListener onAddPicClickListener = new CompaionImgAddAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    // 进入相册
                    FunctionOptions options = new FunctionOptions.Builder()
                            .setCompress(true)// 是否压缩
                            .setEnablePixelCompress(true)
                            .setEnableQualityCompress(true)
                            .setMaxSelectNum(maxSelectNum)// 可选择图片的数量
                            .setCompressFlag(1)
                            .setMaxB(100 * 1024)// 压缩的大小
                            .setSelectMedia(selectMedia)// 传入已选图片
                            .create();
                    PictureConfig.getInstance().init(options).openPhoto(CompaionImgAddActivity.this, resultCallback);
                    break;
                case 1:
                    // 删除图片
                    if (selectMedia.get(position).getPath().subSequence(0, 1).equals("h")) {
                        String path = selectMedia.get(position).getPath();
                        for (int i = 0; i < images.size(); i++) {
                            if (path.equals(images.get(i).getImage())) {
                                delThirdImage(images.remove(i).getId());
                                break;
                            }
                        }
                    }
                    selectMedia.remove(position);
                    // Removing an item from the shared list and then notifying by position keeps
                    // the grid in step without a full refresh.
                    adapter.notifyItemRemoved(position);
                    break;

            }
        }
    };

    /**
     * The multi-item result replaces the whole list. The single-item result is appended to it.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia.clear();
            // The adapter still holds the old list, so setList must hand it the new one before
            // notifying.
            selectMedia = resultList;
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            selectMedia.add(media);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds the two text fields first, then one "image[]" file part for each file, and posts
     * them. The waiting dialog is hidden in onNext, onError and onCompleted, so it closes on both
     * success and failure.
     */
    private void addPartnerHome() {
        listPart.clear();
        mMap.put("rentno", rentno);
        mMap.put("type", type);

        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            listPart.add(createMultiPart(entry.getKey(), entry.getValue()));
        }
        for (File file : mCarFiles) {
            listPart.add(createMultiPart("image[]", file));
            Log.e("aaa", file.getPath().toString());
        }
        showWaitingDialog(getResources().getString(R.string.please_wait));
        ServiceFactory
                .getMainIns()
                .addThirdImage(listPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {

                    @Override
                    public void onCompleted() {
                        CompaionImgAddActivity.this.hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CompaionImgAddActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        CompaionImgAddActivity.this.hideWaitingDialog();
                    }

                    @Override
                    public void onNext(HttpResult partnerHomeEntityHttpResult) {
                        CompaionImgAddActivity.this.hideWaitingDialog();
                        Toast.makeText(CompaionImgAddActivity.this, partnerHomeEntityHttpResult.getMsg(),Toast.LENGTH_SHORT).show();
                        // A successful upload closes the screen, so the user does not see the grid
                        // reloaded.
                        CompaionImgAddActivity.this.finish();
                    }

                });
    }

    private MultipartBody.Part createMultiPart(String key, Object value) {
        MultipartBody.Part result;
        if (value instanceof String) {
            String stringValue = (String) value;
            result = MultipartBody.Part.createFormData(key, stringValue);
        } else {
            File fileValue = (File) value;
            RequestBody sth =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            fileValue);
            result = MultipartBody.Part.createFormData(key, fileValue.getName(), sth);
        }

        return result;
    }

}
