/*
 * Asset paths for the more-games screen: graphics folder and test XML.
 */
package com.fenlaro.sokoban.moreGame;

public interface Constants {
	public static final String ASSET_MOREGAMES = "gfx/moregames/";
	public static final String ASSET_TEST_FILE = "test/test.xml";
}
