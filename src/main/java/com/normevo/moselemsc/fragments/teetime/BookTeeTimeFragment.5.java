package com.normevo.moselemsc.fragments.teetime;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.SwitchPlus;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.teetime.PlayerTeeTime;
import com.normevo.moselemsc.dao.teetime.ResourceTeeTime;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment for booking a tee time. Each player is a row in linAddMembersName, and golfPlayers and
 * the view lists are indexed by row position.
 */
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback, View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings, OnReceivedCallBack, TbdVOperations, CompoundButton.OnCheckedChangeListener {

    private TeeTimeProperties teeTimeProperties;
    ArrayList<LinearLayout> playersViews;
    private ArrayList<Member> membersSelected;
    private ArrayAdapter adapterMemberNames;
    private AnyTextView tempField;

    private int selectedPlayerIndex;
    ArrayList<PlayerTeeTime> golfPlayers;
    private ArrayList<ResourceTeeTime> customResources;
    private ResourceTeeTime defaultResource;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;
    //****************ADD PLAYER VIEW ********

    ArrayList<AnyTextView> listTxtPlayers;
    ArrayList<AnyTextView> listTextViews;
    ArrayList<ResourceTeeTime> resources;
    private String defaultResourceLable;
    ArrayList<String> memberNames;
    ArrayList<AnyTextView> uiPlayers;
    ArrayList<TextView> listResources;
    ArrayList<ImageView> listImageViews;
    ArrayList<AnyEditTextView> lisEditComments;
    ArrayList<SwitchPlus> listSwitches;
    private ArrayList<LinearLayout> linCaddies;
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    View view;
    /**
     * Disables the player-count buttons above index: index 1 disables txtPlayer2 to txtPlayer8,
     * and index 7 only txtPlayer8. Values outside 1 to 7 change nothing, and no button is enabled
     * again here.
     */
    private void disablePlayers(int index){
        try {
            switch (index){
                case 1:
                    setBackgroundDrawable(txtPlayer2, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer2);
                    txtPlayer2.setEnabled(false);

                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);

                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    themeManager.setShapeBackgroundColor(txtPlayer5.getBackground(),theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    themeManager.setShapeBackgroundColorEditTextSmallStroke(txtPlayer5.getBackground(),theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 2:
                    setBackgroundDrawable(txtPlayer3, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);

                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 3:
                    setBackgroundDrawable(txtPlayer4, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);

                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 4:
                    setBackgroundDrawable(txtPlayer5, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);

                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 5:
                    setBackgroundDrawable(txtPlayer6, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);

                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 6:
                    setBackgroundDrawable(txtPlayer7, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);

                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;

                case 7:
                    setBackgroundDrawable(txtPlayer8, getDrawable(R.drawable.ic_number_birder_cross),false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the player at index and collapses its row, then lowers the selected count by one.
     * Exceptions are only printed.
     */
    public void removeChildInside(int index) {
        try {
            if (linAddMembersName != null && index < linAddMembersName.getChildCount()) {
                collapse(linAddMembersName.getChildAt(index));
                // The slot is set to null rather than removed, so golfPlayers indexes keep
                // matching row indexes. showPlayer fills a null slot again when the row comes
                // back.
                golfPlayers.set(index, null);
                listTextViews.get(index).setText("");
            }

            // This decrements even when the guard above skipped the row, for example when index is
            // past the child count. selectedPlayerIndex works as a 1-based count: at 3 the
            // highlight goes to listTxtPlayers.get(2).
            selectedPlayerIndex--;


            if (selectedPlayerIndex >= 1) {
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex - 1));
            }
            if (selectedPlayerIndex == 1) {
                hideInviteBuddiesButton();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void removeChild(int index) {
        try {
            if (linAddMembersName != null && index < linAddMembersName.getChildCount()) {
                collapse(linAddMembersName.getChildAt(index));
                golfPlayers.set(index, null);
                listTextViews.get(index).setText("");
            }

            // Here the count is set to the removed index rather than decremented. Removing row 2
            // leaves selectedPlayerIndex at 2 and highlights listTxtPlayers.get(1).
            selectedPlayerIndex=index;
            if (selectedPlayerIndex >= 1) {
                setCustomBackground(listTxtPlayers.get(selectedPlayerIndex - 1));
            }
            if (selectedPlayerIndex == 1) {
                hideInviteBuddiesButton();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Collapses every visible row after index; the row at index itself stays.
     */
    private void hidePlayers(int index) {

        try {
            for (int i = index + 1; i < linAddMembersName.getChildCount(); i++) {
                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE) {
                    collapse(linAddMembersName.getChildAt(i));
                    try {
                        // Hidden players keep their slot and are only flagged. The inner try lets
                        // the loop go on past a null slot.
                        golfPlayers.get(i).setRemovedLocally(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows rows 0 to last, creating players for empty slots, then hides all later rows.
     */
    private void showPlayer(int last) {
        try {

            // The bound is inclusive. With last = 2, rows 0, 1 and 2 are expanded if gone, and
            // hidePlayers(2) then collapses row 3 onward.
            for (int i = 0; i <= last; i++) {

                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                    // An existing entry, including one flagged by hidePlayers, is reused as it is.
                    // Only an empty slot gets a new player with a default resource.
                    if (golfPlayers.get(i) == null) {
                        golfPlayers.set(i, addNewGolfPlayerOnly());
                        setDefaultResourceForPlayer(golfPlayers.get(i));

                    }
                    expand(linAddMembersName.getChildAt(i));

                    linAddMembersName.getChildAt(i).requestFocus();
                }
            }
            checkForTbd();
            hidePlayers(last);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void setDefaultResourceForPlayer(PlayerTeeTime playerTeeTime) {
        // The logged-in member gets the first custom resource, or the default if there is none.
        // Anyone else gets the default. With neither available the player keeps its current
        // resource, and a null player is ignored.
        if (playerTeeTime != null && playerTeeTime.getMemberId() == getMember().getMemberId().intValue()) {
            if (customResources != null && !customResources.isEmpty()) {
                playerTeeTime.setResource(customResources.get(0));
            } else if (defaultResource != null) {
                playerTeeTime.setResource(defaultResource);
            }

        } else if (playerTeeTime != null && defaultResource != null) {
            playerTeeTime.setResource(defaultResource);
        }
    }
    /**
     * Builds the row for index and records its views in the parallel lists. Any failure is only
     * printed, and by then the row may already be attached with some lists appended, so rows and
     * lists can differ in size.
     */
    private void addNewPlayer(final int index, ArrayList<ResourceTeeTime> resourceTeeTimes) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_add_player, null);
            linAddMembersName.addView(view);
            // The row is read back by index, so index must equal the child count before addView,
            // with rows added in order 0, 1, 2 and so on. The other view lists here grow with
            // add() and match row indexes only under the same rule.
            LinearLayout linPlayerRow = (LinearLayout) linAddMembersName.getChildAt(index);
            TextView textAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
            View viewDivider = linPlayerRow.findViewById(R.id.viewDivider);
            themeManager.applyDividerColor(viewDivider);
            final LinearLayout linCaddie = (LinearLayout) linPlayerRow.findViewById(R.id.linCaddie);
            final RelativeLayout relativeLayout = (RelativeLayout) linPlayerRow.findViewById(R.id.relUnderLine);
            LinearLayout linPlayerContent = (LinearLayout) linPlayerRow.getChildAt(0);
            final AnyTextView txtAutoTextView = (AnyTextView) linPlayerContent.findViewById(R.id.txtSelectPlayers);
            final ImageView imgAddContact = (ImageView) linPlayerContent.findViewById(R.id.imgAddContact);
            txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            listTextViews.add(txtAutoTextView);

            textAddResources.setText(defaultResourceLable);
            listResources.add(textAddResources);
            tempField = txtAutoTextView;
            listImageViews.add(imgAddContact);
            // The remove icon carries its own row index, which is read back on click.
            imgAddContact.setTag(index);

            imgAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeChildInside((Integer) imgAddContact.getTag());
                }
            });
            adapterMemberNames = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, memberNames);
            txtAutoTextView.setId(index);
            txtAutoTextView.setTag(adapterMemberNames);
            themeManager.applyB1TextStyle(txtAutoTextView);
            themeManager.applyHintColor(txtAutoTextView);
            Drawable drawable = getDrawable(R.drawable.ic_under_line_field);
            relativeLayout.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Unlike the other lists, this one inserts at index, and it throws if index is greater
            // than its current size.
            uiPlayers.add(index, txtAutoTextView);
            final LinearLayout linResourceContainer = (LinearLayout) linPlayerContent.getChildAt(1);
            addResources(index, linResourceContainer, resources);
            playersViews.add(linPlayerContent);

            // hidden first so that expand() animates it in
            linPlayerContent.setVisibility(View.GONE);
            // Order matters here. The default label set above is replaced by the player's own
            // resource, and for row 0 by the first custom resource below.
            if (golfPlayers.get(index) != null && golfPlayers.get(index).getResource() != null) {
                textAddResources.setText(golfPlayers.get(index).getResource().getResourceName());
            }
            expand(linPlayerContent);
            // Row 0 always holds the logged-in member. Its remove icon becomes INVISIBLE, which
            // keeps its space, unless a reservation without the owner is allowed.
            if (index == 0) {
                PlayerTeeTime golferMe = convertMemberToPlayerTeeTime(Configuration.getInstance().getMember());
                txtAutoTextView.setText(golferMe.getDisplayName());
                if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                    imgAddContact.setVisibility(View.INVISIBLE);
                }
                membersSelected.add(Configuration.getInstance().getMember());
                golfPlayers.set(0, golferMe);
                // customResources must be non-null here. Otherwise the exception is only printed
                // and the rest of the row setup is skipped.
                if (customResources.size() > 0) {
                    textAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(index).setResource(customResources.get(0));
                }
            }

            textAddResources.setTag(index);
            textAddResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    populateResourcePicker(textAddResources);
                    showHideResourcePicker();
                }
            });

            // Member search on this row starts with the same enabled state as the add-guests
            // button.
            txtAutoTextView.setEnabled(imgAddGuests.isEnabled());
            linCaddies.add(linCaddie);
            final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddie.findViewById(R.id.txtCaddyComments);
            themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // The tag holds the PlayerTeeTime that is in this slot when the row is built. A later
            // golfPlayers.set for this index, as done by removeChildInside and showPlayer, does
            // not update it, so comments keep going to the object tagged here.
            txtCaddyComments.setTag(golfPlayers.get(index));
            lisEditComments.add(txtCaddyComments);
            txtCaddyComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    hideGeneralPicker();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    PlayerTeeTime playerTeeTime = (PlayerTeeTime) txtCaddyComments.getTag();
                    if (playerTeeTime != null) {
                        // Empty text stores "" here, while turning the caddie switch off below
                        // stores null.
                        if (editable.length() > 0) {
                            playerTeeTime.setCaddieComment(editable.toString());
                        } else {
                            playerTeeTime.setCaddieComment("");
                        }

                    }
                }
            });
            SwitchPlus switchGeneralSettings = (SwitchPlus) linCaddie.findViewById(R.id.switchGeneralSettings);
            listSwitches.add(switchGeneralSettings);
            // The switch is unchecked before its listener is attached, so this first state does
            // not run hideAllViews or clear the comment.
            switchGeneralSettings.setChecked(false);
            // As with the comment field, the switch keeps the player object present now, not
            // whatever later fills golfPlayers at this index.
            switchGeneralSettings.setTag(golfPlayers.get(index));
            switchGeneralSettings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PlayerTeeTime playerTeeTime = (PlayerTeeTime) buttonView.getTag();
                    hideAllViews();
                    if (playerTeeTime != null) {
                        if (isChecked) {
                            playerTeeTime.setCaddieRequired(true);
                            expand(txtCaddyComments);
                        } else {
                            txtCaddyComments.setText("");
                            playerTeeTime.setCaddieComment(null);
                            playerTeeTime.setCaddieRequired(false);
                            collapse(txtCaddyComments);
                        }
                    }
                }
            });


            txtAutoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                showIndividualHoles(view, index, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
