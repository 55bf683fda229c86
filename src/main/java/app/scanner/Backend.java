/*
 * Immutable value that pairs a designation string with a base URL, with equality, hashing and a
 * printed form built from both fields.
 */
package app.scanner;

import app.util.StringHelper;

import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class Backend {

  public final String designation;
  public final URL baseUrl;

  public Backend(String designation, URL baseUrl) {
    // A null argument fails here with an exception naming the parameter, before any field is set.
    Intrinsics.checkNotNullParameter(designation, "designation");
    Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    this.designation = designation;
    this.baseUrl = baseUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof Backend) {
        Backend other = (Backend) o;
        // URL.equals and URL.hashCode may resolve the host name, so comparing or hashing backends
        // can block on the network.
        if (Intrinsics.areEqual(designation, other.designation) && Intrinsics.areEqual(baseUrl, other.baseUrl)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String designation = this.designation;
    // Combines the hashes as designation hash * 31 + URL hash, so backends that are equal hash
    // alike; a null field would count as 0.
    int hash = (designation != null ? designation.hashCode() : 0) * 31;
    URL baseUrl = this.baseUrl;
    return hash + (baseUrl != null ? baseUrl.hashCode() : 0);
  }

  @Override
  public String toString() {
    return StringHelper.newBuilderWith("Backend(designation=").append(designation)
        .append(", baseUrl=").append(baseUrl)
        .append(")").toString();
  }
}
