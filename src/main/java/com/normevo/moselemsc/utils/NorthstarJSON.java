/*
 * Converts loosely typed objects into model classes by writing them to JSON and reading the text
 * back as a target class, mostly with Jackson and in one method with Gson and a custom Date
 * reader. An ArrayList input is converted element by element into a new ArrayList, and any other
 * input is converted as one object. The Jackson paths catch and print failures and return null or
 * drop the element, while the Gson path lets parse errors reach the caller. The getJSON overloads
 * flatten notification and bug-report models into nested HashMaps.
 */
package com.normevo.moselemsc.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.dao.bugreport.BugReport;
import com.normevo.moselemsc.dao.dining.model.DiningLocation;
import com.normevo.moselemsc.dao.dining.model.DiningReservation;
import com.normevo.moselemsc.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.moselemsc.dao.member.model.MemberPrivileges;
import com.normevo.moselemsc.model.member.Address;
import com.normevo.moselemsc.model.notifications.NotificationRequest;
import com.normevo.moselemsc.model.notifications.NotificationSettings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class NorthstarJSON {

    public static Object getJsonObject()
    {
        return null;
    }

    /**
     * Writes object to pretty-printed JSON with Jackson and reads it back as an ArrayList of
     * DiningLocation, whatever T is. The collection argument is set to null on entry, so the
     * result depends only on object: null for null input or a read failure, otherwise a new list.
     */
    public static <T> Collection<T> parseList(Object object, Collection<T> returnedObjects){
        returnedObjects = null;
        ObjectMapper map = new ObjectMapper();
        if (object != null) {
            try {
                ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                String json = ow.writeValueAsString(object);
                returnedObjects = (Collection) map.readValue(json, new TypeReference<ArrayList<DiningLocation>>() {
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnedObjects;
    }

    /**
     * The result comes entirely from parseList; the null list passed along has no effect on it.
     */
    public static ArrayList<DiningLocation> getDiningLocation(Object diningLocations){
        ArrayList<DiningLocation>  returnedList = null;
        returnedList = (ArrayList<DiningLocation>) parseList(diningLocations,returnedList);
        return returnedList;
    }

    public static Client getClient(Object client){
        Client returnedClient = null;
        return returnedClient;
    }

    /**
     * Round-trips the input through Jackson into a DiningReservation. A null input is written as
     * the JSON literal null and reads back as null; failures are printed and also give null.
     */
    public static DiningReservation getDiningReservation (Object diningReservation){
        ObjectMapper map = new ObjectMapper();
        DiningReservation returnedDiningReservation = null;
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        try {
            String json = ow.writeValueAsString(diningReservation);
            returnedDiningReservation = map.readValue(json, DiningReservation.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnedDiningReservation;
    }

    public static String getJSON(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria) {
        return "";
    }

    /**
     * The class-preserving round trip returns an object of the input's own class, so the cast
     * works only for a Member input or null; an ArrayList or any other type throws
     * ClassCastException.
     */
    public static Member getMember(Object object)
    {
        Member obj = (Member) getJsonEncodedObject(object);
        return obj;
    }

    /**
     * Round-trips the object (or each element of a list) through Jackson, keeping its own class.
     *
     * @param object the object
     * @return the converted object, or null
     */
    public static Object getJsonEncodedObject(Object object) {
        Object returnedObject = null;
        ArrayList returnedObjects;
        if (object != null) {
            ObjectMapper map = new ObjectMapper();
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String json;
            // Only ArrayList instances take the list branch; other collection types are
            // round-tripped as single objects.
            if (object instanceof ArrayList) {
                returnedObjects = new ArrayList<Object>();
                returnedObject = returnedObjects;
                ArrayList objects = (ArrayList) object;
                for (Object obj : objects) {
                    try {
                        json = ow.writeValueAsString(obj);
                        // Each element is read back as its own runtime class, so mixed element
                        // types keep their types. An element that fails to convert is skipped,
                        // which makes the result shorter than the input, and a null element throws
                        // NullPointerException at getClass, which is not caught.
                        Class objectClass = obj.getClass();
                        Object objectReturned = map.readValue(json, objectClass);
                        returnedObjects.add(objectReturned);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    json = ow.writeValueAsString(object);
                    Class objectClass = object.getClass();
                    Object objectReturned = map.readValue(json, objectClass);
                    returnedObject = objectReturned;
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnedObject;
    }

    /**
     * Converts the object (or each element of a list) to the given class using Jackson.
     *
     * @param object the object
     * @return the converted object, or null
     */
    public static Object getJsonEncodedObject(Object object, Class classType) {
        ObjectMapper map = new ObjectMapper();
        ArrayList returnedObjects;
        Object returnedObject = null;
        if (object != null) {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String json;
            // Unlike the one-argument form, every element is read as classType, so a list of maps
            // with matching keys becomes a list of classType instances; elements that fail are
            // skipped.
            if (object instanceof ArrayList) {
                returnedObjects = new ArrayList<Object>();
                returnedObject = returnedObjects;
                ArrayList objects = (ArrayList) object;
                for (Object obj : objects) {
                    try {
                        json = ow.writeValueAsString(obj);
                        Object objectReturned = map.readValue(json, classType);
                        returnedObjects.add(objectReturned);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    json = ow.writeValueAsString(object);
                    // Here the input's runtime class does not matter; only its JSON properties
                    // need to fit classType.
                    returnedObject = map.readValue(json, classType);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnedObject;
    }

    /**
     * Converts the object (or each element of a list) to the given class using the Gson library.
     *
     * @param object the object
     * @return the converted object, or null
     */
    public static Object getJsonEncodedObjectGson(Object object, Class classType) {
        Object en = null;
        if (object != null) {
            String json;

            GsonBuilder builder;
            Gson gson;

            builder = new GsonBuilder();
            // Dates arrive as epoch millis and are shifted by the local zone offset
            builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Formatting with this minute-precision pattern and parsing the text back
                    // truncates the date to the whole minute, dropping seconds and milliseconds.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

                    // DST savings are added only when DST applies to the date. A UTC+5 zone
                    // without DST gives 18,000,000 ms.
                    int offset = TimeZone.getDefault().getOffset(json.getAsJsonPrimitive().getAsLong());

                    // The offset is added to the raw value before the sum is formatted in the
                    // local zone: for the zone in the note above, a value of 0 becomes 05:00 UTC,
                    // which formats as 10:00 AM.
                    Date date = Utilities.getDateFromCustomFormat(simpleDateFormat.format(new Date(json
                            .getAsJsonPrimitive().getAsLong() + offset)), "MM/dd/yyyy hh:mm a");
                    return Utilities.getDateFromCustomFormat(simpleDateFormat.format(date), "MM/dd/yyyy hh:mm a");
                }
            });
            gson = builder.create();
            // The whole input is serialized once here; for lists, this text is replaced element by
            // element below.
            json = gson.toJson(object);
            classType.getClass();
            if (object instanceof ArrayList) {

                ArrayList returnedObjects = new ArrayList<Object>();
                en = returnedObjects;
                ArrayList objects = (ArrayList) object;
                // Gson parse errors are not caught, so one bad element aborts the whole
                // conversion; a null element round-trips to a null entry.
                for (Object obj : objects) {

                    json = gson.toJson(obj);
                    Object objectReturned = (Object) gson.fromJson(json, classType);
                    returnedObjects.add(objectReturned);
                }
            } else {

                Object objectReturned = (Object) gson.fromJson(json, classType);
                en = objectReturned;
            }
        }
        return en;
    }


    public static Address getAddress(Object object) {
        return null;
    }

    public static MemberPrivileges getMemberPrivileges(Object object) {
        return null;
    }

    public static boolean getBool(Object object) {
        return false;
    }

    public static HashMap<String, Object> getPopupMessage(Object object) {
        return null;
    }

    /**
     * Wraps the single settings object in a one-element list under notificationSettings and copies
     * the request header as is. A null notificationSettings throws NullPointerException at the
     * first getter.
     */
    public static HashMap<String, Object> getJSON(NotificationRequest notificationRequest) {


        HashMap<String, Object> jsonNotification = new HashMap<>();

        NotificationSettings notificationSettings = notificationRequest.getNotificationSettings();

        List<HashMap<String, Object>> jsonMapNotificationSettings = new ArrayList<>();

        HashMap<String, Object> stringObjectHashMapNotificationSettings = new HashMap<>();
        stringObjectHashMapNotificationSettings.put("label", notificationSettings.getLabel());
        stringObjectHashMapNotificationSettings.put("moduleName", notificationSettings.getModuleName());
        stringObjectHashMapNotificationSettings.put("notificationType", notificationSettings.getNotificationType());
        stringObjectHashMapNotificationSettings.put("moduleId", notificationSettings.getModuleId());
        stringObjectHashMapNotificationSettings.put("status", notificationSettings.isStatus());
        jsonMapNotificationSettings.add(stringObjectHashMapNotificationSettings);
        jsonNotification.put("notificationSettings", jsonMapNotificationSettings);
        jsonNotification.put("requestHeader", notificationRequest.getRequestHeader());

        return jsonNotification;
    }

    /**
     * Subject, description and email are added only when non-null, while priority, status and
     * group_id are always put, possibly as null values. Trace "T" and description "D" become
     * "T<br/>Description : D", and a null trace is written as the text null. Version and module go
     * into a nested custom_fields map.
     */
    public static HashMap<String, Object> getJSON(BugReport bugReport) {
        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> customFields = new HashMap<>();
        if (bugReport.getSubject() != null) {
            request.put("subject", bugReport.getSubject());
        }
        if (bugReport.getDescription() != null) {
            request.put("description", bugReport.getTrace() + "<br/>Description : " + bugReport.getDescription());
        }
        if (bugReport.getEmail() != null) {
            request.put("email", bugReport.getEmail());
        }
        request.put("priority", bugReport.getPriority());
        request.put("status", bugReport.getStatus());
        request.put("group_id", bugReport.getGroup());

        customFields.put("northstar_version", bugReport.getVersion());
        customFields.put("modules", bugReport.getModule());
        request.put("custom_fields", customFields);

        return request;
    }
}
