/*
 * Holds the items behind a list and lays them out as rows of getColumnCount cells, so each list
 * position is a row rather than one item. Subclasses set the column count and build each row's
 * views, using getCell to map a row and column back to an item. Items come in through addItems or
 * setItems, and each call that changes the list triggers a refresh.
 */
package com.galraria.adapter;

import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import com.galraria.model.Model;

import java.util.ArrayList;

public abstract class BaseListAdapter<T extends Model> extends BaseAdapter {

	private ArrayList<T> items = new ArrayList<T>();
	private OnClickListener clickListener;

	public BaseListAdapter() {
	}

	public BaseListAdapter(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Moves every non-null element out of the given list into this adapter, leaving the passed
	 * list empty, and refreshes only when something was actually added.
	 */
	@SuppressWarnings("unchecked")
	public final void addItems(ArrayList<T> items) {
		if(items != null) {
			int orgSize = this.items.size();
			while(!items.isEmpty()) {
				T model = items.remove(0);
				if(model != null) {
					this.items.add(model);
				}
			}
			if(this.items.size() != orgSize) {
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Keeps the passed list itself, not a copy, so later edits to it show up here after the next
	 * refresh; null empties the current list instead.
	 */
	public final void setItems(ArrayList<T> items) {
		if(items == null) {
			this.items.clear();
		}else {
			this.items = (ArrayList<T>) items;
		}
		
		notifyDataSetChanged();
	}
	
	public void clear() {
		setItems(null);
	}
	
	@Override
	public int getCount() {
		int columnCount = getColumnCount();
		columnCount = columnCount > 0 ? columnCount : 1;
		// Rows are the item count divided by the columns, rounded up: 7 items over 3 columns give
		// (7 + 2) / 3 = 3 rows.
		int size = (items.size() + columnCount - 1) / columnCount;
		return size; 
	}
	
	public int getColumnCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public T getCell(int row, int col) {
		int columnCount = getColumnCount();
		columnCount = columnCount > 0 ? columnCount : 1;
		// Row-major index; a cell past the last item, such as row 2, column 1 with 7 items (index
		// 7), comes back null from getItemAt.
		int index = row * columnCount + col;
		return getItemAt(index);
	}
	
	public final T getItemAt(int position) {
		if(position < 0 || position >= items.size()) {
			return null;
		}
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public OnClickListener getClickListener() {
		return clickListener;
	}

	public final ArrayList<T> getItems() {
		return items;
	}
}
