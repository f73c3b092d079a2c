/*
 * Callback for a clicked item, giving its index, view and doubtID.
 */
package com.zalririo.listener;

import android.view.View;

public interface ItemOnClickListener {
    public void onItemClicked(int itemClicked,View view,int doubtID);
}
