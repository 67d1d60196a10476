package com.lorvevio.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lorvevio.R;
import com.lorvevio.session.LoginStateStore;

/**
 * Launcher. With no account yet (login state 0) it shows the five intro pages and then opens
 * LoginActivity; otherwise it opens the screen of the saved login step at once.
 */
public class SplashScreensActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
	Button btnNext;
	private ViewPager pager;

	/**
	 * The screen of each login step after the intro: 1-3 sign in, 4 subgroup, 5-6 first sync,
	 * 7 main screen. Null for state 0.
	 */
	private static Class<?> screenFor(int loginState) {
		// States 1 to 3, and any value not listed such as 8 or -1, fall to the default
		// LoginActivity.
		switch (loginState) {
			case 0:
				return null;
			case 4:
				return SubGroupsActivity.class;
			case 5:
			case 6:
				return LoadingActivity.class;
			case 7:
				return MainActivity.class;
			default:
				return LoginActivity.class;
		}
	}

	/**
	 * Finished, so Back from the next screen does not return here.
	 */
	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
		finish();
	}

	@Override
	public void onClick(View view) {
		// The button advances the pages; on the last one it starts the sign in.
		if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1)
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		else
			open(LoginActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class<?> screen = screenFor(LoginStateStore.readLoginState(this));
		// Returns before setContentView, so no intro layout is inflated.
		if (screen != null) {
			open(screen);
			return;
		}

		setContentView(R.layout.activity_splash_screens);
		btnNext = (Button) findViewById(R.id.splash_button_next);
		btnNext.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.splash_pager);
		pager.setAdapter(new SplashPagerAdapter(this, getSupportFragmentManager()));
		// The page change listener is given this activity so it can update the screen as pages
		// change.
		pager.addOnPageChangeListener(new SplashPageChangeListener(this));
	}
}
