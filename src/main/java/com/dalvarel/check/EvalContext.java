package com.dalvarel.check;

/**
 * Request to a {@link LicenseChecker}: does the key have the expected format.
 */
final class EvalContext {
}
