// Stand-in of the AndEngine fork: text alignment.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT
}
