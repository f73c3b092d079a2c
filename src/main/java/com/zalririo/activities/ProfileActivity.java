/*
 * Shows the user's profile screen, but first makes sure a logged-in user has a name. onCreate
 * reads the saved login and, through temp, skips the layout when there is no user, or asks for the
 * name in a dialog when it is missing. The name from the dialog is capitalised and sent by
 * AsyncTaskRunnerName, which updates the registration in the background; when it finishes, the
 * layout is set and ProfileFragment is attached. With a saved name, onCreate sets the layout and
 * attaches the fragment itself unless it is restoring state.
 */
package com.zalririo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.fragments.ProfileFragment;
import com.zalririo.helper.PhoneObj;
import com.zalririo.helper.UserRegisterHelper;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

public class ProfileActivity extends AppCompatActivity implements ProfileFragment.OnFragmentInteractionListener {
    private SolverUser solverUser;
    protected PhoneObj phoneObj = new PhoneObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        solverUser = SavedPreferences.getPrefLogin();
        // Returning before setContentView leaves the activity without its layout; onPostExecute
        // sets it later, after a name is saved.
        if (temp()) return;
        setContentView(R.layout.activity_settings);

        if (findViewById(R.id.fragment_my_content_container) != null) {

            // On recreation the fragment manager restores the fragment already added, so adding
            // another here would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }

            // Create a new Fragment to be placed in the activity layout
            attachPreferredFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void attachPreferredFragment() {
        ProfileFragment mainFragment = new ProfileFragment();
        // The fragment receives the same extras this activity was started with, or null if there
        // were none.
        mainFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_my_content_container, mainFragment).commit();
    }

    public void askName(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.user_input_dialog_box, null);
        builder.setView(dialogView);

        //Setting up a point for user input
        final EditText userInputDialogEditText = (EditText) dialogView.findViewById(R.id.userInputDialog);

        //Setting up the alertDialog
        builder.setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                    String name = userInputDialogEditText.getText().toString().trim();

                    if (name == null || name.isEmpty()) {
                        AppUtilUI.showToast(ProfileActivity.this, "Please Enter Your Name ");
                    } else {

                        if (AppUtilMethods.isInternetAvailable(ProfileActivity.this)) {

                            // Upper-cases only the first character, e.g. "ravi kumar" becomes
                            // "Ravi kumar"; the name is non-empty here, so substring(0, 1) has a
                            // character to take.
                            String userNameConverted = name.substring(0, 1).toUpperCase() + name.substring(1);
                            String[] passUserName = {userNameConverted};

                            new AsyncTaskRunnerName().execute(passUserName);
                        } else {
                            AppUtilUI.showToast(ProfileActivity.this, "Please check your internet connection");
                            // The positive button closes the dialog after this handler runs, so a
                            // new dialog is shown to ask again.
                            askName();
                        }
                    }
            }
        });

        final AlertDialog alertDialogAndroid = builder.create();

        userInputDialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Allows letters and whitespace with at most one dot after the first character:
                // "J. Smith" enables Done, while "J..Smith", digits or only spaces keep it
                // disabled.
                if (s.toString().trim().length() == 0 || !s.toString().matches("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$")) {
                    alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });

        alertDialogAndroid.show();
        // getButton returns the button only after show, and the watcher has not fired yet, so Done
        // starts disabled until valid text is typed.
        alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    // Returns true when the profile layout must not be shown (no login, or the name is asked first)
    private boolean temp() {
        if (solverUser != null) {
            // askName only opens the dialog; true is still returned so onCreate stops before
            // setting the layout.
            if (solverUser.getName() == null) {
                askName();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private class AsyncTaskRunnerName extends AsyncTask<String, String, String> {
        private String myName;

        @Override
        protected String doInBackground(String... userName) {
            try {
                ProgressBar progressBar = findViewById(R.id.view_progress);
                UserRegisterHelper userRegisterHelper = new UserRegisterHelper(ProfileActivity.this, progressBar);
                phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
                phoneObj.setMyName(userName[0]);

                if (AppUtilMethods.isInternetAvailable(ProfileActivity.this)) {
                    userRegisterHelper.registerMobileEdit(phoneObj);
                    // Reads the name back from preferences after the update; with no connection
                    // myName stays null.
                    myName = SavedPreferences.getPrefLogin().getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the exception message becomes the result instead of a name.
                myName = e.getMessage();
            }
            return myName;
        }

        @Override
        protected void onPostExecute(String updateStatus) {
            // The name is saved, so the profile layout is shown now.
            setContentView(R.layout.activity_settings);
            attachPreferredFragment();
        }
    }
}
