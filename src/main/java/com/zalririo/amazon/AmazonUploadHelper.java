/*
 * Uploads recorded audio, images and profile pictures through the AWS TransferUtility with
 * public-read access, and keeps a record map per transfer that backs the solution chat list. Calls
 * must come in order: initTransferUtility creates the utility and the map list, initData fills
 * observers and maps from existing uploads, and initAdapter supplies the adapter that the upload
 * methods and updateList notify. State is static and shared by all instances. Each listener
 * callback refreshes every map and redraws the adapter.
 */
package com.zalririo.amazon;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.zalririo.adapter.RecyclerAdapterSolutionChat;
import com.zalririo.bean.zalririo.Solution;
import com.zalririo.utility.SavedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AmazonUploadHelper {
    private static final String TAG = "UploadActivity";
    private static final int INDEX_NOT_CHECKED = -1;
    static Util util;
    static TransferUtility transferUtility;
    static List<TransferObserver> observers;
    static ArrayList<HashMap<String, Object>> transferRecordMaps;
    static RecyclerAdapterSolutionChat recyclerAdapterSolutionChat;
    private Activity activity;

    public AmazonUploadHelper(Activity activity) {
        this.activity = activity;
    }

    public void initAdapter(RecyclerAdapterSolutionChat recyclerAdapterSolutionChat) {
        AmazonUploadHelper.recyclerAdapterSolutionChat = recyclerAdapterSolutionChat;
    }

    public void initTransferUtility() {
        util = new Util();
        transferUtility = util.getTransferUtility(activity);
        transferRecordMaps = new ArrayList<>();
    }

    public void initData() {
        // Needs initTransferUtility first, which creates the list cleared here; clearing keeps the
        // maps aligned index by index with the new observers.
        transferRecordMaps.clear();
        observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
        TransferListener listener = new UploadListener();
        for (TransferObserver observer : observers) {
            observer.refresh();
            HashMap<String, Object> map = new HashMap<>();
            util.fillMap(map, observer, null, false);
            transferRecordMaps.add(map);
            // Only waiting or running uploads get the listener; the others are just listed.
            if (TransferState.WAITING.equals(observer.getState())
                    || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())
                    || TransferState.IN_PROGRESS.equals(observer.getState())) {
                observer.setTransferListener(listener);
            }

        }
    }

    /**
     * Returns the shared list itself, so the refills done by updateList show through to whoever
     * holds it.
     */
    public ArrayList<HashMap<String, Object>> getTransferRecordMaps() {
        return transferRecordMaps;
    }

    public TransferObserver beginUploadAudio(String filePath, Solution solution) {
        if (filePath == null) {
            Toast.makeText(activity, "Could not find the filepath of the selected file",
                    Toast.LENGTH_LONG).show();
            return null;
        }

        File file = new File(filePath);
        String user_id = String.valueOf(SavedPreferences.getPrefLogin().getUserId());
        String uuid1 = UUID.randomUUID().toString();
        // For user 42 the key is "audio/42/<random UUID>.aac", so each recording gets its own
        // object.
        String key = "audio/".concat(user_id.concat("/").concat(uuid1)).concat(".aac");
        TransferObserver observer = transferUtility.upload(key, file, CannedAccessControlList.PublicRead);
        // Only an upload for a Solution without an audio id sets one, so a Solution that already
        // has an id keeps it.
        if (solution != null && solution.getAudioId() == null) {
            solution.setAudioId(key);
            Log.d("check", solution.getAudioId());
        }

        // observers must already exist from initData; adding the observer and its map together
        // keeps both lists at the same index for updateList.
        observers.add(observer);
        HashMap<String, Object> map = new HashMap<>();
        util.fillMap(map, observer, solution, false);
        transferRecordMaps.add(map);
        observer.setTransferListener(new UploadListener());
        recyclerAdapterSolutionChat.notifyDataSetChanged();
        return observer;
    }

    public TransferObserver beginUpload(String filePath, Solution solution) {
        if (filePath == null) {
            Toast.makeText(activity, "Could not find the filepath of the selected file",
                    Toast.LENGTH_LONG).show();
            return null;
        }

        File file = new File(filePath);
        String user_id = String.valueOf(SavedPreferences.getPrefLogin().getUserId());
        String uuid1 = UUID.randomUUID().toString();
        // Image keys have no folder prefix or extension: user 42 gives "42/<random UUID>".
        String key = user_id.concat("/").concat(uuid1);
        TransferObserver observer = transferUtility.upload(key, file, CannedAccessControlList.PublicRead);
        if (solution != null && solution.getImageId() == null)
            solution.setImageId(key);
        observers.add(observer);
        HashMap<String, Object> map = new HashMap<>();
        util.fillMap(map, observer, solution, false);
        transferRecordMaps.add(map);
        observer.setTransferListener(new UploadListener());
        recyclerAdapterSolutionChat.notifyDataSetChanged();
        return observer;
    }

    public TransferObserver beginUploadProfile(String filePath) {
        if (filePath == null) {
            Toast.makeText(activity, "Could not find the filepath of the selected file",
                    Toast.LENGTH_LONG).show();
            return null;
        }

        File file = new File(filePath);
        final String user_id = String.valueOf(SavedPreferences.getPrefLogin().getUserId());
        String uuid1 = SavedPreferences.getPrefLogin().getUserId() + "_profile";
        // The key is fixed per user ("42/42_profile" for user 42), so every profile upload writes
        // to the same object. The transfer is not added to observers or the maps and gets no
        // listener here; the caller watches the returned observer.
        final String key = user_id.concat("/").concat(uuid1);
        TransferObserver observer = transferUtility.upload(key, file, CannedAccessControlList.PublicRead);
        return observer;
    }

    public File readContentToFile(Context context, Uri uri) throws IOException {
        File filesDir = context.getCacheDir();
        // new File(name).getName() keeps only the last path segment, so a display name "a/b.jpg"
        // becomes "b.jpg" in the cache directory.
        File file = new File(filesDir, new File(getDisplayName(context, uri)).getName());
        // Rejects names that resolve outside the cache directory: a name of ".." gives the cache
        // directory's parent as canonical path, which fails the prefix test and throws.
        if (!file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name for Uri: " + uri);
        }

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file, false);) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        }
        return file;
    }

    private String getDisplayName(Context context, Uri uri) {
        final String[] projection = {OpenableColumns.DISPLAY_NAME};

        try (Cursor cursor = context.getContentResolver()
                .query(uri, projection, null, null, null)) {
            try {
                // Read the display name column, which gives the filename with extension
                int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                // An empty cursor also falls through to the Uri path fallback.
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }

        Log.w(TAG, "Couldnt determine DISPLAY_NAME for Uri.  Falling back to Uri path: " + uri.getPath());
        return uri.getPath();
    }

    static void updateList() {
        for (int i = 0; i < observers.size(); i++) {
            TransferObserver observer = observers.get(i);

            // Maps and observers are paired by index, so both lists must have been grown together.
            HashMap<String, Object> map = transferRecordMaps.get(i);
            util.fillMap(map, observer, null, true);
        }
        // Every callback from any upload redraws the whole chat list.
        recyclerAdapterSolutionChat.notifyDataSetChanged();
    }

    /*
     * A TransferListener class that can listen to a upload task and be notified
     * when the status changes.
     */
    static class UploadListener implements TransferListener {

        // Simply updates the list when notified.
        @Override
        public void onError(int id, Exception e) {
            Log.e(TAG, "Error during upload: " + id, e);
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
}
