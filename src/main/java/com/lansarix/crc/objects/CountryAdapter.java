/*
 * Fills the country spinner from a string array, placing each name in the tv_country view of the
 * countryspinneritem row layout.
 */
package com.lansarix.crc.objects;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lansarix.crc.R;

/**
 * Country spinner rows. Each item is the country's name, so getSelectedItem() gives it back.
 */
public class CountryAdapter extends ArrayAdapter<String> {

	public CountryAdapter(Context context, String[] countries) {
		super(context, R.layout.countryspinneritem, R.id.tv_country, countries);
	}
}
