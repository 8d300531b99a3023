/*
 * Declares an empty final class with no fields, methods or state.
 */
package user;

public final class UserPlaceholder {
}
