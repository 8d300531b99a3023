/*
 * Empty final class that declares no fields or methods.
 */
package sdk.result;

public final class ResultHolder {
}
