/* Stand-in for React Native's ViewManager: the app adds none. */
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
