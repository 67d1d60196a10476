package com.lorvevio.presentation.navigation;

// Intentionally empty.
class DrawerPlaceholder {
}
