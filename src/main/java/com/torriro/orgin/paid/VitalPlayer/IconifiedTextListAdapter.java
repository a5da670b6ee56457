/*
 * Feeds a ListView with IconifiedText rows. setListItems swaps in the list the adapter reads, and
 * getView fills a filelist_item row from the item at a position, reusing the row view the list
 * hands back when there is one.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows IconifiedText rows in the filelist_item layout.
 */
public class IconifiedTextListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private List<IconifiedText> mItems = new ArrayList<IconifiedText>();

	public IconifiedTextListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept as given, not copied, so later changes to it show up the next time the
	 * ListView asks for rows.
	 */
	public void setListItems(List<IconifiedText> items, boolean filter) {
		mItems = items;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.filelist_item, parent, false);
		}
		IconifiedText it = mItems.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		// A thumbnail the player left takes the place of the icon. Without one, the row's drawable
		// is set, which also replaces any picture a reused row still held.
		if (it.getThumb() != null) {
			icon.setImageBitmap(it.getThumb());
		} else {
			icon.setImageDrawable(it.getIcon());
		}
		((TextView) view.findViewById(R.id.text)).setText(it.getText());
		((TextView) view.findViewById(R.id.info)).setText(it.getInfo());
		((TextView) view.findViewById(R.id.curtime)).setText(it.getCurtime());
		((TextView) view.findViewById(R.id.totaltime)).setText(it.getTottime());
		return view;
	}
}
