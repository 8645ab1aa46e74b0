package com.dalvarel.check;

import java.util.Date;

/**
 * Request to a {@link LicenseChecker}: the key's validity for a product between a start and an expiry date.
 */
final class ValidityRequest {

   ValidityRequest(String product, Date expiryDate, Date startDate, boolean strict) {
   }
}
