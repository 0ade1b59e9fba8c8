package com.normevo.moselemsc.fragments.buddy.abstractchat;

import android.os.Bundle;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.buddy.chat.ChatFragment;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.chat.RecentMessage;

import java.util.ArrayList;

/**
 * The member's chat buddies and groups. The lists kept from the last visit show at once; fresh
 * ones are asked from the chat server and replace them as they arrive.
 */
public class ChatAbstractFragment extends BaseFragment implements OnReceivedCallBack {

    protected ChatAbstractPOpsImpl presenter;
    private ListView listBuddies;
    private TextView txtEmpty;
    private final ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private final ArrayList<GroupResponse> groups = new ArrayList<>();
    private final ArrayList<Object> entries = new ArrayList<>();
    private BuddiesAdapter adapter;

    public static BaseFragment newInstance() {
        return new ChatAbstractFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChatAbstractPOpsImpl(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_buddies, container, false);
        listBuddies = (ListView) view.findViewById(R.id.listBuddies);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new BuddiesAdapter();
        listBuddies.setAdapter(adapter);
        if (prefHelper.getBuddies() != null) {
            buddies.addAll(prefHelper.getBuddies());
        }
        if (prefHelper.getGroups() != null) {
            groups.addAll(prefHelper.getGroups());
        }
        showEntries();
        presenter.getBuddies();
        presenter.getGroups();
    }

    @Override
    public void onReceived(Object object, int requestCode) {
        if (requestCode == ChatAbstractPOpsImpl.ACTION_BUDDIES) {
            buddies.clear();
            buddies.addAll((ArrayList<BuddyResponse>) object);
        } else if (requestCode == ChatAbstractPOpsImpl.ACTION_GROUPS) {
            groups.clear();
            groups.addAll((ArrayList<GroupResponse>) object);
        }
        if (listBuddies != null) {
            showEntries();
        }
    }

    private void showEntries() {
        entries.clear();
        entries.addAll(buddies);
        entries.addAll(groups);
        adapter.notifyDataSetChanged();
        txtEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called with the tapped BuddyResponse or GroupResponse: opens its conversation.
     */
    protected void onEntrySelected(Object entry) {
        replaceFragment(ChatFragment.newInstance(entry));
    }

    /**
     * The actions on a long-pressed buddy (mute, unfriend, block, unblock, delete chat) or group
     * (mute, leave, delete, delete chat); the server answers with the changed list.
     */
    private void showActions(Object entry) {
        final boolean isGroup = entry instanceof GroupResponse;
        MessageResponse message = new MessageResponse();
        message.setGroupMsg(isGroup);
        final RecentMessage recentMessage = new RecentMessage(message, isGroup ? null : (BuddyResponse) entry, isGroup ? (GroupResponse) entry : null);
        String mute = (isGroup ? ((GroupResponse) entry).isNotify() : ((BuddyResponse) entry).isNotify()) ? "Mute" : "Unmute";
        final String[] actions = isGroup ? new String[]{mute, "Leave group", "Delete group", "Delete chat"}
                : new String[]{mute, "Unfriend", "Block", "Unblock", "Delete chat"};
        new AlertDialog.Builder(getActivity()).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        }).show();
    }

    @Override
    protected void setEventListeners() {
        listBuddies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntrySelected(entries.get(position));
            }
        });
        listBuddies.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showActions(entries.get(position));
                return true;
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
        presenter.unRegisterBus();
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
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_buddy, parent, false);
            TextView txtBuddyName = (TextView) view.findViewById(R.id.txtBuddyName);
            TextView txtBuddyStatus = (TextView) view.findViewById(R.id.txtBuddyStatus);
            Object entry = entries.get(position);
            if (entry instanceof BuddyResponse) {
                BuddyResponse buddy = (BuddyResponse) entry;
                txtBuddyName.setText(buddy.getName());
                txtBuddyStatus.setText(buddy.isOnline() ? "Online" : "Offline");
            } else {
                GroupResponse group = (GroupResponse) entry;
                txtBuddyName.setText(group.getGroupName());
                txtBuddyStatus.setText("Group");
            }
            return view;
        }
    }
}
