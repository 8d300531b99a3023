/*
 * Declares an empty final class that holds no fields, methods or state.
 */
package account.callback;

public final class AccountPlaceholder {
}
