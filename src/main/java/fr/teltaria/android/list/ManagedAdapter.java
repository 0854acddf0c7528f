/*
 * A list adapter keeping one list that mixes front header slots (nulls), typed items and an
 * optional loadNext sentinel at the end. It hands type choice and view creation to an
 * AdapterViewProvider. When getView reaches a position near the end, or the scroll-end listener
 * fires, it asks the provider whether more data will come and, if so, appends the sentinel as a
 * loader cell. Later addDatas or setDatas calls remove it. countLastNextItem keeps the same item
 * count from triggering more than once.
 */
package fr.teltaria.android.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManagedAdapter<T> extends BaseAdapter {

	private static final int MIN_SIZE_PAGINATION = 10;

	public static int LOADER_NEXT_CELL_TYPE = -10;

	protected List<T> mObjects;
	protected Object loadNext = new Object();
	protected AdapterViewProvider cellBuilder;

	protected PoolCellCommunicator cellCommunicator;

	protected int countLastNextItem;
	protected int topHeaderCount;
	protected boolean canDetectListEnd = true;

	public ManagedAdapter() {
		this(null);
	}

	public ManagedAdapter(List<T> datas) {
		this(datas, null);
	}

	public ManagedAdapter(List<T> datas, AdapterViewProvider builder) {
		if (datas == null)
			mObjects = new ArrayList<T>();
		else {
			mObjects = new ArrayList<T>(datas);
			// topHeaderCount is still 0 during construction, so no header slots are inserted here.
			addHeaderToDatas();
		}
		cellBuilder = builder;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isItemLoadNext(int position) {

		// position is a list position, header slots included, and the sentinel is matched by
		// identity.
		return mObjects.size() > topHeaderCount && mObjects.get(position) == loadNext;
	}

	@Override
	public Object getItem(int position) {

		return mObjects.get(position);
	}

	public T getTypedItem(int position) {
		return (mObjects.get(position) != loadNext) ? mObjects.get(position) : null;
	}

	public int getDataPosition(int posListview) {
		return (posListview - topHeaderCount);
	}

	@Override
	public int getCount() {

		return mObjects.size();
	}

	public int getItemsCount() {
		// Counts only real data. For example, 3 header slots plus 20 items plus the loader gives
		// 24 - 1 - 3 = 20.
		return mObjects.size() - ((mObjects.contains(loadNext)) ? 1 : 0) - topHeaderCount;
	}

	@Override
	public boolean hasStableIds() {
		return (cellBuilder == null) ? true : cellBuilder.hasStableIds();
	}

	@Override
	public boolean isEnabled(int position) {
		return (cellBuilder == null) ? true : cellBuilder.isEnabled(position);
	}

	public ScrollEndListener getScrollEndListener(boolean disableAdapterEnd) {
		this.canDetectListEnd = !disableAdapterEnd;
		return scrollEndListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (cellBuilder == null)
			return null;
		else {
			if (canDetectListEnd) {
				// The trigger position counts header slots. With 30 items it fires at position 25,
				// and with 12 items at max(10, 7) = 10.
				if (countLastNextItem != getItemsCount() && position == Math.max(MIN_SIZE_PAGINATION, getItemsCount() - 5) && getItemsCount() > 5) {
					countLastNextItem = getItemsCount();
					if (cellBuilder.willReachEndOfList()) {
						displayNextWaitingLoader(true);
					}
				}
			}

			// Header slots go to getTopHeaderView and never reach getCell.
			if (position < topHeaderCount)
				return cellBuilder.getTopHeaderView(position, convertView, parent);
			else {
				int type = getItemViewType(position);

				if (type == LOADER_NEXT_CELL_TYPE)
					return cellBuilder.getLoaderCell(position, getItem(position), getItemViewType(position), convertView, parent);
				else
					return cellBuilder.getCell(position, getItem(position), getItemViewType(position), convertView, parent);
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// The added one counts the loader type on top of the provider's own types.
		return (cellBuilder == null) ? 1 : cellBuilder.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in order: the sentinel first, then header slots, then the provider. With
		// the default 2 types, the count is 3, so header 0 gets id 3 - 0 - 1 = 2 and header 1 gets
		// id 1.
		return (cellBuilder == null) ? super.getItemViewType(position) : (isItemLoadNext(position) ? LOADER_NEXT_CELL_TYPE
																			: (position < topHeaderCount) ? cellBuilder.getTopHeaderId(position,
																							getViewTypeCount())
																										: cellBuilder.getItemViewType(this, position));
	}

	public void displayNextWaitingLoader(boolean status) {
		// Removing first keeps at most one sentinel, and passing true puts it back at the end.
		mObjects.remove(loadNext);
		if (status)
			mObjects.add((T) loadNext);
		notifyDataSetChanged();
	}

	public void setDatas(List<T> datas) {
		// clear keeps the same list object. By contrast, cleanAll swaps in a new list, so a list
		// taken earlier from getData stops tracking the adapter.
		mObjects.clear();
		addHeaderToDatas();
		addDatas(datas);

		displayNextWaitingLoader(false);
	}

	public void addDatas(T data) {
		mObjects.add(data);
		displayNextWaitingLoader(false);
		notifyDataSetChanged();
	}

	public void addDatas(List<T> datas) {
		displayNextWaitingLoader(false);
		if (datas != null) {
			mObjects.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void cleanAll() {
		mObjects = new ArrayList<T>();
		addHeaderToDatas();
		displayNextWaitingLoader(false);
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mObjects;
	}

	private void addHeaderToDatas() {
		for (int i = 0; i < topHeaderCount; i++)
			mObjects.add(0, null);
		this.notifyDataSetChanged();
	}

	/* method to let the adapter manipulator do : type, cell creation, header os information in listview */
	public void setListCellBuilder(AdapterViewProvider listener) {
		cellBuilder = listener;
	}

	public PoolCellCommunicator getCellCommunicator() {
		if (cellCommunicator == null)
			cellCommunicator = new PoolCellCommunicator();
		return cellCommunicator;
	}

	/**
	 * This applies the same count test as getView but without the position test. It shares
	 * countLastNextItem with getView, so each item count fires only once across both paths.
	 */
	private ScrollEndListener	scrollEndListener	= new ScrollEndListener() {

														@Override
														public void scrollEnded() {
															if (countLastNextItem != getItemsCount() && getItemsCount() > 5) {
																countLastNextItem = getItemsCount();
																if (cellBuilder.willReachEndOfList()) {
																	displayNextWaitingLoader(true);
																}
															}
														}
													};

	/**
	 * The old number of front slots is removed before the new count is set. For example, going
	 * from 2 to 3 drops two nulls and inserts three.
	 */
	public void setTopHeaderCount(int topHeaderCount) {
		for (int i = 0; i < this.topHeaderCount; i++)
			mObjects.remove(0);

		this.topHeaderCount = topHeaderCount;

		addHeaderToDatas();
		this.notifyDataSetChanged();
	}
}
