package unnamed;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadEventDispatcher {
  public static  void onInitialized(DownloadManager2.Listener listener, DownloadManager2 downloadManager) {
  }

  public static  void onDownloadChanged(
      DownloadManager2.Listener listener, DownloadManager2 downloadManager, Download download, Exception finalException) {
  }

  public static  void onDownloadRemoved(
      DownloadManager2.Listener listener, DownloadManager2 downloadManager, Download download) {
  }

  public static  void onRequirementsStateChanged(
      DownloadManager2.Listener listener,
      DownloadManager2 downloadManager,
      Requirements requirements,
      int notMetRequirements) {
  }

  public static  void onWaitingForRequirementsChanged(
      DownloadManager2.Listener listener, DownloadManager2 downloadManager, boolean waitingForRequirements) {
  }

  public static  void onIdle(DownloadManager2.Listener listener, DownloadManager2 downloadManager) {
  }

  public static  void onDownloadsPausedChanged(
      DownloadManager2.Listener listener, DownloadManager2 downloadManager, boolean downloadsPaused) {
  }
}
