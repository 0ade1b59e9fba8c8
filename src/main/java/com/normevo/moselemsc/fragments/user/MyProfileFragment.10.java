package com.normevo.moselemsc.fragments.user;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.SlowRecyclerView;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.member.MemberManager;
import com.normevo.moselemsc.dao.member.model.MemberRequest;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.model.MemberProfileProperties;
import com.normevo.moselemsc.model.UserInfoList;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.member.AddressDetailProperties;
import com.normevo.moselemsc.utils.CenterLockListener;
import com.normevo.moselemsc.viewbinders.recyclerviews.CustomLayoutManager;
import com.squareup.picasso.MemoryPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, ImageChooserListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionsCallBack {
    private static final String TAG = MyProfileFragment.class.getSimpleName();

    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.linAddressViewGroup)
    LinearLayout linAddressViewGroup;
    @BindView(R.id.viewDivider1)
    View viewDivider1;
    @BindView(R.id.listViewAddress)
    SlowRecyclerView listViewAddress;
    @BindView(R.id.relAddress)
    RelativeLayout relAddress;

    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    View view;

    private CustomLayoutManager recyclerLayoutManager;
    private ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses;
    private ArrayList<Address> addresses;
    private MemberManager memberManager;
    private CustomTopBar topBar;

    Drawable drawable;
    private AddressAdapter addressAdapter;
    private String selectedTypeName;
    private Address selectedAddress;

    private boolean fromRoaster;
    private int selectedPosition;
    private List<UserInfoList> data;


    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

        String[] data;
        ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses;
        private final Animation animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in_small);
        public AddressAdapter(ArrayList<com.normevo.moselemsc.adapters.AddressHolder> data) {
            headerAddresses = data;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.list_item_address_header, parent, false);
            AddressHolder vh = new AddressHolder(v);
            return vh;
        }

        public void setData(ArrayList<com.normevo.moselemsc.adapters.AddressHolder> data) {
            // Null or empty data is ignored, and the current list is kept.
            if (data == null || data.isEmpty()) {
                return;
            }
            this.headerAddresses = data;
            notifyDataSetChanged();
        }

        public com.normevo.moselemsc.adapters.AddressHolder getItem(int position) {
            // Returns null only when no list is set. An index outside the list still throws.
            return headerAddresses == null ? null : headerAddresses.get(position);
        }

        @Override
        public void onBindViewHolder(final AddressHolder holder, final int position) {

            holder.txtLbl.setText(headerAddresses.get(position).getAddressName());
            // Selected headers use the primary font colour. All others use the theme's disabled
            // colour.
            if (headerAddresses.get(position).isSelected()) {
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            } else {
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            }
            holder.linParentContainer.setTag(headerAddresses.get(position));
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.normevo.moselemsc.adapters.AddressHolder datesHolder = (com.normevo.moselemsc.adapters.AddressHolder) v.getTag();
                    // A click records the name and scrolls to the item. The highlight itself moves
                    // through the scroll listener.
                    setSelectedTypeName(datesHolder.getAddressName());
                    listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return headerAddresses.size();
        }

        public class AddressHolder extends RecyclerView.ViewHolder {
            TextView txtLbl;

            LinearLayout linParentContainer;

            public AddressHolder(View itemView) {
                super(itemView);
                txtLbl = (TextView) itemView.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) itemView.findViewById(R.id.linParentContainer);
            }
        }

    }

    private void updateUserImage(final Member member) {
        showLoader();
        memberManager.updateMemberImage(new MemberRequest(member), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On an invalid response, the loader is hidden and nothing else changes.
                if (response.isValid()) {
                    // Shows the placeholder when settings have not arrived yet or pictures are
                    // switched off.
                    if (profileProperties == null || !profileProperties.isShowPicture()) {
                        picasso.load(R.drawable.image_placeholder).into(profilePicture);
                    } else {
                        if (picasso != null) {
                            // NO_CACHE makes Picasso skip its memory cache when reading, so a
                            // newly uploaded picture is not replaced by a cached copy for the same
                            // source.
                            picasso.load(getMember().getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.image_placeholder).into(profilePicture);
                        }
                    }
                    updateSideMenuInfo();
                    showInfoDialog(response.getResponseMessage());
                }

            }
        });
    }

    @Override
    public void onError(final String reason) {
        // Toasts must be shown on the UI thread, so the message is posted there from whichever
        // thread reports the error.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }


    private String mediaPath;
    private String thumbPath;
    private String thumbPathSmall;
    private String finalPath;

    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    private int chooserType;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero is treated as "no chooser type" and is not saved.
        if (chooserType != 0) {
            outState.putInt("chooser_type", chooserType);
        }
        if (mediaPath != null) {
            outState.putString("media_path", mediaPath);
        }
        // The thumbnail paths are saved only together with finalPath.
        if (finalPath != null) {
            outState.putString("final_path", finalPath);
            outState.putString("thumb_path", thumbPath);
            outState.putString("thumb_path_small", thumbPathSmall);
        }
    }


    private void handleAddresses(ArrayList<Address> addresses) {
        // Does nothing for null or empty input.
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        loadAddresses(getAddresses());
    }

    private void removeAddressTab() {
        // Hides the address tab, its divider and the top bar's right icon. Any failure is logged,
        // not thrown.
        try {
            relAddress.setVisibility(View.GONE);
            viewDivider1.setVisibility(View.GONE);
            getCustomTopBar().hideRightIcon();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSelectedTypeName(String selectedTypeName) {
        this.selectedTypeName = selectedTypeName;
    }

    AddressDetailProperties addressDetailProperties;

    private void loadAddresses(ArrayList<Address> addresses) {
        try {
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            initViews();
            headerAddresses = getHeaderAddresses(addresses);
            // Resets the selection and shows the first address's details before the adapter
            // exists. The details are shown even if the tab is then removed.
            selectedPosition = 0;
            addressAdapter = null;
            handleAddressTab(getAddresses().get(selectedPosition));

            // When no address has a title or type name, the tab is hidden and no adapter or scroll
            // listeners are attached.
            if (headerAddresses == null || headerAddresses.isEmpty()) {
                removeAddressTab();
                return;
            }
            addressAdapter = new AddressAdapter(headerAddresses);
            listViewAddress.setAdapter(addressAdapter);
            centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Runs once: the listener removes itself, because the indicator's left
                            // and right edges are only known after the first layout pass.
                            centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            // pad the list so that its items can be centred under the indicator
                            int center = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                            // Pads both sides so the first and last items can scroll under the
                            // indicator's centre. For an indicator spanning 300 to 380, the centre
                            // is 340 and the padding is 300 on each side.
                            int headerWidth = center - 40;
                            listViewAddress.setPadding(headerWidth, 0, headerWidth, 0);
                            listViewAddress.addOnScrollListener(new CenterLockListener(center, getActivity(), headerAddresses.size()));

                        }
                    });
            // Starts the list at the first item, in line with the header selected by default.
            listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, 0);

            listViewAddress.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Details are rebuilt only when scrolling stops, not on every scrolled
                        // frame.
                        handleAddressTab(getAddresses().get(selectedPosition));
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("scroll ", "X" + dx + " Y" + dy);
                    int firstPos = recyclerLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = recyclerLayoutManager.findLastVisibleItemPosition();
                    // Takes the item halfway through the visible range. For visible positions 2 to
                    // 6, the middle is 2 + 4/2 = 4.
                    int middle = (Math.abs(lastPos - firstPos) / 2) + firstPos;

                    // mark the item in the middle of the visible range as selected
                    for (int i = 0; i < addressAdapter.getItemCount(); i++) {
                        if (i == middle) {
                            getAddresses();
                            addressAdapter.getItem(i).setSelected(true);
                            // selectedPosition is an index into the header list. When scrolling
                            // goes idle, it is also used to index getAddresses().
                            selectedPosition = i;
                        } else {
                            addressAdapter.getItem(i).setSelected(false);
                        }

                        // Runs on every pass of the loop, so the adapter is refreshed once for
                        // each item on every scroll callback.
                        addressAdapter.notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<com.normevo.moselemsc.adapters.AddressHolder> getHeaderAddresses(ArrayList<Address> addresses) {
        ArrayList<com.normevo.moselemsc.adapters.AddressHolder> headerAddresses = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        for (Address address : addresses) {
            // A non-empty title takes precedence over the type name. An address with neither gets
            // no header, so there can be fewer headers than addresses.
            if (address != null && address.getTitle() != null && !address.getTitle().isEmpty()) {
                headerAddresses.add(new com.normevo.moselemsc.adapters.AddressHolder(address.getTitle(), false));
            } else if (address != null && address.getAddressTypeName() != null && !address.getAddressTypeName().isEmpty()) {
                headerAddresses.add(new com.normevo.moselemsc.adapters.AddressHolder(address.getAddressTypeName(), false));
            }
        }

        // Returns null rather than an empty list, both for no input and when no address produced a
        // header. Callers check for both.
        if (headerAddresses == null || headerAddresses.isEmpty()) {
            return null;
        }
        // The first header starts selected, to match selectedPosition 0 in loadAddresses.
        headerAddresses.get(0).setSelected(true);
        return headerAddresses;
    }


    private void handleAddressTab(Address address) {
        try {
            selectedAddress = address;
            linAddressViewGroup.removeAllViews();
            // A LinkedHashMap keeps insertion order, so rows appear as Address, Title, Email,
            // Phone, Fax, Company. With no detail properties, the map stays empty and the group is
            // left with no rows.
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            // Builds the form "Line1\nLine2\nCity, State Postal\nCountry", skipping absent parts.
            // City is checked only for null, so an empty city still adds a line break.
            StringBuilder stringBuilder = new StringBuilder();

            if (address.getAddressLine1() != null && !address.getAddressLine1().isEmpty()) {
                stringBuilder.append(address.getAddressLine1());
            }
            if (address.getAddressLine2() != null && !address.getAddressLine2().isEmpty()) {
                stringBuilder.append("\n" + address.getAddressLine2());
            }
            if (address.getCity() != null) {
                stringBuilder.append("\n" + address.getCity());
            }
            if (address.getStateName() != null && !address.getStateName().isEmpty()) {
                stringBuilder.append(", " + address.getStateName());
            }
            if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
                stringBuilder.append(" " + address.getPostalCode());
            }
            if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
                stringBuilder.append("\n" + address.getCountryName());
            }

            if (addressDetailProperties != null) {
                if (addressDetailProperties.isShowAddress()) {
                    data.put("Address:", stringBuilder.toString() == null ? "" : stringBuilder.toString());
                }
                if (addressDetailProperties.isShowTitle()) {
                    data.put("Title:", address.getTitle() == null ? "" : address.getTitle());
                }
                if (addressDetailProperties.isShowEmail()) {
                    data.put("Email:", address.getEmail() == null ? "" : address.getEmail());
                }
                if (addressDetailProperties.isShowPhone()) {
                    data.put("Phone:", address.getPhone() == null ? "" : address.getPhone());
                }
                if (addressDetailProperties.isShowFax()) {
                    data.put("Fax:", address.getFax() == null ? "" : address.getFax());
                }
                if (addressDetailProperties.isShowCompany()) {
                    data.put("Company:", address.getCompanyName() == null ? "" : address.getCompanyName());
                }
            }
            addView(linAddressViewGroup, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one labelled row per entry of the given map into the view group.
     */
    private void addView(ViewGroup root, LinkedHashMap<String, String> data) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int i = 0;
        for (String key : data.keySet()) {
            // Inflated with no parent and then added. Row i is read back with getChildAt(i), which
            // matches only because handleAddressTab clears the group first.
            View viewToInflate = layoutInflater.inflate(R.layout.list_item_address_item, null);
            root.addView(viewToInflate);

            LinearLayout linearLayout = ((LinearLayout) root.getChildAt(i));
            View view = linearLayout.findViewById(R.id.viewDivider);
            // Each row's first child is a layout whose child 0 holds the label and child 1 holds
            // the value.
            LinearLayout linearLayout1 = ((LinearLayout) (linearLayout.getChildAt(0)));
            TextView textView = ((TextView) (linearLayout1.getChildAt(0)));

            // Picks the icon from the trimmed label. A label that matches no case gets no icon but
            // still gets its text.
            switch (key.trim()) {
                case "Address:":
                    Drawable drawableSearch = getDrawable(R.drawable.ic_profile_address);
                    themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_address), null, null, null);
                    break;
                case "Title:":
                    Drawable drawableTitle = getDrawable(R.drawable.ic_profile_title);
                    themeManager.getColoredDrawable(drawableTitle, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_title), null, null, null);
                    break;
                case "Email:":
                    Drawable drawableEmail = getDrawable(R.drawable.ic_profile_email_address);
                    themeManager.getColoredDrawable(drawableEmail, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_email_address), null, null, null);
                    break;
                case "Phone:":
                    Drawable drawablePhone = getDrawable(R.drawable.ic_profile_phone);
                    themeManager.getColoredDrawable(drawablePhone, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_profile_phone), null, null, null);
                    break;
                case "Fax:":
                    Drawable drawableFax = getDrawable(R.drawable.ic_print_white_24dp);
                    themeManager.getColoredDrawable(drawableFax, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_print_white_24dp), null, null, null);
                    break;
                case "Company:":
                    Drawable drawableCompanyName = getDrawable(R.drawable.ic_business_center_white_24dp);
                    themeManager.getColoredDrawable(drawableCompanyName, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                    setViewDrawablesLTRB(textView, getDrawable(R.drawable.ic_business_center_white_24dp), null, null, null);
                    break;
            }
            textView.setText(key);
            textView = ((TextView) (linearLayout1.getChildAt(1)));
            textView.setText(data.get(key));
            themeManager.applyB1TextStyle(textView);
            themeManager.applyB1TextStyle(textView);
            themeManager.applyDividerColor(view);
            i++;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        setCustomTopBar(topBar);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case 27:
                Log.i(TAG, "Received response for camera permissions request.");
                showCameraDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onPermissionsGranted(boolean permissionGranted, String permission) {
        // A denied permission is ignored, and only the camera permission triggers an action.
        if (permissionGranted) {
            switch (permission) {

                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;

            }
        }
    }

    private MemberProfileProperties profileProperties;

    private void getMemberProperties(int memberId) {
        showLoader();
        // Chooses which settings set to request, depending on whether the screen was opened from
        // the roster.
        int rosterProfile = fromRoaster ? Constants.MEMBER_ROASTER : Constants.MEMBER_PROFILE;
        memberManager.getMemberSettings(memberId, rosterProfile, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    // Member info is requested only after valid settings arrive, so
                    // profileProperties is set before it is used.
                    getMemberInfo(getMember().getMemberId());
                }

            }
        });
    }

    public boolean isFromRoaster() {
        return fromRoaster;
    }

    public void setFromRoaster(boolean fromRoaster) {
        this.fromRoaster = fromRoaster;
    }

    private enum TabType {
        PROFILE, FAMILY, ADDRESS, EDIT_PROFILE, COMMITTEES, EDUCATION;
    }

    /**
     * Waits 500 ms on a background thread, then scrolls on the main thread to the selected
     * position.
     */
    private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list or its layout manager may be gone by the time the wait ends.
            if (listViewAddress != null && listViewAddress.getLayoutManager() != null) {
                listViewAddress.getLayoutManager().smoothScrollToPosition(listViewAddress, null, selectedPosition);
            }
        }
    }
}
