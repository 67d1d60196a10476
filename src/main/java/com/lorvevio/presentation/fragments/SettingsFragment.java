/*
 * A preference screen built from settings_preferences. Clicking current_notification_uri opens the
 * system ringtone picker with the stored sound preselected. The picked URI returns to
 * onActivityResult under request code 0 and is saved through NotificationSound. Clicking
 * change_nickname shows ChangeNicknameDialog. All clicks are then passed to the superclass.
 */
package com.lorvevio.presentation.fragments;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.lorvevio.R;
import com.lorvevio.util.NotificationSound;
import com.lorvevio.presentation.fragments.dialog.ChangeNicknameDialog;

/**
 * Settings fragment.
 * It contains the necessary preference items for changing the default notification sound,
 * changing user's nickname and so on.
 */
public class SettingsFragment
        extends PreferenceFragmentCompat {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 pairs with the startActivityForResult call below. A cancelled picker does
        // not return RESULT_OK, so it changes nothing.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri value = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            // A null pick, such as the silent choice, keeps the previously saved sound.
            if (value != null)
                NotificationSound.saveSoundUri(value.toString(), getContext());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The switch on a String throws NullPointerException for a preference without a key, so
        // clickable preferences in the XML need keys.
        switch (preference.getKey()) {
            case "current_notification_uri":
                Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getContext().getResources().getString(R.string.select_notification));
                // Preselects the sound currently saved under the same key that the preference
                // uses.
                ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                        Uri.parse(PreferenceManager.getDefaultSharedPreferences(getContext())
                                .getString("current_notification_uri", "")));
                startActivityForResult(ringtoneIntent, 0);
                break;
            case "change_nickname":
                ChangeNicknameDialog nicknameDialog = ChangeNicknameDialog.newInstance();
                // The tag identifies the dialog in the FragmentManager.
                nicknameDialog.show(getFragmentManager(), "dialog_change_nickname");
                break;
        }

        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    }
}
