/*
 * Holds one parsed tutorial entry: its section tag, text and image file name.
 */
package com.fenlaro.sokoban.tutorial;

public class ExampleInfo{
	public String element;
	public String text;
	public String imageName;
	
	public ExampleInfo(String elementName,String text, String imageName) {
		this.element = elementName;
		this.text = text;
		this.imageName = imageName;
	}
}
