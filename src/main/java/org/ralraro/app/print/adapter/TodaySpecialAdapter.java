/*
 * Fills a grid of discounted products, each cell showing a picture, the name, the sale price with
 * a ￥ prefix and the original price struck through. Cells are recycled through a ViewHolder kept
 * in the view tag. Pictures come from an AsyncImageLoader keyed by the product's image URL. A
 * cached bitmap is shown at once; otherwise a placeholder is shown, and the callback later locates
 * the ImageView in the grid by that URL tag.
 */
package org.ralraro.app.print.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.util.AsyncImageLoader;
import org.ralraro.app.print.util.ImageCallback;

/**
 * @description 今日特价 
 */
public class TodaySpecialAdapter extends BaseAdapter {
	// ListView信息
	private List<MainProduct> list;
	
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	// 上下文
	private Context mContext;
	// 构建一个LayoutInfater对象来显示listView
	private LayoutInflater mInflater;

	public TodaySpecialAdapter(Context context, List<MainProduct> lists, GridView gridView) {
		mContext = context;
		list = lists;
		this.gridView = gridView;
		// 根据context上下文加载布局
		mInflater = LayoutInflater.from(mContext);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.today_special_item,
					null);
			holder = new ViewHolder();
			// 得到各个控件的对象
			holder.productPic = (ImageView) convertView
					.findViewById(R.id.productPic);

			holder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			holder.presentPrice = (TextView) convertView
					.findViewById(R.id.presentPrice);
			// The strike-through is applied only when the cell is first inflated, and recycled
			// cells keep it; setFlags replaces the paint's whole flag set rather than adding to
			// it.
			holder.costPrice = (TextView) convertView
					.findViewById(R.id.costPrice);
			// 为删除线TextView加删除线
			holder.costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		// 设置控件内容
		holder.productName.setText(list.get(position).getProductTitle());
		// With a flash-sale price of 9.9, the cell reads ￥9.9.
		holder.presentPrice.setText("￥"
				+ list.get(position).getFlashSalePrice());
		holder.costPrice
				.setText("原价：" + list.get(position).getProductPrice());

		String imageUrl = list.get(position).getImageUrl();
		// The callback searches the grid for this URL tag. A cell recycled for another product
		// carries a different tag, so a late bitmap for the old URL finds no view and is not
		// shown.
		holder.productPic.setTag(imageUrl);
		Bitmap cachedImage = asyncImageLoader.loadDrawable(imageUrl, new ImageCallback(){

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
                if( imageViewByTag != null ) {
                	imageViewByTag.setImageBitmap(imageDrawable);
                }
			}
    	
    });
		
		// A null return means the image is not loaded yet; the placeholder stays until the
		// callback replaces it.
		if (cachedImage == null) {
			holder.productPic.setImageResource(R.drawable.global_no_photo);
		} else {
			holder.productPic.setImageBitmap(cachedImage);
		}

		convertView.setTag(holder);// 绑定ViewHolder对象

		return convertView;
	}

	private static class ViewHolder {
		private ImageView productPic;
		private TextView productName;
		private TextView presentPrice;
		private TextView costPrice;
	}
}
