package com.lorvevio.presentation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvevio.R;

/**
 * One page of the splash pager. The page index comes from the arguments, so the page is rebuilt
 * correctly after the system recreates it.
 */
public class PageFragment extends Fragment
{
	private int pageIndex;

	/*
     * Factory method to create this fragment for the given page.
	 */
	public static PageFragment newInstance(int pageIndex)
	{
		PageFragment fragment = new PageFragment();
		
		Bundle args = new Bundle();
		
		// Key "page" is read back in onCreate(Bundle). Passing the index through arguments rather than a
		// constructor lets it survive recreation.
		args.putInt("page", pageIndex);
		fragment.setArguments(args);
		
		return fragment;
	}

	// localized titles for each one of the splash screen views.
	private String titleFor(int pageIndex)
	{
		// An index outside 0 to 4 gives an empty title.
		String title = "";

		switch (pageIndex)
		{
			case 0:
				title = getString(R.string.splash_welcome);
				break;
			case 1:
				title = getString(R.string.splash_transparency);
				break;
			case 2:
				title = getString(R.string.splash_safety);
				break;
			case 3:
				title = getString(R.string.splash_trustworthiness);
				break;
			case 4:
				title = getString(R.string.splash_anonymous);
				break;

		}

		return title;
	}

	// localized descriptions for each one of the splash screen views.
	private String descriptionFor(int pageIndex)
	{
		String description = "";

		switch (pageIndex)
		{
			case 0:
				// Page 0, the welcome page, has a title but no description text.
				description = "";
				break;
			case 1:
				description = getString(R.string.splash_transparency_text);
				break;
			case 2:
				description = getString(R.string.splash_safety_text);
				break;
			case 3:
				description = getString(R.string.splash_trustworthiness_text);
				break;
			case 4:
				description = getString(R.string.splash_anonymous_text);
				break;
		}

		return description;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup template = (ViewGroup) inflater.inflate(R.layout.activity_splash_screen_scroller,container, false);
		TextView splashScreenLabelTitle = (TextView) template.findViewById(R.id.splash_screen_label_title);
		splashScreenLabelTitle.setText(titleFor(pageIndex));
		
		TextView splashScreenLabelDescription = (TextView) template.findViewById(R.id.splash_screen_label_description);
		splashScreenLabelDescription.setText(descriptionFor(pageIndex));
		
		return template;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The arguments are always set by newInstance, so the fragment must be created through it.
		Bundle args = getArguments();
		pageIndex   = args.getInt("page");
	}
}
