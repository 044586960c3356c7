/*
 * Opens the device's market app on a search results page for a query string, which goes into the
 * URI unchanged.
 */
package com.fenlaro.sokoban.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Common {
	/**
	 * Opens the market's search for query, e.g. "pub:examplegames".
	 */
	public static void openAndSubmitSearchQueryToMarket(Context context, String query) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
				.parse("market://search?q=" + query));
		context.startActivity(goToMarket);
	}
}
