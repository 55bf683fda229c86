/*
 * Immutable record of an account number that may not be null, plus an optional reference number,
 * BigDecimal amount and currency. Equality, hashing and toString cover all four fields, and the
 * masked constructor lets a caller force chosen optional fields to null whatever was passed.
 */
package app.scanner;

import app.util.StringHelper;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedSlip {

  public final String accountNumber;
  public final String referenceNumber;
  public final BigDecimal amount;
  public final Currency currency;

  // Mask bits 2, 4 and 8 leave the reference number, amount and currency null.
  public ParsedSlip(String accountNumber, String referenceNumber, BigDecimal amount,
      Currency currency, int mask) {
    // Only the account number is checked for null; the other three may be null in either
    // constructor.
    Intrinsics.checkNotNullParameter(accountNumber, "accountNr");
    this.accountNumber = accountNumber;
    // Example: mask 6 (bits 2 and 4) drops the reference number and amount but keeps the currency;
    // mask 0 keeps all three, and bit 1 has no effect.
    this.referenceNumber = (mask & 2) != 0 ? null : referenceNumber;
    this.amount = (mask & 4) != 0 ? null : amount;
    this.currency = (mask & 8) != 0 ? null : currency;
  }

  public ParsedSlip(String accountNumber, String referenceNumber, BigDecimal amount,
      Currency currency) {
    Intrinsics.checkNotNullParameter(accountNumber, "accountNr");
    this.accountNumber = accountNumber;
    this.referenceNumber = referenceNumber;
    this.amount = amount;
    this.currency = currency;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ParsedSlip) {
        ParsedSlip other = (ParsedSlip) o;
        if (Intrinsics.areEqual(accountNumber, other.accountNumber) &&
            Intrinsics.areEqual(referenceNumber, other.referenceNumber) &&
            Intrinsics.areEqual(amount, other.amount) && Intrinsics.areEqual(currency, other.currency)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String accountNumber = this.accountNumber;
    int hash;
    if (accountNumber != null) {
      hash = accountNumber.hashCode();
    } else {
      hash = 0;
    }
    // Folds the field hashes as ((account * 31 + reference) * 31 + amount) * 31 + currency, a null
    // field counting as 0; int overflow just wraps.
    int hash1 = hash * 31;
    String referenceNumber = this.referenceNumber;
    int hash2;
    if (referenceNumber != null) {
      hash2 = referenceNumber.hashCode();
    } else {
      hash2 = 0;
    }
    int hash3 = (hash1 + hash2) * 31;
    BigDecimal amount = this.amount;
    int hash4;
    if (amount != null) {
      hash4 = amount.hashCode();
    } else {
      hash4 = 0;
    }
    int hash5 = (hash3 + hash4) * 31;
    Currency currency = this.currency;
    int hash6;
    if (currency != null) {
      hash6 = currency.hashCode();
    } else {
      hash6 = 0;
    }
    return hash5 + hash6;
  }

  @Override
  public String toString() {
    // Prints under the label in this literal, not the class name.
    return StringHelper.newBuilderWith("QualaLinInfo(accountNr=")
        .append(accountNumber)
        .append(", referenceNr=")
        .append(referenceNumber)
        .append(", amount=")
        .append(amount)
        .append(", currency=")
        .append(currency)
        .append(")")
        .toString();
  }

}
