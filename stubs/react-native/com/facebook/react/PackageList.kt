/*
 * Stand-in for the PackageList that React Native's build generates from the autolinked npm
 * modules. None are autolinked here, so it is an empty mutable list that the app adds to.
 */
package com.facebook.react

import android.app.Application

class PackageList(application: Application) {
  val packages: ArrayList<ReactPackage>
    get() = ArrayList()
}
