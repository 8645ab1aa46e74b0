package com.dalvarel.check;

/**
 * Request to a {@link LicenseChecker}: the result string that the key carries.
 */
final class ResultKey {
}
