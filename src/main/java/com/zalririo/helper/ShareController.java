/*
 * Single shared instance that builds share links under the app's base URL, in the form
 * base/share/kind?key=value, and hands them back through OnLinkCreated. Each create method sets
 * the link and clears the short link; shortenLink copies the link's text, and onCompleteListener
 * then posts the result to the main thread. Because every screen uses the one instance, a later
 * create replaces the link that getShortenLink and getSharableLink return.
 */
package com.zalririo.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalririo.application.ZalriRioApplication;

/**
 * Builds the share links of doubts, groups and profiles on the app's server, and the intents that
 * share them. The last link built is kept for the screens that share it afterwards. No
 * link-shortening service is in use, so the short link is the link itself.
 */
public class ShareController {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    /**
     * Created lazily in get(), which is synchronized so two threads can't each create one.
     */
    private static ShareController instance;
    private Uri link;
    private String shortenLink;

    public interface OnLinkCreated {
        void onShareLinkCreated(Uri link, Intent shareIntent);

        void onShareLinkFailure();
    }

    public static synchronized ShareController get() {
        if (instance == null) {
            instance = new ShareController();
        }
        return instance;
    }

    /**
     * params are key/value pairs: build("doubt", "doubtId", "7", "sharedBy", "12") gives
     * base/share/doubt?doubtId=7&sharedBy=12. An odd count makes params[i + 1] go past the end of
     * the array.
     */
    private ShareController build(String kind, String... params) {
        Uri.Builder builder = Uri.parse(ZalriRioApplication.mBaseUrl).buildUpon().appendPath("share").appendPath(kind);
        for (int i = 0; i < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        link = builder.build();
        // Cleared so a short link from an earlier build is never returned with the new link.
        shortenLink = null;
        return this;
    }

    public ShareController createDoubtShareUri(String doubtId, String sharerUserId, String handles) {
        return build("doubt", "doubtId", doubtId, "sharedBy", sharerUserId, "handles", handles);
    }

    public ShareController createGroupProfileUri(String groupId, String sharerUserId, String groupUserName, String handles) {
        return build("group", "groupId", groupId, "sharedBy", sharerUserId, "groupUserName", groupUserName, "handles", handles);
    }

    public ShareController createJoinGroupProfileUri(String groupId, String sharerUserId, String groupUserName, String join, String handles) {
        // The join argument is sent under the key isGroupAdmin.
        return build("group", "groupId", groupId, "sharedBy", sharerUserId, "groupUserName", groupUserName,
                "isGroupAdmin", join, "handles", handles);
    }

    public ShareController createUserProfileUri(String userId, String sharerUserId, String userName, String handles) {
        return build("user", "userId", userId, "sharedBy", sharerUserId, "userName", userName, "handles", handles);
    }

    public ShareController shortenLink() {
        // Null when no link has been built yet.
        shortenLink = link == null ? null : link.toString();
        return this;
    }

    public void onCompleteListener(final OnLinkCreated listener) {
        // The link is captured at call time; the listener runs later on the main looper, even when
        // called from the main thread.
        final Uri created = link;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no link built, the listener hears of a failure.
                if (created == null) {
                    listener.onShareLinkFailure();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getSharableLink());
                listener.onShareLinkCreated(created, Intent.createChooser(shareIntent, null));
            }
        });
    }

    public String getShortenLink() {
        return shortenLink;
    }

    public String getSharableLink() {
        // Prefers the short link and falls back to the full one; null when neither exists.
        return shortenLink != null ? shortenLink : link == null ? null : link.toString();
    }

    public Intent getWhatsappIntent(Context context) {
        return getWhatsappIntentQR(context, getSharableLink());
    }

    public Intent getWhatsappIntentQR(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setPackage limits the intent to that one app, and starting it fails with
        // ActivityNotFoundException when the app isn't installed.
        intent.setPackage(WHATSAPP_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
