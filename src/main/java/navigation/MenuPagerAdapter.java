/*
 * Feeds a ViewPager2 with one PageFragment per menu entry, built from the entry's link and its
 * position. Each position holds a stable id in itemIds. refreshItem swaps that position's id for a
 * fresh one, so ViewPager2 no longer finds the old id through containsItem, drops the old fragment
 * and asks createFragment for a new one. itemIds is sized once from the entries at construction,
 * so the entry list must keep that size.
 */
package navigation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quaralia.core.model.structure.menu.MenuEntry;
import com.tellaria.android.application.page.PageFragment;

import java.util.List;

/**
 * One page per menu entry: the main level tracks its pages and passes the tab index, the sub level
 * passes the sub tab index. A refreshed position gets a new page.
 */
public class MenuPagerAdapter extends FragmentStateAdapter {
    private final List<MenuEntry> entries;
    private final boolean subLevel;
    private final long[] itemIds;
    /**
     * Next id to hand out. It only grows, so a refreshed position never reuses an id: for three
     * entries the constructor gives ids 0, 1 and 2 and leaves nextId at 3, and refreshItem(1) then
     * sets id 3.
     */
    private long nextId;

    public MenuPagerAdapter(@NonNull FragmentActivity activity, List<MenuEntry> entries, boolean subLevel) {
        super(activity);
        this.entries = entries;
        this.subLevel = subLevel;
        this.itemIds = new long[entries.size()];
        for (int position = 0; position < itemIds.length; position++) {
            itemIds[position] = nextId++;
        }
    }

    public MenuEntry getMenuEntry(int position) {
        return entries.get(position);
    }

    public void refreshItem(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= itemIds.length) {
            return;
        }
        itemIds[position] = nextId++;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        MenuEntry entry = entries.get(position);
        return subLevel
                ? PageFragment.newInstanceWithSubTab(entry.link, position)
                : PageFragment.newInstanceWithTracking(entry.link, true, position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds[position];
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the current ids. An id replaced by refreshItem is no longer found,
        // which is how the stale fragment gets removed.
        for (long id : itemIds) {
            if (id == itemId) {
                return true;
            }
        }
        return false;
    }
}
