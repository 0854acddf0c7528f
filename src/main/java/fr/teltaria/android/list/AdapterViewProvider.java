package fr.teltaria.android.list;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies cells, view types and headers to ManagedAdapter.
 */
public abstract class AdapterViewProvider {
	/**
	 * @param position
	 *            position in the adapter
	 * @param data
	 *            data object returned by adapter.getItem(int)
	 * @param type
	 *            type of item request
	 * @param convertView
	 *            reusable view previously created
	 * @param parent
	 *            parent view group, needed for inflate views with xml
	 * @return the render view for the asked position
	 */
	public abstract View getCell(int position, Object data, int type, View convertView, ViewGroup parent);

	public int getViewTypeCount() {
		// ManagedAdapter adds one to this count for its loader row.
		return 2;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * By default, all views are enabled. If you want to set special case, override and test the position, like :
	 * 
	 * <pre>
	 * public boolean isEnabled(int position) {
	 * 	if (getItemViewType(position) %2 == 0)
	 * 		return false;
	 * 	else
	 * 		return true;
	 * }
	 * </pre>
	 */
	public boolean isEnabled(int position) {
		return true;
	}

	public int getItemViewType(ManagedAdapter adapterList, int position) {
		return 0;
	}

	/**
	 * Returning true lets ManagedAdapter append the loader row when scrolling nears the end.
	 */
	public boolean willReachEndOfList() {
		return false;
	}

	public int getTopHeaderId(int topHeaderPosition, int countId) {
		// Counts down from countId - 1; e.g. with countId 3, header 0 gets type 2 and header 1
		// gets type 1.
		return countId - topHeaderPosition - 1;
	}

	public View getTopHeaderView(int headerPosition, View reusableView, ViewGroup parent) {
		return null;
	}

	public long getHeaderId(int headerPosition) {
		return 0;
	}

	public View getHeaderView(int headerPosition, View reusableView, ViewGroup parent) {
		return null;
	}

	/**
	 * ManagedAdapter returns this view directly from getView for the loader row.
	 */
	public View getLoaderCell(int position, Object data, int type, View reusableView, ViewGroup parent) {
		return null;
	}
}
