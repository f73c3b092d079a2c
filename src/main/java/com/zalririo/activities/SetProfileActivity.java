/*
 * Runs profile setup after login, starting from the login read from SavedPreferences. A user
 * without a name first gets AskNameFragment. Otherwise attachPreferredFragment routes on the
 * stored user choice: it either opens HomeDiscoverToSolveActivity or shows SetProfileFragment.
 * askName collects a name in a dialog, and AsyncTaskRunnerName saves it in the background before
 * routing the same way. A back press offers to log out, and the captured-photo path and URI
 * survive activity recreation through the instance-state bundle.
 */
package com.zalririo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.fragments.AskNameFragment;
import com.zalririo.fragments.SetProfileFragment;
import com.zalririo.helper.PhoneObj;
import com.zalririo.helper.UserRegisterHelper;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

public class SetProfileActivity extends AppCompatActivity {

	/**
	 * Read once in onCreate; when it is null no fragment is added, so the screen holds only the
	 * layout and the back-press handler.
	 */
	private SolverUser solverUser;

	/**
	 * Bundle keys under which onSaveInstanceState stores the photo path and URI and
	 * onRestoreInstanceState reads them back.
	 */
	private static final String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";
	private static final String CAPTURED_PHOTO_URI_KEY = "mCapturedImageURI";

	private String mCurrentPhotoPath = null;
	private Uri mCapturedImageURI = null;
	private SolverUser solverUserFresh;
	/**
	 * Shared by every AsyncTaskRunnerName run, which overwrites its phone number and name before
	 * each registration call.
	 */
	protected PhoneObj phoneObj = new PhoneObj();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_home);
		solverUser = SavedPreferences.getPrefLogin();

		if (solverUser != null) {

			if (solverUser.getName() == null) {
				// On recreation the fragment manager restores AskNameFragment itself, so adding it
				// again here would stack a duplicate.
				if (savedInstanceState == null) {
					AskNameFragment newFragment = new AskNameFragment();
					FragmentManager fragmentManager = getSupportFragmentManager();
					fragmentManager.beginTransaction().add(R.id.fragment_container_home, newFragment).commit();
				}

			} else if (findViewById(R.id.fragment_container_home) != null) {

				if (savedInstanceState != null) {
					// Leaving onCreate here also skips the back-press callback registration below
					// for a recreated activity.
					return;
				}
				attachPreferredFragment();
			}
		}
		/*
		 * handle back press of Set Profile Activity
		 */
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// Handle the back button event here
				AlertDialog.Builder builder = new AlertDialog.Builder(SetProfileActivity.this);

				// Not cancelable, so the dialog closes only through "Yes!" or "Cancel".
				builder.setCancelable(false).setMessage(R.string.back_logout)
						.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AppUtilUI.showToast(SetProfileActivity.this,
										"♥ " + SetProfileActivity.this.getResources()
												.getString(R.string.logout_message));
								// Signs out of Firebase and clears the saved login before opening
								// LoginHomeActivity, so the next screen starts logged out.
								FirebaseAuth.getInstance().signOut();

								SavedPreferences.logout();
								Intent ii = new Intent(SetProfileActivity.this, LoginHomeActivity.class);
								SetProfileActivity.this.finish();
								startActivity(ii);
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});


	}

	public void attachPreferredFragment() {

		// The match ignores case, so "Teacher" and "TEACHER" both count; a null or unknown choice
		// falls through to SetProfileFragment.
		if (SavedPreferences.getUserChoicePref() != null && SavedPreferences.getUserChoicePref()
				.equalsIgnoreCase(SavedPreferences.USER_TYPE_TEACHER)) {
			Intent intent = new Intent(SetProfileActivity.this, HomeDiscoverToSolveActivity.class);
			startActivity(intent);
			finish();

		} else if (SavedPreferences.getUserChoicePref() != null && SavedPreferences.getUserChoicePref()
				.equalsIgnoreCase(SavedPreferences.USER_TYPE_STUDENT)) {
			Intent intent = new Intent(SetProfileActivity.this, HomeDiscoverToSolveActivity.class);
			startActivity(intent);
			finish();

		} else {
			SetProfileFragment firstFragment = new SetProfileFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			// replace rather than add, so a second routing after the name task swaps out
			// AskNameFragment instead of stacking on it.
			fragmentManager.beginTransaction().replace(R.id.fragment_container_home, firstFragment).commit();

		}

	}

	public void askName() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.user_input_dialog_box, null);
		alertDialogBuilder.setView(dialogView);

		// Final so the button and text-watcher listeners can read it.
		final EditText userInputDialogEditText = dialogView.findViewById(R.id.userInputDialog);

		alertDialogBuilder.setCancelable(false).setPositiveButton("Done", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogBox, int id) {

				String value = userInputDialogEditText.getText().toString().trim();

				// The value is trimmed, so blank input reaches the toast; when offline, a valid
				// name only closes the dialog and nothing is saved.
				if (value != null && !value.isEmpty()) {
					if (AppUtilMethods.isInternetAvailable(SetProfileActivity.this)) {
						// Capitalize the first letter of the entered name
						String capitalizedName = value.substring(0, 1).toUpperCase() + value.substring(1);
						new AsyncTaskRunnerName().execute(capitalizedName);
					}

				} else {
					AppUtilUI.showToast(SetProfileActivity.this, "Please Enter Your Name ");
				}
			}
		});

		final AlertDialog alertDialogAndroid = alertDialogBuilder.create();
		userInputDialogEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Allows letters and spaces, at most one dot, then letters and spaces: "J. Smith"
				// enables Done, while "J..Smith", "Al3x" or only spaces disable it.
				if (s.toString().trim().length() == 0 || (!s.toString()
						.matches("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$"))) {

					alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				} else {
					alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
		});



		alertDialogAndroid.show();
		// The positive button exists only after show(), and it starts disabled until the text
		// passes the check above.
		alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

	}

	/**
	 * Saves the entered name on a background thread, then reroutes the screen on the UI thread; an
	 * inner class, so it keeps a reference to the activity.
	 */
	private class AsyncTaskRunnerName extends AsyncTask<String, String, String> {

		private String myName;

		@Override
		protected String doInBackground(String... params) {
			try {
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
				UserRegisterHelper userRegisterHelper = new UserRegisterHelper(SetProfileActivity.this, progressBar);
				// The phone number comes from the saved login, so a null login here lands in the
				// catch below.
				phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
				phoneObj.setMyName(params[0]);
				if (AppUtilMethods.isInternetAvailable(SetProfileActivity.this)) {
					userRegisterHelper.registerMobileEdit(phoneObj);
					// The name is read back from saved preferences after the registration call; on
					// an exception, the message is returned instead.
					myName = SavedPreferences.getPrefLogin().getName();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				myName = exception.getMessage();

			}

			return myName;
		}

		@Override
		protected void onPostExecute(String myName) {
			// Routing happens whether or not the registration succeeded, since the result string
			// is not checked.
			if (findViewById(R.id.fragment_container_home) != null) {
				attachPreferredFragment();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Only non-null values are written, so a restore sees the key only when something had been
		// captured.
		if (mCurrentPhotoPath != null) {
			savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
		}
		if (mCapturedImageURI != null) {
			savedInstanceState.putString(CAPTURED_PHOTO_URI_KEY, mCapturedImageURI.toString());
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore state members from saved instance
		if (savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
			mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
		}
		if (savedInstanceState.containsKey(CAPTURED_PHOTO_URI_KEY)) {
			// The URI travels as its string form and is parsed back into a Uri here.
			mCapturedImageURI = Uri.parse(savedInstanceState.getString(CAPTURED_PHOTO_URI_KEY));
		}
	}

	public String getCurrentPhotoPath() {
		return mCurrentPhotoPath;
	}

	public void setCurrentPhotoPath(String currentPhotoPath) {
		mCurrentPhotoPath = currentPhotoPath;
	}

	public Uri getCapturedImageURI() {
		return mCapturedImageURI;
	}

	public void setCapturedImageURI(Uri capturedImageURI) {
		mCapturedImageURI = capturedImageURI;
	}


}
