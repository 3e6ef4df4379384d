/*
 * Builds a lookup from ISO country codes to English country names. It runs as a Runnable and
 * stores the result on a LocationLoader.
 */
package app.vpn.connection;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public final class CountryNameLoader implements Runnable {

	public CountryNameLoader(LocationLoader locationLoader) {
		this.owner = locationLoader;
	}

	public final LocationLoader owner;

	@Override
	public final void run() {
		try {
			String countryName;
			Locale[] availableLocales = Locale.getAvailableLocales();
			// The new map is set on the owner before the loop and filled in place. Locales with no
			// country part are skipped, and any failure is printed and dropped.
			owner.countryNames = new HashMap<>();
			for (Locale locale : availableLocales) {
				String country = locale.getCountry();
				countryName = locale.getDisplayCountry(Locale.ENGLISH);
				if (!TextUtils.isEmpty(country)) {
					owner.countryNames.put(country, countryName);
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
