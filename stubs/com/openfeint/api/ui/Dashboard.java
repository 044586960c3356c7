// Stand-in for the leaderboard service's (OpenFeint) dashboard: opening the leaderboards only
// counts the call and logs the scores it would show. It signs in nowhere and shows no screen.
package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.Leaderboards;

import java.util.List;
import java.util.Map;

public class Dashboard {
	private static final String TAG = "Dashboard";
	private static int sLeaderboardsOpened = 0;

	public static void openLeaderboards() {
		sLeaderboardsOpened++;
		Log.i(TAG, "would show the leaderboards");
		for (final Map.Entry<String, List<Integer>> entry : Leaderboards.getAllScores().entrySet()) {
			Log.i(TAG, "leaderboard " + entry.getKey() + ": " + entry.getValue());
		}
	}

	/**
	 * How many times openLeaderboards was called.
	 */
	public static int getLeaderboardsOpened() {
		return sLeaderboardsOpened;
	}
}
