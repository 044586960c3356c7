// Stand-in for the leaderboard service (OpenFeint) that SokobanActivity.submitScore reports to:
// it keeps every score handed to it, per leaderboard, in memory and logs it. It signs in nowhere
// and sends nothing.
package com.openfeint.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
	private static final String TAG = "Leaderboards";
	private static final Map<String, List<Integer>> sScores = new LinkedHashMap<String, List<Integer>>();

	public static void submitScore(final String pLeaderboard, final int pScore) {
		List<Integer> scores = sScores.get(pLeaderboard);
		if (scores == null) {
			scores = new ArrayList<Integer>();
			sScores.put(pLeaderboard, scores);
		}
		scores.add(pScore);
		Log.i(TAG, "would submit " + pScore + " to leaderboard " + pLeaderboard);
	}

	/**
	 * The scores submitted to the leaderboard, oldest first; empty if none.
	 */
	public static List<Integer> getScores(final String pLeaderboard) {
		final List<Integer> scores = sScores.get(pLeaderboard);
		return scores == null ? new ArrayList<Integer>() : new ArrayList<Integer>(scores);
	}

	public static Map<String, List<Integer>> getAllScores() {
		return new LinkedHashMap<String, List<Integer>>(sScores);
	}
}
