/*
 * Displays a list of bitmaps as image rows. setBitmaps swaps in a new list through the base
 * adapter's setList, and convert puts each row's bitmap into its image view.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.BaseListAdapter;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;

import java.util.List;

public class EvaluateImageAdapter extends BaseListAdapter<Bitmap> {

  public EvaluateImageAdapter(AbsListView gridView, List<Bitmap> list, int layoutId) {
    super(gridView, list, layoutId);
  }

  public void setBitmaps(List<Bitmap> bitmaps) {
    setList(bitmaps);
  }

  @Override
  public void convert(ViewHolder holder, Bitmap bitmap, boolean touchItem) {
    super.convert(holder, bitmap, touchItem);
    ImageView icon = (ImageView) holder.getView(R.id.img_evaluate_icon);
    icon.setImageBitmap(bitmap);

  }
}
