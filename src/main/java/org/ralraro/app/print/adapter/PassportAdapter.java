package org.ralraro.app.print.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.ralraro.app.R;

/**
 * 证件照预览：同一张裁剪好的相片按版式排满一张5寸相纸
 */
public class PassportAdapter extends BaseAdapter {
	// 上下文
	private Context mContext;
	private LayoutInflater mInflater;
	// 裁剪后的相片路径
	private String photoPath;
	// 每版张数：1寸8张，2寸4张，3寸2张
	private int photoCount;
	// 每张相片的显示宽高
	private int itemWidth, itemHeight;
	private Bitmap photo;

	/**
	 * The type gives the sheet's columns and rows (4x2 for "1", 2x2 for "2", 2x1 for "3"), the
	 * columns matching those PassportPreview sets on the grid. The sheet takes the screen's width
	 * and half its height.
	 */
	public PassportAdapter(Context context, String photoPath, int photoCount, String passportType, int screenWidth, int screenHeight) {
		mContext = context;
		this.photoPath = photoPath;
		this.photoCount = photoCount;
		mInflater = LayoutInflater.from(mContext);

		// Any type other than "1" gets two columns, and any type other than "3" gets two rows.
		int columns = "1".equals(passportType) ? 4 : 2;
		int rows = "3".equals(passportType) ? 1 : 2;
		// On a 1080x1920 screen with type "1": 4 columns of 270 px and 2 rows of 1920/2/2 = 480
		// px.
		itemWidth = screenWidth / columns;
		itemHeight = screenHeight / 2 / rows;
		// 每个格子显示同一张图，只解码一次
		photo = BitmapFactory.decodeFile(photoPath);
	}

	@Override
	public int getCount() {
		return photoCount;
	}

	@Override
	public Object getItem(int position) {
		return photoPath;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 每格内容相同，复用的格子无需重新设置
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.passport_item, null);
			// Only new cells are sized here; recycled cells keep this size.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			ImageView passportPic = (ImageView) convertView.findViewById(R.id.passportPic);
			passportPic.setImageBitmap(photo);
		}
		return convertView;
	}
}
