/*
 * Starts the app. It first turns any share link in the launch intent into the Intent of the screen
 * that link names, and stores it in ZalriRioApplication for home to start later. It then sends a
 * signed-in user straight on. Otherwise the sign-in button trims the typed number, signs in with
 * Firebase Auth, and posts the digits of the returned phone number to the server's sign-in call. A
 * reply with a user saves the JSESSIONID value, the first user and the logged-in flag before
 * moving on. Every other outcome shows a toast and leaves the form open.
 */
package com.zalririo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.zalririo.application.ZalriRioApplication;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.bean.zalririo.UserResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The launcher. A signed-in user goes on to SetProfileActivity; otherwise the phone number typed
 * signs in with Firebase Auth, then with the app's server, whose session id and user are saved.
 * It also takes the app's share links (manifest), keeping the screen each one opens.
 */
public class LoginHomeActivity extends AppCompatActivity {

    private EditText etPhoneNumber;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the signed-in check, so the link is stored on both paths. A link that
        // matches no case stores null, which home skips.
        if (getIntent().getData() != null) {
            // A share link: home opens its screen once the user is signed in.
            ZalriRioApplication.setDeeplinkIntent(screenOf(getIntent().getData()));
        }
        // A signed-in user gets no layout here, because openSetProfile finishes this activity at
        // once.
        if (SavedPreferences.isLoggedIn()) {
            openSetProfile();
            return;
        }
        setContentView(R.layout.activity_login_home);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        progressBar = findViewById(R.id.login_progress);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn(etPhoneNumber.getText().toString().trim());
            }
        });
    }

    private void signIn(String phoneNumber) {
        // Only an empty string is refused. The caller trims the number first, so input of spaces
        // alone also counts as empty.
        if (phoneNumber.isEmpty()) {
            AppUtilUI.showToast(this, getString(R.string.enter_phone_number));
            return;
        }
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().signInWithPhoneNumber(phoneNumber);
        // The server keeps the number as digits with the country code and no "+".
        SolverUser user = new SolverUser(firebaseUser.getPhoneNumber().replaceAll("\\D", ""), null);
        progressBar.setVisibility(View.VISIBLE);
        RestClient.getSimpleRestClient().userSignIn(user, new ResponseCallback() {
            @Override
            public void success(Response response) {
                progressBar.setVisibility(View.GONE);
                UserResponse userResponse = new Gson().fromJson(
                        AppUtilMethods.convertToStringFromRetroResponse(response), UserResponse.class);
                if (userResponse == null || userResponse.isHasErrors() || userResponse.getSolverUsers() == null
                        || userResponse.getSolverUsers().isEmpty()) {
                    AppUtilUI.showToast(LoginHomeActivity.this, userResponse != null && userResponse.getMessage() != null
                            ? userResponse.getMessage() : getString(R.string.sign_in_failed));
                    return;
                }
                for (Header header : response.getHeaders()) {
                    // Only a Set-Cookie header whose value begins with JSESSIONID= is used. If
                    // there are several, the last one saved is the one kept.
                    if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue().startsWith("JSESSIONID=")) {
                        // For example, "JSESSIONID=ab12; Path=/; HttpOnly" splits at ";" into
                        // "JSESSIONID=ab12", and dropping the 11-character prefix leaves "ab12".
                        SavedPreferences.saveJsessionId(header.getValue().split(";")[0].substring("JSESSIONID=".length()));
                    }
                }
                SavedPreferences.savePrefLogin(userResponse.getSolverUsers().get(0));
                SavedPreferences.setIsLoggedIn(true);
                openSetProfile();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                AppUtilUI.showToast(LoginHomeActivity.this, getString(R.string.sign_in_failed));
            }
        });
    }

    /** The screen of a ShareController link: a doubt's thread, a group's profile or a user's. */
    private Intent screenOf(Uri link) {
        // String.valueOf turns a link with no path segment into "null", which falls to default and
        // returns null. A switch on a null String would throw instead.
        switch (String.valueOf(link.getLastPathSegment())) {
            case "doubt":
                return new Intent(this, SolutionChatActivity.class)
                        .putExtra("DOUBT_ID", link.getQueryParameter("doubtId"))
                        .putExtra("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS")
                        .putExtra("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
            case "group":
                return new Intent(this, GroupProfileActivity.class)
                        .putExtra("GROUP_ID", Integer.parseInt(link.getQueryParameter("groupId")))
                        .putExtra("isGroupAdmin", "1".equals(link.getQueryParameter("isGroupAdmin")) ? 1 : 0);
            case "user":
                return new Intent(this, ExploreUsersActivity.class)
                        .putExtra("USER_ID", Long.parseLong(link.getQueryParameter("userId")));
            default:
                return null;
        }
    }

    private void openSetProfile() {
        startActivity(new Intent(this, SetProfileActivity.class));
        finish();
    }
}
