/*
 * Shows a list of unsolved doubts from the challengesUnsolved endpoint, filtered by a subject
 * picked in a horizontal chip row, and lets the user open, like or share each one.
 * prepareRequestUnsolvedChallenges loads the first page for selectedSubjectFilterType and records
 * nextPageUrl. The scroll listener then calls nextRequestUnSolvedChallenges when the last item is
 * visible and no page request is in flight, appending to the same adapter. Sharing takes several
 * steps: a short link is built, ContactsPickerActivity opens for a result, and onActivityResult
 * sends the picked contacts with doubtSelectedNOW through challengeDoubt.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.ContactsPickerActivity;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.adapter.FilterTypeListAdapter;
import com.zalririo.adapter.RecyclerAdapterChallenges;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.SubjectFilterType;
import com.zalririo.helper.ApiFunctions;
import com.zalririo.helper.ContactHelper;
import com.zalririo.helper.ShareController;
import com.zalririo.listener.ItemOnClickListener;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnsolvedChallengesFragment extends Fragment {

	@BindView(R.id.rvFeedTypeFilter)
	RecyclerView mFilterSubjectRecyclerView;

	@BindView(R.id.view_recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipeContainer)
	SwipeRefreshLayout mSwipeContainer;
	@BindView(R.id.view_progressbar)
	ProgressBar progressBar;
	@BindView(R.id.view_textview_label_blank)
    TextView textViewNoMoreQuestions;

	/**
	 * Replaced on every onCreateView and null only before the first one, which is how onCreateView
	 * tells a first view from a rebuilt one.
	 */
	private RecyclerAdapterChallenges mAdapter;
	private FilterTypeListAdapter mFilterTypeAdapter;

	private RecyclerView.LayoutManager mLayoutManager;
	private int lastVisibleItem, totalItemCount;
	private boolean mLoadingData;

	/**
	 * Static, so every instance of this fragment shares it. It is cleared when a first page is asked
	 * for, and replaced only when a page returns at least one doubt, so an empty or failed next
	 * page keeps the previous URL.
	 */
	private static String nextPageUrl;

	/**
	 * Instance field that outlives the view, holding the chips shown in the filter row; the chip
	 * click handler reads it by adapter position.
	 */
	private List<SubjectFilterType> filterTopicList = new ArrayList<>();

	/**
	 * Set by onLike and onShareChallenge, then read by the link callback and by onActivityResult,
	 * so the share flow acts on the doubt tapped last.
	 */
	public Doubt doubtSelectedNOW;
	/**
	 * Sent as the subject filter by both first-page and next-page requests; it stays "all" until a
	 * chip is tapped.
	 */
	private String selectedSubjectFilterType = "all";

	/**
	 * Only ever set to true, by a failed first-page request.
	 */
	private boolean hasError = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for the first page on a separate thread as soon as the fragment is created, before
		// onCreateView has built any views.
		Thread repeatThread = new Thread(new Runnable() {
			public void run() {
				prepareRequestUnsolvedChallenges();
			}
		});

		repeatThread.start();

	}

	private void setFilterAdapter() {

		// Tapping a chip empties the list, stores that chip's query value and requests a first
		// page again; that request clears nextPageUrl, so paging starts over under the new filter.
		mFilterTypeAdapter = new FilterTypeListAdapter(filterTopicList, getActivity(), new ItemOnClickListener() {
			@Override
			public void onItemClicked(int position, View view, int viewType) {
				mAdapter.clear();
				UnsolvedChallengesFragment.this.selectedSubjectFilterType = filterTopicList.get(position).getQueryData();
				prepareRequestUnsolvedChallenges();
			}
		});
		mFilterSubjectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		mFilterSubjectRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mFilterSubjectRecyclerView.setAdapter(mFilterTypeAdapter);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_unsolved_challenges, container, false);
		// Binding has to happen first, because every @BindView field is null until then and is
		// used by the lines below.
		ButterKnife.bind(this, view);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);

		// A view made again for this instance (onCreate does not run again) loads its list anew.
		if (mAdapter != null) {
			prepareRequestUnsolvedChallenges();
		}
		mAdapter = new RecyclerAdapterChallenges(getActivity(), new RecyclerAdapterChallenges.OnItemClickListener() {
			@Override
			public void onItemClick(Doubt clickedConversation) {

				Bundle args = new Bundle();
				if (clickedConversation != null) {
					// Ids are passed as strings; a null doubt still opens SolutionChatActivity,
					// but with empty extras.
					args.putString("DOUBT_ID", Long.toString(clickedConversation.getDoubtId()));
					args.putString("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS");
					args.putString("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
				}

				Intent i = new Intent(getActivity(), SolutionChatActivity.class);
				i.putExtras(args);
				startActivity(i);

			}

			@Override
			public void onLike(Doubt clickedConversation) {

				doubtSelectedNOW = clickedConversation;
				if (clickedConversation != null) {
					//if already liked.Then unlike
					if (!clickedConversation.isHasLiked()) {
						//current status is unlike. Like
						Thread repeatThread = new Thread(new Runnable() {
							public void run() {
								ApiFunctions.prepareRequestToLikeDoubt(Long.toString(clickedConversation.getDoubtId()));
							}
						});
						repeatThread.start();

						// The flag changes locally right after the request thread starts, without
						// waiting for an answer, so the next tap sends the opposite request.
						clickedConversation.setHasLiked(true);
					} else {

						Thread repeatThread = new Thread(new Runnable() {
							public void run() {
								ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(clickedConversation.getDoubtId()));
							}
						});
						repeatThread.start();

						clickedConversation.setHasLiked(false);
					}
				} else {
					AppUtilUI.showToast(getActivity(), "Nothing to like");
				}
			}

			@Override
			public void onShareChallenge(Doubt clickedConversation) {
				doubtSelectedNOW = clickedConversation;
				// Sharing goes ahead only when a saved login with a mobile number exists;
				// otherwise the tap does nothing and shows no message.
				if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {

					if (clickedConversation != null) {
						// The doubt id and user id go into the share URI. Once the link is
						// shortened the contacts picker opens, and its result returns to
						// onActivityResult under REQUEST_CODE_CONTACTS.
						ShareController.get().createDoubtShareUri(
								String.valueOf(clickedConversation.getDoubtId()),
								String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3").shortenLink().onCompleteListener(new ShareController.OnLinkCreated() {
							@Override
							public void onShareLinkCreated(Uri sLink, Intent shareIntentWithLink) {
								Intent intent = new Intent(getActivity(), ContactsPickerActivity.class);
								intent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");

								// The extra holds the image URL String when the doubt has images,
								// or else the int id of a fallback drawable.
								if(doubtSelectedNOW.getImageUrls() != null)
									intent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
								else
									intent.putExtra("QUESTION_IMAGEPATH", R.drawable.gm_question_image);

								startActivityForResult(intent, AppConstants.REQUEST_CODE_CONTACTS);
							}

							@Override
							public void onShareLinkFailure() {
								AppUtilUI.showToast(getActivity(), "Unable To Share");
							}
						});
					} else {
						AppUtilUI.showToast(getActivity(), "Nothing to share");
					}

				}

			}

			@Override
			public void onVote(Doubt clickedConversation, String whichWay) {

			}


		});
		mRecyclerView.setAdapter(mAdapter);
		setRecyclerViewScrollListener();

		// Cleared first because the list survives view rebuilds; without this, a rebuilt view
		// would show each subject twice.
		filterTopicList.clear();

		// The "All" entry is the only one built with true, and its query string matches the
		// starting value of selectedSubjectFilterType.
		SubjectFilterType sub6 = new SubjectFilterType(1, "All", true, "all");
		filterTopicList.add(sub6);

		SubjectFilterType sub = new SubjectFilterType(2, "Math", false, "maths");
		filterTopicList.add(sub);

		SubjectFilterType sub1 = new SubjectFilterType(3, "Physics", false, "physics");
		filterTopicList.add(sub1);

		SubjectFilterType sub2 = new SubjectFilterType(4, "Chemistry", false, "chemistry");
		filterTopicList.add(sub2);

		SubjectFilterType sub3 = new SubjectFilterType(5, "Bio", false, "bio");
		filterTopicList.add(sub3);

		setFilterAdapter();

		// Setup refresh listener which triggers new data loading
		mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The list empties at once, while the reload runs on a thread started from another
				// thread. The spinner is stopped right away, not when the data arrives.
				mAdapter.clear();
				Thread repeatThread = new Thread(new Runnable() {
					public void run() {
						Thread repeatThread = new Thread(new Runnable() {
							public void run() {
								prepareRequestUnsolvedChallenges();
							}
						});
						repeatThread.start();
					}
				});
				repeatThread.start();

				mSwipeContainer.setRefreshing(false);
			}
		});

		return view;

	}


	/**
	 * True from the start of a next-page request until its answer or failure arrives.
	 */
	public boolean isLoadingData() {
		return mLoadingData;
	}

	/**
	 * Returns -1 when the layout manager is not a LinearLayoutManager.
	 */
	private int getLastVisibleItemPosition() {
		if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
		} else {
			return -1;
		}
	}

	private int visibleThreshold = 10;

	private void setRecyclerViewScrollListener() {
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Checked on each scroll-state change rather than on every scrolled pixel. With 20
				// items and last visible position 19, 20 == 19 + 1, so the next page is requested;
				// a null nextPageUrl means no further page is known.
				int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
				if (!isLoadingData() && (totalItemCount == getLastVisibleItemPosition() + 1)) {
					if (nextPageUrl != null) {
						try {
							nextRequestUnSolvedChallenges(nextPageUrl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}


	/**
	 * Clearing nextPageUrl before the request stops the scroll listener from fetching a later page
	 * of the previous filter while this first page loads.
	 */
	public void prepareRequestUnsolvedChallenges() {
		IApi restClient = RestClient.getSimpleRestClient();
		nextPageUrl = null;

		SavedPreferences.getPrefLogin();

		restClient.challengesUnsolved("Y", selectedSubjectFilterType, new ResponseCallback() {
			@Override
			public void success(Response response) {
				try {
					// The spinner is hidden on every answer, including answers that carry an
					// error.
					progressBar.setVisibility(View.GONE);
					Gson gson = new Gson();

					DoubtResponse doubtsResponses;
					String jsonStr = AppUtilMethods.convertToStringFromRetroResponse(response);
					if (jsonStr != null) {
						doubtsResponses = gson.fromJson(jsonStr, DoubtResponse.class);
						boolean isError = doubtsResponses.isHasErrors();
						// Doubts are kept only when there is no error flag and at least one doubt,
						// and nextPageUrl comes from the same response so paging can begin.
						if (!isError && (doubtsResponses.getDoubts() != null && doubtsResponses.getDoubts().size() > 0)) {
							nextPageUrl = doubtsResponses.getNextUrl();
							mAdapter.addAll(doubtsResponses.getDoubts());

						} else {


							// Error 401 ends the session: it signs out of Firebase and FirebaseUI
							// and clears saved preferences. Login then opens as a new task with
							// the back stack cleared, and the method returns before the empty
							// label is shown.
							if(doubtsResponses.getError() == 401) {
								FirebaseAuth.getInstance().signOut();
								AuthUI.getInstance().signOut(getActivity());
								SavedPreferences.logout();

								if (getActivity() != null) {
									Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
									intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									getActivity().finish();
								}
								return;
							} else {
								// Any other error, or an empty first page, shows the blank-list
								// label instead.
								textViewNoMoreQuestions.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.GONE);
							}

						}
					}
				} catch (JsonParseException exception) {
					// A JSON parse failure is only printed; the list stays as it was.
					exception.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				System.err.println(error.getLocalizedMessage());
				progressBar.setVisibility(View.GONE);
				hasError = true;
			}
		});
	}

	/**
	 * The page number comes from the "pageNo" query parameter of the URL; for example
	 * "...?pageNo=3" gives 3. mLoadingData is cleared once any answer or failure arrives.
	 */
	public void nextRequestUnSolvedChallenges(String nextPageUrl) {
		IApi restClient = RestClient.getSimpleRestClient();
		// Set before the request so later scroll events are ignored until the finally block or
		// failure clears it.
		mLoadingData = true;
		int pageNo = AppUtilMethods.extractIntFromURL(nextPageUrl, "pageNo");

		SavedPreferences.getPrefLogin();

		restClient.challengesUnsolvedMore(pageNo, "Y", selectedSubjectFilterType, new ResponseCallback() {
			@Override
			public void success(Response response) {
				try {
					progressBar.setVisibility(View.GONE);
					Gson gson = new Gson();
					DoubtResponse doubtResponse;
					String jsonStr = AppUtilMethods.convertToStringFromRetroResponse(response);
					if (jsonStr != null) {
						doubtResponse = gson.fromJson(jsonStr, DoubtResponse.class);
						boolean isError = doubtResponse.isHasErrors();

						// An empty or failed next page leaves nextPageUrl unchanged, so reaching
						// the end again requests the same page number.
						if (!isError && (doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0)) {
							UnsolvedChallengesFragment.nextPageUrl = doubtResponse.getNextUrl();

							if (getActivity() != null) {
								// The adapter update is posted to the UI thread and is skipped
								// once the fragment has no activity.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mAdapter.addAll(doubtResponse.getDoubts());
									}
								});
							}

						}
					}
					// Shown after every answer, including empty and error answers, as long as no
					// parse exception came first.
					AppUtilUI.showToast(getActivity(), "Page: " + pageNo);

				} catch (JsonParseException exception) {
					exception.printStackTrace();
				} finally {
					mLoadingData = false;
				}
			}

			@Override
			public void failure(RetrofitError error) {
				progressBar.setVisibility(View.GONE);
				System.err.println(error.getLocalizedMessage());
				mLoadingData = false;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The shortened link is stored on the selected doubt for every result, before the request
		// code is checked.
		if(doubtSelectedNOW != null)
			doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
		IApi mIApi = RestClient.getSimpleRestClient();

		// The picked contacts arrive as one string under SELECTED_CONTACTS and are copied onto the
		// doubt, together with SelectedGroup when present. The doubt is then sent through
		// challengeDoubt.
		if (requestCode == AppConstants.REQUEST_CODE_CONTACTS && resultCode == Activity.RESULT_OK) {
			if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("SELECTED_CONTACTS")) {
				doubtSelectedNOW.setChallengeFriends(intent.getExtras().getString("SELECTED_CONTACTS"));

				if(intent.getExtras().getString("SelectedGroup") != null) {
					doubtSelectedNOW.setChallengeGroups(intent.getExtras().getString("SelectedGroup"));
				}

				mIApi.challengeDoubt(doubtSelectedNOW, new ResponseCallback() {
					@Override
					public void success(Response response) {
						Gson gson = new Gson();
						DoubtResponse doubtResponse;

						String jsonStr = AppUtilMethods.convertToStringFromRetroResponse(response);
						if (jsonStr != null) {
							doubtResponse = gson.fromJson(jsonStr, DoubtResponse.class);
							boolean isError = doubtResponse.isHasErrors();

							if (!isError) {
								// Recent contacts are updated only when the server reports no
								// error.
								ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
							} else {
								AppUtilUI.showToast(getActivity(), "there is an error");
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						System.err.println(error.getLocalizedMessage());
					}
				});
			}

		}

		// After a successful REQUEST_CODE_VERIFY_MOBILE result, the contacts picker opens with the
		// selected doubt's image, and its result comes back under REQUEST_CODE_CONTACTS.
		if (requestCode == AppConstants.REQUEST_CODE_VERIFY_MOBILE && resultCode == Activity.RESULT_OK) {
			Intent checkoutIntent = new Intent(getActivity(), ContactsPickerActivity.class);
			checkoutIntent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
			startActivityForResult(checkoutIntent, AppConstants.REQUEST_CODE_CONTACTS);
		}
	}

}
