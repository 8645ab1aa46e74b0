package com.dalvarel.util.base;

import java.util.Date;

import com.dalvarel.check.LicenseChecker;

/**
 * Base of a licence key: what a key tells about itself, and the description it gives.
 */
public abstract class AbstractKey {

   public abstract String getKey();

   public abstract LicenseChecker getChecker();

   public abstract String getProduct();

   public abstract Date getExpiryDate();

   public abstract boolean isValid();

   public abstract boolean checkValid(boolean strict);

   public abstract Date getServerDate();

   public abstract String describe();

   public abstract boolean isEnterprise();

   public abstract boolean isTrial();

   public abstract boolean isPro();

   public abstract boolean isRevoked();

   public abstract boolean isOpenSource();

   public abstract int getFlags();

   public abstract Date getCurrentDate();

   public String getDescription() {
      return getProduct();
   }
}
