/*
 * getTransferUtility builds the client for anonymous access with path-style addressing. It keeps
 * the client in static fields and builds it again only when none exists or the application context
 * differs.
 */
package com.zalririo.amazon;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.zalririo.application.ZalriRioApplication;
import com.zalririo.bean.zalririo.Solution;

import java.util.Map;
import java.util.Properties;

/**
 * Builds the one TransferUtility of the app on the object store and bucket named in
 * res/raw/configuration (s3Endpoint, s3Bucket), and fills the record maps of transfers.
 */
public class Util {

    private static TransferUtility sTransferUtility;
    private static Context sContext;

    public synchronized TransferUtility getTransferUtility(Context context) {
        Context appContext = context.getApplicationContext();
        // The check compares contexts by identity. For example, a second call made through the
        // same application context returns the stored client without building a new one.
        if (sTransferUtility == null || sContext != appContext) {
            sContext = appContext;
            // Transfers pause and resume with the network through this handler, which must exist
            // before any transfer starts.
            TransferNetworkLossHandler.getInstance(appContext);
            // Reads the configuration the application holds; the endpoint and bucket keys must be
            // present there before the first call.
            Properties properties = ZalriRioApplication.configuration;
            AmazonS3Client s3Client = new AmazonS3Client(new AnonymousAWSCredentials());
            s3Client.setEndpoint(properties.getProperty("s3Endpoint"));
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            sTransferUtility = TransferUtility.builder()
                    .context(appContext)
                    .s3Client(s3Client)
                    .defaultBucket(properties.getProperty("s3Bucket"))
                    .build();
        }
        return sTransferUtility;
    }

    /**
     * map carries one transfer's row. id, checked, fileName, progress, bytes and state are always
     * written, and solution is written only when one is given.
     */
    public void fillMap(Map<String, Object> map, TransferObserver observer, Solution solution, boolean isChecked) {
        long total = observer.getBytesTotal();
        map.put("id", observer.getId());
        map.put("checked", isChecked);
        map.put("fileName", observer.getAbsoluteFilePath());
        // The progress is a whole percent computed in long before the cast: 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A total of 0 gives 0 instead of dividing by zero.
        map.put("progress", total > 0 ? (int) (observer.getBytesTransferred() * 100 / total) : 0);
        // Text of the form "512/2048".
        map.put("bytes", observer.getBytesTransferred() + "/" + total);
        map.put("state", observer.getState());
        if (solution != null) {
            map.put("solution", solution);
        }
    }
}
