/*
 * Feeds a grid of local image files, one cell per FileReference, showing the file name, a
 * thumbnail and a checkbox image that follows the reference's checked state. The owning screen
 * fills the list through addPhoto and empties it with deletePhoto. Each getView asks an
 * AsyncLocalImageLoader for the bitmap. A cached result is shown at once; otherwise a placeholder
 * is shown, and the loader's callback later finds the cell in the grid by its Uri tag and sets the
 * image there.
 */
package org.ralraro.app.print.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import org.ralraro.app.print.activity.SelectPicture;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.util.AsyncLocalImageLoader;
import org.ralraro.app.print.util.LocalImageCallback;

/**
 * 本地图片选择网格的显示适配
 */
public class SelectPictureAdapter extends BaseAdapter
{
    private SelectPicture activity;
    private ArrayList<FileReference> photos = new ArrayList<FileReference>();
    private AsyncLocalImageLoader asyncImageLoader;
    private int width;
    private LayoutInflater mInflater;
    private GridView gridView;

    public SelectPictureAdapter(SelectPicture activity, GridView gridView, int width)
    {
        this.activity = activity;
        this.gridView = gridView;
        this.width = width;
        asyncImageLoader = new AsyncLocalImageLoader();
        this.mInflater = LayoutInflater.from(activity);
    }

    public void addPhoto(FileReference photo, int id)
    {
        // An id of 0 inserts the photo at the front of the list; any other id appends it at the
        // end, so id is not otherwise used as a position.
        if (id == 0)
            photos.add(id, photo);
        else
            photos.add(photo);
    }

    public void deletePhoto()
    {
        photos.clear();
    }

    public int getCount()
    {
        return photos.size();
    }

    public Object getItem(int position)
    {
        return photos.get(position);
    }

    public long getItemId(int position)
    {
        // Row ids are list positions, so every id shifts when a photo is inserted at the front.
        return position;
    }
    
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		FileReference photo = photos.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.select_picture_list, null);
			holder = new ViewHolder();
			
			holder.title = (TextView)convertView.findViewById(R.id.select_picture_title);
	    	holder.image = (ImageView)convertView.findViewById(R.id.select_picture_image);
	    	holder.check = (ImageView)convertView.findViewById(R.id.select_picture_check);
	    	// The frame background is decoded and scaled to 100 by 115 pixels only when a new cell
	    	// is inflated; recycled cells keep the one they already have.
	    	Bitmap background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.global_photo_bg);
	    	background = Bitmap.createScaledBitmap(background, 100, 115, false);
			holder.image.setBackgroundDrawable(new BitmapDrawable(background));
			holder.image.setPadding(2, 2, 2, 2);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
    	
    	Uri imageUri = Uri.fromFile(new File(photo.getFilePath()));
    	// The callback finds the target ImageView by this Uri with findViewWithTag. If the cell
    	// has since been recycled for another file, its tag has changed and the lookup returns
    	// null. A late bitmap is therefore dropped rather than shown in the wrong cell.
    	holder.image.setTag(imageUri);
        Bitmap cachedImage = asyncImageLoader.loadDrawable(imageUri, photo.getFilePath(), activity, width, new LocalImageCallback(){

				@Override
				public void imageLoaded(Bitmap imageDrawable, Uri imageUrl) {
					ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
	                if( imageViewByTag != null ) {
	                	imageViewByTag.setImageBitmap(imageDrawable);
	                }
				}
        	
        });

        // A null result means the bitmap is not loaded yet, so the placeholder stays until the
        // callback replaces it.
        if (cachedImage == null)
        {
        	holder.image.setImageResource(R.drawable.global_no_photo);
        }
        else
        {
        	holder.image.setImageBitmap(cachedImage);
        }

        if (photo.isChecked())
        {
        	holder.check.setImageResource(R.drawable.global_checkbox_on);
        }
        else
        {
        	holder.check.setImageResource(R.drawable.global_checkbox_off);
        }

        holder.title.setTextSize(16);
        holder.title.setText(photo.getFileName());
        
        convertView.setTag(holder);
        
        return convertView;
	}
	
	
	private static class ViewHolder {
    	TextView title;
    	ImageView image;
    	ImageView check;
	}
    
}
