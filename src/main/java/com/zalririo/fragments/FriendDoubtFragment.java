/*
 * Shows a scrolling, paged list of doubts. The list holds either a group's doubts, when the
 * fragment arguments carry GROUP_ID, or the doubts fetched by friendsQuestions for the USER_ID
 * argument. The first page is requested in onCreate, before onCreateView binds the views and
 * builds the adapter. Each answer appends to the adapter on the UI thread and stores nextPageUrl,
 * and the scroll listener uses that URL to fetch further pages while mLoadingData is false. Item
 * callbacks open the chat, share through a contacts picker, like or unlike, and vote.
 * doubtSelectedNOW carries the acted-on doubt into onActivityResult, which sends the challenge to
 * the chosen contacts.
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
import com.zalririo.bean.zalririo.ChallengeCount;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.SolverUser;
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

public class FriendDoubtFragment extends Fragment {

    /**
     * Last doubt acted on through share, like or vote. The worker threads and onActivityResult
     * read this field rather than a copy of their own, so each one sees whichever doubt was set
     * most recently.
     */
    public Doubt doubtSelectedNOW;
    /**
     * Each instance pages on its own. It is only overwritten by a response that has doubts, and
     * null stops the scroll listener from asking for more.
     */
    private String nextPageUrl;
    /**
     * Lets onActivityResult tell a return from the chat screen apart from contact-picker and
     * mobile-verification results.
     */
    private static final int REQUEST_CODE_SOLUTION_CHAT = 3001;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapterChallenges mAdapter;
    private int visibleThreshold = 10;
    /**
     * groupId stays 0 when there is no GROUP_ID argument. A non-zero value sends refresh and
     * scroll paging to the group requests, and zero sends them to the my-doubts requests.
     */
    private int lastVisibleItem, totalItemCount, groupId;
    /**
     * False by default. It is true only between the start of a next-page call and its success or
     * failure callback, and the first-page requests never set it.
     */
    private boolean mLoadingData;
    /**
     * The fragment arguments. They are reassigned in onCreate and again on every getUserId call,
     * and onResume reads them to decide whether the challenge count is refreshed.
     */
    Bundle bundle;
    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_textview_empty_list)
    TextView mTextViewEmptyList;
    @BindView(R.id.view_progressbar)
    ProgressBar pbProgress;

    @BindView(R.id.view_text_challenge_count)
    TextView mTextChallengeCount;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * Raw CHALLENGE_COUNT text from the host activity's extras, used only when the server gives no
     * usable count.
     */
    private String newChallengeCount;
    /**
     * Overwritten by getUserId whenever the arguments hold USER_ID; otherwise it keeps its current
     * value, 0 unless set from outside.
     */
    public long userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_student_my_doubts, container, false);
        // Binding must happen before any use of mRecyclerView, mSwipeContainer or the other bound
        // views below.
        ButterKnife.bind(this, mView);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new RecyclerAdapterChallenges(getActivity(), new RecyclerAdapterChallenges.OnItemClickListener() {
            @Override
            public void onItemClick(Doubt doubt) {
                Bundle dBundle = new Bundle();
                // With a null doubt the chat screen still opens, but with an empty bundle and no
                // DOUBT_ID.
                if (doubt != null) {
                    dBundle.putString("DOUBT_ID", doubt.getDoubtId() + "");
                    dBundle.putString("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS");
                    dBundle.putString("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
                }
                Intent intent = new Intent(getActivity(), SolutionChatActivity.class);
                intent.putExtras(dBundle);
                // Started for a result so onActivityResult can receive the rotated image path and
                // the target image URL from the chat screen.
                startActivityForResult(intent, REQUEST_CODE_SOLUTION_CHAT);
            }

            @Override
            public void onShareChallenge(Doubt doubt1) {
                doubtSelectedNOW = doubt1;

                // Sharing goes ahead only when the saved login has a mobile number. Otherwise the
                // tap does nothing and no message is shown.
                if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {
                    if (doubt1 != null) {
                        String doubtId = String.valueOf(doubt1.getDoubtId());
                        // Builds a share link for this doubt and the logged-in user id, shortens
                        // it, and opens the picker once it is ready. The shortened link is fetched
                        // again from ShareController in onActivityResult and attached to the doubt
                        // there.
                        ShareController.get().createDoubtShareUri(doubtId, String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3").shortenLink().onCompleteListener(new ShareController.OnLinkCreated() {
                            @Override
                            public void onShareLinkCreated(Uri shareLink, Intent shareIntent) {
                                Intent contactsPickerIntent = new Intent(getActivity(), ContactsPickerActivity.class);
                                contactsPickerIntent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");
                                // The same extra key carries a String URL when the doubt has
                                // images, and an int drawable resource id when it has none.
                                if (doubtSelectedNOW.getImageUrls() !=null){
                                    contactsPickerIntent.putExtra("QUESTION_IMAGEPATH",doubtSelectedNOW.getImageUrls().getO());
                                }else {
                                    contactsPickerIntent.putExtra("QUESTION_IMAGEPATH",R.drawable.gm_question_image);
                                }
                                // The picker's result comes back to onActivityResult under
                                // REQUEST_CODE_CONTACTS, where the challenge is sent.
                                startActivityForResult(contactsPickerIntent, AppConstants.REQUEST_CODE_CONTACTS);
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
            public void onLike(Doubt doubt1) {
                doubtSelectedNOW = doubt1;
                if (doubtSelectedNOW != null) {

                    // Toggles the like state. The local flag is flipped as soon as the thread
                    // starts, without waiting for the server, and the thread reads
                    // doubtSelectedNOW only when it runs.
                    if (!(doubtSelectedNOW.isHasLiked())) {
                        Thread likesThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiFunctions.prepareRequestToLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                            }
                        });
                        likesThread.start();
                        doubtSelectedNOW.setHasLiked(true);
                    } else {
                        Thread dislikesThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                            }
                        });
                        dislikesThread.start();
                        doubtSelectedNOW.setHasLiked(false);
                    }
                } else {
                    AppUtilUI.showToast(getActivity(), "Nothing to like");
                }
            }

            @Override
            public void onVote(Doubt doubt1, final String vote) {
                doubtSelectedNOW = doubt1;
                // A vote is sent only for a non-null vote on a doubt whose id is non-zero. No
                // local state is changed for it.
                if (doubtSelectedNOW != null && vote != null && doubtSelectedNOW.getDoubtId() != 0) {

                    Thread voteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiFunctions.prepareDoubtVote(doubtSelectedNOW.getDoubtId(), vote);
                        }
                    });
                    voteThread.start();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewScrollListener();
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before page one is fetched again for the current mode.
                // nextPageUrl is not reset here and is replaced only if the new answer contains
                // doubts.
                mAdapter.clear();
                Thread doubtsThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The request runs on an inner thread started from an outer one. The
                        // spinner is hidden right after the outer thread starts, not when data
                        // arrives.
                        Thread doubtsThread1 = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (groupId != 0) {
                                    prepareRequestGroupDoubts();
                                } else {
                                    prepareRequestMyDoubts();
                                }
                            }
                        });
                        doubtsThread1.start();
                    }
                });
                doubtsThread.start();
                mSwipeContainer.setRefreshing(false);
            }
        });
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments fix the mode. With GROUP_ID present the group's first page is loaded;
        // otherwise the challenge count and the user's first page are requested.
        bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("GROUP_ID")) {
            // If GROUP_ID is stored as 0, this first load uses the group request, but refresh and
            // paging later take the my-doubts path, because they test groupId != 0.
            groupId = bundle.getInt("GROUP_ID");
            prepareRequestGroupDoubts();
        } else {
            MyDoubtsChallengeCount();
            prepareRequestMyDoubts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In non-group mode the challenge count is fetched again on every resume. On first display
        // this runs in addition to the call made in onCreate.
        Thread doubtsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (bundle != null && bundle.containsKey("GROUP_ID")) {

                } else {
                    MyDoubtsChallengeCount();
                }
            }
        });
        doubtsThread.start();
    }

    private int getLastVisibleItemPosition() {
        // Stays -1 when the layout manager is not a LinearLayoutManager. The check in the scroll
        // listener then matches only an empty list with item count 0.
        int lastVisibleItemPosition = -1;

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }

        return lastVisibleItemPosition;
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // currentScrollState holds the layout manager's item count, not a scroll state.
                // Example: with 25 items and position 24 as the last visible one, 25 == 24 + 1 and
                // the next page is requested.
                int currentScrollState = mRecyclerView.getLayoutManager().getItemCount();
                // Runs on every scroll-state change, including a settle to idle. No page starts
                // while one is in flight or when nextPageUrl is null.
                if (!isLoadingData() && (currentScrollState == getLastVisibleItemPosition() + 1) && nextPageUrl != null) {
                    try {
                        if (groupId != 0) {
                            nextRequestGroupDoubts(nextPageUrl);
                        } else {
                            nextRequestMyDoubts(nextPageUrl);
                        }
                    } catch (Exception e) {
                        // Any exception raised while starting the page request is printed, and the
                        // scroll continues.
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    private long getUserId() {
        bundle = this.getArguments();
        // Reads USER_ID from the arguments each time and falls back to the current userId when the
        // key is absent.
        if (bundle != null && bundle.containsKey("USER_ID")) {
            userId = bundle.getLong("USER_ID");
        }
        return userId;
    }

    public void prepareRequestMyDoubts() {
        final IApi iapi = RestClient.getSimpleRestClient();
        SolverUser prefLogin = SavedPreferences.getPrefLogin();
        // Sets user type "D" on the object from getPrefLogin and then reads it back as the first
        // request argument.
        prefLogin.setUserType("D");
        iapi.friendsQuestions(prefLogin.getUserType(), getUserId(), new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    pbProgress.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (mJson != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(mJson, DoubtResponse.class);
                        // Only an answer with no errors and at least one doubt is appended. An
                        // answer with no errors but an empty list takes the else branch and shows
                        // the empty-list text.
                        if (false == doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {

                            // Set before the UI update is posted, so the scroll listener can page
                            // on as soon as this returns.
                            nextPageUrl = doubtResponse.getNextUrl();
                            // Run on UI thread..
                            if (getActivity() != null) {
                                try {
                                    // Adapter and view changes are posted to the UI thread.
                                    // Nothing is posted when the fragment is no longer attached
                                    // and getActivity is null.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.addAll(doubtResponse.getDoubts());
                                            mTextViewEmptyList.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (Exception ex) {
                                    final String description = ex.getLocalizedMessage();
                                    System.err.println(description);
                                }
                            }
                        } else {
                            // An error code of 401 signs the user out of FirebaseAuth and AuthUI,
                            // clears the saved preferences, and starts the login screen in a new,
                            // cleared task before finishing the host.
                            if (doubtResponse.getError() == 401) {

                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance()
                                        .signOut(getActivity());
                                SavedPreferences.logout();
                                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);

                                // Set the new task and clear flags
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();

                            } else {
                                // Reached for any other error and for an empty page, so the user
                                // sees the empty-list text either way.
                                mTextViewEmptyList.setVisibility(View.VISIBLE);
                            }

                        }
                    }


                } catch (JsonParseException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the spinner is hidden and the existing list is left as it is.
                pbProgress.setVisibility(View.GONE);
                final String description = error.getLocalizedMessage();
                System.err.println(description);
            }
        });
    }

    public void nextRequestMyDoubts(final String prNext) {
        final IApi iapi = RestClient.getSimpleRestClient();
        // The scroll listener checks this flag and starts no further page while it is true. It is
        // reset once the answer or failure arrives.
        mLoadingData = true;
        // Only the page number taken from the pageNo parameter of the next URL is sent; the URL
        // itself is not used for the request.
        final int pageNo = AppUtilMethods.extractIntFromURL(prNext, "pageNo");

        SolverUser prefLogin = SavedPreferences.getPrefLogin();
        prefLogin.setUserType("D");
        iapi.friendsMoreQuestions(prefLogin.getUserType(), getUserId(), pageNo, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (mJson != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(mJson, DoubtResponse.class);
                        if (false == doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            // An empty or error page leaves nextPageUrl unchanged, so the next
                            // qualifying scroll asks for the same page number again.
                            nextPageUrl = doubtResponse.getNextUrl();
                            // Run on UI thread..
                            if (getActivity() != null) {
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
                    // Shown after every successful callback, including ones that added nothing.
                    AppUtilUI.showToast(getActivity(), "Page: " + pageNo);


                } catch (JsonParseException e) {
                    e.printStackTrace();

                } finally {
                    // The finally block clears the flag whether the page was added, skipped or
                    // failed to parse, so paging can resume.
                    mLoadingData = false;
                }

            }

            @Override
            public void failure(RetrofitError error) {
                final String description = error.getLocalizedMessage();
                System.err.println(description);
                // Clearing the flag on failure too means a network error does not block later
                // pages.
                mLoadingData = false;
            }
        });
    }

    public void prepareRequestGroupDoubts() {
        final IApi iApi = RestClient.getSimpleRestClient();
        // The group's first page uses 1 as the page number and a fixed second argument of 20. The
        // same values, with 1 replaced by the parsed page number, are used for later pages.
        iApi.getGroupDoubts(groupId, 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    pbProgress.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                    // Same handling as the my-doubts first page: append on success, log out on
                    // 401, otherwise show the empty-list text.
                    if (mJson != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(mJson, DoubtResponse.class);
                        if (false == doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            // Run on UI thread..
                            nextPageUrl = doubtResponse.getNextUrl();
                            if (getActivity() != null) {

                                try {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.addAll(doubtResponse.getDoubts());
                                            mTextViewEmptyList.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (Exception ex) {
                                    final String description = ex.getLocalizedMessage();
                                    System.err.println(description);
                                }
                            }
                        } else {
                            if (doubtResponse.getError() == 401) {

                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance()
                                        .signOut(getActivity());
                                SavedPreferences.logout();
                                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);

                                // Set the new task and clear flags
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();

                            } else {
                                mTextViewEmptyList.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                pbProgress.setVisibility(View.GONE);
                final String description = error.getLocalizedMessage();
                System.err.println(description);
            }
        });
    }

    public void nextRequestGroupDoubts(final String prNext) {
        final IApi iapi = RestClient.getSimpleRestClient();
        mLoadingData = true;
        final int pageNo = AppUtilMethods.extractIntFromURL(prNext, "pageNo");
        // The parsed page number takes the place of the fixed 1 used by the first group request.
        iapi.getGroupDoubts(groupId, pageNo, 20, new ResponseCallback() {

            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (mJson != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(mJson, DoubtResponse.class);
                        if (false == doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            // As with my-doubts paging, an empty page keeps the previous next URL.
                            nextPageUrl = doubtResponse.getNextUrl();
                            // Run on UI thread..
                            if (getActivity() != null) {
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
                    AppUtilUI.showToast(getActivity(), "Page: " + pageNo);


                } catch (JsonParseException e) {
                    e.printStackTrace();

                } finally {
                    mLoadingData = false;
                }

            }

            @Override
            public void failure(RetrofitError error) {
                final String description = error.getLocalizedMessage();
                System.err.println(description);
                mLoadingData = false;
            }
        });
    }

    /**
     * Fills the challenge-count badge, preferring the server's count and falling back to the
     * CHALLENGE_COUNT extra of the host activity's intent.
     */
    public void MyDoubtsChallengeCount() {
        final IApi iApi = RestClient.getSimpleRestClient();

        iApi.challengeCount(new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (mJson != null) {
                        final ChallengeCount challengeCount = gson.fromJson(mJson, ChallengeCount.class);
                        // -1 means the server has no count. Example: a server count of 0 is shown
                        // as "0", while a fallback extra of "0" hides the badge.
                        if (challengeCount != null && challengeCount.getCount() != -1l) {
                            mTextChallengeCount.setVisibility(View.VISIBLE);
                            mTextChallengeCount.setText(challengeCount.getCount() + "");
                        } else
                        {
                            // Fall back to the count passed in the hosting activity's extras
                            try {
                                Bundle extras = requireActivity().getIntent().getExtras();
                                if (extras != null && extras.getString("CHALLENGE_COUNT") != null) {
                                    newChallengeCount = extras.getString("CHALLENGE_COUNT");
                                    // A non-numeric extra throws here. The catch below prints it
                                    // and shows a toast, leaving the badge in its previous state.
                                    if (Integer.parseInt(newChallengeCount) > 0){
                                        mTextChallengeCount.setText(newChallengeCount + "");
                                        mTextChallengeCount.setVisibility(View.VISIBLE);
                                    }else {
                                        mTextChallengeCount.setVisibility(View.GONE);
                                    }
                                } else {
                                    mTextChallengeCount.setVisibility(View.GONE);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                AppUtilUI.showToast(getActivity(),"Oops in MyDoubts");
                            }
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request hides the badge and does not try the intent fallback.
                mTextChallengeCount.setVisibility(View.GONE);
                final String description = error.getLocalizedMessage();

                System.err.println(description);
            }
        });
    }

    public boolean isLoadingData() {
        return mLoadingData;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final IApi simpleRestClient = RestClient.getSimpleRestClient();

        // Only a successful chat result carrying data is handled here. It maps the target image
        // URL to the local rotated file so the adapter can show that file, then returns.
        if (requestCode == REQUEST_CODE_SOLUTION_CHAT && resultCode == Activity.RESULT_OK && data != null) {
            final String path = data.getStringExtra("rotated_file_path");
            final String targetImageUrl = data.getStringExtra("target_image_url");
            if (path !=null && targetImageUrl !=null && mAdapter !=null) {
                mAdapter.addLocalOverride(targetImageUrl, path);
            }

            return;
        }else {
            // Every other request code needs a doubt chosen by an earlier share, like or vote;
            // without one, nothing is done.
            if (doubtSelectedNOW != null) {
                // The latest shortened link from ShareController is attached before the request
                // code is checked, so this also happens for results that are not from the contacts
                // picker.
                doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
                if (requestCode == AppConstants.REQUEST_CODE_CONTACTS) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            if (data.getExtras() != null) {
                                // Without SELECTED_CONTACTS the method returns and no challenge is
                                // sent. The group list is optional and is set only when present.
                                if (data.getExtras().containsKey("SELECTED_CONTACTS")) {
                                    doubtSelectedNOW.setChallengeFriends(data.getExtras().getString("SELECTED_CONTACTS"));
                                    if (data.getExtras().getString("SelectedGroup") != null) {
                                        doubtSelectedNOW.setChallengeGroups(data.getExtras().getString("SelectedGroup"));
                                    }
                                } else {
                                    return;
                                }
                                // Sends the doubt, now carrying its friends, optional groups and
                                // share link, as a challenge. Only an answer without errors
                                // records those friends as recent contacts.
                                simpleRestClient.challengeDoubt(doubtSelectedNOW, new ResponseCallback() {
                                    @Override
                                    public void success(Response response) {
                                        Gson gson = new Gson();
                                        String mJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                                        if (mJson != null) {
                                            final DoubtResponse doubtResponse = gson.fromJson(mJson, DoubtResponse.class);
                                            if (false == doubtResponse.isHasErrors()) {
                                                ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
                                            } else {
                                                AppUtilUI.showToast(getActivity(), "there is an error");
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        final String description = error.getLocalizedMessage();
                                        System.err.println(description);
                                    }
                                });
                            }
                        } else {
                            return;
                        }
                    }

                }
                // After the mobile number is verified, the contacts picker is opened again, and
                // its result returns here under REQUEST_CODE_CONTACTS to send the challenge.
                if (requestCode == AppConstants.REQUEST_CODE_VERIFY_MOBILE) {
                    if (resultCode == Activity.RESULT_OK) {
                        Intent i = new Intent(getActivity(), ContactsPickerActivity.class);
                        i.putExtra("QUESTION_IMAGEPATH",doubtSelectedNOW.getImageUrls().getO());
                        startActivityForResult(i, AppConstants.REQUEST_CODE_CONTACTS);
                    }
                }

            } else {
                return;
            }
        }

    }
}
