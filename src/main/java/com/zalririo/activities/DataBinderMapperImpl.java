/*
 * Maps Android layout resource ids and view tags to binding objects for seventeen layouts.
 * getDataBinder turns a layout id into a small internal number through a static SparseIntArray,
 * checks that the root view's tag names the same layout, and builds the matching binding class.
 * getLayoutId goes the other way, from a tag string to a layout resource id, through a separate
 * HashMap, and convertBrIdToString resolves variable ids from a one-entry table. All three tables
 * are static, filled once in static initializers and only read afterwards, so the tag strings,
 * layout ids and internal numbers in them must be kept consistent with each other by hand.
 */
package com.zalririo.activities;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalririo.activities.databinding.ActivityCreateGroupBindingImpl;
import com.zalririo.activities.databinding.ActivityGroupProfileBindingImpl;
import com.zalririo.activities.databinding.ActivityPencilPoint2BindingImpl;
import com.zalririo.activities.databinding.ActivityPencilPointInfoBindingImpl;
import com.zalririo.activities.databinding.BottomDialogForTimeFilterBindingImpl;
import com.zalririo.activities.databinding.FragmentGroupListBindingImpl;
import com.zalririo.activities.databinding.FragmentInfoPencilPointBindingImpl;
import com.zalririo.activities.databinding.FragmentInfoSolutionChatBindingImpl;
import com.zalririo.activities.databinding.FragmentMembersListBindingImpl;
import com.zalririo.activities.databinding.FragmentPencilPointHistoryBindingImpl;
import com.zalririo.activities.databinding.FragmentPencilPointRedeemBindingImpl;
import com.zalririo.activities.databinding.FragmentUserFollowBindingImpl;
import com.zalririo.activities.databinding.ItemFilterTypeBindingImpl;
import com.zalririo.activities.databinding.ItemGroupListBindingImpl;
import com.zalririo.activities.databinding.ItemSelectedContactGroupBindingImpl;
import com.zalririo.activities.databinding.NewCommonActionBarBindingImpl;
import com.zalririo.activities.databinding.PencilPointHistoryItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run densely from 1 to 17 and are never 0, because 0 is what the lookup
   * table returns for an unknown layout id; a new layout must take the next unused positive value
   * and a matching case below.
   */
  private static final int LAYOUT_ACTIVITYCREATEGROUP = 1;

  private static final int LAYOUT_ACTIVITYGROUPPROFILE = 2;

  private static final int LAYOUT_ACTIVITYPENCILPOINT2 = 3;

  private static final int LAYOUT_ACTIVITYPENCILPOINTINFO = 4;

  private static final int LAYOUT_BOTTOMDIALOGFORTIMEFILTER = 5;

  private static final int LAYOUT_FRAGMENTGROUPLIST = 6;

  private static final int LAYOUT_FRAGMENTINFOPENCILPOINT = 7;

  private static final int LAYOUT_FRAGMENTINFOSOLUTIONCHAT = 8;

  private static final int LAYOUT_FRAGMENTMEMBERSLIST = 9;

  private static final int LAYOUT_FRAGMENTPENCILPOINTHISTORY = 10;

  private static final int LAYOUT_FRAGMENTPENCILPOINTREDEEM = 11;

  private static final int LAYOUT_FRAGMENTUSERFOLLOW = 12;

  private static final int LAYOUT_ITEMFILTERTYPE = 13;

  private static final int LAYOUT_ITEMGROUPLIST = 14;

  private static final int LAYOUT_ITEMSELECTEDCONTACTGROUP = 15;

  private static final int LAYOUT_NEWCOMMONACTIONBAR = 16;

  private static final int LAYOUT_PENCILPOINTHISTORYITEM = 17;

  /**
   * Capacity 17 equals the number of entries put in the static block, so the array never has to
   * grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Keys are R.layout resource ids and values the internal numbers above; putting the same
    // resource id twice would silently overwrite the earlier mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_group, LAYOUT_ACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_profile, LAYOUT_ACTIVITYGROUPPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pencil_point2, LAYOUT_ACTIVITYPENCILPOINT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pencil_point_info, LAYOUT_ACTIVITYPENCILPOINTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_dialog_for_time_filter, LAYOUT_BOTTOMDIALOGFORTIMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_list, LAYOUT_FRAGMENTGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_pencil_point, LAYOUT_FRAGMENTINFOPENCILPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_solution_chat, LAYOUT_FRAGMENTINFOSOLUTIONCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_members_list, LAYOUT_FRAGMENTMEMBERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pencil_point_history, LAYOUT_FRAGMENTPENCILPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pencil_point_redeem, LAYOUT_FRAGMENTPENCILPOINTREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_follow, LAYOUT_FRAGMENTUSERFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_type, LAYOUT_ITEMFILTERTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_list, LAYOUT_ITEMGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_contact_group, LAYOUT_ITEMSELECTEDCONTACTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_common_action_bar, LAYOUT_NEWCOMMONACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pencil_point_history_item, LAYOUT_PENCILPOINTHISTORYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so any layout id not registered above falls
    // through to the final return null. Example: R.layout.item_group_list gives 14, while an
    // unrelated layout id gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for registered layouts; an unknown layout with no tag still
      // returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: the lookup can only produce 1 to 17, and each of those has a
      // case that either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEGROUP: {
          // The literal is on the left of equals, and tag is already known to be non-null; a tag
          // that is not a String with exactly this text never matches and reaches the
          // IllegalArgumentException below.
          if("layout/activity_create_group_0".equals(tag)) {
            return new ActivityCreateGroupBindingImpl(component, view);
          }
          // A view inflated from one layout but passed with another layout id lands here, and the
          // message includes the tag actually received.
          throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPPROFILE: {
          if("layout/activity_group_profile_0".equals(tag)) {
            return new ActivityGroupProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPENCILPOINT2: {
          // Same pattern as every case: for id 3 the tag must be exactly this string, and the same
          // string appears as a key in InnerLayoutIdLookup.
          if("layout/activity_pencil_point2_0".equals(tag)) {
            return new ActivityPencilPoint2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pencil_point2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPENCILPOINTINFO: {
          if("layout/activity_pencil_point_info_0".equals(tag)) {
            return new ActivityPencilPointInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pencil_point_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMDIALOGFORTIMEFILTER: {
          if("layout/bottom_dialog_for_time_filter_0".equals(tag)) {
            return new BottomDialogForTimeFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_dialog_for_time_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPLIST: {
          if("layout/fragment_group_list_0".equals(tag)) {
            return new FragmentGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOPENCILPOINT: {
          if("layout/fragment_info_pencil_point_0".equals(tag)) {
            return new FragmentInfoPencilPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_pencil_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOSOLUTIONCHAT: {
          if("layout/fragment_info_solution_chat_0".equals(tag)) {
            return new FragmentInfoSolutionChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_solution_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERSLIST: {
          if("layout/fragment_members_list_0".equals(tag)) {
            return new FragmentMembersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_members_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENCILPOINTHISTORY: {
          if("layout/fragment_pencil_point_history_0".equals(tag)) {
            return new FragmentPencilPointHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pencil_point_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENCILPOINTREDEEM: {
          if("layout/fragment_pencil_point_redeem_0".equals(tag)) {
            return new FragmentPencilPointRedeemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pencil_point_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFOLLOW: {
          if("layout/fragment_user_follow_0".equals(tag)) {
            return new FragmentUserFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTYPE: {
          if("layout/item_filter_type_0".equals(tag)) {
            return new ItemFilterTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPLIST: {
          if("layout/item_group_list_0".equals(tag)) {
            return new ItemGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEDCONTACTGROUP: {
          if("layout/item_selected_contact_group_0".equals(tag)) {
            return new ItemSelectedContactGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selected_contact_group is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWCOMMONACTIONBAR: {
          if("layout/new_common_action_bar_0".equals(tag)) {
            return new NewCommonActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_common_action_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_PENCILPOINTHISTORYITEM: {
          if("layout/pencil_point_history_item_0".equals(tag)) {
            // Last of the seventeen cases; internal number 17 is also the size used for both
            // lookup tables.
            return new PencilPointHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pencil_point_history_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout table is consulted, so no tag is ever
    // read in that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for any input,
    // including a registered layout whose first view has a tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching HashMap.get.
    if (tag == null) {
      return 0;
    }
    // Looks the tag up in the inverse table; for example "layout/fragment_user_follow_0" gives
    // R.layout.fragment_user_follow, which INTERNAL_LAYOUT_ID_LOOKUP then maps to 12.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives a null Integer, which is turned into 0 here instead of being unboxed,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, so SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call and holds exactly one mapper, from the androidx base
    // adapters package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class: Java initializes it, and so fills its table, the first time
   * convertBrIdToString reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with the name "_all"; no other variable id is registered in this mapper.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId, the inverse direction of INTERNAL_LAYOUT_ID_LOOKUP;
   * like InnerBrLookup it is filled on first use of sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the seventeen tag strings that follow, one per layout registered in the outer
     * table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must be the same text as the tag string tested in the corresponding getDataBinder
      // case; if the two drift apart, getLayoutId returns an id whose binding then fails the tag
      // check.
      sKeys.put("layout/activity_create_group_0", R.layout.activity_create_group);
      sKeys.put("layout/activity_group_profile_0", R.layout.activity_group_profile);
      sKeys.put("layout/activity_pencil_point2_0", R.layout.activity_pencil_point2);
      sKeys.put("layout/activity_pencil_point_info_0", R.layout.activity_pencil_point_info);
      sKeys.put("layout/bottom_dialog_for_time_filter_0", R.layout.bottom_dialog_for_time_filter);
      sKeys.put("layout/fragment_group_list_0", R.layout.fragment_group_list);
      sKeys.put("layout/fragment_info_pencil_point_0", R.layout.fragment_info_pencil_point);
      sKeys.put("layout/fragment_info_solution_chat_0", R.layout.fragment_info_solution_chat);
      sKeys.put("layout/fragment_members_list_0", R.layout.fragment_members_list);
      sKeys.put("layout/fragment_pencil_point_history_0", R.layout.fragment_pencil_point_history);
      sKeys.put("layout/fragment_pencil_point_redeem_0", R.layout.fragment_pencil_point_redeem);
      sKeys.put("layout/fragment_user_follow_0", R.layout.fragment_user_follow);
      sKeys.put("layout/item_filter_type_0", R.layout.item_filter_type);
      sKeys.put("layout/item_group_list_0", R.layout.item_group_list);
      sKeys.put("layout/item_selected_contact_group_0", R.layout.item_selected_contact_group);
      sKeys.put("layout/new_common_action_bar_0", R.layout.new_common_action_bar);
      // The last entry; adding a layout means updating this table, INTERNAL_LAYOUT_ID_LOOKUP, the
      // constants and the switch together.
      sKeys.put("layout/pencil_point_history_item_0", R.layout.pencil_point_history_item);
    }
  }
}
