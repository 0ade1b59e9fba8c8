/*
 * Gson deserializer that reads JSON strings in the form MM/dd/yyyy hh:mm a as UTC Date values;
 * text that does not parse yields null instead of an exception.
 */
package com.normevo.moselemsc.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String date = element.getAsString();
        Date d = null;
        // A fresh formatter on each call means concurrent calls share no SimpleDateFormat state.
        // The hh field with the a marker reads 12-hour times, so 02:30 PM becomes 14:30, and the
        // AM/PM text is matched by the default locale.
        SimpleDateFormat formatter = new
                SimpleDateFormat("MM/dd/yyyy hh:mm a");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
}
