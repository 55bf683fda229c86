/*
 * Single-method string mapping; ScannerService uses it to resolve the decoded endpoint.
 */
package app.scanner;

public abstract interface StringTransformer {

  public abstract String transform(String value);
}
