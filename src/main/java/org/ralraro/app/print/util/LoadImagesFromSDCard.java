/*
 * Scans the MediaStore's external images on a background thread, turns each one whose size can be
 * read into a FileReference, and hands it to the adapter on the UI thread. doInBackground runs the
 * query and publishes each FileReference. onProgressUpdate adds each published FileReference to
 * the adapter and refreshes the list. onPostExecute shows a toast once the scan is over. The
 * Activity supplies the ContentResolver and the toast context. The adapter is changed only inside
 * onProgressUpdate, so list updates stay on the UI thread.
 */
package org.ralraro.app.print.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import org.ralraro.app.print.adapter.SelectPictureAdapter;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.common.util.ImageUtil;

/**
 * 
 * 异步扫描 SD 卡中的相册图片,并添加到列表适配器.
 */
public class LoadImagesFromSDCard extends AsyncTask<Object, FileReference, Object> {
	private Activity activity;
	private SelectPictureAdapter adapter;
	/**
	 * Copied unchanged into every FileReference built by this task.
	 */
	private int number;
	
	public LoadImagesFromSDCard(Activity activity, SelectPictureAdapter adapter, int number) {
		this.activity = activity;
		this.adapter = adapter;
		this.number = number;
	} 

	@Override
	protected Object doInBackground(Object... params) {
		doShowImageWithImageFileSelecter();
		return null;
	}
	
	/**
	 * 获取SD卡中相册图片
	 */
	private  void doShowImageWithImageFileSelecter() {
		
	    String[] bigImgPprojection  = { MediaStore.Images.ImageColumns._ID, //
	            									MediaStore.Images.ImageColumns.TITLE, //
	            									MediaStore.Images.ImageColumns.DATA, //
	    									};
	    Cursor bigImgCursor = MediaStore.Images.Media.query(activity.getContentResolver(), //
				    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,//
				    bigImgPprojection);
	    // When the query returns no rows, null is published so that onProgressUpdate still runs
	    // once. It then calls notifyDataSetChanged without adding anything.
	    if (bigImgCursor.getCount() != 0) {
	        int columnPathIndex = bigImgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int columnNameIndex = bigImgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
            
            for (int i = 0; i < bigImgCursor.getCount(); i++) {
                bigImgCursor.moveToPosition(i);
                
                String fileName = bigImgCursor.getString(columnNameIndex);
                String filePath = bigImgCursor.getString(columnPathIndex);
                
                // 相片的宽和高
                int[] wh = ImageUtil.getImageWidhtHeightFromFilePath(filePath);
                
                // Files whose width and height cannot be read, which ImageUtil reports as null,
                // are skipped. The adapter therefore never receives an entry without dimensions.
                if (wh != null) {
                    FileReference fr = new FileReference(fileName, filePath, wh[0], wh[1], false, number, "", "");
                    
                    // Each image is published on its own, so the list grows and redraws one photo
                    // at a time while the scan is still running.
                    publishProgress(fr);
                }
            }
	    } else {
	        publishProgress((FileReference[]) null);
	    }
	    bigImgCursor.close();
	}
	
	@Override
	public void onProgressUpdate(FileReference... value){
	    // Guards the null published for an empty gallery; the refresh below still runs in that
	    // case.
	    if (value != null && value.length != 0) {
    		for (FileReference image : value) {
    			adapter.addPhoto(image, 1);
    		}
	    }
	    
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Toast.makeText(activity, "图片加载完成...", 500).show();
	}
}
