/*
 * Feeds a spinner with countries and puts the country of the device's configured locale first. The
 * other entries come from a string array of country codes. Each code becomes a CountryItem with an
 * uppercased code, a name localized to that same locale, and a flag drawable looked up by the name
 * flag_ plus the lowercased code. The closed spinner shows only the name, while dropdown rows show
 * the flag and the name.
 */
package com.lorvevio.presentation.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lorvevio.R;
import com.lorvevio.presentation.font.RobotoTextView;
import com.lorvevio.util.ResourceUtils;

import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class CountryAdapter extends ArrayAdapter<CountryItem> {
	private Context context = null;

	public CountryAdapter(Context context, int layoutForList) {
		super(context, layoutForList);
		
		this.context = context;
		
		// Get default locale.
		Locale sysLocale = this.context.getResources().getConfiguration().locale;
		// The loop below skips any list entry equal to this one, and CountryItem.equals matches
		// names ignoring case and never matches an empty name.
		CountryItem defaultCountry = defaultCountry(sysLocale);
		
		// Add default country first.
		add(defaultCountry);
		
		// Add remaining countries.
		for (CountryItem country : buildCountryList(sysLocale)) {
			if (!country.equals(defaultCountry)) {
				add(country);
			}
		}
	}
	
	/**
	 * @param locale	The default locale used for fetching country localized name.
	 * @return	Return list of countries with localized name in ascending order from current locale.
	 */
	private Collection<CountryItem> buildCountryList(Locale locale) {
		String[] countries = context.getResources().getStringArray(R.array.array_countries);
		// A TreeSet orders by CountryItem.compareTo, and every peopleCount here is 0, so entries
		// sort by name ignoring case; two codes whose names differ only in case keep just the
		// first one added.
		Set<CountryItem> countryList = new TreeSet<>();
		
		for (String country : countries) {
			CountryItem cc = new CountryItem();
			
			cc.code = country.toUpperCase();
			cc.name = new Locale("", country.toUpperCase()).getDisplayCountry(locale);
			
			int id = ResourceUtils.getDrawableId(context, "flag_" + country.toLowerCase());
			
			// Only a positive id is stored; otherwise flagRes keeps its default of 0.
			if (id > 0) {
				cc.flagRes = id;
			}
			
			countryList.add(cc);
		}
		
		return countryList;
	}
	
	// Builds the country of the given locale.
	private CountryItem defaultCountry(Locale sysLocale) {
		CountryItem cc = new CountryItem();
		
		cc.code = sysLocale.getCountry().toUpperCase();
		cc.name = sysLocale.getDisplayCountry();
		
		int id = ResourceUtils.getDrawableId(context, "flag_" + cc.code.toLowerCase());
		
		if (id > 0) {
			cc.flagRes = id;
		}
		
		return cc;
	}
	
	@Override
	public View getDropDownView(int position, View itemView, ViewGroup root) {
		View convertView = itemView;
		
		if (convertView == null) {
			// A recycled row is reused as it is, and only its flag and name are rebound below.
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item_subgroup_country, root, false);
		}
		
		CountryItem currentItem = getItem(position);
		
		// Update flag.
		((ImageView)convertView.findViewById(R.id.company_sub_image_country_flag)).setImageResource(currentItem.flagRes);
		
		final RobotoTextView label = (RobotoTextView)convertView.findViewById(R.id.company_sub_label_country_name);
		label.setText(getItem(position).name);
		
		return convertView;
	}
	
	@Override
	public View getView(int position, View itemView, ViewGroup root) {
		View convertView = itemView;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item_subgroup_country, root, false);
		}
		
		((RobotoTextView)convertView.findViewById(R.id.company_sub_label_country_name)).setText(getItem(position).name);
		
		return convertView;
	}
}
