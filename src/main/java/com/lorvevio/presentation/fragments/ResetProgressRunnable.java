package com.lorvevio.presentation.fragments;

/**
 * Sets the invite button back to idle after the one-second delay.
 */
class ResetProgressRunnable
        implements Runnable {
    final InviteFragment fragment;

    ResetProgressRunnable(InviteFragment inviteFragment) {
        fragment = inviteFragment;
    }

    @Override
    public void run() {
        this.fragment.btnSendInvite.setProgress(0);
    }
}
