/*
 * Shows a form whose rows come from a server configuration, lets the user fill them in and attach
 * photos, and posts the collected values. initView fetches the row list; on success that list
 * becomes dataList, gains a SUBMIT row, and each drop-down row starts a second fetch that fills
 * its options by list index. showCamera and showPicSeleDialog store the target row in
 * imagePosition, check permissions and start a camera or picker; onActivityResult then sets
 * albumPath and runs uploadFile, whose returned URL becomes that row's data. Network callbacks
 * hand their work to the UI thread, where dataList is changed and pushed to the adapter.
 */
package com.game.forever.lib.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.KycItemTypeBo;
import com.game.forever.lib.listener.OnUploadListener;
import com.game.forever.lib.listener.kys.OnForeignKYCTListener;
import com.game.forever.lib.listener.kys.OnForeignKysListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.retrofit.model.bo.RegionDataBo;
import com.game.forever.lib.retrofit.model.bo.TemDataBO;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.ToastUtils;
import com.game.forever.lib.util.UploadUtil;
import com.game.forever.lib.widget.adapter.KYCItemAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KYCActivity extends Activity {

    private KYCItemAdapter kycItemAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;

    /**
     * TAKE_PHOTO_REQUEST and READ_EXTERNAL_STORAGE_GALLERY share the value 1000 without clashing.
     * One is an activity-result code and the other a permission-request code, and each is only
     * compared in its own callback.
     */
    private static final int TAKE_PHOTO_REQUEST = 1000;
    private static final int READ_EXTERNAL_STORAGE_GALLERY = 1000;
    private static final int READ_EXTERNAL_STORAGE_CAMERA = 1001;
    RelativeLayout kyc_close;

    /**
     * MediaStore entry created before the camera starts; the camera writes the photo into it, and
     * onActivityResult either reads its file path or deletes it.
     */
    private Uri imageUri;

    /**
     * Index into dataList of the row waiting for an image. It is set before any permission prompt
     * and read only when an upload succeeds, so a second pick before the first upload ends
     * redirects both results to the newer row.
     */
    private int imagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_game_layout);
        initView();
    }

    /**
     * Must run after setContentView so the views resolve. The adapter starts with the empty
     * initial list and gets the real rows later through setBaseDataList.
     */
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        kycItemAdapter = new KYCItemAdapter(this, dataList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(kycItemAdapter);


        kyc_close = findViewById(R.id.kyc_close);
        kyc_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KYCActivity.this.finish();
            }
        });
        // Rows appear only after this request's success callback runs on the UI thread; an error
        // leaves the list empty.
        configCustomConfig(ReqRetrofitClientFinal.KYCType);
    }

    /**
     * Reads rows back from the adapter so edits made in the list are included, and stops at the
     * first failing row, toasting its title. A required empty row fails. For any non-empty row a
     * prefix box must hold a prefix matching getPrefixRegularExpression, and the data must match
     * getRegularExpression when one is set. The posted value is prefix plus data, e.g. prefix
     * "+91" and data "98765" give "+9198765", keyed by getOneParam.
     */
    public void onSubmit() {
        dataList = kycItemAdapter.getBaseDataList();
        boolean isFull = true;
        JSONObject info = new JSONObject();
        String idNum = "";
        try {
            for (int i = 0; i < dataList.size(); i++) {
                KycItemTypeBo itemBo = dataList.get(i);
                if (itemBo == null) {
                    continue;
                }
                if (itemBo.isRequired() && itemBo.getData().equals("")) {
                    isFull = false;
                    ToastUtils.show(KYCActivity.this, LanguageUtil.getString(KYCActivity.this, R.string.tp_game_recharge_edit_toast_end) + " " + itemBo.getTitle());
                    break;
                } else if ((itemBo.isRequired() && !itemBo.getData().equals("")) || (!itemBo.isRequired() && !itemBo.getData().equals(""))) {
                    if (itemBo.isPrefixBox()) {
                        boolean isNull = itemBo.isPrefixBoxString() == null || itemBo.isPrefixBoxString().equals("");
                        if (isNull) {
                            isFull = false;
                            ToastUtils.show(KYCActivity.this, LanguageUtil.getString(KYCActivity.this, R.string.tp_game_recharge_edit_toast_end) + " " + itemBo.getTitle());
                            break;
                        } else if (itemBo.isPrefixBox()) {
                            // At this point the prefix is known to be non-empty, so the prefix
                            // regex result alone decides isFull.
                            isFull = !(itemBo.isPrefixBoxString() == null || itemBo.isPrefixBoxString().equals(""))
                                    && AppInfoUtils.regexCorrect(itemBo.isPrefixBoxString(), itemBo.getPrefixRegularExpression());
                            if (!isFull) {
                                ToastUtils.show(KYCActivity.this, LanguageUtil.getString(KYCActivity.this, R.string.tp_game_recharge_edit_toast_end) + " " + itemBo.getTitle());
                                break;
                            }
                        }
                    }
                    // the data is only validated when a regular expression is configured
                    if (itemBo.getRegularExpression() != null && !itemBo.getRegularExpression().equals("")
                            && !AppInfoUtils.regexCorrect(itemBo.getData(), itemBo.getRegularExpression())) {
                        isFull = false;
                        ToastUtils.show(KYCActivity.this, LanguageUtil.getString(KYCActivity.this, R.string.tp_game_recharge_edit_toast_end) + " " + itemBo.getTitle());
                        break;
                    }
                    String value = "";
                    if (itemBo.isPrefixBox()) {
                        value = itemBo.isPrefixBoxString() + itemBo.getData();
                    } else {
                        value = itemBo.getData() + "";
                    }
                    // Rows that share a parameter name overwrite each other, leaving the later
                    // row's value.
                    info.put(itemBo.getOneParam(), value);
                }
                // idNum takes the raw data without any prefix. It is read even from an empty
                // optional row, which gives "". The submit row has no parameter name.
                if ("idNum".equals(itemBo.getOneParam())) {
                    idNum = itemBo.getData();
                }
            }
        } catch (Exception e) {
            // a row that can't be read is not checked, so nothing is posted
            isFull = false;
        }
        // Any failed row, including one that threw, ends here before a request is sent.
        if (!isFull) return;
        JSONObject jsonRequest = new JSONObject();
        try {
            // info goes in as a JSON string, not a nested object, so the body carries it escaped.
            jsonRequest.put("info", info.toString());
            jsonRequest.put("idNum", idNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("jddd", "kycInfoStore");
        // On success the form is replaced by the success screen; on error the server message is
        // toasted and the form stays open for another attempt.
        ReqRetrofitClient.getInstance().kycInfoStore(KYCActivity.this, jsonRequest.toString(), new OnForeignPostKYCListener() {
            @Override
            public void onSuccess(String message) {
                KYCActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(KYCActivity.this, KYCSubmitSuccessfullyActivity.class);
                        KYCActivity.this.startActivity(intent);
                        KYCActivity.this.finish();
                    }
                });

            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(KYCActivity.this, "" + message);
            }
        });

    }

    /**
     * Rows shown by the adapter; after config loads, the SUBMIT row is last. The whole list is
     * replaced by configCustomConfig, onSubmit and setDataList, so a stored index refers to
     * whichever list is current when it is used.
     */
    private List<KycItemTypeBo> dataList = new ArrayList<>();

    /**
     * Starts one options request per drop-down row, passing its index. Responses may return in any
     * order, and each writes only the row at its own index.
     */
    public void updateSelectDrop() {
        for (int i = 0; i < dataList.size(); i++) {
            KycItemTypeBo itemBo = dataList.get(i);
            if (itemBo != null && itemBo.getType() == KYCItemAdapter.DropDownInputType) {
                configCustomConfig(itemBo.getSelectionId(), i);
            }
        }
    }

    /**
     * Loads the row definitions for configId. The returned list itself becomes dataList and the
     * SUBMIT row is appended to it. Errors are ignored and leave the previous list in place.
     */
    public void configCustomConfig(int configId) {
        Log.d("configCustomConfig:", "" + configId);
        ReqRetrofitClient.getInstance().configCustomConfig(this, configId, new OnForeignKYCTListener() {
            @Override
            public void onSuccess(TemDataBO<KycItemTypeBo> temDataBO) {
                KYCActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataList = temDataBO.getTemDatas();
                        KycItemTypeBo submitRow = new KycItemTypeBo();
                        submitRow.setType(KYCItemAdapter.SUBMIT);
                        dataList.add(submitRow);
                        kycItemAdapter.setBaseDataList(dataList);
                        // Runs after the new list is installed, so the indexes it passes point
                        // into that list.
                        updateSelectDrop();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Fills the row at position with its options. The index refers to dataList as it was when
     * updateSelectDrop ran.
     */
    public void configCustomConfig(int configId, int position) {
        ReqRetrofitClient.getInstance().configCustomConfig(this, configId, new OnForeignKysListener() {
            @Override
            public void onSuccess(TemDataBO<RegionDataBo> temDataBO) {
                KYCActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<RegionDataBo> regionList = temDataBO.getTemDatas();
                        // With no options returned, the row is written back unchanged.
                        KycItemTypeBo itemBo = dataList.get(position);
                        if (regionList != null && regionList.size() > 0) {
                            // The first option becomes the row's default value; options [A, B] set
                            // the data to A and keep both for the drop-down.
                            String region = regionList.get(0).getRegion();
                            if (itemBo != null)
                                itemBo.setData(region);
                            itemBo.setDataList(regionList);
                        }
                        dataList.set(position, itemBo);
                        kycItemAdapter.setBaseDataList(dataList);
                    }
                });

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Runs on a new thread and does nothing when albumPath is null. On success the server's URL
     * becomes the row's data and the local path is stored with setImageFile; on failure a
     * localized toast is shown and the row is left as it was.
     */
    public void uploadFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (albumPath != null) {
                    showLoadingDialog();
                    final File file = new File(albumPath);
                    // The upload endpoint is built on the client's base url.
                    String url = ReqRetrofitClient.url + "/proxy/upload/awsFileSDK";
                    UploadUtil.postFile(url, file, new OnUploadListener() {
                        @Override
                        public void onSuccess(final String url) {
                            // Closing the dialog is posted to the main looper, so it may be called
                            // from this callback thread.
                            closeLoadingDialog();
                            KYCActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bound check covers the list having been replaced by a
                                    // shorter one while the upload ran.
                                    if (imagePosition < dataList.size()) {
                                        KycItemTypeBo itemBo = dataList.get(imagePosition);
                                        itemBo.setData(url);
                                        itemBo.setImageFile(file.getPath());
                                        dataList.set(imagePosition, itemBo);
                                        kycItemAdapter.setBaseDataList(dataList);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final int code, final String message) {
                            closeLoadingDialog();
                            KYCActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String message = LanguageUtil.getString(KYCActivity.this, R.string.tp_game_up_load_fail_end);
                                    ToastUtils.show(KYCActivity.this, message);
                                }
                            });
                        }
                    });
                }
            }
        }).start();

    }


    /**
     * Posts to the main looper so the upload thread can call it; closeLoadingDialog below works
     * the same way.
     */
    public void showLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().show(KYCActivity.this);
            }
        });
    }

    public void closeLoadingDialog() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog.getInstance().dismiss(KYCActivity.this);
            }
        });
    }

    /**
     * Local path of the image to upload, set from the picker's compressed path or the camera
     * entry's DATA column just before uploadFile.
     */
    String albumPath = "";
    LocalMedia localMedia = new LocalMedia();

    // 检查权限
    private boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs storage and camera permissions. When any is missing, the request code
     * READ_EXTERNAL_STORAGE_CAMERA makes onRequestPermissionsResult resume the same launch.
     * Exceptions while creating the entry or starting the camera are swallowed, so nothing visible
     * happens.
     */
    public void showCamera(int position) {
        imagePosition = position;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (checkPermissions(permissions)) {
            try {
                imageUri = createImageUri(this);
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO_REQUEST);
            } catch (Exception e) {
            }
        } else {
            //先申请权限
            ActivityCompat.requestPermissions(this, permissions, READ_EXTERNAL_STORAGE_CAMERA);
        }
    }

    /**
     * Inserts an empty JPEG entry into external images, named "takePhoto" plus the current time in
     * milliseconds, with a ".jpeg" display name. The camera fills this entry through EXTRA_OUTPUT.
     */
    private Uri createImageUri(Context context) {
        long timestamp = System.currentTimeMillis();
        String name = "takePhoto" + timestamp;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name + ".jpeg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Gallery version of showCamera: on missing permissions, READ_EXTERNAL_STORAGE_GALLERY makes
     * onRequestPermissionsResult open the picker.
     */
    public void showPicSeleDialog(int position) {
        imagePosition = position;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (checkPermissions(permissions)) {
            try {
                showPicSelectDialog();
            } catch (Exception e) {
            }
        } else {
            ActivityCompat.requestPermissions(this, permissions, READ_EXTERNAL_STORAGE_GALLERY);
        }
    }

    /**
     * Opens a one-image picker with an in-picker camera and compression enabled. The result
     * returns to onActivityResult under request code 188.
     */
    protected void showPicSelectDialog() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                PictureSelector.create(KYCActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .forResult(188);
            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The gallery path looks only at the first grant result. An empty grantResults, as when
        // the request is interrupted, shows nothing in either branch.
        if (requestCode == READ_EXTERNAL_STORAGE_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPicSelectDialog();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, LanguageUtil.getString(this, R.string.tp_authority_end), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_CAMERA) {
            // The camera needs all of them, the camera permission too.
            if (grantResults.length > 0 && checkPermissions(permissions)) {
                try {
                    // Same launch as in showCamera, repeated once the permissions have been
                    // granted.
                    imageUri = createImageUri(this);
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                } catch (Exception e) {
                }
            } else if (grantResults.length > 0) {
                Toast.makeText(this, LanguageUtil.getString(this, R.string.tp_authority_end), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Removes the placeholder entry left behind by a cancelled camera capture.
     */
    public void deleteImageUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(uri, null, null);
    }

    /**
     * Converts a Uri to a filesystem path. A file Uri or one without a scheme gives its path, and
     * a content Uri gives the DATA column of its first row. Any other scheme, a missing row or a
     * missing column gives null.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Only RESULT_OK is handled; any other result returns here and the pending row keeps its
     * value, and a camera result other than OK first deletes the empty entry made for its photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK && requestCode != TAKE_PHOTO_REQUEST) {
            return;
        }
        switch (requestCode) {
            case 188:
                // The list is read again inside the try; only its first item is used.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0)
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        //图片选择结果回调
                        localMedia = selectList.get(0);
                        if (localMedia != null) {
                            boolean compress = localMedia.isCompressed();
                            //如果图片被压缩了，则使用压缩后的图片
                            if (compress) {
                                //使用压缩后的图片
                                albumPath = localMedia.getCompressPath();
                                uploadFile();
                            }
                        }
                    } catch (Exception e) {
                    }
                break;
            case TAKE_PHOTO_REQUEST:
                if (resultCode != RESULT_OK) {
                    if (imageUri != null)
                        deleteImageUri(this, imageUri);
                    return;
                }
                // A null path from an unresolvable entry makes uploadFile do nothing.
                albumPath = getRealFilePath(this, imageUri);
                uploadFile();
                break;
        }
    }

    /**
     * Builds the PictureSelector/image folder path under external storage and tries to create it.
     * The path is returned whether or not mkdirs succeeds, and mkdirs also returns false when the
     * folder already exists.
     */
    private String getCompressPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        path += "/PictureSelector/image/";
        File file = new File(path);
        boolean isCreateSuccess = file.mkdirs();
        if (isCreateSuccess) {

        }
        return path;
    }


    /**
     * Replaces the list without updating the adapter, and onSubmit reads from the adapter rather
     * than this field.
     */
    public void setDataList(List<KycItemTypeBo> dataList) {
        this.dataList = dataList;
    }
}
