/*
 * Declares an empty type with no fields or methods.
 */
package ru.bridelia.pmoscolki;

public class MenuListener {
}
