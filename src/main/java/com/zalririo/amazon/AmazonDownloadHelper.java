/*
 * Starts, pauses, resumes, cancels and lists downloads through the AWS mobile TransferUtility.
 * initAmazonDownload must run first: it stores the activity and builds the shared TransferUtility,
 * then initData loads every existing download transfer into observers and a matching list of
 * record maps, one map per observer at the same index. The fields are static, so all instances and
 * the static listener share one set of observers and maps. Each listener callback calls
 * updateList, which refills every map from its observer.
 */
package com.zalririo.amazon;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmazonDownloadHelper {
    private static final String TAG = "DownloadActivity";

    private static final int DOWNLOAD_SELECTION_REQUEST_CODE = 1;
    private static final int INDEX_NOT_CHECKED = -1;
    static Util util;
    static TransferUtility transferUtility;
    static List<TransferObserver> observers;
    static ArrayList<HashMap<String, Object>> transferRecordMaps;
    static int checkedIndex;
    private Activity activity;

    public void initAmazonDownload(Activity activity) {
        this.activity = activity;
        util = new Util();
        transferUtility = util.getTransferUtility(this.activity);
        transferRecordMaps = new ArrayList<>();
        initData();
    }

    /*
     * Gets the list of current download transfers and populates
     * transferRecordMaps and sets listeners on active transfers
     */
    private void initData() {
        // Replaces the list made in initAmazonDownload, so a repeated call starts from empty
        // instead of appending.
        transferRecordMaps = new ArrayList<HashMap<String, Object>>();
        observers = transferUtility.getTransfersWithType(TransferType.DOWNLOAD);
        TransferListener listener = new DownloadListener();
        for (TransferObserver observer : observers) {
            // For each transfer we create an entry in transferRecordMaps
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Reloads the observer's state from the stored transfer record so the map and the
            // state check below see current values.
            observer.refresh();
            util.fillMap(map, observer, null, false);
            transferRecordMaps.add(map);

            // Sets listeners to in progress transfers
            if (TransferState.WAITING.equals(observer.getState())
                    || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())
                    || TransferState.IN_PROGRESS.equals(observer.getState())) {
                // Only transfers that can still progress get a listener; the others are listed but
                // not watched here.
                observer.setTransferListener(listener);
            }
        }
    }

    public void download(String audioId) {
        beginDownload(audioId);
    }

    public void pause(int id) {
        // TransferUtility returns false when the transfer is not in a pausable state, and the user
        // then gets a toast.
        boolean result = transferUtility.pause(id);
        if (!result) {
            Toast.makeText(activity,
                    "Cannot Pause transfer.  You can only pause transfers in a WAITING or IN_PROGRESS state.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void resume(int id) {
        // A null observer means the transfer could not be resumed, so the user is told and nothing
        // else happens.
        TransferObserver transferObserver = transferUtility.resume(id);
        if (transferObserver == null) {
            Toast.makeText(activity,
                    "Cannot resume transfer.  You can only resume transfers in a PAUSED state.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void cancel(int id) {
        boolean result = transferUtility.cancel(id);
        if (!result) {
            Toast.makeText(activity,
                    "Cannot cancel transfer.  You can only resume transfers in a PAUSED, WAITING, or IN_PROGRESS state.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void delete(int id) {
        // Removes the transfer's stored record; the matching observer and map stay in the lists
        // here.
        transferUtility.deleteTransferRecord(id);
    }

    public void pauseAll(int index) {
        transferUtility.pauseAllWithType(TransferType.DOWNLOAD);
    }

    public void cancelAll(int index) {
        transferUtility.cancelAllWithType(TransferType.DOWNLOAD);
    }

    public void beginDownload(String audioId) {
        // Location in the app's external files directory to download the S3 object to
        File file = new File(activity.getExternalFilesDir(null).toString() + "/" + audioId);
        // Initiate the download
        transferUtility.download(audioId, file);
    }

    /*
     * A TransferListener class that can listen to a download task and be
     * notified when the status changes.
     */
    private static class DownloadListener implements TransferListener, Serializable {

        // Simply updates the transfer list when notified.
        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, "onError: " + id, e);
            updateList();
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d",
                    id, bytesTotal, bytesCurrent));
            updateList();
        }

        @Override
        public void onStateChanged(int id, TransferState newState) {
            Log.d(TAG, "onStateChanged: " + id + ", " + newState);
            updateList();
        }

    }

    /*
     * Updates the transfer record maps according to observers.
     */
    static void updateList() {
        // Walks observers and transferRecordMaps by the same index, which holds only while both
        // lists keep the order initData gave them.
        for (int i = 0; i < observers.size(); i++) {
            TransferObserver observer = observers.get(i);
            // Sets a fresh listener on every observer, not just active ones, so after any callback
            // all observers report changes.
            observer.setTransferListener(new DownloadListener());
            HashMap<String, Object> map = transferRecordMaps.get(i);
            util.fillMap(map, observer, null, true);
        }
    }
}
