package com.zalririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalririo.application.ZalriRioApplication;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.GroupDetailsReq;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import stubserver.StubServer;

/**
 * Starts the server stand-in once, on the port of res/raw/configuration, and helps tests wait for
 * answers that arrive on the main looper.
 */
public final class AppTestSupport {

    private static StubServer server;
    private static Object testApplication;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static int nextMobile = 10000;

    private AppTestSupport() {
    }

    /** The server, emptied at the first call of each test. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(URI.create(ZalriRioApplication.mBaseUrl).getPort(),
                        ZalriRioApplication.configuration.getProperty("s3Bucket")).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (testApplication != RuntimeEnvironment.getApplication()) {
            testApplication = RuntimeEnvironment.getApplication();
            server.reset();
            forgetTransfers();
        }
        return server;
    }

    /**
     * Each test is a fresh install, but the transfer library and FileProvider keep statics that
     * would outlive the test's files: they start afresh as in a new process.
     */
    private static void forgetTransfers() {
        String transfers = "com.amazonaws.mobileconnectors.s3.transferutility.";
        // Callbacks of the last test's transfers go nowhere.
        Object updater = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferStatusUpdater"), "transferStatusUpdater");
        if (updater != null) {
            HandlerThread ended = new HandlerThread("ended test");
            ended.start();
            Looper endedLooper = ended.getLooper();
            ended.quit();
            ReflectionHelpers.setField(updater, "mainHandler", new Handler(endedLooper));
        }
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferStatusUpdater"), "transferStatusUpdater", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferStatusUpdater"), "dbUtil", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferStatusUpdater"), "LISTENERS")).clear();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferNetworkLossHandler"), "transferNetworkLossHandler", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(), transfers + "TransferDBUtil"), "transferDBBase", null);
        // FileProvider keeps the folders of the last test's install.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Starts an activity as the system does, to be closed by closeActivities. */
    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Closes what the test opened, so that nothing of it runs in the next test. */
    public static void closeActivities() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", met);
    }

    /**
     * Clicks as a user does: ButterKnife lets one click through until the main looper runs again,
     * so the looper runs after it (and its gate is opened first, in case an earlier test left it
     * shut).
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity of that class started since the last call, or null. */
    public static Intent started(Class<?> activity) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                return next;
            }
        }
        return null;
    }

    /** One IApi call, waited for; its body as JSON. */
    public static JsonObject call(Consumer<ResponseCallback> request) {
        AtomicReference<String> body = new AtomicReference<>();
        request.accept(new ResponseCallback() {
            @Override
            public void success(Response response) {
                body.set(AppUtilMethods.convertToStringFromRetroResponse(response));
            }

            @Override
            public void failure(RetrofitError error) {
                body.set("{\"failure\":\"" + error + "\"}");
            }
        });
        await(() -> body.get() != null);
        return new Gson().fromJson(body.get(), JsonObject.class);
    }

    /** A new (Indian mobile) phone number for each call. */
    public static synchronized String newMobile() {
        return "9198765" + (nextMobile++);
    }

    /** Stores a width x height PNG in the object store under key; its public URL. */
    public static String putImage(String key, int width, int height) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            String url = ZalriRioApplication.mBaseUrl + "/" + ZalriRioApplication.configuration.getProperty("s3Bucket") + "/" + key;
            HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write(png.toByteArray());
            assertEquals(200, put.getResponseCode());
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks a doubt as the signed-in user; its id. */
    public static long askDoubt(String description, String subject, String imageId) {
        Doubt doubt = new Doubt(null, description, "DOUBT", subject, imageId, SavedPreferences.getPrefLogin());
        JsonObject answer = call(callback -> RestClient.getSimpleRestClient().askDoubt(doubt, callback));
        return answer.getAsJsonArray("doubts").get(0).getAsJsonObject().get("doubtId").getAsLong();
    }

    /** Creates a group of the signed-in user with those members; its id. */
    public static int createGroup(String name, Long... members) {
        GroupDetailsReq group = new GroupDetailsReq();
        group.setGroupName(name);
        group.setDescription("We study " + name);
        group.setGroupContactsNumberList(Arrays.asList(members));
        return call(callback -> RestClient.getSimpleRestClient().createGroup(group, callback))
                .getAsJsonObject("groupProfile").get("groupId").getAsInt();
    }

    /** The list laid out on a phone-sized screen, so that its rows in view are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        return list;
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs a new user in as LoginHomeActivity does, and names them. */
    public static SolverUser signIn(String name) {
        return signIn(name, newMobile());
    }

    /** Signs the user of that number in (a new one if there is none) and names them. */
    public static SolverUser signIn(String name, String mobile) {
        server();
        SolverUser user = new SolverUser(mobile, null);
        AtomicReference<Response> answer = new AtomicReference<>();
        RestClient.getSimpleRestClient().userSignIn(user, new ResponseCallback() {
            @Override
            public void success(Response response) {
                answer.set(response);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        await(() -> answer.get() != null);
        for (Header header : answer.get().getHeaders()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                SavedPreferences.saveJsessionId(header.getValue().split(";")[0].substring("JSESSIONID=".length()));
            }
        }
        UserResponse signedIn = new Gson().fromJson(AppUtilMethods.convertToStringFromRetroResponse(answer.get()), UserResponse.class);
        SavedPreferences.savePrefLogin(signedIn.getSolverUsers().get(0));
        SavedPreferences.setIsLoggedIn(true);
        SolverUser named = signedIn.getSolverUsers().get(0);
        named.name = name;
        JsonObject edited = call(callback -> RestClient.getSimpleRestClient().userEdit(named, callback));
        SavedPreferences.savePrefLogin(new Gson().fromJson(edited, UserResponse.class).getSolverUsers().get(0));
        return SavedPreferences.getPrefLogin();
    }
}
