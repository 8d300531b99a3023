/*
 * Final class that declares no members.
 */
package app.text;

public final class TextApi {
}
