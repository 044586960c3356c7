/*
 * Asset paths for the tutorial: its image folders and its XML file.
 */
package com.fenlaro.sokoban.tutorial;

public interface Constants {
	String ASSET_TUTO = "gfx/tutorial/";
	String ASSET_TUTO_EXAM = ASSET_TUTO + "img_example/";
	String ASSET_TUTO_XML = "xml/tutorial.xml";
}
