package com.lorvevio.presentation.country;

// Intentionally empty.
class CountryPlaceholder {
}
