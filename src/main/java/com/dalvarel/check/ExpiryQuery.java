package com.dalvarel.check;

/**
 * Request to a {@link LicenseChecker}: the date that the key gives for a product.
 */
final class ExpiryQuery {
   private final String product;

   ExpiryQuery(String product) {
      this.product = product;
   }

   String getProduct() {
      return product;
   }
}
