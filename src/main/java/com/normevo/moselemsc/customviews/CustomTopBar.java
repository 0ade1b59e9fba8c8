package com.normevo.moselemsc.customviews;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normevo.moselemsc.R;

/**
 * The app bar of MainActivity: the side-menu button (with an unread badge) on the left, the club
 * logo or a title in the middle, and on the right one action icon with the notification counter
 * over it and a countdown text. Each screen configures it in BaseFragment.setCustomTopBar, after
 * resetTopBar has put it back to the logo with no right-hand items.
 */
public class CustomTopBar extends RelativeLayout {

    private AnyTextView txtShowSideMenu;
    private AnyTextView txtMenuBadge;
    private ImageView imgClubImage;
    private AnyTextView txtTitle;
    private ImageView imgRightMenu;
    private AnyTextView txtNotification;
    private AnyTextView txtCountDownTimer;

    public CustomTopBar(Context context) {
        super(context);
        init(context);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_top_bar, this, true);
        txtShowSideMenu = (AnyTextView) findViewById(R.id.txtShowSideMenu);
        txtMenuBadge = (AnyTextView) findViewById(R.id.txtMenuBadge);
        imgClubImage = (ImageView) findViewById(R.id.imgClubImage);
        txtTitle = (AnyTextView) findViewById(R.id.txtTitle);
        imgRightMenu = (ImageView) findViewById(R.id.imgRightMenu);
        txtNotification = (AnyTextView) findViewById(R.id.txtNotification);
        txtCountDownTimer = (AnyTextView) findViewById(R.id.txtCountDownTimer);
    }

    /**
     * Back to the default look: club logo, no title and no right-hand items.
     */
    public void resetTopBar() {
        txtTitle.setText("");
        txtTitle.setOnClickListener(null);
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        txtTitle.setVisibility(View.GONE);
        imgClubImage.setVisibility(View.VISIBLE);
        imgRightMenu.setOnClickListener(null);
        txtCountDownTimer.clearAnimation();
        hideRightIcons();
    }

    /**
     * Shows the title in place of the club logo.
     */
    public void setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        imgClubImage.setVisibility(View.GONE);
    }

    public AnyTextView getTitleText() {
        return txtTitle;
    }

    public ImageView getClubImage() {
        return imgClubImage;
    }

    /**
     * Opens the side menu; set by MainActivity.
     */
    public void setMenuClickListener(View.OnClickListener listener) {
        txtShowSideMenu.setOnClickListener(listener);
    }

    public AnyTextView getMenuButton() {
        return txtShowSideMenu;
    }

    /**
     * Unread count shown on the side-menu button; 0 or less hides it.
     */
    public void setMenuBadge(int count) {
        if (count > 0) {
            txtMenuBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            txtMenuBadge.setVisibility(View.VISIBLE);
        } else {
            txtMenuBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right action icon with the given image and click action.
     */
    public void setRightMenuClickListener(@DrawableRes int icon, View.OnClickListener listener) {
        imgRightMenu.setImageResource(icon);
        imgRightMenu.setOnClickListener(listener);
        txtCountDownTimer.setVisibility(View.GONE);
        imgRightMenu.setVisibility(View.VISIBLE);
    }

    public ImageView getRightIcon() {
        return imgRightMenu;
    }

    public void showRightButton() {
        imgRightMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the right action icon and the countdown.
     */
    public void hideRightIcon() {
        imgRightMenu.setVisibility(View.GONE);
        txtCountDownTimer.setVisibility(View.GONE);
    }

    /**
     * Hides every right-hand item, the notification counter included.
     */
    public void hideRightIcons() {
        hideRightIcon();
        hideNotificationIcon();
    }

    public void hideNotificationIcon() {
        txtNotification.setVisibility(View.GONE);
    }

    /**
     * Shows the unread count over the right icon; a count of 0 or less hides it. The listener
     * runs when the counter is tapped.
     */
    public void setNotificationsCounter(int count, View.OnClickListener listener) {
        txtNotification.setOnClickListener(listener);
        if (count > 0) {
            txtNotification.setText(count > 99 ? "99+" : String.valueOf(count));
            txtNotification.setVisibility(View.VISIBLE);
        } else {
            txtNotification.setVisibility(View.GONE);
        }
    }

    public AnyTextView getCountDownTimer() {
        return txtCountDownTimer;
    }

    /**
     * Shows the countdown in place of the right icon.
     */
    public void showCountDownTimer() {
        imgRightMenu.setVisibility(View.GONE);
        txtCountDownTimer.setVisibility(View.VISIBLE);
    }

    public void showCountDownTimer(String time) {
        txtCountDownTimer.setText(time);
        showCountDownTimer();
    }
}
