/*
 * Every helper accepts a null list. For null, copy and reverse return null, while getFirstElements
 * and cast return a new empty list.
 */
package it.open.androidlab.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ListUtils {
	
	public static <T> List<T> getFirstElements(List<T> list, int numberOfElements) {
		
		List<T> res;
		
		if (list == null || list.isEmpty()) {
			res = new LinkedList<T>();
		} else {
			int size = list.size();
			// Returns a view backed by the original list, not a copy. For size 3 and
			// numberOfElements 5 it holds all 3 elements, and a negative count throws.
			res = list.subList(0, size >= numberOfElements ? numberOfElements : size);
		}
		
		return res;
	}
	
	public static <T> T getFirst(List<T> list) {
		return hasElements(list) ? list.get(0) : null;
	}
	
	public static <T> boolean hasElements(List<T> list) {
		return list != null && !list.isEmpty();
	}
	public static <T> boolean hasMoreElements(List<T> list) {
		return list != null && list.size() > 1;
	}
	
	public static <T> boolean isEmpty(List<T> list) {
		return !hasElements(list);
	}
	public static <T> boolean hasMinElementNumber(List<T> list, int number) {
		return list != null && list.size() >= number;
	}
	
	public static <T> List<T> copy(List<T> list) {
		List<T> newList;
		if (list == null) {
			newList = null;
		} else {
			newList = new ArrayList<T>(list.size());
			for (T elem : list) {
				newList.add(elem);
			}
		}
		return newList;
	}
	
	public static <T> List<T> reverse(List<T> list) {
		List<T> newList;
		if (list == null) {
			newList = null;
		} else {
			newList = new ArrayList<T>(list.size());
			for (T elem : list) {
				// Inserting each element at index 0 reverses the order, so a, b, c becomes c, b,
				// a.
				newList.add(0, elem);
			}
		}
		return newList;
	}
	
	public static <T, S> List<S> cast(List<T> list, Class<S> clazz) {
		List<S> newList;
		if (list == null) {
			// Unlike copy, a null input gives an empty list here; any element that is not of type
			// clazz throws ClassCastException.
			newList = new ArrayList<S>();
		} else {
			newList = new ArrayList<S>(list.size());
			for (T elem : list) {
				newList.add(clazz.cast(elem));
			}
		}
		return newList;
	}
	
}
