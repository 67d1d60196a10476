/*
 * InviteFragment posts this through its Handler one second after a successful invite. It sets the
 * fragment's send button back to idle, reading the button field directly.
 */
package com.lorvevio.presentation.fragments;

import com.lorvevio.presentation.components.cpb.CircularProgressButton;

class ResetProgressRunnable
        implements Runnable {
    final InviteFragment fragment;

    ResetProgressRunnable(InviteFragment inviteFragment) {
        fragment = inviteFragment;
    }

    @Override
    public void run() {
        this.fragment.btnSendInvite.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }
}
