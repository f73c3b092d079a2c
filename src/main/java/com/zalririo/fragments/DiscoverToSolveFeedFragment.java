/*
 * A fragment that shows a paged feed of doubts from the REST client, filtered by a row of subject
 * chips and by a time filter picked in a bottom sheet. prepareRequestMyHomeFeed loads the first
 * page and resets the static nextPageUrl cursor. The scroll listener then calls
 * nextRequestMyHomeFeed to append later pages, and the mLoadingData flag keeps only one page
 * request in flight at a time. Adapter callbacks open the chat screen, build a share link and then
 * open the contacts picker, or send likes and votes on background threads; onActivityResult
 * finishes the chat and share flows using doubtSelectedNOW. A local broadcast opens the time
 * filter dialog; its receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package com.zalririo.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.CameraOrUploadActivity;
import com.zalririo.activities.ContactsPickerActivity;
import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.SolutionChatActivity;
import com.zalririo.activities.databinding.BottomDialogForTimeFilterBinding;
import com.zalririo.adapter.FilterTypeListAdapter;
import com.zalririo.adapter.RecyclerAdapterChallenges;
import com.zalririo.bean.zalririo.Doubt;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.SubjectFilterType;
import com.zalririo.helper.ApiFunctions;
import com.zalririo.helper.ContactHelper;
import com.zalririo.helper.GroupListManager;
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

public class DiscoverToSolveFeedFragment extends Fragment {
    /**
     * Request code for the chat screen; onActivityResult tests it first, so only a chat result can
     * take the image override branch.
     */
    private static final int REQUEST_CODE_SOLUTION_CHAT = 3001;
    @BindView(R.id.rvFeedTypeFilter)
    RecyclerView mFilterSubjectRecyclerView;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_progressbar)
    ProgressBar progressBar;
    /**
     * Doubt last touched through share, like or vote. The share link callback, the like and vote
     * threads, and onActivityResult all read this field when they run rather than keeping their
     * own copy, so a later tap changes the doubt they use.
     */
    public Doubt doubtSelectedNOW;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.cardAsk)
    CardView cardAsk;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapterChallenges mAdapter;
    private FilterTypeListAdapter mFilterTypeAdapter;
    private int lastVisibleItem;
    private List<SubjectFilterType> filterTopicList = new ArrayList<>();
    /**
     * Query value of the chosen subject chip. It starts as "all" to match the All entry built in
     * onCreateView, and it is sent with both first-page and next-page requests.
     */
    private String selectedSubjectFilterType = "all";
    /**
     * One of "hot", "all", "rand" or "new". It starts as "hot", which setSelection has no case
     * for, so no dialog row carries a check until the user picks an option.
     */
    private String selectedTimeFilter = "hot";
    /**
     * Cursor for the next page; null means the scroll listener will not ask for more. Because the
     * field is static, every instance of this fragment in the process shares the one value.
     */
    private static String nextPageUrl;
    @BindView(R.id.cardPractice)
    CardView cardPractice;
    @BindView(R.id.view_textview_label_blank)
    TextView textViewNoMoreQuestions;
    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;

    private int totalItemCount;
    /**
     * True from the moment nextRequestMyHomeFeed sends its request until that request's success or
     * failure callback runs.
     */
    private boolean mLoadingData;
    private BroadcastReceiver menuIconReceiver;
    private boolean hasError = false;
    private int visibleThreshold = 10;

    public DiscoverToSolveFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the list and its click callbacks, the subject chips, pull-to-refresh and the menu
     * broadcast receiver. The first feed request is not sent here; onCreate sends it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_to_solve_feed, container, false);
        // ButterKnife.bind must run before any @BindView field is touched, since every view used
        // below comes from it.
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerAdapterChallenges(getActivity(), new RecyclerAdapterChallenges.OnItemClickListener() {
            @Override
            public void onItemClick(Doubt doubt) {
                // When doubt is null the bundle stays empty, so the chat screen still opens but
                // gets no DOUBT_ID.
                Bundle intentExtras = new Bundle();
                if (doubt != null) {
                    intentExtras.putString("DOUBT_ID", "" + doubt.getDoubtId());
                    intentExtras.putString("DOUBT_THREAD_TYPE", "DOUBT_THREAD_TYPE_MY_DOUBTS");
                    intentExtras.putString("CAMERA_CALLING_SCREEN", "STUDENT_DOUBT_CHAT");
                }
                Intent startSolutionChatIntent = new Intent(getActivity(), SolutionChatActivity.class);
                startSolutionChatIntent.putExtras(intentExtras);
                // Starting for a result under REQUEST_CODE_SOLUTION_CHAT lets onActivityResult
                // receive the rotated image path back from the chat screen.
                startActivityForResult(startSolutionChatIntent, REQUEST_CODE_SOLUTION_CHAT);
            }

            @Override
            public void onShareChallenge(Doubt doubt) {
                doubtSelectedNOW = doubt;
                // Sharing needs a stored login that has a mobile number. Without one the method
                // returns silently, but only after doubtSelectedNOW has already been replaced.
                if (SavedPreferences.getPrefLogin() == null || SavedPreferences.getPrefLogin().getMobile() == null)
                    return;
                if (doubt != null) {
                    // The share URI is built from the doubt id, the user id and the literal
                    // "1,2,3", then shortened. Only when that succeeds does the contacts picker
                    // open. onActivityResult later reads the shortened link from
                    // ShareController.get().getShortenLink().
                    ShareController.get().
                            createDoubtShareUri(String.valueOf(doubt.getDoubtId()), String.valueOf(SavedPreferences.getPrefLogin().getUserId()), "1,2,3")
                            .shortenLink()
                            .onCompleteListener(new ShareController.OnLinkCreated() {
                                @Override
                                public void onShareLinkCreated(Uri shareUri, Intent sendIntent) {
                                    Intent showContactScreenIntent = new Intent(getActivity(), ContactsPickerActivity.class);
                                    showContactScreenIntent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");

                                    // When image URLs exist, the extra holds the String from
                                    // getO(); otherwise it holds the int id of a drawable under
                                    // the same key. The receiving screen can therefore get either
                                    // type.
                                    if (doubtSelectedNOW.getImageUrls() != null) {
                                        showContactScreenIntent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
                                    } else
                                        showContactScreenIntent.putExtra("QUESTION_IMAGEPATH", R.drawable.gm_question_image);
                                    // The picker's answer arrives under REQUEST_CODE_CONTACTS, and
                                    // that case in onActivityResult posts the challenge.
                                    startActivityForResult(showContactScreenIntent, AppConstants.REQUEST_CODE_CONTACTS);
                                }

                                @Override
                                public void onShareLinkFailure() {
                                    AppUtilUI.showToast(getActivity(), "Unable To Share");
                                }
                            });
                } else AppUtilUI.showToast(getActivity(), "Nothing to share");
            }

            @Override
            public void onLike(Doubt doubt) {
                doubtSelectedNOW = doubt;
                if (doubt != null) {

                    // Acts as a toggle. The request runs on a new thread while the local hasLiked
                    // flag flips at once, without waiting for the server, so the flag shows the
                    // intended state even if the request later fails.
                    if (!doubt.isHasLiked()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The id is read from doubtSelectedNOW when the thread runs, not
                                // from the tapped doubt.
                                ApiFunctions.prepareRequestToLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                            }
                        }).start();
                        doubt.setHasLiked(true);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(doubtSelectedNOW.getDoubtId()));
                            }
                        }).start();
                        doubt.setHasLiked(false);
                    }


                } else AppUtilUI.showToast(getActivity(), "Nothing to like");
            }

            @Override
            public void onVote(Doubt doubt, String vote) {
                doubtSelectedNOW = doubt;
                if (doubtSelectedNOW != null) {
                    // A vote goes out only when vote is non-null and the doubt id is not 0.
                    // Nothing local changes, unlike in onLike.
                    if (vote != null && doubtSelectedNOW.getDoubtId() != 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // vote is the captured parameter, but the doubt id comes from the
                                // shared field at run time.
                                ApiFunctions.prepareDoubtVote(doubtSelectedNOW.getDoubtId(), vote);
                            }
                        }).start();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Emptying the adapter here stops rows from an earlier view from showing before the first
        // page arrives.
        mAdapter.clear();
        setRecyclerViewScrollListener();

        Log.d("SET_FILTER_ADAPTER", selectedSubjectFilterType);

        // The list is a field that lives as long as the fragment instance, and onCreateView runs
        // again each time the view is rebuilt. Without this clear, the five entries would be added
        // once more on every rebuild.
        filterTopicList.clear();
        // The last argument is what the chip click handler reads back through getQueryData and
        // sends as the subject filter. All is the only entry built with true, and its "all"
        // matches the field's default.
        SubjectFilterType allFeedTypeFilter = new SubjectFilterType(1, "All", true, "all");
        filterTopicList.add(allFeedTypeFilter);
        SubjectFilterType sf1 = new SubjectFilterType(2, "Math", false, "maths");
        filterTopicList.add(sf1);
        SubjectFilterType sf2 = new SubjectFilterType(3, "Physics", false, "physics");
        filterTopicList.add(sf2);
        SubjectFilterType sf3 = new SubjectFilterType(4, "Chemistry", false, "chemistry");
        filterTopicList.add(sf3);
        SubjectFilterType sf4 = new SubjectFilterType(5, "Bio", false, "bio");
        filterTopicList.add(sf4);

        // Must run after the list is filled, because the chip adapter is built around
        // filterTopicList itself.
        setFilterAdapter();
        Log.d("SET_FILTER_ADAPTER", selectedSubjectFilterType + " >>" + filterTopicList.size() + " " + mFilterSubjectRecyclerView.getVisibility());

        // Initialize swipe layout for pull to refresh
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                // The request is asynchronous, so setRefreshing(false) runs as soon as the call is
                // queued. The swipe spinner stops before data arrives, and the progress bar shown
                // by prepareRequestMyHomeFeed covers the wait.
                prepareRequestMyHomeFeed();
                mSwipeContainer.setRefreshing(false);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        // Only this action opens the filter dialog; the broadcast is sent from outside this
        // fragment.
        intentFilter.addAction("ONCLICK_MENU_ICON_CLICK");
        menuIconReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent == null || intent.getAction() == null)
                    return;
                if (intent.getAction().equalsIgnoreCase("ONCLICK_MENU_ICON_CLICK")) {
                    openDialogForFilter();
                }
            }
        };
        // A new receiver is registered each time the view is created, and onDestroyView
        // unregisters that same object, so registrations pair up with view lifetimes.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(menuIconReceiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver registered with this view goes with it.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(menuIconReceiver);
    }


    /**
     * Tapping a chip empties the feed, collapses the app bar with animation, stores that chip's
     * query value and reloads page one; the time filter is left unchanged. The position indexes
     * filterTopicList directly, so the adapter's order must match the list order.
     */
    private void setFilterAdapter() {
        mFilterTypeAdapter = new FilterTypeListAdapter(filterTopicList, getActivity(), new ItemOnClickListener() {
            @Override
            public void onItemClicked(int position, View v, int isItemViewClick) {
                mAdapter.clear();
                appBarLayout.setExpanded(false, true);
                selectedSubjectFilterType = filterTopicList.get(position).getQueryData();
                prepareRequestMyHomeFeed();
            }
        });
        mFilterSubjectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mFilterSubjectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFilterSubjectRecyclerView.setAdapter(mFilterTypeAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the main thread, so this request is sent before onCreateView has bound
        // any views. That is why prepareRequestMyHomeFeed null-checks progressBar before showing
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareRequestMyHomeFeed();
            }
        });
        // Both listener methods below are empty, so this fragment does nothing with the fetched
        // groups or the error.
        fetchGroupListInBackground();
    }

    public boolean isLoadingData() {
        return mLoadingData;
    }

    private void fetchGroupListInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupListManager.getInstance().
                        fetchGroupList(new GroupListManager.OnGroupListFetchedListener() {
                            @Override
                            public void onGroupListFetched(ArrayList<GroupItemModel> groupList) {
                            }

                            @Override
                            public void onError(String errorMessage) {
                            }
                        });
            }
        }).start();
    }

    /**
     * Returns -1 when the layout manager is not a LinearLayoutManager. findLastVisibleItemPosition
     * can also return -1 when nothing is visible.
     */
    private int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int position = -1;
        if (lm instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
        }
        return position;
    }


    private void setRecyclerViewScrollListener() {
        // The check runs on scroll state changes, such as a fling settling, not on every scrolled
        // pixel.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int itemCount = mRecyclerView.getLayoutManager().getItemCount();
                int totalVisibleCount = getLastVisibleItemPosition();
                // True only when the last visible row is the final item. With 20 items and last
                // visible position 19, 20 == 19 + 1 is true; with position 18 it is false. An
                // empty list with position -1 also gives 0 == 0, which is true.
                boolean threshHoldBeyound = itemCount == (totalVisibleCount + 1);
                // mLoadingData keeps one page request in flight at a time. nextRequestMyHomeFeed
                // sets it, and its answer or failure clears it.
                if (isLoadingData() || !threshHoldBeyound) return;
                // A null cursor stops paging: either a first-page load cleared it, or the server
                // sent no next URL.
                if (nextPageUrl != null) try {
                    nextRequestMyHomeFeed(nextPageUrl);
                    // This runs right after the request is queued, before the page arrives; the
                    // new rows reach the adapter through addAll in the success callback.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads page one using the current time and subject filters. Clearing the cursor first means a
     * scroll that settles during this load cannot ask for a page from the previous filter set.
     */
    public void prepareRequestMyHomeFeed() {
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        nextPageUrl = null;
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        SavedPreferences.getPrefLogin();
        simpleRestClient.discoverQuestions("S", selectedTimeFilter, selectedSubjectFilterType, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);

                    if (json != null) {
                        DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);
                        // The page is used only when there is no error flag and at least one
                        // doubt, and it replaces whatever the adapter holds.
                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null
                                && doubtResponse.getDoubts().size() > 0) {

                            // The cursor, cleared when this first page was asked for, is set only
                            // when the page has items.
                            nextPageUrl = doubtResponse.getNextUrl();
                            textViewNoMoreQuestions.setVisibility(View.GONE);
                            mAdapter.clear();
                            mAdapter.addAll(doubtResponse.getDoubts());

                        } else if (doubtResponse.getError() == 401) {
                            FirebaseAuth.getInstance().signOut();
                            AuthUI.getInstance().signOut(getActivity());
                            SavedPreferences.logout();

                            if (getActivity() != null) {
                                Intent loginActivity = new Intent(getActivity(), LoginHomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return
                                // to this feed after logout.
                                loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(loginActivity);
                                getActivity().finish();
                            }

                        } else {
                            // Covers an error other than 401 and an empty doubt list. A null body
                            // reaches none of these branches, and the progress bar was already
                            // hidden at the top of the callback.
                            textViewNoMoreQuestions.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                // The cursor is left as it was when this request started, which is null, so paging
                // stays off until a later load succeeds with items.
                progressBar.setVisibility(View.GONE);
                hasError = true;
            }

        });
    }

    /**
     * Takes the page number from the cursor's pageNo parameter; a cursor with pageNo 3 asks for
     * page 3. The time and subject filters sent are the current fields, not anything else in the
     * URL.
     */
    public void nextRequestMyHomeFeed(String s) {
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        // Set before sending, so the scroll listener skips further triggers until a callback
        // clears it.
        mLoadingData = true;
        int pageNum = AppUtilMethods.extractIntFromURL(s, "pageNo");
        SavedPreferences.getPrefLogin();
        simpleRestClient.discoverMoreQuestions("S", selectedTimeFilter, selectedSubjectFilterType, pageNum, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String json = AppUtilMethods.convertToStringFromRetroResponse(response);

                    if (json != null) {
                        DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);

                        if (!doubtResponse.isHasErrors() && doubtResponse.getDoubts() != null) {
                            // An empty page leaves nextPageUrl unchanged, so the next trigger at
                            // the bottom sends the same cursor again.
                            if (doubtResponse.getDoubts().size() > 0) {
                                nextPageUrl = doubtResponse.getNextUrl();
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAdapter.addAll(doubtResponse.getDoubts());
                                        }
                                    });
                            }
                        }
                    }
                    // Shown after every successful response, including error bodies and empty
                    // pages.
                    AppUtilUI.showToast(getActivity(), "Page: " + pageNum);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // Clearing the flag in finally releases paging even when parsing throws;
                    // failure below clears it too.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                mLoadingData = false;
            }

        });

    }

    /**
     * Each of the three options stores its value, moves the check mark, closes the sheet, empties
     * the feed, collapses the app bar and reloads page one. The subject filter is kept. Cancel
     * only closes the sheet.
     */
    private void openDialogForFilter() {
        if (getActivity() != null) {
            final BottomSheetDialog mCalendarDialog = new BottomSheetDialog(getActivity());
            final BottomDialogForTimeFilterBinding repeatSelectionBinding = (BottomDialogForTimeFilterBinding)
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.bottom_dialog_for_time_filter, null, false);
            mCalendarDialog.setContentView(repeatSelectionBinding.getRoot());
            mCalendarDialog.show();
            // Called once after inflation, so the sheet opens showing the current choice checked.
            setSelection(repeatSelectionBinding);
            repeatSelectionBinding.tvTextCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendarDialog.dismiss();
                }
            });

            repeatSelectionBinding.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTimeFilter = "all";
                    setSelection(repeatSelectionBinding);
                    mCalendarDialog.dismiss();
                    mAdapter.clear();
                    appBarLayout.setExpanded(false, true);
                    prepareRequestMyHomeFeed();
                }
            });

            repeatSelectionBinding.tvTextFeelLucky.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTimeFilter = "rand";
                    setSelection(repeatSelectionBinding);
                    mCalendarDialog.dismiss();
                    mAdapter.clear();
                    appBarLayout.setExpanded(false, true);
                    prepareRequestMyHomeFeed();
                }
            });

            repeatSelectionBinding.tvTextNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTimeFilter = "new";
                    setSelection(repeatSelectionBinding);
                    mCalendarDialog.dismiss();
                    mAdapter.clear();
                    appBarLayout.setExpanded(false, true);
                    prepareRequestMyHomeFeed();
                }
            });
        }
    }

    /**
     * Puts the check drawable at the start of the row that matches selectedTimeFilter and clears
     * it from the other two. "hot" matches no case, so the rows stay as inflated.
     */
    private void setSelection(BottomDialogForTimeFilterBinding repeatSelectionBinding) {
        switch (selectedTimeFilter) {
            case "all": {
                // In these calls, 0 means no drawable for that side.
                repeatSelectionBinding.tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                repeatSelectionBinding.tvTextNew.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                repeatSelectionBinding.tvTextFeelLucky.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            }
            case "new": {
                repeatSelectionBinding.tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                repeatSelectionBinding.tvTextNew.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                repeatSelectionBinding.tvTextFeelLucky.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            }
            case "rand": {
                repeatSelectionBinding.tvAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                repeatSelectionBinding.tvTextNew.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                repeatSelectionBinding.tvTextFeelLucky.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                break;
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IApi simpleRestClient = RestClient.getSimpleRestClient();
        // Only an OK chat result that carries data reaches this branch. Any other result,
        // including a cancelled chat, goes to the share handling below.
        if (requestCode == REQUEST_CODE_SOLUTION_CHAT && resultCode == Activity.RESULT_OK && data != null) {
            String rotatedImagePath = data.getStringExtra("rotated_file_path");
            String targetImageUrl = data.getStringExtra("target_image_url");
            // Both extras must be present; the adapter is then told to use the local rotated file
            // for that image URL.
            if (null != rotatedImagePath && null != targetImageUrl && mAdapter != null) {
                mAdapter.addLocalOverride(targetImageUrl, rotatedImagePath);
            }
        } else {
            // The share steps need a selected doubt, which is given the most recent shortened link
            // before the contacts result is read.
            if (doubtSelectedNOW != null) {
                doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
                switch (requestCode) {
                    case AppConstants.REQUEST_CODE_CONTACTS:
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null && data.getExtras() != null) {
                                // When SELECTED_CONTACTS is missing, the method returns without
                                // posting; the group string is optional.
                                if (data.getExtras().containsKey("SELECTED_CONTACTS")) {
                                    doubtSelectedNOW.setChallengeFriends(data.getExtras().getString("SELECTED_CONTACTS"));
                                    if (data.getExtras().getString("SelectedGroup") != null)
                                        doubtSelectedNOW.setChallengeGroups(data.getExtras().getString("SelectedGroup"));
                                } else return;

                                // Posts the doubt along with the chosen friends and groups. On a
                                // reply without errors, the recent contacts are updated from the
                                // friends string.
                                simpleRestClient.challengeDoubt(doubtSelectedNOW, new ResponseCallback() {
                                    @Override
                                    public void success(Response response) {
                                        Gson gson = new Gson();
                                        String json = AppUtilMethods.convertToStringFromRetroResponse(response);

                                        if (json != null) {
                                            DoubtResponse doubtResponse = gson.fromJson(json, DoubtResponse.class);
                                            if (!doubtResponse.isHasErrors()) {
                                                ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
                                                return;
                                            } else {
                                                AppUtilUI.showToast(getActivity(), "there is an error");
                                                return;
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        System.err.println(error.getLocalizedMessage());
                                    }

                                });
                                break;

                            }
                            break;
                        }
                    // A contacts result that is not OK falls through into this case, where the
                    // same resultCode test fails, so nothing happens. An OK mobile verification
                    // opens the contacts picker under REQUEST_CODE_CONTACTS.
                    case AppConstants.REQUEST_CODE_VERIFY_MOBILE:
                        if (resultCode == Activity.RESULT_OK)
                            startActivityForResult(new Intent(getActivity(), ContactsPickerActivity.class), AppConstants.REQUEST_CODE_CONTACTS);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.cardAsk)
    public void redirectAskCard() {
        // Opens the camera screen in camera mode, with the calling screen set to
        // STUDENT_GET_STARTED.
        Intent intent = new Intent(getActivity(), CameraOrUploadActivity.class);
        intent.putExtra("CAMERA_CALLING_SCREEN", "STUDENT_GET_STARTED");
        intent.putExtra("IMAGE_UPLOAD_OR_CAMERA", "CAMERA");
        startActivity(intent);
    }

    @OnClick(R.id.cardPractice)
    public void onClickCardPractice() {
        try {
            // Only a NullPointerException is caught, such as when getActivity() returns null
            // because the fragment is detached.
            View view = getView();
            ((HomeDiscoverToSolveActivity) getActivity()).openNanoTest(view);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
