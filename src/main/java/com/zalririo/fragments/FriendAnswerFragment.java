/*
 * Shows a paged list of another user's answered doubts in a RecyclerView, and lets the viewer
 * open, like, vote on or share each one. The first page is fetched from onCreate on a background
 * thread and fetched again on swipe. Later pages are fetched when a scroll stops at the last item
 * while a next-page URL is known. Both fetches parse the JSON body into a DoubtResponse and append
 * its doubts on the UI thread. Sharing builds a short link, opens the contacts picker, and sends
 * the picked contacts with challengeDoubt from onActivityResult.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.zalririo.adapter.RecyclerAdapterChallenges;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.helper.ApiFunctions;
import com.zalririo.helper.ContactHelper;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Its view fields are filled by ButterKnife.bind in onCreateView, so they are null before that
 * call and are only read after it.
 */
public class FriendAnswerFragment extends Fragment {

    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_textview_empty_list)
    TextView mTextViewEmptyList;
    @BindView(R.id.view_image_challenge)
    ImageView mImageChallenge;
    @BindView(R.id.view_text_challenge_count)
    TextView mTextChallengeCount;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    private RecyclerAdapterChallenges mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int lastVisibleItem, totalItemCount;
    /**
     * True while a next-page request is in flight; the scroll listener checks it so that a second
     * scroll stop does not request the same page again.
     */
    private boolean mLoadingData;
    /**
     * Static, so one value is shared by every instance of this fragment. Null means no further
     * page is known, and the scroll listener then never fetches.
     */
    private static String nextPageUrl;
    private int visibleThreshold = 10;
    /**
     * Last doubt the user shared, liked or voted on. The like and vote threads read it when they
     * run, and onActivityResult writes the picked contacts and the share link into it.
     */
    public Doubt doubtSelectedNOW;
    /**
     * Set by getUserId from the "USER_ID" argument; it stays 0 when that key is absent.
     */
    public long userId;
    Bundle bundle;

    public FriendAnswerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_teacher_my_answers, container, false);
        ButterKnife.bind(this, view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each callback stores its doubt and then acts on it: opening the chat screen, sharing,
        // toggling a like, or sending a vote.
        mAdapter = new RecyclerAdapterChallenges(this.getActivity(), new RecyclerAdapterChallenges.OnItemClickListener() {
            @Override
            public void onItemClick(Doubt doubt) {
                // start the activity here
                Bundle bundle = new Bundle();
                // With a null doubt the bundle stays empty, but SolutionChatActivity is still
                // started, with no extras.
                if (doubt != null)
                {
                    // The ID is sent as a string built by concatenation, so an ID of 42 becomes
                    // "42".
                    bundle.putString("DOUBT_ID", "" + doubt.getDoubtId());
                    bundle.putString("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS");
                    bundle.putString("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
                }
                Intent intent = new Intent(FriendAnswerFragment.this.getActivity(), SolutionChatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onShareChallenge(Doubt doubt) {
                FriendAnswerFragment.this.doubtSelectedNOW = doubt;
                // Sharing needs a stored login that has a mobile number; without one the tap does
                // nothing and shows no message.
                if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {
                    if( doubt != null ) {
                        // The share URI is built from the doubt ID and the current user's ID, then
                        // shortened; the picker opens only after the link is created.
                        ShareController.get().createDoubtShareUri(String.valueOf(doubt.getDoubtId()), String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3").shortenLink().onCompleteListener(new ShareController.OnLinkCreated() {
                            @Override
                            public void onShareLinkCreated(Uri shortLink, Intent shareOnInstalledApp) {
                                Intent contactsPickerIntent = new Intent(FriendAnswerFragment.this.getActivity(), ContactsPickerActivity.class);
                                contactsPickerIntent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");
                                // The same extra key holds a String URL when the doubt has image
                                // URLs, and an int drawable resource ID when it does not.
                                if (FriendAnswerFragment.this.doubtSelectedNOW.getImageUrls() != null) {
                                    contactsPickerIntent.putExtra("QUESTION_IMAGEPATH", FriendAnswerFragment.this.doubtSelectedNOW.getImageUrls().getO());
                                } else {
                                    contactsPickerIntent.putExtra("QUESTION_IMAGEPATH", R.drawable.gm_question_image);
                                }

                                // The picker's answer returns to onActivityResult under
                                // REQUEST_CODE_CONTACTS.
                                FriendAnswerFragment.this.startActivityForResult(contactsPickerIntent, AppConstants.REQUEST_CODE_CONTACTS);
                            }

                            @Override
                            public void onShareLinkFailure() {
                                AppUtilUI.showToast(FriendAnswerFragment.this.getActivity(), "Unable To Share");
                            }
                        });
                    }
                    else
                        AppUtilUI.showToast(FriendAnswerFragment.this.getActivity(), "Nothing to share");
                }
            }

            @Override
            public void onLike(Doubt doubt) {
                FriendAnswerFragment.this.doubtSelectedNOW = doubt;
                // The request runs on a new thread and the local flag flips at once, without
                // waiting for the server. The thread reads doubtSelectedNOW when it runs, not the
                // doubt passed in here.
                if( doubt != null ) {
                    if (!doubt.isHasLiked()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiFunctions.prepareRequestToLikeDoubt(Long.toString(FriendAnswerFragment.this.doubtSelectedNOW.getDoubtId()));
                            }
                        }).start();
                        doubt.setHasLiked(true);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(FriendAnswerFragment.this.doubtSelectedNOW.getDoubtId()));
                            }
                        }).start();
                        doubt.setHasLiked(false);
                    }
                }
                else
                {
                    AppUtilUI.showToast(FriendAnswerFragment.this.getActivity(),"Nothing to like");
                }
            }

            @Override
            public void onVote(Doubt doubt, String selectedOption) {
                FriendAnswerFragment.this.doubtSelectedNOW = doubt;
                final String vote = selectedOption;
                // The vote is sent only when there is a doubt, a selected option and a non-zero
                // doubt ID; otherwise it is dropped with no message.
                if (FriendAnswerFragment.this.doubtSelectedNOW != null && vote != null && FriendAnswerFragment.this.doubtSelectedNOW.getDoubtId() != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiFunctions.prepareDoubtVote(FriendAnswerFragment.this.doubtSelectedNOW.getDoubtId(), vote);
                        }
                    }).start();
                }
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewScrollListener();

        // A swipe empties the adapter and then fetches the first page again. The spinner is turned
        // off at once, before that page arrives.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                prepareRequestFriendAnswers();
                            }
                        }).start();
                    }
                }).start();
                mSwipeContainer.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Reads the fragment arguments on every call. When there is no "USER_ID" key, it returns
     * whatever userId already holds, which starts at 0.
     */
    private long getUserId( )
    {
        bundle = this.getArguments();
        if( bundle != null ) {
            if( bundle.containsKey("USER_ID") )
            {
                userId = bundle.getLong("USER_ID");
            }

        }
        return userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this request starts before the views and the
        // adapter are created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareRequestFriendAnswers();
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isLoadingData() {
        return mLoadingData;
    }

    /**
     * Returns -1 for any layout manager other than LinearLayoutManager. The end-of-list check then
     * reduces to itemCount == 0.
     */
    private int getLastVisibleItemPosition() {
        int lastIndex = -1;

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastIndex = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        return lastIndex;
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int recyclerViewItemCount = mRecyclerView.getLayoutManager().getItemCount();

                // Runs on every scroll state change. For example, with 20 items and position 19 as
                // the last visible one, 20 == 19 + 1, so the next page is requested.
                if (!isLoadingData() && recyclerViewItemCount == getLastVisibleItemPosition() + 1 && nextPageUrl != null) {
                    try {
                        nextRequestMyAnswers(nextPageUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the first page of the other user's answers. A null body string does nothing. A
     * JsonParseException is printed and swallowed, and any other exception propagates.
     */
    public void prepareRequestFriendAnswers() {

        RestClient.getSimpleRestClient().answersOfOthers(getUserId(), new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    if( pbProgress != null )
                        pbProgress.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    String cacheBasket = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (cacheBasket != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(cacheBasket, DoubtResponse.class);
                        // A reply without errors but with zero doubts also falls to the else
                        // branch. In that case nextPageUrl keeps its old value.
                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {

                            nextPageUrl = doubtResponse.getNextUrl();
                            if (FriendAnswerFragment.this.getActivity() != null) {
                                // The adapter and views are changed only through runOnUiThread,
                                // and only while the fragment is still attached to an activity.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.addAll(doubtResponse.getDoubts());
                                        mTextViewEmptyList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } else {
                            // An error code of 401 signs the user out of Firebase Auth and AuthUI,
                            // clears the saved login, and restarts at LoginHomeActivity.
                            if (doubtResponse.getError() == 401) {

                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(FriendAnswerFragment.this.getActivity());
                                SavedPreferences.logout();

                                Intent intent = new Intent(FriendAnswerFragment.this.getActivity(), LoginHomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot
                                // return to this screen after logout.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                FriendAnswerFragment.this.getActivity().finish();
                            } else {
                                // Any other error, or an empty page, shows the empty-list text.
                                mTextViewEmptyList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                catch (JsonParseException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if( pbProgress != null )
                    pbProgress.setVisibility(View.GONE);
                System.err.println(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Requests the page number parsed from the URL's "pageNo" parameter through
     * answersOfOthersMore, rather than fetching the URL itself.
     */
    public void nextRequestMyAnswers(String URL) {

        IApi apiService = RestClient.getSimpleRestClient();
        // Set before the request starts, and cleared once its answer or failure arrives.
        mLoadingData = true;
        final int pageNumber = AppUtilMethods.extractIntFromURL(URL, "pageNo");

        apiService.answersOfOthersMore(getUserId(), pageNumber, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    pbProgress.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    String cacheBasket = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (cacheBasket != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(cacheBasket, DoubtResponse.class);
                        // Unlike the first-page fetch, an error or empty reply here neither shows
                        // the empty-list text nor handles 401. nextPageUrl is unchanged, so the
                        // next scroll to the end asks for the same page again.
                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            // reset the next page url.
                            nextPageUrl = doubtResponse.getNextUrl();
                            if (FriendAnswerFragment.this.getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.addAll(doubtResponse.getDoubts());
                                        mTextViewEmptyList.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                    // Shows the requested page number after every successful reply whose body
                    // parses, including empty ones.
                    AppUtilUI.showToast(FriendAnswerFragment.this.getActivity(), "Page: " + pageNumber);
                }
                catch (JsonParseException exception) {
                    exception.printStackTrace();
                } finally {
                    // The finally block clears the flag even when parsing throws, so later scrolls
                    // can still load pages.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                pbProgress.setVisibility(View.GONE);
                mLoadingData = false;
                System.err.println(error.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies ShareController's current short link into the selected doubt first, whatever the
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if( doubtSelectedNOW != null ) {
            doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
        }

        IApi apiService = RestClient.getSimpleRestClient();
        if (requestCode == AppConstants.REQUEST_CODE_CONTACTS) {

            if (Activity.RESULT_OK == resultCode) {
                // Friends are required to send the challenge; groups are added only when the
                // "SelectedGroup" extra is present.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("SELECTED_CONTACTS")) {
                    doubtSelectedNOW.setChallengeFriends(data.getExtras().getString("SELECTED_CONTACTS"));
                    if( data.getExtras().getString("SelectedGroup") != null )
                    {
                        doubtSelectedNOW.setChallengeGroups(data.getExtras().getString("SelectedGroup"));
                    }
                    // Sends the whole doubt, including the friends, groups and share link just set
                    // on it.
                    apiService.challengeDoubt(doubtSelectedNOW, new ResponseCallback() {

                        @Override
                        public void success(Response response) {
                            Gson gson = new Gson();
                            String cacheBasket = AppUtilMethods.convertToStringFromRetroResponse(response);
                            if (cacheBasket != null) {
                                final DoubtResponse doubtResponse = gson.fromJson(cacheBasket, DoubtResponse.class);
                                if (!doubtResponse.isHasErrors()) {
                                    // On success, the picked contacts are recorded as recent
                                    // through ContactHelper.
                                    ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
                                } else {
                                    AppUtilUI.showToast(FriendAnswerFragment.this.getActivity(), "there is an error");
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
        }
        else if (requestCode == AppConstants.REQUEST_CODE_VERIFY_MOBILE) {
            // After the mobile number is verified, the picker is opened under
            // REQUEST_CODE_CONTACTS, so its answer takes the branch above.
            if (Activity.RESULT_OK == resultCode) {
                Intent intent = new Intent(this.getActivity(), ContactsPickerActivity.class);
                intent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
                startActivityForResult(intent, AppConstants.REQUEST_CODE_CONTACTS);
            }
        }

    }
}
