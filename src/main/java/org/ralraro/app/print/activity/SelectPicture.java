/*
 * Shows a grid of images loaded in the background. The user taps images to tick them, long-presses
 * one to open it in an external viewer, and sends the ticked ones on to EditPhoto. onCreate runs
 * initView, initData, initEvent and loadImages in that order: views must be found before initData
 * builds the adapter on the grid, and that adapter must exist before the loader is handed it. Each
 * grid item is a FileReference whose checked flag is the selection, and the adapter is notified
 * after every change to those flags. The paper settings, type, size, auto flag and number read
 * from the launching intent are put into the EditPhoto intent.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.SelectPictureAdapter;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.ralraro.app.print.util.LoadImagesFromSDCard;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class SelectPicture extends Activity implements BaseActivity,
		AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Starts at 0, the same default initData uses when the intent has no paperSize extra.
	 */
	private int paperSize = 0;
	private GridView select_picture_grid;
	private Button select_submit;
	private SelectPictureAdapter selectPictureAdapter;
	private PaperSettings paperSettings;
	private String paperType;
	private String isAuto;
	/**
	 * Read from the intent with a default of 1, given to the image loader and forwarded to
	 * EditPhoto.
	 */
	private Integer number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_picture);

		initView();
		initData();
		initEvent();
		loadImages();
	}

	/*
	 * 初始化数据 (non-Javadoc)
	 * @see org.ralraro.common.view.BaseActivity#initData()
	 */
	@Override
	public void initData() {
		// Missing int extras fall back to 0 for paperSize and 1 for number; missing string and
		// parcelable extras are left null.
		Intent intent = getIntent();
		paperSettings = intent.getParcelableExtra("paperSetting");
		paperType=intent.getStringExtra("paperType");
		paperSize=intent.getIntExtra("paperSize", 0);
		isAuto=intent.getStringExtra("isAuto");
		number=intent.getIntExtra("number", 1);
		// The adapter gets half the screen width, so a display 1080 pixels wide passes 540.
		selectPictureAdapter = new SelectPictureAdapter(this,
				select_picture_grid, getScreenWidth() / 2);
		select_picture_grid.setAdapter(selectPictureAdapter);
	}

	@Override
	public void initView() {
		select_picture_grid = (GridView) this
				.findViewById(R.id.select_picture_grid);
		select_submit = (Button) this.findViewById(R.id.select_submit);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initEvent() {
		select_submit.setOnClickListener(this);
		select_picture_grid.setOnItemClickListener(this);
		select_picture_grid.setOnItemLongClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/*
	 * 释放资源
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only child views currently attached to the grid are visited, so items scrolled out of
		// view are not touched; each visited image's drawable has its callback cleared so it no
		// longer points back at its view.
		int count = select_picture_grid.getChildCount();
		for(int i=0;i<count;i++){
			View view=select_picture_grid.getChildAt(i);
			ImageView image=(ImageView)view.findViewById(R.id.select_picture_image);
			BitmapDrawable drawable=(BitmapDrawable)image.getDrawable();
			drawable.setCallback(null);
		}
	}
	
	private void loadImages() {
		ToastUtil.show(this, "加载图片中...");
		// The loader is given the adapter built in initData, which is why loadImages must run
		// after initData; the toast appears first because the images arrive later.
		new LoadImagesFromSDCard(this, selectPictureAdapter,number).execute();
	}

	private int getScreenWidth() {
		// Width in pixels of the default display in its current orientation.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		FileReference fileReference = (FileReference) adapterView
				.getItemAtPosition(position);
		// Flips the tapped item's flag; notifyDataSetChanged then makes the grid redraw so the
		// item's look matches the flag.
		if (fileReference.isChecked()) {
			fileReference.setChecked(false);
		} else {
			fileReference.setChecked(true);
		}
		selectPictureAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		FileReference fr = (FileReference) select_picture_grid
				.getItemAtPosition(position);
		Intent intent = new Intent();
		// Builds a file URI from the item's stored path and asks the system for an activity that
		// can view it as an image.
		File file = new File(fr.getFilePath());
		Uri path = Uri.fromFile(file);
		intent.setDataAndType(path, "image/*");
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
		// Returning true consumes the long click, so the grid does not also handle it as a
		// normal click.
		return true;
	}

	/**
	 * Walks the grid's full item count, not just visible children, so every item gets the same
	 * flag.
	 */
	private void selectAllImages(boolean checked) {
		int count = select_picture_grid.getCount();
		for (int i = 0; i < count; i++) {
			FileReference fileReference = (FileReference) select_picture_grid
					.getItemAtPosition(i);
			fileReference.setChecked(checked);
		}
		selectPictureAdapter.notifyDataSetChanged();
	}

	/**
	 * Collects checked items in grid order; the list is empty when nothing is checked, which
	 * onClick treats as no selection.
	 */
	private ArrayList<FileReference> getAllCheckedImages() {
		ArrayList<FileReference> array = new ArrayList<FileReference>();
		int count = select_picture_grid.getCount();
		for (int i = 0; i < count; i++) {
			FileReference fileReference = (FileReference) select_picture_grid
					.getItemAtPosition(i);
			if (fileReference.isChecked()) {
				array.add(fileReference);
			}
		}
		return array;
	}

	@Override
	public void onClick(View v) {
		if (v == select_submit) {
			ArrayList<FileReference> array = getAllCheckedImages();
			// With nothing ticked, the user is prompted and no activity starts.
			if (array.size() == 0) {
				Toast.makeText(this, "请选择照片...",Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, EditPhoto.class);
				intent.putExtra("paperSettings", paperSettings);
                intent.putExtra("paperType", paperType);
                intent.putExtra("isAuto", isAuto);
                intent.putExtra("number", number);
                intent.putExtra("paperSize", paperSize);
				// The ArrayList goes in as a Serializable extra, so its FileReference elements are
				// serialized along with it.
				intent.putExtra("selectedImages", array);
				this.startActivity(intent);
			}
		}
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
