package com.normevo.moselemsc.fragments.abstracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.activities.MainActivity;
import com.normevo.moselemsc.callbacks.OnClickListener;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.api.retrofit.CallbackAdapter;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.dialogs.GenericConfirmationDialog;
import com.normevo.moselemsc.theme.Theme;
import com.normevo.moselemsc.theme.ThemeManager;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.normevo.moselemsc.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen shown in MainActivity. It gives the screens the shared helpers (gson,
 * preferences, theme, picasso), reaches the activity for loader, dialogs and navigation, and runs
 * the screen hooks itself: applyFragmentTheme and setEventListeners once the view exists, and
 * onFragmentVisible, which hands the screen the top bar, each time it resumes.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Taps closer together than this count as one (see clickedAgain).
     */
    private static final long CLICK_INTERVAL = 1000;

    protected Gson gson;
    protected BasePreferenceHelper prefHelper;
    protected Theme theme;
    protected ThemeManager themeManager;
    protected Picasso picasso;

    /**
     * Kept from onAttach, so network callbacks that arrive after the screen is detached can still
     * hide the loader they showed.
     */
    private MainActivity mainActivity;
    private CustomTopBar customTopBar;
    private Member member;
    private long mLastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        prefHelper = new BasePreferenceHelper(getActivity());
        theme = BaseApplication.theme;
        themeManager = BaseApplication.themeManager;
        picasso = Utilities.picasso(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyFragmentTheme();
        setEventListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentVisible();
    }

    /**
     * Runs whenever the screen comes (back) to the front; DockActivity also calls onResume on the
     * screen that a back press uncovers. Screens in the content frame and their child screens get
     * the top bar here.
     */
    public void onFragmentVisible() {
        if (mainActivity != null && (getParentFragment() != null || getId() == mainActivity.getContentFrameId())) {
            setCustomTopBar(mainActivity.getTopBar());
        }
    }

    protected abstract void setEventListeners();

    protected abstract void applyFragmentTheme();

    /**
     * Screens override this to put their title and actions on the bar. A top-level screen first
     * gets the bar reset to its default look; a child screen only adds to what its parent set.
     */
    public void setCustomTopBar(CustomTopBar topBar) {
        customTopBar = topBar;
        if (topBar != null && getParentFragment() == null) {
            topBar.resetTopBar();
        }
    }

    public CustomTopBar getCustomTopBar() {
        if (customTopBar == null && mainActivity != null) {
            customTopBar = mainActivity.getTopBar();
        }
        return customTopBar;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * The member this screen works for: the one set with setMember, else the signed-in member.
     */
    public Member getMember() {
        return member != null ? member : Configuration.getInstance().getMember();
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Id of the signed-in member; 0 when nobody is signed in (the guest id the login screen also
     * uses).
     */
    public int getMemberId() {
        Member signedIn = Configuration.getInstance().getMember();
        return signedIn != null && signedIn.getMemberId() != null ? signedIn.getMemberId() : 0;
    }

    /**
     * Values known only while the app runs that web pages receive with their own page parameters:
     * the member id and the club's access token from the settings.
     */
    public Map<String, String> getRunTimeParameters() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("memberId", String.valueOf(getMemberId()));
        if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getClientAccessToken() != null) {
            parameters.put("clientAccessToken", prefHelper.getSettingsConfiguration().getClientAccessToken());
        }
        return parameters;
    }

    // ---- loader, messages and dialogs ----

    public void showLoader() {
        if (mainActivity != null) {
            mainActivity.showLoader();
        }
    }

    public void hideLoader() {
        if (mainActivity != null) {
            mainActivity.hideLoader();
        }
    }

    public void showToast(String message) {
        if (mainActivity != null) {
            Toast.makeText(mainActivity, message == null ? "" : message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Message with an Ok button.
     */
    public void showInfoDialog(String info) {
        mainActivity.showDialog(null, info, "Ok", null, null, null);
    }

    /**
     * Message with an Ok button that runs okay.
     */
    public void showInfoDialog(String info, OnItemClickCallback okay) {
        mainActivity.showDialog(null, info, "Ok", null, okay, null);
    }

    public void showInfoDialog(String title, String info, String okayLabel, String cancelLabel,
                               OnItemClickCallback okay, OnItemClickCallback cancel) {
        mainActivity.showDialog(title, info, okayLabel, cancelLabel, okay, cancel);
    }

    /**
     * As the six-argument form; closing the dialog with its cross runs cross.
     */
    public void showInfoDialog(String title, String info, String okayLabel, String cancelLabel,
                               OnItemClickCallback okay, OnItemClickCallback cancel, OnItemClickCallback cross) {
        mainActivity.showDialogThreeButtons(title, info, okayLabel, cancelLabel, null, okay, cancel, cross);
    }

    /**
     * Three buttons: okay, cancel and a third (shareLabel) that runs share.
     */
    public void showInfoDialogThreeButtons(String title, String info, String okayLabel, String cancelLabel, String shareLabel,
                                           OnItemClickCallback okay, OnItemClickCallback cancel, OnItemClickCallback share) {
        mainActivity.showDialogThreeButtons(title, info, okayLabel, cancelLabel, shareLabel, okay, cancel, share);
    }

    /**
     * Two-choice dialog: cancelLabel on the cancel button, okayLabel on the okay button.
     */
    public void showPickerDialog(String title, String cancelLabel, String okayLabel, OnClickListener callBack) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cancel_info", cancelLabel);
        bundle.putString("okay_info", okayLabel);
        dialog.setArguments(bundle);
        dialog.setCallBack(callBack);
        dialog.show(mainActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void hideInfoDialog() {
        if (mainActivity != null) {
            mainActivity.hideInfoDialog();
        }
    }

    // ---- navigation ----

    public void replaceFragment(BaseFragment fragment) {
        mainActivity.replaceFragment(fragment);
    }

    /**
     * Goes back to the first screen of the stack (Home), keeping it.
     */
    public void clearStack() {
        mainActivity.popBackStackTillEntry(1);
    }

    /**
     * Removes every screen, the first one included.
     */
    public void emptyStack() {
        mainActivity.emptyBackStack();
    }

    public void closeLeftMenu() {
        mainActivity.closeLeftMenu();
    }

    /**
     * Opens the item's web page (see MainActivity.handleWebView).
     */
    public void handleWebView(SideMenuItem sideMenuItem) {
        mainActivity.handleWebView(sideMenuItem);
    }

    /**
     * Marks the bottom tab that belongs to this screen.
     */
    public void handleBottomMenu(String fragmentName) {
        mainActivity.handleBottomMenu(fragmentName);
    }

    /**
     * Leaves this screen as the back key does.
     */
    public void onBackPressed() {
        mainActivity.onBackPressed();
    }

    /**
     * The navigation the bar's left side stands for on a detail screen: back to the previous
     * screen.
     */
    public void handleLeftNevigation() {
        hideKeyboard();
        mainActivity.onBackPressed();
    }

    /**
     * Whether a screen with that tag is currently added.
     */
    public boolean isFragmentAlive(String tag) {
        Fragment fragment = mainActivity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    /**
     * True, or a toast saying there is no connection and false.
     */
    public boolean checkInternet() {
        if (Utilities.isNetworkAvailable(getActivity())) {
            return true;
        }
        showToast(CallbackAdapter.NETWORK_ERROR_NO_INTERNET_CONNECTION);
        return false;
    }

    /**
     * Releases the hold on a tee-time slot that the screen was keeping for the member.
     */
    public void unBlockReservation(TeeTimeManager teeTimeManager, SheetRequestHeader sheetRequestHeader, ReservationTeeTime reservation) {
        teeTimeManager.unlockForReservation(new TeeTimeReservationRequest(sheetRequestHeader, reservation), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Log.d(BaseFragment.class.getSimpleName(), "Tee time unlocked: " + response.isValid());
            }
        });
    }

    // ---- taps ----

    /**
     * True when the last accepted tap (setmLastClickTime) was less than a second ago.
     */
    public boolean clickedAgain() {
        return getSystemClockTime() - mLastClickTime < CLICK_INTERVAL;
    }

    public void setmLastClickTime(long lastClickTime) {
        this.mLastClickTime = lastClickTime;
    }

    public long getSystemClockTime() {
        return SystemClock.elapsedRealtime();
    }

    // ---- phone, mail and contacts ----

    public void dialPhone(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void openEmailApp(String email) {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)), "Send email"));
    }

    /**
     * Opens the contact picker; the result comes to this screen's onActivityResult with request
     * code 4000.
     */
    public void pickContact() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, 4000);
    }

    // ---- views ----

    public void hideKeyboard() {
        Utilities.hideKeyboard(getActivity());
    }

    public boolean isValidEmaill(String email) {
        return Utilities.isValidEmaill(email);
    }

    /**
     * The trimmed text of the view; "" for a null view.
     */
    public String getText(TextView textView) {
        if (textView == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * The drawable of the resource, as DockActivity.getDrawableForViews gives it (not mutated).
     */
    public Drawable getDrawable(int resId) {
        return Utilities.getDrawableForViews(getActivity(), resId);
    }

    public void setViewDrawablesLTRB(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setImageResource(ImageView imageView, int resId) {
        imageView.setImageDrawable(getDrawable(resId));
    }

    /**
     * Sets the shape as background; a selected item gets the primary colour as text colour
     * against its filled shape, an unselected one the primary font colour.
     */
    public void setBackgroundDrawable(TextView textView, Drawable drawable, boolean selected) {
        textView.setBackground(drawable);
        if (selected) {
            themeManager.applyCustomFontColor(textView, theme.getPalette().getPrimaryColor().getColorCode());
        } else {
            themeManager.applyPrimaryFontColor(textView);
        }
    }

    public void setBackgroundDrawable(TextView textView, Drawable drawable, String textColorCode) {
        textView.setBackground(drawable);
        themeManager.applyCustomFontColor(textView, textColorCode);
    }

    /**
     * Gives the view the theme's background colour.
     */
    public void setBackgroundThemeColor(Context context, View view) {
        view.setBackgroundColor(Color.parseColor(theme.getPalette().getBackgroundColor().getColorCode()));
    }

    /**
     * Colours the two lines around the selected value of the picker.
     */
    public void setNumberPickerDividerColor(NumberPicker picker, int colorRes) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(ContextCompat.getColor(picker.getContext(), colorRes)));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(BaseFragment.class.getSimpleName(), "Picker divider not coloured", e);
        }
    }

    public void showPicker(View picker, Animation animation) {
        picker.setVisibility(View.VISIBLE);
        picker.startAnimation(animation);
    }

    public void hidePicker(View picker, Animation animation) {
        picker.startAnimation(animation);
        picker.setVisibility(View.GONE);
    }

    /**
     * Puts the down arrow, in the primary font colour, at the end of a drop-down field.
     */
    protected void showDownArrow(TextView textView) {
        Drawable arrow = getDrawable(R.drawable.ic_down_arrow_white);
        themeManager.getColoredDrawable(arrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, arrow, null);
    }

    /**
     * Puts the up arrow (an open drop-down), in the primary font colour, at the end of the field.
     */
    protected void showUpArrow(TextView textView) {
        Drawable arrow = getDrawable(R.drawable.ic_up_arrow_white);
        themeManager.getColoredDrawable(arrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, arrow, null);
    }

    /**
     * Short month names, January first, as the date pickers show them ("Jan" … "Dec").
     */
    public String[] getMonthsAsArray() {
        String[] shortMonths = new DateFormatSymbols().getShortMonths();
        String[] months = new String[12];
        System.arraycopy(shortMonths, 0, months, 0, 12);
        return months;
    }

    /**
     * The days of a month for the date pickers: "01" … "31".
     */
    public String[] getMonthsDaysAsArray() {
        String[] days = new String[31];
        for (int day = 1; day <= 31; day++) {
            days[day - 1] = String.format("%02d", day);
        }
        return days;
    }

    /**
     * Opens the view downwards from 0 to its full height.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // About one millisecond per pixel (density independent).
        animation.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Closes the view upwards from its height to 0, then makes it GONE.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Lets DockActivity.popBackStackTillEntry pop several screens at once without running their
     * exit animations (Utilities.sDisableFragmentAnimations).
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (Utilities.sDisableFragmentAnimations) {
            Animation animation = new Animation() {
            };
            animation.setDuration(0);
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
