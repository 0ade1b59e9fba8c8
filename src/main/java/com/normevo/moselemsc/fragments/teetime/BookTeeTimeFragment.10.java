package com.normevo.moselemsc.fragments.teetime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.CallBackLotteryTimings;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.callbacks.OnPermissionsCallBack;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.customviews.AnyButtonView;
import com.normevo.moselemsc.customviews.AnyEditTextView;
import com.normevo.moselemsc.customviews.AnyTextView;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.moselemsc.customviews.nextgenpicker.NextGenPicker;
import com.normevo.moselemsc.dao.Response;
import com.normevo.moselemsc.dao.teetime.Course;
import com.normevo.moselemsc.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.moselemsc.dao.teetime.CourseViewTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTime;
import com.normevo.moselemsc.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.moselemsc.dao.teetime.SheetRequestHeader;
import com.normevo.moselemsc.dao.teetime.TeeSlot;
import com.normevo.moselemsc.dao.teetime.TeeTimeManager;
import com.normevo.moselemsc.dao.teetime.TeeTimeProperties;
import com.normevo.moselemsc.dao.teetime.TeeTimeReservationRequest;
import com.normevo.moselemsc.dao.teetime.TimeSlotTeeTime;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;
import com.normevo.moselemsc.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack, OnItemClickCallback,
		View.OnTouchListener, CallbackNextGenPicker, CallBackLotteryTimings,OnReceivedCallBack,TbdVOperations,CompoundButton.OnCheckedChangeListener {


	private ArrayList<String> selectedTimings;
	private ArrayList<LotteryTimeModel> lotteryTimings;

	View view;

	@BindView(R.id.txtLottery)
	AnyTextView txtLottery;

	private CustomTopBar topBarAppLevel;
	@BindView(R.id.txtComments)
	AnyEditTextView txtComments;

	TeeTimeManager teeTimeManager;


    private NextGenPicker nextGenPicker;
    private void showEarliestAndLatest(View anchor) {
		// The popup is built only when the field is null. Dismissing sets it back to null, so each
		// opening rebuilds the views and listeners.
		if (popUpEarliestAndLatest == null) {
			// Booking stays disabled while the popup is up. onDismiss enables it again.
			txtBookNow.setEnabled(false);
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View morePopUp = inflater.inflate(R.layout.pop_up_earliest_and_latest, null);

			// create the popup window
			popUpEarliestAndLatest = new PopupWindow(morePopUp, anchor.getWidth(), LayoutParams.WRAP_CONTENT);

			LinearLayout linBackground = (LinearLayout) morePopUp.findViewById(R.id.linTopPopUpH1);
			TextView txtBookTeeTimeLabel=(TextView)morePopUp.findViewById(R.id.txtBookTeeTimeLable);
			TextView txtLblEarliestTime = (TextView) morePopUp.findViewById(R.id.txtLblEarliestTime);
			txtEarliestTime = (TextView) morePopUp.findViewById(R.id.txtEarliestTime);
			TextView txtLblLatestTime = (TextView) morePopUp.findViewById(R.id.txtLblLatestTime);
			txtLatestTime = (TextView) morePopUp.findViewById(R.id.txtLatestTime);
			Button btnDone = (Button) morePopUp.findViewById(R.id.btnDone);


			Drawable imgDownArrow = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_down_arrow);
			themeManager.getColoredDrawable(imgDownArrow, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

			ImageView imgDismiss = (ImageView) morePopUp.findViewById(R.id.imgDismiss);
			imgDismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissPopUpEarliestAndLatest();
				}
			});

			if (getLotteryTime() != null) {
				// The size check keeps a stored index past the end of the list from throwing.
				if (getLotteryTime().getEarliestTimings() != null && getLotteryTime().getEarliestTimings().size() > getEarlistIndex()) {
					txtEarliestTime.setText(getLotteryTime().getEarliestTimings().get(getEarlistIndex()));

				}
				if (getLotteryTime().getLatestTimings() != null && getLotteryTime().getLatestTimings().size() > getLatestIndex()) {
					txtLatestTime.setText(getLotteryTime().getLatestTimings().get(getLatestIndex()));

				}
			}
			// picker type 2 holds the earliest times, type 3 the latest times
			txtEarliestTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the field while its own picker is open closes the picker instead of
					// reopening it.
					if(nextGenPicker.getType()==2){
						nextGenPicker.hidePicker();
					}else {
						if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
							nextGenPicker.setType(2);
							String arrayEarliestTimes[] = new String[getLotteryTime().getEarliestTimings().size()];
							for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
								arrayEarliestTimes[i] = getLotteryTime().getEarliestTimings().get(i);
							}
							// With index 0 the first value is written into the field at once.
							// Otherwise the picker opens at the stored index and the field keeps
							// its text.
							if (getEarlistIndex() == 0) {
								txtEarliestTime.setText(arrayEarliestTimes[0]);
								nextGenPicker.setValues(arrayEarliestTimes);
							} else {
								nextGenPicker.setValuesWithIndex(arrayEarliestTimes, getEarlistIndex());
							}
							nextGenPicker.showPicker();
						}
					}
				}
			});
			txtLatestTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(nextGenPicker.getType()==3){
						nextGenPicker.hidePicker();
					}else {
						if (getLotteryTime() != null && getLotteryTime().getLatestRequestedTime() != null && !getLotteryTime().getLatestRequestedTime().isEmpty()) {
							nextGenPicker.setType(3);
							String arrayLatestTimes[] = new String[getLotteryTime().getLatestTimings().size()];
							for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
								arrayLatestTimes[i] = getLotteryTime().getLatestTimings().get(i);
							}
							if (getLatestIndex() == 0) {
								txtLatestTime.setText(arrayLatestTimes[0]);
								nextGenPicker.setValues(arrayLatestTimes);
							} else {
								nextGenPicker.setValuesWithIndex(arrayLatestTimes, getLatestIndex());
							}
							nextGenPicker.showPicker();
						}
					}
				}
			});
			btnDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both times must be non-empty before they are stored and the summary is
					// shown.
					if (getText(txtEarliestTime).equalsIgnoreCase("")) {
						showInfoDialog(getString(R.string.str_select_earliest_time));
					} else if (getText(txtLatestTime).equalsIgnoreCase("")) {
						showInfoDialog(getString(R.string.str_select_latest_time));
					} else {
						popUpEarliestAndLatest.dismiss();
						txtLottery.setText("Earliest: " + getText(txtEarliestTime) + " and Latest: " + getText(txtLatestTime));
						setSelectedEarliestTime(getText(txtEarliestTime));
						setSelectedLatestTime(getText(txtLatestTime));
					}
				}
			});

			themeManager.setShapeBackgroundColor(linBackground.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
			themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getPalette().getAccentColor().getColorCode());
			themeManager.applyIconsColorFilter(imgDismiss, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

			themeManager.applyH2TextStyle(txtLblEarliestTime);
			themeManager.applyH2TextStyle(txtLblLatestTime);

			themeManager.applySecondaryColor(txtLblEarliestTime);
			themeManager.applySecondaryColor(txtLblLatestTime);

			themeManager.applyPrimaryFontColor(txtEarliestTime);
			themeManager.applyPrimaryFontColor(txtLatestTime);
			themeManager.applyPrimaryFontColor(txtBookTeeTimeLabel);

			popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popUpEarliestAndLatest.setOutsideTouchable(false);
			popUpEarliestAndLatest.setFocusable(false);
			popUpEarliestAndLatest.update();

			// The popup is centred on the fragment's root view. The anchor only supplies its
			// width.
			popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
			popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					txtBookNow.setEnabled(true);
					// When this runs the popup is no longer showing, so the helper just clears the
					// field and hides the picker.
					dismissPopUpEarliestAndLatest();
				}
			});
		}
	}

	private PopupWindow popUpEarliestAndLatest;
	private TextView txtEarliestTime, txtLatestTime;

	ArrayList<AnyTextView> listTxtPlayers;

	/**
	 * Can be called repeatedly and with nothing open. Any failure is printed and ignored.
	 */
	private void dismissPopUpEarliestAndLatest() {
		try {
			if (popUpEarliestAndLatest != null) {
				if (popUpEarliestAndLatest.isShowing()) {
					popUpEarliestAndLatest.dismiss();
				}
				// Clearing the field lets the next showEarliestAndLatest build a fresh popup.
				popUpEarliestAndLatest = null;
			}
			if (nextGenPicker != null) {
				nextGenPicker.hidePicker();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the arrow set by the base class for the white down arrow, tinted with the primary font
	 * colour and placed on the right.
	 */
	@Override
	protected void showDownArrow(TextView txtView){
		super.showDownArrow(txtView);
		Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_down_arrow_white);
		themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		setViewDrawablesLTRB(txtView, null, null, img, null);
	}

	/**
	 * Same as showDownArrow, using the up arrow.
	 */
	@Override
	protected void showUpArrow(TextView textView){
		super.showUpArrow(textView);
		Drawable img = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_up_arrow_white);
		themeManager.getColoredDrawable(img, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
		setViewDrawablesLTRB(textView, null, null, img, null);
	}

	@Override
	public void onLotteryTimingsReceived(Object object) {
		if(object!=null) {
			try {
				// Expects a list of LotteryTimeModel. Any other object throws, and the exception
				// is caught below, leaving the summary unchanged.
				lotteryTimings = ((ArrayList<LotteryTimeModel>)object);
				// The previous selection is replaced, not merged, and entries without a time are
				// skipped.
				selectedTimings.clear();
				for (LotteryTimeModel lotteryTimeModel : lotteryTimings) {
					if(lotteryTimeModel.getTime()!=null) {
						selectedTimings.add(lotteryTimeModel.getTime());
					}
				}
				if(selectedTimings!=null && ! selectedTimings.isEmpty()) {
					StringBuilder stringBuilder = new StringBuilder();

					for (String singleLotteryTimings : selectedTimings) {
						stringBuilder.append(singleLotteryTimings + ", ");
					}
					String lotteryValues = stringBuilder.toString().trim();
					// Caps the summary at 50 characters before the ellipsis is added.
					if (lotteryValues.length()>50){
						lotteryValues = lotteryValues.substring(0, 50);
						lotteryValues = lotteryValues+" ....";

					}
					// Drops the trailing comma left after trim(). For "08:00" and "08:10" the text
					// "08:00, 08:10, " trims to "08:00, 08:10," and becomes "08:00, 08:10". After
					// truncation the last dot of " ...." goes instead, leaving " ...".
					setLotteryValues(lotteryValues.substring(0, lotteryValues.length() - 1));
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	private void getCaddieConfiguration(TimeSlotTeeTime timeSlotTeeTime, Course course, CourseViewTeeTime courseViewTeeTime) {
		if(timeSlotTeeTime!=null && course!=null && courseViewTeeTime!=null) {
			try {
				CourseResourceSearchCriteriaSlotTime courseResourceSearchCriteria = new CourseResourceSearchCriteriaSlotTime();
				courseResourceSearchCriteria.setCourseId(course.getCourseId());
				courseResourceSearchCriteria.setDate(getCourseViewTeeTime().getDate());
				courseResourceSearchCriteria.setSlotTime(timeSlotTeeTime.getTime());
				// The slot type is sent only when a tee slot is known.
				if (tee!=null){
					courseResourceSearchCriteria.setSlotType(tee.getTeeSlotType());
				}

				showLoader();
				teeTimeManager.getCaddieAllowed(courseResourceSearchCriteria, new OnFetchData() {
					@Override
					public void receivedData(final Response response) {
						// The loader is hidden before the response is checked, so it also closes
						// on failure.
						hideLoader();
						if (response.isValid() && response.getResponse() != null) {
							showHideCaddiesView(response);
						}
					}
				});
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	private void showHideCaddiesView(final Response response) {
		try {
			// The response must hold a Boolean. False leaves the caddy rows as they are; nothing
			// here collapses them.
			boolean showCaddy = (boolean) response.getResponse();
			if (showCaddy) {
				if (linCaddies != null) {
					for (final LinearLayout linearLayout : linCaddies) {
						expand(linearLayout);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Order matters: the new slot is stored before details are cleared and the info is reloaded
	 * for it.
	 */
	private void resetOldTimeSlot(TimeSlotTeeTime timeSlotTeeTime) {
		try {
			setTimeSlotTeeTime(timeSlotTeeTime);
			cleanDetails();
			dismissPopUpEarliestAndLatest();
			loadInfo(false);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}


	private int defaultNoOfPlayers;


	private int selectedPlayerIndex;

	private void getMaxPlayersMemberRule () {
		try {
			showLoader();
			final TeeTimeReservationRequest teeTimeReservationRequest = new TeeTimeReservationRequest(sheetRequestHeader,reservation);
			teeTimeManager.getMaxPlayersMemberRule(teeTimeReservationRequest, new OnFetchData() {
				@Override
				public void receivedData(Response response) {
					hideLoader();
					if (response.isValid()) {
						int maxNo = (int) response.getResponse();
						// The player count only ever shrinks here. A maxNo of zero or less, or one
						// at or above the default, leaves every row visible.
						if (maxNo > 0 && maxNo < defaultNoOfPlayers){
							showAvailableNoOfSlots(maxNo);
						}
					}
					// The golfers panel is shown whether or not the rule call succeeded, and also
					// from the catch block below.
					showGolfersPanel();
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
			showGolfersPanel();
		}
	}

	private void showAvailableNoOfSlots(int maxNo) {
		try {
			// Hides every player row from index maxNo onward. With maxNo 3 and four rows, only the
			// fourth is hidden.
			for (int i = maxNo; i < listTxtPlayers.size(); i++) {
				listTxtPlayers.get(i).setVisibility(View.GONE);
			}
			defaultNoOfPlayers = maxNo;
			// A selection beyond the new limit is pulled back to maxNo and the golfer rows are
			// redrawn for it.
			if (selectedPlayerIndex >= maxNo) {
				selectedPlayerIndex = maxNo;
				handleGolfers(selectedPlayerIndex);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	private TeeSlot tee;

	private ArrayList<LinearLayout> linCaddies;

	private ReservationTeeTime reservation;

	private SheetRequestHeader sheetRequestHeader;

	private TeeTimeProperties teeTimeProperties;

	private ArrayList<Member> buddies;

	private class SmoothTransactionWait extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	};
	@BindView(R.id.txtBookNow)
	AnyButtonView txtBookNow;

	private void addMembersFromBuddiesSearch(){
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("no_of_members", 50);
			bundle.putString("KEY_MEMBER", gson.toJson(buddies));
			bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));
			bundle.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation, "", 20));
			TeeTimeBuddiesSearchFragment memberSearchFragment = new TeeTimeBuddiesSearchFragment();
			// Request code 2 routes the search result back to this fragment.
			memberSearchFragment.setTargetFragment(this, 2);
			memberSearchFragment.setArguments(bundle);
			replaceFragment(memberSearchFragment);
			// While the search screen is shown, the top bar icon, time display and comments are
			// switched off, and any open time popup is closed.
			topBarAppLevel.hideRightIcon();
			setShowingTime(false);
			txtComments.setEnabled(false);
			dismissPopUpEarliestAndLatest();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

}
