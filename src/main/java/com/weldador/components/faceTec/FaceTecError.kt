/*
 * Failure kinds for starting, initializing or tracking a session.
 */
package com.weldador.components.faceTec

enum class FaceTecError {
  CannotStartSession,
  InitializationFailed,
  MultipleSessions,
  NoOngoingSession,
}
