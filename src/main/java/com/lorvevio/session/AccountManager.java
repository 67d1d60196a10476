/*
 * Keeps the device's account and subgroup state in the default shared preferences and starts the
 * background tasks that talk to the server about it. The getters rebuild their values from those
 * preference keys on every call, and saveAccount and saveSubgroup write them back. A stored
 * registration id above zero marks a registered device. Several network methods silently do
 * nothing until that id is set, so their callbacks never fire. Each task receives the one API
 * client built in the constructor.
 */
package com.lorvevio.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.DeviceRegistration;
import com.lorvevio.api.model.Domain;
import com.lorvevio.api.model.Subgroup;
import com.lorvevio.cloud.ApiClient;

import java.security.SecureRandom;

public class AccountManager {
    private Context context                         = null;
    private BlurServicesClient api                  = null;
    private com.google.android.gms.gcm.GoogleCloudMessaging gmsClient    = null;

    public AccountManager(Context context) {
        this.context    = context;
        this.api        = ApiClient.create(context);
        this.gmsClient  = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
    }

    public Long getRegistrationId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 means no registration has been saved yet, which is why callers test id > 0 rather than
        // null.
        return prefs.getLong("registration_id", 0L);
    }

    public static String getGcmRegId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("di_mcg", null);
    }

    /**
     * Creates the device id lazily. The first call draws a random 64-bit value and stores it as
     * unsigned hex of up to 16 characters (for example, -1 gives ffffffffffffffff). Later calls
     * return the stored string.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString("device_id", null);
        if(TextUtils.isEmpty(id)) {
            SecureRandom sr = new SecureRandom();
            id = Long.toHexString(sr.nextLong());
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a second call in the same process reads this id instead of drawing a new one.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public String getNickname() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("nickname_id", "");
    }

    public Domain getDomain() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String domainName = prefs.getString("domain_id", null);
        // Stays null when no domain name is stored, so callers must handle a missing domain.
        Domain domain = null;
        if(!TextUtils.isEmpty(domainName)) {
            domain = new Domain();
            domain.setName(domainName);
        }
        return domain;
    }

    public Subgroup getSubgroup() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Long id = prefs.getLong("subgroup_id", 0L);
        // A stored id of 0, the default, means no subgroup has been saved, and null is returned.
        if(id > 0) {
            String name     = prefs.getString("subgroup_name", "");
            String country  = prefs.getString("subgroup_country", "");
            int count       = prefs.getInt("subgroup_count", 0);

            Subgroup subgroup = new Subgroup();
            subgroup.setId(id);
            subgroup.setName(name);
            subgroup.setCountryISO(country);
            subgroup.setUserCount(count);
            // The domain is read from its own key, so it can be null even when a subgroup exists.
            subgroup.setDomain(getDomain());
            return subgroup;

        } else {
            return null;
        }
    }

    DeviceRegistration saveAccount(DeviceRegistration registration) {
        // The registration must carry a non-null domain. The di_mcg value written here is what
        // getGcmRegId and verifyCode later read.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("di_mcg", registration.getRegId())
            .putLong("registration_id", registration.getId())
            .putString("domain_id", registration.getDomain().getName())
        .apply();
        return registration;
    }

    public void saveSubgroup(Subgroup subgroup) {
        // commit writes synchronously, unlike apply in saveAccount, so the values are on disk when
        // this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("subgroup_id", subgroup.getId())
            .putString("subgroup_name", subgroup.getName())
            .putString("subgroup_country", subgroup.getCountryISO())
            .putInt("subgroup_count", subgroup.getUserCount())
        .commit();
    }


    public void validateDevice(BooleanCallback callback) {
        Long id             = getRegistrationId();
        String deviceUuid   = getDeviceId(context);
        // An unregistered device gets no check, and the callback is never called.
        if(id > 0) {
            new ExistenceCheckTask(api, callback).execute(id, deviceUuid);
        }
    }


    public void enableGcm(SubscriptionCallback callback) {
        Long id = getRegistrationId();
        if(id > 0) {
            new SubscriptionCheckTask(api, callback).execute(id);
        }
    }

    public void registerSubgroup(Subgroup subgroup, CreateSubgroupCallback callback) {
        // The stored domain is attached before sending, so the subgroup is tied to this account's
        // domain.
        subgroup.setDomain(getDomain());
        new CreateSubgroupTask(context, api, callback).execute(subgroup);
    }

    public void leaveSubgroup(LeaveSubgroupCallback callback) {
        Long id         = getRegistrationId();
        Subgroup group  = getSubgroup();
        // Sends the saved subgroup and registration id exactly as they are currently stored in
        // preferences.
        new LeaveSubgroupTask(context, api, callback).execute(group, id);
    }


    public void joinSubgroup(Subgroup subgroup, JoinSubgroupCallback callback) {
        Long id = getRegistrationId();
        subgroup.setDomain(getDomain());
        new JoinSubgroupTask(context, api, callback).execute(subgroup, id);
    }

    public void sendInvite(String email, String locale, InviteCallback callback) {
        if(getRegistrationId() > 0) {
            new InviteTask(api, callback).execute(email, getDomain().getName(), locale);
        }
    }

    public void refreshSubgroup() {
        new UpdateSubgroupTask(context, api).execute(getSubgroup());
    }

    public void fetchSubgroups(FetchSubgroupsCallback callback) {
        new FetchSubgroupsTask(context, api, callback).execute(getDomain());
    }


    public void saveNickname(String nickname, ValidateCallback callback) {
        ValidateTask task = new ValidateTask(api, callback);
        // The task is built in every case but only runs when a domain is stored; otherwise the
        // callback is never called.
        if(getDomain() != null) {
            task.execute(getDomain().getName(), nickname);
        }
    }

    /**
     * Sends the stored GCM registration id, which is null until saveAccount has run.
     */
    public void verifyCode(String code, CodeCallback callback) {
        Long id = getRegistrationId();
        if(id > 0) {
            new VerifyCodeTask(api, callback).execute(code, id, getGcmRegId(context), getDeviceId(context));
        }
    }

    public void signIn(String email, SignInCallback callback) {
        // The manager itself is handed to the task along with the device id.
        new SignInTask(AccountManager.this, api, gmsClient, callback)
                .execute(email, getDeviceId(context));
    }
}
