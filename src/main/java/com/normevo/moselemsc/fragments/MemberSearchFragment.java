/*
 * Lets the user pick members and guests for a reservation or event, and hands the picks back to
 * the fragment that opened it. The chosen members sit in an upper list (recyclerAdapter1), with
 * their ids mirrored in selectedMemberIds, while a main list (recyclerAdapter2) shows the people
 * who can be picked. onCreate reads the passed-in members, capacity and invitation ids,
 * onViewCreated wires both lists, and onResume re-adds rows past the first four after a one-second
 * delay. Taps on the main list go through manageMember, guests are built from the form in onClick,
 * and each search keystroke restarts a 500 ms timer before onRequestSearchQuery runs. The top-bar
 * tick returns the upper list and any invitation ids through onSelectCallback.
 */
package com.normevo.moselemsc.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.callbacks.RecyclerCallback;
import com.normevo.moselemsc.callbacks.RecyclerItemClickListener;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.reservations.ReservationDetailsFragment;
import com.normevo.moselemsc.utils.Utilities;
import com.normevo.moselemsc.viewbinders.MemberSearchBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberSearchFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {
    //region Fields
    private static final long CONFIGURED_WAIT_TIME = 500;
    /**
     * Public limit constant exposed to other classes.
     */
    public static final int MAX_RECORDS = 20;
    /**
     * Bundle keys shared with callers. KEY_NO_OF_MEMBERS is read in onCreate as the selection
     * capacity.
     */
    public static final String KEY_ACTIVITIES_SEARCH_REQUEST = "activities_member_search_request";
    public static final String KEY_NO_OF_MEMBERS = "no_of_members";
    public static final String KEY_RESERVATION_TEETIME = "teetime_reservation";
    public static final String KEY_SELECTED_MEMBERS = "selected_members";
    /**
     * Created in onCreate from the host activity.
     */
    protected MemberManager memberManager;
    /**
     * Ids of the members placed in the upper list. containsMember and manageMember consult it to
     * decide whether a tap adds or removes. Removals go through List.remove(Object) because
     * getMemberId() returns an Integer, so entries are matched by value rather than by index.
     */
    protected ArrayList<Integer> selectedMemberIds = new ArrayList<>();
    /**
     * Pending debounce task. It is replaced on every search keystroke because a cancelled
     * TimerTask cannot be scheduled again.
     */
    private TimerTask timerTaskWaitService;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.txtTotalMembers)
    TextView txtNoOfMembers;
    @BindView(R.id.linTotalMembers)
    LinearLayout linNoOfMembers;
    @BindView(R.id.linSearch)
    View linSearch;
    @BindView(R.id.linRootElement)
    LinearLayout linRootElement;
    @BindView(R.id.txtViewAddExtGuest)
    AnyTextView txtViewAddExtGuest;
    @BindView(R.id.btnAddGuest)
    Button btnAddGuest;
    @BindView(R.id.edtTextGuestName)
    AnyEditTextView edtTextGuestName;
    @BindView(R.id.checkBoxAdult)
    CheckBox checkBoxAdult;
    @BindView(R.id.checkBoxChild)
    CheckBox checkBoxChild;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.imgContacts)
    ImageView imgContacts;

    //External Guest
    @BindView(R.id.edtTextGuestEmail)
    protected AnyEditTextView edtTextGuestEmail;
    @BindView(R.id.edtPhoneNo)
    protected AnyEditTextView edtPhoneNo;

    @BindView(R.id.dividerCenter)
    protected View dividerCenter;
    @BindView(R.id.edtTxtMemberSearch)
    protected AnyEditTextView edtTxtMemberSearch;
    @BindView(R.id.recycler_view2)
    protected RecyclerView recyclerView2;
    @BindView(R.id.checkBoxSelectAll)
    protected CheckBox checkBoxSelectAll;
    @BindView(R.id.imgSaveForFuture)
    protected SwitchPlus imgSaveForFuture;
    @BindView(R.id.dividerCenterSecond)
    protected View dividerCenterSecond;

    //CENTRAL
    @BindView(R.id.linSegments)
    protected LinearLayout linSegments;
    @BindView(R.id.txtLabel)
    protected AnyTextView txtLabel;
    @BindView(R.id.pickerGeneral)
    protected LinearLayout pickerGeneral;

    //RIGHT TOP
    @BindView(R.id.txtImage)
    protected AnyTextView txtImage;
    @BindView(R.id.linForFutureUsage)
    protected LinearLayout linForFutureUsage;

    //LEFT TOP
    @BindView(R.id.txtMemberType)
    protected AnyTextView txtMemberType;

    //BOTTOM SECTION
    @BindView(R.id.txtBuddies)
    protected AnyTextView txtBuddies;
    @BindView(R.id.txtMembersTab)
    protected AnyTextView txtMembersTab;
    @BindView(R.id.txtGuests)
    protected AnyTextView txtGuests;
    @BindView(R.id.viewBuddies)
    protected View viewBuddies;
    @BindView(R.id.viewMembersTab)
    protected View viewMembersTab;
    @BindView(R.id.viewGuests)
    protected View viewGuests;

    @BindView(R.id.relBuddies)
    protected RelativeLayout relBuddies;
    @BindView(R.id.relMembers)
    protected RelativeLayout relMembers;
    @BindView(R.id.relGuests)
    protected RelativeLayout relGuests;

    //MAIN CONTAIN
    @BindView(R.id.linGuests)
    protected LinearLayout linGuests;

    //GUEST HEADER
    @BindView(R.id.relAddExtGuest)
    protected RelativeLayout relAddExtGuest;
    @BindView(R.id.linAdditionalGuests)
    protected LinearLayout linAdditionalGuests;
    @BindView(R.id.linAdultChild)
    protected LinearLayout linAdultChild;

    @BindView(R.id.btnAddGuestNew)
    protected AnyButtonView btnAddGuestNew;
    @BindView(R.id.btnAddBuddy)
    protected AnyButtonView btnAddBuddy;
    /**
     * Copied onto every guest built in onClick as its external-guest flag.
     */
    protected boolean setExternalGuest;
    @BindView(R.id.relAddBuddy)
    protected RelativeLayout relAddBuddy;
    @BindView(R.id.relSearch)
    protected RelativeLayout relSearch;
    //GUEST END

    protected MemberSearchBinder recyclerAdapter1;
    protected MemberSearchBinder recyclerAdapter2;

    /**
     * The target fragment, cast in onCreate. The tick handler sends the results to it.
     */
    protected OnReceivedCallBack onSelectCallback;
    /**
     * Selection capacity for non-event searches. onCreate overwrites it with getInt, which yields
     * 0 when the key is absent. With a capacity of 0, the check noOfMembers <= size holds from the
     * start, so non-event picks are refused.
     */
    private int noOfMembers = 1;
    private int deleteIndex = -1;
    /**
     * Full incoming member list, kept while the upper list starts with only four. AddRows copies
     * it into the upper list and then clears it, so later resumes do not add the rows again.
     */
    private ArrayList<Member> totalMembers = new ArrayList<>();
    private Timer waitTask;
    private View view;
    /**
     * Phone number taken from a picked contact, held here because contactPicked does not write it
     * into edtPhoneNo. onClick uses it when building a guest and then resets it to "".
     */
    private String phoneNumber;
    protected ArrayList<Member> members = new ArrayList<>();
    /**
     * Ids toggled through the buddy checkboxes. An id is dropped again when that member is added
     * to the upper list. The tick handler returns the ids with the target request code plus one.
     */
    protected ArrayList<Integer> invitationIds = new ArrayList<>();
    /**
     * Member type id stamped on each guest built in onClick.
     */
    protected int memberTypeId;
    private int targetRequestCode;
    /**
     * Only the BUDDY value is checked here, in onCheckedChanged, to allow invitation toggling.
     */
    protected MemberSearchType memberSearchType;
    /**
     * Defaults to DINNING. EVENT lifts the capacity limit in manageMember and onClick, and DINNING
     * refuses to add the current user.
     */
    protected SearchType searchType = SearchType.DINNING;
    //endregion

    public enum MemberSearchType {
        /**
         * Which kind of person the search is for. onCheckedChanged only acts when the value is
         * BUDDY.
         */
        MEMBER, BUDDY, GUEST
    }

    public enum SearchType {
        /**
         * Kind of booking the selection is for, which controls the capacity and self-selection
         * rules.
         */
        EVENT, DINNING, TEETIME, ACTIVITY
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds both adapters here rather than in onCreateView, so that the argument members can
        // be loaded before any view exists.
        this.memberManager = new MemberManager(getActivity());
        // Both adapters share one listener, which keeps the counter, the upper list height and
        // selectedMemberIds in step with the upper list.
        recyclerAdapter1 = new MemberSearchBinder(getContext(), MemberSearchBinder.ListType.TOP, onAddRemoveMembers());
        // The main list also gets this fragment as its click and checked listener. Row clicks come
        // back through onClick (list_item_view) and checkbox toggles through onCheckedChanged.
        recyclerAdapter2 = new MemberSearchBinder(getContext(), MemberSearchBinder.ListType.MAIN, onAddRemoveMembers(), this, this);
        if (getArguments() != null) {
            // The members arrive as a JSON string under "KEY_MEMBER" and are parsed with Gson
            // through a TypeToken. A missing or empty value leaves both lists empty.
            String memberListStr = getArguments().getString("KEY_MEMBER");
            Type members = new TypeToken<ArrayList<Member>>() {
            }.getType();
            ArrayList<Member> memberList = gson.fromJson(memberListStr, members);
            if (memberList != null && !memberList.isEmpty()) {
                for (Member member : memberList) {
                    // Only members with a non-empty online name count as already selected. The
                    // others are still shown in the upper list but are not in selectedMemberIds.
                    if (!member.getOnlineName().isEmpty()) {
                        selectedMemberIds.add(member.getMemberId());
                    }
                }
                // totalMembers copies the element references before trimming, so it keeps every
                // member. For example, six passed members leave four in the upper list and six in
                // totalMembers, which onResume later detects (6 > 4).
                totalMembers.addAll(memberList);
                if (memberList.size() > 4) {
                    while (memberList.size() > 4) {
                        memberList.remove(memberList.size() - 1);
                    }
                }
                recyclerAdapter1.setMembers(memberList);
            }
            // getTargetFragment must implement OnReceivedCallBack, or this cast throws
            // ClassCastException.
            onSelectCallback = (OnReceivedCallBack) getTargetFragment();
            targetRequestCode = getTargetRequestCode();
            noOfMembers = getArguments().getInt(KEY_NO_OF_MEMBERS);

            // Invitation ids are optional and also arrive as JSON. A value that parses to null
            // keeps the existing empty list, so invitationIds is never set to null here.
            if (getArguments().containsKey("invitation_ids")) {
                TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {
                };
                ArrayList<Integer> tempInvitationIds = gson.fromJson(getArguments().getString("invitation_ids"), token.getType());
                if (tempInvitationIds != null) {
                    invitationIds = tempInvitationIds;
                }
            }
        }
    }

    /**
     * Hides the upper list while the soft keyboard is up and shows it again when the keyboard
     * closes. This gives the search results the room the keyboard takes.
     */
    private void addKeyboardListener() {
        try {
            linRootElement.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (linRootElement != null) {
                            Rect r = new Rect();
                            linRootElement.getWindowVisibleDisplayFrame(r);
                            // On a 2000 px root view with r.bottom at 1200, keypadHeight is 800.
                            // That exceeds 2000 * 0.15 = 300, so the keyboard counts as open.
                            int screenHeight = linRootElement.getRootView().getHeight();

                            // r.bottom is the position above soft keypad or device button.
                            // if keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;

                            Log.d(MemberSearchFragment.class.getSimpleName(), "keypadHeight = " + keypadHeight);

                            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                                // keyboard is opened
                                hideTopRecycler();
                            } else {
                                // keyboard is closed
                                showTopRecycler();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because initWaitTask posts the search back to the
        // main thread through it.
        view = inflater.inflate(R.layout.fragment_member_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtTextGuestName.addTextChangedListener(onTextChangeListener());
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView1.setAdapter(recyclerAdapter1);
        recyclerView2.setAdapter(recyclerAdapter2);
        edtTxtMemberSearch.addTextChangedListener(onTextChangeListener());
        // The counter shows the full incoming count, not the number of visible rows. With six
        // passed members it reads "6 members selected" while four rows are shown.
        if (!recyclerAdapter1.getMembers().isEmpty()) {
            setNoOfMembers(totalMembers.size());
            linNoOfMembers.setVisibility(View.VISIBLE);
        }
        // Runs the search hook once with the empty search field before any typing.
        onRequestSearchQuery();
        addKeyboardListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Adding Rows
        if (totalMembers.size() > recyclerAdapter1.getMembers().size()) {
            new AddRows().execute();
        }
    }

    /**
     * Restores the rows that onCreate left out. It waits one second off the main thread, then
     * refills the upper list on the main thread in onPostExecute.
     */
    private class AddRows extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Freezes the upper list at its current pixel height before adding rows, so the
                // extra members scroll inside it instead of stretching it.
                setUpperRecyclerViewHeight(recyclerView1.getHeight());
                // Hands the adapter a clone, because totalMembers is cleared in the finally block
                // right after.
                recyclerAdapter1.setMembers((ArrayList<Member>) totalMembers.clone());
                recyclerAdapter1.notifyDataSetChanged();
                recyclerView1.smoothScrollToPosition(totalMembers.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                // Catches failures from touching the views after the fragment's view has gone,
                // such as when the task completes after the user has left.
                Log.e(ReservationDetailsFragment.class.getSimpleName(), "Crashing cached View Already removed");
            } finally {
                totalMembers.clear();
            }
        }
    }

    /**
     * One factory serves both the guest-name field and the search field. afterTextChanged tells
     * them apart by comparing the Editable instance with each field's editable.
     */
    private TextWatcher onTextChangeListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == edtTextGuestName.getEditableText()) {
                    // Both add buttons are enabled only while a guest name is present. Clearing
                    // the name in onClick therefore disables them again through this watcher.
                    btnAddGuest.setEnabled(s.length() > 0);
                    btnAddGuestNew.setEnabled(s.length() > 0 ? true : false);
                } else if (s == edtTxtMemberSearch.getEditableText()) {
                    // Each search keystroke restarts the debounce, so the query runs only once
                    // typing pauses.
                    startWaitTimer();
                }
            }
        };
    }

    /**
     * Builds a click listener for the main list that applies the same add/remove rules as
     * manageMember, reading the tapped member from recyclerAdapter2 by position.
     */
    private RecyclerCallback onRecyclerItemSelect() {
        return new RecyclerCallback(getContext(), new RecyclerItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Member item = recyclerAdapter2.getMembers().get(position);
                // TBD entries are excluded from the removal branch, so tapping a TBD entry falls
                // to the add branch and can add it again.
                if (selectedMemberIds.contains(item.getMemberId()) && !(item.getMemberId() == Constants.TBD_ID)) {
                    if (!item.itsMe()) {
                        for (Member member : recyclerAdapter1.getMembers()) {
                            if (item.getMemberId().equals(member.getMemberId())) {
                                item = member;
                                break;
                            }
                        }
                        if (!(item.getMemberId() == Constants.TBD_ID)) {
                            recyclerAdapter1.removeMember(item);
                        }
                        return;
                    }
                } else {
                    if (searchType == SearchType.EVENT) {
                        addSelectedMember(item);
                    } else if (noOfMembers <= recyclerAdapter1.getMembers().size()) {
                        Toast.makeText(getContext(), "You can select only " + String.valueOf(noOfMembers) + " members", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (searchType == SearchType.DINNING && item.itsMe()) {
                        Toast.makeText(getContext(), "you are already selected for dinning reservation", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        addSelectedMember(item);
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Keeps the counter, the upper list height and selectedMemberIds in line with the upper list.
     * The adapters call onMemberAdded and onMemberRemoved, and query containsMember.
     */
    private MemberSearchBinder.MemberSearchListener onAddRemoveMembers() {
        return new MemberSearchBinder.MemberSearchListener() {
            @Override
            public void onMemberRemoved(Member member, int memberIndex) {
                // The count is read before the deleteMember hook runs and is shown as read. At 0
                // the counter bar hides, and at exactly 4 the upper list goes back to wrapping its
                // rows.
                int memberCount = recyclerAdapter1.getMembers().size();
                deleteMember(memberIndex, false);
                selectedMemberIds.remove(member.getMemberId());
                recyclerAdapter2.notifyDataSetChanged();
                setNoOfMembers(memberCount);
                if (memberCount == 0) {
                    linNoOfMembers.setVisibility(View.GONE);
                } else if (memberCount == 4) {
                    setUpperRecyclerViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onMemberAdded() {
                int memberCount = recyclerAdapter1.getMembers().size();
                recyclerAdapter2.notifyDataSetChanged();
                setNoOfMembers(memberCount);
                if (memberCount == 1) {
                    linNoOfMembers.setVisibility(View.VISIBLE);
                } else if (memberCount == 5) {
                    setUpperRecyclerViewHeight(recyclerView1.getHeight());
                }
                // Scrolls to the newest entry. For example, with 3 members it scrolls to index 2.
                recyclerView1.smoothScrollToPosition(memberCount - 1);
            }

            @Override
            public boolean containsMember(Member member) {
                return selectedMemberIds.contains(member.getMemberId());
            }
        };
    }

    /**
     * Adds a member to the upper list and records its id. The adapter's add is expected to call
     * onMemberAdded, which updates the counter.
     */
    protected void addSelectedMember(Member member) {
        try {
            // Clears any buddy-checkbox selection flag so the member does not also show as an
            // invitation.
            if (member.isSelected()) {
                member.setSelected(false);
            }
            recyclerAdapter1.addMember(member);
            // An id of 0 is added to the list but not recorded. Guests built in onClick are not
            // given an id here, so they are never marked as selected in the main list.
            if (member.getMemberId() != 0) {
                selectedMemberIds.add(member.getMemberId());
                if (invitationIds != null && invitationIds.contains(member.getMemberId())) {
                    // remove(Object) on an Integer drops the first matching value, not an index,
                    // so a member who is added no longer counts as an invitation.
                    invitationIds.remove(member.getMemberId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable hook called by onMemberRemoved with the row index. It has no body here.
     */
    protected void deleteMember(int index, boolean reload) {
    }

    /**
     * The upper list's parent must give it LinearLayout.LayoutParams, or the cast throws. The
     * height is either a pixel value or WRAP_CONTENT.
     */
    private void setUpperRecyclerViewHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView1.getLayoutParams();
        lp.height = height;
        recyclerView1.setLayoutParams(lp);
        recyclerView1.requestLayout();
    }

    protected String getSearchText() {
        // Editable.toString never yields null, so the check below only guards the contract and the
        // method returns the field text.
        String text = edtTxtMemberSearch.getText().toString();
        if (text == null) {
            text = "";
        }
        return text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 4000 matches the request code used when the contact picker is started in
                // onClick.
                case 4000:
                    contactPicked(data);
                    break;
            }
        } else {
            Log.e(this.toString(), "Failed to pick contact");
        }
    }

    /**
     * Fills the guest form from a picked contact. It takes the contact id and name from the picked
     * row, finds that contact, and reads its first phone number and first email address.
     */
    private void contactPicked(Intent data) {
        Cursor cursor = null;
        Cursor generalCursor = null;
        Cursor emailCursor = null;
        Cursor phoneCursor = null;
        try {
            String phoneNo = "";
            String name = "";
            String emailId = "";
            Uri uri;
            String contactId = null;
            // getData() method will have the Content Uri of the selected contact
            uri = data.getData();
            ContentResolver cr = getActivity().getContentResolver();
            generalCursor = cr.query(uri, null, null, null, null);
            // Only the first row of the picked URI is read, which is why the loop breaks right
            // after it.
            if (generalCursor.getCount() > 0) {
                while (generalCursor.moveToNext()) {
                    contactId = generalCursor.getString(generalCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    name = generalCursor.getString(generalCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    break;
                }

            }

            Uri[] contentUris = {ContactsContract.Contacts.CONTENT_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTENT_URI};
            // Scans all contacts for the one whose _ID matches the picked contact id.
            cursor = cr.query(contentUris[0], null, null, null, null);
            String i = "";
            loop:
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    i = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    if (contactId.equals(i)) {
                        phoneCursor = cr.query(contentUris[1], null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{i}, null);
                        emailCursor = cr.query(contentUris[2], null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{i}, null);
                        if (phoneCursor.moveToNext()) {
                            phoneNo = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        }
                        if (emailCursor.moveToNext()) {
                            emailId = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        }
                        phoneCursor.close();
                        emailCursor.close();
                        // The label sits on the if block, so break loop leaves the whole scan as
                        // soon as the match is handled.
                        break loop;
                    }
                }
            }
            cursor.close();
            generalCursor.close();
            // The name and email go into the form, but the phone is only stored in phoneNumber.
            // onClick later uses it when edtPhoneNo is empty.
            edtTextGuestName.setText(name);
            edtTextGuestEmail.setText(emailId);
            phoneNumber = phoneNo;
            Log.v("", "name: " + name + ", phone: " + phoneNo + ", email: " + emailId);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            if (emailCursor != null) {
                emailCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (generalCursor != null) {
                generalCursor.close();
            }
        }
    }

    private void setNoOfMembers(int size) {
        // Builds text such as "1 member selected" or "3 members selected". The plural "s" is added
        // from 2 upward.
        txtNoOfMembers.setText(String.valueOf(size) + " member" + (size < 2 ? "" : "s") + " selected");
    }

    /**
     * Search hook with no body here. It runs once from onViewCreated and again on the main thread
     * 500 ms after the last search keystroke.
     */
    protected void onRequestSearchQuery() {

    }

    /**
     * Drops every entry whose id equals getMemberId(). It uses the iterator's remove so the list
     * can shrink while it is walked, without a ConcurrentModificationException.
     */
    protected void removeSelf(ArrayList<Member> members) {
        if (members != null && !members.isEmpty()) {
            Iterator<Member> iterator = members.iterator();
            while (iterator.hasNext()) {
                Member member = iterator.next();
                if (member.getMemberId().equals(getMemberId())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddGuest:
            case R.id.btnAddGuestNew:
                // A guest can be added only while the upper list holds fewer than noOfMembers,
                // except for events, which have no limit.
                if (noOfMembers != recyclerAdapter1.getMembers().size() || searchType == SearchType.EVENT) {
                    Member member = new Member();
                    String name = edtTextGuestName.getText().toString();
                    // "Ann Lee Smith" gives first name "Ann" and last name "Lee Smith". A single
                    // word such as "Cher" becomes the last name, with an empty first name.
                    String components[] = name.split(" ");
                    if (components.length > 1) {
                        member.setFirstName(components[0]);
                        member.setLastName(name.replace(components[0] + " ", ""));
                    } else {
                        member.setFirstName("");
                        member.setLastName(name);
                    }
                    // Email is optional, but an email that is entered must pass isValidEmaill.
                    // Otherwise a dialog is shown and the form is kept for correction.
                    if (!edtTextGuestEmail.getText().toString().equalsIgnoreCase("")) {
                        if (isValidEmaill(edtTextGuestEmail.getText().toString())) {
                            member.setEmail(edtTextGuestEmail.getText().toString());
                        } else {
                            showInfoDialog("Please enter valid email address");
                            return;
                        }
                    }
                    if (!edtPhoneNo.getText().toString().equalsIgnoreCase("")) {
                        member.setPhone(edtPhoneNo.getText().toString());
                        // A typed phone number replaces any number from the contact picker. The
                        // setPhone call below uses phoneNumber either way.
                        phoneNumber = getText(edtPhoneNo);
                    }
                    member.setOnlineName(name);
                    member.setDisplayName(name);
                    member.setPhone(phoneNumber);
                    // Any state where the adult box is unchecked is recorded as "Child".
                    member.setGender(checkBoxAdult.isChecked() ? "Adult" : "Child");
                    member.setIsGuest(1);
                    member.setExternalGuest(setExternalGuest);
                    member.setMemberTypeId(memberTypeId);
                    //CLEAR COMPONENT
                    edtTextGuestName.setText("");
                    edtTextGuestEmail.setText("");
                    edtPhoneNo.setText("");
                    phoneNumber = "";
                    txtMemberType.setText("");
                    imgSaveForFuture.setChecked(false);
                    btnAddGuest.setEnabled(false);
                    addSelectedMember(member);
                    Utilities.hideKeyboard(getActivity());
                } else {
                    Toast.makeText(getContext(), "You can select only " + String.valueOf(noOfMembers) + " members", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgContacts:
                // Without contacts permission, the picker opens only from the grant callback. The
                // result comes back to onActivityResult under request code 4000.
                if (ContextCompat.checkSelfPermission(getMainActivity(), MainActivity.PERMISSIONS_CONTACTS[0]) != PackageManager.PERMISSION_GRANTED) {
                    getMainActivity().requestPermission(26, MainActivity.PERMISSIONS_CONTACTS, new OnPermissionsCallBack() {
                        @Override
                        public void onPermissionsGranted(boolean permissionsGranted, String perm) {
                            if (permissionsGranted) {
                                Intent m = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                                startActivityForResult(m, 4000);
                            }
                        }
                    });

                } else {
                    Intent m = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(m, 4000);
                }
                break;
            case R.id.checkBoxAdult:
            case R.id.checkBoxChild:
                // The two checkboxes act as a radio pair: whichever was clicked ends up checked
                // and the other unchecked.
                checkBoxAdult.setChecked(v == checkBoxAdult);
                checkBoxChild.setChecked(v == checkBoxChild);
                break;
            case R.id.txtTotalMembers:
                showHideTopRecycler();
                break;
            case R.id.list_item_view:
                // Rows of the main list carry their Member in the view tag, which manageMember
                // then adds or removes.
                Member member = (Member) v.getTag();
                manageMember(member);
                break;
        }
    }

    /**
     * Toggles the upper list and swaps the counter's right-hand arrow: up while the list shows,
     * down while it is hidden.
     */
    private void showHideTopRecycler() {
        try {
            if (recyclerView1.getVisibility() == View.GONE) {
                recyclerView1.setVisibility(View.VISIBLE);
                setViewDrawablesLTRB(txtNoOfMembers, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()), null);
            } else {
                recyclerView1.setVisibility(View.GONE);
                setViewDrawablesLTRB(txtNoOfMembers, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the list only if it was hidden, so repeated layout passes with the keyboard closed do
     * not reset the arrow every time.
     */
    private void showTopRecycler() {
        try {
            if (recyclerView1.getVisibility() == View.GONE) {
                recyclerView1.setVisibility(View.VISIBLE);
                setViewDrawablesLTRB(txtNoOfMembers, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_up_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every layout pass while the keyboard is open, so it hides the list without
     * checking its current state.
     */
    private void hideTopRecycler() {
        try {
            recyclerView1.setVisibility(View.GONE);
            setViewDrawablesLTRB(txtNoOfMembers, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setEventListeners() {
        txtNoOfMembers.setOnClickListener(this);
        btnAddGuest.setOnClickListener(this);
        btnAddGuestNew.setOnClickListener(this);
        imgContacts.setOnClickListener(this);
        checkBoxAdult.setOnClickListener(this);
        checkBoxChild.setOnClickListener(this);
        // Touching the root or the guest area hides the keyboard through onTouch.
        linRootElement.setOnTouchListener(this);
        linAdditionalGuests.setOnTouchListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        // One underline drawable is tinted with the divider color for each input field.
        Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
        String dividerColorCode = theme.getPalette().getDividerColor().getColorCode();
        String iconColorCode = theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode();
        themeManager.applySecondaryColor(linNoOfMembers);
        themeManager.applySecondaryColor(relAddExtGuest);
        themeManager.applyIconsColorFilter(imgSearch, iconColorCode);
        themeManager.applyIconsColorFilter(imgContacts, iconColorCode);
        themeManager.applyBackgroundFontColor(edtTxtMemberSearch);
        themeManager.applyBackgroundFontColor(edtTextGuestName);
        themeManager.applyBackgroundFontColor(edtTextGuestEmail);
        themeManager.applyBackgroundFontColor(edtPhoneNo);
        themeManager.applyBackgroundFontColor(txtMemberType);
        themeManager.applyHintColor(edtTxtMemberSearch);
        themeManager.applyHintColor(edtTextGuestName);
        themeManager.applyHintColor(edtTextGuestEmail);
        themeManager.applyHintColor(edtPhoneNo);
        themeManager.applyHintColor(txtMemberType);
        edtTxtMemberSearch.setBackground(themeManager.getColoredDrawable(drawable, dividerColorCode));
        edtTextGuestName.setBackground(themeManager.getColoredDrawable(drawable, dividerColorCode));
        edtTextGuestEmail.setBackground(themeManager.getColoredDrawable(drawable, dividerColorCode));
        edtPhoneNo.setBackground(themeManager.getColoredDrawable(drawable, dividerColorCode));
        txtMemberType.setBackground(themeManager.getColoredDrawable(drawable, dividerColorCode));
        themeManager.applySecondaryColor(linSegments);
        themeManager.applyAccentColor(viewBuddies);
        themeManager.applyAccentColor(viewGuests);
        themeManager.applyAccentColor(viewMembersTab);
        // The three tab labels share the H2 text style and the secondary font color.
        ArrayList<Object> listH1TextViews = new ArrayList<>();
        listH1TextViews.add(txtBuddies);
        listH1TextViews.add(txtMembersTab);
        listH1TextViews.add(txtGuests);
        themeManager.applyGroupH2TextStyle(listH1TextViews);
        themeManager.applySecondaryFontColor(txtBuddies);
        themeManager.applySecondaryFontColor(txtMembersTab);
        themeManager.applySecondaryFontColor(txtGuests);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // The tick returns the selection to onSelectCallback and leaves the screen. It does
        // nothing when there is no member and no invitation to return.
        topBar.setRightMenuClickListener(R.drawable.ic_white_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //return to previous fragment
                if (targetRequestCode == 2) {
                    if (onSelectCallback != null) {
                        onSelectCallback.onReceived(recyclerAdapter1.getMembers(), targetRequestCode);
                        getMainActivity().onBackPressed();
                    }
                } else {
                    // For other request codes only a non-empty upper list is returned. Invitation
                    // ids follow under the next request code, for example 5 when the target code
                    // is 4.
                    if (onSelectCallback != null && !recyclerAdapter1.getMembers().isEmpty()) {
                        onSelectCallback.onReceived(recyclerAdapter1.getMembers(), targetRequestCode);
                        if (invitationIds != null && !invitationIds.isEmpty()) {
                            onSelectCallback.onReceived(invitationIds, getTargetRequestCode() + 1);
                        }
                        getMainActivity().onBackPressed();
                    } else {
                        // With no members but some invitations, only the ids are sent, and the
                        // fragment's own onBackPressed is used.
                        if (invitationIds != null && !invitationIds.isEmpty()) {
                            onSelectCallback.onReceived(invitationIds, getTargetRequestCode() + 1);
                            onBackPressed();
                        }
                    }
                }
            }
        });
        topBar.setTitle("Member Search");
    }

    /**
     * Debounces search input. Each call cancels the previous Timer and task, so typing three
     * characters quickly produces one query, 500 ms after the last character.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        // Must come before schedule, because schedule needs the fresh timerTaskWaitService. A
        // cancelled task cannot be scheduled again.
        initWaitTask();
        waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);
    }

    public void initWaitTask() {
        // Runs on the Timer's background thread, so it posts the search to the main thread through
        // the fragment's root view.
        timerTaskWaitService = new TimerTask() {
            public void run() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onRequestSearchQuery();
                    }
                });
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getActivity());
                break;
        }
        // Returns false so the touch still reaches the touched view after the keyboard is hidden.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Invitation toggling applies only in BUDDY mode. The main list is refreshed on every
            // toggle, whatever the mode.
            if (memberSearchType == MemberSearchType.BUDDY) {
                Member member = (Member) buttonView.getTag();
                if (member != null) {
                    boolean allow = true;

                    // Members already in the upper list cannot be toggled as invitations, so a
                    // person is never both selected and invited.
                    if (selectedMemberIds != null && !selectedMemberIds.isEmpty()) {
                        for (int i = 0; i < selectedMemberIds.size(); i++) {
                            if (selectedMemberIds.get(i).equals(member.getMemberId())) {
                                allow = false;
                            }
                        }
                    }

                    if (allow) {
                        if (isChecked) {
                            if (!invitationIds.contains(member.getMemberId())) {
                                invitationIds.add(member.getMemberId());
                                member.setSelected(true);
                            }
                        } else {
                            if (invitationIds.contains(member.getMemberId())) {
                                // Passes the Integer id, so List.remove(Object) removes by value
                                // rather than by position.
                                invitationIds.remove(member.getMemberId());
                                member.setSelected(false);
                            }
                        }
                    }
                }
            }
            recyclerAdapter2.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes a tapped member. A selected member other than the current user (and not TBD)
     * is removed, and an unselected one is added if the search type's rules allow it.
     */
    public void manageMember(Member item) {
        if (item != null) {
            try {
                if (selectedMemberIds.contains(item.getMemberId()) && !(item.getMemberId() == Constants.TBD_ID)) {
                    if (!item.itsMe()) {
                        // The upper list may hold a different Member object with the same id, so
                        // that instance is found and passed to removeMember.
                        for (Member member : recyclerAdapter1.getMembers()) {
                            if (item.getMemberId().equals(member.getMemberId())) {
                                item = member;
                                break;
                            }
                        }
                        if (!(item.getMemberId() == Constants.TBD_ID)) {
                            recyclerAdapter1.removeMember(item);
                        }
                        // The current user is never removed here. Tapping them while selected
                        // falls through without any change.
                        return;
                    }
                } else {
                    if (searchType == SearchType.EVENT) {
                        addSelectedMember(item);
                    } else if (noOfMembers <= recyclerAdapter1.getMembers().size()) {
                        Toast.makeText(getContext(), "You can select only " + String.valueOf(noOfMembers) + " members", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (searchType == SearchType.DINNING && item.itsMe()) {
                        Toast.makeText(getContext(), "you are already selected for dinning reservation", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        addSelectedMember(item);
                        recyclerAdapter2.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
