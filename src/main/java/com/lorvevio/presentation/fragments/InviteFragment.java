/*
 * Shows an invite form where the user enters an email address and sends an invitation through
 * AccountManager. ButterKnife fills the view fields in onCreateView. onActivityCreated then
 * creates the AccountManager and Handler, styles the views and registers this fragment as the
 * click listener. Tapping send validates the address, sets the button to spinning progress and
 * calls sendInvite with this fragment as the callback. onIntResult then shows success and
 * schedules the button back to idle.
 */
package com.lorvevio.presentation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvevio.R;
import com.lorvevio.util.EmailValidator;
import com.lorvevio.util.FontHelper;
import com.lorvevio.session.AccountManager;
import com.lorvevio.session.InviteCallback;
import com.lorvevio.presentation.components.cpb.CircularProgressButton;

/**
 * Shows the invite form. It implements InviteCallback so that AccountManager can report back to it
 * when sendInvite finishes.
 */
public class InviteFragment
        extends          Fragment
        implements       View.OnClickListener,
        InviteCallback
{
    @Bind(R.id.invite_label_message)
    TextView txtInviteMessage;
    @Bind(R.id.invite_email_input_inner)
    EditText editEmail;
    @Bind(R.id.invite_send)
    CircularProgressButton btnSendInvite;
    /**
     * Stays null until onActivityCreated, so sendInvite may only run after that, which holds
     * because clicks are wired there too.
     */
    private AccountManager inviteService = null;
    /**
     * new Handler() attaches to the looper of the creating thread, here the main thread, so the
     * posted reset runs on the UI thread.
     */
    private Handler handler;

    public static InviteFragment newInstance()
    {
        return new InviteFragment();
    }

    @Override
    public void onIntResult(int state)
    {
        // Only state 0 is handled. Any other value leaves the button in its indeterminate progress
        // state until the user taps the email field.
        switch (state)
        {
            case 0:
                btnSendInvite.setProgress(CircularProgressButton.SUCCESS_STATE_PROGRESS);
                editEmail.setText("");
                // The button shows success for one second, then ResetProgressRunnable puts it back
                // to idle for the next invite.
                handler.postDelayed(new ResetProgressRunnable(this), 1000);
                View view = getActivity().getCurrentFocus();
                // getCurrentFocus returns null when no view holds focus; in that case the keyboard
                // is left as it is.
                if (view != null)
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // android.R.id.content is the activity's content root, so the Snackbar is anchored
                // over the whole screen.
                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            getString(R.string.invite_result_ok),
                            Snackbar.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    private void showInvalidEmailError()
    {
        editEmail.setError(getString(R.string.invite_invalid_input));
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        editEmail.startAnimation(shake);
    }

    private void resetSendButton()
    {
        btnSendInvite.setProgress(CircularProgressButton.IDLE_STATE_PROGRESS);
    }

    private void sendInvite()
    {
        // Locale.toString gives a form such as en_US, which is sent with the invite.
        String lang = getResources().getConfiguration().locale.toString();

        if (EmailValidator.isValidEmail(editEmail.getText().toString()))
        {
            btnSendInvite.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
            // Passing this makes AccountManager report back through onIntResult.
            inviteService.sendInvite(editEmail.getText().toString(), lang, this);
        }
        else
        {
            // show error animation
            showInvalidEmailError();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);

        // bind the views using butter knife.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // we initialize the account manager here.
        inviteService = new AccountManager(getActivity());

        // The invite_message resource takes one format argument, filled here with a single
        // character written as a UTF-16 surrogate pair.
        txtInviteMessage.setText(getString(R.string.invite_message, "\uD83D\uDE0E"));
        FontHelper.applyFont(getActivity(), 2, txtInviteMessage);

        FontHelper.applyFont(getActivity(), 3, btnSendInvite);
        btnSendInvite.setOnClickListener(this);
        // Needed so that INDETERMINATE_STATE_PROGRESS in sendInvite shows a spinner.
        btnSendInvite.setIndeterminateProgressMode(true);

        FontHelper.applyFont(getActivity(), 2, editEmail);
        // Tapping the field resets the button, letting the user start over after an error or a
        // stuck progress state.
        editEmail.setOnClickListener(this);

        // The handler is created here, so onIntResult assumes onActivityCreated() has already run.
        handler = new Handler();
    }

    @Override
    public void onClick(View view)
    {
        // The send button and the email field share this listener and are told apart by their view
        // id.
        switch (view.getId())
        {
            case R.id.invite_send:
                sendInvite();
                break;
            case R.id.invite_email_input_inner:
                resetSendButton();
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // After unbind the view fields are null, so code that touches them must run only while the
        // view exists.
        ButterKnife.unbind(this);
    }
}
