/*
 * A buddy or a group arrives as JSON in the fragment arguments, and a ChatPOpsImpl presenter
 * drives the conversation. The presenter calls back through ChatVOperations to add, replace,
 * update or remove entries in the messages list, and MessagesAdapter renders that list. Sending a
 * text first adds a placeholder with message id 0. updateTempMessage later swaps the server's copy
 * in, and every id lookup treats id 0 specially. Files reach upload by one of three routes:
 * ImageChooserManager for pictures, onActivityResult with a cache copy for documents, or the
 * presenter's compression callback for videos. upload puts the file on S3 through the
 * TransferUtility built in initPresenters and then sends a JSON message naming it.
 */
package com.normevo.moselemsc.fragments.buddy.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.kbeanie.imagechooser.api.ChosenFile;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.ImageInfo;
import com.normevo.moselemsc.model.chat.BuddyResponse;
import com.normevo.moselemsc.model.chat.Constants;
import com.normevo.moselemsc.model.chat.GroupResponse;
import com.normevo.moselemsc.model.chat.ImageResponse;
import com.normevo.moselemsc.model.chat.MessageResponse;
import com.normevo.moselemsc.model.event.EventChat;
import com.normevo.moselemsc.model.member.ChatConfigurations;
import com.normevo.moselemsc.utils.EncryptionDecription;
import com.normevo.moselemsc.utils.FileDownloadAwsS3;
import com.normevo.moselemsc.utils.FileUploadAwsS3;
import com.normevo.moselemsc.utils.Utilities;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The conversation with a buddy or in a group, shown for ChatPOpsImpl: the stored messages at
 * once, then the server's page (earlier pages at the top, the date of the top message above);
 * messages sent, received, read and typing as they come; a long press offers to delete a message.
 */
public class ChatFragment extends BaseFragment implements ChatVOperations {

    /**
     * newInstance sets exactly one of these two keys, so the other one reads back as null in
     * getArgumentsData.
     */
    private static final String KEY_BUDDY = "key_buddy";
    private static final String KEY_GROUP = "key_group";
    /**
     * Types 2 to 4 are treated as files: the adapter checks that range to trigger downloads and
     * add a status label.
     */
    private static final int TEXT_MESSAGE = 1;
    private static final int IMAGE_MESSAGE = 2;
    private static final int VIDEO_MESSAGE = 3;
    private static final int DOCUMENT_MESSAGE = 4;
    /** The module ids a shared reservation is sent with (ChatShareFragment). */
    private static final int SHARED_TEE_TIME = 21;
    private static final int SHARED_EVENT = 23;
    private static final int SHARED_DINING = 32;
    /**
     * These request codes route onActivityResult. The picture codes go to the ImageChooserManager,
     * while video and document results are read directly.
     */
    private static final int REQUEST_PICK_PICTURE = 291;
    private static final int REQUEST_CAPTURE_PICTURE = 294;
    private static final int REQUEST_PICK_VIDEO = 4101;
    private static final int REQUEST_PICK_DOCUMENT = 4102;

    protected ChatPOpsImpl presenter;
    private BuddyResponse buddy;
    private GroupResponse group;
    /**
     * Placeholders (id 0) stay after every real message, because showChat stops inserting at the
     * first placeholder it meets.
     */
    private final ArrayList<MessageResponse> messages = new ArrayList<>();
    private MessagesAdapter adapter;
    private TextView txtChatStatus;
    private TextView txtEmptyChat;
    private TextView txtChatHeader;
    private ListView listMessages;
    private View linPicker;
    private EditText edtMessage;
    private Button btnSend;
    /**
     * The last online or offline text; hideTyping restores it once a typing notice ends. It is
     * empty until either one is shown.
     */
    private String status = "";
    private ChatConfigurations chatConfigurations;
    private TransferUtility transferUtility;
    private ImageChooserManager imageChooserManager;
    /**
     * The dialog is kept so that dismissPopUp can close it from the presenter's side.
     */
    private AlertDialog popUp;

    public static BaseFragment newInstance(Object entry) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        // Only a BuddyResponse goes under KEY_BUDDY; any other entry is stored as a group.
        bundle.putString(entry instanceof BuddyResponse ? KEY_BUDDY : KEY_GROUP, new com.google.gson.Gson().toJson(entry));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments and presenter are ready in onCreate, before onViewCreated starts calling the
        // presenter.
        getArgumentsData();
        initPresenters();
    }

    @Override
    public void getArgumentsData() {
        // Gson returns null for a null string, so exactly one of buddy and group is set. The rest
        // of the fragment picks between them by testing buddy != null.
        buddy = gson.fromJson(getArguments().getString(KEY_BUDDY), BuddyResponse.class);
        group = gson.fromJson(getArguments().getString(KEY_GROUP), GroupResponse.class);
    }

    @Override
    public void initPresenters() {
        // This same object is handed to the presenter and later read by upload and download for
        // the bucket name.
        chatConfigurations = new ChatConfigurations();
        presenter = new ChatPOpsImpl(getActivity(), this, getMemberId(), Configuration.getInstance().getClient().getClientId(),
                getNsKey(), chatConfigurations);
        // Chat files go to the S3 endpoint of the setting, by path (bucket/key), unsigned.
        AmazonS3Client s3 = new AmazonS3Client(new AnonymousAWSCredentials());
        s3.setEndpoint(prefHelper.getS3Url());
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferUtility = new TransferUtility(s3, getActivity());
    }

    private String getNsKey() {
        // The key is null when no settings configuration is stored. It serves both the presenter
        // and the caption encryption in upload.
        return prefHelper.getSettingsConfiguration() != null ? prefHelper.getSettingsConfiguration().getNskey() : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        txtChatStatus = (TextView) view.findViewById(R.id.txtChatStatus);
        txtEmptyChat = (TextView) view.findViewById(R.id.txtEmptyChat);
        txtChatHeader = (TextView) view.findViewById(R.id.txtChatHeader);
        listMessages = (ListView) view.findViewById(R.id.listMessages);
        linPicker = view.findViewById(R.id.linPicker);
        edtMessage = (EditText) view.findViewById(R.id.edtMessage);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be attached before the presenter calls below, because they can call
        // back into showChat or showSingleMessage, which notify it.
        adapter = new MessagesAdapter();
        listMessages.setAdapter(adapter);
        presenter.configureChat();
        presenter.getDeletedMessages();
        // The server's page is asked for first; then the stored history shows without waiting.
        presenter.getMessages(buddy != null ? buddy : group);
        presenter.setRequestSent(true);
        presenter.getMessages(buddy != null ? buddy : group);
        presenter.manageBuddyStatus();
        // Group updates apply only to group chats.
        if (group != null) {
            presenter.handleGroupUpdate(group);
        }
    }

    private int getRecipientId() {
        // A buddy is addressed by member id and a group by group id; the same value goes into
        // messages and typing notices.
        return buddy != null ? buddy.getMemberId() : group.getGroupId();
    }

    @Override
    protected void setEventListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtMessage.getText().toString().trim();
                // Blank or whitespace-only input sends nothing.
                if (text.isEmpty()) {
                    return;
                }
                MessageResponse message = new MessageResponse();
                message.setSenderId(getMemberId());
                message.setRecipientId(getRecipientId());
                message.setGroupMsg(group != null);
                message.setMessage(text);
                message.setMessageType(TEXT_MESSAGE);
                // The placeholder goes at the end, with id 0, before the real send. The adapter
                // labels it "Sending" until updateTempMessage replaces it.
                presenter.sendTempMessage(messages.size(), message);
                presenter.sendMessage(message);
            }
        });
        view(R.id.btnAttach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.managePicker();
            }
        });
        view(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromGallery();
            }
        });
        view(R.id.btnPickVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromGallery();
            }
        });
        view(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromCamera();
            }
        });
        view(R.id.btnCameraVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromCamera();
            }
        });
        view(R.id.btnPickDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickFromDocument();
            }
        });
        listMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row opens that message's file or preview through the presenter.
                presenter.handlePreview(messages.get(position));
            }
        });
        listMessages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The mark turns the row grey until clearSelection. Returning true consumes the
                // press, so no item click follows it.
                messages.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                showPopUp(messages.get(position));
                return true;
            }
        });
        listMessages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // An earlier page is asked for only when scrolling stops with the first row in
                // view.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    presenter.loadMore(buddy);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This guard matters: with an empty list firstVisibleItem is 0, and get(0) would
                // throw.
                if (firstVisibleItem < messages.size()) {
                    presenter.manageChatHeader(messages.get(firstVisibleItem));
                }
            }
        });
        edtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke that leaves text notifies the presenter. Clearing the box sends
                // nothing.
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

    private View view(int id) {
        // This looks up the fragment's root view, so it works only after onCreateView has
        // returned.
        return getView().findViewById(id);
    }

    /** The selected message's pop-up: delete it for me (another's message) or for everyone (mine). */
    private void showPopUp(final MessageResponse selected) {
        final ArrayList<MessageResponse> selection = new ArrayList<>();
        // The presenter's delete calls take lists, so the single message is wrapped in one.
        selection.add(selected);
        popUp = new AlertDialog.Builder(getActivity()).setItems(new String[]{"Delete for me", "Delete for everyone"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is "Delete for me", sent with status 3; the other is sent with 7.
                // showChat filters out these same two codes. The selection is cleared after either
                // choice, and also when the dialog is cancelled.
                if (which == 0) {
                    presenter.deleteForMe(selection, 3);
                } else {
                    presenter.deleteMessagesForEveryOne(selection, 7);
                }
                presenter.clearSelection(messages);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.clearSelection(messages);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if ((requestCode == REQUEST_PICK_PICTURE || requestCode == REQUEST_CAPTURE_PICTURE) && imageChooserManager != null) {
            // Picture results are handed to the manager that choosePicture created; if none
            // exists, the result is dropped.
            imageChooserManager.submit(requestCode, data);
        } else if ((requestCode == REQUEST_PICK_VIDEO || requestCode == REQUEST_PICK_DOCUMENT) && data != null && data.getData() != null) {
            try {
                // The video or document is copied into the app's cache; the presenter compresses
                // the video, names the document.
                String extension = MimeTypeMap.getFileExtensionFromUrl(data.getData().toString());
                // The copy is named VID_ or DOC_ followed by the current milliseconds and the
                // extension, so repeated picks do not overwrite each other.
                File copy = new File(getActivity().getCacheDir(), (requestCode == REQUEST_PICK_VIDEO ? "VID_" : "DOC_")
                        + System.currentTimeMillis() + "." + extension);
                FileUtils.copyInputStreamToFile(getActivity().getContentResolver().openInputStream(data.getData()), copy);
                if (requestCode == REQUEST_PICK_DOCUMENT) {
                    ChosenFile document = new ChosenFile();
                    document.setFilePath(copy.getAbsolutePath());
                    document.setExtension(extension);
                    // A document is uploaded at once. A video instead goes to getVideoPath, and
                    // its upload starts in onVideoCompressed.
                    upload(presenter.getFile(document), DOCUMENT_MESSAGE);
                    return;
                }
                com.kbeanie.multipicker.api.entity.ChosenVideo video = new com.kbeanie.multipicker.api.entity.ChosenVideo();
                video.setOriginalPath(copy.getAbsolutePath());
                presenter.getVideoPath(video);
            } catch (Exception e) {
                // Any failure to read or copy the picked file ends in the same toast.
                e.printStackTrace();
                showToast("The file could not be read");
            }
        }
    }

    /**
     * Uploads the file (key data/NAME, or group/NAME in a group) and then sends its message:
     * {filename, caption}, the caption being the chat box's text encrypted with the club's key.
     */
    private void upload(final File file, final int messageType) {
        // A null from presenter.getFile means the file could not be prepared, so nothing is
        // uploaded.
        if (file == null) {
            showToast("The file could not be read");
            return;
        }
        // The S3 key is a fixed root plus the file name. For a group the message's filename is the
        // full key; for a buddy it is only the bare name.
        final String key = (group != null ? Constants.CHAT_FILE_ROOT_GROUP : Constants.CHAT_FILE_ROOT_DATA) + file.getName();
        // The insertion order keeps filename before caption in the JSON.
        final Map<String, String> content = new LinkedHashMap<>();
        content.put("filename", group != null ? key : file.getName());
        try {
            // If encryption fails, the caption is left out and the upload goes ahead without it.
            content.put("caption", EncryptionDecription._encrypt(edtMessage.getText().toString().trim(), getNsKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader stays up until the upload callback runs, whether the upload succeeds or
        // fails.
        showLoaders();
        new FileUploadAwsS3(key, transferUtility, file, 0, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object object, int requestCode) {
                hideLoaders();
                // Only the SUCCESS constant counts as done. Any other result shows a toast and
                // sends no message.
                if (!com.normevo.moselemsc.dao.Constants.SUCCESS.equals(object)) {
                    showToast("The file could not be sent");
                    return;
                }
                MessageResponse message = new MessageResponse();
                message.setSenderId(getMemberId());
                message.setRecipientId(getRecipientId());
                message.setGroupMsg(group != null);
                message.setMessage(gson.toJson(content));
                message.setMessageType(messageType);
                presenter.sendTempMessage(messages.size(), message);
                presenter.sendMessage(message);
            }
        }, chatConfigurations.getBucketName()).execute();
    }

    /** A received picture, video or document not downloaded yet is fetched from S3, once. */
    private void download(MessageResponse message) {
        try {
            // The message text is parsed as JSON naming the file. Utilities.getFile returning null
            // is taken to mean the file is not on the device.
            ImageResponse file = gson.fromJson(message.getMessage(), ImageResponse.class);
            if (file != null && file.getFilename() != null && Utilities.getFile(file.getFilename()) == null) {
                new FileDownloadAwsS3(file.getFilename(), transferUtility, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object object, int requestCode) {
                        // Redrawing after the download lets the row's label change from
                        // "(downloading)" to "(tap to open)".
                        adapter.notifyDataSetChanged();
                    }
                }, 0, chatConfigurations.getBucketName()).execute();
            }
        } catch (Exception e) {
            // A message whose text is not this JSON is only logged; the row is still drawn.
            e.printStackTrace();
        }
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
        // Unregistering on destroy stops presenter events from reaching a fragment that no longer
        // exists.
        presenter.unRegisterBus();
    }

    private int indexOf(MessageResponse message) {
        // This is a linear search by id. Every placeholder has id 0, so an id-0 lookup matches the
        // first placeholder, which is why callers handle 0 apart.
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
        // The box and the button are disabled together, so nothing can be typed or sent.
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
        // An id-0 message is always appended, so several placeholders can exist at once. A real id
        // is appended only if it is not shown yet.
        if (messageResponse.getMessageId() == 0 || indexOf(messageResponse) < 0) {
            messages.add(messageResponse);
            hideEmptyChat();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAtLast() {
        // This jumps to the newest message at the bottom.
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
        // Only the status is copied over; an id that is not shown is ignored.
        if (index >= 0) {
            messages.get(index).setStatus(messageResponse.getStatus());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteMessage(MessageResponse messageResponse) {
        int index = indexOf(messageResponse);
        // An id that is not shown is ignored.
        if (index >= 0) {
            messages.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTyping(String message) {
        // The typing text temporarily replaces the online or offline status.
        txtChatStatus.setText(message);
    }

    @Override
    public void hideTyping() {
        txtChatStatus.setText(status);
    }

    @Override
    public void showOnline() {
        // The status is remembered so hideTyping can put it back.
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
            // The position argument is not used. The first placeholder whose text matches,
            // ignoring case, is replaced, so of two pending "hi" and "Hi", the earlier one wins.
            // This method does not refresh the list.
            if (messages.get(i).getMessageId() == 0 && messageResponse.getMessage().equalsIgnoreCase(messages.get(i).getMessage())) {
                messages.set(i, messageResponse);
                return;
            }
        }
    }

    @Override
    public void notifyChatUpdate(int position) {
        // The whole list is redrawn, whatever the position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollTo(int position) {
        listMessages.setSelection(position);
    }

    /**
     * A page (oldest first): the messages not shown yet go in by their ids, oldest at the top; those
     * deleted for me (3) or for everyone (7) stay out.
     */
    @Override
    public void showChat(ArrayList<MessageResponse> messageResponses) {
        for (MessageResponse message : messageResponses) {
            if (indexOf(message) < 0 && message.getStatus() != 3 && message.getStatus() != 7) {
                int at = 0;
                // Given ids [10, 12, 0] and a page holding 11, the scan stops at index 1 (12 is
                // not below 11), giving [10, 11, 12, 0]. A page holding 15 stops at the
                // placeholder, giving [10, 12, 15, 0].
                while (at < messages.size() && messages.get(at).getMessageId() != 0 && messages.get(at).getMessageId() < message.getMessageId()) {
                    at++;
                }
                messages.add(at, message);
            }
        }
        // An empty page on an empty list leaves the empty-chat text as it is.
        if (!messages.isEmpty()) {
            hideEmptyChat();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoCompressed(File file, com.kbeanie.multipicker.api.entity.ChosenVideo chosenVideo) {
        // The compressed file takes the same upload path as pictures and documents, sent as a
        // video message.
        upload(file, VIDEO_MESSAGE);
    }

    @Override
    public void showPicture(ImageInfo imageInfo) {
        // The picture opens in the main activity's image viewer.
        getMainActivity().showImageView(imageInfo);
    }

    @Override
    public void playVideo(String path) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "video/*"));
    }

    @Override
    public void showDocument(String path) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "*/*"));
    }

    @Override
    public void showPicker() {
        linPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePicker() {
        linPicker.setVisibility(View.GONE);
    }

    /** The date of the top message (null: none) shows above the messages. */
    @Override
    public void showHeader(MessageResponse messageResponse) {
        // The message's text is used as the header text itself.
        txtChatHeader.setText(messageResponse != null ? messageResponse.getMessage() : "");
        txtChatHeader.setVisibility(messageResponse != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismissPopUp() {
        if (popUp != null && popUp.isShowing()) {
            popUp.dismiss();
        }
    }

    @Override
    public void showCameraDialog() {
        // The camera uses the same chooser path as the gallery, only with the capture request
        // code.
        choosePicture(REQUEST_CAPTURE_PICTURE);
    }

    @Override
    public void showVideoFromCamera() {
        // The camera video returns under the gallery video code, so both take the
        // copy-and-compress path in onActivityResult.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_PICK_VIDEO);
    }

    @Override
    public void showVideoGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_PICK_VIDEO);
    }

    @Override
    public void showGallery() {
        choosePicture(REQUEST_PICK_PICTURE);
    }

    /** The gallery's or the camera's picture, uploaded and sent once chosen. */
    private void choosePicture(int type) {
        // Each call replaces the previous manager, so onActivityResult always submits to the
        // latest one.
        imageChooserManager = new ImageChooserManager(this, type, false);
        imageChooserManager.setImageChooserListener(new ImageChooserListener() {
            @Override
            public void onImageChosen(final ChosenImage image) {
                // upload reads the text box and shows loaders, so it is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        upload(presenter.getFile(image), IMAGE_MESSAGE);
                    }
                });
            }

            @Override
            public void onError(final String reason) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(reason);
                    }
                });
            }

            // Only single picks are requested, so a multiple-image result is ignored.
            @Override
            public void onImagesChosen(ChosenImages images) {
            }
        });
        imageChooserManager.choose();
    }

    @Override
    public void showDocumentPicker() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_PICK_DOCUMENT);
    }

    /** A message as a member reads it: a file by its kind, a shared reservation by its module and number. */
    public static String textOf(MessageResponse message) {
        // The method is static, so it parses with its own Gson. For example, type 23 gives "Shared
        // event reservation no. " followed by the reservation id. Text and any unlisted type
        // return the raw message.
        switch (message.getMessageType()) {
            case IMAGE_MESSAGE:
                return "Picture";
            case VIDEO_MESSAGE:
                return "Video";
            case DOCUMENT_MESSAGE:
                return "Document";
            case SHARED_TEE_TIME:
            case SHARED_EVENT:
            case SHARED_DINING:
                EventChat shared = new com.google.gson.Gson().fromJson(message.getMessage(), EventChat.class);
                return "Shared " + (message.getMessageType() == SHARED_TEE_TIME ? "tee time" : message.getMessageType() == SHARED_EVENT ? "event" : "dining")
                        + " reservation no. " + shared.getReservationId();
            default:
                return message.getMessage();
        }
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
            // The row id is the position, not the message id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is offered, so every field below must be set on
            // every call.
            View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(R.layout.list_item_message, parent, false);
            MessageResponse message = messages.get(position);
            String text = textOf(message);
            // File rows check on every draw whether a download is needed, and get a status label.
            if (message.getMessageType() >= IMAGE_MESSAGE && message.getMessageType() <= DOCUMENT_MESSAGE) {
                download(message);
                ImageResponse file = gson.fromJson(message.getMessage(), ImageResponse.class);
                text += Utilities.getFile(file.getFilename()) != null ? " (tap to open)" : " (downloading)";
            }
            // Both colours are set, so a recycled row never keeps an old highlight.
            view.setBackgroundColor(message.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
            ((TextView) view.findViewById(R.id.txtMessage)).setText(text);
            String info;
            // An incoming row shows the group sender's name, or nothing. Your own row shows
            // "Sending" while its id is 0, "Read" at status 2, and otherwise "Sent".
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
