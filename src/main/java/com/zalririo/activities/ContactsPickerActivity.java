/*
 * Lets the user pick phone contacts and server-side groups to send a challenge to, then returns
 * them to the caller as comma-joined digits, names and group ids in the result intent. onCreate
 * starts a background download of the question image, fetches the group list, asks for contacts
 * permission and loads contacts on worker threads into the static
 * ContactsList.contactObjectArrayList. Contact choices live as selected flags on that shared list
 * and are mirrored in a selected-contact strip; group choices are mirrored in a selected-group
 * strip and in stringBuilderGroups. The Done button runs sendChallengeToContacts, then
 * getSelectedContacts, then sendValidChallenges, which sets the result and finishes. The
 * downloaded image can also be shared through a WhatsApp intent once downloadDone is set.
 */
package com.zalririo.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.adapter.ContactsListAdapter;
import com.zalririo.adapter.GroupSelectAdapter;
import com.zalririo.adapter.SelectedContactAdapter;
import com.zalririo.adapter.SelectedGroupListAdapter;
import com.zalririo.bean.contact.ContactObject;
import com.zalririo.bean.contact.ContactsList;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.helper.ContactHelper;
import com.zalririo.helper.ContactsLoader;
import com.zalririo.helper.ShareController;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactsPickerActivity extends AppCompatActivity {
    Context mContext = null;
    private static final String TAG = "ContactList";
    /**
     * Milliseconds the copy-link text keeps its highlight before a Handler post resets it to
     * transparent.
     */
    private static final int CLICK_FEEDBACK_DELAY = 200;
    /**
     * The loader thread later replaces this with a fresh ListView and adds that one to
     * contactsChooser; only the replacement gets the adapter and click listener.
     */
    ListView phoneListView = null;
    EditText txtFilter = null;
    LinearLayout contactsChooser = null, shareWhatsApp = null, createGroupLayout = null;
    Button btnOK = null;

    RelativeLayout phoneListLayout = null;
    /**
     * Refilled from getSelectedContacts on every Done press, so it always reflects the flags at
     * press time.
     */
    ArrayList<ContactObject> mySelectedContactObjects = new ArrayList<>();

    /**
     * Sets the buddy threshold: while goSolveitBUDDY is true, sending needs selected_friends of at
     * least 1 + buddy_group, which is 2 with this value.
     */
    int buddy_group=1;
    /**
     * selected_friends is set by getSelectedContacts, then reduced by one for each number that
     * can't be formatted or matches the user's own mobile. selected_group is recounted from the
     * selected-group strip on every group toggle. Both counts only feed the toast texts.
     */
    int selected_friends=0,selected_group=0;

    /**
     * Built in sendChallengeToContacts as comma-joined lists with the trailing comma removed, then
     * passed back as SELECTED_CONTACTS and SELECTED_CONTACT_NAME.
     */
    private String selectedContacts = null, selectedContactsName = null;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Static, so the value is shared by every instance of this screen. Here it is only ever
     * cleared, in getSelectedContacts; while it is true, sendChallengeToContacts enforces the
     * buddy threshold.
     */
    public static boolean goSolveitBUDDY = false;
    public static final String KEY_SOLVEIT_BUDDY = "key_solveit_buddy";
    public static final String KEY_SOLVEIT_BUDDY_GROUP = "key_solveit_buddy_group";

    /**
     * "ASK_DOUBT" and "GROUP_CREATE" (matched ignoring case) change the layout in onCreate and the
     * toast in sendValidChallenges; any other value, or null, gives the default share mode.
     */
    private String mStrCallingScreen;
    /**
     * Scratch values that the sending loop overwrites for each selected contact.
     */
    private String phNumber, phBean;
    private String mCountryIso;
    private ContactObject phContact;
    private RecyclerView rvSelectedContact;
    /**
     * Static, and holds the last WhatsApp intent fetched by shareOnWhatsapp.
     */
    private static Intent intentShare;
    /**
     * Comma-terminated group ids, for example "12,45,", rebuilt on every group toggle. It is null
     * until the first toggle, and sendValidChallenges drops the trailing comma.
     */
    String stringBuilderGroups;
    /**
     * Holds the last content URI written by getLocalBitmapUri; downloadImageBitmap returns this
     * field, so a failed download returns whatever value it held before.
     */
    private Uri imgBitmapUri;
    private File file;
    private String checkNumber;
    private String questionImagePath;
    /**
     * Set by the background download, and null when there was no path or the download failed.
     */
    private Uri questionImageUri, imageUri2;
    private TextView textGroupRecycler, textContactRecycler, copyLinkTextView;
    private GroupSelectAdapter groupAdapter;
    private SelectedGroupListAdapter mSelectedGroupListAdapter;
    private RecyclerView selectedGroupRecycler;
    RecyclerView groupRecyclerView;
    Button btnDone;
    ContactsLoader contactsLoader;
    TextView txtLoadInfo;
    private SelectedContactAdapter mSelectedContactAdapter;
    ContactsListAdapter contactsListAdapter;
    /**
     * The same list instance is handed to groupAdapter, so getGroupList clears and refills it in
     * place and then notifies the adapter.
     */
    private ArrayList<GroupItemModel> groupItems=new ArrayList<>();
    /**
     * Set true in onPostExecute whether or not the download produced a URI; shareOnWhatsapp needs
     * this flag and a non-null questionImageUri before it shares.
     */
    private boolean downloadDone=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);
        // Background threads and callbacks reach the activity through this field.
        mContext = this;
        // Numbers saved without "+country code" are read as numbers of the SIM's country.
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // For example, a SIM ISO of "in" becomes "IN". With no telephony service or an empty SIM
        // ISO, the default locale's country is used instead.
        mCountryIso = (telephony != null && !TextUtils.isEmpty(telephony.getSimCountryIso())
                ? telephony.getSimCountryIso() : Locale.getDefault().getCountry()).toUpperCase(Locale.ROOT);
        Bundle bundle=getIntent().getExtras();
        // The download starts only when the intent has extras. A missing path makes doInBackground
        // return a null URI, but onPostExecute still runs.
        if (bundle!= null) {
            questionImagePath = bundle.getString("QUESTION_IMAGEPATH");
            new AsyncDownloadFileFromURL().execute(questionImagePath);
        }

        contactsChooser = (LinearLayout) findViewById(R.id.lst_contacts_chooser);
        shareWhatsApp = (LinearLayout) findViewById(R.id.share_whatsApp);
        createGroupLayout=(LinearLayout)findViewById(R.id.createGroup);
        groupRecyclerView= (RecyclerView) findViewById(R.id.recycler_group);
        selectedGroupRecycler= (RecyclerView) findViewById(R.id.recycler_selected_group);
        textGroupRecycler=(TextView) findViewById(R.id.txt_group_recycler);
        textContactRecycler=(TextView) findViewById(R.id.text_contact_recycler);
        copyLinkTextView=(TextView) findViewById(R.id.copy_link_textview);
        btnOK = (Button) findViewById(R.id.btn_done);
        txtFilter = (EditText) findViewById(R.id.txt_filter);
        // Sized to fill its parent but not attached to any layout here.
        phoneListView = new ListView(mContext);
        phoneListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvSelectedContact = (RecyclerView) findViewById(R.id.rvSelectedContact);
        phoneListLayout = (RelativeLayout) findViewById(R.id.pbcontainer);

        mStrCallingScreen = getIntent().getStringExtra("CONTACTS_CALLING_SCREEN");
        // Group creation is hidden by default and shown again only in ASK_DOUBT mode below.
        createGroupLayout.setVisibility(View.GONE);

        // Ask-doubt mode hides WhatsApp sharing and the group picker, relabels the button "Next"
        // and offers group creation.
        if (mStrCallingScreen!=null && mStrCallingScreen.equalsIgnoreCase("ASK_DOUBT")){
            shareWhatsApp.setVisibility(View.GONE);
            btnOK.setText("Next");
            createGroupLayout.setVisibility(View.VISIBLE);
            textGroupRecycler.setVisibility(View.GONE);
            groupRecyclerView.setVisibility(View.GONE);
        }
        // Group-create mode hides the same sections but keeps the create-group row hidden.
        if(mStrCallingScreen!=null && mStrCallingScreen.equalsIgnoreCase("GROUP_CREATE")){
            shareWhatsApp.setVisibility(View.GONE);
            textGroupRecycler.setVisibility(View.GONE);
            groupRecyclerView.setVisibility(View.GONE);
            btnOK.setText("Next");

        }
        // The request is asynchronous. Its success callback calls groupAdapter, which initAdapter
        // assigns at the end of this method.
        getGroupList();
        // If the permission is missing, the request's result arrives in
        // onRequestPermissionsResult, which starts another contact load once the permission is
        // granted.
        getPermissionToReadUserContacts();

        // Copy-Link Section
        copyLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareLink = ShareController.get().getSharableLink();

                // Writes the link to standard error as well as copying it.
                System.err.println("my share XXX " + shareLink);

                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Link", shareLink);
                clipboard.setPrimaryClip(clip);
                AppUtilUI.showToast(mContext,"Link copied to clipboard!");

                copyLinkTextView.setBackgroundColor(getResources().getColor(R.color.tab_selector));
                // The Handler posts to the main thread's looper, so the background reset runs on
                // the UI thread after CLICK_FEEDBACK_DELAY.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        copyLinkTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                }, CLICK_FEEDBACK_DELAY);
            }
        });

        // Group Recycler
        textGroupRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the group list between shown and gone, and the arrow icon points
                // down when collapsed and up when expanded.
                if(groupRecyclerView.getVisibility() == View.VISIBLE){
                    groupRecyclerView.setVisibility(View.GONE);
                    textGroupRecycler.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow,0);
                }else {
                    groupRecyclerView.setVisibility(View.VISIBLE);
                    textGroupRecycler.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow,0);
                }
                TransitionManager.beginDelayedTransition(groupRecyclerView);
            }
        });

        // ContactList listview
        textContactRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the contact chooser, with the arrow icon tracking its state.
                if(contactsChooser.getVisibility() == View.VISIBLE){
                    contactsChooser.setVisibility(View.GONE);
                    textContactRecycler.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow,0);
                }else {
                    contactsChooser.setVisibility(View.VISIBLE);
                    textContactRecycler.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow,0);
                }
                TransitionManager.beginDelayedTransition(contactsChooser);
            }
        });

        // addContactsInList starts its own worker thread, so this thread only launches it. If the
        // permission is not granted yet, the query fails and this load shows nothing; the load
        // after the grant fills the list.
        Thread thread = new Thread( new Runnable() {
            @Override
            public void run() {
                addContactsInList();
            }
        });
        thread.start();

        txtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int a, int b, int c) {
                // Each edit passes the whole lower-cased filter text to the adapter. Before the
                // adapter exists, typing has no effect.
                String text = txtFilter.getText().toString()
                        .toLowerCase(Locale.getDefault());
                if (contactsListAdapter != null) {
                    contactsListAdapter.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the UI thread: the sending shows toasts and snackbars.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendChallengeToContacts();
                    }
                });
            }
        });
        // The adapters must exist before any group toggle, strip delete or contact click, because
        // those handlers call them directly.
        initAdapter();
        rvSelectedContact.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Wires three adapters together: the group picker mirrors its checks into the selected-group
     * strip; the strip's delete hands the item back to the picker; the contact strip's delete
     * clears the matching flag in the shared contact list.
     */
    private void initAdapter() {
//--- Group Creation

        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupSelectAdapter(groupItems, this, new GroupSelectAdapter.GroupCheckedChange() {
            @Override
            public void onCheckedChange(GroupItemModel item, Boolean isChecked) {
                // Goes by the item's own selected flag rather than the isChecked argument.
                if (item.getSelected()){
                    mSelectedGroupListAdapter.addData(item);
                }else{
                    mSelectedGroupListAdapter.removeData(item);
                }
                // The strip is shown only while it holds at least one group.
                selectedGroupRecycler.setVisibility(mSelectedGroupListAdapter.getItems().size()>0?View.VISIBLE:View.GONE);

                selected_group= mSelectedGroupListAdapter.getItemCount();
                // Rebuilt from scratch on each change. With groups 12 and 45 selected, the loop
                // gives "12,45,"; with none selected it gives "", which sendChallengeToContacts
                // treats as no groups.
                stringBuilderGroups= "";
                for (GroupItemModel group : mSelectedGroupListAdapter.getItems()){
                    String groupId=String.valueOf(group.getGroupId()).concat(",");
                    stringBuilderGroups=stringBuilderGroups.concat(groupId);
                }
            }
        });
        groupRecyclerView.setAdapter(groupAdapter);

        //-- Selected Group List
        mSelectedGroupListAdapter=new SelectedGroupListAdapter();
        selectedGroupRecycler.setAdapter(mSelectedGroupListAdapter);
        mSelectedGroupListAdapter.addListner(new SelectedGroupListAdapter.OnDelete() {
            @Override
            public void onSelectedGroupRemoved(GroupItemModel item, int adapterPosition) {
                // The picker item is handed back through changeItem, and then the strip removes it
                // at the tapped position.
                groupAdapter.changeItem(item);
                mSelectedGroupListAdapter.getItems().remove(item);
                mSelectedGroupListAdapter.notifyItemRemoved(adapterPosition);
                selectedGroupRecycler.setVisibility(mSelectedGroupListAdapter.getItems().size()>0?View.VISIBLE:View.GONE);
            }
        });

        // For Contact Selection

        mSelectedContactAdapter = new SelectedContactAdapter();
        rvSelectedContact.setAdapter(mSelectedContactAdapter);
        mSelectedContactAdapter.addListner(new SelectedContactAdapter.OnDelete() {
            @Override
            public void onSelectedContactRemoved(int adapterPosition) {
                // The contact is removed by strip position. Then the first entry in the shared
                // list with the same number, compared ignoring case, has its flag cleared, so the
                // checkbox list redraws it unchecked.
                ContactObject contact = mSelectedContactAdapter.getItems().remove(adapterPosition);
                mSelectedContactAdapter.notifyItemRemoved(adapterPosition);
                for (ContactObject item : ContactsList.contactObjectArrayList) {
                    if (item.getNumber().equalsIgnoreCase(contact.getNumber())) {
                        item.setSelected(false);
                        break;
                    }
                }
                contactsListAdapter.notifyDataSetChanged();
                rvSelectedContact.setVisibility(mSelectedContactAdapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Collects the flagged entries in shared-list order. selected_friends is set to their count
     * before any self or invalid numbers are filtered out.
     */
    private ArrayList<ContactObject> getSelectedContacts() {
        ArrayList<ContactObject> selectedContacts = new ArrayList<>();
        for (ContactObject contactObject : ContactsList.contactObjectArrayList) {
            if (contactObject.isSelected()) {
                selectedContacts.add(contactObject);
            } else {
                // Whenever the special buddy entry, matched by name ignoring case, is not
                // selected, the buddy requirement is turned off.
                selectedContacts.remove(contactObject);
                if(contactObject.getName().equalsIgnoreCase("✪ Ask Solveit-BuDDy")){
                    goSolveitBUDDY=false;
                    Log.i(TAG, "BUDDY NOT SELCTED (3) — get phone number "+selectedContacts.size());
                }
            }
        }
        selected_friends = selectedContacts.size();
        return selectedContacts;
    }

    // Share sending
    private void sendChallengeToContacts() {
        // Each selected number is formatted to E.164 using the SIM country. A null result lowers
        // the count and shows a toast for each failure. A number whose digits match the user's own
        // mobile under PhoneNumberUtils.compare is dropped. Any other number keeps only its
        // digits, so "+919876543210" is appended as "919876543210" followed by a comma, and its
        // name is appended in step.
        mySelectedContactObjects = getSelectedContacts();
        StringBuffer sb = new StringBuffer();
        StringBuffer sbName = new StringBuffer();
        for (int i = 0; i < mySelectedContactObjects.size(); i++) {
            phContact = mySelectedContactObjects.get(i);
            phNumber = PhoneNumberUtils.formatNumberToE164(phContact.getNumber(), mCountryIso);
            if (phNumber == null) {
                selected_friends--;
                AppUtilUI.showToast(mContext, "You need to re-format some contact number");
            } else {
                if (PhoneNumberUtils.compare(phNumber.replaceAll("\\D", "").trim(), SavedPreferences.getPrefLogin().getMobile())) {
                    selected_friends--;
                } else {
                    sb.append(phNumber.replaceAll("\\D", "").trim());
                    sbName.append(phContact.getName());
                    sb.append(",");
                    sbName.append(",");
                }
            }
        }

        // Removes the trailing comma, so "919876543210,14155550100," becomes
        // "919876543210,14155550100". The emptiness guard avoids calling substring on an empty
        // string.
        selectedContacts = sb.toString().trim();
        selectedContactsName = sbName.toString().trim();

        if (!TextUtils.isEmpty(selectedContacts)) {
            selectedContacts = selectedContacts.substring(0, selectedContacts.length() - 1);
        }

        if (!TextUtils.isEmpty(selectedContactsName)) {
            selectedContactsName = selectedContactsName.substring(0, selectedContactsName.length() - 1);
        }

        // The error shows only when there are no contact numbers and no group ids, so groups alone
        // are enough to send.
        if ((selectedContacts == null || selectedContacts.trim().isEmpty()) &&(stringBuilderGroups==null || stringBuilderGroups.trim().isEmpty())){
            AppUtilUI.showSnackBar(mContext, "Select at-least one contact other than yourself");
        } else {
            if (goSolveitBUDDY){
                // With buddy_group 1 and selected_friends 1, the check 1 < 2 fails the threshold
                // and the message asks for 1 - 1 + 1 = 1 more friend.
                if (selected_friends<(1+buddy_group)){
                    AppUtilUI.showSnackBar(mContext, "Challenge【"+ (buddy_group-selected_friends+1)+"】more friends to have effective problem-solving discussion.");
                }else {
                    Log.i(TAG, "SELECTED CONTACTS (1) — get phone number "+selectedContacts);
                    sendValidChallenges();
                }
            }else{
                Log.i(TAG, "SELECTED CONTACTS (2) — get phone number2 "+selectedContacts);
                sendValidChallenges();
            }
        }
    }

    /**
     * The toast depends on the calling screen. The default mode adds contacts and groups, so 2
     * contacts and 1 group read as 3. The result always carries both contact extras, which may be
     * empty strings when only groups were picked.
     */
    private void sendValidChallenges() {
        if(mStrCallingScreen!=null && mStrCallingScreen.equalsIgnoreCase("GROUP_CREATE")) {
            AppUtilUI.showToast(mContext, "❂【" + selected_friends + "】friends will be added to this group!");
        }else if(mStrCallingScreen!=null && mStrCallingScreen.equalsIgnoreCase("ASK_DOUBT")) {
            AppUtilUI.showToast(mContext, "❂ Challenge will be sent to your【" + selected_friends + "】friends!");
        }
        else {
            int selectedBoth = selected_friends + selected_group;
            AppUtilUI.showToast(mContext, "❂ Challenge sent to your【" + selectedBoth + "】friends/groups!");
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_CONTACTS", selectedContacts);
        returnIntent.putExtra("SELECTED_CONTACT_NAME", selectedContactsName);
        // The group extra is added only when groups were chosen, with the trailing comma cut off,
        // for example "12,45," becomes "12,45".
        if (stringBuilderGroups!=null && !stringBuilderGroups.isEmpty())
            returnIntent.putExtra("SelectedGroup", stringBuilderGroups.substring(0, stringBuilderGroups.length() - 1));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Runs on its own thread. It queries phone rows with four columns, skips repeated normalized
     * numbers, keeps only rows whose number formats to a global E.164 number and stores them in
     * the shared list. It then attaches the ListView, sorts by name, sets the adapter and the
     * click handler. UI changes are posted with runOnUiThread.
     */
    private void addContactsInList() {
        ArrayList<String> contacts = new ArrayList<String>();
        final Thread t = new Thread() {
            @Override
            public void run() {
                // Posted to the UI thread, so the progress view shows while this worker thread is
                // still querying.
                showPB();
                Cursor phones = null;
                String[] lookupKeys = new String[]
                        {
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID

                        };

                try {

                    phones = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, lookupKeys, null, null, null);
                    // The list is cleared only after the query succeeds, so a SecurityException
                    // leaves the previous contents in place.
                    ContactsList.contactObjectArrayList.clear();

                } catch (SecurityException se) {
                    se.printStackTrace();
                }

                if (phones != null) {
                    try {

                        // normalized numbers already seen, to skip duplicates
                        Set<String> phDuplicateChecker = new HashSet<>();
                        final int NUMBER_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                        final int NAME_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        final int PHNUMBER_INDEX = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        final int CONTACT_ID = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

                        while (phones.moveToNext()) {
                            String normalizedNumber = phones.getString(NUMBER_INDEX);
                            // Set.add returns false for a repeat, so a second row with the same
                            // normalized number is skipped even under a different name. HashSet
                            // also admits one null, so only the first row with no normalized
                            // number gets through.
                            if (phDuplicateChecker.add(normalizedNumber)) {
                                String name = phones.getString(NAME_INDEX);
                                String phNumberRaw = phones.getString(PHNUMBER_INDEX);
                               // mobileNumber holds the CONTACT_ID column and is stored through
                               // setImage.
                               String mobileNumber = phones.getString(CONTACT_ID);

                                ContactObject contactObject = new ContactObject("", "", "", "");
                                contactObject.setName(name);


                                // A null formatting result fails the isGlobalPhoneNumber check, so
                                // that row is left out.
                                String number = PhoneNumberUtils.formatNumberToE164(phNumberRaw, mCountryIso);
                                if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
                                    contactObject.setNumber(number);
                                    contactObject.setImage(mobileNumber);
                                    ContactsList.contactObjectArrayList.add(contactObject);
                                }
                            }
                        }
                        Log.d("/contacts-size", String.valueOf(ContactsList.contactObjectArrayList.size()));
                    } finally {
                        if (phones != null) {
                            phones.close();
                        }
                    }

                    // Built on the worker thread, but added to contactsChooser only through the
                    // UI-thread post below.
                    phoneListView = new ListView(mContext);
                    phoneListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Runnable newtask = new Runnable() {
                        @Override
                        public void run() {
                            contactsChooser.addView(phoneListView);
                        }
                    };
                    runOnUiThread(newtask);

                    // Uses case-sensitive String.compareTo, so upper-case names sort before
                    // lower-case ones: "Zed" comes before "alice".
                    Collections.sort(ContactsList.contactObjectArrayList, new Comparator<ContactObject>() {
                        @Override
                        public int compare(ContactObject lhs, ContactObject rhs) {
                            return lhs.getName().compareTo(rhs.getName());
                        }
                    });

                    Runnable addContactRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ContactHelper.validateRecent();
                                // The adapter is built over the shared list itself, so flag
                                // changes made elsewhere show up after a notify.
                                contactsListAdapter = new ContactsListAdapter(ContactsPickerActivity.this, ContactsList.contactObjectArrayList);
                                phoneListView.setAdapter(contactsListAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    runOnUiThread(addContactRunnable);

                    // Position indexes straight into the shared list. Selecting also clears the
                    // filter text. Either way, the change is mirrored into the selected strip.
                    phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            CheckBox checked = (CheckBox) view.findViewById(R.id.contactcheck);
                            ContactObject contact = ContactsList.contactObjectArrayList.get(position);
                            if (contact.isSelected()) {
                                contact.setSelected(false);
                                checked.setChecked(false);
                            } else {
                                contact.setSelected(true);
                                checked.setChecked(true);
                                txtFilter.getText().clear();
                            }
                            validateSelectedContact(contact, contact.isSelected());
                        }
                    });
                }
                // Runs whether or not the query succeeded, so the filter and Done button always
                // reappear.
                hidePB();
            }
        };
        t.start();
    }

    /**
     * Walks the strip tracking the index. When deselecting, the first entry with an equal number
     * stops the walk and is removed. In every other case the contact is appended and
     * notifyItemInserted gets the last position. For example, with a strip of [A, B], deselecting
     * B removes index 1.
     */
    private void validateSelectedContact(ContactObject contact, boolean isSelected) {
        boolean isExits = false;
        int index = -1;
        for (ContactObject item : mSelectedContactAdapter.getItems()) {
            index++;
            if (item.getNumber().equalsIgnoreCase(contact.getNumber())) {
                if (!isSelected) {
                    isExits = true;
                    break;
                }
            }
        }
        if (!isExits) {
            mSelectedContactAdapter.getItems().add(contact);
            mSelectedContactAdapter.notifyItemInserted(mSelectedContactAdapter.getItemCount() - 1);
        } else {
            mSelectedContactAdapter.getItems().remove(index);
            mSelectedContactAdapter.notifyItemRemoved(index);
        }
        rvSelectedContact.setVisibility(mSelectedContactAdapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the progress container and hides the filter and Done button while contacts load;
     * hidePB reverses this.
     */
    void showPB() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                phoneListLayout.setVisibility(View.VISIBLE);
                txtFilter.setVisibility(View.GONE);
                btnOK.setVisibility(View.GONE);
            }
        });

    }

    void hidePB() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                phoneListLayout.setVisibility(View.GONE);
                txtFilter.setVisibility(View.VISIBLE);
                btnOK.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the logged-in user's groups. On success the body is parsed as GroupListResponse and
     * only groups with isCanSend are kept. Parse errors are printed, and a failed request leaves
     * the list as it was.
     */
    private void getGroupList() {
        RestClient.getSimpleRestClient().getGroupList(String.valueOf(SavedPreferences.getPrefLogin().getUserId()), 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    String result = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (result != null) {
                        Gson gson = new Gson();
                        GroupListResponse data = gson.fromJson(result, GroupListResponse.class);
                        // The clear runs even when the response or its profile list is null, which
                        // empties the picker.
                        groupItems.clear();
                        if (data != null && data.getGroupProfiles() != null) {
                            for (GroupItemModel groupItemModel : data.getGroupProfiles()) {
                                if (groupItemModel.isCanSend())
                                    groupItems.add(groupItemModel);
                            }
                        }
                        groupAdapter.notifyDataSetChanged();
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void getPermissionToReadUserContacts() {
        // Does nothing when the permission is already granted; both branches below make the same
        // request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                // The callback method gets the result of the request.
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial. On a grant, contacts load again on a new thread.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            addContactsInList();
                        }
                    });
                    thread.start();
                } else {
                    // After a denial, OK asks for the permission again and Cancel leaves the
                    // screen through onBackPressed.
                    final AppCompatActivity contactsActivity = this;
                    new AlertDialog.Builder(this).setMessage(R.string.request_permission).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(contactsActivity, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                        }

                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (contactsActivity != null) contactsActivity.onBackPressed();
                        }
                    }).create().show();
                }
                return;

        }
    }

    //this method will download the image from the url
    private Uri downloadImageBitmap(String url) {
        // The stream is decoded into the shared AppConstants.bitmap, which getLocalBitmapUri then
        // writes out. If decoding yields null, the NullPointerException from compress is caught by
        // the catch block here.
        try {
            InputStream is = FirebasePerfUrlConnection.openStream(new URL(url));
            AppConstants.bitmap = BitmapFactory.decodeStream(is);
            is.close();
            imgBitmapUri = getLocalBitmapUri(AppConstants.bitmap);
        } catch (Exception e) {
            Log.d(TAG, "Exception 1, Something went wrong!");
            e.printStackTrace();
        }
        return imgBitmapUri;
    }


    /**
     * doInBackground reads the questionImagePath field rather than its urls argument.
     * onPostExecute then marks the download done and offers a Copy Link snackbar, whatever the
     * result.
     */
    private class AsyncDownloadFileFromURL extends AsyncTask<String, String, Uri> {
        private String path;
        private Uri imageUri;
        @Override
        protected Uri doInBackground(String... urls) {
            if (questionImagePath!=null) questionImageUri=downloadImageBitmap(questionImagePath);
            return questionImageUri;
        }
        @Override
        protected void onPostExecute(Uri downloadUri) {
            downloadDone=true;
            final Snackbar snackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), "Share this 🎯 challenge with your ƒriends!", Snackbar.LENGTH_LONG);
            snackbar.setAction("Copy Link", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareLink = ShareController.get().getSharableLink();

                    System.err.println("my share XXX " + shareLink);

                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Link", shareLink);
                    clipboard.setPrimaryClip(clip);
                }
            });
            snackbar.show();
        }
    }

    /**
     * Each call writes a new PNG named with the current time in milliseconds to the app's external
     * pictures folder. PNG is lossless, so the quality value of 90 has no effect. getUriForFile
     * needs this authority and path to be configured for FileProvider. A FileNotFoundException
     * leaves the result null.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        // save bpm to app-specific media directory
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");

        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bmpUri = FileProvider.getUriForFile(mContext, "com.zalririo.activities.provider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    private Uri getImgCachePath(String urlPath) {

        try {
            // Glide loads without disk or memory caching and delivers the bitmap later through
            // onResourceReady. The return below gives imgBitmapUri as it stands at call time, and
            // the callback updates the field afterwards.
            Glide.with(this).asBitmap().load(urlPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            AppConstants.bitmap = resource;
                            imgBitmapUri = getLocalBitmapUri(AppConstants.bitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            return imgBitmapUri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // get whatsapp intent
    public void shareOnWhatsapp(View button) {
        intentShare = ShareController.get().getWhatsappIntent(this);

        if (questionImageUri!=null && downloadDone) {
            if (intentShare!=null){
                intentShare.setType("image/*");
                intentShare.putExtra(Intent.EXTRA_STREAM, questionImageUri);
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intentShare);
                } catch (android.content.ActivityNotFoundException ex) {
                    AppUtilUI.showToast(mContext,"WhatsApp has not been installed.");
                }
            }
        } else {
            // questionImageUri is set in doInBackground before onPostExecute sets downloadDone, so
            // in that window the user is asked to wait; otherwise sharing is reported as
            // impossible.
            if (questionImageUri!=null) {
                final Snackbar snackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), "Please wait, image is getting downloaded", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Got It", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                snackbar.show();
            } else {
                final Snackbar snackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), "Oops! unable to share.", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Got It", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                snackbar.show();
            }
        }
    }

    public void reCheckAndSend(final Intent intentShare) {
        // Before the download finishes, the snackbar offers to start the given intent unchanged.
        // The action checks downloadDone again at tap time, so it does nothing once the image is
        // ready.
        if (!downloadDone) {
            final Snackbar snackbar = Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), "Oops! image download failed", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Share anyway", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (intentShare != null && !downloadDone) {
                        startActivity(intentShare);
                    }
                }
            });
            snackbar.show();
        } else {
            shareOnWhatsapp(((Activity) mContext).findViewById(android.R.id.content));
        }
    }

    /**
     * A result code of 200 from the group screen is handled in onActivityResult.
     */
    public void redirectCreateGroup(View view) {
        startActivityForResult(new Intent(this,CreateGroupActivity.class),AppConstants.REQUEST_CODE_CREATE_GROUP);
    }

    /**
     * Loops forever, calling shareOnWhatsapp every second once downloadDone is true. Thread.sleep
     * is static, so the call through myThread pauses whichever thread runs this loop.
     */
    public class UpdateThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                if (downloadDone) {
                    shareOnWhatsapp(((Activity) mContext).findViewById(android.R.id.content));
                }
                try {
                    myThread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
/**
 * Created along with the activity around UpdateThread.
 */
Thread myThread = new Thread(new UpdateThread());

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 200 result from group creation is passed up to this screen's caller, and this picker
        // closes too.
        if(requestCode==AppConstants.REQUEST_CODE_CREATE_GROUP && resultCode==200){
            setResult(200);
            finish();
        }
    }
}
