/*
 * Stand-in for the npm screens module's fragment factory, usable only with real React Native: the
 * app has no screen fragments here, so restored fragments are built as the default factory builds them.
 */
package com.swmansion.rnscreens.fragment.restoration

import androidx.fragment.app.FragmentFactory

class RNScreensFragmentFactory : FragmentFactory()
