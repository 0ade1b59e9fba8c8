package com.normevo.moselemsc.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberDetails;
import com.normevo.moselemsc.dao.Configuration;
import com.normevo.moselemsc.dao.teetime.DatesHolder;
import com.normevo.moselemsc.model.TTime;
import com.normevo.moselemsc.model.chat.Constants;
import com.normevo.moselemsc.model.chat.SocketResponse;
import com.normevo.moselemsc.dao.calendar.Publishable;
import com.normevo.moselemsc.model.concierge.ConciergeReservation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens: dates and times (all in the default locale and time zone),
 * formatting, files, images, keyboard, network and device calendar.
 */
public class Utilities {

    private static final String TAG = Utilities.class.getSimpleName();
    /** Format of the times of slots and reservations, e.g. "07:30 AM". */
    private static final String TIME_FORMAT = "hh:mm a";
    private static final String TIME_FORMAT_24 = "HH:mm";
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    /** Set while fragments are removed without their animations (DockActivity). */
    public static boolean sDisableFragmentAnimations = false;
    /** Names of the chat files being downloaded, so each is fetched once. */
    public static List<String> downloadingList = Collections.synchronizedList(new ArrayList<String>());

    // ------------------------------------------------------------------ dates and times

    public static String getFormattedDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Re-formats a date string, e.g. ("03/07/2020", "MM/dd/yyyy", "MMM dd yyyy") → "Mar 07 2020".
     * Returns "" when the date does not match fromFormat.
     */
    public static String getFormattedDate(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (ParseException e) {
            Log.e(TAG, "Unparsable date " + date + " for " + fromFormat);
            return "";
        }
    }

    /**
     * The date of a string in fromFormat, reduced to what toFormat keeps (e.g. "hh:mm a" keeps only
     * the time of day, on 1 Jan 1970). Null when the string does not match.
     */
    public static Date getFormattedDateInDate(String date, String fromFormat, String toFormat) {
        try {
            SimpleDateFormat to = new SimpleDateFormat(toFormat);
            return to.parse(to.format(new SimpleDateFormat(fromFormat).parse(date)));
        } catch (ParseException e) {
            Log.e(TAG, "Unparsable date " + date + " for " + fromFormat);
            return null;
        }
    }

    /** The date of a string in the given format; null when it does not match. */
    public static Date getDateFromCustomFormat(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "Unparsable date " + date + " for " + format);
            return null;
        }
    }

    /** The date reduced to what the format keeps, e.g. "MM/dd/yyyy" drops the time of day. */
    public static Date getDateFromCustomFormat(Date date, String format) {
        return getDateFromCustomFormat(getFormattedDate(date, format), format);
    }

    /** Now in the given format, e.g. "hh:mm a" → "02:30 PM". */
    public static String getCurrentDateInfRequireFormat(String format) {
        return getFormattedDate(new Date(), format);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Now plus the given hours. */
    public static Date addHoursInCurrentDate(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /** The given months from now. */
    public static Date getMonthsFromCurrentDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** The first day (at the same time of day) of the date's month. */
    public static Date getFirstDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** The last day (at the same time of day) of the date's month. */
    public static Date getLastDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /** Positive when second is after first, 0 when equal, negative when before. */
    public static int compareDates(Date first, Date second) {
        return second.compareTo(first);
    }

    /** Whole days from dateFrom to dateTo (negative when dateTo is earlier). */
    public static int computeDaysBetweenDates(Date dateFrom, Date dateTo) {
        TimeZone timeZone = TimeZone.getDefault();
        long to = dateTo.getTime() + timeZone.getOffset(dateTo.getTime());
        long from = dateFrom.getTime() + timeZone.getOffset(dateFrom.getTime());
        return (int) TimeUnit.MILLISECONDS.toDays(to - from);
    }

    /** The text as a date of the format; null when it does not match. */
    private static Date tryParse(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A time of day as "hh:mm a" or, failing that, "HH:mm"; null when it is neither. */
    private static Date parseTime(String time) {
        Date date = tryParse(time, TIME_FORMAT);
        return date != null ? date : tryParse(time, TIME_FORMAT_24);
    }

    /**
     * Minutes from start to end, two times of day as "hh:mm a" (or "HH:mm"), e.g. ("10:00 AM",
     * "09:00 AM") → 60; negative when end is earlier.
     */
    public static int getTimeDifference(String end, String start) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(parseTime(end).getTime() - parseTime(start).getTime());
    }

    /**
     * The time of day plus the minutes, in the format the time came in, e.g. ("09:40 AM", "20") →
     * "10:00 AM".
     */
    public static String addMinutesInCurrentTime(String time, String minutes) {
        String format = TIME_FORMAT;
        Date date = tryParse(time, TIME_FORMAT);
        if (date == null) {
            format = TIME_FORMAT_24;
            date = tryParse(time, TIME_FORMAT_24);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
        return getFormattedDate(calendar.getTime(), format);
    }

    /**
     * The times of a day every timeLapse minutes from midnight, as "hh:mm a": 15 gives "12:00 AM",
     * "12:15 AM", … "11:45 PM".
     */
    public static String[] getTimeLapses(int timeLapse) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String[] times = new String[(24 * 60) / timeLapse];
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        for (int i = 0; i < times.length; i++) {
            times[i] = format.format(calendar.getTime());
            calendar.add(Calendar.MINUTE, timeLapse);
        }
        return times;
    }

    /**
     * Whether now is at or after the time ("hh:mm a") on the date ("MM/dd/yyyy"). False when
     * either is missing.
     */
    public static boolean isDateTimePassed(String time, String date) {
        if (time == null || time.isEmpty() || date == null || date.isEmpty()) {
            return false;
        }
        Date dateTime = getDateFromCustomFormat(date + " " + time, DATE_FORMAT + " " + TIME_FORMAT);
        return dateTime != null && new Date().compareTo(dateTime) >= 0;
    }

    /** The time left from now until today's time of day ("hh:mm a"). */
    public static TTime getDifferenceInTime(String time) {
        Date dateTime = getDateFromCustomFormat(getCurrentDateInfRequireFormat(DATE_FORMAT) + " " + time,
                DATE_FORMAT + " " + TIME_FORMAT);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(dateTime.getTime() - new Date().getTime());
        TTime tTime = new TTime();
        tTime.setHours((int) (seconds / 3600));
        tTime.setMinutes((int) ((seconds % 3600) / 60));
        tTime.setSeconds((int) (seconds % 60));
        return tTime;
    }

    /**
     * Today (todayDate as "MM/dd/yyyy", or the device's date when null) and the following days:
     * days + 1 entries labelled "MMM EEE dd" (e.g. "Jan Mon 05").
     */
    public static ArrayList<DatesHolder> getDates(int days, String todayDate) {
        Calendar calendar = Calendar.getInstance();
        if (todayDate != null) {
            Date today = getDateFromCustomFormat(todayDate, DATE_FORMAT);
            if (today != null) {
                calendar.setTime(today);
            }
        }
        SimpleDateFormat label = new SimpleDateFormat("MMM EEE dd");
        SimpleDateFormat appFormat = new SimpleDateFormat(DATE_FORMAT);
        ArrayList<DatesHolder> dates = new ArrayList<>();
        for (int i = 0; i <= days; i++) {
            DatesHolder holder = new DatesHolder();
            holder.setDate(label.format(calendar.getTime()));
            holder.setAppDateFormat(appFormat.format(calendar.getTime()));
            dates.add(holder);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** The year strings from this year back, 100 of them: "2024", "2023", … */
    public static String[] getPreviousYearsAsArray() {
        int currentYear = getCurrentYear();
        String[] years = new String[100];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(currentYear - i);
        }
        return years;
    }

    /** Shows a date picker and hands the chosen day (a Date) to the callback. */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private OnItemClickCallback callback;

        public void setCallback(OnItemClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            if (callback != null) {
                callback.onItemClicked(calendar.getTime());
            }
        }
    }

    // ------------------------------------------------------------------ numbers and text

    /** The number with at least the given digits, zero-padded: (2, 5) → "05". */
    public static String getFormmatedDecimals(int digits, int value) {
        return String.format(Locale.US, "%0" + digits + "d", value);
    }

    /** The value with the decimals of the pattern, e.g. (12.5, "00") → "12.50". */
    public static String getFormattedDouble(Double value, String decimalsPattern) {
        return new DecimalFormat("0." + decimalsPattern).format(value);
    }

    /**
     * The amount with the club's currency unit and two decimals, e.g. "12.5" → "$12.50" and
     * "-3" → "-$3.00".
     */
    public static String getCurrencyWithAmount(String amount) {
        return getCurrencyWithAmount(Double.parseDouble(amount));
    }

    public static String getCurrencyWithAmount(double amount) {
        Client client = Configuration.getInstance().getClient();
        String unit = client != null && client.getUnit() != null ? client.getUnit() : "";
        String value = String.format(Locale.US, "%,.2f", Math.abs(amount));
        return (amount < 0 ? "-" : "") + unit + value;
    }

    /** The text underlined, as shown for phone numbers and e-mail addresses; null gives "". */
    public static SpannableString getSpannableString(String text) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        return spannableString;
    }

    /** The initials of a name: "John Smith" → "JS", "Mary" → "M". */
    public static String getSplittedText(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null && !name.trim().isEmpty()) {
            String[] parts = name.trim().split("\\s+");
            initials.append(parts[0].charAt(0));
            if (parts.length > 1) {
                initials.append(parts[parts.length - 1].charAt(0));
            }
        }
        return initials.toString().toUpperCase();
    }

    public static boolean isValidEmaill(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Whether the text is a web address (e.g. a club's server) rather than a club id. */
    public static boolean isURL(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    /** Gson round trip of the member into the profile type. */
    public static MemberDetails converMemberToMemberDetails(Member member) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(member), MemberDetails.class);
    }

    public static SocketResponse getParsedSocketResponse(Gson gson, String message) {
        return gson.fromJson(message, SocketResponse.class);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The colour with its alpha scaled by the ratio (0..1). */
    public static int getColorWithAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ------------------------------------------------------------------ views and images

    public static Drawable getDrawableForViews(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static void setViewDrawablesLTRB(Context context, TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /** One line that scrolls sideways when the text does not fit. */
    public static void applyMarquee(TextView textView) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        textView.setSelected(true);
    }

    public static Picasso picasso(Context context) {
        return Picasso.with(context);
    }

    /** Loads the image at the url into the view; an empty url leaves the view as it is. */
    public static void displayImage(Context context, String url, ImageView imageView) {
        picasso(context).load(url == null || url.trim().isEmpty() ? null : url).into(imageView);
    }

    /** Loads the image at the url, showing the placeholder until then and for an empty url. */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        picasso(context).load(url == null || url.trim().isEmpty() ? null : url).placeholder(placeholder).into(imageView);
    }

    /**
     * A width × height (dp) picture of the text (e.g. initials) centred in the colour and font
     * given, on a circle of backgroundColor (0 leaves it transparent). Null when there is no text.
     */
    public static Bitmap createImage(String text, int width, int height, int backgroundColor, String textColorCode, Typeface typeface) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        int widthPx = dpToPx(width);
        int heightPx = dpToPx(height);
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            canvas.drawCircle(widthPx / 2f, heightPx / 2f, Math.min(widthPx, heightPx) / 2f, paint);
        }
        paint.setColor(Color.parseColor(textColorCode));
        paint.setTypeface(typeface);
        paint.setTextSize(heightPx * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = heightPx / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, widthPx / 2f, baseline, paint);
        return bitmap;
    }

    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** The activity behind a context (it may be wrapped); null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ------------------------------------------------------------------ device

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Removes this app's notifications from the status bar. */
    public static void removeNotificationsFromStatusBar(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /** Opens the system screen with this app's details (permissions, notifications). */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Opens the system location settings. */
    public static void showGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // ------------------------------------------------------------------ files

    /**
     * Writes the Base64 content, decoded, to the file of that name in the app's folder on external
     * storage and returns the file.
     */
    public static File createFileOnSdCard(Context context, String fileName, String base64Content) throws IOException {
        File file = new File(context.getExternalFilesDir(null), fileName);
        OutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(Base64.decode(base64Content, Base64.DEFAULT));
        } finally {
            outputStream.close();
        }
        return file;
    }

    /** Deletes the file written by createFileOnSdCard, if it is there. */
    public static void deleteFile(Context context, String fileName) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "Could not delete " + file);
        }
    }

    /**
     * Opens the PDF in a viewer app. The file is handed over as a file:// uri, which Android 7+
     * only allows once the virtual-machine policy no longer forbids it.
     */
    public static void openPdfFileAsIntent(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    /**
     * Moves the file (renaming, or copying and deleting across file systems); into the folder
     * when destination is an existing folder.
     */
    public static void moveFile(File source, File destination) throws IOException {
        if (destination.isDirectory()) {
            destination = new File(destination, source.getName());
        }
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        if (source.renameTo(destination)) {
            return;
        }
        InputStream inputStream = new FileInputStream(source);
        OutputStream outputStream;
        try {
            outputStream = new FileOutputStream(destination);
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
            outputStream.close();
        }
        if (!source.delete()) {
            throw new IOException("Cannot delete " + source);
        }
    }

    /**
     * The downloaded chat file of that name (where FileDownloadAwsS3 puts it); null when it has
     * not been downloaded.
     */
    public static File getFile(String fileName) {
        StringBuilder path = new StringBuilder();
        path.append(Environment.getExternalStorageDirectory().toString()).append("/").append(Constants.CHAT_FILE_ROOT_PATH);
        if (!fileName.contains("group")) {
            path.append(Constants.CHAT_FILE_ROOT_DATA);
        }
        path.append(fileName);
        File file = new File(path.toString());
        return file.exists() ? file : null;
    }

    // ------------------------------------------------------------------ device calendar

    /**
     * Adds the reservation to the device's first writable calendar as an all-day event on its
     * date, titled with its display message; nothing when that event is there already or the
     * entry has no date (a section row).
     */
    public static void syncReservation(Context context, ConciergeReservation reservation) {
        Date date = reservation.getDate() == null ? null : getDateFromCustomFormat(reservation.getDate(), DATE_FORMAT);
        if (date == null || reservation.getDisplayMessage() == null) {
            return;
        }
        insertEvent(context, reservation.getDisplayMessage(), date, null, null);
    }

    /**
     * Adds a calendar item to the device's first writable calendar at its date and time ("hh:mm
     * a"), an hour long when it gives no end; all-day when it gives no time.
     */
    public static void syncPublishable(Context context, String date, Publishable publishable) {
        Date day = date == null ? null : getDateFromCustomFormat(date, DATE_FORMAT);
        if (day == null || publishable.getTitle() == null) {
            return;
        }
        Date start = TextUtils.isEmpty(publishable.getStartTime()) ? null : getDateFromCustomFormat(date + " " + publishable.getStartTime(), DATE_FORMAT + " hh:mm a");
        Date end = TextUtils.isEmpty(publishable.getEndTime()) ? null : getDateFromCustomFormat(date + " " + publishable.getEndTime(), DATE_FORMAT + " hh:mm a");
        if (start != null && (end == null || !end.after(start))) {
            end = new Date(start.getTime() + TimeUnit.HOURS.toMillis(1));
        }
        insertEvent(context, publishable.getTitle(), day, start, end);
    }

    /** Inserts the event unless it is there already; with no start it is all-day on the day. */
    private static void insertEvent(Context context, String title, Date day, Date startTime, Date endTime) {
        ContentResolver contentResolver = context.getContentResolver();
        long calendarId = getWritableCalendarId(contentResolver);
        if (calendarId < 0) {
            Log.e(TAG, "No writable calendar");
            return;
        }
        long start;
        long end;
        if (startTime != null) {
            start = startTime.getTime();
            end = endTime.getTime();
        } else {
            // All-day events start at midnight UTC of their day.
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.clear();
            Calendar local = Calendar.getInstance();
            local.setTime(day);
            utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
            start = utc.getTimeInMillis();
            end = start + TimeUnit.DAYS.toMillis(1);
        }

        Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                new String[]{title, String.valueOf(start)}, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    return;
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.ALL_DAY, startTime == null ? 1 : 0);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, startTime == null ? "UTC" : TimeZone.getDefault().getID());
        contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static long getWritableCalendarId(ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the device-calendar events titled with the display message. */
    public static void deleteEvent(String displayMessage, Context context) {
        if (displayMessage == null) {
            return;
        }
        int deleted = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + "=?", new String[]{displayMessage});
        Log.d(TAG, deleted + " calendar event(s) removed");
    }
}
