/*
 * Supplies nine square image cells for a grid, one per fixed position 0 to 8, each showing a sound
 * button drawable. Cell size is computed from screen density only when a new view is created.
 * Recycled views keep their size and just get a new image.
 */
package com.lansarix.crc.objects;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lansarix.crc.R;

public class SoundGridAdapter extends BaseAdapter {
 
	private Context mContext;
	private Activity mActivity;
 
	public SoundGridAdapter(Context c, Activity act) {
		mContext = c;
		mActivity = act;
	}
 
	public int getCount() {
		// Fixed at nine to match the positions handled in getView.
		return 9;
	}
 
	public Object getItem(int position) {
		return null;
	}
 
	public long getItemId(int position) {
		return 0;
	}
 
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			
			// density based sizing
			float scale = mContext.getResources().getDisplayMetrics().density;
			// This raw pixel width is kept for any density other than high or extra-high.
			int gridWidth = 105;
			
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
			switch (metrics.densityDpi) {
				case DisplayMetrics.DENSITY_HIGH:
					// Adding 0.5 before the int cast rounds to the nearest pixel instead of
					// truncating.
					gridWidth = (int) (105 * scale + 0.5f); // 158
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					// Extra-high density uses a larger 120 dp base, so a scale of 2.0 gives 240
					// pixels.
					gridWidth = (int) (120 * scale + 0.5f);
					break;
			}
			
			imageView.setLayoutParams(new AbsListView.LayoutParams(gridWidth,gridWidth));
			imageView
					.setPadding(1, 1, 1, 1);
		} else {
			// A reused view keeps the size and padding set when it was created.
			imageView = (ImageView) convertView;
		}
 
		
		switch(position) {
			case 0:
				imageView.setImageResource(R.drawable.button_airhorn);
				break;
			case 1:
				imageView.setImageResource(R.drawable.button_foghorn);
				break;
			case 2:
				imageView.setImageResource(R.drawable.button_vuvuzela);
				break;
			case 3:
				imageView.setImageResource(R.drawable.button_cowbell);
				break;
			case 4:
				imageView.setImageResource(R.drawable.button_klaxon);
				break;
			case 5:
				imageView.setImageResource(R.drawable.button_metalbar);
				break;
			case 6:
				imageView.setImageResource(R.drawable.button_bang);
				break;
			case 7:
				imageView.setImageResource(R.drawable.button_siren);
				break;
			case 8:
				imageView.setImageResource(R.drawable.button_clapper);
				break;
		}
		
		return imageView;
	}
 
}
