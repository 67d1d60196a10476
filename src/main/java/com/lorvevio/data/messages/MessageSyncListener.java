package com.lorvevio.data.messages;

/**
 * Classes that sync messages need to implement this interface to
 * get notify of their operation's progress
 *
 */
public interface MessageSyncListener {

    void onFinished(boolean result);

    /**
     * topicId is the local topic ID, and syncCount is the number of messages received for that
     * topic.
     */
    void onProgress(Long topicId, int syncCount);
}
