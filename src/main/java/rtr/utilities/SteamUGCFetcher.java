package rtr.utilities;

import java.util.ArrayList;

import com.codedisaster.steamworks.SteamPublishedFileID;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUGC;
import com.codedisaster.steamworks.SteamUGCCallback;
import com.codedisaster.steamworks.SteamUGCDetails;
import com.codedisaster.steamworks.SteamUGCQuery;

/**
 * Lists the install folders of the Steam Workshop items the player is subscribed to. Text checks
 * each folder for language files.
 */
public class SteamUGCFetcher {

	private static ArrayList<String> loadedLanguages = new ArrayList<String>();

	/**
	 * With offline true Steam is not asked and the list from the last refresh is returned, empty
	 * if none ran. Otherwise the list is rebuilt from the subscribed items. An item that is not
	 * installed yet adds a null folder, which callers skip.
	 */
	public static ArrayList<String> getAndRefreshLoadedLanguages(boolean offline) {
		if (offline) {
			return loadedLanguages;
		}

		loadedLanguages = new ArrayList<String>();

		SteamUGC ugc = new SteamUGC(new SteamUGCCallback() {
			public void onUGCQueryCompleted(SteamUGCQuery query, int numResultsReturned, int totalMatchingResults, boolean isCachedData, SteamResult result) {}
			public void onSubscribeItem(SteamPublishedFileID publishedFileID, SteamResult result) {}
			public void onUnsubscribeItem(SteamPublishedFileID publishedFileID, SteamResult result) {}
			public void onRequestUGCDetails(SteamUGCDetails details, SteamResult result) {}
			public void onCreateItem(SteamPublishedFileID publishedFileID, boolean needsToAcceptWLA, SteamResult result) {}
			public void onSubmitItemUpdate(SteamPublishedFileID publishedFileID, boolean needsToAcceptWLA, SteamResult result) {}
			public void onDownloadItemResult(int appID, SteamPublishedFileID publishedFileID, SteamResult result) {}
			public void onUserFavoriteItemsListChanged(SteamPublishedFileID publishedFileID, boolean wasAddRequest, SteamResult result) {}
			public void onSetUserItemVote(SteamPublishedFileID publishedFileID, boolean voteUp, SteamResult result) {}
			public void onGetUserItemVote(SteamPublishedFileID publishedFileID, boolean votedUp, boolean votedDown, boolean voteSkipped, SteamResult result) {}
			public void onStartPlaytimeTracking(SteamResult result) {}
			public void onStopPlaytimeTracking(SteamResult result) {}
			public void onStopPlaytimeTrackingForAllItems(SteamResult result) {}
			public void onDeleteItem(SteamPublishedFileID publishedFileID, SteamResult result) {}
		});

		SteamPublishedFileID[] items = new SteamPublishedFileID[ugc.getNumSubscribedItems()];
		int count = ugc.getSubscribedItems(items);
		for (int i = 0; i < count; i++) {
			SteamUGC.ItemInstallInfo info = new SteamUGC.ItemInstallInfo();
			ugc.getItemInstallInfo(items[i], info);
			loadedLanguages.add(info.getFolder());
		}

		ugc.dispose();

		return loadedLanguages;
	}
}
