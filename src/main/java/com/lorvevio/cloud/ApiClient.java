/*
 * Builds a BlurServicesClient on the Android HTTP transport and the default Android JSON factory,
 * naming the application and setting the API root URL from string resources; each call builds a
 * new client.
 */
package com.lorvevio.cloud;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.lorvevio.R;
import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.BlurServicesClientBuilder;

/**
 * Creates the blurServices client; the API root URL comes from resources.
 */
public final class ApiClient {

    public static BlurServicesClient create(Context context) {
        return new BlurServicesClientBuilder(AndroidHttp.newCompatibleTransport(),
                AndroidJsonFactory.getDefaultInstance(), null)
                .setApplicationName(context.getString(R.string.app_name))
                .setRootUrl(context.getString(R.string.api_root_url))
                .build();
    }
}
