/*
 * Shows the chosen photos in a grid. Each cell has a thumbnail and minus and plus buttons that
 * change that photo's print count in place. After a change, notifyDataSetChanged makes the grid
 * redraw its cells, and each redraw reads the count from the object again. Thumbnails come from
 * AsyncLocalImageLoader: a bitmap it already holds is shown at once. Otherwise a placeholder is
 * shown until the callback finds the image view in the grid by its Uri tag.
 */
package org.ralraro.app.print.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.ralraro.app.R;
import org.ralraro.app.print.activity.EditPhoto;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.util.AsyncLocalImageLoader;
import org.ralraro.app.print.util.LocalImageCallback;

/**
 * 编辑相片：显示选中的相片并设置每张的冲印张数
 */
public class EditPhoneAdapter extends BaseAdapter {
	private EditPhoto activity;
	// 选中的相片，张数直接改在这些对象上，EditPhoto上传时读取
	private ArrayList<FileReference> photos;
	private AsyncLocalImageLoader asyncImageLoader;
	// 缩略图宽度
	private int width;
	private LayoutInflater mInflater;
	private GridView gridView;

	public EditPhoneAdapter(EditPhoto activity, ArrayList<FileReference> photos, GridView gridView) {
		this.activity = activity;
		this.photos = photos;
		this.gridView = gridView;
		// 与选择相片页相同，缩略图取屏幕宽度的一半
		this.width = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
		asyncImageLoader = new AsyncLocalImageLoader();
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		final FileReference photo = photos.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.edit_phone_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.detail_picture_image);
			holder.minus = (ImageView) convertView.findViewById(R.id.number_minus);
			holder.number = (TextView) convertView.findViewById(R.id.detail_picture_number);
			holder.plus = (ImageView) convertView.findViewById(R.id.number_plus);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Uri imageUri = Uri.fromFile(new File(photo.getFilePath()));
		// The image view is tagged with its file's Uri so the async callback finds the view that
		// still shows this file.
		holder.image.setTag(imageUri);
		// A non-null result is shown at once. Null means the image is not ready yet, and the
		// callback delivers it later together with its Uri.
		Bitmap cachedImage = asyncImageLoader.loadDrawable(imageUri, photo.getFilePath(), activity, width, new LocalImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable, Uri imageUrl) {
				// This is null when the row has since been reused for another file or has left the
				// grid, and then the late bitmap is not shown.
				ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
				if (imageViewByTag != null) {
					imageViewByTag.setImageBitmap(imageDrawable);
				}
			}
		});

		// The placeholder stays until the callback replaces it.
		if (cachedImage == null) {
			holder.image.setImageResource(R.drawable.global_no_photo);
		} else {
			holder.image.setImageBitmap(cachedImage);
		}

		holder.number.setText(String.valueOf(photo.getNumbers()));

		// 减少张数，最少1张
		holder.minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listeners are set anew on every getView call, so a reused row's buttons act
				// on the photo it now shows. With a count of 1 the click does nothing; with 3 it
				// becomes 2.
				if (photo.getNumbers() > 1) {
					photo.setNumbers(photo.getNumbers() - 1);
					// This redraw makes getView rewrite the number text from the changed object.
					notifyDataSetChanged();
				}
			}
		});
		// 增加张数
		holder.plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no upper bound here: each click adds one, so 2 becomes 3.
				photo.setNumbers(photo.getNumbers() + 1);
				notifyDataSetChanged();
			}
		});

		// The holder is stored here, after filling, so a fresh view gets its tag only at this
		// point.
		convertView.setTag(holder);

		return convertView;
	}

	/**
	 * Keeps the looked-up child views so that a reused row skips findViewById.
	 */
	private static class ViewHolder {
		ImageView image;
		ImageView minus;
		TextView number;
		ImageView plus;
	}
}
