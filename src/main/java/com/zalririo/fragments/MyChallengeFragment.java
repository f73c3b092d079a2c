/*
 * Shows the signed-in user's challenge doubts in a paged list, filtered by subject, and lets the
 * user open, like and share each one. The first page is requested as soon as the fragment is
 * created. onCreateView binds the views, builds the list adapter with its click handlers, fills
 * the subject filter row and wires swipe-to-refresh. prepareRequestMyChallenges loads the first
 * page for selectedSubjectFilterType and stores nextPageUrl. The scroll listener then calls
 * nextRequestMyChallenges while nextPageUrl is set and mLoadingData is false. A share tap keeps
 * its doubt in doubtSelectedNOW, opens the contacts picker, and onActivityResult sends the
 * challenge to the contacts picked.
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

public class MyChallengeFragment extends Fragment {

    /**
     * Static, so it is shared by every instance of this fragment and outlives it. It is cleared
     * when a first page is asked for, and set when a page comes back with doubts. While it is
     * non-null, the scroll listener may ask for another page.
     */
    private static String nextPageUrl;
    //this is the doubt selected to share
    public Doubt doubtSelectedNOW;
    //declare the bindings
    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.rvFeedTypeFilter)
    RecyclerView mFilterSubjectRecyclerView;
    @BindView(R.id.view_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.view_textview_label_blank)
    TextView textViewNoMoreQuestions;
    private int lastVisibleItem;
    private int visibleThreshold = 10;
    private int totalItemCount;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapterChallenges mAdapter;
    private List<SubjectFilterType> filterTopicList = new ArrayList<>();
    private FilterTypeListAdapter mFilterTypeAdapter;
    /**
     * Sent as the filter with every first-page and next-page request. It starts as "all", the
     * query string of the first filter entry, and changes only when a filter entry is tapped.
     */
    private String selectedSubjectFilterType = "all";
    private boolean hasError = false;
    /**
     * Set to true when a next-page request starts. Set back to false when its answer or failure
     * arrives.
     */
    private boolean mLoadingData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //create request
        new Thread(new Runnable() {
            public void run() {
                prepareRequestMyChallenges();
            }
        }).start();
    }


    /**
     * Builds the horizontal subject filter row from filterTopicList. It must run after
     * filterTopicList is filled and after mAdapter exists, because the click handler clears
     * mAdapter.
     */
    private void setFilterAdapter() {
        /*
            ADD the filter
         */
        mFilterTypeAdapter = new FilterTypeListAdapter(filterTopicList, getActivity(),
                new ItemOnClickListener() {
                    @Override
                    public void onItemClicked(int position, View v, int id) {
                        //clear the adapter
                        mAdapter.clear();
                        // The tapped position indexes filterTopicList in the order onCreateView
                        // added the entries. For example, position 2 is the Physics entry, so its
                        // query data becomes the filter.
                        selectedSubjectFilterType = filterTopicList.get(position).getQueryData();
                        // A new first page is requested for the chosen subject.
                        // prepareRequestMyChallenges also clears nextPageUrl, so paging restarts
                        // from that subject's first page.
                        prepareRequestMyChallenges();
                    }
                });
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mFilterSubjectRecyclerView.setLayoutManager(filterLayoutManager);
        mFilterSubjectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFilterSubjectRecyclerView.setAdapter(mFilterTypeAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //bind the views
        View view = inflater.inflate(R.layout.fragment_my_challenge, container, false);
        //Binf butterknife
        ButterKnife.bind(this, view);
        // getLastVisibleItemPosition needs a LinearLayoutManager to report a real position. Any
        // other kind would make it return -1.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerAdapterChallenges(getActivity(),
                new RecyclerAdapterChallenges.OnItemClickListener() {

                    @Override
                    public void onItemClick(Doubt doubt) {
                        // If the doubt is null, the bundle stays empty and the chat screen is
                        // still opened, just without extras.
                        Bundle bundle = new Bundle();
                        if (doubt != null) {
                            // Prefixing with "" turns the numeric id into a String. For example,
                            // id 42 is sent as "42".
                            bundle.putString("DOUBT_ID", "" + doubt.getDoubtId());
                            bundle.putString("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS");
                            bundle.putString("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
                        }
                        Intent studentSolutionActivity = new Intent(getActivity(), SolutionChatActivity.class);
                        studentSolutionActivity.putExtras(bundle);
                        startActivity(studentSolutionActivity);
                    }

                    @Override
                    public void onLike(Doubt doubt) {
                        // The tapped doubt is kept in the shared field, which the background
                        // thread reads when it runs.
                        doubtSelectedNOW = doubt;
                        if (doubt != null) {
                            // A doubt not yet liked gets a like request and is marked liked. A
                            // liked one gets an unlike request and is marked unliked. The local
                            // flag flips at once, without waiting for the server.
                            if (!doubtSelectedNOW.isHasLiked()) {
                                //like the item
                                //do this on new thread
                                new Thread(new Runnable() {
                                    public void run() {
                                        ApiFunctions.prepareRequestToLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                                    }
                                }).start();
                                doubtSelectedNOW.setHasLiked(true);
                            } else {
                                //unlilke the item
                                //do this on new thread
                                new Thread(new Runnable() {
                                    public void run() {
                                        ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                                    }
                                }).start();
                                doubtSelectedNOW.setHasLiked(false);
                            }

                        } else {
                            AppUtilUI.showToast(getActivity(), "Nothing to like");
                        }

                    }

                    @Override
                    public void onVote(Doubt doubt, String answerType) {
                    }

                    @Override
                    public void onShareChallenge(Doubt doubt) {
                        // The doubt is stored so onActivityResult can send the challenge after the
                        // contacts picker returns. When the saved login or its mobile number is
                        // null, nothing happens and no message is shown.
                        doubtSelectedNOW = doubt;
                        if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {
                            //slect the friends
                            if (doubt != null) {
                                // The share link is built from the doubt id and the user id as
                                // strings, plus the fixed "1,2,3" argument, and is then shortened.
                                // For doubt 42 and user 7 the ids are passed as "42" and "7".
                                ShareController.get().createDoubtShareUri(String.valueOf(doubt.getDoubtId()), String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3").shortenLink().
                                        onCompleteListener(new ShareController.OnLinkCreated() {
                                            @Override
                                            public void onShareLinkCreated(Uri sortLink, Intent shareIntent) {
                                                // Only a created link opens the picker. The
                                                // shortened link is read back later from
                                                // ShareController in onActivityResult, not from this
                                                // callback.
                                                Intent intent = new Intent(getActivity(), ContactsPickerActivity.class);
                                                intent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");
                                                //we need Qusetion Image too
                                                if(doubtSelectedNOW.getImageUrls()!=null){
                                                    intent.putExtra("QUESTION_IMAGEPATH",doubtSelectedNOW.getImageUrls().getO());
                                                }
                                                else {
                                                    intent.putExtra("QUESTION_IMAGEPATH",R.drawable.gm_question_image);
                                                }

                                                // The picker's result returns to onActivityResult
                                                // with REQUEST_CODE_CONTACTS.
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
                });
        mRecyclerView.setAdapter(mAdapter);
        // The listener is attached after the adapter, so paging checks run against the list just
        // set.
        setRecyclerViewScrollListener();
        /*
            ADD the filter
         */
        filterTopicList.clear();
        // The order of these entries fixes the positions the filter click handler reads. Position
        // 0 is "All", whose "all" string equals the initial selectedSubjectFilterType.
        SubjectFilterType subjectFilterType = new SubjectFilterType(1, "All", true, "all");
        filterTopicList.add(subjectFilterType);
        subjectFilterType = new SubjectFilterType(2, "Math", false,
                "maths");
        filterTopicList.add(subjectFilterType);
        subjectFilterType = new SubjectFilterType(3, "Physics", false,
                "physics");
        filterTopicList.add(subjectFilterType);
        subjectFilterType = new SubjectFilterType(4, "Chemistry",
                false, "chemistry");
        filterTopicList.add(subjectFilterType);
        subjectFilterType = new SubjectFilterType(5, "Bio", false,
                "bio");
        filterTopicList.add(subjectFilterType);
        //set the filter Adapter
        setFilterAdapter();

        // A pull to refresh empties the list and requests the first page again for the current
        // filter, off the main thread.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                new Thread(new Runnable() {
                    public void run() {
                        new Thread(new Runnable() {
                            public void run() {
                                prepareRequestMyChallenges();
                            }
                        }).start();
                    }
                }).start();
                // The spinner is hidden right away, before the request has answered.
                mSwipeContainer.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * True only while a next-page request is in flight. The scroll listener reads it so it never
     * starts a second one.
     */
    public boolean isLoadingData() {
        return mLoadingData;
    }

    /**
     * Returns the adapter position of the last row on screen, or -1 when the layout manager is not
     * a LinearLayoutManager.
     */
    private int getLastVisibleItemPosition() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            return layoutManager.findLastVisibleItemPosition();
        }
        return -1;
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                // A next page is asked for only when no page is loading, the last row is on
                // screen, and a next URL is known. For example, with 20 rows and position 19
                // visible, 19 + 1 equals 20. This local count shadows the field of the same name.
                if (!isLoadingData() && totalItemCount == getLastVisibleItemPosition() + 1 && nextPageUrl != null) {
                    try {
                        //load the next data
                        nextRequestMyChallenges(nextPageUrl);
                    } catch (Exception e) {
                        // An exception from starting the request is printed and swallowed, so
                        // scrolling carries on and a later scroll can try again.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /*
    send the initial request
     */
    public void prepareRequestMyChallenges() {
        IApi restClient = RestClient.getSimpleRestClient();
        // nextPageUrl is cleared before the request goes out, so the scroll listener cannot ask
        // for a page of the old list while the first page loads.
        nextPageUrl = null;
        SavedPreferences.getPrefLogin();
        String filterSelected = selectedSubjectFilterType;
        restClient.challenges(filterSelected, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);
                    // A null body leaves the list and the labels as they are.
                    if (json != null) {
                        DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);
                        // A page counts only when it has no error flag and at least one doubt. Its
                        // next URL is saved and its doubts are appended. An empty or failed page
                        // falls through to the else branch.
                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            //save the nextpage url
                            nextPageUrl = doubtResponse.getNextUrl();
                            mAdapter.addAll(doubtResponse.getDoubts());
                        } else {
                            // Error code 401 signs the user out of Firebase and FirebaseUI and
                            // clears the saved login. It then starts the login screen in a fresh
                            // task and finishes the host activity, so Back cannot return here.
                            if (doubtResponse.getError() == 401) {
                                //un authorize item Log Out from here
                                FirebaseAuth.getInstance().signOut();
                                AuthUI.getInstance().signOut(getActivity());
                                SavedPreferences.logout();
                                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                //just show no more questions
                                textViewNoMoreQuestions.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                } catch (JsonParseException e) {
                    // A body Gson cannot parse is printed and leaves the list unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                // The error flag is set and the spinner hidden. The list and nextPageUrl are left
                // as they were.
                hasError = true;
            }


        });
    }

    /*
    request the next page
     */
    public void nextRequestMyChallenges(String next_url) {
        IApi restClient = RestClient.getSimpleRestClient();
        SavedPreferences.getPrefLogin();
        // The flag is raised before the request goes out, so further scroll events cannot send the
        // same page twice.
        mLoadingData = true;
        // Only this page number and the current filter reach the server, not next_url itself. The
        // number is read from next_url under the "pageNo" key by AppUtilMethods.extractIntFromURL.
        final int pageNum = AppUtilMethods.extractIntFromURL(next_url, "pageNo");
        restClient.challengesMore(pageNum, selectedSubjectFilterType, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (json != null) {
                        final DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);
                        // Only a non-empty page without errors updates nextPageUrl and appends
                        // rows. Any other page changes neither.
                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null && doubtResponse.getDoubts().size() > 0) {
                            //save the nextpage url
                            nextPageUrl = doubtResponse.getNextUrl();
                            if (getActivity() != null) {
                                // Rows are added on the UI thread. If the fragment has no
                                // activity, the page is dropped.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        mAdapter.addAll(doubtResponse.getDoubts());
                                    }
                                });
                            }
                        }
                    }
                    // A toast with the page number appears after every successful answer, whether
                    // or not rows were added.
                    AppUtilUI.showToast(getActivity(), "Page: " + pageNum);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // Resetting the flag in finally means a parse failure still lets paging resume
                    // on the next scroll.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                System.err.println(error.getLocalizedMessage());
                // A failed request also clears the flag, so a later scroll retries the same page.
                mLoadingData = false;
            }


        });
    }

    /*
        handle the result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request code once the share tap that opened the picker has set
        // doubtSelectedNOW. The share link used is the one ShareController shortened last.
        if (doubtSelectedNOW == null) {
            return;
        }
        // The doubt gets the shortened link before the request code is checked, so this happens
        // for every result once a share has been tapped.
        doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
        IApi restClient = RestClient.getSimpleRestClient();
        //send the doubt challenge to the picked contacts
        if (requestCode == AppConstants.REQUEST_CODE_CONTACTS) {
            // The challenge is sent only for RESULT_OK with a SELECTED_CONTACTS extra. A cancel or
            // a missing extra sends nothing.
            if (resultCode == Activity.RESULT_OK) {
                //getting the selected friends
                //chalnegs is sent to these friends
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("SELECTED_CONTACTS")) {
                        doubtSelectedNOW.setChallengeFriends(data.getExtras().getString("SELECTED_CONTACTS"));
                        // Groups are optional. Without a SelectedGroup string, the doubt keeps
                        // whatever groups value it already had.
                        if (data.getExtras().getString("SelectedGroup") != null) {
                            doubtSelectedNOW.setChallengeGroups(data.getExtras().getString("SelectedGroup"));
                        }
                        // The doubt is sent with its friends, any groups and the share link
                        // already set on it.
                        restClient.challengeDoubt(doubtSelectedNOW, new ResponseCallback() {
                            @Override
                            public void success(Response response) {
                                Gson gson = new Gson();
                                String json = AppUtilMethods.convertToStringFromRetroResponse(response);
                                if (json != null) {
                                    final DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);
                                    // An answer with the error flag shows a toast. Otherwise the
                                    // chosen friends string updates the recent contacts. A null
                                    // body does nothing.
                                    if (doubtResponse.isHasErrors()) {
                                        AppUtilUI.showToast(getActivity(), "there is an error");
                                    } else {
                                        //update the recent contacts
                                        ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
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
        }
        // After a successful mobile check, the contacts picker opens. Its result comes back
        // through the REQUEST_CODE_CONTACTS branch above.
        if (requestCode == AppConstants.REQUEST_CODE_VERIFY_MOBILE) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), ContactsPickerActivity.class);
                intent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
                startActivityForResult(intent, AppConstants.REQUEST_CODE_CONTACTS);
            }
        }
    }


}
