/*
 * Keeps an ordered list of tutorial pages plus the index of the current one, and adds each page to
 * the scene as it is appended. The index starts at -1 and becomes 0 with the first page. nextPage
 * and prevPage change it without bounds checks, so callers check isLastPage or isFirstPage first.
 * updateCurrentPage resets the index from where the pages sit on screen.
 */
package com.fenlaro.sokoban.tutorial;

import android.util.Log;

import com.fenlaro.boxPrince.SokobanActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;

public class Pages implements Constants {

	public static final int PAGE_PADDING = SokobanActivity.CAMERA_WIDTH ;
	
	private ArrayList<PageContent> pages = new ArrayList<PageContent>();
	private int currentPage = -1;
	
	private Scene scene;
	
	private static final String TAG = "Pages";
	
	public Pages(Scene scene) {
		this.scene = scene;
	}
	
	public void addPage(PageContent page) {
		if (currentPage == -1) currentPage = 0;
		pages.add(page);
		page.addToScene(scene);
	}
	
	public void destroy() {
		for (PageContent pp : pages) pp.destroy();
	}
	
	/**
	 * Throws if no page has been added yet, because the index is then -1.
	 */
	public PageContent getCurrentPage() {return pages.get(currentPage);}
	
	public int getCurrentPageId() {return currentPage;}
	
	public PageContent getNextPage() {
		return currentPage < pages.size()-1 ? pages.get(currentPage+1) : null;
	}
	
	public PageContent getPage(int pageId) {return pages.get(pageId);}
	
	public ArrayList<PageContent> getPagesList() {return this.pages;} 
	
	public int getPagesNumber() {return pages.size();}
	
	public PageContent getPreviousPage() {
		return currentPage > 0 ? pages.get(currentPage-1) : null;
	}
	
	public boolean isFirstPage() {return currentPage == 0;}
	
	public boolean isLastPage() {return currentPage == pages.size()-1;}

	public void nextPage() {currentPage++;}
	
	public void prevPage() {currentPage--;}
	
	public void setCurrentPage(int current) {currentPage = current;}
	
	public void setVisible(boolean visible) {
		for (PageContent pp : pages) pp.setVisible(visible);
	}
	
	public int size() {return pages.size();}
	
	public void updateCurrentPage(){
		for(int i = 0; i < pages.size(); i++){
			// Uses an exact float comparison. If several pages sit at that x, the last one wins;
			// if none does, the index is unchanged.
			if(pages.get(i).getX() == TutorialScene.PAGE_X){
				currentPage = i;
				Log.i(TAG, "Current page is " + currentPage);
			}
		}
	}
}
