/*
 * Reformats a date string from one pattern to another, and counts whole days between two dates.
 */
package com.normevo.moselemsc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UIHelper {


    /**
     * Both patterns use the default locale and time zone. Unparsable input gives an empty string.
     */
    public static String getFormattedDate(String inputDate, String currentFormate, String requiredFormate) {
        String strDate = null;
        SimpleDateFormat formatActual = new SimpleDateFormat(currentFormate);
        Date date = null;
        try {
            // DateFormat.parse reads from the start of the string and may leave trailing text
            // unread, so extra characters after a valid date still parse.
            date = formatActual.parse(inputDate);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(requiredFormate);
        strDate = formatter.format(date);
        return strDate;
    }


    public static int computeDaysBetweenDates(Date dateFrom, Date dateTo)
    {
        // Divides the millisecond difference by 86,400,000 and truncates toward zero: 36 hours
        // gives 1, minus 36 hours gives -1, and a 23-hour span gives 0.
        return (int)( (dateTo.getTime() - dateFrom.getTime()) / (1000 * 60 * 60 * 24));
    }

}
