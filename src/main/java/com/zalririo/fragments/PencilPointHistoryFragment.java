/*
 * Shows the user's pencil-point history in a RecyclerView and fetches it ten entries at a time.
 * Page 1 loads when the view is created. Each response appends its entries to the list the adapter
 * shares and stores the server's nextPage URL. When the list can scroll no further down, the page
 * named in that URL is requested. The loading flag keeps this to one request at a time, and a
 * missing or null nextPage ends the paging.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.FragmentPencilPointHistoryBinding;
import com.zalririo.adapter.PencilPointHistoryAdapter;
import com.zalririo.bean.zalririo.PencilPointHistory;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's pencil-point history, a page at a time: the next page loads when the list is
 * scrolled to its end.
 */
public class PencilPointHistoryFragment extends Fragment {

    /**
     * Page size sent with every request.
     */
    private static final int RECORDS = 10;
    /**
     * The adapter holds this same list instance, so appending to it and notifying the adapter is
     * how new rows appear.
     */
    private final List<PencilPointHistory> historyList = new ArrayList<>();
    private FragmentPencilPointHistoryBinding dataBinding;
    private PencilPointHistoryAdapter adapter;
    /**
     * URL of the following page; null before the first reply and after the last page, and either
     * way the scroll listener then requests nothing.
     */
    private String nextPage;
    /**
     * True from a request until either callback; onScrolled fires many times per gesture, and this
     * stops it from sending the same page twice.
     */
    private boolean loading;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pencil_point_history, container, false);
        adapter = new PencilPointHistoryAdapter(historyList, getContext());
        dataBinding.rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rvHistory.setAdapter(adapter);
        dataBinding.rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom edge is reached; the number
                // requested is what AppUtilMethods.extractIntFromURL returns for the key "pageNo".
                if (!recyclerView.canScrollVertically(1) && nextPage != null && !loading) {
                    loadPage(AppUtilMethods.extractIntFromURL(nextPage, "pageNo"));
                }
            }
        });
        loadPage(1);
        return dataBinding.getRoot();
    }

    private void loadPage(int pageNo) {
        loading = true;
        RestClient.getSimpleRestClient().getPencilPointHistory(pageNo, RECORDS, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // Cleared first, so even a reply that can't be used still lets a later scroll try
                // again.
                loading = false;
                JsonObject page = new Gson().fromJson(AppUtilMethods.convertToStringFromRetroResponse(response), JsonObject.class);
                // A reply without a pencilPointHistory key leaves both the list and nextPage
                // unchanged.
                if (page == null || !page.has("pencilPointHistory")) {
                    return;
                }
                List<PencilPointHistory> entries = new Gson().fromJson(page.get("pencilPointHistory"),
                        new TypeToken<List<PencilPointHistory>>() { }.getType());
                // An absent key and a JSON null both set nextPage to null and end the paging.
                nextPage = page.has("nextPage") && !page.get("nextPage").isJsonNull() ? page.get("nextPage").getAsString() : null;
                historyList.addAll(entries);
                adapter.notifyDataSetChanged();
                // The empty-history message appears only after a reply with no entries so far and
                // is hidden once any entry exists.
                dataBinding.tvNoHistory.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                // nextPage is left as it was, so reaching the bottom again retries the same page.
                loading = false;
            }
        });
    }
}
