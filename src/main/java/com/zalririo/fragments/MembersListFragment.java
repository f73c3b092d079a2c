/*
 * Shows a paged, pull-to-refresh list of groups for the user id given to getInstance, with row
 * actions to open, edit, follow or unfollow a group. onActivityCreated reads the id from the
 * arguments, starts the first load and attaches a scroll listener that asks for further pages.
 * Every load goes through getGroupList, which requests 20 items, replaces or extends groupList,
 * keeps the server's next-page URL, and calls setAdapter to redraw. groupList is shared by
 * reference with the adapter, and each create, edit, follow or unfollow reloads from page 1.
 */
package com.zalririo.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.CreateGroupActivity;
import com.zalririo.activities.GroupProfileActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.FragmentGroupListBinding;
import com.zalririo.adapter.GroupListAdapter;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.listener.ItemOnClickListener;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MembersListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemOnClickListener {

    private int pageNumber = 1;

    /**
     * The adapter keeps this same list object, so it is only ever cleared and filled in place; a
     * new list would not reach the adapter.
     */
    private List<GroupItemModel> groupList=new ArrayList<>();

    private GroupListAdapter mAdapter;

    private Context context;

    /**
     * Server-supplied next-page URL; null means no more pages to request on scroll.
     */
    private String nextPageUrl;

    /**
     * True while a load is in flight, reset by both callbacks; only the scroll-triggered load
     * consults it, so scrolling cannot stack next-page requests.
     */
    private boolean isCalling;

    private FragmentGroupListBinding dataBinding;

    private static final String USER_ID = "USER_ID";

    private long userId;

    /**
     * Stores the user id in the arguments bundle, which is restored with the fragment after
     * re-creation.
     */
    public static MembersListFragment getInstance(long userId) {
        Bundle bundle=new Bundle();
        bundle.putLong(USER_ID,userId);
        MembersListFragment fragment = new MembersListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_list, container, false);

        return dataBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used later by setAdapter for the adapter and its layout manager.
        this.context=context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        dataBinding.swipe.setOnRefreshListener(this);
        // Assumes creation through getInstance; the binding above was set by onCreateView, which
        // runs before this callback.
        userId = getArguments().getLong(USER_ID);
        getGroupList(true);

        SolverUser mUser=SavedPreferences.getPrefLogin();
        // Only the logged-in user's own list offers the add button.
        if(userId==mUser.getUserId()){
            dataBinding.floatAdd.setVisibility(View.VISIBLE);
        }else {
            dataBinding.floatAdd.setVisibility(View.GONE);
        }
        dataBinding.rvGroupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: 40 rows with row 39 last visible gives 39 + 1 == 40, so the next page
                // is requested when nextPageUrl is non-null and no request is running.
                int totalItemCount = dataBinding.rvGroupList.getLayoutManager().getItemCount();
                if (!isCalling && totalItemCount == getLastVisibleItemPosition() + 1 && nextPageUrl != null) {
                    try {
                        getGroupList(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        dataBinding.floatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CreateGroupActivity.class), AppConstants.REQUEST_CODE_CREATE_GROUP);
            }
        });

    }

    /**
     * Any non-linear layout manager yields -1, so the paging condition can then hold only for an
     * empty list.
     */
    private int getLastVisibleItemPosition() {
        if (dataBinding.rvGroupList.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) dataBinding.rvGroupList.getLayoutManager()).findLastVisibleItemPosition();
        }
        return -1;
    }

    // Loads a page of groups from the server; true reloads from the first page
    private void getGroupList(final boolean isFromNextPage) {
        isCalling=true;
        IApi iApi= RestClient.getSimpleRestClient();
        int pageNo=1;
        // Next-page loads read the page number from the pageNo parameter of nextPageUrl; reloads
        // stay on page 1.
        if(!isFromNextPage){
            pageNo= AppUtilMethods.extractIntFromURL(nextPageUrl,"pageNo");
        }
        iApi.getGroupList(String.valueOf(userId), pageNo, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // Runs before parsing, so a null or bad body still stops the spinner and releases
                // the paging guard.
                isCalling=false;
                dataBinding.swipe.setRefreshing(false);
                try {
                    String responseString= AppUtilMethods.convertToStringFromRetroResponse(response);
                    if(responseString!=null){
                        Gson gson=new Gson();
                        GroupListResponse groupListResponse=gson.fromJson(responseString,GroupListResponse.class);
                        // Old rows stay on screen until the reload's reply arrives and are cleared
                        // only then; next-page loads keep them and append.
                        if(isFromNextPage){
                            groupList.clear();
                        }

                        if(groupListResponse!=null && groupListResponse.getGroupProfiles()!=null){
                            groupList.addAll(groupListResponse.getGroupProfiles());
                        }
                        // When parsing gives null, nextPageUrl becomes null as well and scroll
                        // paging stops.
                        nextPageUrl=groupListResponse!=null ? groupListResponse.getNextPage() : null;
                        setAdapter();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isCalling=false;
                dataBinding.swipe.setRefreshing(false);
            }
        });
    }


    /**
     * An empty list swaps the list for the no-result text; otherwise the first non-empty result
     * creates the adapter, layout manager and animator, and later results just notify the existing
     * adapter of the changed groupList.
     */
    private void setAdapter(){
        if(groupList.size()==0){
            dataBinding.tvNoResult.setVisibility(View.VISIBLE);
            dataBinding.rvGroupList.setVisibility(View.GONE);
        }else {
            dataBinding.tvNoResult.setVisibility(View.GONE);
            dataBinding.rvGroupList.setVisibility(View.VISIBLE);
            if(mAdapter==null){
                mAdapter=new GroupListAdapter(groupList,context, this);
                dataBinding.rvGroupList.setLayoutManager(new LinearLayoutManager(context));
                dataBinding.rvGroupList.setItemAnimator(new DefaultItemAnimator());
                dataBinding.rvGroupList.setAdapter(mAdapter);
            }else{
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openGroupDetailsPage(int position) {
        Intent intent = new Intent(getActivity(), GroupProfileActivity.class);
        // position is used as an index into groupList, so it must agree with the adapter's current
        // rows.
        intent.putExtra("GROUP_ID", groupList.get(position).getGroupId());
        startActivity(intent);
    }
    @Override
    public void onRefresh() {
        getGroupList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Creating from the add button and editing a row use the same request code; a result code
        // of 200 from either reloads from page 1.
        if (requestCode == AppConstants.REQUEST_CODE_CREATE_GROUP && resultCode == 200) {
            getGroupList(true);
        }
    }

    @Override
    public void onItemClicked(int position, View view, int value) {
        if(value==1){
            openGroupDetailsPage(position);
        }else if(value==2){
            Intent intent=new Intent(getActivity(),CreateGroupActivity.class);
            intent.putExtra("GROUP_DETAILS", (Parcelable) groupList.get(position));
            intent.putExtra("CALL_FROM_KEY",2);
            startActivityForResult(intent,AppConstants.REQUEST_CODE_CREATE_GROUP);
        } else if(value==3){
            alertForUnfollow(groupList.get(position).getGroupId());
        } else if(value==4){
            followUnfollowGroup(groupList.get(position).getGroupId(),true);
        }

    }


    /**
     * Confirming sends isFollow false for the group; NO just closes the dialog.
     */
    void alertForUnfollow(int groupId) {

        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure want to unfollow this group?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        followUnfollowGroup(groupId,false);
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

    }

    /**
     * Sends groupId and isFollow in a parameter map; a successful reply reloads from page 1 to
     * show the server's follow state, and a failed one is only printed.
     */
    private void followUnfollowGroup(int groupId, boolean isFollow) {
        IApi iApi=RestClient.getSimpleRestClient();
        HashMap<String ,Object> params=new HashMap<>();
        params.put("groupId",groupId);
        params.put("isFollow",isFollow);
        iApi.followGroup(params, new ResponseCallback() {
            @Override
            public void success(Response response) {
                getGroupList(true);
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
            }
        });
    }
}
