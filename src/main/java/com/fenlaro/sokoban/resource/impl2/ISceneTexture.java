/*
 * Names a scene and supplies its texture list, either the default one or one for a theme.
 */
package com.fenlaro.sokoban.resource.impl2;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.Texture;

public interface ISceneTexture {
	
	ArrayList<Texture> getTexture();
	ArrayList<Texture> getTexture(String theme);
	String getName();
}
