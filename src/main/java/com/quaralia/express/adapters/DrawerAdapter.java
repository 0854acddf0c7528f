/*
 * A list adapter for the drawer menu. It builds its entries once, at construction, from
 * DrawerMenuHelper.buildMenuList for the given context. Each row is handed to buildMenuCellView
 * together with the selected entry, so the helper can mark the current screen.
 */
package com.quaralia.express.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaralia.express.data.model.MenuItem;

import java.util.List;

/**
 * The drawer menu: the entries of DrawerMenuHelper.buildMenuList, drawn by buildMenuCellView with
 * the entry of the current screen selected.
 */
public class DrawerAdapter extends BaseAdapter {

	private final Context context;
	private final DrawerMenuHelper.MENU_ITEM selectedMenuItem;
	private final List<MenuItem> menuItems;

	public DrawerAdapter(Context context, DrawerMenuHelper.MENU_ITEM selectedMenuItem) {
		this.context = context;
		this.selectedMenuItem = selectedMenuItem;
		// The list is fixed from here on, so a changed menu needs a new adapter.
		this.menuItems = DrawerMenuHelper.buildMenuList(context);
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return DrawerMenuHelper.buildMenuCellView(context, convertView, parent, menuItems.get(position), selectedMenuItem);
	}
}
