package com.zalririo.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalririo.activities.R;
import com.zalririo.amazon.AmazonUploadHelper;
import com.zalririo.bean.zalririo.UserProfileResponse;
import com.zalririo.fragments.SolutionChatFragment;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts SolutionChatFragment, loads the user's solve and thanks counts on start, and passes a
 * rotated image path back to its caller.
 */
public class SolutionChatActivity extends AppCompatActivity {

	SolutionChatFragment solutionChatFragment;

	private static final int REQUEST_GALLERY_PERMISSION = 1;
	public AmazonUploadHelper amazonUploadHelper;

	public Integer getThanksReputation() {
		return thanksReputation;
	}

	public void setThanksReputation(Integer thanksReputation) {
		this.thanksReputation = thanksReputation;
	}

	private Integer reputation = 0;
	private boolean hasError = false;
	private Integer thanksReputation = 0;
	private String pendingRotatedFilePath = null;
	private String pendingRotatedImageUrl = null;

	public Integer getReputation() {
		return reputation;
	}

	public void setReputation(Integer reputation) {
		this.reputation = reputation;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The fetch runs only when online and logged in, on its own thread. Until the callback
		// arrives, the getters return 0.
		if (AppUtilMethods.isInternetAvailable(this) && SavedPreferences.isLoggedIn()) {
			try {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						getUserReputation();
					}
				});
				thread.start();
			} catch (Exception exception) {
				exception.printStackTrace();
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solution_chat);

		if (findViewById(R.id.fragment_container_solution_chat) != null) {
			/*
			 * If savedInstanceState is non-null, then the activity is being re-created from a previous state, in
			 * which case you should stop so that any previously added fragments are not duplicated
			 */
			if (savedInstanceState == null) {

				solutionChatFragment = new SolutionChatFragment();
				// The fragment receives the intent extras as its arguments.
				solutionChatFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(R.id.fragment_container_solution_chat, solutionChatFragment, "solutionChatFragment")
						.commit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		
		// If image was rotated, pass the file path back to the caller
		if (pendingRotatedFilePath != null && pendingRotatedImageUrl != null) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("rotated_file_path", pendingRotatedFilePath);
			resultIntent.putExtra("target_image_url", pendingRotatedImageUrl);
			setResult(Activity.RESULT_OK, resultIntent);
		}
		
		super.onBackPressed();
	}

	/**
	 * Handle activity results - including a rotated image path passed back
	 * Forward all results to fragments so they can handle their own activity results
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handle rotation file path if present - store it for onBackPressed()
		if (resultCode == Activity.RESULT_OK && data != null) {
			String rotatedFilePath = data.getStringExtra("rotated_file_path");
			String targetImageUrl = data.getStringExtra("target_image_url");
			
			// Only a complete pair replaces the pending values, so a later result without them
			// keeps the earlier pair.
			if (rotatedFilePath != null && targetImageUrl != null) {
				pendingRotatedFilePath = rotatedFilePath;
				pendingRotatedImageUrl = targetImageUrl;
			}
		}
		
		// Forward all results to fragments so they can handle their own activity results
		java.util.List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// Every result goes to every attached fragment, including ones that did not start the
		// request, so each fragment has to filter on requestCode.
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private void getUserReputation() {
		IApi restClient = RestClient.getSimpleRestClient();
		SavedPreferences.getPrefLogin();
		restClient.getUserReputation(new ResponseCallback() {
			@Override
			public void success(Response response) {
				try {
					Gson gson = new Gson();
					String result = AppUtilMethods.convertToStringFromRetroResponse(response);

					if (result != null) {
						UserProfileResponse userProfileResponse = gson.fromJson(result, UserProfileResponse.class);
						if (userProfileResponse != null && userProfileResponse.getUserProfile() != null) {
							// solveCount feeds reputation and thanksCount feeds thanksReputation.
							// A null response or profile leaves the earlier values in place.
							reputation = userProfileResponse.getUserProfile().getSolveCount();
							thanksReputation = userProfileResponse.getUserProfile().getThanksCount();
							setReputation(reputation);
							setThanksReputation(thanksReputation);
						}
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError e) {
				System.err.println(e.getLocalizedMessage());
				hasError = true;
				if (hasError) {
					AppUtilUI.showToast(getApplicationContext(),
							"Oops... something went wrong + SolutionChatActivity");
				}
			}
		});

	}

}
