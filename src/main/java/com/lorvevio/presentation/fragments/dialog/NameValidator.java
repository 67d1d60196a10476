/*
 * Lets the hosting activity report whether a given country-and-name pair already exists.
 */
package com.lorvevio.presentation.fragments.dialog;

public interface NameValidator {
    boolean isNameTaken(String countryIso, String name);
}
