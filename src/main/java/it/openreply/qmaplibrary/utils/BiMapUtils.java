/*
 * Keeps a key-to-value map and a reverse value-to-key map in step so lookups work in both
 * directions. Every mutating method and most queries lock on the instance. Removing by key or by
 * value also clears the matching entry on the other side.
 */
package it.openreply.qmaplibrary.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BiMapUtils<K, V>{
    private HashMap<K,V> map = new HashMap<>();
    private HashMap<V,K> inverse = new HashMap<>();

    public synchronized void put(K key, V value){
        // Replacing a key's value first drops the old value's reverse entry, so re-putting key 1
        // from "a" to "b" leaves inverse holding only "b" -> 1.
        V oldValue = map.put(key,value);
        if(oldValue != null)
            inverse.remove(oldValue);
        inverse.put(value,key);
    }

    public synchronized V get(K key){
        return map.get(key);
    }

    public synchronized K getKey(V value){
        return inverse.get(value);
    }

    public synchronized void removeKey(K key){
        V val = map.remove(key);
        if(val != null)
            inverse.remove(val);
    }

    public synchronized void removeValue(V value){
        K key = inverse.remove(value);
        if(key != null)
            map.remove(key);
    }

    public synchronized void removeValues(List<V> valueList){
        Iterator<V> iterator = valueList.iterator();
        while(iterator.hasNext()){
            removeValue(iterator.next());
        }
    }

    public synchronized void removeKeys(List<K> keyList){
        Iterator<K> iterator = keyList.iterator();
        while(iterator.hasNext()){
            removeKey(iterator.next());
        }
    }

    public synchronized void clear(){
        map.clear();
        inverse.clear();
    }

    public Map<K,V> getMap(){
        return map;
    }

    public Map<V,K> getInverse(){
        return inverse;
    }

    public synchronized boolean containsValue(V value){
        // Scans the forward map's values rather than hashing into inverse as getKey does.
        return map.containsValue(value);
    }

    public synchronized boolean constainsKey(K key){
        return map.containsKey(key);
    }

}
