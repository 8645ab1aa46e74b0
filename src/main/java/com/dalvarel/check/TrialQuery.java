package com.dalvarel.check;

/**
 * Request to a {@link LicenseChecker}: is the key a trial key.
 */
final class TrialQuery {
}
