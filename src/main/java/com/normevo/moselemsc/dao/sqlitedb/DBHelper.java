/*
 * Keeps the app's local SQLite store of saved clubs and member credentials behind one shared
 * helper obtained through getInstance. onCreate builds a Client table and a MemberCD table from
 * the column-name constants, and onUpgrade replays a fixed series of schema steps, each guarded so
 * that a step that fails only prints its stack trace and the next one still runs. The insert,
 * update, read and delete methods map Client and MemberCD objects to ContentValues and back by
 * those same column names, so a renamed column must change in both the create strings and the
 * mapping methods. getMembers reshapes the MemberCD rows into Member objects.
 */
package com.normevo.moselemsc.dao.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.normevo.moselemsc.coredata.Client;
import com.normevo.moselemsc.coredata.Member;
import com.normevo.moselemsc.coredata.MemberCD;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * File name of the database in the app's private storage; a different name opens a different,
     * empty file rather than upgrading this one.
     */
    public static final String DATABASE_NAME = "nsplus.db";
    /**
     * Raising this makes the platform call onUpgrade on the next open of an existing file, for
     * example onUpgrade(db, 18, 19) on a device that last opened version 18; every step there runs
     * again whatever oldVersion is.
     */
    public static final int DATABASE_VERSION = 19;
    /**
     * Text column holding the client's table unique key; it is written and read only for the
     * Client table.
     */
    public static final String UNIQUE_KEY = "tableUniqueKey";
    public static final String MEMBER_COLUMN_COMPANY_ID = "companyId";
    public static final String MEMBER_COLUMN_SITE_ID = "siteId";
    public static final String CLIENT_COLUMN_SERVICE_ROOT = "servicesRoot";
    public static final String CLIENT_COLUMN_APPLICATION_ROOT_URL = "applicationRootUrl";
    public static final String CLIENT_COLUMN_CLIENT_UNIQUE_ID = "uniqueId";
    public static final String CLIENT_COLUMN_COMPANY_ID = "companyId";
    public static final String MEMBER_COLUMN_INDEX_ADDED = "indexAdded";
    public static final String CLIENT_COLUMN_SITE_ID = "siteId";
    public static final String MEMBER_COLUMN_PREFIX = "prefix";
    public static final String MEMBER_COLUMN_FAX_PHONE = "faxPhone";
    public static final String MEMBER_COLUMN_EMPLOYER_ID = "employerId";
    public static final String MEMBER_COLUMN_EMPLOYER_NAME = "employerName";
    public static final String MEMBER_COLUMN_DESCRIPTION = "memberDescription";
    public static final String MEMBER_COLUMN_DEVICE = "device";
    public static final String MEMBER_COLUMN_SUFFIX = "suffix";
    public static final String MEMBER_COLUMN_PREFIX_NAME = "prefixName";
    public static final String MEMBER_COLUMN_FULL_NAME = "fullName";
    public static final String MEMBER_COLUMN_SUFFIX_NAME = "suffixName";
    public static final String MEMBER_COLUMN_NAME_DEVICE_TOKEN = "deviceToken";
    public static final String MEMBER_COLUMN_NAME_OF_TEE_SHEET = "nameOfTeeSheet";
    public static final String MEMBER_COLUMN_NAME_PICTURE_64_BASE = "pictureImageBase64DataURI";
    public static final String MEMBER_COLUMN_ONLINE_PICTURE_IMAGE = "onlinePictureImageURL";
    public static final String MEMBER_COLUMN_NAME_ONLINE_NAME = "onlineName";
    public static final String MEMBER_COLUMN_MEMBER_ID = "memberId";
    public static final String MEMBER_COLUMN_MEMBER_NUMBER = "memberNumber";
    public static final String MEMBER_COLUMN_MEMBER_TYPE_ID = "memberTypeId";
    public static final String MEMBER_COLUMN_NAME_MEMEBER_TYPE_NAME = "memberTypeName";
    public static final String MEMBER_COLUMN_MEMBER_FIRST_NAME = "firstName";
    public static final String MEMBER_COLUMN_MEMBER_LAST_NAME = "lastName";
    public static final String MEMBER_COLUMN_MEMBER_DISPLAY_NAME = "displayName";
    public static final String MEMBER_COLUMN_MEMBER_IS_GUEST = "isGuest";
    public static final String MEMBER_COLUMN_MEMBER_PASSWORD = "password";
    public static final String MEMBER_COLUMN_MEMBER_DATE_OF_BIRTH = "dateOfBirth";
    public static final String MEMBER_COLUMN_MEMBER_GENDER = "gender";
    public static final String MEMBER_COLUMN_MEMBER_MARITAL_STATUS = "maritalStatus";
    public static final String MEMBER_COLUMN_MEMBER_STATUS = "memberStatus";
    public static final String MEMBER_COLUMN_MEMBER_PHONE = "phone";
    public static final String MEMBER_COLUMN_MEMBER_CELL_PHONE = "cellPhone";
    public static final String MEMBER_COLUMN_MEMBER_HOME_PHONE = "homePhone";
    public static final String MEMBER_COLUMN_MEMBER_BUSINESS_PHONE = "businessPhone";
    public static final String MEMBER_COLUMN_MEMBER_PHONE_EXTENSION = "businessPhoneExt";
    public static final String MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL = "primaryEmail";
    public static final String MEMBER_COLUMN_MEMBER_EMAIL = "email";
    public static final String MEMBER_COLUMN_MEMBER_SINCE = "memberSinceDate";
    public static final String MEMBER_COLUMN_MEMBER_OCCUPATION = "occupation";
    public static final String MEMBER_COLUMN_MEMBER_OCCUPATION_NAME = "occupationName";
    public static final String MEMBER_COLUMN_MEMBER_PICTURE_IMAGE_URL = "pictureImageURL";
    public static final String MEMBER_COLUMN_MEMBER_CLIENT_ID = "clientId";
    public static final String CLIENT_COLUMN_CLIENT_ID = "clientId";
    public static final String CLIENT_COLUMN_CLIENT_NAME = "clientName";
    public static final String CLIENT_COLUMN_IS_DATA_HOLDER = "isDataHolder";
    public static final String CLIENT_COLUMN_APPLICATION_NAME = "applicationName";
    public static final String CLIENT_COLUMN_BASE_URL_EXT = "urlExt";
    public static final String CLIENT_COLUMN_CLIENT_SERVER = "clientServer";
    public static final String CLIENT_COLUMN_CLIENT_SERVER_PORT = "clientServerPort";
    public static final String CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL = "clientAdminEmail";
    public static final String CLIENT_COLUMN_CLIENT_PROTOCOL = "protocol";
    public static final String CLIENT_COLUMN_UNIT = "unit";
    public static final String CLIENT_COLUMN_FRESH_DESK_URL = "freshdeskURL";
    public static final String CLIENT_COLUMN_FRESH_DESK_API_KEY = "freshdeskAPIKey";
    public static final String CLIENT_COLUMN_FRESH_DESK_API_PASSWORD = "freshdeskAPIPassword";
    public static final String CLIENT_COLUMN_VALIDATION_CODE = "validationCode";
    public static final String CLIENT_COLUMN_PUBLIC_KEY = "publicKey";
    public static final String CLIENT_COLUMN_TEST_KEY = "tttaatAAAAA";
    public static final String CLIENT_COLUMN_IS_DEFAULT = "isDefault";
    public static final String CLIENT_COLUMN_DATA_SOURCE_TYPE = "dataSourceType";
    public static final String CLIENT_COLUMN_VERSION = "version";
    public static final String CLIENT_COLUMN_STATUS = "status";
    /**
     * Table names are the simple class names, Client and MemberCD, so renaming either class
     * changes the table name used in every query here and an existing file would have no table
     * under the new name.
     */
    public static final String TABLE_CLIENT_NAME = Client.class.getSimpleName();
    public static final String TABLE_MEMBER_CD = MemberCD.class.getSimpleName();
    /**
     * Same value as TABLE_MEMBER_CD, so both constants name the MemberCD table.
     */
    public static final String TABLE_MEMBER_NAME = MemberCD.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static DBHelper instance = null;
    /**
     * Each type string ends in a comma so that a name followed by its type forms one column
     * definition ready for the next; the last column of each table strips the comma with replace.
     */
    private final String COLUMN_TYPE_INTEGER = " integer,";
    private final String COLUMN_TYPE_TEXT = " text,";
    private String freshdeskAPIKey;
    private String freshdeskAPIPassword;

    /**
     * Private so getInstance is the way to obtain the helper; the version passed here is what the
     * platform compares with the stored one to choose onCreate or onUpgrade.
     */
    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context reaches the constructor; later calls ignore their argument and
     * return the same helper.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("DBHelper", "On Create Called");
        // The member table is built first; createMemberCdTable catches its own failure, so the
        // client table below is still created if that statement throws.
        createMemberCdTable(db);
        // Columns run ClientPK, an integer primary key that SQLite fills with the row id when an
        // insert leaves it out, then ClientUK and the client settings; the string stops at the
        // siteId name and its integer type is appended below.
        String CREATE_CLIENT_TABLE_QUERY = "create table " + Client.class.getSimpleName() + "(" + Client.class.getSimpleName() + "PK integer primary key, " + Client.class.getSimpleName() + "UK integer," + CLIENT_COLUMN_CLIENT_ID + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_CLIENT_NAME + COLUMN_TYPE_TEXT + UNIQUE_KEY + COLUMN_TYPE_TEXT + CLIENT_COLUMN_CLIENT_PROTOCOL + COLUMN_TYPE_TEXT + CLIENT_COLUMN_CLIENT_UNIQUE_ID + COLUMN_TYPE_TEXT + CLIENT_COLUMN_CLIENT_SERVER + COLUMN_TYPE_TEXT + CLIENT_COLUMN_CLIENT_SERVER_PORT + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL + COLUMN_TYPE_TEXT + CLIENT_COLUMN_APPLICATION_NAME + COLUMN_TYPE_TEXT + CLIENT_COLUMN_BASE_URL_EXT + COLUMN_TYPE_TEXT + CLIENT_COLUMN_IS_DATA_HOLDER + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_STATUS + COLUMN_TYPE_TEXT + CLIENT_COLUMN_VERSION + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_DATA_SOURCE_TYPE + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_IS_DEFAULT + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_SERVICE_ROOT + COLUMN_TYPE_TEXT + CLIENT_COLUMN_UNIT + COLUMN_TYPE_TEXT + CLIENT_COLUMN_FRESH_DESK_URL + COLUMN_TYPE_TEXT + CLIENT_COLUMN_FRESH_DESK_API_KEY + COLUMN_TYPE_TEXT + CLIENT_COLUMN_FRESH_DESK_API_PASSWORD + COLUMN_TYPE_TEXT + CLIENT_COLUMN_VALIDATION_CODE + COLUMN_TYPE_TEXT + CLIENT_COLUMN_PUBLIC_KEY + COLUMN_TYPE_TEXT + CLIENT_COLUMN_TEST_KEY + COLUMN_TYPE_TEXT + CLIENT_COLUMN_APPLICATION_ROOT_URL + COLUMN_TYPE_TEXT + CLIENT_COLUMN_COMPANY_ID + COLUMN_TYPE_INTEGER + CLIENT_COLUMN_SITE_ID;
        // the last column type must not end with a comma
        db.execSQL(
                CREATE_CLIENT_TABLE_QUERY + COLUMN_TYPE_INTEGER.replace(",", "")
                        + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("DBHelper", "On Update Called");
        // On any version bump after these columns exist, ADD COLUMN throws, and the try around
        // each execution lets the later steps still run.
        String ALTER_QUERY_13 = "ALTER TABLE " + Client.class.getSimpleName() + " ADD COLUMN "+ CLIENT_COLUMN_COMPANY_ID + COLUMN_TYPE_INTEGER.replace(",", "");
        String ALTER_QUERY_14 = "ALTER TABLE " + Client.class.getSimpleName() + " ADD COLUMN "+ CLIENT_COLUMN_SITE_ID + COLUMN_TYPE_INTEGER.replace(",", "");
        // Sets companyId and siteId to 1 only on rows whose isDefault is 1; every other row is
        // left unchanged.
        String UPDATE_VALUES_QUERY = "update " + Client.class.getSimpleName() + " SET " + CLIENT_COLUMN_COMPANY_ID + " = 1 , " + CLIENT_COLUMN_SITE_ID + " = 1" + " Where " + CLIENT_COLUMN_IS_DEFAULT + " =  1 ";

        String ALTER_QUERY_PRIMARY_EMAIl = "ALTER TABLE " + MemberCD.class.getSimpleName() + " ADD COLUMN "+ MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL+ COLUMN_TYPE_TEXT.replace(",", "");
        // Drops the table named after Member, not the MemberCD table; once that table is gone,
        // later runs throw here and are caught.
        String DROP_TABLE_QUERY = "DROP TABLE " + Member.class.getSimpleName();
        if (oldVersion != newVersion) {
            try {
                db.execSQL(ALTER_QUERY_13);
                Log.e(DBHelper.class.getSimpleName(), ALTER_QUERY_13);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL(ALTER_QUERY_14);
                Log.e(DBHelper.class.getSimpleName(), ALTER_QUERY_14);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL(UPDATE_VALUES_QUERY);
                Log.e(DBHelper.class.getSimpleName(), UPDATE_VALUES_QUERY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Creating the table on every upgrade is tolerated: when MemberCD already exists the
            // statement throws inside createMemberCdTable and only a log line results.
            createMemberCdTable(db);
            try {
                db.execSQL(DROP_TABLE_QUERY);
                Log.e(DBHelper.class.getSimpleName(), DROP_TABLE_QUERY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Adds primaryEmail to a MemberCD table that lacks it; a table built by
                // createMemberCdTable already has the column, so there the statement throws and is
                // caught.
                db.execSQL(ALTER_QUERY_PRIMARY_EMAIl);
                Log.e(DBHelper.class.getSimpleName(), ALTER_QUERY_PRIMARY_EMAIl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("DBHelper", "On Update END");
    }

    /**
     * Builds MemberCD with MemberCDPK as integer primary key, then MemberCDUK, memberId,
     * memberNumber, primaryEmail, clientId and password; any failure, such as the table already
     * existing, is logged rather than thrown, so both onCreate and onUpgrade can call it.
     */
    private void createMemberCdTable(SQLiteDatabase db) {
        try {
            String CREATE_MEMBER_CD_TABLE_QUERY = "create table " + MemberCD.class.getSimpleName() + "(" + MemberCD.class.getSimpleName() + "PK integer primary key, " + MemberCD.class.getSimpleName() + "UK integer," + MEMBER_COLUMN_MEMBER_ID + COLUMN_TYPE_INTEGER + MEMBER_COLUMN_MEMBER_NUMBER + COLUMN_TYPE_TEXT + MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL + COLUMN_TYPE_TEXT + MEMBER_COLUMN_MEMBER_CLIENT_ID + COLUMN_TYPE_INTEGER + MEMBER_COLUMN_MEMBER_PASSWORD;
            db.execSQL(CREATE_MEMBER_CD_TABLE_QUERY + COLUMN_TYPE_TEXT.replace(",", "") + ")");
            Log.e(DBHelper.class.getSimpleName(), "Creating Table " + MemberCD.class.getSimpleName());
        } catch (Exception e) {
            Log.e(DBHelper.class.getSimpleName(), "Can't Create Table " + MemberCD.class.getSimpleName());
        }
    }

    /**
     * Writes every client setting except ClientPK, which SQLite assigns, and returns false when
     * insert reports -1 for a failed write. clientId carries no uniqueness constraint, so saving
     * the same club twice yields two rows, and deleteClient removes both.
     */
    public boolean insertClient(Client client) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_CLIENT_NAME + "UK", client.getClientUK());
        contentValues.put(CLIENT_COLUMN_CLIENT_ID, client.getClientId());
        contentValues.put(CLIENT_COLUMN_CLIENT_NAME, client.getClientName());
        contentValues.put(UNIQUE_KEY, client.getTableUniqueKey());
        contentValues.put(CLIENT_COLUMN_CLIENT_PROTOCOL, client.getProtocol());
        contentValues.put(CLIENT_COLUMN_CLIENT_UNIQUE_ID, client.getUniqueId());
        contentValues.put(CLIENT_COLUMN_CLIENT_SERVER, client.getClientServer());
        contentValues.put(CLIENT_COLUMN_CLIENT_SERVER_PORT, client.getClientServerPort());
        contentValues.put(CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL, client.getClientAdminEmail());
        contentValues.put(CLIENT_COLUMN_APPLICATION_NAME, client.getApplicationName());
        contentValues.put(CLIENT_COLUMN_BASE_URL_EXT, client.getUrlExt());
        contentValues.put(CLIENT_COLUMN_IS_DATA_HOLDER, client.getIsDataHolder());
        contentValues.put(CLIENT_COLUMN_STATUS, client.getStatus());
        contentValues.put(CLIENT_COLUMN_VERSION, client.getVersion());
        contentValues.put(CLIENT_COLUMN_DATA_SOURCE_TYPE, client.getDataSourceType());
        contentValues.put(CLIENT_COLUMN_IS_DEFAULT, client.getIsDefault());
        contentValues.put(CLIENT_COLUMN_SERVICE_ROOT, client.getServicesRoot());
        contentValues.put(CLIENT_COLUMN_UNIT, client.getUnit());
        contentValues.put(CLIENT_COLUMN_FRESH_DESK_URL, client.getFreshdeskURL());
        contentValues.put(CLIENT_COLUMN_FRESH_DESK_API_KEY, client.getFreshdeskAPIKey());
        contentValues.put(CLIENT_COLUMN_FRESH_DESK_API_PASSWORD, client.getFreshdeskAPIPassword());
        contentValues.put(CLIENT_COLUMN_VALIDATION_CODE, client.getValidationCode());
        contentValues.put(CLIENT_COLUMN_PUBLIC_KEY, client.getPublicKey());
        contentValues.put(CLIENT_COLUMN_APPLICATION_ROOT_URL, client.getApplicationRootURL());
        contentValues.put(CLIENT_COLUMN_COMPANY_ID, client.getCompanyId());
        contentValues.put(CLIENT_COLUMN_SITE_ID, client.getSiteId());
        return db.insert(TABLE_CLIENT_NAME, null, contentValues) != -1;
    }

    /**
     * Returns the open cursor positioned before the first row; the caller must move and close it.
     * The id is an int, so the concatenated filter is always a plain number literal.
     */
    public Cursor getClient(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_CLIENT_NAME + " where " + CLIENT_COLUMN_CLIENT_ID + "=" + id, null);
        return res;
    }

    /**
     * Every saved club, in the order they were saved.
     */
    public ArrayList<Client> getClients() {
        ArrayList<Client> clients = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back in ascending ClientPK; an empty table gives an empty list, never null.
        Cursor cursor = db.rawQuery("select * from " + TABLE_CLIENT_NAME + " order by " + TABLE_CLIENT_NAME + "PK", null);
        try {
            while (cursor.moveToNext()) {
                Client client = new Client();
                // Each column is found by name, so the physical column order of the table does not
                // matter here.
                client.setClientPK(cursor.getInt(cursor.getColumnIndex(TABLE_CLIENT_NAME + "PK")));
                client.setClientUK(cursor.getInt(cursor.getColumnIndex(TABLE_CLIENT_NAME + "UK")));
                client.setClientId(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_ID)));
                client.setClientName(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_NAME)));
                client.setTableUniqueKey(cursor.getString(cursor.getColumnIndex(UNIQUE_KEY)));
                client.setProtocol(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_PROTOCOL)));
                client.setUniqueId(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_UNIQUE_ID)));
                client.setClientServer(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_SERVER)));
                client.setClientServerPort(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_SERVER_PORT)));
                client.setClientAdminEmail(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_CLIENT_SERVER_ADMIN_EMAIL)));
                client.setApplicationName(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_APPLICATION_NAME)));
                client.setUrlExt(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_BASE_URL_EXT)));
                client.setIsDataHolder(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_IS_DATA_HOLDER)));
                client.setStatus(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_STATUS)));
                client.setVersion(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_VERSION)));
                client.setDataSourceType(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_DATA_SOURCE_TYPE)));
                client.setIsDefault(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_IS_DEFAULT)));
                client.setServicesRoot(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_SERVICE_ROOT)));
                client.setUnit(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_UNIT)));
                client.setFreshdeskURL(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_FRESH_DESK_URL)));
                client.setFreshdeskAPIKey(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_FRESH_DESK_API_KEY)));
                client.setFreshdeskAPIPassword(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_FRESH_DESK_API_PASSWORD)));
                client.setValidationCode(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_VALIDATION_CODE)));
                client.setPublicKey(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_PUBLIC_KEY)));
                client.setApplicationRootURL(cursor.getString(cursor.getColumnIndex(CLIENT_COLUMN_APPLICATION_ROOT_URL)));
                client.setCompanyId(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_COMPANY_ID)));
                client.setSiteId(cursor.getInt(cursor.getColumnIndex(CLIENT_COLUMN_SITE_ID)));
                clients.add(client);
            }
        } finally {
            cursor.close();
        }
        return clients;
    }

    /**
     * Removes the saved rows of the club with this client id.
     */
    public void deleteClient(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as text; SQLite converts it to a number when comparing with the integer
        // clientId column, so id 5 matches rows storing 5, and every such row is removed.
        db.delete(TABLE_CLIENT_NAME, CLIENT_COLUMN_CLIENT_ID + "=?", new String[]{Integer.toString(id)});
    }

    /**
     * The saved credentials of every member, with the club each belongs to.
     */
    public ArrayList<Member> getMembers() {
        ArrayList<Member> members = new ArrayList<>();
        // Passing null asks getMemberCDs for the rows of every club; only the key, member id,
        // number, email, client id and password are copied onto each Member.
        for (MemberCD memberCD : getMemberCDs(null)) {
            Member member = new Member();
            member.setMemberUK(memberCD.getMemberCDUK());
            member.setMemberId(memberCD.getMemberId());
            member.setMemberNumber(memberCD.getMemberNumber());
            member.setPrimaryEmail(memberCD.getPrimaryEmail());
            member.setClientId(memberCD.getClientId());
            member.setPassword(memberCD.getPassword());
            members.add(member);
        }
        return members;
    }

    /**
     * Removes the saved credentials of the member with this member id.
     */
    public void deleteMember(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on memberId alone, so that member id's rows under every club are removed, unlike
        // updateMemberCD which also matches clientId.
        db.delete(TABLE_MEMBER_CD, MEMBER_COLUMN_MEMBER_ID + "=?", new String[]{Integer.toString(id)});
    }

    /**
     * Returns true when SQLite assigned a row id and false when insert reports -1; MemberCDPK
     * comes from SQLite because getContentValues leaves it out.
     */
    public boolean insertMemberCD(MemberCD memberCD) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(TABLE_MEMBER_CD, null, getContentValues(memberCD)) != -1;
    }

    /**
     * Writes the given credentials over the saved ones of the same member and club. Returns the
     * number of rows changed.
     */
    public int updateMemberCD(MemberCD memberCD) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A result of 0 means no row had this memberId and clientId pair; MemberCDPK is not among
        // the values, so a matched row keeps its key while MemberCDUK and the other five columns
        // are overwritten.
        return db.update(TABLE_MEMBER_CD, getContentValues(memberCD),
                MEMBER_COLUMN_MEMBER_ID + "=? and " + MEMBER_COLUMN_MEMBER_CLIENT_ID + "=?",
                new String[]{String.valueOf(memberCD.getMemberId()), Integer.toString(memberCD.getClientId())});
    }

    /**
     * The saved credentials of the members of one club, or of every club when clientId is null,
     * oldest first.
     */
    public ArrayList<MemberCD> getMemberCDs(Integer clientId) {
        ArrayList<MemberCD> memberCDs = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // clientId is an Integer, so the concatenated filter is a number literal; both branches
        // sort by MemberCDPK.
        Cursor cursor = clientId == null
                ? db.rawQuery("select * from " + TABLE_MEMBER_CD + " order by " + TABLE_MEMBER_CD + "PK", null)
                : db.rawQuery("select * from " + TABLE_MEMBER_CD + " where " + MEMBER_COLUMN_MEMBER_CLIENT_ID + "=" + clientId + " order by " + TABLE_MEMBER_CD + "PK", null);
        try {
            while (cursor.moveToNext()) {
                MemberCD memberCD = new MemberCD();
                memberCD.setMemberCDPK(cursor.getInt(cursor.getColumnIndex(TABLE_MEMBER_CD + "PK")));
                memberCD.setMemberCDUK(cursor.getInt(cursor.getColumnIndex(TABLE_MEMBER_CD + "UK")));
                memberCD.setMemberId(cursor.getInt(cursor.getColumnIndex(MEMBER_COLUMN_MEMBER_ID)));
                memberCD.setMemberNumber(cursor.getString(cursor.getColumnIndex(MEMBER_COLUMN_MEMBER_NUMBER)));
                memberCD.setPrimaryEmail(cursor.getString(cursor.getColumnIndex(MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL)));
                memberCD.setClientId(cursor.getInt(cursor.getColumnIndex(MEMBER_COLUMN_MEMBER_CLIENT_ID)));
                memberCD.setPassword(cursor.getString(cursor.getColumnIndex(MEMBER_COLUMN_MEMBER_PASSWORD)));
                memberCDs.add(memberCD);
            }
        } finally {
            cursor.close();
        }
        return memberCDs;
    }

    /**
     * Shared by insert and update so both write the same six columns; the primary key is left out,
     * which lets insert receive a new one and update keep the old one.
     */
    private ContentValues getContentValues(MemberCD memberCD) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_MEMBER_CD + "UK", memberCD.getMemberCDUK());
        contentValues.put(MEMBER_COLUMN_MEMBER_ID, memberCD.getMemberId());
        contentValues.put(MEMBER_COLUMN_MEMBER_NUMBER, memberCD.getMemberNumber());
        contentValues.put(MEMBER_COLUMN_MEMBER_PRIMARY_EMAIL, memberCD.getPrimaryEmail());
        contentValues.put(MEMBER_COLUMN_MEMBER_CLIENT_ID, memberCD.getClientId());
        contentValues.put(MEMBER_COLUMN_MEMBER_PASSWORD, memberCD.getPassword());
        return contentValues;
    }
}
