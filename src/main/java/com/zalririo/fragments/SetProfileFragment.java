/*
 * Greets the logged-in user on a profile screen and lets them pick a role: one button registers
 * them straight away as type "S", and the other either confirms that choice by dialog when
 * credentials are saved or first asks for a numeric rank. Choices are carried out by three
 * AsyncTask subclasses that fill the shared phoneObj from the saved login and call
 * UserRegisterHelper off the main thread. Two of them then save a local user choice and open the
 * home screen in a fresh task. The rank path chains dialogs: a rank entered in askRank is sent by
 * AsyncTaskRunnerRank, and its completion leads to infoSolve.
 */
package com.zalririo.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.helper.PhoneObj;
import com.zalririo.helper.UserRegisterHelper;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

public class SetProfileFragment extends Fragment{

  /**
   * Views are bound by ButterKnife in onCreateView and stay null until then.
   */
  @BindView(R.id.view_text_name)
    TextView textUserName;
    @BindView(R.id.view_text_email_address)
    TextView textUserEmailAddress;
    private SolverUser solverUser;

    @BindView(R.id.view_text_join_solveit_now)
    Button viewJoinZalriRio;
    @BindView(R.id.view_text_solve_problem)
    Button viewTextSolveProblem;
    @BindView(R.id.view_progressbar)
    ProgressBar viewProgressBar;

    /**
     * Request object shared by all three tasks; each task overwrites phone and name plus its own
     * role or rank fields before sending, so fields set by an earlier task remain on it.
     */
    protected PhoneObj phoneObj;
    private boolean grandmaster;

    public SetProfileFragment() {
        // Created once per fragment instance, so it lives as long as the fragment rather than per
        // request.
        phoneObj = new PhoneObj();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_set_profile, container, false);
        // Must run before the checks below, which read solverUser.
        getIntentExtras();
        // Binds the annotated fields and click handlers; the text views used below are null before
        // this.
        ButterKnife.bind(this, v);

        // With no saved login, the greeting and email keep whatever the layout shows.
        if (solverUser != null) {
            // Prefers the name; if it is null, falls back to the mobile number; if both are null,
            // no greeting is set.
            if (solverUser.getName() != null) {
                textUserName.setText("Hello " + SavedPreferences.getPrefLogin().getName());
            } else {
                if (SavedPreferences.getPrefLogin().getMobile() != null) {
                    textUserName.setText("Hello " + SavedPreferences.getPrefLogin().getMobile());
                }
            }

            // A null email leaves the email view unchanged instead of showing "null".
            if (solverUser.getEmail() != null) {
                textUserEmailAddress.setText(solverUser.getEmail());
            }
        }

        return v;
    }

    private void getIntentExtras() {
        // Reads the stored login, not the launching intent's extras.
        solverUser = SavedPreferences.getPrefLogin();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.view_text_join_solveit_now)
    public void onClickJoinZalriRio(View v) {
        // Registers role "S" directly with no dialog; AsyncTaskRunnerSolve then opens the home
        // screen.
        new AsyncTaskRunnerSolve().execute("S");
    }

    /**
     * Confirmation before registering as role "S"; the dialog is not cancelable by back or outside
     * touch, so the user must press one of its two buttons.
     */
    public void infoSolve() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false).setMessage(R.string.intro_solve).setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new AsyncTaskRunnerSolve().execute("S");
            }
        }).setNegativeButton("No! Join Challengers", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancelling only closes the dialog; the user stays on this screen.
                dialog.cancel();
            }
        });
        AlertDialog alertDialogObj = builder.create();
        alertDialogObj.show();
    }

    @OnClick(R.id.view_text_solve_problem)
    public void onClickSolveProblem(View v) {
        // Non-null saved credentials skip the rank prompt and go straight to the confirmation;
        // otherwise askRank collects a rank first.
        if(SavedPreferences.getPrefLogin().getCredentials() !=null){
            infoSolve();
        }
        else {
            askRank();
        }
    }

    /**
     * Confirmation for role "D"; Done saves the student choice locally before the request starts,
     * and AsyncTaskRunnerAsk saves it again when it finishes.
     */
    public void infoAsk() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false).setMessage(R.string.intro_ask).setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_STUDENT);
                new AsyncTaskRunnerAsk().execute("D");
            }
        }).setNegativeButton("No! Join Grandmasters", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialogObj = builder.create();
        alertDialogObj.show();
    }

    /**
     * Prompts for a numeric rank; Next stays disabled until the field holds only digits, and a
     * valid entry starts AsyncTaskRunnerRank, whose completion leads on to infoSolve.
     */
    public void askRank() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity());

        // The fragment's root is passed only for layout parameters; false keeps the view from
        // being attached there, since the dialog hosts it.
        View promptView = LayoutInflater.from(getContext()).inflate(
                R.layout.user_rank_input_dialog_box, (ViewGroup) getView(), false);

        alertDialogBuilder.setView(promptView);

        final EditText userInputDialogEditText = (EditText) promptView
                .findViewById(R.id.userInputDialog);

        alertDialogBuilder.setCancelable(false).setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The watcher below disables Next for padded input such as " 42 ", so text
                // reaching here is normally digits only.
                String string = userInputDialogEditText.getText().toString().trim();
                if (string != null && !string.isEmpty()) {
                    // With no network the dialog still closes, and nothing is sent or shown.
                    if (AppUtilMethods.isInternetAvailable(getActivity())) {
                        // Upper-cases the first character and keeps the rest; for an all-digit
                        // rank such as "1520" the text is unchanged.
                        String firstLetterCapital = string.substring(0, 1).toUpperCase() + string.substring(1);

                        new AsyncTaskRunnerRank().execute(firstLetterCapital);
                    }
                } else {
                    // Reached only for an empty entry, which the disabled Next button normally
                    // prevents.
                    AppUtilUI.showToast(getActivity(), "Please Enter Your IIT-JEE Rank ");
                }
            }
        }).setNegativeButton("No, I'm student", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Shows the student confirmation first, then closes this prompt.
                infoAsk();
                dialog.cancel();
            }
        });
        // Created here rather than via show(), so the watcher below can refer to this dialog's
        // buttons.
        final AlertDialog alertDialogAndroid = alertDialogBuilder.create();
        userInputDialogEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example: "120" enables Next; "", "12a" and "1 2" disable it. The regex is
                // applied to untrimmed text, so leading or trailing spaces also disable it.
                if (s.toString().trim().length() == 0 || !s.toString().matches("[0-9]+")) {
                    alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
        alertDialogAndroid.show();
        // Starts disabled because the field is empty; this must follow show(), since the dialog's
        // buttons are created only when it is shown.
        alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }


    /**
     * Registers the user as type "S" in the background, then sends them to the home screen
     * whatever the outcome.
     */
    private class AsyncTaskRunnerSolve extends AsyncTask<String, String, String>
    {
        private String myUserType;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reads the activity at run time; once the fragment has detached, getActivity()
                // returns null here.
                UserRegisterHelper userHelperObj = new UserRegisterHelper(getActivity(), viewProgressBar);
                phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
                phoneObj.setMyName(SavedPreferences.getPrefLogin().getName());

                phoneObj.setMyUserType(params[0]);
                // Offline, nothing is sent and myUserType stays null.
                if (AppUtilMethods.isInternetAvailable(getActivity())) {
                    userHelperObj.registerRole(phoneObj);
                    // The returned type is whatever saved login holds after registerRole returns.
                    myUserType = SavedPreferences.getPrefLogin().getUserType();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception's message becomes the result; onPostExecute ignores the result
                // either way.
                myUserType = e.getMessage();
            }
            return myUserType;
        }

        /**
         * Runs on the main thread; NEW_TASK with CLEAR_TASK removes every activity beneath the
         * home screen, so back does not return here.
         */
        @Override
        protected void onPostExecute(String myRole) {
            //go to home activity
            //first save preferences
            SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_TEACHER);
            Intent homeintent = new Intent(getActivity(), HomeDiscoverToSolveActivity.class);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeintent);
        }
    }

    /**
     * Sends the entered rank together with the stored token, then reopens the role confirmation.
     */
    private class AsyncTaskRunnerRank extends AsyncTask<String, String, String>
    {
        private String myRank;
        @Override
        protected String doInBackground(String... params) {
            try {

                UserRegisterHelper userHelperObj = new UserRegisterHelper(getActivity(), viewProgressBar);

                phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
                phoneObj.setMyName(SavedPreferences.getPrefLogin().getName());

                // params[0] is the rank text prepared in askRank.
                phoneObj.setMyRank(params[0]);
                phoneObj.setMyToken(SavedPreferences.getToken());

                if (AppUtilMethods.isInternetAvailable(getActivity())) {
                    userHelperObj.registerMyToken(phoneObj);
                    // Result is the credentials held in saved login after registerMyToken returns.
                    myRank = SavedPreferences.getPrefLogin().getCredentials();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure message replaces the result; onPostExecute shows infoSolve regardless,
                // provided the fragment is still attached.
                myRank = e.getMessage();
            }
            return myRank;
        }

        @Override
        protected void onPostExecute(String myToken) {
            // A fragment detached meanwhile (rotated or left) has no screen to ask on.
            if (getActivity() != null) {
                infoSolve();
            }
        }
    }

    /**
     * Registers the user as type "D", saves the student choice and opens the home screen.
     */
    private class AsyncTaskRunnerAsk extends AsyncTask<String, String, String>
    {
        private String myRole;

        @Override
        protected String doInBackground(String... params) {
            try {
                UserRegisterHelper userHelperObj = new UserRegisterHelper(getActivity(), viewProgressBar);
                phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
                phoneObj.setMyName(SavedPreferences.getPrefLogin().getName());

                phoneObj.setMyUserType(params[0]);
                if (AppUtilMethods.isInternetAvailable(getActivity())) {
                    userHelperObj.registerRole(phoneObj);
                    myRole = SavedPreferences.getPrefLogin().getUserType();
                }
            } catch (Exception e) {
                e.printStackTrace();
                myRole = e.getMessage();
            }
            // Null when offline, the exception message on failure; onPostExecute does not read it.
            return myRole;
        }

        @Override
        protected void onPostExecute(String myRole) {
            //go to home activity
            //first save preferences
            SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_STUDENT);
            // A fragment detached meanwhile (rotated or left) has no activity to go on from.
            if (getActivity() == null) {
                // The student choice was saved above, so it persists even when navigation is
                // skipped.
                return;
            }
            // Same navigation as the "S" path, but the hosting activity is also finished
            // afterwards.
            Intent homeIntent = new Intent(getActivity(), HomeDiscoverToSolveActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);
            getActivity().finish();
        }
    }
}
