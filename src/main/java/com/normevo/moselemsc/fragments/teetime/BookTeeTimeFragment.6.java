package com.normevo.moselemsc.fragments.teetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.TeeTimeResourceHolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each player gets a row with a name, resource icons, a caddie request and, optionally, a 9-hole
 * switch. The row's controls write straight into the PlayerTeeTime they are tagged with.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack,
        OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack,
        TbdVOperations, CompoundButton.OnCheckedChangeListener {
    /**
     * Its first entry is the default resource for row 0.
     */
    private ArrayList<ResourceTeeTime> customResources;
    private Animation animSlideOutBottom;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    ArrayList<AnyTextView> uiPlayers;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    View view;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;

    /**
     * This is recreated for every row, so it holds the last row's adapter. Each row keeps its own
     * adapter in its tag.
     */
    private ArrayAdapter adapterMemberNames;
    private TeeTimeProperties teeTimeProperties;

    ArrayList<ResourceTeeTime> resources;

    ArrayList<SwitchPlus> listNoOfHoles;
    ArrayList<TextView> listResources;
    ArrayList<AnyEditTextView> lisEditComments;
    ArrayList<SwitchPlus> listSwitches;
    ArrayList<ImageView> listImageViews;
    private ArrayList<LinearLayout> linCaddies;
    ArrayList<LinearLayout> playersViews;
    ArrayList<String> memberNames;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<AnyTextView> listTextViews;
    /**
     * Row counter shared by both builders. After a full build it equals the number of rows made.
     */
    int childIndex;
    private String defaultResourceLable;

    /**
     * This adds a per-player 9-hole switch only when the properties allow it and both txtHole9 and
     * txtHole18 are shown. Otherwise the player takes the group selection. Any failure also falls
     * back to the group selection and hides linH2SelectHoles.
     */
    private void showIndividualHoles(View view, int index, boolean edit) {
        try {
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && txtHole9 != null && txtHole9.getVisibility() == View.VISIBLE && txtHole18 != null && txtHole18.getVisibility() == View.VISIBLE) {
                LinearLayout linSelectHoles = (LinearLayout) view.findViewById(R.id.linSelectHoles);
                View viewholes = view.findViewById(R.id.viewholes);
                themeManager.applyDividerColor(viewholes);
                linSelectHoles.setVisibility(View.VISIBLE);
                SwitchPlus switchHoles = (SwitchPlus) view.findViewById(R.id.switchHoles);
                switchHoles.setTag(golfPlayers.get(index));
                listNoOfHoles.add(switchHoles);
                switchHoles.setOnCheckedChangeListener(this);
                if (edit) {
                    // Checked means nine holes, and any other stored count leaves the switch off.
                    // The listener is attached first, so a state change here reaches
                    // onCheckedChanged.
                    switchHoles.setChecked(golfPlayers.get(index).getHoles() == 9);
                }
            } else {
                golfPlayers.get(index).setHoles(getSelectedHoles());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (golfPlayers.get(index) != null) {
                    golfPlayers.get(index).setHoles(getSelectedHoles());
                }
                if (linH2SelectHoles != null) {
                    linH2SelectHoles.setVisibility(View.GONE);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * The switch's tag is the player it edits. Without a tag, nothing changes.
     */
    private void markPlayerForNineHoles(SwitchPlus switchHoles) {
        try {
            PlayerTeeTime playerTeeTime = (PlayerTeeTime) switchHoles.getTag();
            if (playerTeeTime != null) {
                // Unchecking restores the group selection from getSelectedHoles, not a fixed 18.
                if (switchHoles.isChecked()) {
                    playerTeeTime.setHoles(9);
                } else {
                    playerTeeTime.setHoles(getSelectedHoles());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the picker only if it is showing, and leaves the keyboard alone.
     */
    private void hideGeneralPicker() {
        try {
            if (genericSinglePicker != null) {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    hidePicker(genericSinglePicker, animSlideOutBottom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as hideGeneralPicker, then also closes the keyboard.
     */
    private void hideAllViews() {
        try {
            if (genericSinglePicker != null) {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    hidePicker(genericSinglePicker, animSlideOutBottom);
                }
            }
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds one row per reservation player, at most indexaa, and fills golfPlayers by position.
     * golfPlayers must already hold an entry at every row index, since set replaces rather than
     * appends; a short list throws and is caught below.
     */
    private void addNewPlayerWithData(int indexaa, ReservationTeeTime reservationTeeTime) {
        try {
            listTextViews.clear();
            childIndex = 0;
            linAddMembersName.removeAllViews();
            Iterator itr = reservationTeeTime.getPlayers().iterator();
            while (itr.hasNext()) {
                // Rows are capped at indexaa. Players past that count get no row.
                if (childIndex >= indexaa) {
                    return;
                }
                PlayerTeeTime playerTeeTime = (PlayerTeeTime) itr.next();

                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_add_player, null);

                linAddMembersName.addView(view);
                // The container was emptied above and gains one row per pass, so the child at
                // childIndex is the row just inflated.
                LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);

                View viewDivider = linearLayout.findViewById(R.id.viewDivider);
                final TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
                themeManager.applyDividerColor(viewDivider);
                LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddie);
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.relUnderLine);
                final LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtAutoTextView = (AnyTextView) linearLayout1.findViewById(R.id.txtSelectPlayers);
                final ImageView imgAddContact = (ImageView) linearLayout1.findViewById(R.id.imgAddContact);
                textAddResources.setText(defaultResourceLable);
                if (playerTeeTime.getResource() != null) {
                    textAddResources.setText(playerTeeTime.getResource().getResourceName());
                } else if (childIndex == 0 && customResources.size() >0) {
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(childIndex).setResource(customResources.get(0));
                }
                // removeChildInside receives the row position fixed when this row was built.
                imgAddContact.setTag(childIndex);
                listImageViews.add(imgAddContact);
                imgAddContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildInside((Integer) v.getTag());
                    }
                });

                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                // The text view's id is set to the row position, while its tag carries an adapter
                // over the shared memberNames list.
                txtAutoTextView.setId(childIndex);
                txtAutoTextView.setTag(adapterMemberNames);
                txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });


                themeManager.applyB1TextStyle(txtAutoTextView);
                themeManager.applyHintColor(txtAutoTextView);
                listTextViews.add(txtAutoTextView);
                Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
                relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                // Resource icons go into the second child of the player row. addResources relies
                // on that container already holding one child.
                LinearLayout linearLayout11 = (LinearLayout) linearLayout1.getChildAt(1);

                if (childIndex == 0) {

                    // Row 0 is always the reservation's first player. Its remove icon is hidden
                    // unless a reservation may exist without an owner, and INVISIBLE keeps its
                    // space in the row.
                    PlayerTeeTime golferMe = (PlayerTeeTime) reservationTeeTime.getPlayers().get(0);
                    txtAutoTextView.setText(golferMe.getDisplayName());
                    if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                        imgAddContact.setVisibility(View.INVISIBLE);
                    }
                    golfPlayers.set(0, golferMe);

                } else {
                    golfPlayers.set(childIndex, playerTeeTime);
                    txtAutoTextView.setText(golfPlayers.get(childIndex).getDisplayName());
                    Log.e("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());

                }
                addResources(childIndex, linearLayout11, resources);


                playersViews.add(linearLayout1);
                // The row is hidden first so that expand reveals it.
                linearLayout1.setVisibility(View.GONE);
                BaseFragment.expand(linearLayout1);


                // Name fields are enabled only while adding guests is enabled.
                txtAutoTextView.setEnabled(imgAddGuests.isEnabled());
                linCaddies.add(linCaddie);
                AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                // The tag is set only after golfPlayers.set above, so the watcher and the switch
                // write into the player now at this row, not the entry it replaced.
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Any edit closes the picker and the keyboard first.
                        hideAllViews();
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            // Empty text is stored as "" rather than null.
                            if (editable.length() > 0) {
                                playerTeeTime.setCaddieComment(editable.toString());
                            } else {
                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                // Setting text fires the watcher added above, so the comment is written back to
                // the tagged player. A null comment shows as empty and is stored back as "".
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());


                SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
                listSwitches.add(switchGeneralSettings);
                switchGeneralSettings.setTag(golfPlayers.get(childIndex));
                switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {
                            if (isChecked) {
                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);
                            } else {
                                txtCaddyComments.setText("");
                                // Clearing the text above has already fired the watcher, which
                                // stored "". This line then overwrites it, so a switched-off
                                // player ends with a null comment and no caddie required.
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);
                            }
                        }
                    }
                });
                // setChecked calls the listener only when the state changes. A player without a
                // caddie therefore leaves the comment box as the layout set it.
                switchGeneralSettings.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                //HOLES
                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(view, childIndex, true);
                }
                childIndex++;
            }
            // These calls run only when the loop ends on its own. When the reservation has more
            // than indexaa players, the return inside the loop leaves the method before reaching
            // them.
            handleGolfers(indexaa);
            handleViewOnlyMode();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * This is the edit variant of addNewPlayerWithData. It also wires the resource label and
     * uiPlayers, leaves listTextViews uncleared, and does not call handleGolfers.
     */
    private void addNewPlayerWithDataEdit(int indexaa, ReservationTeeTime reservationTeeTime) {
        try {
            linAddMembersName.removeAllViews();
            childIndex = 0;
            for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                if (childIndex >= indexaa) {
                    return;
                }
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_add_player, null);

                linAddMembersName.addView(view);
                LinearLayout linearLayout = (LinearLayout) linAddMembersName.getChildAt(childIndex);
                final TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
                View viewDivider = linearLayout.findViewById(R.id.viewDivider);
                themeManager.applyDividerColor(viewDivider);
                LinearLayout linCaddie = (LinearLayout) linearLayout.findViewById(R.id.linCaddie);
                RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(R.id.relUnderLine);
                final LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
                final AnyTextView txtAutoTextView = (AnyTextView) linearLayout1.findViewById(R.id.txtSelectPlayers);
                final ImageView imgAddContact = (ImageView) linearLayout1.findViewById(R.id.imgAddContact);
                textAddResources.setText(defaultResourceLable);
                if (playerTeeTime.getResource() != null) {
                    textAddResources.setText(playerTeeTime.getResource().getResourceName());
                } else if (childIndex==0 && customResources.size()>0){
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(childIndex).setResource(customResources.get(0));

                }
                listImageViews.add(imgAddContact);
                imgAddContact.setTag(childIndex);
                imgAddContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeChildInside((Integer) imgAddContact.getTag());
                    }
                });
                adapterMemberNames = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, memberNames);
                txtAutoTextView.setId(childIndex);
                txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMembersFromMemberSearch();
                    }
                });
                txtAutoTextView.setTag(adapterMemberNames);
                themeManager.applyB1TextStyle(txtAutoTextView);
                themeManager.applyHintColor(txtAutoTextView);
                listTextViews.add(txtAutoTextView);
                Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
                relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                LinearLayout linearLayout11 = (LinearLayout) linearLayout1.getChildAt(1);

                if (childIndex == 0) {
                    txtAutoTextView.setEnabled(false);
                    PlayerTeeTime golferMe = (PlayerTeeTime) reservationTeeTime.getPlayers().get(0);
                    txtAutoTextView.setText(golferMe.getDisplayName());
                    if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                        imgAddContact.setVisibility(View.INVISIBLE);
                    }
                    golfPlayers.set(0, golferMe);
                } else {
                    golfPlayers.set(childIndex, playerTeeTime);
                    txtAutoTextView.setText(golfPlayers.get(childIndex).getDisplayName());
                    Log.e("BookTeeTimeTime", golfPlayers.get(childIndex).getDisplayName());
                }
                // uiPlayers is indexed by row position. add inserts here, shifting any entries
                // already at or after that position.
                uiPlayers.add(childIndex, txtAutoTextView);
                addResources(childIndex, linearLayout11, resources);


                playersViews.add(linearLayout1);
                linearLayout1.setVisibility(View.GONE);
                BaseFragment.expand(linearLayout1);
                listResources.add(textAddResources);
                // The label's tag is its row position. A tap fills the resource picker for this
                // label and then shows or hides the picker.
                textAddResources.setTag(childIndex);
                textAddResources.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        populateResourcePicker(textAddResources);
                        showHideResourcePicker();
                    }
                });

                // This runs after the row 0 disable above, so the owner's name field ends up
                // enabled whenever imgAddGuests is enabled.
                txtAutoTextView.setEnabled(imgAddGuests.isEnabled());

                linCaddies.add(linCaddie);
                AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
                themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                txtCaddyComments.setTag(golfPlayers.get(childIndex));
                lisEditComments.add(txtCaddyComments);
                txtCaddyComments.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Unlike the rows built by addNewPlayerWithData, typing here only closes
                        // the picker and leaves the keyboard open.
                        hideGeneralPicker();
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                        if (playerTeeTime != null) {
                            if (editable.length() > 0) {
                                playerTeeTime.setCaddieComment(editable.toString());
                            } else {
                                playerTeeTime.setCaddieComment("");
                            }
                        }
                    }
                });
                txtCaddyComments.setText(golfPlayers.get(childIndex).getCaddieComment());

                SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
                listSwitches.add(switchGeneralSettings);
                switchGeneralSettings.setTag(golfPlayers.get(childIndex));
                switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        hideAllViews();
                        PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                        if (playerTeeTime != null) {
                            if (isChecked) {
                                playerTeeTime.setCaddieRequired(true);
                                BaseFragment.expand(txtCaddyComments);
                            } else {
                                txtCaddyComments.setText("");
                                playerTeeTime.setCaddieComment(null);
                                playerTeeTime.setCaddieRequired(false);
                                BaseFragment.collapse(txtCaddyComments);
                            }

                        }
                    }
                });
                switchGeneralSettings.setChecked(golfPlayers.get(childIndex).isCaddieRequired());

                //HOLES
                if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    showIndividualHoles(view, childIndex, true);
                }

                childIndex++;
            }
            handleViewOnlyMode();
        } catch (Exception e1) {
            // Unlike addNewPlayerWithData, this builder shows a failure to the user.
            showInfoDialog("Something went wrong");
            e1.printStackTrace();
        }
    }

    /**
     * Appends one icon per resource to viewGroup. Each icon is tagged with a holder of the player
     * index, the resource and a selected flag, and uses the resource id as its view id. The
     * player's current resource, if any, is shown selected.
     */
    private void addResources(int index, ViewGroup viewGroup, ArrayList<ResourceTeeTime> resources) {
        if (resources != null && resources.size() > 0) {
            Log.e("BookTeeTimeTime", "Adding Resources");
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int innerChildIndex = 1;
            for (ResourceTeeTime resourceTeeTime : resources) {
                View view = inflater.inflate(R.layout.item_resource_image, null);
                viewGroup.addView(view);
                // This assumes viewGroup held exactly one child before the loop, so the icon added
                // for the n-th resource (counting from 1) sits at position n. Extra children would
                // make this read the wrong view.
                LinearLayout linearLayout = (LinearLayout) viewGroup.getChildAt(innerChildIndex);
                ImageView imageView = (ImageView) linearLayout.getChildAt(0);
                TeeTimeResourceHolder teeTimeResourceHolder = new TeeTimeResourceHolder(index, resourceTeeTime, imageView, false);
                imageView.setTag(teeTimeResourceHolder);
                // Icons for the same resource in different player rows share this id.
                imageView.setId(resourceTeeTime.getResourceId());
                imageView.setOnClickListener(this);
                loadImage(imageView, false);
                // golfPlayers must have an entry at index.
                if (golfPlayers.get(index).getResource() != null) {
                    // Names are compared ignoring case. Every matching icon is marked selected,
                    // and the player ends up holding the last matching entry from resources.
                    if (resourceTeeTime.getResourceName().equalsIgnoreCase(golfPlayers.get(index).getResource().getResourceName())) {
                        teeTimeResourceHolder.setResourceTeeTime(resourceTeeTime);
                        teeTimeResourceHolder.setSelected(true);
                        loadImage(imageView, true);
                        golfPlayers.get(teeTimeResourceHolder.getIndex()).setResource(teeTimeResourceHolder.getResourceTeeTime());
                    }
                }
                innerChildIndex++;
            }
            Log.e("Childrens: ", viewGroup.getChildCount() + "");

        }

        // The resource area is hidden even when no icons were added. When teeTimeProperties is
        // null, it stays visible.
        if (teeTimeProperties != null && !teeTimeProperties.isShowPlayersResource()) {
            viewGroup.setVisibility(View.GONE);

        }
    }
}
