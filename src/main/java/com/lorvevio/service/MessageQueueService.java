package com.lorvevio.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lorvevio.api.BlurServicesClient;
import com.lorvevio.api.model.Message;
import com.lorvevio.cloud.ApiClient;
import com.lorvevio.data.messages.MessageStore;
import com.lorvevio.session.AccountManager;
import com.lorvevio.topics.TopicStore;
import com.lorvevio.provider.contract.MessageContract;
import com.lorvevio.util.NetworkUtils;

import java.util.List;

/**
 * MessageQueueService
 *
 * @brief Intent Service for handling an OutboxQueue of unsent messages.
 * and process sending in a background thread in case we've lost
 * connection.
 */
public class MessageQueueService extends IntentService {

    private AccountManager syncHelper = null;
    private TopicStore topicStore = null;
    private MessageStore localDatabase = null;
    private BlurServicesClient messageApi = null;

    public MessageQueueService() {
        super("Blur#MessageQueueService");
    }

    /**
     * Each pass re-reads the unsent list, so the recursion ends once the list is empty.
     * retryQueue(3) allows up to four send passes, three seconds apart, all on the worker thread.
     */
    private void retryQueue(int retries) {
        // Local database of unsent messages
        List<Message> unsentMessages = localDatabase.listUnsent();

        // Be nice and check if there's messages...
        if(unsentMessages != null && unsentMessages.size() != 0) {
            // Check to make sure we're online
            if(!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                Log.i("Blur", "No internet is available to send messages");
            }

            // Send queue
            else {
                // A failed pass is not reported; the next pass retries everything still listed as
                // unsent.
                try {
                    sendQueuedMessages(unsentMessages);
                } catch(Exception ex) {
                    // Exception caught.
                }

                if (retries < 1) {
                    Log.i("Blur", "Exceeded max retries in message queue");
                } else {
                    // Delay before trying again.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) { }

                    retryQueue(retries-1);
                }
            }
        } else {
            Log.i("Blur", "No messages to process at this time...");
        }
    }

    /**
     * An exception on one message stops the rest of the list for this pass.
     */
    private void sendQueuedMessages(List<Message> unsentMessages)
            throws Exception {
        if (unsentMessages != null && unsentMessages.size() > 0) {
            // Iterate through the messages that are to be synced
            for (Message msg : unsentMessages) {
                // Store the old, local topic id
                Long localTopicId = msg.getTopicId();

                // Use the topic's cloud id instead of the temporary
                // local one.
                msg.setTopicId(topicStore.getCloudId(localTopicId));
                // The insert goes out with the topic's cloud id and no local message id. The id it
                // returns then replaces the message id.
                msg.setId(null);
                msg.setId(messageApi.messageResource().saveMessage(msg).execute().getId());
                // The local topic id is restored before the local update, which is keyed by it.
                msg.setTopicId(localTopicId);
                msg.setStatus(MessageContract.STATUS_PENDING);

                // Update the pending status on the message
                if (!localDatabase.updateMessage(localTopicId, msg)) {
                    throw new Exception(
                        "Could not update the message from cloud to local database.");
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncHelper = new AccountManager(this);
        topicStore = new TopicStore(this);
        localDatabase = new MessageStore(this);
        messageApi = ApiClient.create(this);

        // Try (and poss. Retry) sending the queue
        retryQueue(3);
    }
}
