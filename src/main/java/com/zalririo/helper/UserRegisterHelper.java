package com.zalririo.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends what the onboarding screens learnt about the user to the server (IApi.userEdit) and saves
 * the user the server answers with. Callers run it on a worker thread and read the saved login
 * right after, so each call blocks until the server has answered.
 */
public class UserRegisterHelper {

    private static final String TAG = UserRegisterHelper.class.getSimpleName();
    private static final long TIMEOUT_SECONDS = 30;
    private final Context context;
    private final ProgressBar progressBar;

    public UserRegisterHelper(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    public void registerMobileEdit(PhoneObj phoneObj) {
        SolverUser user = userFrom(phoneObj);
        user.name = phoneObj.getMyName();
        if (phoneObj.getTags() != null) {
            user.tags = phoneObj.getTags();
        }
        edit(user);
    }

    public void registerRole(PhoneObj phoneObj) {
        SolverUser user = userFrom(phoneObj);
        user.setUserType(phoneObj.getMyUserType());
        edit(user);
    }

    public void registerMyToken(PhoneObj phoneObj) {
        SolverUser user = userFrom(phoneObj);
        user.credentials = phoneObj.getMyRank();
        user.device = phoneObj.getMyToken();
        edit(user);
    }

    private SolverUser userFrom(PhoneObj phoneObj) {
        SolverUser saved = SavedPreferences.getPrefLogin();
        SolverUser user = new SolverUser(phoneObj.getPhoneNumber(), saved == null ? null : saved.profileImage);
        if (saved != null) {
            user.userId = saved.userId;
            user.name = saved.name;
        }
        return user;
    }

    private void edit(SolverUser user) {
        showProgress(View.VISIBLE);
        final CountDownLatch answered = new CountDownLatch(1);
        RestClient.getSimpleRestClient().userEdit(user, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    UserResponse userResponse = new Gson().fromJson(
                            AppUtilMethods.convertToStringFromRetroResponse(response), UserResponse.class);
                    if (userResponse != null && !userResponse.isHasErrors()
                            && userResponse.getSolverUsers() != null && !userResponse.getSolverUsers().isEmpty()) {
                        SavedPreferences.savePrefLogin(userResponse.getSolverUsers().get(0));
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "edit answer", e);
                } finally {
                    answered.countDown();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "edit failed", error);
                answered.countDown();
            }
        });
        try {
            answered.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        showProgress(View.GONE);
    }

    private void showProgress(final int visibility) {
        if (progressBar != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(visibility);
                }
            });
        }
    }
}
