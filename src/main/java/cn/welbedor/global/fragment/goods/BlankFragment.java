/*
 * Holds a layout with a FloatLayout and an image, and can swap the first for the second.
 */
package cn.welbedor.global.fragment.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welbedor.global.R;
import cn.welbedor.global.widgets.FloatLayout;

public class BlankFragment extends Fragment {

	private FloatLayout floatlayout;
	private ImageView img;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View inflate = inflater.inflate(R.layout.fragment_blank, container, false);
		floatlayout = inflate.findViewById(R.id.pager_fl);
		img = inflate.findViewById(R.id.null_img);
		return inflate;
	}

	/**
	 * Hides the FloatLayout and shows the image; onCreateView must have run first, or both fields
	 * are still null.
	 */
	public void switchLayout() {
		floatlayout.setVisibility(View.GONE);
		img.setVisibility(View.VISIBLE);
	}

}
