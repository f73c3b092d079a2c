package com.zalririo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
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
 */
public class LoginHomeActivity extends AppCompatActivity {

    private EditText etPhoneNumber;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                    if ("Set-Cookie".equalsIgnoreCase(header.getName()) && header.getValue().startsWith("JSESSIONID=")) {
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

    private void openSetProfile() {
        startActivity(new Intent(this, SetProfileActivity.class));
        finish();
    }
}
