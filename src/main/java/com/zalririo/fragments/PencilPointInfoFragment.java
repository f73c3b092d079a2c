/*
 * Inflates one page and shows the string argument "info" in its text view. Without an arguments
 * bundle the text is set to null. Nothing else is bound and no state is kept.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalririo.activities.R;

/**
 * One info page: the text of its "info" argument.
 */
public class PencilPointInfoFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pencil_point_info, container, false);
        ((TextView) view.findViewById(R.id.tvInfo)).setText(getArguments() != null ? getArguments().getString("info") : null);
        return view;
    }
}
