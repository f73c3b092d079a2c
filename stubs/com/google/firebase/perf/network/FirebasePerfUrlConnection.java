/*
 * Stand-in for Firebase Performance's URL wrapper, which no registry serves here: it measures
 * nothing and opens the stream itself.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
