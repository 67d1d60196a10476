package com.lorvevio.session;

import android.os.AsyncTask;

import com.lorvevio.NotificationConstants;
import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Member;

import java.io.IOException;

/**
 * Saves a nickname in the domain off the main thread and hands an int state to the callback.
 */
class ValidateTask extends AsyncTask<String, Void, Integer> {

    private BlurServicesClient api = null;
    private ValidateCallback callback = null;

    public ValidateTask(BlurServicesClient api, ValidateCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * A found member gives resultOk. The specific exception with detail returns the code it
     * carries. Anything else gives resultFailed.
     */
    protected Integer saveNickname(String params[]) {
        String domain = params[0];
        String nickname = params[1];

        try {
            final Member member =
                    api.domainResource().saveDomainNickname(domain, nickname)
                            .execute();
            if (member != null) {
                return NotificationConstants.resultOk;
            }
        } catch (com.google.api.client.googleapis.json.GoogleJsonResponseException e) {
            e.printStackTrace();
            if (e.getDetails() != null) {
                return e.getDetails().getCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return NotificationConstants.resultFailed;
    }

    protected void deliverResult(Integer result) {
        if (callback != null) {
            callback.onValidateResult(result);
        }
    }

    @Override
    protected Integer doInBackground(String[] params) {
        return saveNickname(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }
}
