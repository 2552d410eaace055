/*
 * Filters a list of resource entries down to those a subclass accepts and sorts them by the
 * subclass's priority rule, once, during construction. Subclasses supply isValid and
 * comparePriority, and the filtered, sorted list then answers count, index and whole-list queries.
 */
package com.belrobex.dixim.android.dmp.resselector;

import android.util.Log;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ResSelector {
	/**
	 * Holds the unfiltered input so that subclass comparisons can consider every entry, including
	 * rejected ones.
	 */
	List<ResInfo>	allInfoList = null;
	List<ResInfo>	infolist = null;
	
	public ResSelector(List<ResInfo> infoList) {
		// Must be assigned before createList runs, because subclass comparators read it while the
		// list is being sorted.
		allInfoList = infoList;
		infolist = createList(infoList);
	}
	
	public int getNumOfItems(){
		if(infolist == null){
			return 0;
		}
		return infolist.size();
	}
	
	public ResInfo selectRes(int index){
		ResInfo ret = null;

		// An index at or past the size yields null instead of throwing.
		if(infolist != null && infolist.size() > index){
			ret = infolist.get(index);
		}
		
		return ret;
	}
	
	/**
	 * Returns the field itself, so changes a caller makes to it also change what selectRes and
	 * getNumOfItems see.
	 */
	public List<ResInfo> getList(){
		return infolist;
	}
	
	protected List<ResInfo> createList(List<ResInfo> infoList){
		List<ResInfo> list = new ArrayList<ResInfo>();
		
		if(infoList != null){
			for(int i = 0; i < infoList.size(); i++){
				ResInfo info = infoList.get(i);
				if(isValid(info)){
					list.add(info);
				}
			}
			
			// Sorting is skipped when the input has one entry or none. The check is on the input
			// size, not the filtered size.
			if(1 < infoList.size()){
				Collections.sort(list, new Comparator<ResInfo>() {
					@Override
					public int compare(ResInfo resource1, ResInfo resource2) {
						return comparePriority(resource1, resource2);
					}
				});
			}
			
			for(int j = 0; j < list.size(); j++){
				Log.i("ResSelector", "list index=" + j + " addinfo=" + list.get(j).getAdditionalInfo());
			}
		}
		
		return list;
	}
	
	protected abstract boolean isValid(ResInfo info);
	protected abstract int comparePriority(ResInfo resource1, ResInfo resource2);
}
