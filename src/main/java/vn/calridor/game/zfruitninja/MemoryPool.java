package vn.calridor.game.zfruitninja;

import java.util.ArrayList;

public abstract class MemoryPool<T> {
	private final ArrayList<T> freeItems = new ArrayList<T>();

	protected abstract T allocate();

	public T newItem() {
		if (freeItems.isEmpty()) {
			return allocate();
		}
		return freeItems.remove(freeItems.size() - 1);
	}

	public void freeItem(T item) {
		freeItems.add(item);
	}
}
