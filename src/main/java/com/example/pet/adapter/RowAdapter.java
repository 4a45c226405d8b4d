package com.example.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pet.R;
import com.example.pet.util.ImageLoader;

import java.util.List;

/**
 * The rows the lists and grids share: a picture (loaded by ImageLoader), a title and a line of
 * text, any of which a row layout may leave out. Subclasses say which fields of an item fill them.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	private final Context context;
	private final List<T> list;
	private final int layout;
	private final int pictureSize;
	private final ImageLoader imageLoader;

	/** pictureSize in pixels, or 0 to keep the layout's size. */
	protected RowAdapter(Context context, List<T> list, int layout, int pictureSize) {
		this.context = context;
		this.list = list;
		this.layout = layout;
		this.pictureSize = pictureSize;
		this.imageLoader = new ImageLoader(context);
	}

	protected RowAdapter(Context context, List<T> list) {
		this(context, list, R.layout.item_row, 0);
	}

	protected abstract String picture(T item);

	protected abstract String title(T item);

	protected abstract String text(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		T item = list.get(position);
		ImageView pic = (ImageView) row.findViewById(R.id.pic);
		if (pictureSize > 0) {
			pic.getLayoutParams().width = pictureSize;
			pic.getLayoutParams().height = pictureSize;
		}
		imageLoader.displayImage(picture(item), pic);
		TextView title = (TextView) row.findViewById(R.id.title);
		if (title != null) {
			title.setText(title(item));
		}
		TextView text = (TextView) row.findViewById(R.id.text);
		if (text != null) {
			text.setText(text(item));
		}
		return row;
	}
}
