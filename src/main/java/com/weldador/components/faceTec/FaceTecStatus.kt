/*
 * Lists the session outcomes reported to callers. getFaceTecStatus maps SDK statuses onto these
 * entries by matching names, and UnknownFaceTecStatus is the fallback for null or unmapped
 * statuses.
 */
package com.weldador.components.faceTec

enum class FaceTecStatus {
    NonProductionModeKeyInvalid,
    NonProductionModeNetworkRequired,
    GracePeriodExceeded,
    UserCancelled,
    UserCancelledViaHardwareButton,
    SessionCompletedSuccessfully,
    SessionUnsuccessful,
    CameraPermissionDenied,
    EncryptionKeyInvalid,
    Timeout,
    ContextSwitch,
    CameraInitializationIssue,
    UnknownInternalError,
    LandscapeModeNotAllowed,
    ReversePortraitNotAllowed,
    LockedOut,
    MissingGuidanceImages,
    UserCancelledViaClickableReadyScreenSubtext,
    UnknownFaceTecStatus,
}
