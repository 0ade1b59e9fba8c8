/*
 * Shows one list holding the member's recent chats, then buddies, then groups, rebuilt into
 * entries whenever any part changes. Buddies and groups first come from prefHelper's saved lists
 * and are replaced by the answers handled in onReceived. Recent chats are requested each time the
 * screen becomes visible and arrive through showRecentChats. A tap opens the conversation of the
 * row's buddy or group. A long press hands the row, as a RecentMessage, to presenter.managePicker,
 * and both showFriendPicker and showGroupPicker open the same actions dialog. Every change in the
 * search field sends its text to the presenter.
 */
package com.normevo.moselemsc.fragments.buddy.abstractchat;

import android.os.Bundle;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.chat.ChatFragment;
import com.normevo.moselemsc.fragments.buddy.recentchats.RecentChatVOps;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;
import com.normevo.moselemsc.model.chat.SocketResponse;

import java.util.ArrayList;

/**
 * The member's recent chats (searchable by name), then the chat buddies and groups. The lists kept
 * from the last visit show at once; fresh ones are asked from the chat server and replace them as
 * they arrive.
 */
public class ChatAbstractFragment extends BaseFragment implements OnReceivedCallBack, RecentChatVOps {

    /**
     * Built in onCreate and released in onDestroy through unRegisterEventBus.
     */
    protected ChatAbstractPOpsImpl presenter;
    private View view;
    private ListView listBuddies;
    private TextView txtEmpty;
    private TextView txtRecentCount;
    private EditText edtSearchChats;
    /**
     * The open actions dialog, kept so hideAllPickers can close it.
     */
    private AlertDialog picker;
    /**
     * recentChats, buddies and groups are the three sources that showEntries joins into entries.
     */
    private final ArrayList<RecentMessage> recentChats = new ArrayList<>();
    private final ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private final ArrayList<GroupResponse> groups = new ArrayList<>();
    /**
     * List positions map straight to this list, so showEntries must rebuild it after any source
     * changes.
     */
    private final ArrayList<Object> entries = new ArrayList<>();
    private BuddiesAdapter adapter;

    public static BaseFragment newInstance() {
        return new ChatAbstractFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    @Override
    public void initPresenters() {
        presenter = new ChatAbstractPOpsImpl(getActivity(), this);
    }

    @Override
    public void getArgumentsData() {
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_buddies, container, false);
        initViews();
        return view;
    }

    @Override
    public void initViews() {
        listBuddies = (ListView) view.findViewById(R.id.listBuddies);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        txtRecentCount = (TextView) view.findViewById(R.id.txtRecentCount);
        edtSearchChats = (EditText) view.findViewById(R.id.edtSearchChats);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BuddiesAdapter();
        listBuddies.setAdapter(adapter);
        // The saved lists are shown at once, before the server requests below are made.
        if (prefHelper.getBuddies() != null) {
            buddies.addAll(prefHelper.getBuddies());
        }
        if (prefHelper.getGroups() != null) {
            groups.addAll(prefHelper.getGroups());
        }
        showEntries();
        // onReceived handles the answers under ACTION_BUDDIES and ACTION_GROUPS.
        presenter.getBuddies();
        presenter.getGroups();
    }

    /** The recent chats are asked for each time the screen shows, also back from a conversation. */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        presenter.getRecentChats();
    }

    @Override
    public void onReceived(Object object, int requestCode) {
        // Each answer replaces its whole list; any other request code changes nothing but still
        // refreshes the display.
        if (requestCode == ChatAbstractPOpsImpl.ACTION_BUDDIES) {
            buddies.clear();
            buddies.addAll((ArrayList<BuddyResponse>) object);
        } else if (requestCode == ChatAbstractPOpsImpl.ACTION_GROUPS) {
            groups.clear();
            groups.addAll((ArrayList<GroupResponse>) object);
        }
        // An answer arriving before onCreateView has built the views is only stored, since
        // showEntries needs the adapter and txtEmpty.
        if (listBuddies != null) {
            showEntries();
        }
    }

    private void showEntries() {
        // The order is recent chats, then buddies, then groups, so a buddy with a recent chat
        // appears twice, once as each kind.
        entries.clear();
        entries.addAll(recentChats);
        entries.addAll(buddies);
        entries.addAll(groups);
        adapter.notifyDataSetChanged();
        // The empty text shows only when all three sources are empty.
        txtEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecentChats(ArrayList<RecentMessage> recentChats) {
        this.recentChats.clear();
        this.recentChats.addAll(recentChats);
        showEntries();
    }

    @Override
    public void hideRecentChats() {
        // Hiding means showing an empty recent list, so buddies and groups stay on screen.
        showRecentChats(new ArrayList<RecentMessage>());
    }

    @Override
    public void showSearchBar() {
        edtSearchChats.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchBar() {
        edtSearchChats.setVisibility(View.GONE);
    }

    @Override
    public void showGroupPicker(RecentMessage message) {
        showActions(message);
    }

    @Override
    public void hideGroupPicker() {
        hideAllPickers();
    }

    @Override
    public void showFriendPicker(RecentMessage message) {
        showActions(message);
    }

    @Override
    public void hideFriendPicker() {
        hideAllPickers();
    }

    @Override
    public void hideAllPickers() {
        // isShowing is checked so a dialog that is already closed is not dismissed again.
        if (picker != null && picker.isShowing()) {
            picker.dismiss();
        }
    }

    /** The recent chat of the buddy or group typing shows its "... is typing" until it stops. */
    @Override
    public void showTyping(SocketResponse response) {
        for (RecentMessage recent : recentChats) {
            // A recent chat is keyed by its buddy's member id or, if it has no buddy, by its group
            // id. A matching sender sets the message's typing text, which the adapter shows in
            // place of the message while it is non-empty.
            int id = recent.getBuddy() != null ? recent.getBuddy().getMemberId() : recent.getGroup().getGroupId();
            if (id == response.getSenderId() && recent.getMessage() != null) {
                recent.getMessage().setTyping(response.getMessage());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecentCountImage(int count) {
        // The count label is hidden when the count is 0.
        txtRecentCount.setText("Recent chats: " + count);
        txtRecentCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called with the tapped BuddyResponse or GroupResponse (a recent chat's buddy or group): opens
     * its conversation.
     */
    protected void onEntrySelected(Object entry) {
        replaceFragment(ChatFragment.newInstance(entry));
    }

    /** A recent chat stands for its buddy or group. */
    private Object chatOf(Object entry) {
        if (entry instanceof RecentMessage) {
            RecentMessage recent = (RecentMessage) entry;
            // A recent chat opens its buddy if it has one, otherwise its group.
            return recent.getBuddy() != null ? recent.getBuddy() : recent.getGroup();
        }
        return entry;
    }

    /** The long-pressed buddy or group as a RecentMessage, for the presenter's picker. */
    private RecentMessage recentOf(Object entry) {
        if (entry instanceof RecentMessage) {
            return (RecentMessage) entry;
        }
        // Wraps a plain buddy or group in a RecentMessage with an empty MessageResponse whose
        // group flag matches, so the presenter receives every long press in the same form.
        boolean isGroup = entry instanceof GroupResponse;
        MessageResponse message = new MessageResponse();
        message.setGroupMsg(isGroup);
        return new RecentMessage(message, isGroup ? null : (BuddyResponse) entry, isGroup ? (GroupResponse) entry : null);
    }

    /**
     * The actions on a long-pressed buddy (mute, unfriend, block, unblock, delete chat) or group
     * (mute, leave, delete, delete chat); the server answers with the changed list.
     */
    private void showActions(final RecentMessage recentMessage) {
        final boolean isGroup = recentMessage.getGroup() != null;
        // The first action reads Mute while notifications are on and Unmute while they are off.
        String mute = (isGroup ? recentMessage.getGroup().isNotify() : recentMessage.getBuddy().isNotify()) ? "Mute" : "Unmute";
        final String[] actions = isGroup ? new String[]{mute, "Leave group", "Delete group", "Delete chat"}
                : new String[]{mute, "Unfriend", "Block", "Unblock", "Delete chat"};
        picker = new AlertDialog.Builder(getActivity()).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Actions are matched by label; Mute and Unmute both fall through to default and
                // call presenter.mute.
                switch (actions[which]) {
                    case "Leave group":
                        presenter.leaveGroup(recentMessage);
                        break;
                    case "Delete group":
                        presenter.deleteGroup(recentMessage);
                        break;
                    case "Delete chat":
                        presenter.deleteChat(recentMessage);
                        break;
                    case "Unfriend":
                        presenter.unFriend(recentMessage);
                        break;
                    case "Block":
                        presenter.block(recentMessage);
                        break;
                    case "Unblock":
                        presenter.unBlock(recentMessage);
                        break;
                    default:
                        presenter.mute(recentMessage);
                        break;
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Closing the dialog without a choice is reported to the presenter through cancel.
                presenter.cancel(recentMessage);
            }
        }).show();
    }

    @Override
    protected void setEventListeners() {
        listBuddies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes entries directly, since the adapter serves the same list.
                onEntrySelected(chatOf(entries.get(position)));
            }
        });
        listBuddies.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.managePicker(recentOf(entries.get(position)));
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        edtSearchChats.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, sends the whole current text.
                presenter.search(s.toString());
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listBuddies);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Buddies");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the event bus on destroy stops events from reaching a fragment that is gone.
        presenter.unRegisterEventBus();
    }

    /**
     * Buddy rows show the name and whether the buddy is online; group rows show the group name.
     */
    private class BuddiesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; both text fields are set in every branch, so no old text
            // carries over.
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_buddy, parent, false);
            TextView txtBuddyName = (TextView) view.findViewById(R.id.txtBuddyName);
            TextView txtBuddyStatus = (TextView) view.findViewById(R.id.txtBuddyStatus);
            Object entry = entries.get(position);
            if (entry instanceof RecentMessage) {
                RecentMessage recent = (RecentMessage) entry;
                MessageResponse message = recent.getMessage();
                txtBuddyName.setText(recent.getBuddy() != null ? recent.getBuddy().getName() : recent.getGroup().getGroupName());
                // Typing text wins while it is non-empty. Otherwise a group message is prefixed
                // with its sender's name and a colon, and ChatFragment.textOf gives the message
                // text.
                txtBuddyStatus.setText(message.getTyping() != null && !message.getTyping().isEmpty() ? message.getTyping()
                        : (message.isGroupMsg() ? message.getGroupMsgSenderName() + ": " : "") + ChatFragment.textOf(message));
            } else if (entry instanceof BuddyResponse) {
                BuddyResponse buddy = (BuddyResponse) entry;
                txtBuddyName.setText(buddy.getName());
                txtBuddyStatus.setText(buddy.isOnline() ? "Online" : "Offline");
            } else {
                // Any entry that is neither a recent chat nor a buddy is taken to be a
                // GroupResponse.
                GroupResponse group = (GroupResponse) entry;
                txtBuddyName.setText(group.getGroupName());
                txtBuddyStatus.setText("Group");
            }
            return view;
        }
    }
}
