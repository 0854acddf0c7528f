/*
 * Sends integer messages with arguments to every registered cell except the sender. Cells are held
 * through weak references, so the pool does not keep them alive. Collected entries are purged
 * while sending.
 */
package fr.teltaria.android.list;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PoolCellCommunicator {
	public interface CellPooled {
		void onCellMessage(int message, Object... args);
	}

	public static abstract class CellPooledHolded<T> implements CellPooled {
		protected T data;

		public void setData(T data) {
			this.data = data;
		}
	}

	/**
	 * WeakReference compares by identity, so adding the same cell twice stores two entries, and
	 * that cell then gets each message twice.
	 */
	public Set<WeakReference<CellPooled>> pool = new HashSet<WeakReference<CellPooled>>(15);

	public void addCellToPool(CellPooled cell) {
		pool.add(new WeakReference<>(cell));
	}

	public void sendMessageToCell(CellPooled sender, int message, Object... args) {
		for (Iterator<WeakReference<CellPooled>> iterator = pool.iterator(); iterator.hasNext();) {
			CellPooled next = iterator.next().get();

			// purge null references
			if (next == null)
				iterator.remove();
			else if (sender != next)
				next.onCellMessage(message, args);
		}
	}
}
