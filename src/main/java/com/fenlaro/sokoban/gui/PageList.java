/*
 * Splits a list into fixed-size pages and hands out sublists of it. setAllData must be called
 * first, because it fills allData, counts the pages and resets to page 0.
 */
package com.fenlaro.sokoban.gui;

import java.util.List;

public abstract class PageList<T> {
	protected int currentPage_ = -1;
	private int pageSize_;
	protected int available_ = 0;
	protected int availablePage_ = 1;
	protected List<T> allData;

	
	public PageList(int pageSize) {
		this.pageSize_ = pageSize;
	}
	
	protected void checkAndSetPage(int page) throws Exception {	
		this.currentPage_ = page;		
	}

	public List<T> currentPage() throws Exception {
		return allData.subList(getFrom(currentPage_), getTo(currentPage_));
	}


	public List<T> getAllData() {
		return allData;
	}
	public int getAvailable() {
		return available_;
	}


	public int getAvailablePage() {
		return availablePage_;
	}


	public int getCurrentPage() {
		return currentPage_;
	}
	
	
	public int getFrom(int page) {
		// Negative pages, such as the initial -1, clamp to index 0.
		int from = page * this.pageSize_;
		return from < 0 ? 0 : from;
	}
	
	
	public List<T> getPage(int page) {
		if (page < 0 || page >= availablePage_) return null;
		return allData.subList(getFrom(page), getTo(page));
	}

	
	public int getPageSize() {
		return pageSize_;
	}
	
	public int getTo(int page) {
		int to = ( page + 1 ) * this.pageSize_;
		// The end is capped at the item count, e.g. 25 items with page size 10 give page 2 the
		// range 20 to 25.
		return (to > available_) ? available_ : to;
	}

	public void setAllData(List<T> data) {
		this.allData = data;
		this.setAvailablePage(data.size());
		this.setCurrentPage(0);		
		
	}

	public void setAvailablePage(int available) {
		available_ = available;
		if (available == 0) {
			availablePage_ = 1;		// if no available then have 1 empty page
			currentPage_ = 0;
		} else {
			int page,lastPage_capacity;

			// Pages are rounded up: 25 items with size 10 give 2 full pages plus one for the 5
			// left over, 3 in all. pageSize must be nonzero, since it is divided by here.
			page = available / this.pageSize_;
			lastPage_capacity = available % this.pageSize_;
			if (lastPage_capacity > 0) {
				page++;
			}
			availablePage_ = page;
			currentPage_ = 0;
		}
	}


	public void setCurrentPage(int page) {
		this.currentPage_ = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize_ = pageSize;
		this.setAvailablePage(this.available_);
	}

}
