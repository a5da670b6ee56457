/*
 * Builds each PlayListDialog row from a PlayList and keeps its check box in step with the
 * ListView's checked state. This way the list, not the row view, holds which entries are chosen.
 */
package com.torriro.orgin.paid.VitalPlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of PlayListDialog: icon, name and a check box that checks the row in its list.
 */
public class PlayListAdapter extends ArrayAdapter<PlayList> {
	private final int mResource;

	public PlayListAdapter(Context context, int resource, List<PlayList> items) {
		super(context, resource, items);
		mResource = resource;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		PlayList item = getItem(position);
		((ImageView) view.findViewById(R.id.imgtitle)).setImageDrawable(item.icon);
		((TextView) view.findViewById(R.id.videoinfo)).setText(item.name);
		// getView relies on its parent being a ListView; with any other parent this cast throws.
		final ListView list = (ListView) parent;
		CheckBox check = (CheckBox) view.findViewById(R.id.Checkbox);
		// The listener is cleared before setChecked so that a reused row, still wired to its old
		// position, doesn't write this row's state into that position.
		check.setOnCheckedChangeListener(null);
		check.setChecked(list.isItemChecked(position));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				list.setItemChecked(position, checked);
			}
		});
		return view;
	}
}
