/*
 * Keeps track of one selected collection status, builds score, best-point and play-time totals
 * from its map statuses, and writes collection and map changes through the collection DAO. Most
 * totals read the collection set through setCurrentStatus, so a collection must be selected before
 * they are called. getAllScoreInfo selects each collection of a type in turn and reuses those
 * per-collection totals. Unlocking or reopening a collection and changing its status also save the
 * currently selected collection first.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;

import java.util.ArrayList;

public class GameStatusManager
{

	/**
	 * Loads and saves every collection and map status for this manager.
	 */
	private CollectionDAO				mCollectionDAO;
	/**
	 * The collection that the total, save and status methods work on; getAllScoreInfo overwrites
	 * it.
	 */
	private CollectionStatus			currentStatus;
	private SokobanActivity				mContext;

	public GameStatusManager(SokobanActivity context)
	{
		mContext = context;
		mCollectionDAO = new CollectionDAO(context);
	}

	/**
	 * Selects each collection found for the type, so afterwards the current status is the last one
	 * found; with none found it stays unchanged and zeros are returned.
	 */
	public int[] getAllScoreInfo(String type)
	{
		ArrayList<CollectionStatus> mCollectionStatus = mCollectionDAO
				.find(type);
		int totalScore[] = new int[] { 0, 0, 0 };
		// totalScore[0] total unlocked collections
		// totalScore[1] total best point
		// totalScore[2] total seconds played

		int lenght = mCollectionStatus.size();
		CollectionStatus mStatus;
		for (int k = 0; k < lenght; k++)
		{
			mStatus = mCollectionStatus.get(k);

			setCurrentStatus(mStatus);
			if (!mStatus.getStatus().equals("lock"))
				totalScore[0]++;
			// Locked collections add nothing to best points but their map times still count in
			// totalScore[2].
			totalScore[1] += getTotalBestPointPlayer();
			totalScore[2] += getTotalSecondTimePlay();
		}
		return totalScore;
	}

	public CollectionStatus getCurrentStatus()
	{
		return currentStatus;
	}

	public int getTotalBestPointMap()
	{
		int bestPointMap = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null)
		{
			MapStatus temp;
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++)
			{
				temp = mMapStatus.get(k);
				bestPointMap += temp.getBestPointMap();
			}
			return bestPointMap;
		}
		else
		// mMapStatus may be null.
			return 0;
	}

	/**
	 * A locked collection scores 0 whatever its maps hold.
	 */
	public int getTotalBestPointPlayer()
	{
		int bestPoint = 0;
		if (getCurrentStatus().getStatus().equals("lock"))
		{
			bestPoint = 0;
		}
		else
		{
			ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
			if (mMapStatus != null)
			{
				MapStatus temp;
				int lenght = mMapStatus.size();
				for (int k = 0; k < lenght; k++)
				{
					temp = mMapStatus.get(k);
					bestPoint += temp.getBestPointPlayer();
				}
				return bestPoint;
			}
			else
				bestPoint = 0;
		}
		return bestPoint;
	}

	public int getTotalPointPlayer()
	{
		int totalPoint = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null)
		{
			MapStatus temp;
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++)
			{
				temp = mMapStatus.get(k);
				totalPoint += temp.getPointPlayer();
			}
			return totalPoint;
		}
		else
			// mMapStatus may be null.
			return 0;
	}

	public int getTotalSecondTimePlay()
	{
		int totalTimePlay = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null)
		{
			MapStatus temp;
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++)
			{
				temp = mMapStatus.get(k);
				totalTimePlay += temp.getTime();
			}
			return totalTimePlay;
		}
		else
			return 0;

	}

	/**
	 * Formats the summed seconds as minutes and seconds, each padded to two digits: 125 seconds
	 * gives "02:05", and 6000 gives "100:00" because minutes are never capped.
	 */
	public String getTotalTimePlay()
	{
		int totalTimePlay = 0;
		ArrayList<MapStatus> mMapStatus = getCurrentStatus().getMapStatus();
		if (mMapStatus != null)
		{
			MapStatus temp;
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++)
			{
				temp = mMapStatus.get(k);
				totalTimePlay += temp.getTime();
			}
			String minutes = String.valueOf(totalTimePlay / 60);
			String seconds = String.valueOf(totalTimePlay % 60);
			if (minutes.length() == 1)
			{
				minutes = "0" + minutes;
			}

			if (seconds.length() == 1)
			{
				seconds = "0" + seconds;
			}

			return (minutes + ":" + seconds);
		}
		else
			// mMapStatus may be null.
			return null;
	}

	/**
	 * The selected collection must be set, because its map id is reset to "1" and saved before the
	 * target collection is loaded.
	 */
	public void saveAndOpenCollection(String collectionId, String type)
	{

		CollectionStatus mCurrent = getCurrentStatus();
		mCurrent.setCurrentMapId("1");
		saveOrUpdateCollection(mCurrent);
		CollectionStatus status = mCollectionDAO.getObject(collectionId, type);
		if (status.getCollectionId().equals("04"))
		{
			// Collection "04" turns on the activity's private flag whether or not it is locked.
			mContext.setPrivate(true);
		}

		if (status.getStatus().equals("lock"))
		{
			// master collection 14 and classic collection 24 stay locked here
			if ((Integer.parseInt(status.getCollectionId(), 10) == 14 && status
					.getType().equals("master")))
			{
				return;
			}

			if ((Integer.parseInt(status.getCollectionId(), 10) == 24 && status
					.getType().equals("classic")))
			{
				return;
			}

			// Any other locked collection is opened as "playing" and stored.
			status.setStatus("playing");
			saveOrUpdateCollection(status);
		}
	}

	/**
	 * Replaces the selected collection's map list with the given one, then writes each map on its
	 * own; a null list changes nothing.
	 */
	public void saveOrUpdateAllMap(ArrayList<MapStatus> mMapStatus)
	{
		if (mMapStatus != null)
		{
			MapStatus temp;
			currentStatus.setMapStatus(mMapStatus);
			int lenght = mMapStatus.size();
			for (int k = 0; k < lenght; k++)
			{
				temp = mMapStatus.get(k);
				saveOrUpdateMap(temp);
			}
		}
	}

	public void saveOrUpdateCollection(CollectionStatus mCol)
	{
		// Writes mCol only while some collection is selected, even when mCol is another
		// collection.
		if (currentStatus != null)
			mCollectionDAO.saveOrUpdate(mCol);
	}

	public void saveOrUpdateMap(MapStatus t)
	{
		if (t != null)
			mCollectionDAO.saveOrUpdateMap(t);
	}

	public void setCurrentStatus(CollectionStatus currentStatus)
	{
		this.currentStatus = currentStatus;
	}

	public void setCurrentStauts(CollectionStatus status)
	{
		currentStatus = status;
	}

	/**
	 * Changes the selected collection's status only if this session's points reach its best total
	 * or it is still "playing": for example 30 points against a best of 40 updates only a
	 * "playing" collection. An equal status is not written again.
	 */
	public void updateStatus(String st)
	{
		CollectionStatus mCollectionStatus = getCurrentStatus();
		if (mCollectionStatus != null)
		{
			int pointPlayer = getTotalPointPlayer();
			int bestPointPlayer = getTotalBestPointPlayer();
			if (pointPlayer >= bestPointPlayer
					|| mCollectionStatus.getStatus().equals("playing"))
			{
				if (!mCollectionStatus.getStatus().equals(st))
				{
					mCollectionStatus.setStatus(st);
					saveOrUpdateCollection(mCollectionStatus);
				}
			}
		}
	}
}
