package com.dalvarel.check;

import java.util.Date;

/**
 * Request to a {@link LicenseChecker}: the key's validity for a product between a start and an expiry date.
 */
final class ValidityRequest {
   private final String product;
   private final Date expiryDate;
   private final Date startDate;
   private final boolean strict;

   ValidityRequest(String product, Date expiryDate, Date startDate, boolean strict) {
      this.product = product;
      this.expiryDate = expiryDate;
      this.startDate = startDate;
      this.strict = strict;
   }

   String getProduct() {
      return product;
   }

   Date getExpiryDate() {
      return expiryDate;
   }

   Date getStartDate() {
      return startDate;
   }

   boolean isStrict() {
      return strict;
   }
}
