/*
 * Shows a grid of image paths with a checkbox per cell and keeps at most one checked cell in
 * checkedStates, keyed by position. Taps on the checkbox or on the area around it swap, set or
 * clear that entry, then enable or disable the title bar send button. Thumbnails load through
 * ImageLoader, and each image view is tagged with its path so a late result reaches only a cell
 * still showing that path. getCheckedFlags and setCheckedFlags turn the selection into an int
 * array and back.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.util.ImageLoader;
import com.selrora.comm.folkcamjy.widgets.MyImageView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class PickPictureAdapter extends BaseAdapter {
	private Context context;
	protected LayoutInflater inflater;
	private List<String> paths;
	private TextView sendView;
	/**
	 * Absent keys read as false, so only selected positions are stored.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private boolean hasSelection;
	private int selectedPosition;
	private CheckBox selectedCheckBox;
	private GridView gridView;
	private float density;

	public PickPictureAdapter(Context context, List<String> paths, GridView gridView, float density) {
		this.context = context;
		this.paths = paths;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity whose layout holds titlebar_tv_save, or the cast or a
		// later call fails.
		sendView = (TextView) ((Activity) this.context).findViewById(R.id.titlebar_tv_save);
		this.density = density;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		final String path = paths.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pick_picture_detail_grid_item, null);
			holder = new GridViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.child_image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
			holder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_ll);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
			// A recycled cell is reset to the placeholder so it does not show its previous picture
			// while the new one loads.
			holder.image.setImageResource( R.drawable.jmui_picture_not_found);
		}

		// The tag lets the load callback find this view with findViewWithTag.
		holder.image.setTag(path);
		final GridViewHolder current = holder;
		// Listeners are rebuilt on every bind so they capture the current position and holder.
		current.checkboxLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If another cell is checked, the new position is stored before the old one is
				// removed, so the map keeps one entry; selecting 2 and then tapping 5 leaves only
				// key 5. If the tapped cell is the stored one while hasSelection is false, put and
				// delete hit the same key and the cell ends unchecked.
				if (!hasSelection || position != selectedPosition) {
					if (checkedStates.size() < 1) {
						checkedStates.put(position, true);
						current.checkBox.setChecked(true);
						bounce(current.checkBox);
						selectedPosition = position;
						selectedCheckBox = current.checkBox;
						hasSelection = true;
					} else {
						hasSelection = false;
						if (selectedCheckBox != null) {
							selectedCheckBox.setChecked(false);
						}
						checkedStates.put(position, true);
						checkedStates.delete(selectedPosition);
						selectedPosition = position;
						selectedCheckBox = current.checkBox;
						current.checkBox.setChecked(checkedStates.get(position));
					}
				} else {
					// Tapping the selected cell again clears the selection.
					if (checkedStates.size() <= 1) {
						checkedStates.delete(position);
						hasSelection = false;
						current.checkBox.setChecked(false);
					}
				}
				// The label is the same in both branches; only clickability follows whether
				// anything is selected.
				if (checkedStates.size() > 0) {
					sendView.setClickable(true);
					sendView.setText(context.getString(R.string.jmui_send));
				} else {
					sendView.setText(context.getString(R.string.jmui_send));
					sendView.setClickable(false);
				}
			}
		});
		current.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked is the new
				// state.
				if (current.checkBox.isChecked()) {
					if (checkedStates.size() < 1) {
						hasSelection = true;
						checkedStates.put(position, true);
						selectedPosition = position;
						selectedCheckBox = current.checkBox;
						bounce(current.checkBox);
					} else {
						hasSelection = false;
						if (selectedCheckBox != null) {
							selectedCheckBox.setChecked(false);
						}
						checkedStates.put(position, true);
						checkedStates.delete(selectedPosition);
						selectedPosition = position;
						selectedCheckBox = current.checkBox;
						current.checkBox.setChecked(checkedStates.get(position));
					}
				} else {
					if (checkedStates.size() <= 1) {
						hasSelection = false;
						checkedStates.delete(position);
					}
				}

				if (checkedStates.size() > 0) {
					sendView.setClickable(true);
					sendView.setText(context.getString(R.string.jmui_send));
				} else {
					sendView.setText(context.getString(R.string.jmui_send));
					sendView.setClickable(false);
				}
			}
		});
		// Re-pointing selectedCheckBox when the checked position binds into another recycled view
		// lets a later swap uncheck the box actually on screen.
		current.checkBox.setChecked(checkedStates.get(position));
		if (checkedStates.get(position)) {
			selectedCheckBox = current.checkBox;
		}

		// The target size scales with density, so 2.0 gives 160 pixels; a non-null return is shown
		// at once, while null shows the placeholder until the listener runs.
		Bitmap bitmap = ImageLoader.getInstance().loadBitmapAsync(path, (int) (80 * density), new ImageLoader.OnBitmapLoadedListener() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, String path) {

				// Returns null when the cell has scrolled away and been rebound to another path,
				// so the bitmap is dropped.
				ImageView imageView = (ImageView) gridView.findViewWithTag(path);

				if ((null != bitmap) && (null != imageView)) {

					imageView.setImageBitmap(bitmap);
				}
			}
		});
		if (null != bitmap) {
			current.image.setImageBitmap(bitmap);
		} else {
			current.image.setImageResource(R.drawable.jmui_picture_not_found);
		}

		return convertView;
	}

	private void bounce(View v) {
		// Over 150 ms the box grows from half size up to 1.3 and settles back at 1.0.
		float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaX = ObjectAnimator.ofFloat(v, "scaleX", vaules);
		ObjectAnimator scaY = ObjectAnimator.ofFloat(v, "scaleY", vaules);
		set.playTogether(scaX, scaY);
		set.setDuration(150);
		set.start();
	}

	public static class GridViewHolder {
		public MyImageView	image;
		public CheckBox		checkBox;
		public LinearLayout	checkboxLayout;
	}

	/**
	 * keyAt walks keys in ascending order, so positions come back sorted.
	 */
	public List<Integer> getCheckedPositions() {
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < checkedStates.size(); i++) {
			positions.add(checkedStates.keyAt(i));
		}
		return positions;
	}

	/**
	 * With four paths and position 2 checked, this returns [0, 0, 1, 0]; every checked key must be
	 * below paths.size().
	 */
	public int[] getCheckedFlags() {
		int[] results = new int[paths.size()];
		for (int i = 0; i < results.length; i++) {
			results[i] = 0;
		}

		for (int i = 0; i < checkedStates.size(); i++) {
			results[checkedStates.keyAt(i)] = 1;
		}
		return results;
	}

	/**
	 * selectedPosition ends at the last index flagged 1; the redraw rechecks the boxes and resets
	 * selectedCheckBox as cells bind.
	 */
	public void setCheckedFlags(int[] results) {
		checkedStates.clear();
		for (int i = 0; i < results.length; i++) {
			if (results[i] == 1) {
				checkedStates.put(i, true);
				selectedPosition = i;
			}
		}
		notifyDataSetChanged();
	}
}
