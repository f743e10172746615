package com.selbebex.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 容量有限的 LinkedHashMap：超过容量时移除最早放入的项
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	private final int capacity;

	public LRULinkedHashMap(int capacity) {
		this.capacity = capacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > capacity;
	}
}
