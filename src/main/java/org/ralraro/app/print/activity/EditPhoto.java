/*
 * Lets the user review the chosen photos for a paper size and add them to the server cart. The
 * intent supplies the paper size, settings, type, auto flag and image list, and initView must run
 * before initData because initData writes to the prompt and the grid. Tapping the add button, once
 * logged in, starts a background thread that shrinks each image when it is far above the paper's
 * best size, uploads it and copies the returned id and url into its FileReference. The shared
 * uploadState field records success or the kind of failure. The progress dialog's cancel callback
 * reads it to either post the cart XML or show an error.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.adapter.EditPhoneAdapter;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.xmlpull.v1.XmlPullParser;

public class EditPhoto extends Activity implements BaseActivity, View.OnClickListener, DialogInterface.OnCancelListener {

    private static final int TAKE_PICTURE_WITH_BATCH = 1;
    /**
     * Request code for the login screen; onActivityResult matches on it.
     */
    private static final int USER_LOGIN = 2;
    private static final int LOOK_CART = 3;

    private TextView headTitle;
    private TextView prompt;
    private RelativeLayout shoppingCart;
    private RelativeLayout addCart;
    private GridView photoGrid;

    private PrintApplication app;

    private int paperSize = 0;
    private PaperSettings paperSettings;
    private String paperType;
    private String isAuto;

    private EditPhoneAdapter adapter;

    private ArrayList<FileReference> selectedImages;

    private ProgressDialog mProgressDialog;

    /**
     * Written by the upload thread, doPhotoCompress and updateFileReferenceFromXml, and read by
     * the loop and onCancel. 1 means no failure so far, 0 an upload or response failure, and 2 a
     * compression failure.
     */
    private int uploadState = 1;

    /**
     * Created in initData on the UI thread, so runnables posted to it from the worker threads run
     * there, where toasts and dialogs can be shown.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_photo);
        this.initView();
        this.initViewData();
        this.initData();
        this.initEvent();
    }

    @Override
    public void initData() {
        app = (PrintApplication) this.getApplication();
        Intent intent = this.getIntent();
        paperSize = intent.getIntExtra("paperSize", 0);
        paperSettings = intent.getParcelableExtra("paperSettings");
        paperType = intent.getStringExtra("paperType");
        isAuto = intent.getStringExtra("isAuto");
        selectedImages = intent.getParcelableArrayListExtra("selectedImages");
        // Only sizes 0 to 3 have a recommended-pixel hint; any other value leaves the prompt text
        // as the layout set it.
        switch (paperSize) {
        case 0:
            prompt.setText("5寸相片推荐像素：1000*700");
            break;
        case 1:
            prompt.setText("5寸全景相片推荐像素：1000*750");
            break;
        case 2:
            prompt.setText("6寸相片推荐像素：1200*800");
            break;
        case 3:
            prompt.setText("6寸全景相片推荐像素：1200*900");
            break;
        default:
            break;
        }
        // The adapter shows selectedImages, the same list that is later uploaded and sent in the
        // cart XML, so these entries are the ones whose server ids get filled in.
        adapter = new EditPhoneAdapter(this, selectedImages, photoGrid);
        photoGrid.setAdapter(adapter);
        handler = new Handler();
    }

    @Override
    public void initView() {
        headTitle = (TextView) this.findViewById(R.id.head_title);
        prompt = (TextView) this.findViewById(R.id.prompt);
        shoppingCart = (RelativeLayout) this.findViewById(R.id.shoppingCart);
        addCart = (RelativeLayout) this.findViewById(R.id.addCart);
        photoGrid = (GridView) this.findViewById(R.id.photoGrid);
    }

    @Override
    public void initViewData() {
        headTitle.setText("编辑相片");
    }

    @Override
    public void initEvent() {
        shoppingCart.setOnClickListener(this);
        addCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons send a logged-out user to the login screen with USER_LOGIN. After logging
        // in the user has to tap again, because onActivityResult does not resume the action.
        if (v == shoppingCart) {
            if (app.isLogin()) {
                Intent intent = new Intent(this, ShoppingCart.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, USER_LOGIN);
            }
        } else if (v == addCart) {
            // Reset so that a failure left over from an earlier attempt does not stop the upload
            // loop before its first image.
            uploadState = 1;
            if (app.isLogin()) {
                    forwardUpload();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, USER_LOGIN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case USER_LOGIN:
            // Only a toast is shown; the pending cart or upload action is not retried.
            if (resultCode == RESULT_OK) {
                ToastUtil.show(this, "登录成功，请继续操作！");
            }
            break;
        default:
            break;
        }

    }

    /**
     * Uploads every selected image in order on a background thread, with a horizontal dialog whose
     * maximum is the image count. When the dialog is cancelled, either after the last image or
     * after a failure, onCancel reads uploadState to choose between adding to the cart and reporting
     * an error.
     */
    private void forwardUpload() {
        // With an empty list the loop never runs and the dialog is cancelled at once. Since
        // uploadState is still 1, onCancel then goes straight to addCart.
        final int maxSize = selectedImages.size();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("上传中...");
        mProgressDialog.setMax(maxSize);
        mProgressDialog.setProgress(0);
        mProgressDialog.setIndeterminate(false);
        // The user cannot cancel this dialog, so onCancel runs only from the explicit cancel calls
        // in the thread, and uploadState decides the outcome.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(this);
        mProgressDialog.show();
        new Thread() {
            @Override
            public void run() {
                int mCount = 0;
                while (mCount < maxSize) {
                    try {
                        // uploadState is 1 while uploads are going well. A compression or parse
                        // failure sets it to 0 or 2, and the next pass through the loop then
                        // stops.
                        if(uploadState == 1) {
                            FileReference fr = selectedImages
                                    .get(mCount);
                            // doPhotoCompress returns null when it fails. The getFilePath call
                            // below then throws, and the catch block keeps the 2 it set.
                            fr = doPhotoCompress(fr);
                            File file = new File(fr.getFilePath());
                            FileBody fb = new FileBody(file);
                            HashMap<String, ContentBody> fbHM = new HashMap<String, ContentBody>();
                            fbHM.put("Filedata", fb);
                            byte[] rspBytes = LogicHttpClient.uploadPhoto(
                                    EditPhoto.this, fbHM);
                            updateFileReferenceFromXml(fr, rspBytes);
                            // Progress advances only after the response is parsed. A parse failure
                            // does not throw here, so the count still rises, and the next pass
                            // sees uploadState 0 and breaks.
                            mProgressDialog.setProgress(++mCount);
                        } else {
                            // upload was aborted, stop processing the remaining images
                            break;
                        }
                    } catch (Exception e) {
                        // This increments past the failing image before the loop checks uploadState
                        // again. Since uploadState is now 0, that check breaks out of the loop.
                        mCount++;
                        if (uploadState == 1) {
                            uploadState = 0;
                        }
                        mProgressDialog.cancel();
                    }
                }
                // Reached after the last image or after a break. It triggers onCancel, which picks
                // the next step from uploadState.
                mProgressDialog.cancel();
            }
        }.start();
    }

    // 压缩图片
    private FileReference doPhotoCompress(FileReference fr) {
        try {
            // Compressed copies go under the external storage root in dcim/acy. mkdir creates only
            // the last directory, so if a parent is missing the later write throws and lands in
            // the catch.
            String filePath = Environment.getExternalStorageDirectory()
                    + "/dcim/acy/";
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
            // The long border is compared with bestWidth and the short one with bestHeight,
            // whatever the photo's orientation.
            int longBorder = (fr.getWidth() > fr.getHeight()) ? fr.getWidth()
                    : fr.getHeight();
            int shortBorder = (fr.getWidth() > fr.getHeight()) ? fr.getHeight()
                    : fr.getWidth();
            float scaleShort = 1, scaleLong = 1;
            if (shortBorder > paperSettings.getBestHeight()) {
                scaleShort = ((float) shortBorder)
                        / paperSettings.getBestHeight();
            }
            if (longBorder > paperSettings.getBestWidth()) {
                scaleLong = ((float) longBorder) / paperSettings.getBestWidth();
            }
            // The smaller whole-number ratio wins, so both borders must be at least twice their
            // best value before any resampling. With a best size of 1200 by 800, a 4000 by 3000
            // photo gives 3.33 and 3.75, so scale is 3. A 2000 by 1500 photo gives 1.67 and 1.875,
            // so scale is 1 and the original file is uploaded.
            int scale = ((scaleShort < scaleLong) ? (int) scaleShort
                    : (int) scaleLong);
            if (scale > 1) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = scale;
                Bitmap newBitmap = BitmapFactory.decodeFile(fr.getFilePath(),
                        opts);
                // The copy is named from the reference's file name plus .jpg and written as JPEG
                // at quality 100, replacing any file already there.
                File newFile = new File(filePath + fr.getFileName() + ".jpg");
                FileOutputStream fileOut = new FileOutputStream(newFile);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                fileOut.close();
                if (!newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
                // The reference now points to the copy and carries its new size, so the upload and
                // the later cart XML use the resampled file.
                fr.setFilePath(newFile.getPath());
                fr.setWidth(newBitmap.getWidth());
                fr.setHeight(newBitmap.getHeight());
            }
        } catch (Exception e) {
            // Any failure here, including a null bitmap from a file that cannot be decoded,
            // becomes state 2 and a null return.
            uploadState = 2;
            fr = null;
        }
        return fr;
    }

    /**
     * Copies the id and url elements from the upload response XML into the FileReference. On a
     * parse failure it sets uploadState to 0 and posts to the UI thread, which shows a toast and
     * cancels the dialog.
     */
    private void updateFileReferenceFromXml(FileReference fr, byte[] rspBytes) {

        try {
            XmlPullParser xmlPull = Xml.newPullParser();
            // The response bytes are read as UTF-8.
            xmlPull.setInput(new ByteArrayInputStream(rspBytes), "UTF-8");
            int eventCode = xmlPull.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_TAG:
                    String nodeName = xmlPull.getName();
                    // Every id and url start tag is copied, so when the response holds several,
                    // the last one wins.
                    if ("id".equals(nodeName)) {
                        fr.setServerId(xmlPull.nextText());
                    } else if ("url".equals(nodeName)) {
                        fr.setServerUrl(xmlPull.nextText());
                    }
                    break;
                }
                eventCode = xmlPull.next();
            }
        } catch (Exception e) {
            uploadState = 0;
            handler.post(new Runnable() {//实现可以显示Toast
                @Override
                public void run() {
                    ToastUtil.show(EditPhoto.this," 上传失败！");
                    mProgressDialog.cancel();
                }
            });
        }
    }

    /**
     * Runs once onCancel sees a fully successful upload. It shows a spinner, then on a worker
     * thread builds the cart XML from the paper settings and the uploaded images, posts it and
     * passes the boolean outcome to updateToast.
     */
    private void addCart() {
        Toast.makeText(EditPhoto.this, "上传图片成功！", 300).show();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("数据加载中,请稍后...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        new Thread() {

            @Override
            public void run() {
                try {
                    // By now selectedImages carries the server ids and urls set during upload, and
                    // those go into the XML.
                    String param = BusinessLogicUtil.genPhotoCartXml(paperSettings, paperType, isAuto, selectedImages, EditPhoto.this, "0");
                    Log.d("test", "param---->" + param);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("param", param);
    
                    final boolean addSuccess = LogicHttpClient.addCart(EditPhoto.this, map);
                    mProgressDialog.dismiss();
                    updateToast(addSuccess);
                } catch (Exception e) {
                    // On an exception the dialog is dismissed and the failure is reported.
                    mProgressDialog.dismiss();
                    updateToast(false);
                }
            }

        }.start();
    }

    /**
     * Switches to the UI thread through handler. On success it offers to open the shopping cart:
     * the positive button starts ShoppingCart and the negative one only closes the dialog. On
     * failure it shows a toast.
     */
    private void updateToast(final boolean addSuccess) {
        handler.post(new Runnable() {//实现可以显示Toast
            @Override
            public void run() {
                if (addSuccess) {
                    Toast.makeText(EditPhoto.this, "加入购物车成功！", 400).show();
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                            EditPhoto.this);
                    alertBuilder.setTitle("提示");
                    alertBuilder.setMessage("查看购物车？");
                    alertBuilder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    Intent intent = new Intent();
                                    intent.setClass(EditPhoto.this,
                                            ShoppingCart.class);
                                    startActivity(intent);
                                }
                            });
                    alertBuilder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                }

                            });
                    alertBuilder.show();
                } else {
                    Toast.makeText(EditPhoto.this, "加入购物车失败！", 400).show();
                }
            }
        });
    }

    /**
     * Registered only on the upload dialog from forwardUpload. The spinner dialog in addCart has
     * no cancel listener, so it never comes back here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // uploadState values here: 0 means the upload or response failed, 2 means compression failed,
        // and 1 means every image uploaded.
        if(uploadState == 0){
            mProgressDialog.dismiss();
            Toast.makeText(EditPhoto.this, "图片上传失败，或不是JPG的图片！", 400).show();
       }else if(uploadState == 2){
           mProgressDialog.dismiss();
           Toast.makeText(EditPhoto.this, "图片上传图片文件损坏，或不存在！", 400).show();
       }else if(uploadState == 1){
            addCart();
        }
    }

}
