/*
 * Adapts a list of Grid_Item to grid cells. ArrayAdapter holds the list, and getView fills a cell
 * from the item at the requested position.
 */
package com.zallelio.kitabuttib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Inflates the given layout for each home grid cell and shows the item's icon and title in it.
 */
public class GridView_Adapter extends ArrayAdapter<Grid_Item> {
	int layoutResourceId;

	public GridView_Adapter(Context context, int layoutResourceId,
			ArrayList<Grid_Item> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled cell is reused and only refilled; a new one is inflated only when none is
		// given.
		if (row == null) {
			// Passing parent lets the layout's size attributes apply, while false leaves adding
			// the cell to the grid.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId,
					parent, false);
		}
		Grid_Item item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);
		((TextView) row.findViewById(R.id.item_text)).setText(item.title);
		return row;
	}
}
