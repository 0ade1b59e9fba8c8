package com.normevo.moselemsc.fragments.buddy.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.member.ChatConfigurations;

import java.io.File;
import java.util.ArrayList;

/**
 * The conversation with a buddy or in a group, shown for ChatPOpsImpl: the stored messages at
 * once, then the server's page; messages sent, received, read and typing as they come.
 */
public class ChatFragment extends BaseFragment implements ChatVOperations {

    private static final String KEY_BUDDY = "key_buddy";
    private static final String KEY_GROUP = "key_group";
    private static final int TEXT_MESSAGE = 1;

    protected ChatPOpsImpl presenter;
    private BuddyResponse buddy;
    private GroupResponse group;
    private final ArrayList<MessageResponse> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private TextView txtChatStatus;
    private TextView txtEmptyChat;
    private ListView listMessages;
    private View linPicker;
    private EditText edtMessage;
    private Button btnSend;
    private String status = "";

    public static BaseFragment newInstance(Object entry) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString(entry instanceof BuddyResponse ? KEY_BUDDY : KEY_GROUP, new com.google.gson.Gson().toJson(entry));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsData();
        initPresenters();
    }

    @Override
    public void getArgumentsData() {
        buddy = gson.fromJson(getArguments().getString(KEY_BUDDY), BuddyResponse.class);
        group = gson.fromJson(getArguments().getString(KEY_GROUP), GroupResponse.class);
    }

    @Override
    public void initPresenters() {
        presenter = new ChatPOpsImpl(getActivity(), this, getMemberId(), Configuration.getInstance().getClient().getClientId(),
                prefHelper.getSettingsConfiguration() != null ? prefHelper.getSettingsConfiguration().getNskey() : null, new ChatConfigurations());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        txtChatStatus = (TextView) view.findViewById(R.id.txtChatStatus);
        txtEmptyChat = (TextView) view.findViewById(R.id.txtEmptyChat);
        listMessages = (ListView) view.findViewById(R.id.listMessages);
        linPicker = view.findViewById(R.id.linPicker);
        edtMessage = (EditText) view.findViewById(R.id.edtMessage);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessagesAdapter();
        listMessages.setAdapter(adapter);
        presenter.configureChat();
        presenter.getDeletedMessages();
        // The server's page is asked for first; then the stored history shows without waiting.
        presenter.getMessages(buddy != null ? buddy : group);
        presenter.setRequestSent(true);
        presenter.getMessages(buddy != null ? buddy : group);
        presenter.manageBuddyStatus();
        if (group != null) {
            presenter.handleGroupUpdate(group);
        }
    }

    private int getRecipientId() {
        return buddy != null ? buddy.getMemberId() : group.getGroupId();
    }

    @Override
    protected void setEventListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                MessageResponse message = new MessageResponse();
                message.setSenderId(getMemberId());
                message.setRecipientId(getRecipientId());
                message.setGroupMsg(group != null);
                message.setMessage(text);
                message.setMessageType(TEXT_MESSAGE);
                presenter.sendTempMessage(messages.size(), message);
                presenter.sendMessage(message);
            }
        });
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    presenter.enableTyping(getRecipientId(), true);
                    presenter.holdForTyping(getRecipientId(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listMessages);
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle(buddy != null ? buddy.getName() : group.getGroupName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unRegisterBus();
    }

    private int indexOf(MessageResponse message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == message.getMessageId()) {
                return i;
            }
        }
        return -1;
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

    @Override
    public void disableSendMessage() {
        btnSend.setEnabled(false);
        edtMessage.setEnabled(false);
    }

    @Override
    public void enableSendMessageButton() {
        btnSend.setEnabled(true);
        edtMessage.setEnabled(true);
    }

    @Override
    public void clearChatBox() {
        edtMessage.setText("");
    }

    /** A message already shown (the same id) is not shown twice. */
    @Override
    public void showSingleMessage(MessageResponse messageResponse) {
        if (messageResponse.getMessageId() == 0 || indexOf(messageResponse) < 0) {
            messages.add(messageResponse);
            hideEmptyChat();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAtLast() {
        listMessages.setSelection(messages.size() - 1);
    }

    @Override
    public void hideEmptyChat() {
        txtEmptyChat.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyChat(String message) {
        txtEmptyChat.setText(message);
        txtEmptyChat.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStatus(MessageResponse messageResponse) {
        int index = indexOf(messageResponse);
        if (index >= 0) {
            messages.get(index).setStatus(messageResponse.getStatus());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteMessage(MessageResponse messageResponse) {
        int index = indexOf(messageResponse);
        if (index >= 0) {
            messages.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTyping(String message) {
        txtChatStatus.setText(message);
    }

    @Override
    public void hideTyping() {
        txtChatStatus.setText(status);
    }

    @Override
    public void showOnline() {
        status = "Online";
        txtChatStatus.setText(status);
    }

    @Override
    public void showOffline() {
        status = "Offline";
        txtChatStatus.setText(status);
    }

    /** The placeholder with the same text takes the sent message's place (pages may have moved it). */
    @Override
    public void updateTempMessage(int position, MessageResponse messageResponse) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == 0 && messageResponse.getMessage().equalsIgnoreCase(messages.get(i).getMessage())) {
                messages.set(i, messageResponse);
                return;
            }
        }
    }

    @Override
    public void notifyChatUpdate(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollTo(int position) {
        listMessages.setSelection(position);
    }

    /** A page (oldest first): the messages not shown yet go in by their ids, oldest at the top. */
    @Override
    public void showChat(ArrayList<MessageResponse> messageResponses) {
        for (MessageResponse message : messageResponses) {
            if (indexOf(message) < 0) {
                int at = 0;
                while (at < messages.size() && messages.get(at).getMessageId() != 0 && messages.get(at).getMessageId() < message.getMessageId()) {
                    at++;
                }
                messages.add(at, message);
            }
        }
        if (!messages.isEmpty()) {
            hideEmptyChat();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoCompressed(File file, com.kbeanie.multipicker.api.entity.ChosenVideo chosenVideo) {
    }

    @Override
    public void showPicture(ImageInfo imageInfo) {
        getMainActivity().showImageView(imageInfo);
    }

    @Override
    public void playVideo(String path) {
    }

    @Override
    public void showDocument(String path) {
    }

    @Override
    public void showPicker() {
        linPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePicker() {
        linPicker.setVisibility(View.GONE);
    }

    @Override
    public void showHeader(MessageResponse messageResponse) {
    }

    @Override
    public void dismissPopUp() {
    }

    @Override
    public void showCameraDialog() {
    }

    @Override
    public void showVideoFromCamera() {
    }

    @Override
    public void showVideoGallery() {
    }

    @Override
    public void showGallery() {
    }

    @Override
    public void showDocumentPicker() {
    }

    /** A row per message: its text, and who sent it and whether it was read. */
    private class MessagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_message, parent, false);
            MessageResponse message = messages.get(position);
            ((TextView) view.findViewById(R.id.txtMessage)).setText(message.getMessage());
            String info;
            if (message.getSenderId() != getMemberId()) {
                info = message.getGroupMsgSenderName() != null ? message.getGroupMsgSenderName() : "";
            } else {
                info = message.getMessageId() == 0 ? "Sending" : message.getStatus() == 2 ? "Read" : "Sent";
            }
            ((TextView) view.findViewById(R.id.txtMessageInfo)).setText(info);
            return view;
        }
    }
}
