/*
 * Builds a screen for creating a new group or, when started with a GROUP_DETAILS extra, editing an
 * existing one. In edit mode the current members are fetched from the server and put into
 * selectedContactList before the name, description and privacy fields are filled. Members chosen
 * in the contact picker are added to the same list. Removed existing members are recorded in
 * removedContactList, so an update sends only the changes. The save button's enabled state and
 * tint are recomputed by checkForButtonEnable after each text edit, member load, pick or removal,
 * and tapping it runs validate before calling the create or edit service.
 */
package com.zalririo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.zalririo.activities.databinding.ActivityCreateGroupBinding;
import com.zalririo.adapter.SelectedContactGroupAdapter;
import com.zalririo.bean.contact.ContactObject;
import com.zalririo.bean.zalririo.EditGroupReq;
import com.zalririo.bean.zalririo.GroupDetailsReq;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupMemberModel;
import com.zalririo.bean.zalririo.MemberListResponse;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for the views wired in onCreate; onClick picks its action from the
 * clicked view's id.
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityCreateGroupBinding dataBinding;
    /**
     * Non-null only in edit mode; onClick uses that to choose between updateGroup and createGroup,
     * and setGroupDetails reads the form values from it.
     */
    private GroupItemModel groupItemModel;

    private SelectedContactGroupAdapter mAdapter;
    /**
     * Members shown in the grid and handed to the adapter. Entries loaded from the server carry
     * the user id as their id, while entries from the contact picker carry an empty id, which
     * updateGroup uses to tell new members from existing ones.
     */
    private ArrayList<ContactObject> selectedContactList = new ArrayList<>();
    /**
     * Existing members the user removed in this session; only updateGroup reads this list, to fill
     * the remove list of the request.
     */
    private ArrayList<ContactObject> removedContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_group);

        dataBinding.ivGroupImage.setOnClickListener(this);
        dataBinding.btnCreateGroup.setOnClickListener(this);
        dataBinding.tvAddFriend.setOnClickListener(this);

        dataBinding.actionBar.getRootView().findViewById(R.id.view_image_toolbar_help).setVisibility(View.GONE);
        TextView toolbar_title = (TextView) dataBinding.actionBar.getRootView().findViewById(R.id.toolbar_title);
        ImageView iv_back = (ImageView) dataBinding.actionBar.getRootView().findViewById(R.id.view_image_toolbar_home);

        iv_back.setOnClickListener(this);
        toolbar_title.setText("New Group");

        // The extra switches the screen into edit mode: the title and button text change and the
        // member fetch starts, and the fields are filled only once that call returns.
        if (getIntent().hasExtra("GROUP_DETAILS")) {
            groupItemModel = getIntent().getParcelableExtra("GROUP_DETAILS");
            toolbar_title.setText("Update Group");
            dataBinding.btnCreateGroup.setText("Save");
            getGroupMembers();
        }
        // Both watchers recheck the button after every edit, so typing alone can enable it once at
        // least two members are in the list.
        dataBinding.etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkForButtonEnable();
            }
        });
        dataBinding.etGroupDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkForButtonEnable();
            }
        });
    }

    /**
     * Enabled only with a non-blank name, a non-blank description and more than one member,
     * matching the member rule in validate; enabled uses the dimBlack tint, disabled the gray
     * tint. Example: name "Hiking", description "Weekend" and one member gives a gray, disabled
     * button.
     */
    private void checkForButtonEnable() {
        //this method used for checking the field validation
        if (dataBinding.etGroupName.getText().toString().trim().length() > 0
                && dataBinding.etGroupDescription.getText().toString().trim().length() > 0
                && selectedContactList.size() > 1) {
            dataBinding.btnCreateGroup.setEnabled(true);
            dataBinding.btnCreateGroup.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CreateGroupActivity.this, R.color.dimBlack)));
        } else {
            dataBinding.btnCreateGroup.setEnabled(false);
            dataBinding.btnCreateGroup.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(CreateGroupActivity.this, R.color.gray)));
        }
    }

    private void getGroupMembers() {
        IApi iApi = RestClient.getSimpleRestClient();
        // The group id is sent as a string built by concatenation; the two numeric arguments are
        // fixed at 1 and 50.
        iApi.getGroupMembers("" + groupItemModel.getGroupId(), 1, 50, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // The raw response body is read into a string and parsed with Gson into
                // MemberListResponse.
                String userData = AppUtilMethods.convertToStringFromRetroResponse(response);
                MemberListResponse resData = new Gson().fromJson(userData, MemberListResponse.class);
                List<GroupMemberModel> groupDetailsModels = resData.getMemberList();
                // Members go in before the fields are filled, so the enable check in
                // setGroupDetails already counts them. An answer without members says so.
                if (groupDetailsModels != null) {
                    setMemberInList(groupDetailsModels);
                } else {
                    Toast.makeText(CreateGroupActivity.this, "Unable to load group members. Please try again", Toast.LENGTH_SHORT).show();
                }
                setGroupDetails();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the fields are still filled from the passed-in group so they can be
                // edited, but the button stays disabled until at least two members are picked.
                Toast.makeText(CreateGroupActivity.this, "Unable to load group members. Please try again", Toast.LENGTH_SHORT).show();
                setGroupDetails();
            }
        });
    }

    /**
     * Copies name, description and privacy from groupItemModel into the form. The switch is only
     * ever turned on here; a null or non-"private" value leaves it in its layout state. Setting
     * the text fires the watchers, and the final call rechecks with any loaded members already
     * counted.
     */
    private void setGroupDetails() {
        dataBinding.etGroupName.setText(groupItemModel.getGroupName());
        dataBinding.etGroupDescription.setText(groupItemModel.getDescription());
        if (groupItemModel.getGroupPrivacy() != null && groupItemModel.getGroupPrivacy().equalsIgnoreCase("private")) {
            dataBinding.switchPrivate.setChecked(true);
        }
        checkForButtonEnable();
    }

    /**
     * Turns server members into ContactObject entries whose id is the user id. The logged-in user
     * is shown as "You", an inactive member shows the name with the mobile number on a second
     * line, and a null or empty name falls back to the mobile number.
     */
    private void setMemberInList(List<GroupMemberModel> groupDetailsModels) {
        for (GroupMemberModel model : groupDetailsModels) {
            String name;
            // A user id of 0 is never treated as the logged-in user; any other id is compared with
            // the id stored at login.
            if (model.getUserId() != 0 && Long.parseLong("" + model.getUserId()) == SavedPreferences.getPrefLogin().getUserId()) {
                //code is if contact is self
                name = "You";
            } else {
                if (model.isActive()) {
                    name = model.getName();
                } else {
                    name = model.getName() + "\n(" + model.getMobile() + ")";
                }
            }
            if (name == null || name.equals(""))
                name = model.getMobile();
            ContactObject contactObject = new ContactObject("" + model.getUserId(), name, model.getMobile(), "");
            selectedContactList.add(contactObject);
        }
        setAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_image_toolbar_home: //its back button
                finish();
                break;
            case R.id.btnCreateGroup:
                // validate shows a toast for the first rule that fails and returns false, so no
                // request is sent until every rule passes.
                if (validate()) {
                    if (groupItemModel != null)
                        updateGroup();
                    else
                        createGroup();
                }
                break;
            case R.id.tvAddFriend:
                // Tells the picker it was opened from group creation; its result returns in
                // onActivityResult under REQUEST_CODE_CONTACTS.
                Intent intent = new Intent(CreateGroupActivity.this, ContactsPickerActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("CONTACTS_CALLING_SCREEN", "GROUP_CREATE");
                intent.putExtras(bundle);
                startActivityForResult(intent, AppConstants.REQUEST_CODE_CONTACTS);
                break;
        }
    }

    /**
     * Sends only changes: newly picked contacts (empty id) go into the add list by phone number,
     * and every entry in removedContactList goes into the remove list. Members that were already
     * in the group and are still selected are not sent again.
     */
    private void updateGroup() {
        IApi iApi = RestClient.getSimpleRestClient();
        EditGroupReq groupDetailsReq = new EditGroupReq();
        groupDetailsReq.setGroupId(groupItemModel.getGroupId());
        groupDetailsReq.setGroupName(dataBinding.etGroupName.getText().toString().trim());
        groupDetailsReq.setDescription(dataBinding.etGroupDescription.getText().toString().trim());
        groupDetailsReq.setIsPrivate(dataBinding.switchPrivate.isChecked());

        List<Long> groupMembers = new ArrayList<>();
        for (ContactObject o : selectedContactList) {
            // A number that Long.valueOf cannot parse, such as one with spaces or dashes, throws;
            // the catch prints the trace and skips that contact so the others are still sent.
            try {
                //add only new contact, exception is old contact
                if (o.getId().equalsIgnoreCase(""))
                    groupMembers.add(Long.valueOf(o.getNumber()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        groupDetailsReq.setNewAddGroupContactsNumberList(groupMembers);

        List<Long> groupRemove = new ArrayList<>();
        for (ContactObject o : removedContactList) {
            try {
                //send only removed contacts
                groupRemove.add(Long.valueOf(o.getNumber()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        groupDetailsReq.setRemoveGroupContactsNumberList(groupRemove);

        iApi.editGroup(groupDetailsReq, new ResponseCallback() {
            @Override
            public void success(Response retrofitResponse) {
                Toast.makeText(CreateGroupActivity.this, "Group update successful.", Toast.LENGTH_SHORT).show();
                // On success, result code 200 is set for the caller before the screen closes;
                // createGroup does the same.
                setResult(200);

                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(CreateGroupActivity.this, "Unable to update group. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends every selected contact's number, parsed as a long, with the name, description and
     * privacy flag. Unlike updateGroup it does not look at ids, so server-loaded and picked
     * entries are treated alike.
     */
    private void createGroup() {
        IApi iApi = RestClient.getSimpleRestClient();
        GroupDetailsReq groupDetailsReq = new GroupDetailsReq();
        groupDetailsReq.setGroupName(dataBinding.etGroupName.getText().toString().trim());
        groupDetailsReq.setDescription(dataBinding.etGroupDescription.getText().toString().trim());
        groupDetailsReq.setIsPrivate(dataBinding.switchPrivate.isChecked());
        List<Long> temps = new ArrayList<>();
        for (ContactObject o : selectedContactList) {
            try {
                temps.add(Long.valueOf(o.getNumber()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        groupDetailsReq.setGroupContactsNumberList(temps);

        Log.d("CreateGroup", "" + dataBinding.etGroupName.getText().toString());

        iApi.createGroup(groupDetailsReq, new ResponseCallback() {
            @Override
            public void success(Response retrofitResponse) {
                Toast.makeText(CreateGroupActivity.this, "Group creation successful.", Toast.LENGTH_SHORT).show();
                setResult(200);

                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(CreateGroupActivity.this, "Unable to create Group. Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rules are checked in order, stopping at the first failure: non-blank name, trimmed name of
     * at least 3 characters, only letters, digits, underscore, brackets, @, whitespace and hyphen,
     * no "peer group" wording, non-blank description, and at least two members.
     */
    private boolean validate() {
        boolean isValidate = false;
        if (dataBinding.etGroupName.getText().toString().trim().length() == 0)
            Toast.makeText(this, "Please enter group name", Toast.LENGTH_SHORT).show();
        else if (dataBinding.etGroupName.getText().toString().trim().length() < 3)
            Toast.makeText(this, "Minimum 3 characters required for group name ", Toast.LENGTH_SHORT).show();
        else if (!dataBinding.etGroupName.getText().toString().matches("[a-zA-Z0-9_\\[\\]\\@\\s-]+")) {
            Toast.makeText(CreateGroupActivity.this, "Only Alphabets and number allowed in group name",
                    Toast.LENGTH_SHORT).show();
        } else if (dataBinding.etGroupName.getText().toString().replace(" ", "_").toLowerCase().matches(".*peer[$&+,:;=\\\\?@#|/\'<>.^*()%!_-]group.*")
                || dataBinding.etGroupName.getText().toString().toLowerCase().trim().contains("peergroup")) {
            Toast.makeText(CreateGroupActivity.this, "Please enter valid group name. This name is not allowed. Group name must not contain PEER GROUP",
                    Toast.LENGTH_SHORT).show();
        } else if (dataBinding.etGroupDescription.getText().toString().trim().length() == 0)
            Toast.makeText(CreateGroupActivity.this,
                    "Please enter group description", Toast.LENGTH_SHORT).show();
        else if (selectedContactList.size() < 2)
            Toast.makeText(CreateGroupActivity.this, "Please select minimum 2 group members", Toast.LENGTH_SHORT).show();
        else
            isValidate = true;
        return isValidate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the contact picker that carries data is handled; a cancelled
        // pick leaves the list unchanged.
        if (requestCode == AppConstants.REQUEST_CODE_CONTACTS) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    addContactInView(data.getStringExtra("SELECTED_CONTACTS"),
                            data.getStringExtra("SELECTED_CONTACT_NAME"));
                    checkForButtonEnable();
                }
            }
        }
    }

    /**
     * Phones and names arrive as comma-separated strings paired by position, so "111,222" with
     * "Ann,Bob" gives Ann at 111 and Bob at 222. New entries get an empty id, marking them as not
     * yet in the group, and a phone already in the list, compared ignoring case, is skipped.
     */
    private void addContactInView(String selectedPhones, String selectedName) {
        String selectedPhoneArray[] = selectedPhones.split(",");
        String selectedNameArray[] = selectedName.split(",");

        for (int i = 0; i < selectedPhoneArray.length; i++) {
            ContactObject contactObject = new ContactObject("", selectedNameArray[i], selectedPhoneArray[i], selectedNameArray[i]);
            if (!checkAlreadyExist(selectedPhoneArray[i]))
                selectedContactList.add(contactObject);
        }

        setAdapter();
    }

    private boolean checkAlreadyExist(String selectedPhone) {
        for (ContactObject i : selectedContactList) {
            if (i.phone.equalsIgnoreCase(selectedPhone))
                return true;
        }
        return false;
    }

    /**
     * With an empty list the grid is hidden and nothing else happens. The first call with members
     * creates the adapter, a two-column grid and the delete listener; later calls only notify the
     * adapter and recheck the button.
     */
    private void setAdapter() {
        if (selectedContactList == null || selectedContactList.size() == 0) {
            dataBinding.rvContactList.setVisibility(View.GONE);
            return;
        }

        if (mAdapter == null) {
            mAdapter = new SelectedContactGroupAdapter();
            dataBinding.rvContactList.setLayoutManager(new GridLayoutManager(this, 2));
            dataBinding.rvContactList.setItemAnimator(new DefaultItemAnimator());
            dataBinding.rvContactList.setAdapter(mAdapter);
            mAdapter.setmData(selectedContactList);

            mAdapter.addListner(new SelectedContactGroupAdapter.OnDelete() {
                @Override
                public void onSelectedContactRemoved(int position) {
                    try {
                        //the logged-in user cannot be removed from the group
                        if (selectedContactList.get(position).getId() != null && Long.parseLong(selectedContactList.get(position).getId()) == SavedPreferences.getPrefLogin().getUserId()) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //existing members (non-empty id) are tracked in the removed list, new ones are just dropped
                    if (!selectedContactList.get(position).getId().equalsIgnoreCase(""))
                        removedContactList.add(selectedContactList.get(position));
                    // The button is rechecked after the removal, so going below two members
                    // disables it.
                    selectedContactList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    checkForButtonEnable();
                }
            });

        } else {
            mAdapter.notifyDataSetChanged();
            checkForButtonEnable();
        }
    }
}
