/*
 * Hands out items of one type, reusing the most recently freed one before allocating, and runs the
 * subclass hooks on every hand-out and every return.
 */
package com.galderex.shadowguyengine;

import java.util.Vector;

/**
 * Keeps recycled items for reuse. The subclass allocates new items and prepares each one as it is
 * obtained and recycled; the pool itself only tracks which items are free.
 */
public abstract class SGE_ObjectPool<T>
{
	protected Vector<T> m_FreeItems = new Vector<T>();

	/**
	 * Reuses a free item or allocates a new one when none is free, and prepares it in either case.
	 */
	public T obtainPoolItem()
	{
		// Taking the last element pops the free list like a stack, so no elements shift; an empty
		// list falls back to onAllocatePoolItem.
		T item = m_FreeItems.isEmpty() ? onAllocatePoolItem() : m_FreeItems.remove(m_FreeItems.size() - 1);
		onHandleObtainItem(item);

		return item;
	}

	/**
	 * An item that is already free is not added again, so it is never handed out twice.
	 */
	public void recyclePoolItem(T item)
	{
		if ((item != null) && !m_FreeItems.contains(item))
		{
			onHandleRecycleItem(item);
			m_FreeItems.addElement(item);
		}
	}

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(T item) {}

	protected void onHandleRecycleItem(T item) {}
}
