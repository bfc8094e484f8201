/*
 * Builds a new list on each call, one alldata per ISO country code the JDK knows, holding the
 * English country name and the currency code, in the order getISOCountries returns.
 */
package com.allenor.moneyprank;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Every country with the code of its currency, from the JDK's own ISO 3166 and ISO 4217 tables.
 * Countries without a currency of their own are left out.
 */
public class CurrencyData {

    public List<alldata> getData() {
        List<alldata> data = new ArrayList<>();
        for (String country : Locale.getISOCountries()) {
            // A locale with only a country set, so getDisplayCountry gives that country's name,
            // for example "Japan" for JP.
            Locale locale = new Locale("", country);
            Currency currency = Currency.getInstance(locale);
            if (currency != null) {
                data.add(new alldata(locale.getDisplayCountry(Locale.ENGLISH), currency.getCurrencyCode()));
            }
        }
        return data;
    }
}
