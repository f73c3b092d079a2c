/*
 * Shows a friend's favourite doubts as a paged list with pull-to-refresh, and lets the user open,
 * like, vote on and share each doubt. The first page is requested for the user id in the fragment
 * arguments. Each JSON response is parsed into a DoubtResponse and its doubts are appended to the
 * adapter. Its next-page URL is kept so that the scroll listener can fetch the following page once
 * the last row is visible and no page request is pending. Sharing builds a short link and then
 * opens a contact picker, and onActivityResult sends the picked friends as a challenge on
 * doubtSelectedNOW.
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

public class FriendFavouriteChallengeFragment extends Fragment {

    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.view_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    @BindView(R.id.view_textview_label_blank)
    TextView textViewNoMoreQuestions;

    /**
     * Static, so every instance of this fragment shares one cursor; null means no further page is
     * known and scrolling requests nothing.
     */
    private static String nextPageUrl;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapterChallenges mAdapter;
    /**
     * Set when a next-page request starts and reset when its answer or failure arrives; while set,
     * scrolling requests no further page.
     */
    private boolean mLoadingData;
    private boolean hasError = false;
    public long userId;

    private int totalItemCount, lastVisibleItem, visibleThreshold = 10;
    /**
     * The last doubt passed to a share, like or vote action; the share-link callback and
     * onActivityResult read it later, after control has left the adapter callback.
     */
    public Doubt doubtSelectedNOW;
    /**
     * Holds the arguments bundle most recently read by getUserId().
     */
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_favourite_challenge, container, false);
        // Binding must come before any use of the annotated view fields, which stay null until
        // this call.
        ButterKnife.bind(this, root);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerAdapterChallenges(getActivity(), new RecyclerAdapterChallenges.OnItemClickListener() {
            @Override
            public void onItemClick(Doubt doubt) {
                // With a null doubt the bundle stays empty, but the chat screen is still started.
                Bundle bundle = new Bundle();
                if(doubt!=null) {
                    bundle.putString("DOUBT_ID",""+doubt.getDoubtId());
                    bundle.putString("DOUBT_THREAD_TYPE","DOUBT_THREAD_TYPE_MY_DOUBTS");
                    bundle.putString("CAMERA_CALLING_SCREEN","STUDENT_DOUBT_CHAT");
                }
                Intent intent = new Intent(getActivity(), SolutionChatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onShareChallenge(Doubt doubt) {
                doubtSelectedNOW = doubt;
                // Sharing goes ahead only for a saved login that has a mobile number; otherwise
                // the tap does nothing.
                if (SavedPreferences.getPrefLogin() != null && SavedPreferences.getPrefLogin().getMobile() != null) {

                    if (doubt != null) {

                        // The doubt id and the current user's id go into the link, which is
                        // shortened before the listener fires; the listener's link and share
                        // intent are not used here.
                        ShareController.get().createDoubtShareUri(String.valueOf(doubt.getDoubtId()), String.valueOf(SavedPreferences.getPrefLogin().getUserId()),
                                "1,2,3")
                                .shortenLink().onCompleteListener(new ShareController.OnLinkCreated() {
                            @Override
                            public void onShareLinkCreated(Uri linkUri, Intent shareIntent) {

                                Intent intent = new Intent(getActivity(), ContactsPickerActivity.class);
                                intent.putExtra("CONTACTS_CALLING_SCREEN", "SAHRE_DOUBT_SCREEN");
                                // QUESTION_IMAGEPATH carries a String URL when the doubt has
                                // images, and otherwise the int resource id of a placeholder
                                // drawable.
                                if(doubtSelectedNOW.getImageUrls()!=null){
                                    intent.putExtra("QUESTION_IMAGEPATH",doubtSelectedNOW.getImageUrls().getO());
                                }else  {
                                    intent.putExtra("QUESTION_IMAGEPATH", R.drawable.gm_question_image);
                                }
                                // The picked contacts come back in onActivityResult under
                                // REQUEST_CODE_CONTACTS.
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
            public void onLike(Doubt doubt) {
                doubtSelectedNOW = doubt;

                if (doubt != null) {


                    // The local flag flips as soon as the request thread starts, without waiting
                    // for the server; for example, hasLiked false sends a like request and sets it
                    // to true.
                    if (!doubt.isHasLiked()) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                ApiFunctions.prepareRequestToLikeDoubt(Long.toString(doubt.getDoubtId()));
                            }
                        });
                        thread.start();
                        doubt.setHasLiked(true);
                    } else {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                ApiFunctions.prepareRequestToUnLikeDoubt(Long.toString(doubt.getDoubtId()));
                            }
                        });
                        thread.start();
                        doubt.setHasLiked(false);
                    }
                } else {
                    AppUtilUI.showToast(getActivity(), "Nothing to like");
                }
            }

            @Override
            public void onVote(final Doubt doubt, final String vote) {
                doubtSelectedNOW = doubt; 
                // A vote is sent only for a non-null doubt with a non-zero id and a non-null vote
                // string.
                if (doubtSelectedNOW != null && vote != null && doubtSelectedNOW.getDoubtId() != 0) {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                          ApiFunctions.prepareDoubtVote(doubt.getDoubtId(),vote);
                        }
                    });
                    thread.start();

                }
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewScrollListener();
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list first, so the reloaded first page replaces the old rows instead
                // of being appended to them.
                mAdapter.clear();
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                prepareRequestMyFavourites();
                            }
                        });
                        thread.start();
                    }
                });
                thread.start();
                // The spinner is turned off right away, while the reload is still running on its
                // worker thread.
                mSwipeContainer.setRefreshing(false);
            }
        });
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested here, before onCreateView. Its response handler uses
        // progressBar, textViewNoMoreQuestions and mAdapter, which are assigned only in
        // onCreateView.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                        prepareRequestMyFavourites();
            }
        });
        thread.start();
    }

    public boolean isLoadingData() {
        return mLoadingData;
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) for any layout manager other than LinearLayoutManager.
     * With the linear manager, an empty list also yields -1.
     */
    private int getLastVisibleItemPosition() {

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();

                // Checked whenever the scroll state changes. With 20 items and a last visible
                // position of 19, 19 + 1 = 20, so the next page is requested. An empty list gives
                // -1 + 1 = 0, which also matches when nextPageUrl is set.
                if (!isLoadingData() && totalItemCount == getLastVisibleItemPosition() + 1) {
                    if (nextPageUrl != null) {
                        try {
                            nextRequestMyFavourites(nextPageUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private long getUserId() {
        // Reads USER_ID from the arguments on each call. If there are no arguments, or the key is
        // absent, it returns the previous userId, which starts at 0.
        if ((bundle = this.getArguments()) != null) {
            if (bundle.containsKey("USER_ID")) {
                userId = bundle.getLong("USER_ID");
            }
        }

        return userId;
    }

    public void prepareRequestMyFavourites() {
        final IApi iApi = RestClient.getSimpleRestClient();
        SavedPreferences.getPrefLogin();
        // Fetches page one. The next-page URL it stores is what later drives
        // nextRequestMyFavourites.
        iApi.friendsfavourites(getUserId(), new ResponseCallback() {

            @Override
            public void success(Response response) {
                try {
                    // Both indicators are hidden before parsing, so the empty-list label shows
                    // only if the else branch below turns it back on.
                    progressBar.setVisibility(View.GONE);
                    textViewNoMoreQuestions.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    String strJson;
                    strJson = AppUtilMethods.convertToStringFromRetroResponse(response);

                    if (strJson != null) {
                        DoubtResponse objDoubtResponse = gson.fromJson(strJson, DoubtResponse.class);

                        // Only a response with no errors and at least one doubt is appended; its
                        // next URL then replaces the shared cursor.
                        if (!objDoubtResponse.isHasErrors() && (objDoubtResponse.getDoubts() != null
                                && objDoubtResponse.getDoubts().size() > 0)) {
                            nextPageUrl = objDoubtResponse.getNextUrl();
                            mAdapter.addAll(objDoubtResponse.getDoubts());
                            mAdapter.notifyDataSetChanged();
                        } else if (objDoubtResponse.getError() == 401) {
                            FirebaseAuth.getInstance().signOut();
                            AuthUI.getInstance().signOut(getActivity());
                            SavedPreferences.logout();
                            if (getActivity() != null) {
                                Intent loginActivity = new Intent(getActivity(), LoginHomeActivity.class);
                                loginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(loginActivity);
                                getActivity().finish();
                            }
                            return;
                        } else {
                            // Reached for an empty or missing list that is not a 401. A response
                            // that has errors but still holds doubts changes nothing here.
                            if (objDoubtResponse.getDoubts() == null || objDoubtResponse.getDoubts().size() <= 0) {
                                textViewNoMoreQuestions.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JsonParseException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
                hasError = true;
                if (hasError) {
                }
            }
        });
    }

    public void nextRequestMyFavourites(String URL) {
        final int pageNo;
        final IApi iApi = RestClient.getSimpleRestClient();
        // Set before the call is made, so further scroll events skip paging until success or
        // failure resets it.
        mLoadingData = true;
        // The page number is taken from the pageNo query parameter of the stored next URL and
        // passed as a separate argument.
        pageNo = AppUtilMethods.extractIntFromURL(URL, "pageNo");
        SavedPreferences.getPrefLogin();

        iApi.friendsfavouritesMore(getUserId(), pageNo, new ResponseCallback() {
            @Override
            public void success(Response response) {
                Gson gson;
                String strJson;
                DoubtResponse objDoubtResponse;
                try {
                    gson = new Gson();
                    strJson = AppUtilMethods.convertToStringFromRetroResponse(response);

                    if (strJson != null) {
                        objDoubtResponse = gson.fromJson(strJson, DoubtResponse.class);
                        if (!objDoubtResponse.isHasErrors() && (objDoubtResponse.getDoubts() != null
                                && objDoubtResponse.getDoubts().size() > 0)) {
                            nextPageUrl = objDoubtResponse.getNextUrl();
                            if (getActivity() != null) {
                                // The new doubts are appended on the UI thread, and only while the
                                // fragment is attached to an activity.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.addAll(objDoubtResponse.getDoubts());
                                    }
                                });
                            }
                        }
                    }
                    // Shown after every parsed or null body, including pages that added no rows.
                    AppUtilUI.showToast(getActivity(), "Page: " + pageNo);
                } catch (JsonParseException ex) {
                    ex.printStackTrace();
                } finally {
                    // Resetting in finally re-enables paging even when parsing throws.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request code: the selected doubt takes whatever short link
        // ShareController last produced.
        if (doubtSelectedNOW != null) {
            doubtSelectedNOW.setShareLink(ShareController.get().getShortenLink());
        }

        final IApi iApi = RestClient.getSimpleRestClient();

        if (requestCode == AppConstants.REQUEST_CODE_CONTACTS) {

            // A cancelled contact picker sends nothing.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The challenge is sent only when the picker returned a SELECTED_CONTACTS extra and a
            // doubt is selected; the groups are set only when SelectedGroup is present.
            if (doubtSelectedNOW != null && data != null && data.getExtras() != null && data.getExtras().containsKey("SELECTED_CONTACTS")) {
                if(data.getExtras().getString("SelectedGroup")!=null){
                    doubtSelectedNOW.setChallengeGroups(data.getExtras().getString("SelectedGroup"));
                }
                doubtSelectedNOW.setChallengeFriends(data.getExtras().getString("SELECTED_CONTACTS"));
                iApi.challengeDoubt(doubtSelectedNOW,
                        new ResponseCallback() {
                            @Override
                            public void success(Response response) {
                                Gson gson = new Gson();
                                String strJson = AppUtilMethods.convertToStringFromRetroResponse(response);
                                if (strJson != null) {
                                    DoubtResponse objProfileResponse = gson.fromJson(strJson, DoubtResponse.class);
                                    // On success the chosen friends are recorded as recent
                                    // contacts; an error response shows a toast instead.
                                    if (!objProfileResponse.isHasErrors()) {
                                        ContactHelper.updateRecent(doubtSelectedNOW.getChallengeFriends());
                                        return;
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
        } else if (requestCode == AppConstants.REQUEST_CODE_VERIFY_MOBILE) {

            // After a successful mobile verification the contact picker opens, and its result
            // comes back through the REQUEST_CODE_CONTACTS branch above.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), ContactsPickerActivity.class);
                intent.putExtra("QUESTION_IMAGEPATH", doubtSelectedNOW.getImageUrls().getO());
                startActivityForResult(intent, AppConstants.REQUEST_CODE_CONTACTS);

            }
        }
    }

}
