/*
 * Shows an insertion-ordered map of numeric id keys to text values as rows of a DragSortListView.
 * A position indexes the map's iteration order: getItem and getItemId read the value and the key
 * at that position, and getView writes both into the row. Because rows are recycled, the drag
 * handle and the check mark are set on every bind. The row whose id equals
 * SecondMainActivity.currentSelectId is marked, and its check view is kept in
 * SecondMainActivity.currentSelectRow.
 */
package com.jalrotor.control;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrotor.newsroom.SecondMainActivity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import my.newsroom.gy.R;

public class StableArrayAdapter extends ArrayAdapter<String> {

	public static int itemSelected = -1;

	/**
	 * Keys must parse as long, because they become the row ids.
	 */
	LinkedHashMap<String, String> mIdMap = new LinkedHashMap<String, String>();

	public StableArrayAdapter(Context context, int textViewResourceId,
			LinkedHashMap<String, String> objects) {
		super(context, textViewResourceId, new ArrayList<String>(objects
				.values()));
		mIdMap = objects;
	}

	@Override
	public long getItemId(int position) {

		// Turns the key set into an array on every call, so a lookup is linear in the map size.
		// With keys "4","9", position 1 gives id 9; a non-numeric key throws
		// NumberFormatException.
		return Long.parseLong(mIdMap.keySet().toArray()[position].toString());
	}

	@Nullable
	@Override
	public String getItem(int position) {
		return mIdMap.values().toArray()[position].toString();
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from map keys rather than positions, so an id stays with its entry.
		return true;
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		View view = null;

		String childText = getItem(position);
		long id = getItemId(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_item_of_menu, parent, false);
		}
		else
		{
			view = convertView;
		}

		TextView txtListChild = (TextView) view
				.findViewById(R.id.tv_content);

		txtListChild.setText(childText);

		TextView txtId = (TextView) view
				.findViewById(R.id.tv_id);

		txtId.setText(""+id);

		// the first row cannot be dragged
		View imgvCanDrag = view.findViewById(R.id.drag_handle);
		// The parent is cast to DragSortListView, so the adapter only works inside one; row 0
		// never shows a handle.
		if(((DragSortListView)parent).isDragEnabled() && position != 0)
		{
			imgvCanDrag.setVisibility(View.VISIBLE);
		}
		else
		{
			imgvCanDrag.setVisibility(View.INVISIBLE);
		}

		// currentSelectId must parse as long. Both branches set rl_check, so a recycled row never
		// keeps a stale mark.
		if(Long.parseLong(SecondMainActivity.currentSelectId) == id) {
			SecondMainActivity.currentSelectRow = view.findViewById(R.id.rl_check);
			SecondMainActivity.currentSelectRow.setVisibility(View.VISIBLE);
		}
		else
		{
			view.findViewById(R.id.rl_check).setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
